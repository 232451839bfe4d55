/*
 * Shows one shop product and lets the user buy, redeem, group-buy, add to cart, like, share and
 * comment on it. initViews binds the views, registers the receiver and listeners, and starts two
 * worker-thread requests: getData for the product and getCommentList for the discussion list. The
 * main-thread handler then renders infoBean through setUpPages, dealImageList, setHotShop and
 * measureImageWidth. Buy-type taps set isFlashBuy and go through getIfBindPhone, which checks
 * phone binding off the UI thread and then builds an order bean for the confirm page or the cart.
 * infoBean, duihuan, dengList and the cached section heights are shared by these paths, so
 * initViews must run before any click or scroll handler fires.
 */
package com.android.redwine.activitys.shop;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.redwine.GlideLoad;
import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.activitys.SnailOtherUserPageActivity;
import com.android.redwine.activitys.BindPhoneActivity;
import com.android.redwine.activitys.login.LoginV2Activity;
import com.android.redwine.activitys.newshangou.BuyTuTouActivity;
import com.android.redwine.beans.BaseShopOrderInfoBean;
import com.android.redwine.beans.BdTopBean;
import com.android.redwine.beans.BigImageList;
import com.android.redwine.beans.BindAccountInfoBean;
import com.android.redwine.beans.CuxlistBean;
import com.android.redwine.beans.DengCommentBean;
import com.android.redwine.beans.Diggbean;
import com.android.redwine.beans.JsonObjectResult;
import com.android.redwine.beans.Packpagebean;
import com.android.redwine.beans.ShopOrderInfoBean;
import com.android.redwine.beans.WinehooSaid;
import com.android.redwine.constans.C;
import com.android.redwine.constans.CommentDialogUtils;
import com.android.redwine.constans.Const;
import com.android.redwine.constans.MShareHelper;
import com.android.redwine.tasks.DengCommentTask;
import com.android.redwine.tasks.GetCommentListTask;
import com.android.redwine.utils.RoundImageView;
import com.android.redwine.ui.RushBuyCountDownTimerView;
import com.android.redwine.ui.VerticalImageSpan;
import com.android.redwine.utils.AppJsonUtils;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.BDashangUtils;
import com.android.redwine.utils.ChooseDilogListener;
import com.android.redwine.utils.DUtils;
import com.android.redwine.utils.DensityUtil;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.MHtmlUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.PrefUtils;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.UnicornManager;
import com.android.redwine.utils.UserInfoSaver;
import com.android.redwine.utils.Utils;
import com.android.redwine.utils.newutils.MDialogUtils;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.UnreadCountChangeListener;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements OnTouchListener so the first touch on ll_content can load the label web view lazily.
 * The ChooseDilogListener callbacks getChooseResult, getWaysPhoto and refreshSex are empty here.
 */
public class ShopOrderDetailsNewActivity extends BaseActivity implements View.OnTouchListener, ChooseDilogListener {

    /**
     * Broadcast action that knowyugouReceiver listens for. initViews registers the receiver;
     * onNewIntent and onDestroy unregister it, so there is one registration per initViews call.
     */
    public static final String KNOWYUGOU = "com.know.yugou.tobuy";
    @FindId(R.id.tv_shopcar)
    TextView tv_shopcar;

    @FindId(R.id.rl_guid)
    RelativeLayout rl_guid;

    @FindId(R.id.rl_shopcar)
    RelativeLayout rl_shopcar;

    /**
     * Created in initViews. setUpPages gives it the product's title, image, summary and page link,
     * doClick opens it, and onActivityResult forwards results to it.
     */
    private MShareHelper shareHelper;
    /**
     * Empty unread-count callback. Before initViews replaces it, the previous instance is passed
     * with false to Unicorn.addUnreadCountChangeListener, and onDestroy does the same, so repeated
     * reloads don't leave several listeners attached.
     */
    private UnreadCountChangeListener unreadCountChangeListener;
    /**
     * Main action button. setUpPages sets its text, background and clickability from Status,
     * isfight, SellType and duihuan. doClick reads those same fields again when it is tapped.
     */
    @FindId(R.id.btn_buy)
    private TextView btn_buy;
    @FindId(R.id.tv_youhui)
    private TextView tv_youhui;

    @FindId(R.id.hot_shop)
    private LinearLayout hot_shop;
    @FindId(R.id.ll_youhui)
    private LinearLayout ll_youhui;

    @FindId(R.id.ll_hot_shop)
    private LinearLayout ll_hot_shop;


    @FindId(R.id.tv_ptitle)
    private TextView tv_ptitle;
    //商品标签
    @FindId(R.id.ll_tag)
    private LinearLayout ll_tag;
    @FindId(R.id.ll_tag0)
    private LinearLayout ll_tag0;
    @FindId(R.id.ll_tag1)
    private LinearLayout ll_tag1;
    @FindId(R.id.ll_tag2)
    private LinearLayout ll_tag2;
    @FindId(R.id.ll_tag3)
    private LinearLayout ll_tag3;
    @FindId(R.id.tv_tag0)
    private TextView tv_tag0;
    @FindId(R.id.tv_tag1)
    private TextView tv_tag1;
    @FindId(R.id.tv_tag2)
    private TextView tv_tag2;
    @FindId(R.id.tv_tag3)
    private TextView tv_tag3;
    @FindId(R.id.iv_tag0)
    private ImageView iv_tag0;
    @FindId(R.id.iv_tag1)
    private ImageView iv_tag1;
    @FindId(R.id.iv_tag2)
    private ImageView iv_tag2;
    @FindId(R.id.iv_tag3)
    private ImageView iv_tag3;


    /**
     * Shows how many promotions infoBean.cuxlist holds, for example "3个促销" for three entries.
     * setUpPages hides the whole promotion row when the list is empty.
     */
    @FindId(R.id.tv_cuxiao)
    private TextView tv_cuxiao;

    @FindId(R.id.view_cuxiao)
    private View view_cuxiao;
    @FindId(R.id.btn_cuxiao)
    private Button btn_cuxiao;

    /*
    底部购买栏
     */

    @FindId(R.id.btn_comment)
    private LinearLayout btn_comment;
    /**
     * Shown for group-buy products (isfight 1), or as the add-to-cart button when Status is 1 and
     * SellType isn't 9. doClick sets isFlashBuy to true for it in both roles.
     */
    @FindId(R.id.btn_joint)
    private TextView btn_joint;
    @FindId(R.id.ll_bottom)
    private LinearLayout ll_bottom;


    /**
     * Collapsed comments entry. Tapping it hides it and draws the comments; message 0x11 redraws
     * the comments only once it is gone.
     */
    @FindId(R.id.look_comment)
    private LinearLayout look_comment;

    //点赞用户
    @FindId(R.id.ll_persons)
    private LinearLayout ll_persons;


    //点赞
    @FindId(R.id.iv_like)
    ImageView iv_like;
    @FindId(R.id.tv_like)
    TextView tv_like;


    @FindId(R.id.iv_shuiyin)
    private ImageView iv_shuiyin;

    /******
     * 商品视图
     ***********/


    @FindId(R.id.iv_content)
    private ImageView iv_content;//商品图片
    /**
     * Quantity field of the package dialog, rebound on each showTCDialog. Its watcher turns an
     * exact "0" into "1".
     */
    EditText numsEdit;

    /**
     * Link under the comments. setUpDengComments shows it only when dengList holds 10 or more
     * comments; it opens the BDashang page for this product.
     */
    private TextView moreComment;
    @FindId(R.id.tv_kefu)
    TextView tv_kefu;
    @FindId(R.id.tv_shangpin)
    TextView tv_shangpin;
    @FindId(R.id.tv_xiangqing)
    TextView tv_xiangqing;
    @FindId(R.id.iv_winerymore)
    ImageView iv_winerymore;
    @FindId(R.id.iv_chanqumore)
    ImageView iv_chanqumore;
    @FindId(R.id.tv_pinglun)
    TextView tv_pinglun;
    @FindId(R.id.tv_winery)
    TextView tv_winery;
    @FindId(R.id.tv_chanqu)
    TextView tv_chanqu;
    /**
     * Configured by setWebview but hidden by setUpPages when winery text exists. That text goes to
     * tv_winery through G.dealHtml.
     */
    @FindId(R.id.wv_winery)
    WebView wv_winery;
    @FindId(R.id.wv_chanqu)
    WebView wv_chanqu;
    @FindId(R.id.tv_wname)
    private TextView tv_wname;
    @FindId(R.id.tv_from)
    private TextView tv_from;
    @FindId(R.id.tv_price)
    private TextView tv_price;
    @FindId(R.id.tv_oprice)
    private TextView tv_oprice;
    @FindId(R.id.tv_danwei)
    private TextView tv_danwei;
    @FindId(R.id.ll_content)
    private LinearLayout ll_content;
    @FindId(R.id.ll_comment)
    private LinearLayout ll_comment;
    @FindId(R.id.tv_pretime)
    private TextView tv_pretime;
    @FindId(R.id.tv_bill_price)
    private TextView tv_bill_price;
    @FindId(R.id.tv_bill_persions)
    private TextView tv_bill_persions;
    @FindId(R.id.ll_bill)
    private LinearLayout ll_bill;

    @FindId(R.id.iv_tj)
    private ImageView iv_tj;
    /**
     * Main scroll container. Its scroll listener measures the section bands, drives the tab
     * highlight, toggles the countdown bar, and may trigger the first comment render.
     */
    @FindId(R.id.srollContent)
    ScrollView srollContent;
    //酒呼
    @FindId(R.id.ll_jiuhu)
    private LinearLayout ll_jiuhu;
    @FindId(R.id.ll_vinehoosays)
    private LinearLayout ll_vinehoosays;

    //商家
    @FindId(R.id.wv_shop)
    private WebView wv_shop;
    /**
     * Loaded only once, in onTouch, from infoBean.WineDescription, rather than in setUpPages with
     * the other web views.
     */
    @FindId(R.id.wv_jiubiao)
    private WebView wv_jiubiao;

    @FindId(R.id.tv_chanquname)
    private TextView tv_chanquname;
    @FindId(R.id.tv_jiuzhuangname)
    private TextView tv_jiuzhuangname;
    @FindId(R.id.ll_time)
    LinearLayout ll_time;
    @FindId(R.id.ll_shopdetail)
    LinearLayout ll_shopdetail;
    @FindId(R.id.ll_winerydetail)
    private LinearLayout ll_winerydetail;
    @FindId(R.id.ll_winerymore)
    private LinearLayout ll_winerymore;
    @FindId(R.id.ll_chanqudetail)
    private LinearLayout ll_chanqudetail;
    @FindId(R.id.ll_chanquymore)
    private LinearLayout ll_chanquymore;
    @FindId(R.id.ll_jiubiaodetail)
    private LinearLayout ll_jiubiaodetail;


    @FindId(R.id.ll_usercomment)
    LinearLayout ll_usercomment;
    @FindId(R.id.ll_pretime)
    private LinearLayout ll_pretime;

    @FindId(R.id.tv_pre)
    private TextView tv_pre;

    /**
     * The package-dialog views from here to tc_shuxing are looked up again on each showTCDialog.
     * Each call creates a new dialog, so these fields always point into the most recent one.
     */
    private RelativeLayout re_root_taocan;
    private ImageView tc_iv;
    private TextView tv_gg;
    private TextView tc_price;
    private TextView tc_oldprice;
    private EditText minEdit;
    private EditText addEdit;
    private LinearLayout ll_xiangmu;
    private LinearLayout mLinearLayout;
    private TextView tc_shuxing;
    //新计时器
    @FindId(R.id.timerView)
    private RushBuyCountDownTimerView timerView;
    /**
     * Comment block inflated by initViews into ll_comment. It is kept so that the next initViews
     * can remove it before adding a fresh copy.
     */
    View commentView;
    private Dialog cuxiaodialog;
    private TextView cuxiao_title;
    private LinearLayout cuxiao_ll;
    private Dialog fuwudialog;
    private TextView fuwu_title;
    @FindId(R.id.iv_share)
    private ImageView iv_share;
    @FindId(R.id.iv_qx)
    private ImageView iv_qx;
    private int itemwidth;
    /**
     * Redeem mode, read from the "duihuan" intent extra in initViews. When true, prices show as
     * rabbit amounts, share and watermark are hidden, btn_buy becomes the redeem button, and
     * OrderConfirmActivity receives the flag.
     */
    boolean duihuan;
    Button ok_btn;
    private LinearLayout fuwu_ll;
    /**
     * Cross-border purchase notice. It is built on first use and reused afterwards, so its
     * listeners are bound once.
     */
    Dialog suredialog;

    /******************************************点赞评论*************************************/

    List<DengCommentBean> dengList;
    /**
     * Comment input dialog created in initViews. Its OK callback posts the text through
     * publishDengComment; whether the post is a reply depends on dengCurComment at that moment.
     */
    CommentDialogUtils mDialog;
    /**
     * Written on the worker thread by getIfBindPhone. An empty phone sends the user to
     * BindPhoneActivity instead of to checkout.
     */
    BindAccountInfoBean bindBean;
    /**
     * Comment being replied to. null makes publishDengComment send an empty parent id, so the post
     * is top-level. The write-comment button resets it, and the row and reply taps set it.
     */
    DengCommentBean dengCurComment;
    boolean invalidStatus = false;

    /**
     * Set by knowyugouReceiver just before it restarts the binding check.
     */
    boolean hasShowYuGou = false;
    /**
     * true for btn_joint and false for btn_buy. getIfBindPhone and gotoOrderConfirmOrder read it
     * to choose group-buy confirm, cart add, or plain confirm.
     */
    boolean isFlashBuy = false;
    /**
     * Subtracted from the screen width in measureImageWidth when deciding how many liker avatars
     * fit.
     */
    int ll_timewidth = 0;
    /**
     * Avatar size and gap in px, set by measureImageWidth and used by setUpZanPersons for each
     * avatar's layout params.
     */
    private int picWidth;
    private int picDistance;


