/*
 * Entry screen. It first stores the install channel and the device id in InitConfiguration, then
 * shows a CompareView tab pager and starts a background task that downloads the channel list as
 * JSON. When the task ends, it adds one tab button and one ChannelCommonPageLayout page per
 * channel, then loads the current page. A network failure is reported as a toast through the
 * handler. An interstitial ad is loaded alongside and shown at most twice.
 */
package com.quariria.pise;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.baidu.mobads.InterstitialAd;
import com.baidu.mobads.InterstitialAdListener;
import com.dodowaterfall.Helper;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity  {

	public ArrayList<Channel> channelList;
	public ArrayList<View> viewPageList;
	CompareView compareView;
	InterstitialAd interAd; 
	String cUrl  = "http://www.catalog.example/cat/";
	
	ContentTask task = new ContentTask(this, 2);
	private int times = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView, so they are requested first.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		this.getWindow().requestFeature(Window.FEATURE_PROGRESS);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		getMetaData();
		initSn();
		// The task runs asynchronously, so compareView below is created while viewPageList is
		// still null; addView supplies the pages later.
		ContentTask task = new ContentTask(this, 0);
		task.execute();
		compareView = new CompareView(this,viewPageList,0,"");
		setContentView(compareView.getView());
		loadAd();
	}
	
	private void initSn() {
		InitConfiguration.sn = SystemUtils.getMd5UniqueID(this);
	}
	
	private class ContentTask extends AsyncTask<String, Integer, List<Channel>> {

		private Context mContext;
		private int mType = 1;

		public ContentTask(Context context, int type) {
			mContext = context;
			mType = type;
		}

		@Override
		protected ArrayList<Channel> doInBackground(String... params) {
			// Results are written to the channelList field rather than returned, and onPostExecute
			// reads that field on the UI thread.
			this.getData();
			return null;
		}

		@Override
		protected void onPostExecute(List<Channel> result) {
			// An empty or failed download leaves both the tab strip and the pager empty.
			if(channelList!=null&&channelList.size()>0){
				// Buttons are added before the pages, and both must exist before the current page
				// is loaded.
				compareView.addChannelType(channelList);
				addView();
				// The pager reports no selection for the page it shows first, so that page loads here.
				((BaseLayout) viewPageList.get(compareView.getCurrentChannel())).selectload();
			}
		}

		@Override
		protected void onPreExecute() {

		}

		private void getData(){
			// Reset to an empty list on every run, so a failed request leaves an empty list rather
			// than null.
			channelList = new ArrayList<Channel>();
			if(Helpers.isNetworkAvailable(MainActivity.this)){
				try {
					String strResult = Helper.getStringFromUrl(cUrl);
					if (strResult != null) {
						JSONArray arrs;
						try {
							arrs = new JSONArray(strResult);
							for (int i = 0; i < arrs.length(); i++) {
								// Each element is an object whose id and name become strings; a
								// JSON null or a missing key gives an empty string.
								JSONObject channelObject = arrs
										.getJSONObject(i);
								Channel channel = new Channel();
								channel
										.setId(channelObject.isNull("id") ? ""
												: channelObject
														.getString("id"));
								channel
										.setName(channelObject
												.isNull("name") ? "" : channelObject
												.getString("name"));
								channelList.add(channel);
							}
						} catch (JSONException e) {
							// A parse error keeps the channels read before it and shows no toast.
							e.printStackTrace();
						}
					}
				} catch (IOException e) {
					// An IO failure and a missing network both send message 100, which the handler
					// shows as a toast.
					handler.sendEmptyMessage(100);
				}

			}else{
				handler.sendEmptyMessage(100);
			}
		}
	}
	
	private void addView(){
		// Builds a fresh list on every call and gives the same list to compareView and its adapter
		// before notifying, so tabs and pages line up by index.
		viewPageList = new ArrayList<View>();
		if(channelList!=null){
			for(int i = 0;i<channelList.size();i++){
				Channel channel = channelList.get(i);
				ChannelCommonPageLayout layout = new ChannelCommonPageLayout(MainActivity.this, false, channel);
				viewPageList.add(layout);
			}
			this.compareView.viewPageList = viewPageList;
			compareView.adapter.viewList = viewPageList;
			compareView.adapter.notifyDataSetChanged();
		}
	}
	
	private void loadAd() {
		interAd = new InterstitialAd(this);
		interAd.setListener(new InterstitialAdListener() {

            @Override
            public void onAdReady() {
                Log.i("InterstitialAd", "onAdReady");
                // 最多展示两次
                if(times<2){
                	interAd.showAd(MainActivity.this);
                	times ++;
                }
            }

            @Override
            public void onAdPresent() {
                Log.i("InterstitialAd", "onAdPresent");
            }

            @Override
            public void onAdFailed(String reason) {
                Log.i("InterstitialAd", "onAdFailed");
            }

            @Override
            public void onAdDismissed() {
                Log.i("InterstitialAd", "onAdDismissed");
                // Loading again makes onAdReady run once more, where the counter decides whether
                // the ad is shown.
                interAd.loadAd();
            }

            @Override
            public void onAdClick(InterstitialAd ad) {
                Log.i("InterstitialAd", "onAdClick");
                MobclickAgent.onEvent(MainActivity.this, "Main_ad_click");
            }
        });
		interAd.loadAd();
	}
	
	@Override
	protected void onResume() {
		// MobclickAgent.onResume here and onPause below mark when the activity is in the
		// foreground, for analytics.
		MobclickAgent.onResume(this);
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		MobclickAgent.onPause(this);
		super.onPause();
	}
	
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Every message shows the same network-check toast, whatever its code.
			Toast.makeText(MainActivity.this, "请检查网络连接", Toast.LENGTH_LONG).show();
		}
	};
	
	/**
	 * 獲取友盟渠道
	 */
	private void getMetaData(){
		try {
			ApplicationInfo appInfo = this.getPackageManager().getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA);
			// Reads the UMENG_CHANNEL meta-data entry; if the package lookup fails, the channel
			// keeps its default value.
			InitConfiguration.channel = appInfo.metaData.getString("UMENG_CHANNEL");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
}
