/*
 * Drives the user's profile screen. A Runnable handed to TDUtils.execute fetches User/getUserinfo,
 * fills uInfo, saves selected fields through UserInfoSaver and messages the handler, which calls
 * setUpPage to render counts, membership level and a country percentage chart. Taps on most rows
 * reach onClick, which opens the matching screen and does nothing until uInfo is loaded. Receivers
 * registered in onCreate and unregistered in onDestroy update the head icon, the 兔头 count and the
 * message row while the fragment lives. The view is inflated once and cached, so later
 * onCreateView calls only rebuild the uid row and the unread-count listener.
 */
package com.android.redwine.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.activitys.ExplorerActivity;
import com.android.redwine.activitys.FansOrAttesListActivity;
import com.android.redwine.activitys.NetShopActivty;
import com.android.redwine.activitys.New0808MyNotesActivity;
import com.android.redwine.activitys.NewCollectWineActivity;
import com.android.redwine.activitys.mine.EveryTaskCenterActivity;
import com.android.redwine.activitys.mine.HuiZhangActivity;
import com.android.redwine.activitys.mine.MailActivity;
import com.android.redwine.activitys.mine.MyTutouCenterActivity;
import com.android.redwine.activitys.mine.MyViPCenterActivity;
import com.android.redwine.activitys.mine.PersonAuctionListActivity;
import com.android.redwine.activitys.mine.YHQListActivity;
import com.android.redwine.activitys.new0808.HeartWineActivity;
import com.android.redwine.activitys.new0808.InputUidActivity;
import com.android.redwine.activitys.settings.WineSettingsActivity;
import com.android.redwine.activitys.settings.certification.PersonCertificationStep1Activity;
import com.android.redwine.activitys.settings.persioninfo.ShowPersonInfoActivity;
import com.android.redwine.activitys.shop.MyShopOrderListActivity;
import com.android.redwine.activitys.wineparty.MyPartyCardListActivity;
import com.android.redwine.activitys.wineparty.WinePartyOrderListActivity;
import com.android.redwine.beans.ContinuSignBean;
import com.android.redwine.beans.UserDetailsInfo;
import com.android.redwine.beans.UserDetailsInfo.CounryPercent;
import com.android.redwine.broadcasts.LoginReceiverHelper;
import com.android.redwine.broadcasts.LoginReceiverHelper.LoginStateChange;
import com.android.redwine.constans.C;
import com.android.redwine.constans.NotesListReceiverHelper;
import com.android.redwine.ui.MagnificentChart;
import com.android.redwine.ui.MagnificentChart.AnimationFinishCallBack;
import com.android.redwine.ui.MagnificentChartItem;
import com.android.redwine.ui.RLScrollView;
import com.android.redwine.utils.RoundImageView;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.JSONSaver;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.NetAide.NetExceptionManager;
import com.android.redwine.utils.PrefUtils;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.UnicornManager;
import com.android.redwine.utils.UserInfoSaver;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.UnreadCountChangeListener;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the click listener for most rows and is handed to LoginReceiverHelper as its
 * LoginStateChange, so login changes arrive through refreshLoginStatus.
 */
