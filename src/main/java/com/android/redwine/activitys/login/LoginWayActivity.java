/*
 * Offers the login routes: password or code login, one-tap login, and WeChat authorization.
 * Password and code login both open LoginV2Activity, with type 1 or 2. click and onClick carry the
 * same switch, so views wired either way act alike. A successful login result reaches
 * dealLoginSuccess through handler message 1. It saves the user, binds the push alias, requests
 * push settings, then either broadcasts a login-status change or starts MainActivity. The
 * lifecycle callback methods only log or do nothing.
 */
package com.android.redwine.activitys.login;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;

import com.android.redwine.MainActivity;
import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.beans.UserInfoBean;
import com.android.redwine.services.CommonService;
import com.android.redwine.utils.AppContants;
import com.android.redwine.utils.G;
import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.UserInfoSaver;
import com.orhanobut.logger.Logger;
import com.igexin.sdk.PushManager;
import com.pelsalix.rouge.activity.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;

/**
 * 登录之前的界面
 */
public class LoginWayActivity extends BaseActivity implements Application.ActivityLifecycleCallbacks, View.OnClickListener {
  /**
   * Created and registered with WXEntryActivity.APP_ID in onCreate; registration must come before
   * sendReq in the WeChat branch.
   */
  private IWXAPI api;
  /**
   * The user last parsed from a login response's data object.
   */
  private UserInfoBean user;

  private String cid;
  private boolean isready = false;
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_login_way);
    api = WXAPIFactory.createWXAPI(this, WXEntryActivity.APP_ID);
    api.registerApp(WXEntryActivity.APP_ID);
    findViewById(R.id.img_back).setOnClickListener(this);
    findViewById(R.id.tv_sign).setOnClickListener(this);
    findViewById(R.id.tv_login).setOnClickListener(this);
    findViewById(R.id.tv_login_code).setOnClickListener(this);
    findViewById(R.id.tv_wechat).setOnClickListener(this);
  }

  /**
   * Message what 1 carries a login JSONResult: success goes to dealLoginSuccess, failure shows the
   * server's msg. Message what 2 runs onelogin again.
   */
  private Handler handler = new Handler() {
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      switch (msg.what) {
        case 1:
          JSONResult mresult = (JSONResult) msg.obj;
          if (mresult.isSuccess()) {
            dealLoginSuccess(mresult);
          } else {
            G.toast(context, mresult.getMsg());
          }

          break;
        case 2:
          // 重新调用一键登录
          Log.d("LoginWayActivity","重复调用onelogin");
          onelogin();
          break;
      }
    }
  };

  final void dealLoginSuccess(JSONResult mresult) {
    Logger.d((Object) "登录成功");
    try {
      // The "data" object is mapped onto UserInfoBean. A JSONException shows the failure toast and
      // leaves this activity open.
      user = MJsonUtils.getJsonBean(
              UserInfoBean.class, mresult.getObj().getJSONObject("data"));
      UserInfoSaver.saveUserInfo(user);
      // Runs after saveUserInfo because the alias is read back as UserInfoSaver.getUid().
      PushManager.getInstance().bindAlias(this, UserInfoSaver.getUid());
      CommonService.getPushSetting(context);


      G.toast(context, getString(R.string.login_success));
      G.closeKeyboard(context);
      // When AppContants.isConfilct is set, MainActivity is started and the flag is reset.
      // Otherwise a broadcast with the login-status action is sent for whatever receiver is
      // listening.
      if (!AppContants.isConfilct) {
        sendBroadcast(new Intent("com.android.redwine.mainactivity.loginstatus.changed"));
      } else {

        G.startActivity(context, MainActivity.class);
        AppContants.isConfilct = false;
      }
      finish();
    } catch (JSONException e) {
      G.toast(context, getString(R.string.failure_login));
      G.closeKeyboard(context);
      e.printStackTrace();
    }
  }

  // 一键登录
  final void onelogin() {
    // 显示进度框失败时忽略
    try {
      G.showPd(this);
    }catch (Exception e){

    }


    // Both READ_PHONE_STATE and fine location must be granted. If either is missing, all three
    // permissions are requested with request code 1; when both are granted the method only logs.
    int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
    int finelocation = ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
    if (permissionCheck == PackageManager.PERMISSION_GRANTED&&finelocation == PackageManager.PERMISSION_GRANTED) {
      Log.d("LoginWayActivity","onelogin");
    } else {
      ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE,Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
    }
  }

  @Override
  public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    Log.e("LoginWayActivity", "onActivityCreated");
  }

  @Override
  public void onActivityStarted(Activity activity) {
    Log.e("LoginWayActivity", "onActivityStarted");
  }


  @Override
  public void onActivityResumed(Activity activity) {
    Log.e("LoginWayActivity", "onActivityStarted");
  }

  @Override
  public void onActivityPaused(Activity activity) {

  }

  @Override
  public void onActivityStopped(Activity activity) {

  }

  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

  }

  @Override
  public void onActivityDestroyed(Activity activity) {

  }

  /**
   * Same switch as onClick, kept in step with it.
   */
  public void click(View v) {
    switch (v.getId()) {
      case R.id.img_back:
        finish();
        break;
      case R.id.tv_login:
        // tv_login passes type 1 and tv_login_code passes type 2 to the same LoginV2Activity; each
        // branch finishes this screen.
        startActivity(new Intent(this, LoginV2Activity.class).putExtra("type", 1));
        finish();
        break;
      case R.id.tv_login_code:
        startActivity(new Intent(this, LoginV2Activity.class).putExtra("type", 2));
        finish();
        break;
      case R.id.tv_sign:
        onelogin();
        break;
      case R.id.tv_wechat:
        // The request is sent only when G.checkAppExist finds the com.tencent.mm package. The
        // scope asks for user-info authorization, and the state string is returned with the SDK's
        // response, which is not delivered to this activity, so it finishes at once.
        if (G.checkAppExist(this, "com.tencent.mm", true)) {
          SendAuth.Req req = new SendAuth.Req();
          req.scope = "snsapi_userinfo";
          req.state = "wechat_sdk_demo_test";
          api.sendReq(req);
          finish();
        }
        break;
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.img_back:
        finish();
        break;
      case R.id.tv_login:
        startActivity(new Intent(this, LoginV2Activity.class).putExtra("type", 1));
        finish();
        break;
      case R.id.tv_login_code:
        startActivity(new Intent(this, LoginV2Activity.class).putExtra("type", 2));
        finish();
        break;
      case R.id.tv_sign:
        onelogin();
        break;
      case R.id.tv_wechat:
        if (G.checkAppExist(this, "com.tencent.mm", true)) {
          SendAuth.Req req = new SendAuth.Req();
          req.scope = "snsapi_userinfo";
          req.state = "wechat_sdk_demo_test";
          api.sendReq(req);
          finish();
        }
        break;
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }
}
