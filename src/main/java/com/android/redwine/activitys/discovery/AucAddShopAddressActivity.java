/*
 * Form for adding or editing a shop address and returning it to the caller. initViews binds the
 * views and registers a receiver for SETPROCITYAREA broadcasts, which fill province, city and
 * district and the place label. When an "infoBean" extra is present, it also pre-fills the fields.
 * The "保存" menu item validates the inputs and hands a ShopAddressInfoBean back as extra "addr"
 * with result code 1000, without a server call. The delete controls call deleteInfo, which sends
 * "Sales"/"delAddr" from a TDUtils Runnable and lets handler toast the outcome, broadcast
 * "com.refresh.address" and finish. saveInfo builds the same bean after posting
 * "Sales"/"editAddr".
 */
package com.android.redwine.activitys.discovery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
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
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.NetAide.NetExceptionManager;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.UserInfoSaver;
import com.android.redwine.utils.newutils.MDialogUtils;

import org.json.JSONObject;

/**
 * 添加地址见面
 */
public class AucAddShopAddressActivity extends BaseActivity {
    @FindId(2131296719)
    EditText et_name;
    @FindId(2131296727)
    EditText et_phone;
    @FindId(2131296717)
    EditText et_mobile;
    @FindId(2131296728)
    EditText et_place;
    @FindId(R.id.ll_deladdress)
    private LinearLayout ll_deladdress;
    @FindId(R.id.del)
    private Button del;

    @FindId(R.id.ll_deafult)
    private LinearLayout ll_deafult;
    @FindId(R.id.iv_choose)
    private ImageView iv_choose;
    /**
     * Created lazily in doClick and then reused; the receiver may drop it, so the next tap on
     * btn_place builds a fresh one.
     */
    ChooseProCityAreaDialog dialog;
    @FindId(R.id.btn_place)
    TextView btn_place;
    public static final String SETPROCITYAREA = "com.redwine.set.procityarea";
    @FindId(R.id.ll)
    private LinearLayout ll;
    /**
     * Filled from infoBean in edit mode or from a complete receiver broadcast; in add mode they
     * stay null until such a broadcast arrives.
     */
    String province, city, district;
    /**
     * Becomes true after the first complete selection; from then on, incomplete broadcasts no
     * longer discard the dialog.
     */
    boolean noSetNull = false;

