/*
 * Settings screen that shows account and version labels plus link entries supplied by the server,
 * and routes each tapped row to a screen or an action. Server work, namely the update check, the
 * link menu and logout, runs on TDUtils background threads. Each reports back through the single
 * handler, whose what code picks the main-thread step: 0 for the update result, 1 for logout
 * success, -1 for logout failure and 2 to build the link menu. initViews runs from both onCreate
 * and onResume so labels track changes made elsewhere. The link menu is fetched only from
 * onCreate.
 */
package com.android.redwine.activitys.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.redwine.MainActivity;
import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.activitys.BindAccountActivity;
import com.android.redwine.activitys.CommonWebViewDetailsActivity;
import com.android.redwine.activitys.InvoteFriendActivity;
import com.android.redwine.activitys.NetShopActivty;
import com.android.redwine.activitys.login.ChangePswV2Activity;
import com.android.redwine.activitys.login.LoginV2Activity;
import com.android.redwine.activitys.settings.contact.ContactUsActivity;
import com.android.redwine.activitys.settings.persioninfo.ShowPersonInfoActivity;
import com.android.redwine.activitys.settings.qrcodes.MyQrcodeActivity;
import com.android.redwine.activitys.shop.ShopAddressListActivity;
import com.android.redwine.beans.SettingMenuInfoBean;
import com.android.redwine.beans.VersionBean;
import com.android.redwine.constans.C;
import com.android.redwine.constans.UpdateVersionDialog;
import com.android.redwine.services.UpdateService;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.UserInfoSaver;
import com.igexin.sdk.PushManager;
import com.qiyukf.unicorn.api.Unicorn;

import org.json.JSONObject;

import java.util.List;

public class WineSettingsActivity extends BaseActivity {

    /**
     * Login password read from UserInfoSaver each time initViews runs.
     */
    private String pwd;
    @FindId(R.id.tv_update)
    private TextView tv_update;
    @FindId(R.id.toolbar)
    private Toolbar mToolbar;
    @FindId(R.id.update_pwd_layout)
    private View     update_pwd_layout;
    @FindId(R.id.tv_change_pwd)
    private TextView tv_change_pwd;
    @FindId(R.id.version_txt)
    private TextView version_txt;

