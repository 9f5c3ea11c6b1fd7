/*
 * Builds a tab strip over a ViewPager: a horizontally scrolling row of channel buttons, a cursor
 * image that slides under the selected button, and pages supplied as a list of views. Tapping a
 * button scrolls the strip, animates the cursor, switches the pager page and recolours the
 * buttons. Page swipes are reported to a ViewPagerChangeListener that is given this instance. Each
 * button's id is its channel index, which onClick relies on. The adapter holds its own reference
 * to the page list, so code that replaces the list must update both the field and
 * adapter.viewList, then notify the adapter.
 */
package com.quariria.pise;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class CompareView implements View.OnClickListener{

	public ArrayList<View> viewPageList;
	public NormalPageAdapter adapter;
	public ViewPager viewPager;

	public Activity activity;
	private TextView mapPositionText;
	
	public LinearLayout channelLayout;
	public Button selectItem;
	
	public ArrayList<Channel> channelList;

	private List<Button> channelBtnList;
	
	LayoutInflater mInflater;
	View mainView;
	public Button button;
	
	/**
	 * Overwritten in the constructor with a fifth of the screen width; for example, 1080 pixels
	 * gives 216.
	 */
	private int buttonWidth = 150; 
	
	
	private float slideHeight = 40;

	/**
	 * Extra per-tab offset added to the cursor's end position; it stays 0 in this class.
	 */
	private float slidewidth = 0;

	/**
	 * Start X, in pixels, of the next cursor animation.
	 */
	float currentPosition;
	private HorizontalScrollView scrollView;
	TextView sepLine;
	int buttonSpace = 10;
	ImageView cursorView;
	
	public int currentChannel;
	
	String tabType;
	
	private AdapterView.OnItemClickListener provinceSelectItemClickListener;

	public CompareView(Activity activity , ArrayList<View> pviewPageList, int position, String pTabType) {
		this.viewPageList = pviewPageList;
		this.activity = activity;
		
		getDisplayMetrics();
		
		mInflater = LayoutInflater.from(activity);
		mainView = mInflater.inflate(R.layout.slidepagerview, null);
		viewPager = (ViewPager) mainView.findViewById(R.id.vPager);
		scrollView = (HorizontalScrollView) mainView.findViewById(R.id.horizontalScrollView);
		
		
		cursorView = (ImageView) mainView.findViewById(R.id.img1);
		
		channelLayout = (LinearLayout) mainView.findViewById(R.id.top_title_father_layout);
		
		adapter = new NormalPageAdapter(viewPageList, position);
		
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(new ViewPagerChangeListener(this));
		
		setCurrentItem(position);
		// Starting point of the cursor animation. At this point the tab buttons have not been
		// added, so itemOnSelect and setPerformClick have nothing to act on.
		this.currentPosition = this.buttonWidth * position;
		this.startMoveCursor(position);
		this.itemOnSelect(position);
		this.tabType = pTabType;
		currentChannel = position;
		this.setPerformClick(position);
	}
	
	private void getDisplayMetrics(){
		DisplayMetrics dm = new DisplayMetrics();  
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm); 
		buttonWidth = dm.widthPixels/5;
	}

	public void setCurrentItem(int position) {
		this.viewPager.setCurrentItem(position);
	}
	
	private void setViewContext() {
		this.viewPager.setAdapter(new NormalPageAdapter(viewPageList,
				currentChannel));
	}
	
	public void freshView() {
		// Posted so that the adapter is notified on the UI thread.
		viewPager.post(new Runnable() {
			@Override
			public void run() {
				adapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * Does not notify the adapter; call freshView afterwards so the pager shows the new list.
	 */
	public void setViewPageList(ArrayList<View> viewPageList) {
		this.viewPageList = viewPageList;
		this.adapter.viewList = viewPageList;
	}

	public View getView() {
		return this.mainView;
	}

	public ViewPager getViewPage() {
		return this.viewPager;
	}

	public void clearAllView() {
		this.viewPager.removeAllViews();
	}

	/**
	 * 獲取當前的頻道
	 * @return
	 */
	public int getCurrentChannel(){
		return currentChannel;
	}

	/**
	 * 移动到指定位置
	 * @param position
	 */
	public void startMoveCursor(int position) {
		currentChannel = position;
		// End X is the tab's left edge, plus position times slidewidth, plus 1 dp. For example,
		// position 2 with 216-pixel tabs at density 2 gives 432 + 0 + 2 = 434.
		int cursorEnd = this.buttonWidth * position + (int) (position * this.slidewidth) + Helpers.dip2px(
				this.activity.getApplicationContext(), 1.0F);
		TranslateAnimation animation = new TranslateAnimation(
				this.currentPosition, cursorEnd, 0.0F, 0.0F);
		
		// Keeps the cursor at its end point after the animation instead of returning to its layout
		// position.
		animation.setFillAfter(true);
		cursorView.setAnimation(animation);
	}

	public void setPerformClick(int position) {
		
		// Does nothing until addChannelType has built the buttons, or when position is past the
		// last button.
		if (this.channelBtnList != null && this.channelBtnList.size() > position) {
			this.channelBtnList.get(position).performClick();
		}
	}

	/**
	 * A null list leaves the strip unchanged. Otherwise the old buttons are removed and one button
	 * is added per channel, with its Channel stored as the tag.
	 */
	public void addChannelType(ArrayList<Channel> channelArrayList) {
		int i = 0;
		if(channelArrayList!=null){
			channelLayout.removeAllViews();
			this.channelBtnList = new ArrayList<Button>();
			channelList = channelArrayList;
			while (i < channelArrayList.size()) {
				Channel channel = channelArrayList.get(i);
				button = (Button) mInflater.inflate(R.layout.top_tab_seed_rb, null);
				button.setLayoutParams(new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
				button.setText(channel.getName());
				button.setWidth(buttonWidth);
				// The id equals the list index, and onClick reads it back as both the channel
				// number and the page number.
				button.setId(i);
				button.setTag(channel);
				channelBtnList.add(button);
				button.setOnClickListener(this);
				channelLayout.addView(button);
				// Only the current channel's text gets the pressed colour here; the other buttons
				// keep the layout's colour.
				if(i==currentChannel){
					button.setTextColor(activity.getResources().getColor(R.color.channel_press));
				}
				i =i+1;
			}
		}
	}

	/**
	 * 设置分隔线。
	 * 这里设置了分隔线的宽度，避免因为长短不足的问题。
	 */
	private void setSepLine() {
		WindowManager wm = this.activity.getWindowManager();
		Display display = wm.getDefaultDisplay();
		int screenWidth = display.getWidth();
		channelLayout.setBackgroundDrawable(activity.getResources()
				.getDrawable(R.drawable.local_channel_buttom_bg));
		// The line spans either the screen or all the buttons, whichever is wider. For example, 3
		// tabs of 216 on a 1080 screen gives 1080, while 7 tabs gives 1512.
		if(channelLayout.getChildCount()*buttonWidth<screenWidth){
			sepLine.setWidth(screenWidth);
		}else{
			sepLine.setWidth(channelLayout.getChildCount()*buttonWidth);
		}
	}
	
	/**
	 * 加載指定的頻道 
	 * @param position
	 */
	public void loadCurrentPage(int position){
		Button btn;
		if(channelBtnList!=null&&channelBtnList.size()>position){
			btn = channelBtnList.get(position);
		}
	}
	
	/**
	 * 設置選中的效果的函數
	 * @param position  列表選中的位置
	 */
	public void itemOnSelect(int position){
		// Casts every child of channelLayout to Button, as addChannelType builds them.
		for(int i=0;i<channelLayout.getChildCount();i++){
			if(i==position){
				selectItem = (Button) channelLayout.getChildAt(position);
				selectItem.setTextColor(activity.getResources().getColor(R.color.channel_press));
			}else{
				Button otherItem = (Button) channelLayout.getChildAt(i);
				otherItem.setTextColor(activity.getResources().getColor(R.color.local_header_font));
			}
		}
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		currentChannel = id;
		// Left edge of the tapped tab, including 10 pixels of spacing per tab. Scrolling to two
		// tab widths less puts the tapped tab third from the left; for example, id 4 with
		// 216-pixel tabs gives 864 + 40 = 904, so the strip scrolls to 472.
		currentPosition = this.buttonWidth*id + this.buttonSpace*id;
		scrollView.smoothScrollTo((int)currentPosition-this.buttonWidth*2, 0);
		// Cursor, pager page and button colours are then all moved to the same index.
		startMoveCursor(id);
		setCurrentItem(id);
		itemOnSelect(id);
	}
}