    final private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String newProvince = intent.getStringExtra("province");
            String newCity = intent.getStringExtra("city");
            String newDistrict = intent.getStringExtra("district");
            // If any of the three extras is empty, the broadcast counts as incomplete: the stored
            // location and label are left unchanged, and the dialog is dropped only while no full
            // selection has been received yet.
            if (G.isEmpty(newProvince) || G.isEmpty(newCity) || G.isEmpty(newDistrict)) {
                if (!noSetNull) {
                    dialog = null;
                }
            } else {
                noSetNull = true;
                province = newProvince;
                city = newCity;
                district = newDistrict;
                btn_place.setText(province + " " + city + " " + district);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aucshop_address_add);
        initViews();
        // These run after initViews, so they override the VISIBLE set for edit mode; the delete
        // row and the default toggle end up hidden in both modes.
        ll_deladdress.setVisibility(View.GONE);
        ll_deafult.setVisibility(View.GONE);
    }

    /**
     * Name, place and mobile are required and phone is optional. For mobile only the length is
     * tested, so a 10-character entry is rejected and any 11 characters pass.
     */
    final boolean checkValide() {
        if (G.isEmpty(et_name) || G.isEmpty(et_place) || G.isEmpty(et_mobile)) {
            G.toast(context, "请将必填信息填写完整");
            return false;
        }
        // The if branch is empty, so only the else path, a length other than 11, has an effect.
        if (et_mobile.getText().length() == 11) {
        } else {
            G.toast(context, "您输入的手机号码不是11位");
            return false;
        }
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem item = menu.add("保存");
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem arg0) {
                if (checkValide()) {
                    ShopAddressInfoBean bean = new ShopAddressInfoBean();
                    bean.province = province;
                    bean.city = city;
                    bean.area = district;
                    bean.address = et_place.getText().toString();
                    bean.consignee = et_name.getText().toString();
                    bean.phone = et_phone.getText().toString();
                    bean.cellphone = et_mobile.getText().toString();
                    // The result code 1000 and the "addr" extra are what the caller reads. The
                    // bean is built only from the form and the selected location; isdef is not
                    // included.
                    setResult(1000, getIntent().putExtra("addr", bean));
                    finish();
                }
                return true;
            }
        });
        return true;
    }

    ShopAddressInfoBean infoBean;
    /**
     * Handles message 0 from deleteInfo carrying a JSONResult. Because the handler is built while
     * the activity is constructed, its toasts, broadcast and finish run on that thread instead of
     * the worker.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            if (msg.what == 0) {
                JSONResult jsonResult = (JSONResult) msg.obj;
                if (jsonResult.isSuccess()) {
                    G.toast(AucAddShopAddressActivity.this.context, "删除地址成功");
                    // Tells address lists to reload after a successful delete.
                    sendBroadcast(new Intent("com.refresh.address"));
                    finish();
                } else {
                    G.toast(AucAddShopAddressActivity.this.context, "地址删除失败");
                }
            }
            super.handleMessage(msg);
        };
    };

    /**
     * Returns silently when there is no network. Otherwise it shows a progress dialog and sends
     * bean.id as "addrid", so bean must be non-null. If the request throws, nothing is posted and
     * no toast appears.
     */
    final void deleteInfo(final ShopAddressInfoBean bean) {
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
                    args.put("addrid", bean.id + "");
                    String json = NetAide.getJSONByPara(args);
                    handler.obtainMessage(0, new JSONResult(json)).sendToTarget();
                } catch (Exception e) {
                }
                // Sits outside the try, so the progress dialog is dismissed after both success and
                // failure.
                G.dismissProgressDialog();
            }
        });
    }

    private void initViews() {
        AutoFindId.findId(context);
        // Re-reads ll directly after the annotation-based binding.
        ll = (LinearLayout) findViewById(R.id.ll);
        context.registerReceiver(receiver, new IntentFilter(SETPROCITYAREA));
        // A non-null bean selects edit mode: edit title, pre-filled fields and a stored location.
        // Null selects add mode.
        infoBean = (ShopAddressInfoBean) getIntent().getSerializableExtra("infoBean");
        Toolbar tool_bar = (Toolbar) findViewById(R.id.tool_bar);

        if (infoBean != null) {
            et_name.setText(infoBean.consignee);
            tool_bar.setTitle("修改地址");
            ll_deladdress.setVisibility(View.VISIBLE);
            et_mobile.setText(infoBean.cellphone);
            et_phone.setText(infoBean.phone);
            btn_place.setText(infoBean.province + " " + infoBean.city + " " + infoBean.area);
            // isdef 1 maps to loggin_cb_n, the same pairing the ll_deafult toggle uses.
            iv_choose.setImageResource(infoBean.isdef == 1 ? R.drawable.loggin_cb_n : R.drawable.loggin_cb);
            et_place.setText(infoBean.address);
            province = infoBean.province;
            city = infoBean.city;
            district = infoBean.area;

        } else {
            tool_bar.setTitle("添加地址");
            ll_deladdress.setVisibility(View.GONE);
        }
        setSupportActionBar(tool_bar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ablbar_goback);
        ll_deafult.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Flips isdef between 0 and 1 and swaps the check image to match.
                if (isdef == 0) {
                    iv_choose.setImageResource(R.drawable.loggin_cb_n);
                    isdef = 1;
                } else {
                    isdef = 0;
                    iv_choose.setImageResource(R.drawable.loggin_cb);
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

    /**
     * Only btn_place is handled: it reuses or creates the location dialog and shows it. Other ids
     * are ignored.
     */
    public void doClick(View v) {
        switch (v.getId()) {
        case R.id.btn_place:
            if (dialog == null) {
                dialog = new ChooseProCityAreaDialog(context);
            }
            dialog.show();
            break;

        default:
            break;
        }
    }

    /**
     * 0/1 flag sent as "isdef" by saveInfo; only clicks on ll_deafult change it.
     */
    int isdef = 0;

    /**
     * Posts every field, adding "addrid" only when editing so the request targets an existing
     * address. On status 1 it broadcasts the refresh and returns the same "addr" result as the
     * menu item. Otherwise it uses toastInThread because it is still on the worker.
     */
    private void saveInfo() {
        if (!NetAide.isNetworkAvailable(context)) {
            return;
        }
        MDialogUtils.showPd(context);
        TDUtils.execute(new Runnable() {
            @Override
            public void run() {
                try {

                    boolean isEdit = infoBean != null;
                    HttpArgs args = new HttpArgs("Sales", "editAddr");
                    args.put("uid", UserInfoSaver.getUid());
                    args.put("province", province);
                    args.put("city", city);
                    args.put("area", district);
                    args.put("address", et_place);
                    args.put("consignee", et_name);
                    args.put("cellphone", et_mobile);
                    args.put("phone", et_phone);
                    args.put("isdef", isdef + "");
                    if (isEdit) {
                        args.put("addrid", infoBean.id + "");
                    }
                    String json = NetAide.postJSONByPara(args);
                    JSONObject jb = new JSONObject(json);
                    // getInt throws if "status" is missing, which sends the flow to
                    // NetExceptionManager instead of the failure toast.
                    if (jb.getInt("status") == 1) {
                        sendBroadcast(new Intent("com.refresh.address"));
                        ShopAddressInfoBean bean = new ShopAddressInfoBean();
                        bean.province = province;
                        bean.city = city;
                        bean.area = district;
                        bean.address = et_place.getText().toString();
                        bean.consignee = et_name.getText().toString();
                        bean.phone = et_phone.getText().toString();
                        bean.cellphone = et_mobile.getText().toString();
                        setResult(1000, getIntent().putExtra("addr", bean));
                        finish();
                    } else {
                        G.toastInThread(context, isEdit ? "修改信息失败" : "保存信息失败");
                    }
                } catch (Exception e) {
                    NetExceptionManager.showException(context, e);
                }
                MDialogUtils.dismissProgressDialog();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Balances the registration in initViews so location broadcasts stop reaching a destroyed
        // activity.
        context.unregisterReceiver(receiver);
        super.onDestroy();
    }

}
