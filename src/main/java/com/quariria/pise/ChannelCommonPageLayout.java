/*
 * Shows one channel's pictures in a two-column grid and loads them lazily. The first selectload
 * starts an ImageTask, which fetches cUrl plus the channel id and reads the "imgs" array into a
 * DuitangInfo off the main thread. Its onPostExecute then gives the grid an ImageAdapter, and
 * later selectload calls do nothing.
 */
package com.quariria.pise;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.GridView;

import com.dodola.model.DuitangInfo;
import com.dodowaterfall.Helper;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 频道页：一个频道的图片网格，选中时加载一次
 */
public class ChannelCommonPageLayout extends BaseLayout {

	Channel channel;
	GridView gridView;
	private boolean loaded = false;

	public ChannelCommonPageLayout(Context context, boolean noreg, Channel channel) {
		super(context, noreg);
		this.channel = channel;
		gridView = new GridView(context);
		gridView.setNumColumns(2);
		addView(gridView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	@Override
	public void selectload() {
		if (!loaded) {
			// Set before the request starts and never cleared, so a failed load is not retried.
			loaded = true;
			// The context must be a MainActivity; for example, cUrl ".../cat/" with id "2"
			// requests ".../cat/2".
			new ImageTask().execute(((MainActivity) context).cUrl + channel.getId());
		}
	}

	private class ImageTask extends AsyncTask<String, Integer, DuitangInfo> {

		@Override
		protected DuitangInfo doInBackground(String... params) {
			try {
				JSONArray arrs = new JSONObject(Helper.getStringFromUrl(params[0])).getJSONArray("imgs");
				ArrayList<String> imgs = new ArrayList<String>();
				for (int i = 0; i < arrs.length(); i++) {
					imgs.add(arrs.getString(i));
				}
				DuitangInfo info = new DuitangInfo();
				info.setImgs(imgs);
				return info;
			} catch (IOException e) {
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(DuitangInfo info) {
			if (info != null) {
				gridView.setAdapter(new ImageAdapter(context, info));
			}
		}
	}
}