    /**
     * Resets the three tab labels to the plain color and normal weight, then marks tv with the
     * highlight color and bold. It doesn't change down1 to down4, so the next scroll event may
     * repaint the tabs according to position.
     */
    final void changeStatus(TextView tv) {
        tv_shangpin.setTextColor(getResources().getColor(2131099830));
        tv_shangpin.setTypeface(Typeface.DEFAULT);
        tv_xiangqing.setTextColor(getResources().getColor(2131099830));
        tv_xiangqing.setTypeface(Typeface.DEFAULT);
        tv_pinglun.setTextColor(getResources().getColor(2131099830));
        tv_pinglun.setTypeface(Typeface.DEFAULT);
        tv.setTextColor(getResources().getColor(2131099829));
        tv.setTypeface(Typeface.DEFAULT_BOLD);
    }

    @Override
    public void getChooseResult(String result) {
    }

    /**
     * Product state shared by nearly all methods. It comes from the "infoBean" extra, or from a
     * deep-link id. The like calls change isdigg and diggnums on worker threads before the handler
     * updates the UI.
     */
    public ShopOrderInfoBean infoBean;

    /**
     * Remember which band the scroll listener last highlighted, so the tabs are repainted only
     * when the band changes. down3 and down4 start true, so bands 3 and 4 repaint only after band
     * 1 or 2 has cleared them.
     */
    boolean down1 = false;
    boolean down2 = false;
    boolean down3 = true;
    boolean down4 = true;

    /**
     * Dispatches taps by view id. Several ids are raw numbers, so search for those numbers when
     * renaming layout ids. Buy paths need a logged-in user; without one they open LoginV2Activity,
     * or do nothing for btn_comment and btn_buy.
     */
    public void doClick(View v) {
        switch (v.getId()) {
            // Product like toggle. isdigg 0 calls addLike and any other value calls cancelLike;
            // each one flips isdigg only after the server answers with status 1.
            case 2131297502://商品点赞
                if (UserInfoSaver.isLogin()) {
                    if (infoBean.isdigg == 0) {
                        addLike();
                        return;
                    }
                    cancelLike();
                    return;
                }
                G.startActivity(context, LoginV2Activity.class);
                return;

            case R.id.tv_shangpin:
                //当点击商品时，跳转锚点到商品界面
                changeStatus(tv_shangpin);
                // Posted so the jump to the top runs after any pending layout pass. fullScroll
                // with FOCUS_UP scrolls to the top of the content.
                srollContent.post(new Runnable() {
                    public void run() {
                        srollContent.fullScroll(ScrollView.FOCUS_UP);
                    }
                });
                return;
            case R.id.tv_xiangqing://详情
                changeStatus(tv_xiangqing);
                srollContent.post(new Runnable() {
                    @Override
                    public void run() {
                        // Scrolls by the section's current on-screen top taken from
                        // getGlobalVisibleRect. For example, a details block whose top sits at y
                        // 900 makes the page scroll down by 900 px.
                        Rect bounds = new Rect();
                        ll_shopdetail.getGlobalVisibleRect(bounds);
                        srollContent.smoothScrollBy(0, bounds.top);
                    }
                });
                return;

            case R.id.tv_pinglun://评论
                changeStatus(tv_pinglun);
                srollContent.post(new Runnable() {
                    @Override
                    public void run() {
                        Rect bounds = new Rect();
                        ll_comment.getGlobalVisibleRect(bounds);
                        srollContent.smoothScrollBy(0, bounds.top);
                    }
                });
                break;
            case R.id.btn_comment://评论
                // Opens the top-level comment dialog. dengCurComment is cleared so a reply target
                // chosen earlier isn't reused. When not logged in, the break leaves the tap with
                // no effect.
                if (UserInfoSaver.isLogin(this)) {
                    dengCurComment = null;
                    mDialog.setTagEdit("");
                    mDialog.setHintEdit("亲，你的评论对他人帮助很大哦");
                    mDialog.show();
                    return;
                }
                break;

            case R.id.btn_joint://拼单购买
                // Set before the login check, so the flag is already true if the user must log in
                // first and taps again.
                isFlashBuy = true;
                if (UserInfoSaver.isLogin()) {
                    getIfBindPhone();
                    return;
                }
                G.startActivity(context, LoginV2Activity.class);
                return;
            case R.id.btn_buy://购买
                isFlashBuy = false;

                if (UserInfoSaver.isLogin(context)) {

                    // Redeem checks. With Status 1, a rabbit price above the balance (for example
                    // 500 against 300) shows a toast and opens BuyTuTouActivity. Any other status
                    // disables the button and shows the matching toast for 2, 3 or 4. A status
                    // outside 1 to 4 falls through to the SellType check below.
                    if (duihuan) {
                        MobclickAgent.onEvent(this, "myRabbitHeadTheStoreClickDuihuan_004");
                        if (infoBean.Status == 1) {
                            if (infoBean.rabbit > UserInfoSaver.getRabbitNums()) {
                                G.toast(context, "你的兔头余额不足,请购买兔头");
                                G.startActivity(this, BuyTuTouActivity.class);
                                return;
                            }
                        } else {
                            findViewById(R.id.btn_buy).setBackgroundResource(2131233277);
                            findViewById(R.id.btn_buy).setClickable(false);
                            if (infoBean.Status == 2) {
                                G.toast(context, "活动未开始");
                                return;
                            } else if (infoBean.Status == 3) {
                                G.toast(context, "商品已卖完");
                                return;
                            } else if (infoBean.Status == 4) {
                                G.toast(context, "活动已结束");
                                return;
                            }
                        }
                    }
                    // SellType 9 shows the cross-border notice first. Its confirm button calls
                    // getIfBindPhone, so checkout continues only after the user accepts.
                    if (infoBean.SellType == 9) {
                        Log.d("ShopOrderDetailsNewActi", "跨境");
                        suredialog();
                        return;
                    } else {
                        // getIfBindPhone runs asynchronously, so the analytics event with goods
                        // name and id is logged right away, whatever the binding result turns out
                        // to be.
                        getIfBindPhone();
                        Map<String, String> hashMap = new HashMap<String, String>();
                        hashMap.put("goodsname", infoBean.goodsname);
                        hashMap.put("goodsid", infoBean.id);
                        MobclickAgent.onEvent(this, "shangouDetailsClickShangou_003", hashMap);

                    }

                }
                break;

            // Opens the customer-service session with the product name, summary, price prefixed by
            // the yuan sign, image, and the product's web page.
            case 2131297141://客服
                UnicornManager.inToUnicorn(this, infoBean.goodsname, infoBean.summary, "¥" + infoBean.price, infoBean.Image, "https://www.shop.example/index.php/Wap/Goods/detail/id/" + infoBean.id);
                return;

            // Two ids lead to the same share sheet, whose content setUpPages prepared.
            case 2131297009:
            case R.id.iv_share: // 分享
                shareHelper.show2share();
                return;

            default:
                break;
        }
    }


    /**
     * Maximum number of liker avatars for the screen width. measureImageWidth computes it and
     * setUpZanPersons uses it as the cap.
     */
    public int PIC_COUNT = 0;

    /**
     * Gets the product either from the serialized "infoBean" extra or, for a deep link, from the
     * URI's "id" query parameter. Both paths end in initViews, which loads the full data by id.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427559);
        infoBean = (ShopOrderInfoBean) getIntent().getSerializableExtra("infoBean");
        if (infoBean != null) {
            initViews();
        } else {

            // Deep-link path. Only the id is known here; every other field stays at its default
            // until the detail response has been processed.
            Uri uri = this.getIntent().getData();
            String id = uri.getQueryParameter("id");
            infoBean = new ShopOrderInfoBean();
            infoBean.setId(id);
            initViews();
        }

    }

    /**
     * Reloads the page for a new product in the same activity. setIntent comes first so that
     * initViews reads the new "duihuan" extra through getIntent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        infoBean = (ShopOrderInfoBean) getIntent().getSerializableExtra("infoBean");
        if (infoBean == null) {
            Uri uri = getIntent().getData();
            String id = uri.getQueryParameter("id");
            infoBean = new ShopOrderInfoBean();
            infoBean.setId(id);
        }
        // Unregistered here because initViews registers it again. Without this step the receiver
        // would be registered twice.
        context.unregisterReceiver(knowyugouReceiver);
        initViews();
    }

    /**
     * Refreshes the cart badge whenever the page becomes visible, for example after returning from
     * the cart. Each refresh also posts NO_DATA_SUCCES, which shows the bottom bar.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Log.d("ShopOrderDetailsNewActi", "onevent");
        MobclickAgent.onEvent(this, "shangou_001");
        getShopCarNums();
    }

    /**
     * Undoes what initViews set up and reports the stay time. starttime is reset on each
     * initViews, so after onNewIntent the time counts from the last reload.
     */
    @Override
    protected void onDestroy() {
        context.unregisterReceiver(knowyugouReceiver);
        Unicorn.addUnreadCountChangeListener(unreadCountChangeListener, false);
        // Milliseconds to whole seconds, truncated. For example, starttime 10,000 and now 75,500
        // give 65 seconds.
        int staySeconds = (int) ((new Date().getTime() - starttime) / 1000L);
        Log.d("ShopOrderDetailsNewActi", "time:" + staySeconds);
        MobclickAgent.onEventValue(this, "shangouThestaytime_005", new HashMap<String, String>(), staySeconds);
        super.onDestroy();
    }

    @Override
    public void onFinish(View view) {
        super.onFinish(view);
    }

