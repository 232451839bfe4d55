package com.android.redwine.activitys;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.constans.C;
import com.android.redwine.utils.G;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.TDUtils;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.callback.DefaultBitmapLoadCallBack;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * 展示图片
 * 
 */
public class ShowImageActivity extends BaseActivity {
	private ImageView iv;
	TextView mTextView;
	RelativeLayout percentLayout;

	/**
	 * 下载图片
	 * 
	 * @param path
	 */
	private void downLoad(final String path) {
		// Any path starting with "file" is treated as local and only reported, not copied.
		if (path.startsWith("file")) {
			G.toast(context, "此为本地图片，不用下载,路径为"+path.replace("file://", ""));
			return;
		}
		// Without a network the method returns without any message, before the dialog is shown.
		if (!NetAide.isNetworkAvailable(context)) {
			return;
		}

		G.showPd(context);

		TDUtils.execute(new Runnable() {

			@Override
			public void run() {
				try {
					
					File dir = new File(C.getDownloadPath());
					if (!dir.exists()) {
						dir.mkdir();
					}
					// The file name is derived from the URL alone, so saving the same URL again
					// stops at the exists check below.
					File file = new File(C
							.getDownloadPath()
							+ G.urlToFileName(path));

					if (file.exists()) {
						G.dismissProgressDialogInThread();
						G.toastInThread(context, "该文件已被下载到"
										+ file.getParent()
										+ getString(R.string.alerady_download));
						return;
					}

					// 将这张图片存入文件中
					{ // 查询本地缓存中是否有现成的图片
						File cache = null;
						// Reuses the image loader's disk copy, when one exists for this URL, so
						// the image is not fetched a second time.
						cache = NetAide.getBitmapUtils().getBitmapFileFromDiskCache(path);
						if (cache != null) {

							if (cache.exists()) {
								G
										.look("---从缓存中查找到图片----");
								Bitmap bitmap = BitmapFactory
										.decodeFile(cache
												.getAbsolutePath());
								FileOutputStream fos = new FileOutputStream(
										file);
								try {
									// Whatever the source format was, the saved file is a JPEG at
									// quality 100.
									bitmap.compress(Bitmap.CompressFormat.JPEG, 100,
											fos);
								} finally {
									fos.close();
								}
								G.dismissProgressDialogInThread();
								
								// 通知媒体库更新文件夹
								Intent intent = new Intent(
										Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
								intent.setData(Uri.fromFile(file));
								context.sendBroadcast(intent);
								G.look("sendBroadcast:ACTION_MEDIA_SCANNER_SCAN_FILE");
								
								G.toastInThread(
										context,
										getString(R.string.alerady_down)
												+ file.getParent()
												+ getString(R.string.alerady_download));
								return;
							}

						}
					}
					URL url = new URL(path);
					// 用图片存在的路径,构建Bitmap图片
					InputStream is = url.openStream();
					Bitmap bitmap;
					try {
						// An undecodable response leaves bitmap null, so compress below throws and
						// the catch removes the file.
						bitmap = BitmapFactory.decodeStream(is);
					} finally {
						is.close();
					}
					// 文件输出流
					FileOutputStream fos = new FileOutputStream(file);
					try {
						// Bitmap压缩指定输出的文件流,JPEG图片格式,图片质量:值参数为0-100,100质量最佳
						bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
					} finally {
						// 完成后一定要关闭流操作
						fos.close();
					}

					G.dismissProgressDialogInThread();
					
					// 通知媒体库更新文件夹
					Intent intent = new Intent(
							Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
					intent.setData(Uri.fromFile(file));
					context.sendBroadcast(intent);
					G.look("sendBroadcast:ACTION_MEDIA_SCANNER_SCAN_FILE");
					
					G.toastInThread(context,
							getString(R.string.alerady_down)
									+ file.getParent()
									+ getString(R.string.alerady_download));
				} catch (Exception e) {
					e.printStackTrace();
					G.dismissProgressDialogInThread();
					G
							.toastInThread(
									context,
									getString(R.string.file_not_support_download));
					// 出错了，把已经生成了的文件删除
					File file = new File(C.getDownloadPath()
							+ G.urlToFileName(path));
					if (file.exists()) {
						file.delete();
					}
				}

			}
		});

	}

	private void initViews() {
		iv = (ImageView) findViewById(R.id.iv);
		mTextView = (TextView)findViewById(R.id.percent_text);
		percentLayout = (RelativeLayout) findViewById(R.id.percent_layout);

		G.look("url:"+getEString("url"));
		
		// A local image has nothing to download, so the save button is removed.
		if(getEString("url").startsWith("file://")){
			findViewById(R.id.btn_save).setVisibility(View.GONE);
		}
		
		NetAide.setAsyncImage(iv, getEString("url"), false,new DefaultBitmapLoadCallBack<View>() {

			@Override
			public void onLoadCompleted(View view, String uri,
					Bitmap bitmap, BitmapDisplayConfig info, BitmapLoadFrom location) {
				super.onLoadCompleted(view, uri, bitmap, info, location);
				percentLayout.setVisibility(View.GONE);
			}

			@Override
			
			public void onLoadFailed(View view, String uri,
					Drawable drawable) {
				super.onLoadFailed(view, uri, drawable);
				percentLayout.setVisibility(View.GONE);
			}

			@Override
			
			public void onLoading(View view, String url,
					BitmapDisplayConfig info, long current, long total) {
				 int i = C.getPercent(current, total);
	              // Only 0 to 99 are written; 100 or a negative value leaves the text unchanged,
	              // and the completion callback hides the whole overlay.
	              if (i >= 0 && i < 100) {
	            	  mTextView.setText(i + "%");
	              }
			}
		},0);

		
	}

	public void doClick(View v) {
		switch (v.getId()) {
		// 点击图片关闭本页面
		case R.id.iv:
			finish();
			break;

		case R.id.btn_save:
			// 直接保存图片
			downLoad(getEString("url"));
			break;

		 default:
		 break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_singe_pic);
		initViews();
	}

}
