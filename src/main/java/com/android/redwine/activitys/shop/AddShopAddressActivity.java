/*
 * Lets the user add a new shipping address, or edit or delete one passed in as the "infoBean"
 * extra. The region comes from a ChooseProCityAreaDialog through a broadcast on SETPROCITYAREA.
 * The receiver, registered in initViews and unregistered in onDestroy, copies it into province,
 * city and district. Saving checks the fields, then sends one editAddr request on a worker thread,
 * adding addrid only when editing. Deleting sends delAddr and passes its result to the main-thread
 * handler. Both paths broadcast "com.refresh.address" on success and finish the activity.
 */
package com.android.redwine.activitys.shop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.beans.ShopAddressInfoBean;
import com.android.redwine.constans.ChooseProCityAreaDialog;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.UserInfoSaver;
import com.android.redwine.utils.newutils.MDialogUtils;

import org.json.JSONObject;

public class AddShopAddressActivity extends BaseActivity{

	@FindId(R.id.et_name)
	EditText et_name;
	@FindId(R.id.et_place)
	EditText et_place;
	@FindId(R.id.et_mobile)
	EditText et_mobile;
	@FindId(R.id.et_phone)
	EditText et_phone;
	@FindId(R.id.btn_place)
	TextView btn_place;
	@FindId(R.id.iv_choose)
	ImageView iv_choose;

	/**
	 * Becomes true after the first complete region arrives. Until then, an incomplete broadcast
	 * drops the cached dialog, so doClick builds a fresh one the next time.
	 */
	boolean noSetNull = false;
	String province;
	String city;
	String district;

	/**
	 * Created lazily in doClick and reused on later clicks; the receiver may reset it to null.
	 */
	ChooseProCityAreaDialog dialog;

	/**
	 * Action the receiver listens for; a sender supplies the string extras "province", "city" and
	 * "district".
	 */
	public static final String SETPROCITYAREA = "com.redwine.set.procityarea";
	/**
	 * Receives the picker's choice. The three values are stored and btn_place updated only when
	 * the set is complete.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String newProvince = intent.getStringExtra("province");
			String newCity = intent.getStringExtra("city");
			String newDistrict = intent.getStringExtra("district");
			if (G.isEmpty(newProvince)||G.isEmpty(newCity)||G.isEmpty(newDistrict)) {
				if (!noSetNull) {
					dialog = null;
				}
			}else{
				noSetNull = true;
				province = newProvince;
				city = newCity;
				district = newDistrict;
				btn_place.setText(province+" "+city+" "+district);
			}
		}
	};
	@FindId(R.id.ll)
	private LinearLayout ll;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addshopaddress);
		initViews();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuItem save = menu.add(Html.fromHtml("<font color='#333333' >保存</font>"));
		save.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		save.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

			@Override
			public boolean onMenuItemClick(MenuItem item) {
				if (checkValide()) {
					saveInfo();
				}
				return true;
			}
		});
		return true;
	}

	/**
	 * Name, detailed address and mobile must be non-empty, and the mobile must be exactly 11
	 * characters. A 10-digit number, for example, shows a toast and returns false, so saveInfo is
	 * never called. The phone field and the region are not checked here.
	 */
	final boolean checkValide(){
		if(G.isEmpty(et_name)|| G.isEmpty(et_place)|| G.isEmpty(et_mobile)){
			G.toast(context, "请将必填信息填写完整");
			return false;
		}else if (et_mobile.getText().length()!=11) {
			G.toast(context,"您输入的手机号码不是11位");
			return false;
		}
		return true;
	}

	@FindId(R.id.ll_deafult)
	private LinearLayout ll_deafult;
	ShopAddressInfoBean infoBean;
	@FindId(R.id.ll_deladdress)
	private LinearLayout ll_deladdress;
	@FindId(R.id.del)
	private Button del;

	/**
	 * Only what 0 is handled, and it carries the delete result. A request that throws posts
	 * nothing; its failure is reported from the worker thread.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if (msg.what==0) {
				// msg.obj is the JSONResult that deleteInfo built from the delAddr response.
				if (((JSONResult) msg.obj).isSuccess()) {
					G.toast(context, "删除地址成功");
					sendBroadcast(new Intent("com.refresh.address"));
					finish();
				}else{
					G.toast(context, "地址删除失败");
				}
			}
			super.handleMessage(msg);
		};
	};
	
	/**
	 * Returns without a message when the network is unavailable. bean is dereferenced on the
	 * worker thread; it is infoBean, which is null only in add mode, where ll_deladdress is
	 * hidden.
	 */
	final void deleteInfo(final ShopAddressInfoBean bean){
		if (!NetAide.isNetworkAvailable(context)) {
			return;
		}
		G.showPd(context);
		TDUtils.execute(new Runnable() {
			
			@Override
			public void run() {
				try {
					HttpArgs args = new HttpArgs("Sales", "delAddr");
					args.put("uid", UserInfoSaver.getUid());
					args.put("addrid", bean.id+"");
					handler.obtainMessage(0, new JSONResult(NetAide.getJSONByPara(args))).sendToTarget();
				} catch (Exception e) {
					NetAide.NetExceptionManager.showException(context, e);
				}
				// Reached on both the success path and the exception path, so the progress dialog
				// shown above is dismissed either way.
				G.dismissProgressDialog();
			}
		});
	}
	
	
	
