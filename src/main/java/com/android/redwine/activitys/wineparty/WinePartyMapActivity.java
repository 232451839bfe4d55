/*
 * Shows a floor map of a wine party and marks the user's position on it from beacon sightings. On
 * create it starts IBeaconLocationService and listens for its ACTION_ARRIVED broadcasts. getData
 * fetches the party's maps on a worker, then the handler runs setUpMap on the main thread;
 * setUpMap loads the floor image and builds a two-column list of the floor's beacons. Once the
 * image's disk-cache file is known, drawMyLocation and drawMerchantLocation each draw markers on a
 * fresh copy of it, swap that copy into mImageView and recycle the previous one. curFloorMap,
 * myLocation and the two toggles are the state these methods share.
 */
package com.android.redwine.activitys.wineparty;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.beans.IBeaconInfoBean;
import com.android.redwine.beans.IBeaconMapInfoBean;
import com.android.redwine.services.IBeaconLocationService;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.DensityUtil;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.MImageUtils;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.newutils.MDialogUtils;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.callback.DefaultBitmapLoadCallBack;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.privilin.sdk.locate.PriviLin;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class WinePartyMapActivity extends Activity {
	Context context = this;
	@FindId(R.id.fl_js)
	private FrameLayout fl_js;
	@FindId(R.id.fl_list)
	FrameLayout fl_list;
	@FindId(R.id.lv_list)
	private ListView lv_list;
	
	@FindId(R.id.tv_tjzw)
	private TextView tv_tjzw;
	@FindId(R.id.tv_content)
	private TextView tv_content;
	@FindId(R.id.tv_mesure)
	TextView tv_mesure;
	ImageView mImageView;
	File imageFile;
	
	/**
	 * Built while the activity is constructed, so it is bound to that thread's looper. Messages
	 * sent from the worker in getData are therefore handled on the main thread, where what 0 runs
	 * setUpMap.
	 */
	final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if(msg.what==0){
				setUpMap();
			}
		}
	};
	
	/**
	 * Holds all maps from the last fetch. curFloorMap is the one on screen: the first entry by
	 * default, replaced when a floor is chosen in doClick.
	 */
	List<IBeaconMapInfoBean> maps;
	IBeaconMapInfoBean curFloorMap;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		G.look("onCreateonCreateonCreateonCreateonCreate");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_winepartymap);
		Intent it= new Intent(context,IBeaconLocationService.class);
		startService(it);
		// Registered here and unregistered in onDestroy, where the service is also stopped, so
		// both end with this screen.
		registerReceiver(receiver, new IntentFilter(IBeaconLocationService.ACTION_ARRIVED));
		initViews();
	}
	
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context arg0, Intent intent) {
			// The extra holds the sighted beacon. It is matched by minor value against the current
			// floor's beacons only, so sightings from other floors, or from before the map loads,
			// change nothing.
			PriviLin sb = (PriviLin) intent.getSerializableExtra("ibeacon");
			if(sb != null&&curFloorMap!=null){
				List<IBeaconInfoBean> ibeacons = curFloorMap.ibeacon;
				if(!G.isListNullOrEmpty(ibeacons)){
					for(IBeaconInfoBean ibeacon:ibeacons){
						if(sb.getMinor() == ibeacon.ibeacon){
							G.look("find ibean!!!!"+sb.getMinor()+"信号值："+sb.getRssi());
							// If the matched beacon is already the shown location, the redraw is
							// skipped. Otherwise it is recorded and drawn, and the first match in
							// the floor's list wins.
							if(myLocation!=null&&myLocation.ibeacon == ibeacon.ibeacon){
								G.look("一样的位置:"+myLocation.ibeacon+",不作改变!!!");
								return;
							}
							myLocation = ibeacon;
							drawMyLocation();
							break;
						}
					}
				}
			}
		}
	};
	
	/**
	 * Holds the current floor's beacon last matched by a broadcast, and stays null until the first
	 * match.
	 */
	IBeaconInfoBean myLocation;
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
		stopService(new Intent(context, IBeaconLocationService.class));
	}

	private void initViews() {
		AutoFindId.findId(this);
		mImageView = (ImageView) findViewById(R.id.iv_image);
		checkBlueTooth();
		// 加载地图数据
		getData();
	}

	private void checkBlueTooth() {
		BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		// Is the device supports Bluetooth
		if (mBluetoothAdapter == null) {
			// Without Bluetooth hardware no beacon can be seen, so the screen closes. With
			// Bluetooth merely switched off it only warns and stays open.
			G.toast(context,"你的手机不支持蓝牙！");
			finish();
		} else if (!mBluetoothAdapter.isEnabled()) {
			G.toast(context, "您当前没有打开蓝牙功能!");
		}
	}
	
	/**
	 * Holds the bitmap currently shown in mImageView by either draw method. It is recycled just
	 * before the next one replaces it.
	 */
	Bitmap lastBitmap;
	/**
	 * Draws only the chosen beacon's marker and its vname label over a fresh copy of the floor
	 * image. It does nothing until imageFile has been set by the load callback in setUpMap.
	 */
	final void drawMerchantLocation(final IBeaconInfoBean bean){
		try {
			if (imageFile != null&&bean!=null) {
				tv_mesure.setBackgroundResource(R.drawable.blue_corner);
				tv_mesure.setText(bean.vname);
				// The drawing is posted so it runs later on the main loop, after the label has had
				// a chance to re-measure for its new text and background. Its width and height are
				// used to place the snapshot.
				tv_mesure.post(new Runnable() {
					@Override
					public void run() {
						Bitmap b = BitmapFactory.decodeFile(imageFile.getPath());
						// decodeFile returns an immutable bitmap, so a mutable copy is made for
						// the Canvas and the decoded original is recycled at once.
						Bitmap bm = b.copy(b.getConfig(), true);
						b.recycle();
						Canvas bitmapCanvas = new Canvas(bm);
						Bitmap reusableBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.merchant);
						bitmapCanvas.drawBitmap(reusableBitmap, bean.getX()
								- reusableBitmap.getWidth() / 2, bean.getY() - reusableBitmap.getHeight() / 2, new Paint());
						// Centres the label above the marker, 10dp higher. For example, x 300 with
						// a label 120 wide gives a left edge of 240. A y of 20, with a label 40
						// high and 10dp as 30px, gives -50, which is clamped to 0 so the label
						// stays on the image.
						int x = bean.getX() - tv_mesure.getWidth() / 2;
						int y = bean.getY() - tv_mesure.getHeight() - DensityUtil.dip2px(context, 10);
						bitmapCanvas.drawBitmap(MImageUtils.getBitmapFromView(tv_mesure), x, (y < 0 ? 0 : y), new Paint());
						if(lastBitmap!=null){
							lastBitmap.recycle();
						}
						lastBitmap = bm;
						mImageView.setImageBitmap(bm);
					}
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Redraws the floor image with the user's marker. When tjwzToggle is on, it also draws
	 * merchant markers for this floor's beacons found in IBeaconLocationService.list. The base
	 * copy and merchant markers are drawn on the calling thread; the location marker and label are
	 * finished in the posted Runnable.
	 */
	final void drawMyLocation() {
		try {
			if (imageFile != null&&myLocation!=null) {
				Bitmap b = BitmapFactory.decodeFile(imageFile.getPath());
				final Bitmap bm = b.copy(b.getConfig(), true);
				b.recycle();
				final Canvas bitmapCanvas = new Canvas(bm);
				//商家位置
				if(tjwzToggle){
					Bitmap reusableBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.merchant);
					List<IBeaconInfoBean> ibs = this.curFloorMap.ibeacon;
					if (!G.isListNullOrEmpty(ibs)) {
						List<IBeaconInfoBean> realSbs = new ArrayList<IBeaconInfoBean>();
						// The outer loop runs over the service's sighted beacons and the inner
						// loop over the floor's beacons. Each floor beacon whose ibeacon equals a
						// sighted minor is collected, once per matching sighting.
						for (PriviLin sb : IBeaconLocationService.list) {
							for (IBeaconInfoBean ibeacon : ibs) {
								if (ibeacon.ibeacon == sb.getMinor()) {
									realSbs.add(ibeacon);
								}
							}
						}
						for(IBeaconInfoBean ib:realSbs){
							// The user's own beacon is skipped here because the location marker is
							// drawn on it below.
							if(ib.ibeacon!=myLocation.ibeacon){
								bitmapCanvas.drawBitmap(reusableBitmap, ib.getX()- reusableBitmap.getWidth() / 2, ib.getY() - reusableBitmap.getHeight() / 2, new Paint());
							}
						} 
					}
				}
				//我的位置
				tv_mesure.setBackgroundResource(R.drawable.red_corner);
				tv_mesure.setText("我的位置");
				tv_mesure.post(new Runnable() {
					@Override
					public void run() {
						Bitmap reusableBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.location);
						bitmapCanvas.drawBitmap(reusableBitmap, myLocation.getX()
								- reusableBitmap.getWidth() / 2, myLocation.getY() - reusableBitmap.getHeight() / 2, new Paint());
						// The label is optional and is toggled by tv_my_location in doClick.
						if(drawMyLocationText){
							int x = myLocation.getX() - tv_mesure.getWidth() / 2;
							int y = myLocation.getY() - tv_mesure.getHeight() - DensityUtil.dip2px(context, 10);
							bitmapCanvas.drawBitmap(MImageUtils.getBitmapFromView(tv_mesure), x, (y < 0 ? 0 : y), new Paint());
						}
						if(lastBitmap!=null){
							lastBitmap.recycle();
						}
						lastBitmap = bm;
						mImageView.setImageBitmap(bm);
					}
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Without a network connection it returns at once and shows no dialog. Otherwise the request
	 * runs through TDUtils.execute under a progress dialog, which is dismissed after success and
	 * failure alike.
	 */
	private void getData() {
		if (!NetAide.isNetworkAvailable(this)){
			return;
		}
		MDialogUtils.showPd(this);
		TDUtils.execute(new Runnable() {
			@Override
			public void run() {
				try {
					NetAide.HttpArgs para = new NetAide.HttpArgs("Wineparty","mapinfo");
					// The party id comes from the launching intent's pid extra.
					para.put("partyid", getIntent().getStringExtra("pid"));
					String responseText = NetAide.getJSONByPara(para);
					JSONObject response = new JSONObject(responseText);
					JSONObject data = response.getJSONObject("data");
					maps = MJsonUtils.getCommonList(IBeaconMapInfoBean.class, 
							data.getJSONArray("map"));
					// The first map is the floor shown at first. An empty array throws here and is
					// reported by the catch, leaving curFloorMap unset.
					curFloorMap = maps.get(0);
					// setUpMap touches views, so it is sent through the handler instead of running
					// on this worker.
					handler.sendEmptyMessage(0);
				} catch (Exception e) {
					NetAide.NetExceptionManager.showException(WinePartyMapActivity.this, e);
				}
				MDialogUtils.dismissProgressDialog();
			}
		});
	}

	/**
	 * Rebuilds the screen for curFloorMap: the mapinfo HTML, the floor image and the beacon list.
	 * It runs after the fetch and after each floor choice.
	 */
	final void setUpMap() {
		if(curFloorMap==null){return;}
		tv_content.setText(Html.fromHtml(curFloorMap.mapinfo));
		// 加载图片
		NetAide.getBitmapUtils().configDefaultShowOriginal(true);
		NetAide.getBitmapUtils().display(mImageView, this.curFloorMap.imgurl, new DefaultBitmapLoadCallBack<ImageView>() {
					@Override
					public void onLoadCompleted(ImageView container, String uri, Bitmap bitmap,
							BitmapDisplayConfig from,BitmapLoadFrom config) {
						super.onLoadCompleted(container, uri, bitmap, from,config);
						G.look("bitmap.getWidth()" + bitmap.getWidth());
						G.look("bitmap.getHeight()" + bitmap.getHeight());
						// The draw methods decode this cached file, so no marker can appear before
						// this callback has run.
						imageFile = NetAide.getBitmapUtils().getBitmapFileFromDiskCache(uri);
					}
					@Override
					public void onLoadFailed(ImageView arg0, String arg1, Drawable arg2) {
					}
				});
		final List<IBeaconInfoBean> ibeacon = this.curFloorMap.ibeacon;
		if (!G.isListNullOrEmpty(ibeacon)) {
			G.look("ibeacons.size():"+ibeacon.size());
			// Each row holds two beacons: row n shows entries 2n and 2n+1.
			lv_list.setAdapter(new BaseAdapter() {
				@Override
				public View getView(int position, View convertView, ViewGroup arg2) {
					if (convertView == null) {
						convertView = LayoutInflater.from(context).inflate(R.layout.zwzn_list, null);
						convertView.setTag(new ViewHolder(convertView));
					}
					ViewHolder holder = (ViewHolder) convertView.getTag();
					int first = position * 2;
					int second = first + 1;
					holder.tv_1.setText(ibeacon.get(first).vname);
					holder.tv_1.setOnClickListener(new MClickListener(ibeacon.get(first)));
					// With 5 beacons getCount is 3. Row 2 has first 4 and second 5, which is past
					// the end, so tv_2 is blanked and its listener cleared, since a recycled row
					// may still carry the old ones.
					if (second < ibeacon.size()) {
						holder.tv_2.setText(ibeacon.get(second).vname);
						holder.tv_2.setOnClickListener(new MClickListener(ibeacon.get(second)));
					} else {
						holder.tv_2.setText("");
						holder.tv_2.setOnClickListener(null);
					}
					return convertView;
				}
				@Override
				public long getItemId(int id) {
					return 0;
				}
				@Override
				public Object getItem(int id) {
					return null;
				}
				@Override
				public int getCount() {
					// Halves the size and rounds up, so an odd count gets one extra row for the
					// lone last beacon.
					if (ibeacon.size() % 2 == 1)
						return ibeacon.size() / 2 + 1;
					else
						return ibeacon.size() / 2;
				}

				class MClickListener implements View.OnClickListener{
					private IBeaconInfoBean ibib;
					
					public MClickListener(IBeaconInfoBean ibib) {
						this.ibib = ibib;
					}
					@Override
					public void onClick(View arg0) {
						// Picking a beacon replaces the map with only that beacon's marker and
						// closes the list.
						drawMerchantLocation(ibib);
						fl_list.setVisibility(View.GONE);
					}
				}
			});
		} else {
			// When the floor has no beacons, the list left from the previous floor is cleared.
			lv_list.setAdapter(null);
		}
	}

	/**
	 * Dispatches clicks by view id. Opening either panel, fl_list or fl_js, hides the other one.
	 */
	public void doClick(View v){
		switch (v.getId()) {
		case R.id.tv_title_right:
			if(!G.isListNullOrEmpty(maps)){
				final List<String> list = new ArrayList<String>();
				for(IBeaconMapInfoBean map:maps){
					list.add(map.title);
				}
				MDialogUtils.showChooseDialog(context, list, new MDialogUtils.ChooseDialogCallBack() {
					@Override
					public void choosed(String result) {
						// The chosen title is mapped back to its map by position in the title
						// list. If two maps share a title, indexOf returns the first.
						curFloorMap = maps.get(list.indexOf(result));
						setUpMap();
					}
				});
			}
			break;
		case R.id.iv_back:
			finish();
			break;
		case R.id.tv_zwzn:
			if(fl_list.getVisibility()!=View.VISIBLE){
				fl_js.setVisibility(View.GONE);
				fl_list.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.tv_js:
			if(fl_js.getVisibility()!=View.VISIBLE){
				fl_list.setVisibility(View.GONE);
				fl_js.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.tv_list_close:
			fl_list.setVisibility(View.GONE);
			break;
		case R.id.tv_js_close:
			fl_js.setVisibility(View.GONE);
			break;
		case R.id.tv_tjzw:
			// Flips the merchant markers on or off and swaps the icon, then redraws so the change
			// shows at once.
			if(tjwzToggle){
				tv_tjzw.setCompoundDrawablesWithIntrinsicBounds(R.drawable.merchant_icon,0,0,0);
				tjwzToggle = false;
			}else{
				tv_tjzw.setCompoundDrawablesWithIntrinsicBounds(R.drawable.tjzw_icon,0,0,0);
				tjwzToggle = true;
			}
			drawMyLocation();
			break;
		case R.id.tv_my_location:
			drawMyLocationText = !drawMyLocationText;
			drawMyLocation();
			break;
		}
	}
	
	private boolean tjwzToggle = false;
	boolean drawMyLocationText = false;

	/**
	 * Holds one row's two cells and is stored as the row view's tag, so recycled rows skip the
	 * lookup.
	 */
	static final class ViewHolder{
		@FindId(R.id.tv_1)TextView tv_1;
		@FindId(R.id.tv_2)TextView tv_2;
		public ViewHolder(View v){
			AutoFindId.findIdByView(this,v);
		}
	}
}
