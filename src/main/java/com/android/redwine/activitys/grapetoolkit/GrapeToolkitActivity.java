/*
 * Shows the wine tool list for the current user in a DragGrid and opens the tool screen picked by
 * tapping. The per-user list is first prepared by GrapeToolSaver for the user id, or "0" when no
 * uid is stored, then read back with the same id and handed to a DragAdapter. A tap, when the
 * static canTouch is false and no move animation runs, logs an analytics event and after 50 ms
 * starts the screen chosen by matching the item's name. The move helpers copy an item into an
 * overlay laid over the window, slide it, and on finishing remove the view and call
 * adapter.remove.
 */
package com.android.redwine.activitys.grapetoolkit;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.activitys.yearwine.YearWineListActivity;
import com.android.redwine.adapter.DragAdapter;
import com.android.redwine.beans.ChannelItem;
import com.android.redwine.ui.DragGrid;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.GrapeToolSaver;
import com.android.redwine.utils.UserInfoSaver;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 葡萄酒工具箱 */
public class GrapeToolkitActivity extends BaseActivity implements OnItemClickListener{

	@FindId(R.id.main_toolbar)
	private Toolbar mToolbar;
	@FindId(R.id.userGridView)
	private DragGrid userGridView;
	DragAdapter adapter;
	private List<ChannelItem> list = new ArrayList<ChannelItem>();
	/**
	 * Public and static, so its value is shared by every instance. It is passed to the grid once
	 * in initViews and checked on each click.
	 */
	public static boolean canTouch = false;
	/**
	 * True while a move animation runs; onItemClick returns at once while it is set.
	 */
	boolean isMove = false;