    /**
     * Created on the main thread, so every branch runs there even though the messages come from
     * TDUtils worker threads.
     */
    final Handler    handler = new Handler() {
                                 public void handleMessage(android.os.Message msg) {
                                     switch (msg.what) {
                                         // For a fetched VersionBean, UpdateService decides
                                         // whether it is newer than the installed build. A newer
                                         // version opens the update dialog, and otherwise an
                                         // up-to-date toast is shown.
                                         case 0:
                                             VersionBean bean = (VersionBean) msg.obj;
                                             UpdateService updateService = new UpdateService(
                                                     context);
                                             if (updateService.hasNewVersion(bean)) {
                                                 G.look("version url=="
                                                         + bean.getUrl());
                                                 showUpdateDialog(context, updateService, bean);
                                             } else {
                                                 G.toast(context, R.string.update_lastest);
                                             }
                                             break;
                                         case -1:
                                             G.toast(context, "注销失败，请重试");
                                             break;
                                         // Logout success. The push alias is unbound with the uid
                                         // before UserInfoSaver.clear, because clear is called
                                         // after every getUid. A broadcast then tells listeners
                                         // the login status changed, the login screen opens, the
                                         // Unicorn session and cache are cleared, and this screen
                                         // finishes.
                                         case 1:
                                             if (!G.isEmpty(UserInfoSaver
                                                     .getHuanxinName())) {
                                                 runOnUiThread(new Runnable() {
                                                     public void run() {
                                                     }
                                                 });
                                             }
                                             // 注销个推账号
                                             PushManager.getInstance().unBindAlias(
                                                     WineSettingsActivity.this,
                                                     UserInfoSaver.getUid(), true);
                                             // 注销本地账号
                                             UserInfoSaver.clear();
                                             G.toast(context, "已注销");
                                             sendBroadcast(new Intent(
                                                     "com.android.redwine.mainactivity.loginstatus.changed"));
                                             C.removeNums(WineSettingsActivity.this);
                                             G.startActivity(context,
                                                     LoginV2Activity.class);
                                             Unicorn.logout();
                                             Unicorn.clearCache();
                                             finish();
                                             break;
                                         // Builds the link rows from list, which getData fills
                                         // before it sends this message. The case then falls into
                                         // default, which does nothing.
                                         case 2:
                                             setHd();
                                         default:
                                             break;
                                     }
                                 };
                             };
    @FindId(R.id.rl_change)
    RelativeLayout   change;
    /**
     * Written by getData's worker thread and read by setHd on the main thread only after message 2
     * is sent.
     */
    List<SettingMenuInfoBean>        list;
    @FindId(R.id.frag_hd)
    private LinearLayout            frag_hd;
    /**
     * Asks the server for update info, parses its "data" object into a VersionBean and posts it as
     * what 0. Without network it does nothing and shows no dialog. The progress dialog is
     * dismissed on both the success and the failure path.
     */
    private void checkAppVersion() {
        if (NetAide.isNetworkAvailable(context)) {
            G.showPd(context);
            TDUtils.execute(new Runnable() {
                public void run() {
                    try {
                        HttpArgs args = new HttpArgs("User",
                                "getUpdateCode");
                        JSONObject obj = new JSONObject(
                                NetAide.getJSONByPara(args));
                        VersionBean version = MJsonUtils.getJsonBean(
                                VersionBean.class,
                                obj.getJSONObject("data"));
                        handler.obtainMessage(0, version).sendToTarget();
                        G.dismissProgressDialogInThread();
                    } catch (Exception e) {
                        e.printStackTrace();
                        G.dismissProgressDialogInThread();
                        // Any failure, such as no reply, a missing "data" object or a bad parse,
                        // is reported to the user as an error.
                        NetAide.NetExceptionManager.showException(context, e);
                    }

                }
            });
        }
    }
    /**
     * Fetches the link menu for the current uid. On failure it only logs, no message 2 is sent,
     * and setHd never runs.
     */
    private void getData(){
    	            if (NetAide.isNetworkAvailable(context)) {
            TDUtils.execute(new Runnable() {
                public void run() {
                    try {
                        HttpArgs args = new HttpArgs("User",
                                "getLinkMenu");
                        args.put("uid",UserInfoSaver.getUid());
                        list = MJsonUtils.getCommonList(SettingMenuInfoBean.class,
                        		NetAide.getJSONByPara(args));
                        handler.sendEmptyMessage(2);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Can run more than once per activity, from onCreate and again from onResume, so each label is
     * set from current saved values every time.
     */
    private void initViews() {
        AutoFindId.findId(context);
        registerFinishReceiver();
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);

        // The version name is saved here before getVersionName is read further down for the
        // tv_update label.
        UserInfoSaver.SaveVersionCode(context);
        UserInfoSaver.SaveVersionName(context);
        int isSet = UserInfoSaver.getIsSetPwd();

        // A value of 0 means no password has been set, so the row offers to add one. doClick uses
        // the same test to choose the isforget extra.
        if (isSet == 0) {
            tv_change_pwd.setText("新增密码");
        } else {
            tv_change_pwd.setText("修改密码");
        }

        pwd = UserInfoSaver.getLoginPwd();

        version_txt.setText(getString(R.string.version) + UpdateService.getCurrentVersionName(context));
        change.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
               
                G.startActivity(context, ShowPersonInfoActivity.class);
            }
        });
        // The version number is wrapped in a red font tag, which Html.fromHtml turns into styled
        // text.
        String text = "版本更新" + "(当前版本<font color='#D32323'>" +

                UserInfoSaver.getVersionName() +

                "</font>)";

        tv_update.setText(Html.fromHtml(text));
        // Adds the dot marker on the right when the static MainActivity.hasNewVersion flag is set.
        // Nothing here removes an existing marker.
        if (MainActivity.hasNewVersion) {
            tv_update.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.dot_up, 0);
        }
    }

    /**
     * Sends the device id to the server's logout call and posts what 1 on success or -1 on
     * failure. Exceptions go to NetExceptionManager without a handler message. Nothing happens
     * without network.
     */
    private void logout() {
        if (NetAide.isNetworkAvailable(context)) {
            TDUtils.execute(new Runnable() {
                public void run() {
                    try {
                        HttpArgs args = new HttpArgs("User", "logout");
                        args.put("deivcetoken", G.getDeviceId(context));
                        JSONResult result = new JSONResult(
                                NetAide.getJSONByPara(args));
                        if (result.isSuccess()) {
                            handler.sendEmptyMessage(1);
                        } else {
                            handler.sendEmptyMessage(-1);
                        }
                        G.dismissProgressDialogInThread();

                    } catch (Exception e) {
                        NetAide.NetExceptionManager.showException(context,
                                e);
                    }
                }
            });
        }
    }
    /**
     * Removes existing rows first so repeated calls do not duplicate entries. It then inflates one
     * row per bean, labelled with its menu name. An empty list leaves the container visible with
     * no rows.
     */
    final void setHd(){
         findViewById(R.id.frag_hd).setVisibility(View.VISIBLE);
      
         frag_hd.removeAllViews();
         for(final SettingMenuInfoBean bean:list){
        	final View view;
            view=LayoutInflater.from(context).inflate(R.layout.item_wine_settings_hd, null); 
            ((TextView) view
                      .findViewById(R.id.tv_text)).setText(bean.getMenuname());
          
           
           view.setOnClickListener(new View.OnClickListener() {						
				@Override
				public void onClick(View v) {
					G.look("CLICK");
					// Opens the link in CommonWebViewDetailsActivity, passing the bean's menu name
					// as "title" and its link as "url".
					startActivity(new Intent(
							context,
							CommonWebViewDetailsActivity.class)
							.putExtra(
									"title",
									bean.getMenuname()
									)
							.putExtra("url",
									bean.getLink()));
				}
			});
                // Added in list order, so rows appear in the order the server returned them.
                frag_hd.addView(view);
         }

    }
    /**
     * Static, so it needs the caller's context. It builds an UpdateVersionDialog around the
     * version and the service and shows it.
     */
    public static void showUpdateDialog(final Context context,
            UpdateService updateService, VersionBean version) {
        UpdateVersionDialog dialog = new UpdateVersionDialog(context, version,
                updateService);
        dialog.show();
    }

    /**
     * Dispatches taps by view id. Ids not matched here, and btn_update_log, do nothing.
     */
    public void doClick(View v) {
        switch (v.getId()) {
        	case R.id.rl_shop:
        		 G.startActivity(this, ShopAddressListActivity.class);
        		break;
        	case R.id.btn_invote:
        		startActivity(new Intent(context, InvoteFriendActivity.class).putExtra("settings", 1));
    			break;
        	case R.id.rl_connect:
        		// Opens NetShopActivty with a fixed page address as "url" and a fixed title. The
        		// rl_mi case below does the same for a different page and title.
        		startActivity(new Intent(context, NetShopActivty.class)
				.putExtra("url", "http://app.example/winewx.php?m=Home&a=index").putExtra("title", "关于软件"));
        		break;
        	case R.id.rl_wangzhan:
        		G.toCommApp(context);
        		break;
        	case R.id.rl_mi:
        		startActivity(new Intent(context, NetShopActivty.class)
				.putExtra("url", "http://app.example/winewx.php?m=Home&a=privacy").putExtra("title", "隐私说明"));
        		break;
        	case R.id.ll_bindweixin:
        		 startActivity(new Intent(context, BindAccountActivity.class));
        		break;
        	case R.id.btn_contact_us:	// 联系我们
	           G.startActivity(context, ContactUsActivity.class);

	            break;
            // 修改密码
            case R.id.update_pwd_layout:
                // With no password set (0), isforget is true, and otherwise it is false. Both
                // paths pass the saved login name as "phone".
                if (UserInfoSaver.getIsSetPwd() == 0) {
                    startActivity(new Intent(this, ChangePswV2Activity.class)
                            .putExtra("isforget", true).putExtra("phone", UserInfoSaver.getLoginName()));
                } else {
                    startActivity(new Intent(this, ChangePswV2Activity.class).putExtra(
                    		"isforget", false).putExtra("phone", UserInfoSaver.getLoginName()));
                }
                break;
            case R.id.update_version_layout:	// 版本更新
                // Shows a progress dialog and checks the server for a newer version, and the
                // handler's what 0 branch shows the result.
                checkAppVersion();
                break;
            case R.id.loginout_btn:
                // No confirmation is asked. The request starts as soon as there is network.
                logout();
                break;
            case R.id.btn_suggess_feedback:	// 意见反馈
            	G.startActivity(context, SuggestionFeedbackActivity.class);
                break;
            case R.id.btn_push_setting:		// 推送设置
            	G.startActivity(context, PushSettingsActivity.class);
                break;
            case R.id.btn_show_qrcode:         // 我的二维码
                G.startActivity(context, MyQrcodeActivity.class);
                break;
            case R.id.btn_update_log:
                break;
            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android calls onResume after onCreate, so on first start initViews runs twice. getData
        // runs only here, so the link menu loads once per creation.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wine_settings);
        initViews();
        getData();
    }


    @Override
    protected void onDestroy() {
        // Unregisters the finish receiver that initViews registers.
        super.onDestroy();
        unregisterFinishReceiver();
    }

    /**
     * Rerunning initViews refreshes the password label, the version text and the new-version
     * marker after returning from other screens.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initViews();
    }

}
