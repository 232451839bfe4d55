/*
 * Runs a four-page intro pager where each page gets a banner bitmap, title, caption and indicator
 * dot. The handler pans the selected page's image one pixel every SCROLL_DELAY ms, with the page
 * index as message code. Each page change cancels every pending pan before starting the new one.
 * doClick leaves for login or the main screen, depending on the button and C.isOtherChannel.
 */
package com.android.redwine.activitys;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.redwine.MainActivity;
import com.android.redwine.R;
import com.android.redwine.activitys.login.LoginV2Activity;
import com.android.redwine.adapter.CommonViewPagerAdapter;
import com.android.redwine.constans.C;
import com.android.redwine.services.CommonService;
import com.android.redwine.utils.AppContants;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.DensityUtil;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.UserInfoSaver;

import java.util.ArrayList;
import java.util.List;

public class LoadingV20Activity extends BaseActivity {
	/**
	 * Views come from FindId annotations on the inflated item; initViews fills bm and point later.
	 */
	final static class ViewHolder {
		@FindId(R.id.iv)
		ImageView iv;
		@FindId(R.id.tv_title)
		TextView tv_title;
		@FindId(R.id.tv_content)
		TextView tv_content;
		Bitmap bm;
		@FindId(R.id.text)
		private ImageView text;
		ImageView point;

		public ViewHolder(View view) {
			AutoFindId.findIdByView(this, view);
		}
	}
	private final int SCROLL_DELAY=25;//每25ms滚动一步
	/**
	 * Must match the lengths of titles and contents and the drawables newloading1 to newloading4;
	 * also bounds the message codes cleared in onDestroy.
	 */
	private final int COUNT=4;
	private	String[] titles=new String[]{"示例旧名正式更名“示例网”","“秒发”频道全新上线","个人中心全新改版","无需注册 一键登录",};
	private	String[] contents=new String[]{"关于葡萄酒的一切\n一个App就够了！","极速发货\n海外精品葡萄酒现货速达！","开启更多功能\n提升使用体验","省去繁琐操作\n手机号一键登录！",};
	int width;
	private ViewPager vp;
	private LinearLayout ll_point;
	List<ViewHolder> vhs;
	final Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// Example with a 1500 px bitmap on a 1080 px screen: the first step moves 0 to -1,
			// which wraps to scrollX 420. Later steps count down to 0 and wrap again, about 420 ×
			// 25 ms ≈ 10.5 s per sweep.
			ViewHolder holder = vhs.get(msg.what);
			holder.iv.scrollBy(-1, 0);
			 if (holder.iv.getScrollX()<=0) {
				 // With no decoded bitmap the loop returns without rescheduling, so that page
				 // stops panning.
				 if(holder.bm==null)
				 return;
				holder.iv.scrollTo(holder.bm.getWidth() - width, 0);
			 }
				sendEmptyMessageDelayed(msg.what, SCROLL_DELAY);
		};
	};
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.loading20_activity);
		// 透明状态栏
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		initViews();
	}
	
@Override
protected void onDestroy() {
	super.onDestroy();
	unregisterFinishReceiver();
	// Stops the self-rescheduling pan loop once the activity is gone.
	for (int i = 0; i < COUNT; i++) {
		handler.removeMessages(i);
	}
}
	private void initViews() {
		vp=(ViewPager) findViewById(R.id.vp);
		ll_point=(LinearLayout) findViewById(R.id.ll_point);
		registerFinishReceiver();
		if (C.isOtherChannel()) {
			findViewById(R.id.ll_skip).setVisibility(View.GONE);
		}
		width = getResources().getDisplayMetrics().widthPixels;
		List<View> vs=new ArrayList<>();
		vhs=new ArrayList<>();
		// Starts at 1 to match the drawable names; arrays and vhs use i-1.
		for (int i = 1;i <=COUNT; i++) {
			final View view = LayoutInflater.from(LoadingV20Activity.this).inflate(R.layout.item_loading, null);
			final ViewHolder holder = new ViewHolder(view);
            holder.bm=setBitmapResult(holder.iv, i);
			holder.tv_title.setText(titles[i-1]);
			holder.tv_content.setText(contents[i-1]);
			vs.add(view);
			vhs.add(holder);
			//创建一个图片指示物
			ImageView point=new ImageView(LoadingV20Activity.this);
			holder.point=point;
			LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(DensityUtil.dip2px(LoadingV20Activity.this, 20),LinearLayout.LayoutParams.WRAP_CONTENT);
			point.setLayoutParams(params);//绑定参数
			point.setScaleType(ImageView.ScaleType.FIT_CENTER);
			point.setImageResource(R.drawable.unselected);//默认是未选中状态
			ll_point.addView(point);//向linearlayout中添加多个圆点
		}
		vp.setAdapter(new CommonViewPagerAdapter(vs));
		vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				for (int i = 0; i < COUNT; i++) {
					handler.removeMessages(i);
					vhs.get(i).point.setImageResource(R.drawable.unselected);
				};
				vhs.get(position).point.setImageResource(R.drawable.selected);
				handler.sendEmptyMessage(position);
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});
		// Page 0 gets select_border, and its pan is started by hand because the listener is not
		// triggered for the initial page.
		vhs.get(0).point.setImageResource(R.drawable.select_border);
		handler.sendEmptyMessage(0);
	}
	/**
	 * Returns null if decoding fails. A bitmap narrower than the screen is returned without being
	 * shown; the caller keeps it in holder.bm as the pan range.
	 */
	private Bitmap setBitmapResult(ImageView imageView, int i) {
		Bitmap source = BitmapFactory.decodeResource(getApplicationContext().getResources(), AutoFindId.getDrawableId("newloading" +i));
		if (source == null) {
			return null;
		}
		Log.e("look", "source.getHeight():" + source.getHeight());
		Log.e("look", "source.getWidth():" + source.getWidth());
		Log.e("look", "source.getWidth()-width:" + (source.getWidth() - width));
		
		if (source.getWidth()- width <0) {
			return source;
		}
			imageView.setImageBitmap(source);
		return source;
	}
	public void doClick(View view) {
		switch (view.getId()) {
		// Marks the intro done, flags isConfilct, opens login and finishes 500 ms later; reports
		// commentEntry(1).
		case R.id.btn_conflict:
			UserInfoSaver.setNotV20();
			new Handler().postDelayed(new Runnable() {
				public void run() {
					finish();
				}
			}, 500);
			AppContants.isConfilct = true;
			G.startActivity(this, LoginV2Activity.class);
			CommonService.commentEntry(1);
			break;
		case R.id.btn_explorer:
			Class<?> cls;
			// Other-channel builds open login without marking the intro done or finishing. Other
			// builds mark it done, finish after 500 ms and open the main screen.
			if (C.isOtherChannel()) {
				AppContants.isConfilct = true;
				Log.d("LoadingV20Activity", "AppContants.isConfilct:" + AppContants.isConfilct);
				cls = LoginV2Activity.class;

			}else{
				UserInfoSaver.setNotV20();
				new Handler().postDelayed(new Runnable() {
					public void run() {
						finish();
					}
				}, 500);
				cls = MainActivity.class;
			}
			G.startActivity(this, cls);
			CommonService.commentEntry(0);
			break;
		}
	}
}
