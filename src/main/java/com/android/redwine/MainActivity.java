package com.android.redwine;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.redwine.activitys.AddAttentionActivity;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.activitys.LoadingActivity;
import com.android.redwine.activitys.NetShopActivty;
import com.android.redwine.activitys.NewArticleDetailsActivity;
import com.android.redwine.activitys.TakePhotoActivity;
import com.android.redwine.activitys.discovery.AuctionNewDetailsActivity;
import com.android.redwine.activitys.discovery.CommunitySearchActivity;
import com.android.redwine.activitys.discovery.QuestionListActivity;
import com.android.redwine.activitys.jiuyun.NewMiaoFaFragment;
import com.android.redwine.activitys.jiuyun.NewShanGouFragment;
import com.android.redwine.activitys.login.LoginV2Activity;
import com.android.redwine.activitys.message.ShowNoticeActivity;
import com.android.redwine.activitys.mine.MailActivity;
import com.android.redwine.activitys.new0808.PostDetailsActivity;
import com.android.redwine.activitys.new0808.PublishPostActivity;
import com.android.redwine.activitys.new0808.fragment.NewHome08080Fragment;
import com.android.redwine.activitys.shop.ShopOrderDetailsNewActivity;
import com.android.redwine.activitys.topic.TopicDetailsActivityff;
import com.android.redwine.activitys.wineparty.ExhibitionDetailsActivity;
import com.android.redwine.activitys.wineparty.WinePartyDetailsActivity;
import com.android.redwine.beans.AuctionInfoBean;
import com.android.redwine.beans.NoticeBean;
import com.android.redwine.beans.PushInfoBean;
import com.android.redwine.beans.ShopOrderInfoBean;
import com.android.redwine.beans.StartPageBean;
import com.android.redwine.beans.WinePartyInfoBean;
import com.android.redwine.broadcasts.LoginReceiverHelper;
import com.android.redwine.constans.C;
import com.android.redwine.constans.PraiseHelper;
import com.android.redwine.constans.RemarkUtils;
import com.android.redwine.fragments.New0808HotAndAttenFragment;
import com.android.redwine.fragments.SnailMineFragment;
import com.android.redwine.services.LoginService;
import com.android.redwine.sql.TopUserSql;
import com.android.redwine.sql.WuraoUserSql;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.ConfilctAlertDialog;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.PrefUtils;
import com.android.redwine.utils.RUtils;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.UserInfoSaver;
import com.android.redwine.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 主页面
 */
