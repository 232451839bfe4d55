/*
 * Shows a company's location on an AMap 2D map. The launching intent supplies the company name,
 * street address and a "longitude,latitude" string; initData parses the pair, centres the camera
 * on it at zoom 17 and adds one marker whose info window opens at once. The activity is its own
 * info-window adapter, so the marker's popup is the custom layout built in getInfoWindow, and its
 * button hands the same coordinates to any app that handles geo URIs. The activity forwards its
 * lifecycle callbacks to the MapView.
 */
package com.android.redwine.activitys.settings.contact;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.AMap.InfoWindowAdapter;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;

public class CompanyMapActivity extends BaseActivity implements InfoWindowAdapter{
	@FindId(R.id.map)
    private MapView map;
	/**
	 * Taken from the MapView in initViews, which runs before initData; setUpMap would dereference
	 * null if that order were reversed.
	 */
	private AMap aMap;
	private String address;
	private String detailsAddress;
	private String name;
	/**
	 * Set only when the latlng extra is non-empty; the camera, the marker and the geo URI all read
	 * it after that point.
	 */
	LatLng latlng;
	
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.act_company_map);
		initViews();
		initData();
		// Passes the saved state to the MapView, which needs this call to initialise; the
		// lifecycle overrides at the end forward the remaining callbacks the same way.
		map.onCreate(bundle);
	}

	private void initData() {
		detailsAddress = getIntent().getStringExtra("address");
		name = getIntent().getStringExtra("companyName");
		address = getIntent().getStringExtra("latlng");
		detailsAddress = getIntent().getStringExtra("address");
		name = getIntent().getStringExtra("companyName");
		
		// 经纬度格式为 "经度,纬度"
		if(!G.isEmpty(address))
		{
			// For an extra of "116.40,39.90" the split gives ["116.40","39.90"], and LatLng gets
			// latitude 39.90 then longitude 116.40, matching its (latitude, longitude) order. A
			// string without a comma throws ArrayIndexOutOfBoundsException and a non-numeric part
			// throws NumberFormatException; neither is caught here.
			String  strAddress[] = address.split(",");
			
			latlng = new LatLng(
					Double.valueOf(strAddress[1]),Double.valueOf(strAddress[0]));
			// When the extra is empty this is skipped, so no adapter, camera move or marker is set
			// and the map keeps its default view.
			setUpMap();
		}
		
	}

	private void initViews() {
		AutoFindId.findId(context);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

		toolbar.setTitle(getEString("companyName"));
		setSupportActionBar(toolbar);
		// 设置返回键可用
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// 自定义返回图标
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.icon_back);
		
		aMap = map.getMap();

	}
	
	/** 设置amap属性 */
	private void setUpMap() {
		// 设置自定义信息窗口
		aMap.setInfoWindowAdapter(this);
		// 隐藏定位按钮
		aMap.getUiSettings().setMyLocationButtonEnabled(false);
		// 可视化缩放控件ZoomControl
		aMap.getUiSettings().setZoomControlsEnabled(true);
		// 移动镜头到公司位置
		CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(latlng,17);
		aMap.moveCamera(cameraUpdate);
		// 添加marker
		addMarkersToMap();// 往地图上添加marker
	}
	
	/**
	 * 往地图上添加marker
	 */
	private void addMarkersToMap() {
		drawMarkers();
	}
	
	/** 绘制addmarker */
		public void drawMarkers() {
				// An anchor of 0.5,0.5 centres the icon on the point. Title and snippet carry name
				// and detailsAddress, which getInfoWindow reads back from the marker to fill its
				// popup.
				Marker marker = aMap.addMarker(new MarkerOptions()
				.position(latlng)
				.anchor(0.5f,0.5f)
				.title(name)
				.snippet(detailsAddress)
				.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_person))
				.draggable(true));
				marker.showInfoWindow();// 设置默认显示一个infowinfow	
		}
	
	
	@Override
	public View getInfoContents(Marker marker) {
		// Returning null is harmless here because getInfoWindow always supplies a complete view,
		// and AMap then uses that view instead of the default frame.
		return null;
	}
	
	
	@Override
	public View getInfoWindow(final Marker marker) {
		
		// Inflated fresh, with no parent, on every popup request, so each call builds and wires a
		// new view tree.
		View inflatView = getLayoutInflater().inflate(R.layout.amap_popup_layout, null);
		String title = marker.getTitle();
		TextView titleUi = (TextView) inflatView.findViewById(R.id.name_txt);
		SpannableString titleText = new SpannableString(title); 
		// The white span runs from 0 to the full length of the text, so the whole title is
		// coloured. The snippet below gets the same treatment.
		titleText.setSpan(new ForegroundColorSpan(Color.WHITE), 0, titleText.length(),0);
		titleUi.setTextSize(15.f); 
		titleUi.setText(titleText);
		
		String snippet = marker.getSnippet();
		TextView snippetUi = (TextView) inflatView.findViewById(R.id.address_txt);
		SpannableString SnippeText = new SpannableString(snippet); 
		SnippeText.setSpan(new ForegroundColorSpan(Color.WHITE),0,SnippeText.length(),0);
		snippetUi.setTextSize(12.f); 
		snippetUi.setText(SnippeText);
		ImageButton button = (ImageButton) inflatView.findViewById(R.id.start_amap_app);
		// 调起地图应用
		button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try {
				// With the example above the URI is geo:39.9,116.4, and the system chooses the map
				// app. If no app can handle it, startActivity throws and the catch shows a toast
				// instead.
				Uri geoUriData = Uri.parse("geo:" + latlng.latitude + "," + latlng.longitude);
				Intent routeMapAction = new Intent(Intent.ACTION_VIEW,geoUriData);
				startActivity(routeMapAction);
				}catch(Exception e){
					G.toast(context,"\u60a8\u7684\u624b\u673a\u6ca1\u6709\u5730\u56fe\u5e94\u7528");
				}
			}
		});
		
		
		return inflatView;
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Each lifecycle call reaches the MapView after the activity's own super call.
		map.onDestroy();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		map.onPause();
	}
	@Override
	protected void onResume() {
		super.onResume();
		map.onResume();
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Stores the map's state in the same bundle that onCreate later passes back to
		// map.onCreate.
		map.onSaveInstanceState(outState);
	}
}
