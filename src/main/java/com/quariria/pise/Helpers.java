/*
 * Static helpers for scaling bitmaps, converting dp to pixels and checking connectivity; each
 * method stands alone and keeps no state.
 */
package com.quariria.pise;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Helpers {
	
	/**
	 * 将图片缩放到指定宽高
	 */
	public static Drawable matrixImage(Bitmap b,int newWidth, int newHeight) {
		Drawable d = null;
		Bitmap resizedBitmap = null;
		if(b!=null){
			int width = b.getWidth();
			int height = b.getHeight();
			// Each axis is scaled separately, so the aspect ratio is not kept; for example,
			// 200x100 to 100x100 uses factors 0.5 and 1.0. A null bitmap returns null.
			float scaleWidth = ((float) newWidth) / width;
			float scaleHeight = ((float) newHeight) / height;
			Matrix matrix = new Matrix();
			matrix.postScale(scaleWidth, scaleHeight);
			
			resizedBitmap = Bitmap.createBitmap(b, 0, 0,
					width, height, matrix, true);
			d = new BitmapDrawable(resizedBitmap);
		}
		return d;
	}

	/**
	 * Caps width and height separately at the maxima and never enlarges. For example, 800x600 with
	 * maxima 400x400 becomes 400x400, which changes the aspect ratio, while 300x200 keeps scale 1.
	 * A null bitmap returns null.
	 */
	public static Bitmap matrixBitmap(Bitmap b, int maxWidth, int maxHeight) {
		Bitmap resizedBitmap = null;
		if(b!=null){
			int width = b.getWidth();
			int height = b.getHeight();
			int newWidth ;
			if(width>maxWidth){
				newWidth = maxWidth;
			}else{
				newWidth = width;
			}
			
			int newHeight;
			if(height>maxHeight){
				newHeight = maxHeight;
			}else{
				newHeight = height;
			}
			
			float scaleWidth = ((float) newWidth) / width;
			float scaleHeight = ((float) newHeight) / height;
			Matrix matrix = new Matrix();
			matrix.postScale(scaleWidth, scaleHeight);
			
			resizedBitmap = Bitmap.createBitmap(b, 0, 0,
					width, height, matrix, true);
		}
		return resizedBitmap;
	}

	public static int dip2px(Context context, float dipValue) {
		// Adding 0.5 before truncating rounds to the nearest pixel; for example, density 1.5 and 1
		// dp gives 2.0, which becomes 2.
		return (int) (0.5F + context.getResources().getDisplayMetrics().density
				* dipValue);
	}
	
	//检查网络是否可用
	public static boolean isNetworkAvailable(Context context) {  
        ConnectivityManager connectivityManager = (ConnectivityManager)     
                context.getSystemService(Context.CONNECTIVITY_SERVICE);  
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();  
       // With no active network, getActiveNetworkInfo returns null, which yields false.
       return (info != null && info.isAvailable()); 
    }  
	
}