	private void initViews() {
		// The @FindId fields are used below with no other assignment, so this call is what fills
		// them.
		AutoFindId.findId(context);
		this.ll = (LinearLayout) findViewById(R.id.ll);
		this.context.registerReceiver(receiver, new IntentFilter(SETPROCITYAREA));
		// Null when adding. When present, the form is prefilled and saveInfo sends its id as
		// addrid.
		infoBean = (ShopAddressInfoBean) getIntent().getSerializableExtra("infoBean");
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		if (infoBean!=null) {
			et_name.setText(infoBean.consignee);
			toolbar.setTitle("修改地址");
			ll_deladdress.setVisibility(View.VISIBLE);
			et_mobile.setText(infoBean.cellphone);
			et_phone.setText(infoBean.phone);
			btn_place.setText(infoBean.province+" "+infoBean.city+" "+infoBean.area);
			iv_choose.setImageResource(infoBean.isdef==1?R.drawable.choose_address_default_selected:R.drawable.choose_address_default_select);
			// keep the default flag in step with the shown state
			isdef = infoBean.isdef==1?1:0;
			et_place.setText(infoBean.address);
			
			// Seeding the region from the bean lets an edit be saved without reopening the picker.
			province = infoBean.province;
			city = infoBean.city;
			district = infoBean.area;
		}else{
			toolbar.setTitle("添加地址");
			ll_deladdress.setVisibility(View.GONE);
		}
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.nav_back);
		
		// Each tap flips isdef between 0 and 1 and swaps the icon to match.
		ll_deafult.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isdef==0) {
					iv_choose.setImageResource(R.drawable.choose_address_default_selected);
					isdef = 1;
				}else{
					isdef = 0;
					iv_choose.setImageResource(R.drawable.choose_address_default_select);
				}
			}
		});
		
		ll_deladdress.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				G.look("dellllllllllllll");
				deleteInfo(infoBean);
			}
		});
		
		del.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				G.look("dellllllllllllll");
				deleteInfo(infoBean);
			}
		});
	}
	
	final void saveInfo(){
		if (!NetAide.isNetworkAvailable(context)) {
			return;
		}
		MDialogUtils.showPd(context);
		TDUtils.execute(new Runnable() {
			@Override
			public void run() {
				try{
					// Computed once, so the request's addrid and the failure toast agree on edit
					// versus add.
					boolean modifyAddress = infoBean!=null;
					HttpArgs args = new HttpArgs("Sales", "editAddr");
					args.put("uid", UserInfoSaver.getUid());
					args.put("province", province);
					args.put("city", city);
					args.put("area", district);
					args.put("address", et_place);
					args.put("consignee", et_name);
					args.put("cellphone", et_mobile);
					args.put("phone", et_phone);
					args.put("isdef", isdef+"");

					if (modifyAddress) {
						args.put("addrid", infoBean.id+"");
					}
					JSONObject object = new JSONObject(NetAide.postJSONByPara(args));
					// Only status 1 counts as success. The returned data is parsed into a bean and
					// broadcast as the chosen address, after the list-refresh broadcast, and then
					// the activity finishes.
					if (object.getInt("status")==1) {
						sendBroadcast(new Intent("com.refresh.address"));
						// This local bean shadows the field; the field itself is left unchanged.
						ShopAddressInfoBean infoBean = MJsonUtils.getJsonBean(ShopAddressInfoBean.class, object.getJSONObject("data"));
						context.sendBroadcast(new Intent("com.android.redwine.activitys.shop.address.choosed").putExtra("addr", infoBean));
						finish();
					}else{
						G.toastInThread(context, modifyAddress ? "修改信息失败":"保存信息失败");
					}
				}catch(Exception e){
					NetAide.NetExceptionManager.showException(context, e);
				}
				MDialogUtils.dismissProgressDialog();
			}
		});
	}
	
	/**
	 * 1 marks the address as the default. It is sent as "isdef" and toggled by the ll_deafult row.
	 */
	int isdef = 0;
	/**
	 * For btn_place, opens the region picker, creating it only when no cached dialog exists.
	 */
	public void doClick(View view){
		if (view.getId()==R.id.btn_place) {
			if (dialog==null) {dialog = new ChooseProCityAreaDialog(context);}
			dialog.show();
		}
	}

	@Override
	protected void onDestroy() {
		// Pairs with the registration in initViews, so the receiver does not outlive the activity.
		context.unregisterReceiver(receiver);
		super.onDestroy();
	}
}
