/*
 * Loads a MediaStore image's micro thumbnail by id inside a Runnable given to TDUtils.execute,
 * then hands the bitmap to the view through a Handler on the main looper. Bitmaps are cached per
 * id string behind SoftReferences, which the system may clear under memory pressure, and a cleared
 * entry is loaded again.
 */
package com.android.redwine.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.widget.ImageView;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

public class LocalThumbHelper {
	
	static Map<String,SoftReference<Bitmap>> caches = new HashMap<String, SoftReference<Bitmap>>();
	public static final void setImageThumb(final ImageView view,final String sid){
		final Handler handler = new Handler(view.getContext().getMainLooper()){

			@Override
			public final void handleMessage(Message msg) {
				// Runs on the main looper; a null bitmap, returned when no thumbnail exists,
				// clears the image.
				view.setImageBitmap((Bitmap) msg.obj);
			}
		};
		TDUtils.execute(new Runnable() {

			@Override
			public final void run() {
				Bitmap bitmap;
				SoftReference<Bitmap> cache = caches.get(sid);
				if(cache != null && cache.get() != null){
					bitmap = cache.get();
					handler.obtainMessage(0, bitmap).sendToTarget();
					return;
				}
				
				
				// 通过文件ID来取得相应的缩略图  
				  BitmapFactory.Options option = new BitmapFactory.Options();  
				  option.inDither = false;  
				  option.inPreferredConfig = Bitmap.Config.ARGB_8888; 
				  // sid must be a decimal image id; otherwise parseLong throws
				  // NumberFormatException and nothing is posted to the view.
				  Long id = Long.parseLong(sid);
				   bitmap = MediaStore.Images.Thumbnails.getThumbnail(view.getContext().getContentResolver(), id, MediaStore.Images.Thumbnails.MICRO_KIND, option);  
				
				  caches.put(sid, new SoftReference<Bitmap>(bitmap));
				handler.obtainMessage(0, bitmap).sendToTarget();				
			}
		});
	}
	
	
	
}