    /**
     * Sets up the page and is called again by onNewIntent. It binds the views, replaces the
     * listener, receiver and comment block, resets the scroll and comment wiring, and starts both
     * network loads.
     */
    private void initViews() {


        starttime = (new Date()).getTime();
        // Must run before any @FindId field is used, since it fills those fields from the layout.
        AutoFindId.findId(context);
        iv_qx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // On a second run, the listener from the previous run is passed with false before the new
        // one is created and added through UnicornManager.
        if (unreadCountChangeListener != null) {
            Unicorn.addUnreadCountChangeListener(unreadCountChangeListener, false);
        }
        unreadCountChangeListener = new UnreadCountChangeListener() {
            @Override
            public void onUnreadCountChange(int count) {
            }
        };
        UnicornManager.addUnreadCountChangeListener(unreadCountChangeListener);
        // On API 33 and later the receiver is registered with RECEIVER_NOT_EXPORTED, so only
        // broadcasts from inside the app reach it.
        IntentFilter filter = new IntentFilter(KNOWYUGOU);
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(knowyugouReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(knowyugouReceiver, filter);
        }
        // Row width and chip spacing used by setXiangmu. xSpaceWidth is 10 dp in px, for example
        // 30 px at 3x density.
        mScreenWidth = this.getResources().getDisplayMetrics().widthPixels;
        xSpaceWidth = Utils.dip2px(context, 10);
        shareHelper = new MShareHelper(context, true);
        // Read here rather than in onCreate so that onNewIntent, which calls setIntent first,
        // picks up the new value.
        duihuan = getIntent().getBooleanExtra("duihuan", false);
        if (duihuan) {
            iv_share.setVisibility(View.GONE);
            iv_shuiyin.setVisibility(View.GONE);
        }
        // The comment block is inflated on each initViews() and inserted into ll_comment in place
        // of any earlier one. Its rows go into mLinearLayout, and its "more" link opens the
        // BDashang page for this product.
        if (commentView != null) {
            ll_comment.removeView(commentView);
        }
        commentView = View.inflate(context, 2131427812, null);
        mLinearLayout = (LinearLayout) commentView.findViewById(R.id.ll_content);
        moreComment = (TextView) commentView.findViewById(2131296435);
        moreComment.setVisibility(View.GONE);

        moreComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BDashangUtils.toBDashang(ShopOrderDetailsNewActivity.this, infoBean.id, "商品赏");
            }
        });
        ll_comment.addView(commentView);
        // Cart entry. A logged-in user goes to ShopCarActivity, anyone else to login.
        rl_shopcar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserInfoSaver.isLogin()) {
                    G.startActivity(context, ShopCarActivity.class);
                } else {
                    G.startActivity(context, LoginV2Activity.class);
                }


            }
        });
        // The product and comment requests run in parallel, so either may finish first. Message
        // 0x11 draws the comments only if they are already open, so the order doesn't matter.
        getData();

        getCommentList();
        // Debug builds append a source marker to each comment before it is published.
        mDialog = new CommentDialogUtils(this, true);
        mDialog.setOkCallBack(new CommentDialogUtils.OkCallBack() {
            @Override
            public void onClick(String comment) {
                if (DUtils.isApkDebugable(ShopOrderDetailsNewActivity.this)) {
                    comment += "[from=android]";
                }
                publishDengComment(comment);
            }
        });
        mDialog.commentTV.setHint("亲，你的评论对他人帮助很大哦");
        // Passes 140 as the word limit, together with the counter view and the OK button of the
        // comment dialog.
        G.setShopUpEtWordCount(context, mDialog.commentTV, mDialog.numLimit_txt, 140, mDialog.btn_ok);
        // Tapping the collapsed entry hides it and draws the comment rows. That GONE state is what
        // later 0x11 messages check before redrawing.
        look_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                look_comment.setVisibility(View.GONE);
                setUpDengComments();
            }
        });
        // The group-buy people count opens the BDashang explainer page for this product.
        tv_bill_persions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BDashangUtils.toBDashang(ShopOrderDetailsNewActivity.this, infoBean.id, "什么是拼单");
            }
        });

        // Scroll listener that drives the lazy comment render, the section band measurement, the
        // header state and the tab highlight.
        srollContent.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // isFirstShow is cleared only in setXiangmu. Until the package chips are built,
                // every scroll event past 800 px rebuilds the comment rows.
                if (isFirstShow && scrollY > 800) {
                    look_comment.setVisibility(View.GONE);
                    setUpDengComments();
                }
                int shopHeight = ll_shopdetail.getHeight();
                int winerydetail = ll_winerydetail.getHeight();
                int areainfo = ll_chanqudetail.getHeight();
                // Section boundaries are taken once, from the first event in which each section
                // has a height, and then cached. Example: shopHeight 1500 at scrollY 30 gives
                // height1 1550. winery 400 gives height2 1970, area 300 gives height3 2290, and
                // height4 = height3 + 60 = 2350. height4 is fixed once height3 has been measured.
                if (shopHeight > 0 && height1 == 0) {
                    height1 = shopHeight + scrollY + 20;
                }
                if (winerydetail > 0 && height2 == 0) {
                    height2 = height1 + winerydetail + 20;
                }

                if (areainfo > 0 && height3 == 0) {
                    height3 = height2 + areainfo + 20;
                }
                if (height4 == 0 && height3 > 0) {
                    height4 = height3 + 60;
                }


                // Past 10 px the countdown bar is hidden and its timer stopped, and the close
                // button replaces share. Back at the top the timer restarts unless SellType is 20;
                // in redeem mode share stays hidden.
                if (scrollY > 10) {
                    ll_time.setVisibility(View.GONE);
                    timerView.stop();
                    iv_share.setVisibility(View.GONE);
                    iv_qx.setVisibility(View.VISIBLE);
                    iv_shuiyin.setVisibility(View.VISIBLE);
                } else {
                    if (infoBean.SellType != 20) {
                        ll_time.setVisibility(View.VISIBLE);
                        timerView.start();
                    }
                    if (!duihuan) {
                        iv_share.setVisibility(View.VISIBLE);
                        iv_qx.setVisibility(View.GONE);
                        iv_shuiyin.setVisibility(View.GONE);
                    }
                }

                // Bands: [0, height1) highlights the product tab, [height1, height3) the details
                // tab, and [height3, height4) the comments tab. With 1550/1970/2290/2350, scrollY
                // 1000 gives product, 2100 gives details, and 2300 gives comments. At 2400 no band
                // matches and the last highlight stays. While height1 is still 0, no band can
                // match.
                if (scrollY >= 0 && scrollY < height1 && !down1) {
                    tv_shangpin.setTextColor(getResources().getColor(2131099829));
                    tv_shangpin.setTypeface(Typeface.DEFAULT_BOLD);
                    tv_xiangqing.setTextColor(getResources().getColor(2131099830));
                    tv_xiangqing.setTypeface(Typeface.DEFAULT);
                    tv_pinglun.setTextColor(getResources().getColor(2131099830));
                    tv_pinglun.setTypeface(Typeface.DEFAULT);
                    down1 = true;
                    down2 = false;
                    down3 = false;
                    down4 = false;
                }
                if (scrollY >= height1 && scrollY < height2 && !down2) {
                    tv_shangpin.setTextColor(getResources().getColor(2131099830));
                    tv_shangpin.setTypeface(Typeface.DEFAULT);
                    tv_xiangqing.setTextColor(getResources().getColor(2131099829));
                    tv_xiangqing.setTypeface(Typeface.DEFAULT_BOLD);
                    tv_pinglun.setTextColor(getResources().getColor(2131099830));
                    tv_pinglun.setTypeface(Typeface.DEFAULT);
                    down1 = false;
                    down2 = true;
                    down3 = false;
                    down4 = false;
                }
                // The third band also highlights the details tab, so winery and area text count as
                // details.
                if (scrollY >= height2 && scrollY < height3 && !down3) {
                    tv_shangpin.setTextColor(getResources().getColor(2131099830));
                    tv_shangpin.setTypeface(Typeface.DEFAULT);
                    tv_xiangqing.setTextColor(getResources().getColor(2131099829));
                    tv_xiangqing.setTypeface(Typeface.DEFAULT_BOLD);
                    tv_pinglun.setTextColor(getResources().getColor(2131099830));
                    tv_pinglun.setTypeface(Typeface.DEFAULT);
                    down1 = false;
                    down2 = false;
                    down3 = true;
                    down4 = false;
                }
                if (scrollY >= height3 && scrollY < height4 && !down4) {
                    tv_shangpin.setTextColor(getResources().getColor(2131099830));
                    tv_shangpin.setTypeface(Typeface.DEFAULT);
                    tv_xiangqing.setTextColor(getResources().getColor(2131099830));
                    tv_xiangqing.setTypeface(Typeface.DEFAULT);
                    tv_pinglun.setTextColor(getResources().getColor(2131099829));
                    tv_pinglun.setTypeface(Typeface.DEFAULT);
                    down1 = false;
                    down2 = false;
                    down3 = false;
                    down4 = true;
                }

                // Verbose logs of scroll position, bands and flags, written on every scroll event.
                Log.v("scrollY", "scrollY=" + scrollY);
                Log.v("height", "height1=" + height1 + "  height2=" + height2 + "  height3" + height3 + "  height4" + height4);
                Log.v("height", "down1=" + down1 + "  down2=" + down2 + "  down3=" + down3 + "  down4=" + down4);
            }
        });


    }

    /**************************************************
     * 加入购物车
     **********************************************************/

    final void joinShopCar(final String packid, final int buynum, final String price) {
        // Does nothing when offline. Otherwise it shows a progress dialog and calls addShopCar on
        // a worker thread. On status 1 it refreshes the badge via REFLASH_NUMS and, if logged in,
        // opens the cart and finishes this page. A failure with an info text goes to GET_DATA_FAIL
        // for a toast; an empty info goes to NO_DATA_SUCCES, which just closes the progress
        // dialog.
        if (NetAide.isNetworkAvailable(context)) {
            MDialogUtils.showPd(context);
            TDUtils.execute(new Runnable() {
                @Override
                public void run() {
                    // The quantity goes out as text, for example 2 becomes "2". The two string
                    // arguments are fixed for this call site.
                    JsonObjectResult mJsonObject = AppJsonUtils.addShopCar(false, infoBean.id, buynum + "", price, packid, "普通采购", "");
                    if (null != mJsonObject) {
                        if (1 == mJsonObject.getStatus()) {
                            handler.sendMessage(handler.obtainMessage(Const.REFLASH_NUMS));

                            if (UserInfoSaver.isLogin()) {
                                Intent intent = new Intent(ShopOrderDetailsNewActivity.this, ShopCarActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        } else {
                            if (!G.isEmpty(mJsonObject.getInfo())) {
                                handler.sendMessage(handler.obtainMessage(Const.GET_DATA_FAIL, mJsonObject));
                            } else {
                                handler.sendEmptyMessage(Const.NO_DATA_SUCCES);
                            }
                        }
                    } else {
                        handler.sendEmptyMessage(Const.GET_DATA_NULL);
                    }
                }
            });
        }
    }

    /**
     * Builds the order bean for checkout with quantity 1 and status -1. Old price and price are
     * both taken from infoBean.price. With isFlashBuy set, the bean goes to the cart instead of to
     * OrderConfirmActivity. Callers reach this from the worker thread in getIfBindPhone(), so the cart
     * request (which shows a progress dialog) is started on the UI thread.
     */
    final void gotoOrderConfirmOrder() {

        // Copies the fields checkout needs from infoBean into a fresh bean, so infoBean itself is
        // never handed to the next page.
        BaseShopOrderInfoBean bean = new BaseShopOrderInfoBean();
        bean.setId(infoBean.getId());
        bean.maxbuy = infoBean.maxbuy;
        bean.stock = infoBean.stock;
        bean.overStock = infoBean.overStock;
        bean.setCapacity(infoBean.Volume);
        bean.setOldPrice(infoBean.price);
        bean.PredictTime = infoBean.PredictTime;
        bean.packid = infoBean.packid;
        bean.setPrice(infoBean.price);
        bean.summary = infoBean.summary;
        bean.setPromotionImage(infoBean.Image);
        bean.setStatus(-1);
        bean.SellType = infoBean.SellType;
        bean.type = infoBean.type;
        bean.setTitle(infoBean.goodsname);
        bean.CanStorage = infoBean.CanStorage;
        bean.limited_buy = infoBean.limited_buy;
        // Debug log of the storage flag copied into the bean.
        G.look("infoBean.CanStorage=" + infoBean.CanStorage);
        bean.bottle = infoBean.bottle;
        bean.rabbit = infoBean.rabbit;
        bean.goodsid = infoBean.id;
        bean.marketprice = infoBean.marketprice;
        bean.marketrabbit = infoBean.marketrabbit;
        bean.nums = 1;

        if (isFlashBuy) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The cart request goes on the UI thread because joinShopCar shows a progress
                    // dialog before starting its own worker.
                    joinShopCar(bean.packid, bean.nums, bean.price + "");
                }
            });
        } else {
            // The redeem flag is forwarded so that OrderConfirmActivity can tell a redeem order
            // from a cash order.
            startActivity(new Intent(context, OrderConfirmActivity.class).putExtra("infoBean", bean).putExtra("duihuan", duihuan));
        }
    }

    /**
     * Group-buy variant, reached from getIfBindPhone when isfight is 1 and isFlashBuy is set. It
     * copies the same fields apart from limited_buy, and also sends isfight, fight_price as
     * "price", and the freight from infoBean's own conversion.
     */
    final void gotoOrderConfirmOrder(boolean is_fight) {
        BaseShopOrderInfoBean bean = new BaseShopOrderInfoBean();
        bean.setId(infoBean.getId());
        bean.maxbuy = infoBean.maxbuy;
        bean.stock = infoBean.stock;
        bean.overStock = infoBean.overStock;
        bean.setCapacity(infoBean.Volume);
        bean.setOldPrice(infoBean.price);
        bean.PredictTime = infoBean.PredictTime;
        bean.packid = infoBean.packid;
        bean.setPrice(infoBean.price);
        bean.summary = infoBean.summary;
        bean.setPromotionImage(infoBean.Image);
        bean.setStatus(-1);
        bean.SellType = infoBean.SellType;
        bean.type = infoBean.type;
        bean.setTitle(infoBean.goodsname);
        bean.CanStorage = infoBean.CanStorage;
        G.look("infoBean.CanStorage=" + infoBean.CanStorage);
        bean.bottle = infoBean.bottle;
        bean.rabbit = infoBean.rabbit;
        bean.marketprice = infoBean.marketprice;
        bean.goodsid = infoBean.id;
        bean.marketrabbit = infoBean.marketrabbit;
        bean.nums = 1;
        startActivity(new Intent(context, OrderConfirmActivity.class).putExtra("infoBean", bean).putExtra("duihuan", duihuan).putExtra("isfight", is_fight).putExtra("price", infoBean.fight_price).putExtra("freight", infoBean.toBaseShopOrderInfoBean().freight));
    }

    //绑定手机号时间
    final void getIfBindPhone() {
        // Needs the network; offline it returns without a message. The worker asks for binding
        // with uid, token and device mark. An empty phone opens BindPhoneActivity. Otherwise:
        // redeem mode goes to plain confirm; btn_joint on a group-buy product goes to group
        // confirm; btn_joint on another product goes to the cart; btn_buy goes to confirm.
        if (NetAide.isNetworkAvailable(context)) {

            TDUtils.execute(new Runnable() {

                @Override
                public void run() {
                    bindBean = AppJsonUtils.getIfBindPhone("?uid=" + UserInfoSaver.getUid() + "&uidtoken=" + UserInfoSaver.getUidToken() + "&device=" + Const.DEVICE_MARK);
                    if (bindBean != null) {
                        if (bindBean.phone.equals("")) {
                            startActivity(new Intent(context, BindPhoneActivity.class).putExtra("goodsname", infoBean.goodsname));
                        } else {
                            if (duihuan) {
                                gotoOrderConfirmOrder();
                            } else {
                                if (infoBean.isfight == 1 && isFlashBuy) {
                                    gotoOrderConfirmOrder(true);
                                } else {
                                    gotoOrderConfirmOrder();
                                }

                            }
                            // Sent after routing, so the handler shows the bottom bar and closes
                            // any progress dialog. A null answer sends GET_DATA_NULL instead.
                            handler.sendEmptyMessage(Const.NO_DATA_SUCCES);
                        }
                    } else {
                        handler.sendEmptyMessage(Const.GET_DATA_NULL);
                    }
                }
            });
        }
    }

    //获取购物车数量
    final void getShopCarNums() {
        // The count is read on the worker thread and the badge is updated on the UI thread with a
        // captured copy. A parse exception is swallowed, leaving the badge as it was, but
        // NO_DATA_SUCCES is still sent.
        if (NetAide.isNetworkAvailable(context)) {
            TDUtils.execute(new Runnable() {

                @Override
                public void run() {

                    JsonObjectResult jsonObjectResult = AppJsonUtils.getShopCarNums();
                    if (null != jsonObjectResult) {
                        if (1 == jsonObjectResult.getStatus()) {
                            try {
                                shopingcarnums = jsonObjectResult.getObjectItemToInt("num");
                                final int nums = shopingcarnums;
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (nums > 0) {
                                            tv_shopcar.setVisibility(View.VISIBLE);
                                            tv_shopcar.setText("" + nums);
                                        } else {
                                            tv_shopcar.setVisibility(View.GONE);
                                            tv_shopcar.setText("0");
                                        }
                                    }
                                });
                            } catch (Exception e) {
                            }
                            handler.sendEmptyMessage(Const.NO_DATA_SUCCES);
                        } else {
                            // Sent without an object, so the GET_DATA_FAIL case only closes the
                            // progress dialog and shows no toast.
                            handler.sendEmptyMessage(Const.GET_DATA_FAIL);
                        }
                    } else {
                        handler.sendEmptyMessage(Const.GET_DATA_NULL);
                    }
                }
            });
        }
    }

    /**
     * 点赞
     */
    private void addLike() {
        // Like request. On status 1 it sets isdigg to 1 and adds one to diggnums on the worker
        // thread, then posts 6666 so the handler swaps the icon. 14400 is a refusal and 14401 a
        // null response; both toast and close the progress dialog.
        if (NetAide.isNetworkAvailable(context)) {
            MDialogUtils.showPd(context);
            TDUtils.execute(new Runnable() {

                @Override
                public void run() {
                    JsonObjectResult rs = AppJsonUtils.addLikeToday(infoBean.id, "wine");
                    if (null != rs) {
                        if (1 == rs.getStatus()) {
                            infoBean.isdigg = 1;
                            infoBean.diggnums += 1;
                            handler.sendEmptyMessage(6666);
                        } else {
                            handler.sendEmptyMessage(14400);
                        }
                    } else {
                        handler.sendEmptyMessage(14401);
                    }
                }
            });
        }
    }


    /**
     * 取消点赞
     */
    private void cancelLike() {

        // Mirror of addLike. Success sets isdigg to 0, removes one from diggnums and posts 6667;
        // 16800 and 16801 report a refusal or a null response.
        if (NetAide.isNetworkAvailable(context)) {
            MDialogUtils.showPd(context);
            TDUtils.execute(new Runnable() {

                @Override
                public void run() {
                    JsonObjectResult rs = AppJsonUtils.delLikeToday(infoBean.id, "wine");
                    if (null != rs) {
                        if (1 == rs.getStatus()) {
                            infoBean.isdigg = 0;
                            infoBean.diggnums -= 1;
                            handler.sendEmptyMessage(6667);
                        } else {
                            handler.sendEmptyMessage(16800);
                        }
                    } else {
                        handler.sendEmptyMessage(16801);
                    }
                }
            });
        }
    }

    /**
     * Package dialog, replaced on each showTCDialog and dismissed by its backdrop or OK button.
     */
    Dialog dialog;

    /**
     * Section band edges in scroll px. The scroll listener fills each one once while it is 0.
     * Nothing here resets them, so a reload through onNewIntent keeps the previous bands.
     */
    int height1, height2, height3, height4;

    /**
     * Created during activity construction on the main thread, so every message from the workers
     * is handled on the UI thread. The codes are the shared Const values plus local ones for likes
     * (6666 to 16801) and comments (0x11 to 0x13).
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case Const.REFLASH_NUMS:
                    getShopCarNums();
                    break;

                // Renders the loaded product in a fixed order. measureImageWidth runs last because
                // it also draws the liker avatars from the same data.
                case Const.GET_DATA_SUCCES://获取商品详情成功
                    setUpPages();
                    dealImageList();
                    setHotShop();
                    measureImageWidth();
                    if (infoBean != null) {
                        findViewById(R.id.btn_comment).setVisibility(View.VISIBLE);
                    }
                    break;
                // Generic finish: reveals the bottom bar and the scroll content and closes any
                // progress dialog. Cart-count, binding and detail paths all post it.
                case Const.NO_DATA_SUCCES:
                    ll_bottom.setVisibility(View.VISIBLE);
                    ll_bottom.setFocusable(true);
                    srollContent.setVisibility(View.VISIBLE);
                    MDialogUtils.cancelPd();
                    break;

                case Const.GET_DATA_NULL:
                    MDialogUtils.cancelPd();
                    break;
                // msg.obj may be missing, for example from getShopCarNums. When the info text
                // equals the not-logged-in code, login opens for result 100, which
                // onActivityResult only forwards to shareHelper.
                case Const.GET_DATA_FAIL:
                    MDialogUtils.cancelPd();
                    JsonObjectResult jsonObjectResult = (JsonObjectResult) msg.obj;
                    if (jsonObjectResult != null) {
                        G.toast(context, jsonObjectResult.getInfo());
                        if (jsonObjectResult.getInfo().equals(Const.CodeTitle.NO_LOGIN)) {
                            startActivityForResult(new Intent(ShopOrderDetailsNewActivity.this, LoginV2Activity.class), 100);
                        }
                    }

                    break;
                // Runs after a successful like. The count text changes only when digglist is
                // non-empty, matching how setUpPages shows it.
                case 6666:
                    iv_like.setImageResource(2131232347);
                    if (!G.isListNullOrEmpty(infoBean.digglist)) {
                        tv_like.setText("" + infoBean.diggnums);
                    }
                    MDialogUtils.cancelPd();
                    break;
                case 6667:
                    iv_like.setImageResource(2131231246);
                    if (!G.isListNullOrEmpty(infoBean.digglist)) {
                        tv_like.setText("" + infoBean.diggnums);
                    }
                    MDialogUtils.cancelPd();
                    break;

                case 14400:
                    G.toast(context, "点赞失败!");
                    MDialogUtils.cancelPd();
                    break;
                case 14401:
                    G.toast(context, "点赞解析错误");
                    MDialogUtils.cancelPd();
                    break;
                case 16800:
                    G.toast(context, "取消失败!");
                    MDialogUtils.cancelPd();
                    break;

                case 16801:
                    G.toast(context, "取消点赞解析错误");
                    MDialogUtils.cancelPd();
                    break;
                // Comments arrived. They are drawn only when look_comment is already GONE, that is
                // after the user opened them or scrolled past 800 px.
                case 0x11:
                    if (look_comment.getVisibility() == View.GONE) {
                        setUpDengComments();
                    }
                    break;
                // A comment was posted, so the list is fetched again; that fetch ends in 0x11 and
                // redraws the comments if they are open.
                case 0x12:
                    MDialogUtils.cancelPd();
                    getCommentList();
                    break;
                case 0x13:
                    G.toast(context, "评论失败");
                    MDialogUtils.cancelPd();
                    break;

                default:
                    break;
            }

        }
    };

    /**
     * Runs when a KNOWYUGOU broadcast arrives. It marks the notice as shown and restarts the
     * phone-binding check, which leads on to checkout.
     */
    private BroadcastReceiver knowyugouReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context receiverContext, Intent intent) {
            hasShowYuGou = true;
            getIfBindPhone();
        }
    };

    /**
     * Builds a new bottom dialog for quantity and package choice each time. Products without
     * packages show one price line; products with packages show selectable chips with prices.
     */
    final void showTCDialog() {
        dialog = G.getCommonBottomDialog(context, 2131427829);
        re_root_taocan = (RelativeLayout) dialog.findViewById(R.id.re_root_taocan);
        tc_iv = (ImageView) dialog.findViewById(R.id.tc_iv);
        tc_price = (TextView) dialog.findViewById(R.id.tc_price);
        tc_oldprice = (TextView) dialog.findViewById(R.id.tc_oldprice);
        ll_xiangmu = (LinearLayout) dialog.findViewById(R.id.ll_xiangmu);
        ok_btn = (Button) dialog.findViewById(R.id.ok_btn);
        minEdit = (EditText) dialog.findViewById(2131297792);
        addEdit = (EditText) dialog.findViewById(R.id.add_edit);
        numsEdit = (EditText) dialog.findViewById(2131298158);
        // Puts the cursor after any preset quantity text.
        numsEdit.setSelection(numsEdit.getText().length());                //将光标移至文字末尾;

        tc_shuxing = (TextView) dialog.findViewById(R.id.tc_shuxing);
        tv_gg = (TextView) dialog.findViewById(R.id.tv_gg);
        re_root_taocan.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Minus button. A value of -1 from Utils.getNums is skipped, and values only go down while
        // above 1, so 3 becomes 2 and 1 stays 1.
        minEdit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int num = Utils.getNums(context, numsEdit);
                if (num != -1) {
                    if (num > 1) {
                        numsEdit.setText("" + (--num));
                    }
                }
            }
        });
        // Plus button. There is no upper bound here; a -1 reading is skipped like in the minus
        // handler.
        addEdit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int num = Utils.getNums(context, numsEdit);
                if (num != -1) {
                    numsEdit.setText("" + (++num));
                }
            }
        });
        numsEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Only an exact "0" becomes "1"; "00" or an empty field pass through unchanged.
            @Override
            public void afterTextChanged(Editable editable) {
                String result = editable.toString();
                // 数量不能为0
                if (result.equals("0")) {
                    numsEdit.setText("1");
                }

            }
        });
        if (infoBean != null) {
            NetAide.setAsyncImage(tc_iv, infoBean.Image);
            // Single-item pricing. Status 3 or 4, or IsShowPrice other than 1, hides the price and
            // keeps the market price. Redeem mode shows rabbit amounts; otherwise the cash price
            // is shown in red. The old price gets a strike-through in every case.
            if (infoBean.packnum == 0) {
                tv_gg.setVisibility(View.GONE);
                ll_xiangmu.setVisibility(View.GONE);
                if (infoBean.IsShowPrice == 1) {
                    if (infoBean.Status == 4 || infoBean.Status == 3) {
                        tc_price.setText("价格保密");
                        tc_oldprice.setText("￥" + infoBean.marketprice);
                    } else if (duihuan) {
                        tc_price.setText(infoBean.rabbit + "兔头/份");
                        tc_price.setTextColor(getResources().getColor(2131099884));

                        tc_oldprice.setVisibility(View.VISIBLE);
                        tc_oldprice.setText(infoBean.marketrabbit + "元");


                    } else {
                        tc_price.setText("￥" + infoBean.price);
                        tc_price.setTextColor(Color.parseColor("#D32323"));

                        tc_oldprice.setText("￥" + infoBean.marketprice);
                    }
                } else {
                    tc_price.setText("价格保密");
                    tc_oldprice.setText("￥" + infoBean.marketprice);
                }
                MHtmlUtils.setUpLineThrough(tc_oldprice);
            } else {
                tv_gg.setVisibility(View.VISIBLE);
                ll_xiangmu.setVisibility(View.VISIBLE);
                // Package chips are built only while isFirstShow is true. All packages are
                // unselected, the first one whose canBuy() is true is selected, and its prices are
                // shown. setXiangmu then clears isFirstShow.
                if (isFirstShow) {
                    if (!G.isListNullOrEmpty(infoBean.packpage)) {
                        for (Packpagebean p : infoBean.packpage) {
                            p.isSelected = false;
                        }
                        for (Packpagebean p : infoBean.packpage) {
                            if (p != null && p.canBuy()) {
                                isCanBuy = true;
                                p.isSelected = true;

                                tc_price.setText("价格：￥" + p.price);
                                tc_oldprice.setText("￥" + p.marketprice);
                                MHtmlUtils.setUpLineThrough(tc_oldprice);
                                break;
                            }
                        }
                    }

                    setXiangmu(ll_xiangmu, infoBean.packpage);
                }


            }
            // OK only closes the dialog. The chosen quantity and package stay in the views and in
            // the isSelected flags of infoBean.packpage.
            ok_btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

        }
        dialog.show();
    }

    /**
     * 屏幕宽度 linearLayout 的宽度
     */
    private int mScreenWidth;
    /**
     * 每一个条目左右两边的间距
     */
    private int xSpaceWidth;
    /**
     * Cleared by setXiangmu. Both the package-chip building in showTCDialog and the comment render
     * on scroll past 800 px depend on it.
     */
    private boolean isFirstShow = true;
    /**
     * Set when a purchasable package is selected in the dialog.
     */
    boolean isCanBuy = false;

    /***************************************
     * 点击包装套餐(多个时) 重置
     **********************************************/

    private void setXiangmu(LinearLayout mLinearLayout, List<Packpagebean> couponlist) {
        // Packs package chips into horizontal rows of at most four, going by text width. The
        // parameter shadows the mLinearLayout field. Empty or null lists leave the container
        // untouched.
        if (!G.isListNullOrEmpty(couponlist)) {
            mLinearLayout.removeAllViews();
            // Rebuilt so that setSingleSelectTc can restyle exactly the chips drawn now, matching
            // them by their package-id tags.
            holderList = new ArrayList<V1Holder>();
            TextPaint paint = new TextPaint();
            for (int i = 0; i < couponlist.size(); i++) {
                G.look("couponlist.size()=" + couponlist.size());
                G.look("i=" + i);
                final Packpagebean packpagebean = couponlist.get(i);
                LinearLayout item = new LinearLayout(this);
                item.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                item.setOrientation(LinearLayout.HORIZONTAL);
                View v = LayoutInflater.from(context).inflate(2131428094, null);
                V1Holder v1Holder = new V1Holder(v);
                v1Holder.tv_one_one.setText(packpagebean.goodsname);
                v1Holder.tv_one_one.setTag(packpagebean.id);
                holderList.add(v1Holder);
                if (packpagebean.isSelected) {
                    v1Holder.tv_one_one.setBackgroundDrawable(context.getResources().getDrawable(2131230755));
                    v1Holder.tv_one_one.setTextColor(Color.parseColor("#FFFFFF"));
                    v1Holder.tv_one_one.setClickable(false);
                } else {
                    v1Holder.tv_one_one.setBackgroundDrawable(context.getResources().getDrawable(2131230756));
                    v1Holder.tv_one_one.setTextColor(context.getResources().getColor(2131099828));
                    v1Holder.tv_one_one.setClickable(true);
                }

                // Cleared on the first chip, so showTCDialog won't rebuild the chips and the
                // scroll listener stops redrawing comments.
                isFirstShow = false;

                // The paint measures text at the chip's own size, so the width estimates match
                // what is drawn.
                paint.setTextSize(v1Holder.tv_one_one.getTextSize());
                v1Holder.tv_one_one.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isCanBuy = true;
                        setSingleSelectTc(packpagebean);
                    }
                });

                // The first chip counts its text plus four spacings; later chips count three.
                // Example: screen 1080 px, spacing 30 px, text 200 px gives 320 px, leaving 760 px
                // for the rest of the row.
                float tv_price_one_width = paint.measureText(packpagebean.goodsname) + xSpaceWidth * 2 + xSpaceWidth * 2;
                // A chip wider than the screen gets a row to itself, and the loop moves on to the
                // next package.
                if (tv_price_one_width > mScreenWidth) {
                    G.look(" 若所添加的第一个TextView宽度铺满了");
                    item.addView(v);
                    mLinearLayout.addView(item);
                } else {
                    G.look("第一个没有铺满");
                    float twoWidthNow = mScreenWidth - tv_price_one_width;
                    // 尝试添加第二个TextView
                    i++;
                    if (i < couponlist.size()) {
                        final Packpagebean couponBean2 = couponlist.get(i);
                        float tv_price_two_width = paint.measureText(couponBean2.goodsname) + xSpaceWidth * 2 + xSpaceWidth;
                        // Continuing the example: a 300 px text needs 390 px, which is under 760,
                        // so it joins the row and 370 px remain. A 250 px third needs 340 and
                        // fits, leaving 30 px.
                        if (twoWidthNow > tv_price_two_width) {
                            G.look(" 剩余宽度还够铺下第二个textview");
                            View v2 = LayoutInflater.from(context).inflate(2131428094, null);
                            V1Holder v1Holder2 = new V1Holder(v2);
                            v1Holder2.tv_one_one.setText(couponBean2.goodsname);
                            float threeWidthNow = twoWidthNow - tv_price_two_width;
                            v1Holder2.tv_one_one.setTag(couponBean2.id);
                            holderList.add(v1Holder2);
                            if (couponBean2.isSelected) {
                                v1Holder2.tv_one_one.setBackgroundDrawable(context.getResources().getDrawable(2131230755));
                                v1Holder2.tv_one_one.setTextColor(Color.parseColor("#FFFFFF"));
                                v1Holder2.tv_one_one.setClickable(false);
                            } else {
                                v1Holder2.tv_one_one.setBackgroundDrawable(context.getResources().getDrawable(2131230756));
                                v1Holder2.tv_one_one.setTextColor(context.getResources().getColor(2131099828));
                                v1Holder2.tv_one_one.setClickable(true);
                            }

                            v1Holder2.tv_one_one.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    isCanBuy = true;
                                    setSingleSelectTc(couponBean2);
                                }
                            });

                            // 尝试添加第三个TextView
                            i++;
                            if (i < couponlist.size()) {

                                final Packpagebean couponBean3 = couponlist.get(i);
                                float tv_price_three_width = paint.measureText(couponBean3.goodsname) + xSpaceWidth * 2 + xSpaceWidth;
                                if (threeWidthNow > tv_price_three_width) {
                                    G.look("剩下的宽度还够第三个");

                                    View v3 = LayoutInflater.from(context).inflate(2131428094, null);
                                    V1Holder v1Holder3 = new V1Holder(v3);
                                    v1Holder3.tv_one_one.setText(couponBean3.goodsname);
                                    float fourWidthNow = threeWidthNow - tv_price_three_width;
                                    v1Holder3.tv_one_one.setTag(couponBean3.id);
                                    holderList.add(v1Holder3);
                                    if (couponBean3.isSelected) {
                                        v1Holder3.tv_one_one.setBackgroundDrawable(context.getResources().getDrawable(2131230755));
                                        v1Holder3.tv_one_one.setTextColor(Color.parseColor("#FFFFFF"));
                                        v1Holder3.tv_one_one.setClickable(false);
                                    } else {
                                        v1Holder3.tv_one_one.setBackgroundDrawable(context.getResources().getDrawable(2131230756));
                                        v1Holder3.tv_one_one.setTextColor(context.getResources().getColor(2131099828));
                                        v1Holder3.tv_one_one.setClickable(true);
                                    }

                                    v1Holder3.tv_one_one.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            isCanBuy = true;
                                            setSingleSelectTc(couponBean3);
                                        }
                                    });

                                    // 尝试添加第四个TextView
                                    i++;
                                    if (i < couponlist.size()) {
                                        final Packpagebean couponBean4 = couponlist.get(i);
                                        float tv_price_four_width = paint.measureText(couponBean4.goodsname) + xSpaceWidth * 2 + xSpaceWidth;
                                        // With only 30 px left in the example, a fourth chip
                                        // needing 190 px fails this test and starts the next row
                                        // instead.
                                        if (fourWidthNow > tv_price_four_width) {
                                            G.look("剩下的宽度够第四个");
                                            View v4 = LayoutInflater.from(context).inflate(2131428094, null);
                                            V1Holder v1Holder4 = new V1Holder(v4);
                                            v1Holder4.tv_one_one.setText(couponBean4.goodsname);
                                            v1Holder4.tv_one_one.setTag(couponBean4.id);
                                            holderList.add(v1Holder4);
                                            if (couponBean4.isSelected) {
                                                v1Holder4.tv_one_one.setBackgroundDrawable(context.getResources().getDrawable(2131230755));
                                                v1Holder4.tv_one_one.setTextColor(Color.parseColor("#FFFFFF"));
                                                v1Holder4.tv_one_one.setClickable(false);
                                            } else {
                                                v1Holder4.tv_one_one.setBackgroundDrawable(context.getResources().getDrawable(2131230756));
                                                v1Holder4.tv_one_one.setTextColor(context.getResources().getColor(2131099828));
                                                v1Holder4.tv_one_one.setClickable(true);
                                            }

                                            v1Holder4.tv_one_one.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    isCanBuy = true;
                                                    setSingleSelectTc(couponBean4);
                                                }
                                            });

                                            item.addView(v);
                                            item.addView(v2);
                                            item.addView(v3);
                                            item.addView(v4);


                                        } else {
                                            // Steps back so the package that didn't fit is
                                            // revisited by the for loop's i++ as the start of the
                                            // next row.
                                            i = i - 1;
                                            G.look("剩下的宽度不够第四个了");
                                            item.addView(v);
                                            item.addView(v2);
                                            item.addView(v3);

                                        }


                                    } else {//只有三个项目
                                        G.look("只有3个");
                                        item.addView(v);
                                        item.addView(v2);
                                        item.addView(v3);


                                    }


                                } else {
                                    i = i - 1;
                                    G.look("剩下的宽度不够第三个");
                                    item.addView(v);
                                    item.addView(v2);
                                }

                            } else {//只有两个项目
                                G.look(" 只有两个");
                                item.addView(v);
                                item.addView(v2);

                            }


                        } else {
                            i = i - 1;
                            G.look("剩余宽度不够铺满第二个");
                            item.addView(v);
                        }

                    } else {
                        G.look("只有一个项目");
                        item.addView(v);
                    }


                    // Only the branch with room after the first chip adds the row here; an
                    // oversized first chip was added above.
                    mLinearLayout.addView(item);
                }


            }


        }
    }


    /**********************************
     * 点击包装，套餐 不一样处
     *******************************/

    final void setSingleSelectTc(Packpagebean p) {
        // Marks only the package whose id equals p.id as selected and shows its price and market
        // price. Packages with empty ids are left unselected.
        if (!G.isListNullOrEmpty(infoBean.packpage)) {
            for (Packpagebean bean : infoBean.packpage) {
                bean.isSelected = false;
                if (bean != null && !G.isEmpty(bean.id) && bean.id.equals(p.id)) {
                    bean.isSelected = true;
                    tc_price.setText("价格：￥" + bean.price);
                    tc_oldprice.setText("￥" + bean.marketprice);
                }
            }
        }
        // Restyles every chip to the unselected look, then gives the selected look to the chip
        // whose tag, the package id, matches. The selected chip is made unclickable so it can't be
        // chosen again.
        if (!G.isListNullOrEmpty(holderList)) {
            for (V1Holder holder : holderList) {
                if (holder.tv_one_one != null) {
                    holder.tv_one_one.setBackgroundDrawable(context.getResources().getDrawable(2131230756));
                    holder.tv_one_one.setTextColor(context.getResources().getColor(2131099828));
                    holder.tv_one_one.setClickable(true);
                    String tag = holder.tv_one_one.getTag().toString();
                    if (!G.isEmpty(tag)) {
                        if (tag.equals(p.id)) {
                            holder.tv_one_one.setBackgroundDrawable(context.getResources().getDrawable(2131230755));
                            holder.tv_one_one.setTextColor(Color.parseColor("#FFFFFF"));
                            holder.tv_one_one.setClickable(false);
                        }
                    }

                }
            }
        }

    }

    /**
     * 服务标签，两个一行
     */
    private void setTAG(LinearLayout layout, List<BdTopBean> list) {
        // Lays out service tags two per row. When NETURL contains the backend host, local icons
        // are picked by keywords in the title; otherwise each tag's remote image is loaded.
        if (!G.isListNullOrEmpty(list)) {
            layout.removeAllViews();
            for (int i = 0; i < list.size(); i += 2) {
                LinearLayout row = new LinearLayout(this);
                row.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                row.setOrientation(LinearLayout.HORIZONTAL);
                View view = LayoutInflater.from(context).inflate(2131428092, null);
                V1Holder holder = new V1Holder(view);
                holder.tv_one_one.setText(list.get(i).title);
                if (!G.isEmpty(NetAide.NETURL) && NetAide.NETURL.indexOf("www.backend.example") != -1) {
                    if (!G.isEmpty(list.get(i).title) && list.get(i).title.indexOf("全球") != -1) {
                        holder.iv_one.setBackgroundResource(2131232519);
                    } else if (!G.isEmpty(list.get(i).title) && list.get(i).title.indexOf("精品") != -1) {
                        holder.iv_one.setBackgroundResource(2131232120);
                    } else if (!G.isEmpty(list.get(i).title) && list.get(i).title.indexOf("底价") != -1) {
                        holder.iv_one.setBackgroundResource(2131231434);
                    } else {
                        holder.iv_one.setBackgroundResource(2131232503);
                    }
                } else {
                    NetAide.setAsyncImage(holder.iv_one, list.get(i).image);
                }
                // With an odd count, the last row's second slot is made INVISIBLE rather than
                // GONE, so the first slot keeps its half-row width.
                int next = i + 1;
                if (next < list.size()) {
                    holder.tv_one_two.setText(list.get(next).title);
                    if (!G.isEmpty(NetAide.NETURL) && NetAide.NETURL.indexOf("www.backend.example") != -1) {
                        if (!G.isEmpty(list.get(next).title) && list.get(next).title.indexOf("全球") != -1) {
                            holder.iv_two.setBackgroundResource(2131232519);
                        } else if (!G.isEmpty(list.get(next).title) && list.get(next).title.indexOf("精品") != -1) {
                            holder.iv_two.setBackgroundResource(2131232120);
                        } else if (!G.isEmpty(list.get(next).title) && list.get(next).title.indexOf("低价") != -1) {
                            holder.iv_two.setBackgroundResource(2131231434);
                        } else {
                            holder.iv_two.setBackgroundResource(2131232503);
                        }
                    } else {
                        NetAide.setAsyncImage(holder.iv_two, list.get(next).image);
                    }
                    holder.tv_one_two.setVisibility(View.VISIBLE);
                    holder.iv_two.setVisibility(View.VISIBLE);
                } else {
                    holder.tv_one_two.setVisibility(View.INVISIBLE);
                    holder.iv_two.setVisibility(View.INVISIBLE);
                }
                row.addView(view);
                layout.addView(row);
            }
        }
    }


    /**
     * Cross-border notice dialog. It can't be dismissed by tapping outside. Confirm logs an event,
     * dismisses and continues with getIfBindPhone; cancel logs an event and dismisses.
     */
    private void suredialog() {
        if (suredialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            suredialog = new Dialog(this);
            LayoutInflater inflater = LayoutInflater.from(this);
            View dialogView = inflater.inflate(2131427794, null);
            builder.setView(dialogView);
            suredialog = builder.create();
            suredialog.setCanceledOnTouchOutside(false);
            TextView comfirmtv = (TextView) dialogView.findViewById(2131298817);
            TextView contenttv = (TextView) dialogView.findViewById(2131298398);
            TextView cancelTV = (TextView) dialogView.findViewById(2131296386);
            TextView okTV = (TextView) dialogView.findViewById(2131296445);
            comfirmtv.setText("跨境商品购买须知");
            // Four purchase rules: the ID holder must match the payer, there is a yearly limit per
            // ID, an age range applies, and the address must not contain spaces or line breaks.
            contenttv.setText("1.  客户所填写的身份证信息必须与支付人(支付宝，微信实名认证人)完全一致，不接受代付的情况；\n" +
                    "2.  每个身份证一年的限额是2.6万元；\n" +
                    "3.  下单身份证年龄要大于16岁，小于80岁；\n" +
                    "4.  收货地址不能有空格，换行等字符。");
            cancelTV.setText("取消");
            okTV.setText("确认");
            okTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MobclickAgent.onEvent(ShopOrderDetailsNewActivity.this, "orderConfirnIfBindClickConfirn_025");
                    if (suredialog != null) {
                        suredialog.dismiss();
                    }
                    getIfBindPhone();
                }
            });
            cancelTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MobclickAgent.onEvent(ShopOrderDetailsNewActivity.this, "orderConfirnIfBindClickCancel_026");
                    if (suredialog != null) {
                        suredialog.dismiss();
                    }
                }
            });
        }
        suredialog.show();

    }

    /**
     * 显示服务
     */
    final void showFuWuDialog() {
        // Service dialog, built anew on each call from infoBean.Tag titles and messages. With no
        // tags, the layout's own content stays as it is.
        fuwudialog = G.getCommonBottomDialog(context, 2131427792);
        fuwu_title = (TextView) fuwudialog.findViewById(2131298817);
        fuwu_ll = (LinearLayout) fuwudialog.findViewById(R.id.ll_content);
        fuwu_title.setText("服务");
        if (!G.isListNullOrEmpty(infoBean.Tag)) {
            fuwu_ll.removeAllViews();
            for (BdTopBean item : infoBean.Tag) {
                View views = LayoutInflater.from(context).inflate(2131427347, null);
                TextView fuwu_title = (TextView) views.findViewById(2131298817);
                TextView fuwu_tv = (TextView) views.findViewById(2131298398);
                fuwu_title.setText(item.title + "");
                fuwu_tv.setText(item.message + "");
                fuwu_ll.addView(views);
            }
        }
        fuwudialog.show();
    }

    /**
     * 显示促销
     */
    final void showCuxiaoDialog() {
        // Promotion dialog, built the same way as the service dialog from infoBean.cuxlist. It is
        // opened from the promotion button or from the first promotion's text.
        cuxiaodialog = G.getCommonBottomDialog(context, 2131427792);
        cuxiao_title = (TextView) cuxiaodialog.findViewById(2131298817);
        cuxiao_ll = (LinearLayout) cuxiaodialog.findViewById(R.id.ll_content);
        cuxiao_title.setText("促销");
        if (!G.isListNullOrEmpty(infoBean.cuxlist)) {
            cuxiao_ll.removeAllViews();

            for (CuxlistBean item : infoBean.cuxlist) {
                View views = LayoutInflater.from(context).inflate(2131427347, null);
                TextView cuxiao_title = (TextView) views.findViewById(2131298817);
                TextView cuxiao_tv = (TextView) views.findViewById(2131298398);
                cuxiao_title.setText(item.title + "");
                cuxiao_tv.setText(item.message + "");
                cuxiao_ll.addView(views);
            }
        }
        cuxiaodialog.show();
    }

    @Override
    public void getWaysPhoto(TextView tx) {

    }

    /**
     * Results go to shareHelper. The login request started with code 100 gets no other handling
     * here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        shareHelper.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * 发布评论
     */
    protected void publishDengComment(final String text) {
        // Offline calls do nothing and show no dialog. The parent id is dengCurComment's id, or
        // empty for a top-level post. Status 1 posts 0x12 to reload the list; a refusal or a null
        // response posts 0x13, which shows a failure toast.
        if (NetAide.isNetworkAvailable(context)) {
            MDialogUtils.showPd(context);
            TDUtils.execute(new Runnable() {
                @Override
                public void run() {
                    JsonObjectResult object = AppJsonUtils.publishComment(text, infoBean.id, dengCurComment == null ? "" : dengCurComment.id, "1");
                    if (object != null) {
                        if (object.getStatus() == 1) {
                            handler.sendEmptyMessage(0x12);
                        } else {
                            handler.sendEmptyMessage(0x13);
                        }
                    } else {
                        handler.sendEmptyMessage(0x13);
                    }
                }
            });
        }
    }

    /**
     * 按屏幕宽度计算点赞头像个数
     */
    final void measureImageWidth() {
        // Fits avatars with n·picWidth + (n−1)·picDistance ≤ availableWidth, which rearranges to
        // the formula below. For example, 1080 px with 90 px avatars and 9 px gaps leaves 1020 px;
        // (1020+9)/99 = 10 avatars.
        picWidth = DensityUtil.dip2px(context, 30.0F);
        int widthInPx = DensityUtil.getWidthInPx(context);
        picDistance = DensityUtil.dip2px(context, 3.0F);
        int availableWidth = widthInPx - ll_timewidth - DensityUtil.dip2px(context, 20.0F);
        PIC_COUNT = (availableWidth + picDistance) / (picDistance + picWidth);
        setUpZanPersons();
    }

    /************************************************
     * 设置点赞
     ************************************************************************/

    private void setUpZanPersons() {
        // Draws up to PIC_COUNT liker avatars. The last slot is covered by a count label showing
        // diggnums, and that label uses ZanUserClickListener. The container is cleared first so
        // redraws don't stack.
        ll_persons.removeAllViews();

        List<Diggbean> namelist = infoBean.digglist;
        if (!G.isListNullOrEmpty(namelist)) {
            int count = namelist.size() > PIC_COUNT ? PIC_COUNT : namelist.size();
            for (int i = 0; i < count; i++) {
                final Diggbean bean = namelist.get(i);
                FrameLayout layout = new FrameLayout(context);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(picWidth, picWidth);
                // Only avatars after the first get a left margin, which matches the n−1 gaps
                // assumed in measureImageWidth.
                if (i != 0) {
                    params.leftMargin = picDistance;
                }
                final RoundImageView image = new RoundImageView(context);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                image.setLayoutParams(params);
                final TextView tv = new TextView(context);
                tv.setGravity(Gravity.CENTER);
                tv.setTextColor(getResources().getColor(2131099922));
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                tv.setLayoutParams(params);
                if (i == count - 1) {
                    tv.setVisibility(View.VISIBLE);
                    tv.setText("" + infoBean.diggnums);
                    tv.setOnClickListener(new ZanUserClickListener(this, tv, bean));
                } else {
                    tv.setVisibility(View.GONE);

                }

                String avatarimage = "";
                if (bean != null) {
                    avatarimage = bean.avatar_image;
                }
                NetAide.setAsyncImage(image, avatarimage);
                // Avatar taps are ignored on the last slot, where the count label is visible.
                // Other avatars open that user's page, or login when signed out.
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (tv.getVisibility() != View.VISIBLE) {
                            if (UserInfoSaver.isLogin()) {
                                startActivity(new Intent(context, SnailOtherUserPageActivity.class).putExtra("uid", bean.uid));
                            } else {
                                G.startActivity(context, LoginV2Activity.class);
                            }
                        }
                    }
                });
                layout.addView(image);
                layout.addView(tv);
                ll_persons.addView(layout);
            }
        }

    }

    /**
     * Big-image URLs collected by dealImageList from infoBean.imglist.
     */
    ArrayList<String> imageList = new ArrayList<String>();

    /**
     * 热卖商品
     */
    final void setHotShop() {
        // Rebuilds the hot-item list from infoBean.hotSales, and hides the section when the list
        // is empty.
        hot_shop.removeAllViews();
        if (!G.isListNullOrEmpty(infoBean.hotSales)) {
            ll_hot_shop.setVisibility(View.VISIBLE);
            for (final ShopOrderInfoBean bean : infoBean.hotSales) {
                View view = LayoutInflater.from(context).inflate(2131427807, null);
                LinearLayout itemLayout = (LinearLayout) view.findViewById(2131297456);
                ImageView goodsImage = (ImageView) view.findViewById(2131297127);
                ImageView progressImage = (ImageView) view.findViewById(2131297164);
                TextView titleText = (TextView) view.findViewById(2131298817);
                TextView priceText = (TextView) view.findViewById(R.id.tv_price);
                TextView marketPriceText = (TextView) view.findViewById(R.id.tv_oprice);
                TextView limitText = (TextView) view.findViewById(R.id.tv_ptitle);
                TextView discountText = (TextView) view.findViewById(2131298441);
                // The image load is skipped once the activity is destroyed, since a response may
                // arrive after the page has closed.
                if (!isDestroyed()) {
                    GlideLoad.with(this).load(bean.Image).into(goodsImage);
                }
                titleText.setText(bean.goodsname);
                String limitString;
                // Price rules match the main page: hidden when IsShowPrice isn't 1, and for Status
                // 3 or 4 it is shown as hidden with an ended label in place of the limit text.
                if (bean.IsShowPrice == 1) {
                    if (bean.Status == 4 || bean.Status == 3) {
                        titleText.setTextColor(getResources().getColor(2131099843));
                        priceText.setText("价格保密");
                        priceText.setTextColor(getResources().getColor(2131099833));
                        limitString = "售卖结束";
                    } else {
                        titleText.setTextColor(getResources().getColor(2131099681));
                        priceText.setText("￥" + bean.price);
                        limitString = Utils.setShowLimited(bean.SellType, bean.limited_buy, bean.overStock, bean.stock, bean.maxbuy);
                    }
                } else {
                    titleText.setTextColor(getResources().getColor(2131099681));
                    priceText.setText("价格保密");
                    limitString = Utils.setShowLimited(bean.SellType, bean.limited_buy, bean.overStock, bean.stock, bean.maxbuy);
                }
                limitText.setText(limitString);
                // The discount is the price to market-price ratio times 10, followed by the
                // discount suffix; for example 120 / 200 gives 6 before formatting. A market price
                // of 0 leaves the label unset.
                if (bean.marketprice != 0.0) {
                    double discount = bean.price / bean.marketprice;
                    discountText.setText(new DecimalFormat("#.1").format(discount * 10.0) + "折");
                }
                marketPriceText.setText("￥" + bean.marketprice);
                MHtmlUtils.setUpLineThrough(marketPriceText);
                // 进度条宽度按已售比例计算
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) progressImage.getLayoutParams();
                // The sold bar is 60 dp scaled by overStock/stock; for example 180 px × 30 / 120 =
                // 45 px. A stock of 0 keeps the layout's default size.
                if (bean.stock != 0) {
                    layoutParams.width = Utils.dip2px(this, 60.0F) * bean.overStock / bean.stock;
                    layoutParams.height = Utils.dip2px(this, 20.0F);
                    progressImage.setLayoutParams(layoutParams);
                }
                itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens this detail page for the hot item, passing the hot-item bean as
                        // "infoBean".
                        startActivity(new Intent(context, ShopOrderDetailsNewActivity.class).putExtra("infoBean", bean));
                    }
                });
                hot_shop.addView(view);
            }
        } else {
            ll_hot_shop.setVisibility(View.GONE);
        }
    }

    /**
     * 详情数据
     */
    final void setUpPages() {
        // Fills the page from infoBean on the UI thread: countdown, title, share content, price,
        // delivery note, promotions, likes, tags, group-buy, buttons, HTML sections and names.
        Log.d("ShopOrderDetailsNewActi", "infoBean.Status:" + infoBean.Status);

        // SellType 20 has no countdown. The scroll listener also checks this value before showing
        // or restarting the timer.
        if (infoBean.SellType == 20) {
            ll_time.setVisibility(View.GONE);
            btn_buy.setText("立即购买");
        } else {
            // The remaining time is etime minus the server's nowtime, so the device clock doesn't
            // matter. A null or negative distance sets the timer to zero.
            long endTime = DUtils.parseAuctionTime(infoBean.etime);
            long startTime = DUtils.parseAuctionTime(infoBean.nowtime);
            long resultTime = endTime - startTime;
            String dis = DUtils.getDistanceTime(resultTime);

            if (dis == null || dis.indexOf("-") != -1) {
                timerView.setTime(0, 0, 0, 0);
            } else {
                // Expects the form days, the day marker, then H:m:s; for example "2天03:15:40"
                // gives 2 days, 3 h, 15 min and 40 s.
                int index = dis.indexOf("天");
                int day = Integer.parseInt(dis.substring(0, index));
                String HHmmss = dis.substring(index + 1, dis.length());
                String[] splits = HHmmss.split(":");
                int h = Integer.parseInt(splits[0]);
                int m = Integer.parseInt(splits[1]);
                int s = Integer.parseInt(splits[2]);
                timerView.setTime(day, h, m, s);
            }
            timerView.start();


        }
        tv_wname.setText(infoBean.goodsname);
        if (!G.isEmpty(infoBean.summary)) {
            tv_from.setText(infoBean.summary);
            tv_from.setVisibility(View.VISIBLE);
        } else {
            tv_from.setVisibility(View.GONE);
        }

        // Share content is set here, so the share button opens an empty sheet until the product
        // has loaded.
        MShareHelper.SimpleShareContent content = new MShareHelper.SimpleShareContent();
        content.setDescription(infoBean.summary);
        content.setImage(infoBean.Image);
        content.setTitle(infoBean.goodsname);
        content.setUrl("https://www.shop.example/index.php/Wap/Goods/detail/id/" + infoBean.id);
        content.setId(infoBean.id);
        shareHelper.setShareContent(content);

        NetAide.setAsyncImage(iv_content, infoBean.Image);

        // Shows the price as hidden for Status 3 or 4, or when IsShowPrice isn't 1. Redeem mode
        // shows rabbit prices and hides the unit and limit text. The cash path shows the red
        // price, unit, limit text and market price.
        if (infoBean.IsShowPrice == 1) {
            if (infoBean.Status == 4 || infoBean.Status == 3) {
                tv_price.setText("价格保密");
                tv_ptitle.setText(Utils.setShowLimited(infoBean.SellType, infoBean.limited_buy, infoBean.overStock, infoBean.stock, infoBean.maxbuy));


                ((TextView) findViewById(R.id.tv_danwei)).setVisibility(View.GONE);
            } else if (duihuan) {
                tv_price.setText(infoBean.rabbit + "兔头/份");
                tv_price.setTextColor(getResources().getColor(2131099884));

                tv_oprice.setText(infoBean.marketrabbit + "兔头/份");
                ((TextView) findViewById(R.id.tv_danwei)).setVisibility(View.GONE);

                tv_ptitle.setVisibility(View.GONE);

            } else {
                tv_price.setText("￥" + infoBean.price);
                ((TextView) findViewById(R.id.tv_danwei)).setVisibility(View.VISIBLE);
                tv_price.setTextColor(Color.parseColor("#D32323"));
                Log.e("selltype", "setUpPages: " + infoBean.SellType);
                tv_ptitle.setText(Utils.setShowLimited(infoBean.SellType, infoBean.limited_buy, infoBean.overStock, infoBean.stock, infoBean.maxbuy));


                tv_oprice.setText("￥" + infoBean.marketprice);
            }
        } else {
            tv_price.setText("价格保密");
            ((TextView) findViewById(R.id.tv_danwei)).setVisibility(View.GONE);
            tv_ptitle.setText(Utils.setShowLimited(infoBean.SellType, infoBean.limited_buy, infoBean.overStock, infoBean.stock, infoBean.maxbuy));

        }

        // Outside redeem mode, a predicted ship time is shown with a no-return note, prefixed by
        // the rabbit amount when that is not 0. With no time but a rabbit amount, only the amount
        // is shown; with neither, the row is hidden.
        if (!duihuan) {
            if (!G.isEmpty(infoBean.PredictTime)) {
                if (infoBean.rabbit != 0) {
                    tv_pre.setText("需要" + infoBean.rabbit + "兔头" + "，预计发货时间:");
                    tv_pretime.setText(infoBean.PredictTime + "(不支持7天无理由退货)");
                } else {
                    tv_pretime.setText(infoBean.PredictTime + "(不支持7天无理由退货)");
                }
                ll_pretime.setVisibility(View.VISIBLE);
            } else {
                if (infoBean.rabbit != 0) {
                    tv_pre.setText("需要积分");
                    tv_pretime.setVisibility(View.VISIBLE);
                    tv_pretime.setText("" + infoBean.rabbit);

                } else {
                    ll_pretime.setVisibility(View.GONE);
                }

            }
        } else {
            if (!G.isEmpty(infoBean.PredictTime)) {
                tv_pretime.setText(infoBean.PredictTime + "(不支持7天无理由退货)");
                tv_pretime.setVisibility(View.VISIBLE);
            } else {
                ll_pretime.setVisibility(View.GONE);
            }
        }
        MHtmlUtils.setUpLineThrough(tv_oprice);

        // Shows the promotion count and the first promotion. Both of its views open the full
        // promotion dialog.
        if (!G.isListNullOrEmpty(infoBean.cuxlist)) {
            ll_youhui.setVisibility(View.VISIBLE);
            view_cuxiao.setVisibility(View.VISIBLE);
            tv_cuxiao.setText(infoBean.cuxlist.size() + "个促销");
            CuxlistBean cb = infoBean.cuxlist.get(0);
            btn_cuxiao.setText("" + cb.title);
            tv_youhui.setText("" + cb.message);
            btn_cuxiao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showCuxiaoDialog();
                }
            });
            tv_youhui.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showCuxiaoDialog();
                }
            });
        } else {
            ll_youhui.setVisibility(View.GONE);
            view_cuxiao.setVisibility(View.GONE);
        }

        if (infoBean.isdigg == 1) {
            iv_like.setImageResource(2131232347);
        } else {
            iv_like.setImageResource(2131231246);
        }
        if (!G.isListNullOrEmpty(infoBean.digglist)) {
            tv_like.setText("" + infoBean.diggnums);
        }


        // Fills tag slots by building the view names ll_tagN, tv_tagN and iv_tagN. When no view is
        // found for an index, that tag is skipped. Icons follow the same host and keyword rule as
        // setTAG.
        if (!G.isListNullOrEmpty(infoBean.Tag)) {
            //赋值
            if (!G.isListNullOrEmpty(infoBean.Tag)) {
                for (int i = 0; i < infoBean.Tag.size(); i++) {
                    LinearLayout parentLL = (LinearLayout) findViewById(AutoFindId.getViewId("ll_tag" + String.valueOf(i)));
                    if (parentLL != null) {
                        parentLL.setVisibility(View.VISIBLE);
                        TextView tagTV = (TextView) findViewById(AutoFindId.getViewId("tv_tag" + String.valueOf(i)));
                        ImageView tagIV = (ImageView) findViewById(AutoFindId.getViewId("iv_tag" + String.valueOf(i)));

                        if (tagTV != null) {
                            tagTV.setText(infoBean.Tag.get(i).title);
                        }

                        if (tagIV != null) {
                            if (!G.isEmpty(NetAide.NETURL) && NetAide.NETURL.indexOf("www.backend.example") != -1) {
                                tagIV.setBackgroundResource(
                                        !G.isEmpty(infoBean.Tag.get(i).title) && infoBean.Tag.get(i).title.indexOf("全球") != -1 ? 2131232519 :
                                                (!G.isEmpty(infoBean.Tag.get(i).title) && infoBean.Tag.get(i).title.indexOf("精品") != -1 ? 2131232120 :
                                                        (!G.isEmpty(infoBean.Tag.get(i).title) && infoBean.Tag.get(i).title.indexOf("底价") != -1 ? 2131231434 : 2131232503)));
                            } else {
                                NetAide.setAsyncImage(tagIV, infoBean.Tag.get(i).image);
                            }

                        }


                    }
                }
            }

            ll_tag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showFuWuDialog();
                }
            });


        }

        // Group-buy products show the join button and the group price, plus a people count whose
        // tap opens the explainer.
        if (infoBean.isfight == 1) {
            btn_joint.setVisibility(View.VISIBLE);
            ll_bill.setVisibility(View.VISIBLE);
            tv_bill_price.setText("拼单价 " + infoBean.fight_price);
            tv_bill_persions.setText(infoBean.fight_avg_num + "人拼团/什么是拼单?");
        }
        // Cash mode with Status 1: a group-buy product keeps both buttons active, SellType 9 uses
        // another background, and any other product also turns btn_joint into the cart button.
        // Other statuses disable the buttons, and 3 or 4 also label btn_buy as ended.
        if (!duihuan) {
            if (infoBean.Status == 1) {
                if (infoBean.isfight == 1) {
                    btn_buy.setBackgroundResource(2131232867);
                    btn_buy.setClickable(true);
                } else {
                    if (infoBean.SellType != 9) {
                        btn_buy.setBackgroundResource(2131232867);
                        btn_buy.setClickable(true);
                        btn_joint.setVisibility(View.VISIBLE);
                        btn_joint.setText("加入购物车");
                    } else {
                        btn_buy.setBackgroundResource(2131232834);
                        btn_buy.setClickable(true);
                    }
                }
            } else {
                if (infoBean.Status == 3 || infoBean.Status == 4) {
                    btn_buy.setText("已结束");
                }
                if (infoBean.isfight == 1) {
                    btn_joint.setBackgroundResource(2131232847);
                    btn_buy.setBackgroundResource(2131232849);
                    btn_joint.setClickable(false);
                    btn_buy.setClickable(false);
                } else {
                    findViewById(R.id.btn_buy).setBackgroundResource(2131232833);
                    findViewById(R.id.btn_buy).setClickable(false);
                }
            }
        } else {
            findViewById(R.id.btn_buy).setBackgroundResource(2131232834);
            findViewById(R.id.btn_buy).setClickable(true);
            btn_buy.setText("兑换");
        }


        // The main image opens the gallery dialog only when imglist has entries.
        iv_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (infoBean.imglist != null && infoBean.imglist.size() > 0) {
                    MDialogUtils.showCMDialog(context, infoBean.imglist);
                }

            }
        });

        setVinehoosayContent();

        // All four web views get the same settings before any content is loaded into them.
        setWebview(wv_shop);
        setWebview(wv_jiubiao);
        setWebview(wv_winery);
        setWebview(wv_chanqu);

        // The product description HTML loads with a null base URL, so relative links in it won't
        // resolve.
        if (!G.isEmpty(infoBean.DetailsDescription)) {
            wv_shop.loadDataWithBaseURL(null, infoBean.DetailsDescription, "text/html", "utf-8", null);
            ll_shopdetail.setVisibility(View.VISIBLE);
        } else {
            ll_shopdetail.setVisibility(View.GONE);
        }

        // Winery and area texts are shown as converted HTML in TextViews; their web views are
        // hidden.
        if (infoBean.winery != null && !G.isEmpty(infoBean.winery.message)) {
            wv_winery.setVisibility(View.GONE);
            tv_winery.setText(G.dealHtml(infoBean.winery.message));
            ll_winerydetail.setVisibility(View.VISIBLE);
        } else {
            ll_winerydetail.setVisibility(View.GONE);
        }
        if (infoBean.areainfo != null && !G.isEmpty(infoBean.areainfo.message)) {
            wv_chanqu.setVisibility(View.GONE);
            tv_chanqu.setText(G.dealHtml(infoBean.areainfo.message));
            ll_chanqudetail.setVisibility(View.VISIBLE);
        } else {
            ll_chanqudetail.setVisibility(View.GONE);
        }


        // Toggles between 2 lines and a 2000-line cap, and swaps the arrow icon. It assumes the
        // layout starts the text at 2 lines.
        iv_winerymore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (tv_winery.getMaxLines() == 2) {
                    tv_winery.setMaxLines(2000);
                    iv_winerymore.setImageResource(R.mipmap.iv_shangla);

                } else {
                    tv_winery.setMaxLines(2);
                    iv_winerymore.setImageResource(R.mipmap.iv_xiala);
                }
            }
        });
        iv_chanqumore.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (tv_chanqu.getMaxLines() == 2) {
                    tv_chanqu.setMaxLines(2000);
                    iv_chanqumore.setImageResource(R.mipmap.iv_shangla);
                } else {
                    tv_chanqu.setMaxLines(2);
                    iv_chanqumore.setImageResource(R.mipmap.iv_xiala);
                }
            }
        });

        // The first touch on the content loads the wine-label HTML; see onTouch.
        ll_content.setOnTouchListener(this);


        // The gallery icon is visible only when dealImageList found images, so the visibility
        // check also gates the dialog.
        iv_tj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (iv_tj.getVisibility() == View.VISIBLE) {
                    if (!G.isListNullOrEmpty(infoBean.imglist)) {
                        MDialogUtils.showCMDialog(context, infoBean.imglist);
                    }
                }
            }
        });
        // Shows the Chinese and English names for area and winery, each hidden when its object is
        // null.
        if (infoBean.areainfo != null) {
            G.look("" + infoBean.areainfo.carea_name);
            tv_chanquname.setText(infoBean.areainfo.carea_name + " " + infoBean.areainfo.carea_ename);
            tv_chanquname.setVisibility(View.VISIBLE);
        } else {
            tv_chanquname.setVisibility(View.GONE);
        }
        if (infoBean.winery != null) {
            tv_jiuzhuangname.setText(infoBean.winery.carea_name + " " + infoBean.winery.carea_ename);
            tv_jiuzhuangname.setVisibility(View.VISIBLE);
        } else {
            tv_jiuzhuangname.setVisibility(View.GONE);
        }

    }


    //设置网页
    private void setWebview(WebView webView) {

        // Shared setup for the detail web views: cache is used before network, one-column layout,
        // no scrollbars, plugins on, and 15 as the default font size.
        NetAide.setUpWebView(webView);
        C.makeWebViewClickable(webView);
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.setVerticalScrollBarEnabled(false);
        webView.setVerticalScrollbarOverlay(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setHorizontalScrollbarOverlay(false);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setDefaultFontSize(15); //设置字体大小
    }

    //设置酒呼
    private void setVinehoosayContent() {
        // Lists user remarks with avatar, nickname and text, and hides the section when
        // vinehoosays is empty.
        if (!G.isListNullOrEmpty(infoBean.vinehoosays)) {
            ll_vinehoosays.setVisibility(View.VISIBLE);
            ll_jiuhu.removeAllViews();

            for (WinehooSaid item : infoBean.vinehoosays) {
                View view = LayoutInflater.from(context).inflate(2131427973, null);
                HuSaidHolder holder = new HuSaidHolder(view);
                NetAide.setAsyncImage(holder.iv_icon, item.avatar_image);
                holder.tv_content.setText(item.content);
                holder.tv_name.setText(item.nickname);
                ll_jiuhu.addView(view);
            }
        } else {
            ll_vinehoosays.setVisibility(View.GONE);
        }

    }

    /**
     * Holds the views of one remark row built by setVinehoosayContent.
     */
    static class HuSaidHolder {
        private TextView tv_name, tv_content;
        private ImageView iv_icon;


        HuSaidHolder(View view) {
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_content = (TextView) view.findViewById(R.id.tv_content);
            iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();

        // Saves the scroll position so onRestart can return to it after the user comes back from
        // another page.
        scrollY = srollContent.getScrollY();
    }

    /**
     * Scroll offset saved in onPause. It is separate from the scroll listener's parameter of the
     * same name.
     */
    int scrollY = 0;

    @Override
    protected void onRestart() {
        super.onRestart();
        // Posted so the restore runs after layout, when the content height is known again.
        srollContent.post(new Runnable() {
            @Override
            public void run() {
                srollContent.scrollTo(0, scrollY);
            }
        });
    }

    boolean isReply = false;


    protected void setUpDengComments() {
        // Redraws the comment list from dengList. An empty or null list shows a placeholder, a
        // list of 10 or more shows the more link, and each row's taps set the reply target.
        mLinearLayout.removeAllViews();
        if (!G.isListNullOrEmpty(dengList)) {
            ll_usercomment.setVisibility(View.VISIBLE);
            if (dengList.size() >= 10) {
                moreComment.setVisibility(View.VISIBLE);
            } else {
                moreComment.setVisibility(View.GONE);
            }
        } else {
            View view2 = LayoutInflater.from(context).inflate(2131427994, null);
            mLinearLayout.addView(view2);
            moreComment.setVisibility(View.GONE);
        }
        // A null list stops after the placeholder. An empty list also shows the placeholder and
        // then loops zero times.
        if (dengList == null) {
            return;
        }

        for (final DengCommentBean bean : dengList) {
            View view = LayoutInflater.from(context).inflate(2131427329, null);
            final ViewHolder holder = new ViewHolder(view);
            List<DengCommentBean> sublist = bean.sublist;
            if (!G.isListNullOrEmpty(sublist)) {
                dealDengView(bean, sublist, holder);
                holder.hui_comment_list.setVisibility(View.VISIBLE);
            } else {
                dealDengNoHuiFUView(bean, holder);
                holder.hui_comment_list.setVisibility(View.GONE);
            }


            // Row, text and reply-icon taps all choose this comment as the reply target and open
            // the input with a "回复:" hint naming its author.
            holder.ll_out.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dengCurComment = bean;
                    mDialog.setTagEdit("");
                    mDialog.setHintEdit("回复:" + dengCurComment.nickname);
                    mDialog.showPop();
                }
            });


            holder.tv_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dengCurComment = bean;
                    mDialog.setTagEdit("");
                    mDialog.setHintEdit("回复:" + dengCurComment.nickname);
                    mDialog.showPop();
                }
            });


            holder.tv_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dengCurComment = bean;
                    mDialog.setTagEdit("");
                    mDialog.setHintEdit("回复:" + dengCurComment.nickname);
                    mDialog.showPop();
                }
            });


            // The like counter shows the liked icon and color when is_like isn't 0. Tapping it
            // calls diggcomment, which can only add a like.
            holder.tv_louhuifu.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(bean.is_like == 0 ? 2131230882 : 2131230881), null);
            holder.tv_louhuifu.setTextColor(getResources().getColor(bean.is_like == 0 ? 2131099833 : 2131099884));
            holder.tv_louhuifu.setText(bean.likes + "");
            holder.tv_louhuifu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    diggcomment(bean, holder.tv_louhuifu);
                }
            });
            mLinearLayout.addView(view);

        }
    }

    /**
     * Fills a comment row that has no replies: badges for buyer (isbuy 1) and best (is_best 1),
     * avatar, name, time and text.
     */
    private void dealDengNoHuiFUView(DengCommentBean bean, ViewHolder holder) {
        holder.hui_comment_list.setVisibility(View.GONE);
        if (bean.isbuy == 1) {
            holder.tv.setVisibility(View.VISIBLE);
        } else {
            holder.tv.setVisibility(View.GONE);
        }

        if (bean.is_best == 1) {
            holder.tv_jp.setVisibility(View.VISIBLE);
        } else {
            holder.tv_jp.setVisibility(View.GONE);
        }
        NetAide.setAsyncImage(holder.iv_icon, bean.avatar_image);
        holder.tv_name.setText(bean.nickname);
        holder.tv_date.setText(bean.addtime);
        holder.tv_content.setText(bean.message);
    }


    /**
     * Fills a comment row and adds one line per reply. Each line is nickname, message and time
     * joined together. The name part and the time part are recolored, and for buyers an image
     * covers a marker placed after the name.
     */
    private void dealDengView(final DengCommentBean bean, List<DengCommentBean> sublist, ViewHolder holder) {
        holder.hui_comment_list.setVisibility(View.VISIBLE);
        if (bean.isbuy == 1) {
            holder.tv.setVisibility(View.VISIBLE);
        } else {
            holder.tv.setVisibility(View.GONE);
        }

        if (bean.is_best == 1) {
            holder.tv_jp.setVisibility(View.VISIBLE);
        } else {
            holder.tv_jp.setVisibility(View.GONE);
        }

        NetAide.setAsyncImage(holder.iv_icon, bean.avatar_image);
        holder.tv_name.setText(bean.nickname);
        holder.tv_date.setText(bean.addtime);
        holder.tv_content.setText(bean.message);
        for (final DengCommentBean subBean : sublist) {

            // Links each reply to its parent comment before the reply line is drawn.
            subBean.setParentBean(bean);

            View huifu_view = LayoutInflater.from(context).inflate(2131427330, null);
            final ViewHolder holder2 = new ViewHolder(huifu_view);
            if (subBean.isbuy == 1) {

                String huifu = subBean.nickname + "[hasbuy]" + subBean.message + subBean.addtime;
                Drawable drawable = context.getResources().getDrawable(2131231808);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                SpannableStringBuilder style = null;
                int idx = huifu.indexOf("[hasbuy]");
                // The marker "[hasbuy]" is 8 characters long. For nickname "abc", idx is 3 and the
                // image span covers 3 to 11, which hides the marker text.
                int idx2 = idx + 8;
                int indexOfGei, indexOfHuifu;
                // 给xxx的回复
                if (!G.isEmpty(subBean.message) && subBean.message.startsWith("给")) {
                    style = new SpannableStringBuilder(huifu);
                    if (idx2 != -1 && idx != -1) {
                        style.setSpan(new VerticalImageSpan(drawable), idx, idx2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                    indexOfGei = huifu.indexOf("给");
                    if (indexOfGei != -1) {
                        style.setSpan(new ForegroundColorSpan(context.getResources().getColor(2131099683)), 0, indexOfGei, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    }
                    int indexOfTime = huifu.indexOf(subBean.addtime);

                    if (indexOfTime != -1) {
                        ForegroundColorSpan span4 = new ForegroundColorSpan(context.getResources().getColor(2131099834));
                        style.setSpan(span4, indexOfTime, huifu.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    }
                } else if (!G.isEmpty(subBean.message) && subBean.message.startsWith("回")) {
                    style = new SpannableStringBuilder(huifu);
                    if (idx2 != -1 && idx != -1) {
                        style.setSpan(new VerticalImageSpan(drawable), idx, idx2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                    indexOfHuifu = huifu.indexOf("回复");
                    if (indexOfHuifu != -1) {
                        style.setSpan(new ForegroundColorSpan(context.getResources().getColor(2131099683)), 0, indexOfHuifu, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    }
                    int indexOfTime = huifu.indexOf(subBean.addtime);
                    if (indexOfTime != -1) {
                        ForegroundColorSpan span4 = new ForegroundColorSpan(context.getResources().getColor(2131099834));
                        style.setSpan(span4, indexOfTime, huifu.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    }


                } else {
                    style = new SpannableStringBuilder(huifu);

                    if (idx2 != -1 && idx != -1) {
                        style.setSpan(new VerticalImageSpan(drawable), idx, idx2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                    // Other replies color everything before the message, which is the nickname
                    // plus any buyer image.
                    indexOfHuifu = huifu.indexOf(subBean.message);
                    if (indexOfHuifu != -1) {
                        style.setSpan(new ForegroundColorSpan(context.getResources().getColor(2131099683)), 0, indexOfHuifu, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    }

                    int indexOfTime = huifu.indexOf(subBean.addtime);

                    if (indexOfTime != -1) {
                        ForegroundColorSpan span4 = new ForegroundColorSpan(context.getResources().getColor(2131099834));
                        style.setSpan(span4, indexOfTime, huifu.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    }

                }

                holder2.tv_huifu.setText(style);
            } else {
                String huifu = subBean.nickname + subBean.message + subBean.addtime;
                SpannableStringBuilder style2 = null;
                int indexOfGei, indexOfHuifu, indexOfTime;
                if (!G.isEmpty(subBean.message) && subBean.message.startsWith("给")) {
                    style2 = new SpannableStringBuilder(huifu);
                    indexOfGei = huifu.indexOf("给");
                    if (indexOfGei != -1) {
                        style2.setSpan(new ForegroundColorSpan(context.getResources().getColor(2131099683)), 0, indexOfGei, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    }
                    indexOfTime = huifu.indexOf(subBean.addtime);
                    if (indexOfTime != -1) {
                        ForegroundColorSpan span4 = new ForegroundColorSpan(context.getResources().getColor(2131099834));
                        style2.setSpan(span4, indexOfTime, huifu.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    }
                    holder2.tv_huifu.setText(style2);


                } else if (!G.isEmpty(subBean.message) && subBean.message.startsWith("回")) {
                    style2 = new SpannableStringBuilder(huifu);
                    indexOfHuifu = huifu.indexOf("回复");
                    if (indexOfHuifu != -1) {
                        style2.setSpan(new ForegroundColorSpan(context.getResources().getColor(2131099683)), 0, indexOfHuifu, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    }
                    indexOfTime = huifu.indexOf(subBean.addtime);
                    if (indexOfTime != -1) {
                        ForegroundColorSpan span4 = new ForegroundColorSpan(context.getResources().getColor(2131099834));
                        style2.setSpan(span4, indexOfTime, huifu.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    }
                    holder2.tv_huifu.setText(style2);
                } else {
                    SpannableStringBuilder style = new SpannableStringBuilder(huifu);
                    indexOfHuifu = huifu.indexOf(subBean.message);
                    if (indexOfHuifu != -1) {
                        style.setSpan(new ForegroundColorSpan(context.getResources().getColor(2131099683)), 0, indexOfHuifu, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    }
                    indexOfTime = huifu.indexOf(subBean.addtime);
                    if (indexOfTime != -1) {
                        ForegroundColorSpan span4 = new ForegroundColorSpan(context.getResources().getColor(2131099834));
                        style.setSpan(span4, indexOfTime, huifu.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    }

                    holder2.tv_huifu.setText(style);
                }
            }

            holder.hui_comment_list.addView(huifu_view);


            // Tapping a reply line makes that reply the target, so the next post is sent with the
            // reply's id as parent.
            holder2.tv_huifu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dengCurComment = subBean;
                    mDialog.setTagEdit("");
                    mDialog.setHintEdit("回复:" + subBean.nickname);
                    mDialog.showPop();
                }
            });
        }

    }

    /**
     * Chips drawn by setXiangmu, which setSingleSelectTc walks to restyle them.
     */
    List<V1Holder> holderList = new ArrayList<V1Holder>();

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // now is read from the same event, so the difference below is always 0 and the test comes
        // down to isFirstScroll on the first ACTION_DOWN.
        float now = event.getY();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {//判断手指状态为按下
            if (!(now - event.getY() > 0) && isFirstScroll) {
                G.look("isFirstScrollisFirstScrollisFirstScroll");
                // Loads the label HTML unless it is empty or contains the "no content" placeholder
                // text, in which case the section is hidden. Returning false lets the touch
                // continue to scrolling.
                if (!G.isEmpty(infoBean.WineDescription) && infoBean.WineDescription.indexOf("暂无内容") == -1) {
                    wv_jiubiao.loadDataWithBaseURL(null, infoBean.WineDescription.trim(), "text/html", "utf-8", null);
                    ll_jiubiaodetail.setVisibility(View.VISIBLE);

                } else {
                    ll_jiubiaodetail.setVisibility(View.GONE);
                }
                isFirstScroll = false;
            }

        }
        return false;
    }

    /**
     * Cleared after the first ACTION_DOWN, so the label HTML loads at most once per activity
     * instance.
     */
    private boolean isFirstScroll = true;

    /**
     * Holds the views of one tag row or package chip. Package chips use only tv_one_one, whose tag
     * stores the package id.
     */
    class V1Holder {
        TextView tv_one_one;
        TextView tv_one_two;

        ImageView iv_one, iv_two;

        V1Holder(View view) {
            iv_one = (ImageView) view.findViewById(R.id.iv_one);
            iv_two = (ImageView) view.findViewById(R.id.iv_two);
            tv_one_one = (TextView) view.findViewById(R.id.tv_one_one);
            tv_one_two = (TextView) view.findViewById(R.id.tv_one_two);
        }
    }

    @Override
    public void refreshSex(String cardid) {

    }

    /*
    处理图片
     */
    final void dealImageList() {
        // Collects the big-image URLs and shows the gallery icon. With no images, the icon is
        // hidden and imageList keeps its earlier contents.
        if (!G.isListNullOrEmpty(infoBean.imglist)) {

            imageList.clear();
            for (BigImageList img : infoBean.imglist) {
                imageList.add(img.BigImg);
            }
            iv_tj.setVisibility(View.VISIBLE);

        } else {
            iv_tj.setVisibility(View.GONE);
        }
    }

    /*
    点赞评论
     */
    final void diggcomment(final DengCommentBean bean, final TextView tv) {
        // Signed-out users are silently ignored. The request always sends 1, so a second tap asks
        // to like again rather than unlike. On success the bean and the label are updated on the
        // UI thread.
        if (!UserInfoSaver.isLogin(context)) {
            return;
        }
        if (NetAide.isNetworkAvailable(context)) {
            TDUtils.execute(new Runnable() {
                @Override
                public void run() {
                    JsonObjectResult jsonObjectResult = AppJsonUtils.diggWinerydark(bean.id, 1);
                    if (jsonObjectResult != null) {
                        if (jsonObjectResult.getStatus() == 1) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    bean.is_like = 1;
                                    bean.likes = bean.likes + 1;
                                    tv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(2131230881), null);
                                    tv.setText("" + bean.likes);
                                    tv.setTextColor(getResources().getColor(2131099884));
                                    G.toast(context, "点赞成功");
                                }
                            });

                        } else {
                            G.toast(context, jsonObjectResult.getInfo());
                        }
                    } else {
                        G.toast(context, "网络状态不好");

                    }
                }
            });
        }
    }


    /**
     * Holds the views of one comment or reply row. A reply row is looked up with the same holder,
     * so lookups for views it lacks return null.
     */
    static class ViewHolder {
        ImageView iv_icon, iv_pic, iv_like, iv_qiantong;
        LinearLayout hui_comment_list, ll_bg, style, ll_out;
        TextView tv_name, tv_date, tv_content, tv_louhuifu, tv, tv_jp, tv_huifu, tv_comment, tv_niming;
        LinearLayout tv_guanzhu;

        ViewHolder(View view) {
            hui_comment_list = (LinearLayout) view.findViewById(R.id.huifu_dialog_listview);
            iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
            iv_pic = (ImageView) view.findViewById(R.id.iv_pic);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_date = (TextView) view.findViewById(R.id.tv_date);
            tv_content = (TextView) view.findViewById(R.id.tv_content);
            ll_bg = (LinearLayout) view.findViewById(R.id.ll_bg);
            tv_louhuifu = (TextView) view.findViewById(R.id.tv_louhuifu);
            tv = (TextView) view.findViewById(R.id.tv);
            tv_jp = (TextView) view.findViewById(R.id.tv_jp);
            tv_huifu = (TextView) view.findViewById(R.id.tv_huifu);
            tv_comment = (TextView) view.findViewById(R.id.tv_comment);
            tv_niming = (TextView) view.findViewById(R.id.tv_niming);
            tv_guanzhu = (LinearLayout) view.findViewById(R.id.tv_guanzhu);
            style = (LinearLayout) view.findViewById(R.id.ll2);
            ll_out = (LinearLayout) view.findViewById(R.id.ll_out);
            iv_like = (ImageView) view.findViewById(R.id.iv_like);
            iv_qiantong = (ImageView) view.findViewById(R.id.iv_qiantong);

        }
    }


    /**
     * Shows the first-use guide unless the "shopOrderShowGuide" preference is already true.
     */
    private void showGuide() {
        if (!PrefUtils.getBoolean(ShopOrderDetailsNewActivity.this, "shopOrderShowGuide", false)) {
            guide.setVisibility(View.VISIBLE);
        }
    }

    //小白用户指引
    @FindId(R.id.guide)
    RelativeLayout guide;

    /**
     * Set at each initViews; onDestroy measures the stay time from it.
     */
    private long starttime;
    /**
     * Written on the worker thread in getShopCarNums. The UI reads a local copy captured at the
     * same moment.
     */
    int shopingcarnums;


    /**
     * Does nothing when offline. On status 1 the response goes to GetCommentListTask.dealData
     * together with this activity and the handler. A failure with an info text posts
     * GET_DATA_FAIL; otherwise NO_DATA_SUCCES or GET_DATA_NULL close the progress state.
     */
    final void getData() {
        if (NetAide.isNetworkAvailable(context)) {

            TDUtils.execute(new Runnable() {
                @Override
                public void run() {
                    JsonObjectResult jsonObjectResult = AppJsonUtils.getShopDetailNewV2(infoBean.id);
                    if (null != jsonObjectResult) {
                        if (1 == jsonObjectResult.getStatus()) {
                            new GetCommentListTask(ShopOrderDetailsNewActivity.this).dealData(jsonObjectResult, handler);
                        } else {
                            if (!G.isEmpty(jsonObjectResult.getInfo())) {
                                handler.sendMessage(handler.obtainMessage(Const.GET_DATA_FAIL, jsonObjectResult));
                            } else {
                                handler.sendEmptyMessage(Const.NO_DATA_SUCCES);
                            }
                        }
                    } else {
                        handler.sendEmptyMessage(Const.GET_DATA_NULL);
                    }

                }
            });
        }

    }


    //获取讨论区列表
    final void getCommentList() {
        // Fetches the discussion list for this product on a worker thread and replaces dengList
        // when the status is 1.
        if (NetAide.isNetworkAvailable(context)) {

            TDUtils.execute(new Runnable() {
                @Override
                public void run() {
                    // dengList is replaced from the worker thread. It is drawn by message 0x11
                    // if the comments are already open, else when setUpDengComments() runs on
                    // scroll or tap.
                    JsonObjectResult jsonObjectResult = AppJsonUtils.getDengCommentList(infoBean.id, Const.Url.goods, "");
                    if (jsonObjectResult != null) {
                        if (jsonObjectResult.getStatus() == 1) {
                            // The list arrives as a JSON string in the msg field, and
                            // DengCommentTask turns it into beans.
                            String jsonString = jsonObjectResult.getMsg();
                            List<DengCommentBean> list = DengCommentTask.dealDengCommentBean(jsonString);
                            dengList = list;
                            handler.sendEmptyMessage(0x11);

                        } else {
                            G.toast(context, jsonObjectResult.getInfo());
                        }
                    } else {
                        // 0x110 has no case in the handler, so a null response changes nothing on
                        // screen.
                        handler.sendEmptyMessage(0x110);
                    }
                }
            });
        }
    }

}
