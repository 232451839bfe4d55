/*
 * Shows a swipeable pager of images passed in the launching intent, titles it with the current
 * position, lets the user save the shown image as a JPEG and toggles a like on the post. The
 * intent supplies the post bean, the image URL list and a start index. Like and unlike requests
 * run through TDUtils.execute and post their JSONResult to the handler with what codes 5 and 4.
 * The handler then updates the count, the icon and the bean, and broadcasts the changed bean.
 * isDig and diggNums are shared by the click listener, the request runnable and the handler.
 */
package com.android.redwine.activitys;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.adapter.ImagesViewerPagerAdapter;
import com.android.redwine.beans.WeiBoInfoBean;
import com.android.redwine.utils.G;
import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.NetAide.NetExceptionManager;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.UserInfoSaver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

public class WeiBoImageDetailsActivity extends BaseActivity{

	private ViewPager vp;
	List<String> imgs;
	/**
	 * Folder under the external storage root; it ends in a slash because file names are appended
	 * directly.
	 */
	final String DOWNLOAD_PATH=Environment.getExternalStorageDirectory()+"/winetalk/";
	int diggNums;
	/**
	 * 1 when the user has liked the post, 0 otherwise; it decides whether a click sends a like or
	 * an unlike.
	 */
	int isDig=0;
	TextView txt;
	WeiBoInfoBean weiboBean;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_details);
		initViews();
	}

	private void initViews() {
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.btn_back);
		vp=(ViewPager) findViewById(R.id.vp);
		txt=(TextView) findViewById(R.id.send_zan);
		// The weibobean extra seeds both the counter text and the icon state below.
		weiboBean=(WeiBoInfoBean) getIntent().getSerializableExtra("weibobean");
		diggNums=weiboBean.diggnums;
		if (weiboBean.isDigg()) {
			isDig=1;
			txt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.zan_btn_press, 0, 0, 0);
		}else {
			isDig=0;
			txt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.zan_btn, 0, 0, 0);
		}
		txt.setText(String.valueOf(diggNums));
		imgs=getIntent().getStringArrayListExtra("imgs");
		int index=getIntent().getIntExtra("index", 0);
		// One-based page for the first title, capped at the list size: index 2 of 5 images gives
		// 3/5, and index 7 of 5 gives 5/5.
		int currentPage=index+1>=imgs.size()?imgs.size():index+1;
		getSupportActionBar().setTitle(currentPage+"/"+imgs.size());
		vp.setAdapter(new ImagesViewerPagerAdapter(context, imgs));
		vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageSelected(int position) {
				// position is zero-based, so the first image shows as 1/5.
				getSupportActionBar().setTitle((position+1)+"/"+imgs.size());
			}
		});
		vp.setCurrentItem(index);
		txt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				G.showPd(context);
				// An already liked post passes true, which requests removal of the like.
				digOperate(isDig==1?true:false);
			}
		});
	}


	public void doClick(View v) {
		switch (v.getId()) {
			case R.id.download_btn:
				// getCurrentItem indexes imgs directly because the adapter was built from the same
				// list.
				String url=imgs.get(vp.getCurrentItem());
				downLoad(url);
				break;
		}
	}

	private void downLoad(final String s) {
		// Without network nothing happens, not even the progress dialog.
		if (NetAide.isNetworkAvailable(context)) {
			G.showPd(context);
			TDUtils.execute(new Runnable() {
				@Override
				public void run() {
					try {
						File dir=new File(DOWNLOAD_PATH);
						if (!dir.exists()) {
							dir.mkdir();
						}
						// The name comes from G.urlToFileName, so saving the same URL again
						// targets the same path.
						File file=new File(DOWNLOAD_PATH+G.urlToFileName(s));
						InputStream is=new URL(s).openStream();
						Bitmap bitmap;
						try {
							bitmap = BitmapFactory.decodeStream(is);
						} finally {
							is.close();
						}
						FileOutputStream fos=new FileOutputStream(file);
						boolean saved=false;
						try {
							// The image is re-encoded as JPEG at quality 100 whatever its source
							// format was.
							bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
							saved=true;
						} finally {
							fos.close();
							// saved stays false when compress throws, so the partial file is
							// removed.
							if (!saved) {
								file.delete();
							}
						}
						G.dismissProgressDialogInThread();
						G.toastInThread(context,getString(R.string.save_file_to)+file.getParent()+getString(R.string.dir));
					} catch (Exception e) {
						e.printStackTrace();
						G.dismissProgressDialogInThread();
						G.toastInThread(context,getString(R.string.save_file_err));
					}

				}
			});
		}
	}

	public void showOrHide(){
		// Only top_tool's visibility decides; bottom_tool is set to match it.
		if (findViewById(R.id.top_tool).getVisibility()==View.GONE) {
			findViewById(R.id.top_tool).setVisibility(View.VISIBLE);
			findViewById(R.id.bottom_tool).setVisibility(View.VISIBLE);
		}else {
			findViewById(R.id.top_tool).setVisibility(View.GONE);
			findViewById(R.id.bottom_tool).setVisibility(View.GONE);
		}
		
	}


	Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {

				case 5:
					G.dismissProgressDialog();
					JSONResult zan = (JSONResult) msg.obj;
					if (zan.isSuccess()) {
						txt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.zan_btn_press, 0, 0, 0);
						isDig=1;
						// For example, 12 becomes 13, and the bean is updated first so both
						// broadcasts carry the new count and isdigg "1".
						diggNums++;
						weiboBean.diggnums=diggNums;;
						txt.setText(diggNums + "");
						weiboBean.isdigg="1";
						sendBroadcast(new Intent("com.android.redwine.zanorcomment").putExtra("weiboInfoBean",
								weiboBean));
						sendBroadcast(new Intent("com.android.redwine.zan").putExtra("weiboInfoBean", weiboBean));
					} else {
						// A failed like leaves the state as not liked, so the next click retries a
						// like.
						isDig=0;
						G.toast(context, zan.getMsg());
					}
					break;


				case 4:
					G.dismissProgressDialog();
					JSONResult zanCancel = (JSONResult) msg.obj;
					if (zanCancel.isSuccess()) {
						txt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.zan_btn, 0, 0, 0);
						isDig=0;
						diggNums--;
						txt.setText(diggNums+ "");
						weiboBean.diggnums=diggNums;;
						weiboBean.isdigg="0";
						sendBroadcast(new Intent("com.android.redwine.zanorcomment").putExtra("weiboInfoBean",
						weiboBean));
						sendBroadcast(new Intent("com.android.redwine.zan").putExtra("weiboInfoBean", weiboBean));

					} else {
						// A failed unlike keeps the state as liked, so the next click retries the
						// unlike.
						isDig=1;
						G.toast(context, zanCancel.getMsg());
					}
					break;

				default:
					break;
			}
		}
	};


	/**
	 * 点赞或取消赞
	 *
	 * @param b 为true时取消赞
	 */
	final void digOperate(final boolean b) {
		// With no network, only the dialog shown by the click listener is dismissed.
		if (NetAide.isNetworkAvailable(context)) {
			TDUtils.execute(new Runnable() {
				@Override
				public void run() {
					try {
						if (b) {
							HttpArgs args=new HttpArgs("Weibo", "delDigg");
							args.put("weibo_id", weiboBean.weibo_id);
							args.put("uid",UserInfoSaver.getUid());
							// The reply is wrapped in a JSONResult inside the runnable and handed
							// to the handler; what 4 selects the unlike branch there.
							handler.obtainMessage(4, new JSONResult(NetAide.getJSONByPara(args)))
									.sendToTarget();
						} else {
							HttpArgs args=new HttpArgs("Weibo", "doDigg");
							args.put("weibo_id", weiboBean.weibo_id);
							args.put("uid",UserInfoSaver.getUid());
							handler.obtainMessage(5, new JSONResult(NetAide.getJSONByPara(args)))
									.sendToTarget();
						}
					} catch (Exception e) {
						// On an exception no message reaches the handler, so isDig, the count and
						// the icon stay as they were.
						NetExceptionManager.showException(context, e);
					}
				}
			});
		} else {
			G.dismissProgressDialog();
		}
	}


}
