/*
 * Adapter that shows the image URLs of one DuitangInfo. The item count and each cell's URL both
 * come from info.getImgs(). Each cell's ImageView is filled by an ImageFetcher, which is given a
 * black loading image.
 */
package com.quariria.pise;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dodola.model.DuitangInfo;
import com.example.android.bitmapfun.util.ImageFetcher;

import java.util.ArrayList;

public class ImageAdapter extends BaseAdapter{

	DuitangInfo info;
	private LayoutInflater mInflater;
	private ImageFetcher mImageFetcher;
	
	public ImageAdapter(Context context,DuitangInfo info){
		this.info = info;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mImageFetcher = new ImageFetcher(context, 240);
		mImageFetcher.setLoadingImage(R.drawable.black);
		mImageFetcher.setExitTasksEarly(false);
	}
	
	@Override
	public int getCount() {
		return info.getImgs().size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the URL; a caller that needs the URL must read
		// info.getImgs().
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled cells skip inflation, but loadImage is still called for the new position every
		// time.
		if(convertView==null){
			convertView = mInflater.inflate(R.layout.image_item, null);
		}
		ArrayList<String> imgs = info.getImgs();
		String url = imgs.get(position);
		ImageView iv = (ImageView) convertView.findViewById(R.id.imgView);
		mImageFetcher.loadImage(url, iv);
		return convertView;
	}

}
