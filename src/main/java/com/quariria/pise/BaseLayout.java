/*
 * Base view for the pager's pages. Once setRegister is called, it listens for download-status
 * broadcasts and for package install and removal broadcasts, and forwards each one to
 * refreshGridview or refreshPackageGridview. Those two hooks, along with onPageChange, updateView
 * and selectload, have empty bodies here, so any behaviour comes from overriding them. Each
 * receiver is created by its register method and released by its matching unregister method. The
 * unregister method also nulls the field, so a repeated call does nothing.
 */
package com.quariria.pise;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.RelativeLayout;

public class BaseLayout extends RelativeLayout implements PageChangeListener{

	public final static String downloadStart = "cn.eben.down.ACTION_DOWNLOAD_STARTED";
	public final static String downloadCompleted = "cn.eben.down.ACTION_DOWNLOAD_COMPLETED";
	public final static String downloadProgress = "cn.eben.down.ACTION_DOWNLOAD_PROGRESS";
	public final static String nomoney = "cn.eben.down.ACTION_NOMONEY";
	public final static String clicknomoney = "cn.eben.down.ACTION_CLICKNOMONEY";
	BroadcastReceiver progressReceiver;
	BroadcastReceiver packageReceiver;
	Context context;
	
	/**
	 * islastPage reads start_position and total_num. Nothing in this class changes any of the
	 * three counters.
	 */
	public int start_position = 0;
	public int per_num = 20;
	public int total_num = 0;
	
	public BaseLayout(Context context) {
		super(context);
		this.context = context;
	}

	public BaseLayout(Context context, boolean noreg) {
		super(context);
		this.context = context;
	}
	
	public void setRegister() {
		registerReceiver();
		registerPackageReceiver();
	}
	
	@Override
	public void onPageChange(Channel channel) {

	}

	public void updateView() {
		
	}
	
	public void selectload(){
	}
	
	/**
	 * Returns true when fewer than 10 items exist in all, or fewer than 10 remain past
	 * start_position. For example, total_num 25 with start_position 20 gives 25 < 30, so true;
	 * total_num 50 with start_position 20 gives false.
	 */
	public boolean islastPage(){
		if(total_num<10 || total_num < start_position+10){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * Releases progressReceiver; the package receiver is released by unRegisterPackageReceiver.
	 */
	public void unRegisterReceiver() {
		if(progressReceiver!=null){
			context.unregisterReceiver(progressReceiver);
			progressReceiver = null;
		}
	}
	
	/**
	 * The field is overwritten on every call, so call unRegisterReceiver before calling this
	 * again.
	 */
	public void registerReceiver() {
		progressReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				// A missing gid extra becomes 0 and is passed on as the string "0".
				int gidNumber = intent.getIntExtra("gid", 0);
				String gid = String.valueOf(gidNumber);
				// Each action maps to a fixed code for refreshGridview: start gives -1, completion
				// 101, and the two no-money actions 201 and 202. Progress passes the
				// downItemPercent extra, or 0 if it is absent.
				if(intent.getAction().equals(downloadStart)) {
					refreshGridview(gid, -1);
				} else if(intent.getAction().equals(downloadCompleted)) {
					refreshGridview(gid, 101);
				} else if(intent.getAction().equals(downloadProgress)) {
					int percent = intent.getIntExtra("downItemPercent", 0);
					refreshGridview(gid, percent);
				} else if(intent.getAction().equals(nomoney)) {
					refreshGridview(gid, 201);
				} else if(intent.getAction().equals(clicknomoney)) {
					refreshGridview(gid, 202);
				}
			}
			
		};
		
		IntentFilter filter = new IntentFilter();
		filter.addAction(downloadStart);
		filter.addAction(downloadCompleted);
		filter.addAction(downloadProgress);
		filter.addAction(nomoney);
		filter.addAction(clicknomoney);
		
		context.registerReceiver(progressReceiver, filter);
	}
	
	public void unRegisterPackageReceiver() {
		if(packageReceiver!=null){
			context.unregisterReceiver(packageReceiver);
			packageReceiver = null;
		}
	}
	
	public void registerPackageReceiver() {
		packageReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				
				if(intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)){
					String dataString = intent.getData().toString();
		            // The data URI reads "package:" followed by the name, so the name starts 8
		            // characters after the prefix. For example, "package:com.example.app" gives
		            // "com.example.app".
		            String packagename = dataString.substring(dataString.indexOf("package:")+8);
		            refreshPackageGridview(packagename);
				} else if(intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)) {
				    String dataString = intent.getData().toString();
		            String packagename = dataString.substring(dataString.indexOf("package:")+8);
		            refreshPackageGridview(packagename);
				} 
			}
		};
		
		// ACTION_PACKAGE_CHANGED passes this filter, but onReceive has no branch for it.
		IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		filter.addAction(Intent.ACTION_PACKAGE_ADDED);
		filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
		// Package broadcasts carry a package: URI, and a filter that declares no scheme would not
		// match them.
		filter.addDataScheme("package");
		context.registerReceiver(packageReceiver, filter);
	}
	
	public void refreshGridview(String gid,int percent) {
		
	}
	
	public void refreshPackageGridview(String packageName) {
	}
	
}
