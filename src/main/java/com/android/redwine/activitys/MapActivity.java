/*
 * Shows a map in one of two modes, chosen in onCreate by the "latitude" extra. In locate mode (no
 * latitude, or latitude 0), this class is the map's location source. activate starts fixes through
 * LocationManagerProxy. Each successful fix moves the camera, adds an address marker, stores
 * lastLocation and reveals the send item. sendLocation then returns that fix as the activity
 * result. In show mode, only the given point and address are drawn and no fixes are requested.
 * flag records the mode for setMap and the info window label.
 */
package com.android.redwine.activitys;

import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.AMap.InfoWindowAdapter;
import com.amap.api.maps2d.AMap.OnMapLoadedListener;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.LocationSource.OnLocationChangedListener;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.android.redwine.R;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;

public class MapActivity extends BaseActivity implements OnClickListener,
		AMapLocationListener, InfoWindowAdapter, OnMapLoadedListener,
		LocationSource {

	/**
	 * Most recent fix with error code 0; non-null is what makes sending possible, and sendLocation
	 * reads every returned field from it.
	 */
	private AMapLocation lastLocation;
	@FindId(R.id.baiduMap)
	private MapView bmapView;
	private AMap aMap;
	/**
	 * True in locate mode; decides whether this class becomes the location source and which label
	 * prefix getInfoWindow uses.
	 */
	private boolean flag;
	private MenuItem sendMenuItem;
	/**
	 * Map callback set in activate and cleared in deactivate; while null, incoming fixes are
	 * logged but otherwise ignored.
	 */
	private OnLocationChangedListener mListener;
	/**
	 * Created lazily in activate and destroyed and nulled in deactivate, so each pause ends
	 * updates and the next activate builds a fresh one.
	 */
	private LocationManagerProxy mAMapLocationManager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_map);
		initViews();

		bmapView.onCreate(savedInstanceState);
		double latitude = getIntent().getDoubleExtra("latitude", 0);
		// A missing extra yields the default 0, which selects locate mode.
		if (latitude == 0.0) {
			flag = true;
			setMap();
		} else {
			flag = false;
			Intent intent = getIntent();
			setMap();
			// Longitude falls back to 0 and the address may be null when those extras are absent.
			showMap(latitude, intent.getDoubleExtra("longitude", 0),
					intent.getStringExtra("address"));
		}
	}

	private void initViews() {
		// Runs before bmapView is read below; bmapView carries a FindId annotation and is assigned
		// nowhere else in this class.
		AutoFindId.findId(context);
		// Paired with unregisterFinishReceiver in onDestroy.
		registerFinishReceiver();
		setSupportActionBar((Toolbar) findViewById(R.id.tool_bar));

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);// 设置返回键可用
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.g_top_arrow);
		if (aMap == null) {
			aMap = bmapView.getMap();
		}
	}

	/**
	 * 初始化地图信息
	 * 
	 */
	private void setMap() {
		MyLocationStyle myLocationStyle = new MyLocationStyle();// 初始化定位蓝点样式类
		myLocationStyle.myLocationIcon(BitmapDescriptorFactory
				.fromResource(R.drawable.red_paopao));// 设置定位蓝点的Icon图标方法，需要用到BitmapDescriptor类对象作为参数。
		myLocationStyle.radiusFillColor(Color.TRANSPARENT);// 设置定位蓝点精度圆圈的填充颜色的方法。
		myLocationStyle.strokeColor(Color.TRANSPARENT);// 设置定位蓝点精度圆圈的边框颜色的方法。
		aMap.setMyLocationStyle(myLocationStyle);
		aMap.setOnMapLoadedListener(this);
		// 用于显示系统定位图标
		if (flag) {
			// Only locate mode installs the source, so in show mode activate is never called and
			// no location requests are made.
			aMap.setLocationSource(this);// 设置定位监听
		}
		aMap.setInfoWindowAdapter(this);
		aMap.getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示
		// With a location source set, enabling the my-location layer is what makes the map call
		// activate and draw fixes passed to mListener.
		aMap.setMyLocationEnabled(true);
		aMap.getUiSettings().setZoomControlsEnabled(false);// 是否显示默认的放大缩小的缩放按钮
	}

	/**
	 * 显示地图
	 * 
	 */
	private void showMap(double latitude, double longitude, String title) {
		// 菜单在 onCreate 之后才创建
		if (sendMenuItem != null) {
			// Hides sending in show mode; when called from onCreate the item is still null, and
			// onCreateOptionsMenu hides it anyway because lastLocation is null.
			sendMenuItem.setVisible(false);
		}
		LatLng point = new LatLng(latitude, longitude);
		// Zoom 17 centres the given point; the same level is used for live fixes.
		CameraUpdate update = CameraUpdateFactory.newLatLngZoom(point, 17);// 改变可视区域
		aMap.moveCamera(update);// 移动可视区域
		addMarkersToMap(point, title);// 往地图上添加标记
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// *在activity执行onSaveInstanceState时执行bmapView.onSaveInstanceState(
		// * outState);实现地图生命周期管理
		bmapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		bmapView.onDestroy();
		unregisterFinishReceiver();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Map view lifecycle calls are forwarded so it can resume and pause its rendering.
		bmapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		bmapView.onPause();
		// Also stops location updates while the screen is not in front.
		deactivate();
	}

	@Override
	public void onLocationChanged(Location location) {

	}

	@Override
	public View getInfoWindow(Marker marker) {
		View infoWindow = getLayoutInflater().inflate(R.layout.infowindow,
				null);
		String title = marker.getSnippet();// 获取自定义文字

		TextView tv = (TextView) infoWindow.findViewById(R.id.address);
		SpannableString ss = new SpannableString(title);
		// 设置成白色字体
		ss.setSpan(new ForegroundColorSpan(Color.WHITE), 0, ss.length(),
				0);

		tv.setTextSize(15);
		tv.setText(TextUtils.concat(flag ? "当前位置：" : "位置：", ss));
		return infoWindow;
	}

	@Override
	public View getInfoContents(Marker marker) {
		// Not consulted, since getInfoWindow always returns a view.
		return null;
	}

	@Override
	public void onMapLoaded() {
	}

	/**
	 * 往地图上添加标记
	 * 
	 */
	public void drawMarkers(LatLng point, String titleAddress) {
		// Anchor 0.5,0.5 centres the icon on the point; the snippet carries the address later read
		// by getInfoWindow.
		com.amap.api.maps2d.model.MarkerOptions markerOptions = new MarkerOptions().position(point).anchor(0.5f,
				0.5f).snippet(titleAddress).icon(BitmapDescriptorFactory.fromResource(R.drawable.map_location)).draggable(true);
		Marker marker = aMap.addMarker(markerOptions);

		marker.showInfoWindow(); // 设置默认显示一个infowinfow

	}

	/**
	 * 往地图上添加标记
	 * 
	 */
	private void addMarkersToMap(LatLng point, String titleAddress) {
		drawMarkers(point, titleAddress);
	}

	@Override
	public void activate(OnLocationChangedListener listener) {
		mListener = listener;
		// The null check keeps a repeated activate from creating a second manager.
		if (mAMapLocationManager == null) {
			mAMapLocationManager = LocationManagerProxy.getInstance(this);
			// Requests fixes from the "lbs" provider at least 60 000 ms and 10 m apart; results
			// arrive in onLocationChanged(AMapLocation).
			mAMapLocationManager.requestLocationData(
					"lbs", 60 * 1000, 10, this);// 两次定位最小时间间隔和最小更新距离
		}
	}

	@Override
	public void deactivate() {
		mListener = null;
		if (mAMapLocationManager != null) {
			mAMapLocationManager.removeUpdates(this);
			mAMapLocationManager.destroy();
		}
		mAMapLocationManager = null;
	}

	@Override
	public void onLocationChanged(AMapLocation araLocation) {
		if (araLocation == null) {
			return;
		}
		G.look("\targ0.getAddress()===="
				+ araLocation.getAddress());
		G.look("arg0.getAMapException().getErrorCode()=="
				+ araLocation.getAMapException().getErrorCode());
		G.look("location.getCity():" + araLocation.getCity());
		G.look("location.getDistrict():" + araLocation.getDistrict());

		// Error code 0 marks a successful fix; a null mListener means the map has deactivated, so
		// late fixes are dropped.
		if (mListener != null && araLocation != null) {
			if (araLocation != null
					&& araLocation.getAMapException().getErrorCode() == 0) {
				mListener.onLocationChanged(araLocation);// 显示系统蓝点
				LatLng point = new LatLng(araLocation.getLatitude(),
						araLocation.getLongitude());

				CameraUpdate update = CameraUpdateFactory.newLatLngZoom(point,
						17);// 改变可视区域
				aMap.moveCamera(update);// 移动可视区域

				// The send item becomes visible once the first good fix arrives.
				sendMenuItem.setVisible(true);
				lastLocation = araLocation;
				addMarkersToMap(point, araLocation.getAddress());// 往地图上添加标记
			}
		}

	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		sendMenuItem = menu.add("发送位置");
		// 设置该菜单显示的一个位置，如果有剩余的位置就显示在活动栏，没有就显示在扩展菜单中。
		// 此方法的flags参数指定的常量有：SHOW_AS_ACTION_ALWAYS–he item should always be shown in the action bar.
		// SHOW_AS_ACTION_IF_ROOM–如果有足够多的位置，则显示到活动栏上面
		// SHOW_AS_ACTION_NEVER–永远不显示在活动栏上，仅仅显示到扩展菜单上
		sendMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		// 定位成功之前不可发送
		sendMenuItem.setVisible(lastLocation != null);

		// 设置菜单项的点击事件
		sendMenuItem
				.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
					@Override
					public boolean onMenuItemClick(MenuItem item) {
						sendLocation();
						return true;
					}
				});
		return true;
	}

	/**
	 * 发送位置
	 */
	public void sendLocation() {
		// Reuses the launching intent, adding latitude, longitude, city, district and address, and
		// returns it with RESULT_OK. It is reachable only from the send item, which is visible
		// only once lastLocation is set.
		Intent it = getIntent();
		it.putExtra("latitude", lastLocation.getLatitude());
		it.putExtra("longitude", lastLocation.getLongitude());
		it.putExtra("city", lastLocation.getCity());
		it.putExtra("district", lastLocation.getDistrict());
		it.putExtra("address", lastLocation.getAddress());
		setResult(RESULT_OK, it);
		finish();
		// Replaces the default transition with the top_out exit animation.
		overridePendingTransition(R.anim.not_change, R.anim.top_out);
	}

}