public class MainActivity extends BaseActivity implements LoginReceiverHelper.LoginStateChange {
    public static final String refreshMessageCount = "com.refresh.message";// 刷新消息页面
    public static final String ACTION_ADD_PINJ="com.android.redwine.add.pingjian";
    public static final String MAKE_MESSAGE_TOP = "com.android.messagepagefragment.top";
    public static final String CANCEL_MESSAGE_TOP = "com.android.messagepagefragment.cancel.top";
    public static final String CHOOSE_MESSAGE_PAGE = "com.android.redwine.choose.message.page";
    public static final String HOME_TAG_1 = "hometag1";
    public static final String HOME_TAG_2 = "hometag2";
    public static final String HOME_TAG_3 = "hometag3";
    public static final String HOME_TAG_4 = "hometag4";
    public static final String ACTION_DO_ZAN_OR_COMMENT = "com.android.redwine.zanorcomment";//点赞或评论
    public static final String ACTION_CHANGE_HEADICON = "com.android.redwine.update.headicon";//更改头像
    public static final String CHANGE_TOP_BEIJING = "com.android.redwine.change.topimage";//通过广播改变顶部背景
    public static final String WURAO_USER_ACTION = "com.android.messagepagefragment.wurao.user";
    public static final String TUISONGNUMS = "com.tuisong.nums";//推送消息的数量
    public static final String SaveHOMESHOWstate = "com.save.show.state";//首页显示模块状态保存
    public static boolean hasNewVersion;
    public static boolean isCelestailsEnable;
    private String backimg;
    @FindId(R.id.content)
    private FrameLayout content;
    @FindId(R.id.tv_addperson)
    private TextView tv_addperson;
    @FindId(R.id.ll_other)
    private LinearLayout ll_other;
    @FindId(R.id.img_close)
    public ImageView img_close;
    @FindId(R.id.img_jsfh)
    public ImageView img_jsfh;
    @FindId(R.id.tv_search)
    public TextView tv_search;
    @FindId(R.id.ll_search)
    public LinearLayout ll_search;
    @FindId(R.id.ll)
    private LinearLayout ll;
    @FindId(R.id.rl)
    private RelativeLayout rl;
    @FindId(R.id.bll_1)
    private FrameLayout bll_1;// 主页
    @FindId(R.id.bll_2)
    private LinearLayout bll_2;
    @FindId(R.id.bll_3)
    private RelativeLayout bll_3;
    @FindId(R.id.bll_4)
    private LinearLayout bll_4;// 我的
    @FindId(R.id.ctv_1)
    CheckedTextView ctv_1;//首页
    @FindId(R.id.ctv_2)
    private CheckedTextView ctv_2;
    @FindId(R.id.ctv_3)
    private CheckedTextView ctv_3;
    @FindId(R.id.ctv_4)
    private CheckedTextView ctv_4;//我的
    @FindId(R.id.tv_post)
    private TextView tv_post;
    @FindId(R.id.mTabLayout)
    private TabLayout mTabLayout;
    @FindId(R.id.bottomunRead_txt)
    private TextView bottomunRead_txt;//底部消息数量提醒
    private FragmentManager mFragmentManager;
    private RefreshMsgNumsBroadcastReceiver mBroadcastReceiver;
    private LoginReceiverHelper helper;
    PraiseHelper praHelper;
    /**
     * This handler is created on the main thread, so it runs delayed tasks there. A message with
     * what 0 refreshes the bottom badge; other values are ignored.
     */
    final Handler handler = new Handler(){
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0:
                    getMessageNum();
                    break;
                default:
                    break;
            }
        }
    };
    private boolean isShowButton = true;
    private String curTag = "";
    List<String> wurao = new ArrayList<String>();
    private boolean isHomeShowState = false;
    private NewShanGouFragment squreFragment;
    private NewMiaoFaFragment shopOrderListFragment;//俩个Fragment
    Dialog dialog;
    private StartPageBean startPageBean;//启动页面
    private TopUserSql topSql;//顶端表
    private BroadcastReceiver Wuraoreceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    };

    WuraoUserSql wuraoSql;
    private boolean isSendBroad = false;// 是否发送广播

    private void initTalk(){
        topSql= new TopUserSql(context);//顶端表
        IntentFilter filter;
        filter = new IntentFilter(WURAO_USER_ACTION);
        registerReceiver(Wuraoreceiver, filter);
    }

    private void initRegister(){

    }

    private void initViews() {
        wuraoSql = new WuraoUserSql(context);
        wurao = wuraoSql.getWuraoUser(UserInfoSaver.getUid());
        /**
         * 通信相关
         */
        initRegister();
        // The @FindId fields are bound here, so this call must run before trun2First and any other
        // code that touches views.
        AutoFindId.findId(context);
        // mFragmentManager must be set before trun2First, because turn2Fragment and
        // hideAllFragment use it.
        mFragmentManager = getSupportFragmentManager();
        praHelper=new PraiseHelper(context);//点赞工具
        praHelper.saveFirstTime();
        // initTalk runs 3000 ms after startup. Until then topSql is null, and WURAO_USER_ACTION
        // broadcasts are not received.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                initTalk();
            }
        }, 3000);
        RemarkUtils.saveFromServer(context);
        /**
         * 版本更新
         */
        checkAppVersion();//检测App版本
        trun2First();
    }

    /**
     * 重置底部导航
     */
    private void resumeBottomBar() {
        img_jsfh.setVisibility(View.VISIBLE);
        ctv_1.setChecked(false);
        ctv_2.setChecked(false);
        ctv_3.setChecked(false);
        ctv_4.setChecked(false);
    }

    /**
     * 签到框
     */
    final void showSignDialog(int days) {
        // Values above 7 show no dialog at all. Rows "ll1" to "ll<days>" are looked up by id name
        // and highlighted; for example, days = 3 colours ll1, ll2 and ll3. Zero or negative days
        // shows the dialog with nothing highlighted.
        if (days > 7) {
            return;
        }
        dialog = new Dialog(context, R.style.day_dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_sign, null);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        for (int i = 1; i <= days; i++) {
            LinearLayout ll = (LinearLayout) view.findViewById(AutoFindId.getViewId("ll" + i));
            ll.setBackgroundColor(RUtils.getColor(context, R.color.yellow_));
            for (int j = 0; j < ll.getChildCount(); j++) {
                View childAt = ll.getChildAt(j);
                if (childAt instanceof TextView) {
                    ((TextView) childAt).setTextColor(Color.WHITE);
                } else if (childAt instanceof ImageView) {
                    ((ImageView) childAt).setVisibility(View.VISIBLE);
                }
            }
        }
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 延迟检测签到
     */
    private void toCheckSign() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                checkSign();
            }
        }, 1500);
    }

    /**
     * 检测签到
     */
    final void checkSign() {
        if (NetAide.isNetworkAvailable(context)) {
            TDUtils.execute(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
    }

    /**
     * 在主线程处理签到结果
     */
    final void setSign(final boolean signed, final int days) {
        // Sign results come from a worker thread, so the dialog is posted to the UI thread, and it
        // only appears when signed is true.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (signed) {
                    showSignDialog(days);
                }
            }
        });
    }

    /**
     * 签到
     */
    final void sign() {
        if (NetAide.isNetworkAvailable(context)) {
            G.showPd(context);
            TDUtils.execute(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
    }

    private void toSign() {
        if (NetAide.isNetworkAvailable(context)) {
            // The worker thread only schedules toCheckSign, which posts checkSign on the main
            // handler after 1500 ms; checkSign then goes back to a worker thread.
            TDUtils.execute(new Runnable() {
                @Override
                public void run() {
                    toCheckSign();
                }
            });
        }
    }

    /**
     * 检测用户信息是否被禁用
     */
    private void checkUserInfoDiabled() {
        if (NetAide.isNetworkAvailable(context)) {
            TDUtils.execute(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
    }

    /**
     * 显示冲突的提示
     */
    final void showConflictDialog() {
        String curTime = new SimpleDateFormat("HH:mm")
                .format(new Date());

        ConfilctAlertDialog.Builder builder = new ConfilctAlertDialog.Builder(
                context);
        builder.setTitle(getString(R.string.confict_onlineTitle));
        builder.setMessage(getString(R.string.confict_online_msg_first)
                + Html.fromHtml("<b>" + curTime + "</b>")
                + getString(R.string.confict_online_msg_second));
        builder.setPositiveButton(R.string.confict_close_btn, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // This keeps the activity alive and moves the whole task to the background.
                dialog.dismiss();
                moveTaskToBack(true);
            }
        });
        builder.setNegativeButton(R.string.confict_reLogin_btn, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The main screen is finished before login is opened, so going back from login
                // does not return here.
                dialog.dismiss();
                finish();
                startActivity(new Intent(context, LoginV2Activity.class));
            }
        });
        builder.create().show();


    }

    /**
     * 软件内部通知推送
     */
    private void dealGeTuisong(PushInfoBean bean) {
        G.look(bean.getType() + "");
        // This method switches on msg_type, while the log line above prints getType() and
        // dealHuanxinTuisong switches on getType(). The bean must not be null.
        switch (bean.msg_type) {
            // 发布的文章
            default:
                Log.e("MVT", "receiver  资讯");
                Intent intent1 = new Intent(context, NewArticleDetailsActivity.class);
                intent1.putExtra("id", bean.getDataid());
                startActivity(intent1);
                break;
            // 通知
            case 100:
                Intent intent = new Intent(context, ShowNoticeActivity.class);
                NoticeBean infoBean1 = new NoticeBean();
                infoBean1.id = bean.getDataid();
                intent.putExtra("noticeBean", infoBean1);
                startActivity(intent);
                break;
            // 活动即展会
            case 102:
                WinePartyInfoBean wineBean = new WinePartyInfoBean();
                // dataid must be numeric for types 102 and 103; otherwise parseInt throws
                // NumberFormatException.
                wineBean.id = Integer.parseInt(bean.getDataid());
                wineBean.title = bean.getMessage();
                wineBean.SourceInfo = bean.sourceinfo;
                Intent i;
                // A SourceInfo of 2 opens an exhibition; every other value opens a wine party.
                if (wineBean.SourceInfo == 2) {
                    i = new Intent(context, ExhibitionDetailsActivity.class);
                } else {
                    i = new Intent(context, WinePartyDetailsActivity.class);
                }
                i.putExtra("infoBean", wineBean);
                startActivity(i);
                break;
            case 103:
                AuctionInfoBean Ainfobean = new AuctionInfoBean();
                Ainfobean.setId(Integer.parseInt(bean.getDataid()));
                Intent Aintent = new Intent(context, AuctionNewDetailsActivity.class);
                Aintent.putExtra("infoBean", Ainfobean);
                startActivity(Aintent);
                break;
            case 104:
                ShopOrderInfoBean Oinfobean = new ShopOrderInfoBean();
                Oinfobean.setId(bean.getDataid());
                Intent Ointent = new Intent(context, ShopOrderDetailsNewActivity.class);
                Ointent.putExtra("infoBean", Oinfobean);
                startActivity(Ointent);
                break;
            // Types 107, 109 and 110 all open MailActivity.
            case 107:
                startActivity(new Intent(context, MailActivity.class));
                break;
            case 109:
                startActivity(new Intent(context, MailActivity.class));
                break;
            case 110:
                startActivity(new Intent(context, MailActivity.class));
                break;
            case 112:
                context.startActivity(new Intent(context, PostDetailsActivity.class).putExtra
                        ("weiboId", bean
                        .getDataid()));
                break;
            case 111:
                context.startActivity(new Intent(context, TopicDetailsActivityff.class).putExtra
                        ("topicid",bean.getDataid()));
                break;

        }
    }

    /**
     * 软件内部通知推送
     */
    private void dealHuanxinTuisong(PushInfoBean bean) {
        // There is no default branch, so unknown types do nothing. Types 2 and 3 need a numeric
        // destid.
        switch (bean.getType()) {
            //系统通知
            case 0:
                Intent intent1 = new Intent(context, ShowNoticeActivity.class);
                NoticeBean infoBean1 = new NoticeBean();
                infoBean1.id = bean.getDestid();
                intent1.putExtra("noticeBean", infoBean1);
                startActivity(intent1);
                break;
            //自媒体
            case 1:
                Log.e("MVT", "receiver  资讯");
                Intent intent = new Intent(context, NewArticleDetailsActivity.class);
                intent.putExtra("id", bean.getDestid());
                startActivity(intent);
                break;

            case 2:
                WinePartyInfoBean wineBean = new WinePartyInfoBean();
                wineBean.id = Integer.parseInt(bean.getDestid());
                wineBean.title = bean.getMessage();
                wineBean.SourceInfo = bean.sourceinfo;
                Intent i;
                if (wineBean.SourceInfo == 2) {
                    i = new Intent(context, ExhibitionDetailsActivity.class);
                } else {
                    i = new Intent(context, WinePartyDetailsActivity.class);
                }
                i.putExtra("infoBean", wineBean);
                startActivity(i);
                break;
            case 3://拍卖成功提醒
                AuctionInfoBean Ainfobean = new AuctionInfoBean();
                Ainfobean.setId(Integer.parseInt(bean.getDestid()));
                Intent Aintent = new Intent(context, AuctionNewDetailsActivity.class);
                Aintent.putExtra("infoBean", Ainfobean);
                startActivity(Aintent);
                break;
            case 4://充值成果跳转
                ShopOrderInfoBean Oinfobean = new ShopOrderInfoBean();
                Oinfobean.setId(bean.getDestid());
                Intent Ointent = new Intent(context, ShopOrderDetailsNewActivity.class);
                Ointent.putExtra("infoBean", Oinfobean);
                startActivity(Ointent);
                break;

            case 5://我的提问被其他人回答  跳转到我的提问
                Intent intentQuestionMe = new Intent(context, QuestionListActivity.class);
                startActivity(intentQuestionMe);
                break;

            case 6://上货成功提醒
                Intent webIntent = new Intent(context, NetShopActivty.class);
                // For type 6, destid is passed on as the "url" extra.
                webIntent.putExtra("url", bean.getDestid());
                startActivity(webIntent);
                break;
        }
    }

    /**
     * 检测App版本更新
     */
    private void checkAppVersion() {
        if (NetAide.isNetworkAvailable(context, false)) {
            TDUtils.execute(new Runnable() {
                @Override
                public void run() {
                    G.look("go to check app version");
                }
            });
        }
    }

    private void checkCelestial() {
        // The flag is static, so once the worker clears it, the check stays off for the rest of
        // the process unless something sets it true again.
        if (!isCelestailsEnable) {
            return;
        }
        if (NetAide.isNetworkAvailable(context, false)) {
            TDUtils.execute(new Runnable() {
                @Override
                public void run() {
                    isCelestailsEnable = false;
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // An open activity popup takes the back press first; closing the activity needs two
        // presses within 2000 ms of each other.
        if (window != null && window.isShowing()) {
            window.dismiss();
        } else {
            // exitTime starts at 0, so the first press always shows the toast. A second press 1500
            // ms later finishes the activity; one 2500 ms later shows the toast again and restarts
            // the timer.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                G.toast(context, getString(R.string.click_again_exit));
                exitTime = System.currentTimeMillis();
            } else {
                TDUtils.execute(new Runnable() {
                    @Override
                    public void run() {
                        // The in-app flag is cleared on a worker thread, and finish does not wait
                        // for it.
                        UserInfoSaver.setInApp(context, false);
                    }
                });
                finish();
            }
        }
    }

    private long exitTime = 0;
    private boolean isTurn2First = true;
    private boolean isFirst = true;

    private void trun2First() {

        // curTag starts as "", so the first switch always proceeds. Tapping the tab that is
        // already current does nothing, so no fragment transaction is repeated.
        if (curTag.equals(HOME_TAG_1)) {
            return;
        }
        curTag = HOME_TAG_1;
        resumeBottomBar();
        ctv_1.setChecked(true);
        turn2Fragment(curTag);
        rl.setVisibility(View.GONE);
        ll_other.setVisibility(View.GONE);

    }

    private void trun2Second() {
        if (curTag.equals(HOME_TAG_2)) {
            return;
        }
        curTag = HOME_TAG_2;
        resumeBottomBar();
        ctv_2.setChecked(true);
        turn2Fragment(curTag);

        rl.setVisibility(View.GONE);
        // Tabs 2 and 4 hide mTabLayout; tabs 1 and 3 leave its visibility unchanged.
        mTabLayout.setVisibility(View.GONE);
        ll_other.setVisibility(View.GONE);

    }

    public void trun2Third() {
        if (curTag.equals(HOME_TAG_3)) {
            return;
        }
        curTag = HOME_TAG_3;
        resumeBottomBar();
        ctv_3.setChecked(true);
        // This must come after resumeBottomBar, which makes img_jsfh visible again. INVISIBLE
        // keeps its space in the layout.
        img_jsfh.setVisibility(View.INVISIBLE);
        turn2Fragment(curTag);
        rl.setVisibility(View.GONE);
        ll_other.setVisibility(View.GONE);

    }

    private void trun2Fourth() {
        if (curTag.equals(HOME_TAG_4)) {
            return;
        }
        curTag = HOME_TAG_4;
        resumeBottomBar();
        ctv_4.setChecked(true);
        turn2Fragment(curTag);

        rl.setVisibility(View.GONE);
        mTabLayout.setVisibility(View.GONE);
        ll_other.setVisibility(View.GONE);

    }

    private void turn2Fragment(String tag) {
        // Every fragment is hidden before the target is added or shown, so exactly one tab
        // fragment stays visible.
        hideAllFragment();

        ll_other.setVisibility(View.GONE);
        // A height of 0 with weight 1 makes content take all the space left in its vertical
        // parent. This requires that parent to be a LinearLayout, because
        // LinearLayout.LayoutParams are set here.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewPager
                .LayoutParams.MATCH_PARENT, 0, 1);
        content.setLayoutParams(params);
        FragmentTransaction transaction;
        // The fragment is looked up by tag first, so getFragment only runs when the manager has no
        // fragment under that tag; otherwise the existing one is shown again.
        Fragment fragment = mFragmentManager.findFragmentByTag(tag);
        if (null == fragment) {
            fragment = getFragment(tag);
            transaction = mFragmentManager.beginTransaction().setTransition(FragmentTransaction
                    .TRANSIT_FRAGMENT_OPEN)
                    .add(R.id.content, fragment, tag);
        } else {
            transaction = mFragmentManager.beginTransaction().setTransition(FragmentTransaction
                    .TRANSIT_FRAGMENT_OPEN).show(fragment);
        }
        // commitAllowingStateLoss lets this run after onSaveInstanceState, such as from
        // onNewIntent, without an IllegalStateException; the price is that this switch may not
        // survive state restoration.
        transaction.commitAllowingStateLoss();
    }

    String webacturl;
    /**
     * 获取弹窗活动
     */
    private void getWebAct() {
        if (NetAide.isNetworkAvailable(getApplicationContext(), false)) {
            TDUtils.execute(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
    }

    PopupWindow window;

    final void showWebAct() {

        View view = LayoutInflater.from(this).inflate(R.layout.pp_dialog_act, null);
        window = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        ColorDrawable cd = new ColorDrawable();
        cd.setColor(Color.parseColor("#22000000"));
        // The popup is given a background drawable so that the outside-touchable setting can
        // dismiss it on older platform versions.
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setFocusable(true);
        window.setOutsideTouchable(true);

        WebView bannerWebView = (WebView) view.findViewById(R.id.iv_banner);

        ViewGroup.LayoutParams params = bannerWebView.getLayoutParams();
        // The banner is the screen width minus a 24dp margin on each side, at a 1.66
        // height-to-width ratio. For example, a 1080px screen at density 3 gives 1080 - 2*72 = 936
        // wide and (int)(936*1.66) = 1553 high.
        params.width = Utils.getWindowScreenWidth(context) - Utils.dip2px(context, 24) * 2;
        params.height = (int) (params.width * 1.66);
        bannerWebView.setLayoutParams(params);
        bannerWebView.getSettings().setUseWideViewPort(true);
        bannerWebView.getSettings().setJavaScriptEnabled(true);
        // The page reaches dismissAct through the name "Android", as Android.dismissAct().
        bannerWebView.addJavascriptInterface(this, "Android");
        bannerWebView.setBackgroundColor(0); // 设置背景色
        bannerWebView.getBackground().setAlpha(0);
        bannerWebView.getSettings().setLoadWithOverviewMode(true);
        bannerWebView.loadUrl(webacturl);
        bannerWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url != null) {
                    view.loadUrl(url);
                }
                return true;
            }
        });
        if (!window.isShowing()) {

            try {
                // The show call is posted through ctv_1 so that it runs after the anchor view is
                // attached; showing a popup before the window has a token throws
                // BadTokenException.
                ctv_1.post(new Runnable() {
                    @Override
                    public void run() {
                        window.showAtLocation(ctv_1, Gravity.CENTER, 0, 0);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    @JavascriptInterface
    public void dismissAct() {

        try {
            G.look("MainActivity dismissAct");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    window.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            G.look("MainActivity: " + e.getMessage());
        }
    }

    public void doClick(View v) {
        switch (v.getId()) {

            case R.id.bll_1: // 首页：资讯
                C.setDarkStatusIcon(false,
                        MainActivity.this);
                trun2First();
                break;
            case R.id.bll_2:
                C.setDarkStatusIcon(true,
                        MainActivity.this);
                isSendBroad = true;
                trun2Second();
                break;
            case R.id.bll_3:
                C.setDarkStatusIcon(false,
                        MainActivity.this);
                trun2Third();

                break;
            case R.id.bll_4:
                C.setDarkStatusIcon(false,
                        MainActivity.this);
                // When the user is not logged in, this tab tap does nothing.
                if (UserInfoSaver.isLogin(context)) {
                    trun2Fourth();
                }
                break;
            case R.id.tv_addperson:
                //获取好友
                if(UserInfoSaver.isLogin(context)){
                    context.startActivity(new Intent(context, AddAttentionActivity.class));
                }

                break;
            case R.id.tv_take_photo:
            case R.id.tv_shopping:
                if(UserInfoSaver.isLogin(context)){
                    startActivity(new Intent(context, TakePhotoActivity.class));
                }
                break;
            case R.id.tv_post:
                // Logged-out users are sent to login and the publish screen is skipped.
                if (!UserInfoSaver.isLogin()) {
                    G.startActivity(context, LoginV2Activity.class);
                    return;
                }
                G.startActivity(context, PublishPostActivity.class);
                break;
            case R.id.tv_search:
                // The current search text is passed to the search screen as "key".
                startActivity(new Intent(context, CommunitySearchActivity.class).putExtra("key",tv_search.getText().toString
                        ()));
                break;

        }
    }

    /**
     * 获取Fragment
     */
    public Fragment getFragment(String tag) {
        if (tag.equals(HOME_TAG_1)) {
            NewHome08080Fragment newHome08080Fragment = new NewHome08080Fragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("startPageBean", startPageBean);
            newHome08080Fragment.setArguments(bundle);
return newHome08080Fragment;
        } else if (tag.equals(HOME_TAG_2)) {
            if (squreFragment == null) {
                squreFragment = new NewShanGouFragment();
            }
            return squreFragment;
        } else if (tag.equals(HOME_TAG_3)) {
            if (shopOrderListFragment == null) {
                shopOrderListFragment = new NewMiaoFaFragment();
            }
            return shopOrderListFragment;
        } else if (tag.equals(HOME_TAG_4)) {
            return new SnailMineFragment();
        }
        return new SnailMineFragment();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_main);

        IntentFilter filter = new IntentFilter();
        // The receiver listens for the literal action "refreshmsgnums", not for
        // refreshMessageCount.
        filter.addAction("refreshmsgnums");
        mBroadcastReceiver = new RefreshMsgNumsBroadcastReceiver();
        registerReceiver(mBroadcastReceiver, filter);
//显示默认状态栏
        C.setDarkStatusIcon(false,
                MainActivity.this);
        startPageBean = (StartPageBean) getIntent().getSerializableExtra("startPageBean");
        New0808HotAndAttenFragment newHomeFragment = new New0808HotAndAttenFragment();
        Bundle homeArguments = new Bundle();
        homeArguments.putSerializable("startPageBean", startPageBean);
        newHomeFragment.setArguments(homeArguments);
        Intent it = new Intent(MainActivity.this, LoginService.class);
        Bundle b = new Bundle();
        it.putExtras(b);
        startService(it);
        /*
        helper 为了验证 是否下线
         */
        helper = new LoginReceiverHelper(context, this);
        helper.registerReceiver();
        initViews();
        // The conflict dialog is checked before push routing, so both can act on the same intent.
        dealConfictIntent(getIntent());
        // A status of 1 routes through dealGeTuisong and 2 through dealHuanxinTuisong; a missing
        // status (-1) routes nowhere.
        if (getIntent().getIntExtra("status", -1) == 1) {
            dealGeTuisong((PushInfoBean) getIntent().getSerializableExtra("PushInfoBean"));
        }else if(getIntent().getIntExtra("status", -1) == 2){
            //接收到推送消息，进行跳转
            dealHuanxinTuisong((PushInfoBean) getIntent().getSerializableExtra("PushInfoBean"));
        }
        getWebAct();
    }

    private void dealConfictIntent(Intent intent) {
        // The dialog is shown only when the extra is present and true.
        if (intent.getBooleanExtra("isConflict", false)) {
            G.look("conflict conflict conflict conflict conflict conflict conflict conflict conflict conflict conflict conflict conflict conflict ");
            showConflictDialog();
        }
    }

    @Override
    protected void hideAllFragment() {
        // An empty or null list hides nothing. Each fragment is hidden in its own transaction.
        List<Fragment> allFragment = mFragmentManager.getFragments();
        if (!G.isListNullOrEmpty(allFragment)) {
            for (Fragment fragment : allFragment) {
                FragmentTransaction hide = mFragmentManager.beginTransaction().hide(fragment).setTransition(FragmentTransaction
                        .TRANSIT_FRAGMENT_CLOSE);
                hide.commitAllowingStateLoss();
            }
        }
    }

    @Override
    protected void onPause() {

        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume repeats the disabled check and the sign check, and refreshes the badge.
        checkUserInfoDiabled();
        toSign();
        getMessageNum();
    }

    @Override
    public void setHasLoginStatus() {
        checkCelestial();
        UserInfoSaver.SaveVersionCode(context); //保存版本号
        UserInfoSaver.SaveVersionName(context); //保存版本名
    }

    @Override
    public void setUnLoginStatus() {
        // finish does not stop this method, so the following startActivity still runs.
        finish();
        startActivity(new Intent(context, LoadingActivity.class));
    }

    @Override
    public void refreshLoginStatus() {
        // 已经登录
        if (UserInfoSaver.isLogin()) {
            setHasLoginStatus();
            // After a login is confirmed, the popup activity is fetched again.
            getWebAct();

        } else {
            // 未登录
            setUnLoginStatus();

        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        if (topSql != null) {
            unregisterReceiver(Wuraoreceiver);
        }
        isFirst = true;
        // onDestroy finishes by unregistering the login helper and the message-count receiver and
        // by stopping LoginService, undoing the registration and startService calls made in
        // onCreate.
        isTurn2First = true;
        helper.unregisterReceiver();

        stopService(new Intent(this, LoginService.class));
        // 取消广播监听
        unregisterReceiver(mBroadcastReceiver);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        // When the activity is reused, a new intent arrives here instead of onCreate, so conflict
        // and push handling are repeated.
        super.onNewIntent(intent);
        dealConfictIntent(intent);
        if (intent.getIntExtra("status", -1) == 1) {
            dealGeTuisong((PushInfoBean) intent.getSerializableExtra("PushInfoBean"));
        }else if(intent.getIntExtra("status", -1) == 2){
            //接收到推送消息，进行跳转
            dealHuanxinTuisong((PushInfoBean) intent.getSerializableExtra("PushInfoBean"));
        }
        Log.d("MainActivity", "key："+intent.getStringExtra("key"));
        // A non-empty key shows the close icon; an empty or absent key also clears the search
        // text.
        if(!TextUtils.isEmpty(intent.getStringExtra("key"))){
            img_close.setVisibility(View.VISIBLE);
        }else{
            tv_search.setText("");
            img_close.setVisibility(View.GONE);
        }
        int type=intent.getIntExtra("type",1);
        String keyStr=intent.getStringExtra("key");
        //跳转到商购
        if(intent.getIntExtra("shangou",0)==1){
            trun2Second();
        }else if(intent.getIntExtra("shangou",0)==2){//跳转到秒发
            trun2Third();
        }
    }

    /**
     * 自定义广播接收
     * 作用：1.刷新消息
     */
    private class RefreshMsgNumsBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            getMessageNum();
        }

    }

    /**
     * 底部消息数量提示
     */
    public void getMessageNum() {

        // The badge shows the sum of the three saved counters and is hidden when the sum is 0. For
        // example, 2 + 0 + 3 shows "5".
        int tag = PrefUtils.getInt(context, "guanzhuNums", 0)+ PrefUtils.getInt(context, "zhanNums", 0)+PrefUtils.getInt(context, "pinlunNums", 0);
            if(tag!=0) {
                bottomunRead_txt.setVisibility(View.VISIBLE);
                bottomunRead_txt.setText(tag+"");
            }else{
                bottomunRead_txt.setVisibility(View.GONE);
            }

    }

    public void setUpTabLayout(ViewPager viewPager, PagerAdapter adapter) {
        mTabLayout.setupWithViewPager(viewPager);

        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_search.setText("");
                // Only the third tab reloads its list when the search is cleared; when the field
                // is not set, the fragment is looked up by its tag.
                if (curTag.equals(HOME_TAG_3)) {
                    if (shopOrderListFragment == null) {
                        shopOrderListFragment = (NewMiaoFaFragment) mFragmentManager.findFragmentByTag(HOME_TAG_3);
                    }
                    shopOrderListFragment.onRefresh();
                }
                img_close.setVisibility(View.GONE);
            }
        });


        mTabLayout.setOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Log.i("tagss", "onTabSelected: " + tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }
}