public class SnailMineFragment extends Fragment implements OnClickListener,
        LoginStateChange {


    /**
     * Host activity captured in onCreate; receiver registration, preference reads and every intent
     * below use it, so nothing here may run before onCreate.
     */
    Activity context;
    /**
     * Watches the unread customer-service count. A new one is built on each onCreateView, and the
     * current one is passed to Unicorn with false in onDestroy.
     */
    private UnreadCountChangeListener unreadCountChangeListener;
    @FindId(2131297994)
    private FrameLayout fl;
    @FindId(R.id.ll_spell)
    private LinearLayout ll_spell;
    @FindId(R.id.ll_jhorder)
    private TextView ll_jhorder;
    @FindId(R.id.ll_getv)
    private TextView ll_getv;
    @FindId(R.id.tv_zca)
    private TextView tv_zca;
    @FindId(R.id.ll_jg)
    private TextView ll_jg;
    // 任务
    @FindId(R.id.ll_renwu)
    private TextView ll_renwu;
    // 关注人数
    @FindId(R.id.tv_gzcount)
    private TextView tv_gzcount;
    @FindId(R.id.message)
    private FrameLayout message;
    @FindId(R.id.iv_setting)
    private ImageView iv_setting;
    // 名字
    @FindId(R.id.tv_name)
    private TextView tv_name;
    // 粉丝
    @FindId(R.id.tv_fanscount)
    private TextView tv_fanscount;
    @FindId(R.id.ll_mine)
    private FrameLayout ll_mine;

    // 头像
    @FindId(R.id.iv_headicon)
    RoundImageView iv_headicon;
    @FindId(R.id.ll_notes)
    private LinearLayout ll_notes;
    @FindId(R.id.view_pm)
    private View view_pm;
    @FindId(R.id.iv_qx)
    private ImageView iv_qx;
    @FindId(R.id.tv_rabbit)
    private TextView tv_rabbit;
    // 勋章
    @FindId(R.id.tv_huizhang)
    private TextView tv_huizhang;
    @FindId(R.id.ll_pm)
    private TextView ll_pm;
    // 我的会员状态
    @FindId(R.id.tv_qd)
    private TextView tv_qd;
    // 我的徽章
    @FindId(R.id.ll_huizhang)
    private TextView ll_huizhang;
    /**
     * Receives one item per country from setUpPage; onCreateView sets its maximum to 100 so each
     * percentage is drawn against a full scale of 100.
     */
    @FindId(R.id.magnificentChart)
    MagnificentChart magnificentChart;
    @FindId(R.id.tv_analyze)
    private TextView tv_analyze;
    @FindId(R.id.tv_exp)
    private TextView tv_exp;
    @FindId(R.id.tv_percent0)
    private TextView tv_percent0;
    @FindId(R.id.tv_percent1)
    private TextView tv_percent1;
    @FindId(R.id.tv_percent2)
    private TextView tv_percent2;
    @FindId(R.id.tv_percent3)
    private TextView tv_percent3;
    @FindId(R.id.tv_daifaihuonums)
    private TextView tv_daifaihuonums;
    @FindId(R.id.tv_daizhifunums)
    private TextView tv_daizhifunums;
    @FindId(R.id.tv_daishouhuoums)
    private TextView tv_daishouhuoums;
    @FindId(R.id.tv_my_order)
    private TextView tv_my_order;
    @FindId(R.id.ll_my_order)
    private LinearLayout ll_my_order;
    @FindId(R.id.ll_daipay)
    private FrameLayout ll_daipay;
    @FindId(R.id.ll_send)
    private FrameLayout ll_send;
    @FindId(R.id.ll_receive)
    private FrameLayout ll_receive;
    @FindId(R.id.ll_pingjia)
    private FrameLayout ll_pingjia;
    // 联系客服
    @FindId(R.id.ll_contactservice)
    private LinearLayout ll_contactservice;
    // 聚会卡包
    @FindId(R.id.ll_winepartycard)
    private TextView ll_winepartycard;
    // 我的优惠券list
    @FindId(R.id.ll_youhuiquan)
    private TextView ll_youhuiquan;
    // 优惠券num
    @FindId(R.id.tv_youhuiquannum)
    private TextView tv_youhuiquannum;
    // wineparty卡券数量
    @FindId(R.id.tv_winepartynums)
    private TextView tv_winepartynums;
    @FindId(R.id.tv_wanchengnums)
    private TextView tv_wanchengnums;
    @FindId(R.id.ll_fans)
    private LinearLayout ll_fans;
    @FindId(R.id.ll_gz)
    private LinearLayout ll_gz;
    @FindId(R.id.ll_explorer)
    private TextView ll_explorer;
    @FindId(R.id.explor_arr)
    private ImageView explor_arr;
    @FindId(R.id.ll_explor)
    private LinearLayout ll_explor;
    @FindId(R.id.sc)
    private RLScrollView sc;
    /**
     * Overlay that showGuide makes visible and the iv_qx button hides again.
     */
    @FindId(R.id.guide)
    RelativeLayout guide;
    @FindId(R.id.ll_main)
    private LinearLayout ll_main;
    /**
     * Shown instead of ll_main while logged out; its clicks go to onClick, which returns at once
     * because uInfo is null or the id has no case.
     */
    @FindId(R.id.layout_emptyview)
    private View layout_emptyview;
    @FindId(R.id.ll_hycenter)
    private TextView ll_hycenter;
    // 我的兔头
    @FindId(R.id.ll_tutou)
    private TextView ll_tutou;
    @FindId(R.id.tv_ketuihuantutou)
    TextView tv_ketuihuantutou;
    // 在线客服
    @FindId(R.id.tv_kefu)
    TextView tv_kefu;
    /**
     * Created in onCreate with this fragment as callback, registered on the first onCreateView and
     * unregistered in onDestroy.
     */
    private LoginReceiverHelper lHelper;

    @FindId(R.id.tv_uid)
    private TextView tv_uid;

    /**
     * Inflated on the first onCreateView and returned again on later calls, so the bindings and
     * listeners made in that first pass stay in place.
     */
    View convertView;
    /**
     * Null until the first successful getUserInfo. It is assigned inside the fetch Runnable and
     * read by the handler, the receivers and onClick, which returns early while it is null.
     */
    UserDetailsInfo uInfo;
    @FindId(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRl;
    /**
     * Holds tv_percent0 to tv_percent3 in that order, so the country entry at index i is written
     * to view i.
     */
    List<TextView> precentViews;
    /**
     * Copied from uInfo.mydiggnums in setUpPage and exposed through getZanNums and setZanNums.
     */
    private String zanNums;
    /**
     * Registered for the "refreshmsgnums" action in onCreate; each such broadcast reruns
     * getMessageNum.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            getMessageNum();
        }

    };

    /**
     * Built with the default constructor, so it runs messages on the looper of the thread that
     * creates the fragment. getUserInfo sends 0 or 7474 to it and toSign sends 2.
     */
    final Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Stops the pull-to-refresh spinner for every message, the sign result included.
            swipeRl.setRefreshing(false);
            // 0 means a fresh uInfo is ready; 2 carries the JSONResult of postSignUp; 7474 is the
            // status getUserInfo forwards from the server.
            switch (msg.what) {
                case 0:
                    setUpPage();
                    swipeRl.setRefreshing(false);
                    break;
                case 2:
                    JSONResult result = (JSONResult) msg.obj;
                    try {
                        // The sign reply's "data" object becomes a ContinuSignBean; a
                        // JSONException here is only printed and the screen stays unchanged.
                        JSONObject jo = result.getObj().getJSONObject("data");
                        ContinuSignBean csb = MJsonUtils.getJsonBean(
                                ContinuSignBean.class, jo);
                        // A non-null bean counts as a successful sign; a null bean shows the
                        // server's message instead.
                        if (csb != null) {
                            // 签到
                            uInfo.hassign = 1;
                            // The award text is split at the first 兔头. With rabbit 20 and
                            // signaward "5兔头", the prefix "5" passes C.isNumeric, rabbit becomes
                            // 25 and the label reads "25可兑换". Without 兔头, or with a non-numeric
                            // prefix, the count is left as it was.
                            String message = uInfo.signaward;
                            if (!G.isEmpty(message)) {
                                int index = message.indexOf("兔头");
                                if (index != -1) {
                                    String rabbis = message.substring(0, index);
                                    if (C.isNumeric(rabbis)) {
                                        uInfo.rabbit += Integer.parseInt(rabbis);
                                        tv_ketuihuantutou.setText(uInfo.rabbit
                                                + "可兑换");
                                    }
                                }
                            }
                        } else {
                            G.toast(context, result.getMsg());
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    break;
                // Hands the conflict to G.onConnectionConflict with the current activity.
                case 7474:
                    G.onConnectionConflict(getActivity());
                    break;
            }
        }
    };
    /**
     * Registered for changeIcon in onCreate; loads the URL from the "headicon" extra into the head
     * image without waiting for a refetch.
     */
    private BroadcastReceiver changeIconReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String headIcon = intent.getStringExtra("headicon");
            NetAide.setAsyncImage(iv_headicon, headIcon);
        }
    };
    /**
     * Created in onCreate, registered on the first onCreateView and unregistered in onDestroy.
     */
    private NotesListReceiverHelper rHelper;
    /**
     * Registered for UPDATETUTOU_NUMS; replaces the 兔头 count, saves it and refreshes the label.
     */
    private BroadcastReceiver tutouReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context arg0, Intent arg1) {
            // A broadcast without the "tutouNums" extra sets the count to 0.
            int nums = arg1.getIntExtra("tutouNums", 0);
            // Before the first fetch there is no uInfo to update, so the broadcast is dropped.
            if (uInfo != null) {
                uInfo.rabbit = nums;
                UserInfoSaver.saveRabbitNums(uInfo.rabbit);
                tv_ketuihuantutou.setText(uInfo.rabbit + "可兑换");
            }

        }
    };

    /**
     * Action strings shared with senders elsewhere; changeIcon and UPDATETUTOU_NUMS match the
     * filters registered in onCreate.
     */
    public static final String changeIcon = "com.change.headicon";
    // 是否需要刷新兔推数量
    public static final String UPDATETUTOU_NUMS = "com.update.tutou.nums";
    public static final String ZHANNEIXIN = "com.zhanneixin.nums";

    /**
     * One color per chart slot. setUpPage picks the color by country index, so slot 0 gets the
     * first color, and only four slots exist.
     */
    public static int[] country_colors = new int[]{Color.parseColor("#D0021B"),
            Color.parseColor("#FF3C3C"), Color.parseColor("#FFD200"),
            Color.parseColor("#E4E4E4")};


    /**
     * Called at the end of the first onCreateView and through the LoginStateChange callback;
     * chooses the layout from UserInfoSaver.isLogin.
     */
    @Override
    public void refreshLoginStatus() {
        if (UserInfoSaver.isLogin()) {
            setHasLoginStatus();
        } else {
            setUnLoginStatus();
        }
    }

    /**
     * Maps membership levels 1 to 6 to a background resource.
     */
    public static int getBackgroundByLevel(int level) {
//		1 初级会员  2青铜会员  3白银会员  4黄金会员 5铂金会员 6钻石会员
        int rid = 2131231205;
        switch (level) {
            case 1:
                rid = 2131231205;
                break;
            case 2:
                rid = 2131231206;
                break;
            case 3:
                rid = 2131231207;
                break;
            case 4:
                rid = 2131231208;
                break;
            case 5:
                rid = 2131231209;
                break;
            case 6:
                rid = 2131231210;
                break;

            // Any other level, such as 0 or 7, keeps the level 1 resource assigned before the
            // switch; the three mappers below fall back the same way.
            default:
                break;
        }
        return rid;
    }

    /**
     * Same level mapping as getBackgroundByLevel, returning the rounded name background.
     */
    public static int getRoundLevelNameBackgroundByLevel(int level) {

        int rid = 2131232618;
        switch (level) {
            case 1:
                rid = 2131232618;
                break;
            case 2:
                rid = 2131232619;
                break;
            case 3:
                rid = 2131232620;
                break;
            case 4:
                rid = 2131232621;
                break;
            case 5:
                rid = 2131232622;
                break;
            case 6:
                rid = 2131232623;
                break;

            default:
                break;
        }
        return rid;
    }

    /**
     * Same level mapping, returning the name background resource.
     */
    public static int getLevelNameBackgroundByLevel(int level) {

        int rid = 2131233029;
        switch (level) {
            case 1:
                rid = 2131233029;
                break;
            case 2:
                rid = 2131233030;
                break;
            case 3:
                rid = 2131233031;
                break;
            case 4:
                rid = 2131233032;
                break;
            case 5:
                rid = 2131233033;
                break;
            case 6:
                rid = 2131233034;
                break;

            default:
                break;
        }
        return rid;
    }

    /**
     * Same level mapping, returning a privilege view id.
     */
    public static int getPrivilegeViewIdByLevel(int level) {
        int viewId = 2131427354;
        switch (level) {
            case 1:
                viewId = 2131427354;
                break;

            case 2:
                viewId = 2131427355;
                break;
            case 3:
                viewId = 2131427356;
                break;
            case 4:
                viewId = 2131427357;
                break;
            case 5:
                viewId = 2131427358;
                break;
            case 6:
                viewId = 2131427359;
                break;

            default:
                break;
        }
        return viewId;
    }

    /**
     * Turns a level into its display name, for example 4 into "黄金会员"; levels outside 1 to 6 fall
     * back to "初级会员".
     */
    public static String getLevelName(int level) {
        String des = "初级会员";
        switch (level) {
            case 1:
                des = "初级会员";
                break;

            case 2:
                des = "青铜会员";
                break;
            case 3:
                des = "白银会员";
                break;
            case 4:
                des = "黄金会员";
                break;
            case 5:
                des = "铂金会员";
                break;
            case 6:
                des = "钻石会员";
                break;

            default:

                break;
        }

        return des;

    }

    /**
     * Fetches the profile inside a Runnable passed to TDUtils.execute and reports to the handler.
     * Called from onCreateView, pull-to-refresh and onHiddenChanged, so overlapping fetches can
     * each reassign uInfo.
     */
    final void getUserInfo() {

        // Without a network nothing is requested and no handler message follows.
        if (NetAide.isNetworkAvailable(context, false)) {
            TDUtils.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        HttpArgs args = new HttpArgs("User", "getUserinfo");
                        args.put("uid", UserInfoSaver.getUid());
                        args.put("istemp", "1");
                        String result = NetAide.getJSONByPara(args);
                        JSONObject jo = new JSONObject(result);
                        UserDetailsInfo uDetailsInfo = MJsonUtils
                                .getJsonBean(UserDetailsInfo.class,
                                        jo.getJSONObject("data"));
                        // Assigned before the saves below so the handler's setUpPage sees the new
                        // object once message 0 arrives.
                        uInfo = uDetailsInfo;
                        // Caches the raw reply through JSONSaver under the request's string form
                        // as key.
                        JSONSaver.save(args.toString(), result);

                        UserInfoSaver.saveInviteCode(uInfo.invitecode);
                        UserInfoSaver.saveVineuid(uInfo.vineuid);
                        UserInfoSaver.saveHeadIcon(uInfo.avatar_image);
                        UserInfoSaver.saveNickName(uInfo.nickname);
                        UserInfoSaver.saveLoginName(uInfo.loginname);
                        UserInfoSaver.saveRabbitNums(uInfo.rabbit);
                        UserInfoSaver.savePublisher(uInfo.publisher);
                        UserInfoSaver.saveIsSetPwd(uInfo.is_setting_pwd);
                        // Only the discount needs the null check, because newlevel may be absent
                        // from the reply.
                        if (uInfo != null && uInfo.newlevel != null) {
                            UserInfoSaver.saveDiscount(uInfo.newlevel.discount);

                        }

                        // The raw reply is parsed again as a JSONResult only to read its status.
                        // With status 7474 the handler receives 7474 and then 0, so setUpPage
                        // still runs.
                        JSONResult or = new JSONResult(result);
                        if (or.getStatus() == 7474) {
                            handler.sendEmptyMessage(7474);
                        }
                        handler.sendEmptyMessage(0);
                    } catch (Exception e) {
                        // The spinner is reset through swipeRl.post so the change runs on the
                        // view's UI thread; any exception in the fetch, parsing or saving ends
                        // here.
                        swipeRl.post(new Runnable() {

                            @Override
                            public void run() {
                                swipeRl.setRefreshing(false);
                            }
                        });

                        NetExceptionManager.showException(context, e);
                    }
                }
            });
        }
    }


    /**
     * Runs on the handler's thread after a successful fetch. Requires uInfo to be non-null.
     */
    final void setUpPage() {

        // Everything in this method reads uInfo directly, which is why the handler calls it only
        // after getUserInfo has assigned it.
        NetAide.setAsyncImage(iv_headicon, uInfo.avatar_image);

        tv_name.setText(uInfo.nickname);
        // The to-receive badge is hidden at 0; with 3 orders it shows "3".
        if (uInfo.order_received == 0) {
            tv_daishouhuoums.setVisibility(View.GONE);
        } else {
            tv_daishouhuoums.setVisibility(View.VISIBLE);
            tv_daishouhuoums.setText(uInfo.order_received + "");
        }
        // With 12 fans and 5 followed the two views read "12/" and "5", forming one count pair.
        tv_fanscount.setText(uInfo.fansnum + "/");
        tv_gzcount.setText(uInfo.attentionum + "");
        tv_ketuihuantutou.setText(uInfo.rabbit + "可兑换");
        tv_youhuiquannum.setText(uInfo.couponnums + "张可用");
        tv_winepartynums.setText(uInfo.partycardnums + "张可用");

        if (uInfo.newlevel != null) {
            tv_qd.setText(getLevelName(uInfo.newlevel.level));
        }
        zanNums = uInfo.mydiggnums;
        // The chart work is queued behind the current message, so it runs after the text updates
        // above on the same thread.
        handler.post(new Runnable() {

            @Override
            public void run() {
                List<CounryPercent> counry = uInfo.country;
                // Both branches show explor_arr; only a non-empty list shows ll_explorer and fills
                // the chart.
                if (G.isListNullOrEmpty(counry)) {
                    convertView.findViewById(R.id.explor_arr).setVisibility(
                            View.VISIBLE);

                } else {
                    convertView.findViewById(R.id.explor_arr).setVisibility(
                            View.VISIBLE);
                    convertView.findViewById(R.id.ll_explorer).setVisibility(
                            View.VISIBLE);
                    List<MagnificentChartItem> items = new ArrayList<MagnificentChartItem>();
                    for (CounryPercent counryPercent : counry) {
                        // indexOf returns the first equal element, so the index matches the loop
                        // position only while entries are distinct. The index picks both the
                        // percent view and the color, which allows at most four entries.
                        int index = counry.indexOf(counryPercent);
                        precentViews.get(index).setVisibility(View.VISIBLE);
                        precentViews
                                .get(index)
                                .setText(
                                        counryPercent.carea_name
                                                + " "
                                                + counryPercent.getPercent()
                                                + "%");
                        // For two entries of 60 and 40 percent, the chart receives items "test0"
                        // with 60 and the first color and "test1" with 40 and the second, and
                        // tv_percent0 reads the area name followed by " 60%".
                        items.add(new MagnificentChartItem("test"
                                .concat(String.valueOf(index)), counryPercent
                                .getPercent(), country_colors[index]));
                    }
                    magnificentChart.setChartItemsList(items);
                    // Starts the animation; the finish callback set in onCreateView turns it off
                    // again.
                    magnificentChart.setAnimationState(true);
                }
            }
        });
        // With 3 of 10 badges this reads "3/10枚".
        tv_huizhang.setText(uInfo.mybadge + "/" + uInfo.totalbadge + "枚");
    }

    /**
     * Routes the rows registered in onCreateView to their screens. Several screens receive the
     * whole uInfo as an extra, so they open with the data already loaded.
     */
    @Override
    public void onClick(View v) {
        // Stops every tap before the first fetch, so none of the branches below sees a null uInfo.
        if (uInfo == null) {
            return;
        }
        switch (v.getId()) {
            // Taps on these two containers are swallowed so they open nothing.
            case R.id.ll_mine:
            case R.id.ll_main:
                break;
            case R.id.tv_zca:
                G.startActivity(context, MailActivity.class);
                break;
            case R.id.ll_pm:
                Intent paiIntent = new Intent(context,
                        PersonAuctionListActivity.class);
                paiIntent.putExtra("from", true);
                startActivity(paiIntent);
                break;
            case R.id.ll_huizhang:
                G.startActivity(context, HuiZhangActivity.class);
                break;
            case R.id.iv_setting:
                G.startActivity(context, WineSettingsActivity.class);
                break;
            case R.id.ll_notes:
                context.startActivity(new Intent(context,
                        New0808MyNotesActivity.class));
                break;
            // All five order rows open MyShopOrderListActivity and differ only in the "state"
            // extra.
            case R.id.ll_my_order:
                Intent allOrdersIntent = new Intent(context,
                        MyShopOrderListActivity.class);
//			0:全部  1：代付款 2：代发货 3：待收货 4：待评价
                allOrdersIntent.putExtra("state", 0);
                startActivity(allOrdersIntent);
                break;
            case 2131297531:
                startActivity(new Intent(context, NetShopActivty.class));
                break;
            case R.id.ll_daipay:
                Intent toPayOrdersIntent = new Intent(context,
                        MyShopOrderListActivity.class);
                toPayOrdersIntent.putExtra("state", 1);
                startActivity(toPayOrdersIntent);
                break;
            case R.id.ll_send:
                Intent toShipOrdersIntent = new Intent(context,
                        MyShopOrderListActivity.class);
                toShipOrdersIntent.putExtra("state", 2);
                startActivity(toShipOrdersIntent);
                break;
            case R.id.ll_receive:
                Intent toReceiveOrdersIntent = new Intent(context,
                        MyShopOrderListActivity.class);
                toReceiveOrdersIntent.putExtra("state", 3);
                startActivity(toReceiveOrdersIntent);
                break;
            case R.id.ll_pingjia:
                Intent toReviewOrdersIntent = new Intent(context,
                        MyShopOrderListActivity.class);
                toReviewOrdersIntent.putExtra("state", 4);
                startActivity(toReviewOrdersIntent);
                break;
            // The group-buy row uses state 8, which lies outside the 0 to 4 range listed above.
            case R.id.ll_spell:
                Intent groupBuyOrdersIntent = new Intent(context,
                        MyShopOrderListActivity.class);
                groupBuyOrdersIntent.putExtra("state", 8);
                startActivity(groupBuyOrdersIntent);
                break;

            case R.id.ll_contactservice:
                // Repeats the null check that the early return already guarantees.
                if (uInfo != null) {
                    UnicornManager.inToUnicorn(getActivity());
                }
                break;
            case R.id.ll_jhorder:
                G.startActivity(context,
                        WinePartyOrderListActivity.class);
                break;
            case R.id.ll_winepartycard:
                G.startActivity(context,
                        MyPartyCardListActivity.class);
                break;
            case R.id.ll_youhuiquan:
                G.startActivity(context, YHQListActivity.class);
                break;
            // The count and its row open the same list; the fans entries below add fansFlag true
            // to pick the other list.
            case R.id.tv_gzcount:
            case R.id.ll_gz:
                context.startActivity(new Intent(context, FansOrAttesListActivity.class));
                break;
            case R.id.tv_fanscount:
            case R.id.ll_fans:
                context.startActivity(new Intent(context, FansOrAttesListActivity.class)
                        .putExtra("fansFlag", true));
                break;
            // Both explorer entries open ExplorerActivity with uInfo as "userDetailsInfo".
            case R.id.ll_explor: {
                Intent eIntent = new Intent(context, ExplorerActivity.class);
                eIntent.putExtra("userDetailsInfo", uInfo);
                startActivity(eIntent);
            }
            break;
            case R.id.ll_explorer: {
                startActivity(new Intent(context, ExplorerActivity.class)
                        .putExtra("userDetailsInfo", uInfo));
            }
            break;

            case R.id.ll_hycenter:
                startActivity(new Intent(context, HeartWineActivity.class));
                break;
            // Task center and 兔头 center both receive uInfo under the "user" key.
            case R.id.ll_renwu:
                Intent taskCenterIntent = new Intent(context,
                        EveryTaskCenterActivity.class);
                taskCenterIntent.putExtra("user", uInfo);
                startActivity(taskCenterIntent);
                break;
            case R.id.ll_getv:
                G.startActivity(context,
                        PersonCertificationStep1Activity.class);
                break;
            case R.id.ll_tutou:
                // 我的兔头
                Intent tutouCenterIntent = new Intent(context,
                        MyTutouCenterActivity.class);
                tutouCenterIntent.putExtra("user", uInfo);
                startActivity(tutouCenterIntent);
                break;
            // The personal info screen opens only while UserInfoSaver reports a login.
            case R.id.iv_headicon:
                // 头像

                if (UserInfoSaver.isLogin()) {
                    G
                            .startActivity(context, ShowPersonInfoActivity.class);
                }

                break;
            case R.id.ll_jg:
                G.startActivity(context, NewCollectWineActivity.class);
                break;
            default:
                break;
        }

    }

    /**
     * Captures the activity and registers three receivers against it; each is unregistered in
     * onDestroy, so the two methods must change together.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = getActivity();
        rHelper = new NotesListReceiverHelper(context);
        lHelper = new LoginReceiverHelper(context, this);
        context.registerReceiver(changeIconReceiver, new IntentFilter(
                changeIcon));
        context.registerReceiver(mBroadcastReceiver, new IntentFilter(
                "refreshmsgnums"));

        context.registerReceiver(tutouReceiver, new IntentFilter(
                UPDATETUTOU_NUMS));

    }

    /**
     * Builds the view only once; a later call, as when the fragment's view is recreated, returns
     * the same convertView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (convertView == null) {
            // The helpers are registered only in this first pass, which keeps them paired with the
            // single unregister in onDestroy.
            rHelper.registerReceiver();
            lHelper.registerReceiver();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.snailnewmineframent, null);
            // Fills the @FindId fields from convertView; every field use below depends on this
            // step having run.
            AutoFindId.findIdByView(SnailMineFragment.this, convertView);
            // Dismissing the guide stores snailShowGuide as true, which keeps showGuide from
            // showing it again.
            iv_qx.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    guide.setVisibility(View.GONE);
                    PrefUtils.setBoolean(getActivity(), "snailShowGuide", true);
                }
            });

            // Starts the first fetch before the listeners are set; its result is rendered later
            // through the handler.
            getUserInfo();
            getActivity();
            sc.setOnScrollListener(new RLScrollView.OnScrollChangedListener() {

                @Override
                public void onScrollChanged(int l, int t, int oldl, int oldt) {
                    Math.abs(oldt - t);
                }

            });
            // Looks up tv_percent0 to tv_percent3 by name so the list order matches the country
            // index used in setUpPage.
            precentViews = new ArrayList<TextView>();
            for (int i = 0; i < 4; i++) {
                precentViews
                        .add((TextView) convertView.findViewById(AutoFindId
                                .getViewId("tv_percent".concat(String
                                        .valueOf(i)))));
            }
            // The settings icon gets its own listener, which opens settings even before uInfo is
            // loaded.
            iv_setting.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    G.startActivity(context,
                            WineSettingsActivity.class);
                }
            });
            tv_zca.setOnClickListener(this);
            ll_getv.setOnClickListener(this);
            ll_jg.setOnClickListener(this);
            ll_renwu.setOnClickListener(this);
            ll_mine.setOnClickListener(this);
            iv_headicon.setOnClickListener(this);
            ll_hycenter.setOnClickListener(this);
            ll_tutou.setOnClickListener(this);
            ll_jhorder.setOnClickListener(this);
            ll_pm.setOnClickListener(this);
            ll_huizhang.setOnClickListener(this);
            convertView.findViewById(R.id.tv_fanscount).setOnClickListener(this);
            convertView.findViewById(R.id.tv_gzcount).setOnClickListener(this);
            convertView.findViewById(R.id.ll_explor).setOnClickListener(this);
            convertView.findViewById(R.id.ll_explorer)
                    .setOnClickListener(this);
            convertView.findViewById(R.id.ll_notes).setOnClickListener(this);
            convertView.findViewById(R.id.layout_emptyview).setOnClickListener(
                    this);
            ll_my_order.setOnClickListener(this);
            ll_daipay.setOnClickListener(this);
            ll_send.setOnClickListener(this);
            ll_receive.setOnClickListener(this);
            ll_pingjia.setOnClickListener(this);
            ll_contactservice.setOnClickListener(this);
            ll_spell.setOnClickListener(this);
            ll_winepartycard.setOnClickListener(this);
            ll_youhuiquan.setOnClickListener(this);
            ll_fans.setOnClickListener(this);
            ll_gz.setOnClickListener(this);
            // Opens the VIP center with uInfo as "user"; unlike onClick this path does not wait
            // for a loaded uInfo.
            tv_qd.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context,
                            MyViPCenterActivity.class);
                    intent.putExtra("user", uInfo);
                    startActivity(intent);
                }
            });
            // A maximum of 100 matches the percentages from getPercent.
            magnificentChart.setAnimationSpeed(30f);
            magnificentChart.setMaxValue(100f);
            // Clearing the animation state on finish lets the next setUpPage run animate the chart
            // again.
            magnificentChart
                    .setAnimationFinishCallBack(new AnimationFinishCallBack() {

                        @Override
                        public void onAnimationFinish() {
                            G.look("---onAnimationFinish----");
                            magnificentChart.setAnimationState(false);
                        }
                    });


            // Runs last so the login layout and refresh listener apply to fully bound views.
            refreshLoginStatus();
        }
        // Everything from here runs on every onCreateView, including when the cached view is
        // reused, so the unread listener below replaces the one added before.
        tv_uid.setVisibility(View.GONE);
        tv_uid.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                G.startActivity(getActivity(),
                        InputUidActivity.class);
            }
        });

        // An existing listener from an earlier call is passed to Unicorn with false before it is
        // replaced.
        if (unreadCountChangeListener != null) {
            Unicorn.addUnreadCountChangeListener(unreadCountChangeListener, false);
        }
        unreadCountChangeListener = new UnreadCountChangeListener() {


            @Override
            public void onUnreadCountChange(int i) {
                // A positive count is shown on tv_kefu; zero hides it.
                if (i > 0) {
                    tv_kefu.setText(String.valueOf(i));
                    tv_kefu.setVisibility(View.VISIBLE);
                } else {
                    tv_kefu.setVisibility(View.GONE);
                }


            }
        };
        // Registration goes through UnicornManager, while the calls with false go to Unicorn
        // directly.
        UnicornManager.addUnreadCountChangeListener(unreadCountChangeListener);
        return convertView;
    }

    /**
     * Undoes onCreate and the first onCreateView: the unread listener, both helpers and the three
     * receivers.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unreadCountChangeListener != null) {
            Unicorn.addUnreadCountChangeListener(unreadCountChangeListener, false);
        }
        rHelper.unregisterReceiver();
        lHelper.unregisterReceiver();
        context.unregisterReceiver(changeIconReceiver);
        context.unregisterReceiver(tutouReceiver);
        context.unregisterReceiver(mBroadcastReceiver);

    }

    /**
     * Refetches whenever the fragment is shown again through show and hide, so returning to the
     * tab refreshes the counts.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            getUserInfo();

        }
        super.onHiddenChanged(hidden);
    }

    /**
     * onPageEnd and onPageStart in onResume use the same page name "我的", so the two calls stay
     * paired.
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("我的");
    }

    @Override
    public void onResume() {
        super.onResume();
        getMessageNum();
        MobclickAgent.onPageStart("我的");
    }

    /**
     * Called from onResume and from mBroadcastReceiver; it reads three stored counters and makes
     * tv_zca visible.
     */
    public void getMessageNum() {
        int guanzhuNums = PrefUtils.getInt(context, "guanzhuNums", 0);
        int zhanNums = PrefUtils.getInt(context, "zhanNums", 0);
        int pinlunNums = PrefUtils.getInt(context, "pinlunNums", 0);

        tv_zca.setVisibility(View.VISIBLE);

    }

    /**
     * Shows the main layout and attaches pull-to-refresh. The handler ends each refresh through
     * setRefreshing(false), and on a failed fetch the catch block does.
     */
    @Override
    public void setHasLoginStatus() {
        layout_emptyview.setVisibility(View.GONE);
        ll_main.setVisibility(View.VISIBLE);
        // A refresh reruns getUserInfo, which replaces uInfo and rerenders the page.
        swipeRl.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh() {
                getUserInfo();
            }
        });

        C.setUpRefreshLayout(context, swipeRl);

    }

    /**
     * INVISIBLE hides ll_main but keeps its space in the layout, unlike the GONE used for the
     * empty view.
     */
    @Override
    public void setUnLoginStatus() {
        layout_emptyview.setVisibility(View.VISIBLE);
        ll_main.setVisibility(View.INVISIBLE);
    }

    /**
     * Holds the value copied from uInfo.mydiggnums in setUpPage, or null before the first render.
     */
    public String getZanNums() {
        return zanNums;
    }

    public void setZanNums(String zanNums) {
        this.zanNums = zanNums;
    }

    /**
     * Posts User/postSignUp for the current uid and hands the reply to the handler as message 2;
     * without a network, or on an exception, no message is sent.
     */
    private void toSign() {
        if (NetAide.isNetworkAvailable(context)) {
            TDUtils.execute(new Runnable() {

                @Override
                public void run() {
                    try {
                        HttpArgs args = new HttpArgs("User", "postSignUp");
                        args.put("uid", UserInfoSaver.getUid());
                        String str = NetAide.getJSONByPara(args);
                        // The reply is wrapped as a JSONResult here so case 2 of the handler can
                        // read both its object and its message.
                        handler.obtainMessage(2, new JSONResult(str))
                                .sendToTarget();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        }
    }

    /**
     * Makes the guide overlay visible only while snailShowGuide is still false, which stays true
     * once iv_qx has dismissed it.
     */
    private void showGuide() {

        if (!PrefUtils.getBoolean(getActivity(), "snailShowGuide", false)) {
            guide.setVisibility(View.VISIBLE);

        }

    }

}