	/**
	 * Reads the window position of moveView, places it there inside a new full-window overlay, and
	 * translates it from startLocation to endLocation over 300 ms. moveView must have no parent
	 * yet, as addView throws otherwise; a snapshot from getView fits this. The adapter removal
	 * happens only when the grid passed is a DragGrid.
	 */
	private void MoveAnim(View moveView, int[] startLocation,
			int[] endLocation, final ChannelItem moveChannel,
			final GridView clickGridView) {
		int[] initLocation = new int[2];
		// 获取传递过来的VIEW的坐标
		moveView.getLocationInWindow(initLocation);
		// 得到要移动的VIEW,并放入对应的容器中
		final ViewGroup moveViewGroup = getMoveViewGroup();
		final View mMoveView = getMoveView(moveViewGroup, moveView,
				initLocation);
		// 创建移动动画
		TranslateAnimation moveAnimation = new TranslateAnimation(
				startLocation[0], endLocation[0], startLocation[1],
				endLocation[1]);
		moveAnimation.setDuration(300L);// 动画时间
		// 动画配置
		AnimationSet moveAnimationSet = new AnimationSet(true);
		moveAnimationSet.setFillAfter(false);// 动画效果执行完毕后，View对象不保留在终止的位置
		moveAnimationSet.addAnimation(moveAnimation);
		mMoveView.startAnimation(moveAnimationSet);
		moveAnimationSet.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				isMove = true;
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				moveViewGroup.removeView(mMoveView);
				if (clickGridView instanceof DragGrid) {
					adapter.remove();
				}
				isMove = false;
			}
		});
	}

	/**
	 * 创建移动的VIEW
	 * */
	private View getMoveView(ViewGroup viewGroup, View view, int[] initLocation) {
		// The overlay fills the window, so left and top margins equal to window coordinates put
		// the view where the original sits.
		int x = initLocation[0];
		int y = initLocation[1];
		viewGroup.addView(view);
		LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		mLayoutParams.leftMargin = x;
		mLayoutParams.topMargin = y;
		view.setLayoutParams(mLayoutParams);
		return view;
	}

	private ViewGroup getMoveViewGroup() {
		// 框架布局
		ViewGroup moveViewGroup = (ViewGroup) getWindow().getDecorView();
		LinearLayout moveLinearLayout = new LinearLayout(this);
		moveLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		moveViewGroup.addView(moveLinearLayout);
		return moveLinearLayout;
	}

	/**
	 * Drops any stale cache, renders the view into its drawing cache, copies that into a new
	 * Bitmap, and turns the cache off again, so the returned ImageView is a still snapshot that
	 * lives on its own.
	 */
	private ImageView getView(View view) {
		view.destroyDrawingCache();
		view.setDrawingCacheEnabled(true);
		Bitmap cache = Bitmap.createBitmap(view.getDrawingCache());
		view.setDrawingCacheEnabled(false);
		ImageView iv = new ImageView(this);
		iv.setImageBitmap(cache);
		return iv;
	}
	
	/**
	 * Must run before initViews, which reads back the list prepared here for the same user id.
	 */
	private void initGrapeTool() {
		String userId;
		if(G.isEmpty(UserInfoSaver.getUid()))
			userId = "0";
		else
			userId = UserInfoSaver.getUid();
		GrapeToolSaver.initGrapeToolData(userId);
	}
	

	private void initViews() {
		AutoFindId.findId(context);
		registerFinishReceiver();
		setSupportActionBar(mToolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp);
        String userId;
        if (G.isEmpty(UserInfoSaver.getUid())) 
        	userId = "0";
		else
			userId = UserInfoSaver.getUid();
        list = GrapeToolSaver.getGrapeToolList(userId);
		userGridView.setAdapter(adapter = new DragAdapter(context, list));
		// The grid's move mode is fixed at creation from canTouch; later changes to canTouch do
		// not reach this grid.
		userGridView.setMove(canTouch);
		userGridView.setOnItemClickListener(this);
	}	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_grape_toolkit);
		super.onCreate(savedInstanceState);
		initGrapeTool();
		initViews();
	}

	@Override
	protected void onDestroy() {
		unregisterFinishReceiver();
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, final View view,
			int position, long id) {
		if(isMove){
			return;
		}
		// getView always returns a new ImageView, so this passes whenever canTouch is false, and
		// it renders the tapped item into a bitmap each time.
		if (!canTouch && getView(view) != null) {
			final int[] startLocation = new int[2];
			((LinearLayout) view.findViewById(R.id.item_parent)).getLocationInWindow(startLocation);
			// The item comes from the grid's own adapter at the tapped position, so it matches
			// what the user saw.
			final ChannelItem item = ((DragAdapter)parent.getAdapter()).getItem(position);
			/* 友盟统计 */
	        Map<String, String> map = new HashMap<String, String>();
	        map.put("title", item.name);
	        MobclickAgent.onEvent(this, "toolBoxPage001-...", map);
			
	        // Navigation runs 50 ms after the tap on the main thread; any exception in it is
	        // caught and dropped.
	        new Handler().postDelayed(new Runnable() {
				
				@Override
				public void run() {
					try {
						G.look("channel.name="+item.name);
						// Only items with use set lead anywhere. Two names must match exactly; the
						// rest match by substring, and each test runs on its own, so a name such
						// as one containing "1855" opens Winery1855Activity with type 0, while
						// "圣埃美隆" gives type 1.
						if (item.use) {
							if (item.name.equals("葡萄酒年份指南")) {
								G.startActivity(context, YearWineListActivity.class);
							}
							if (item.name.equals("葡萄品种一览")) {
								G.startActivity(context, GrapePinzhongActivity.class);
							}
							if (item.name.indexOf("1855")!=-1) {
								Intent it = new Intent(context, Winery1855Activity.class);
								it.putExtra("type", 0);
								startActivity(it);
							}
							if (item.name.indexOf("圣埃美隆")!=-1) {
								Intent it = new Intent(context, Winery1855Activity.class);
								it.putExtra("type", 1);
								startActivity(it);
							}
							if (item.name.indexOf("观察家")!=-1) {
								G.startActivity(context, WineTop100Activity.class);
							}
							if (item.name.indexOf("RP100")!=-1) {
								G.startActivity(context, RPTop100Activity.class);
							}
							if (item.name.indexOf("视频")!=-1) {
								G.startActivity(context, WineVideoActivity.class);
							}
							if (item.name.indexOf("兰顿")!=-1) {
								G.startActivity(context, LandonAustralianWinesActivity.class);
							}							
						}
					} catch (Exception e) {
					}
				}
			}, 50);
		}
	}
	
	

	
}
