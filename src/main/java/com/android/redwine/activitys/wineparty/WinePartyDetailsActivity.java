/*
 * Shows one wine party's details screen and handles signing up, commenting, bookmarking, sharing
 * and navigation for it. The party bean from the launching intent supplies the id. getData and
 * getCommentsPersons fetch details and the first comment page on worker threads, store the results
 * in fields and post message codes to the main-thread handler, which fills the views. The sign-up
 * dialog shows the party's items as toggles: setXiangmu lays them out, setSelectListMoney keeps
 * the total in money and moneyStr, and getIfBindPhone checks the account's bind status before
 * opening the join or phone-binding screen with the selected items. Comment replies go through the
 * shared curComm field and publishComment.
 */
package com.android.redwine.activitys.wineparty;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.activitys.BindPhoneActivity;
import com.android.redwine.activitys.LoginActivity;
import com.android.redwine.activitys.SnailOtherUserPageActivity;
import com.android.redwine.activitys.WineDetailsActivity;
import com.android.redwine.activitys.login.LoginV2Activity;
import com.android.redwine.activitys.shop.ShopOrderZanListActivity;
import com.android.redwine.beans.BindAccountInfoBean;
import com.android.redwine.beans.CountryInfoBean;
import com.android.redwine.beans.CouponlistBean;
import com.android.redwine.beans.DengCommentBean;
import com.android.redwine.beans.OtherUserInfoBean;
import com.android.redwine.beans.ReclistBean;
import com.android.redwine.beans.WineDetailsInfoBean;
import com.android.redwine.beans.WinePartyDetailsInfoBean;
import com.android.redwine.beans.WinePartyInfoBean;
import com.android.redwine.beans.WineryInfoBean;
import com.android.redwine.constans.C;
import com.android.redwine.constans.CommentDialogUtils;
import com.android.redwine.constans.CommentDialogUtils.DialogOKDo;
import com.android.redwine.constans.CommonRequest;
import com.android.redwine.constans.CommonRequest.CollectionLinstener;
import com.android.redwine.constans.MShareHelper;
import com.android.redwine.utils.RoundImageView;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.DUtils;
import com.android.redwine.utils.DensityUtil;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.PictureSelector;
import com.android.redwine.utils.RUtils;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.UserInfoSaver;
import com.android.redwine.utils.Utils;
import com.android.redwine.utils.newutils.MDialogUtils;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class WinePartyDetailsActivity extends BaseActivity {

    /**
     * Created only by initShareHelper once details have loaded, so it stays null until then; the
     * share click checks for null.
     */
    private MShareHelper shareHelper;
    /**
     * Party passed in under the "infoBean" extra; its id is the key for the detail, comment and
     * post-comment requests, so it must be present before initViews runs any of them.
     */
    WinePartyInfoBean infoBean;

    /**
     * Screen width in pixels; used for the header image size and as the row width when setXiangmu
     * packs items.
     */
    private int mScreenWidth;
    /**
     * Header image height, derived from the width at a 25:14 ratio.
     */
    private int height;
    @FindId(value = R.id.tv_title1)
    private TextView tv_title1;
    /**
     * Unlike the annotated fields, this and tv_price are bound from the sign-up dialog in
     * showBaomingDialog, so setSelectListMoney can run only after that dialog is built.
     */
    private TextView tv_beizhu;
    private TextView tv_price;
    @FindId(value = R.id.tv_title)
    private TextView tv_title;
    /**
     * Read by setUpJoinPersons for the avatar grid and copied into the "more" screen's extra.
     */
    List<OtherUserInfoBean> joinPersons;
    @FindId(value = R.id.wv)
    private WebView wv;
    @FindId(value = R.id.wv_xian)
    private WebView wv_xian;
    /**
     * Written on a worker thread by getData and read on the main thread only after message 0, so
     * views are built from a fully parsed bean.
     */
    WinePartyDetailsInfoBean detailsInfoBean;
    private List<WinePartyInfoBean> similarList;
    @FindId(value = R.id.iv_content)
    private ImageView iv_content;
    @FindId(value = R.id.swipeRl)
    SwipeRefreshLayout swipeRl;
    @FindId(value = R.id.tv_starttime)
    private TextView tv_starttime;
    @FindId(value = R.id.tv_endtime)
    private TextView tv_endtime;
    @FindId(value = R.id.tv_place)
    private TextView tv_place;
    @FindId(value = R.id.tv_persons)
    private TextView tv_persons;
    @FindId(value = R.id.tv_cost)
    private TextView tv_cost;
    @FindId(value = R.id.iv_publisher)
    private RoundImageView iv_publisher;
    @FindId(value = R.id.tv_publisher)
    private TextView tv_publisher;
    @FindId(value = R.id.ll_bottom)
    private LinearLayout ll_bottom;
    @FindId(value = R.id.ll_content)
    private LinearLayout ll_content;
    @FindId(value = R.id.iv_collection)
    private ImageView iv_collection;
    @FindId(value = R.id.iv_share)
    private LinearLayout iv_share;
    @FindId(value = R.id.btn_bm)
    private TextView btn_bm;
    @FindId(value = R.id.btn_dh)
    private TextView btn_dh;

    @FindId(value = R.id.btn_comment)
    private LinearLayout btn_comment;
    @FindId(value = R.id.btn_coll)
    private LinearLayout btn_coll;

    List<DengCommentBean> comments;
    @FindId(value = R.id.tv_commentcount)
    private TextView tv_commentcount;

    @FindId(value = R.id.btn_morecomment)
    private TextView btn_morecomment;
    @FindId(value = R.id.ll_comment)
    private LinearLayout ll_comment;
    @FindId(value = R.id.ll_usercomment)
    private LinearLayout ll_usercomment;
    CommentDialogUtils mDialog;
    @FindId(value = R.id.tv_allwines)
    private TextView tv_allwines;
    @FindId(value = R.id.frag_moreact)
    private LinearLayout frag_moreact;
    @FindId(value = R.id.tv_book)
    private TextView tv_book;
    @FindId(value = R.id.tv_shouce)
    private TextView tv_shouce;
    @FindId(value = R.id.tv_xianchang)
    private TextView tv_xianchang;
    @FindId(value = R.id.line_xian)
    private View line_xian;

    @FindId(value = R.id.ll_book)
    private LinearLayout ll_book;
    @FindId(value = R.id.view_book)
    private View view_book;

    @FindId(value = R.id.tv_canbookwinerynums)
    private TextView tv_canbookwinerynums;

    @FindId(value = R.id.ll_contact)
    private LinearLayout ll_contact;
    @FindId(value = R.id.tv_lxr)
    private TextView tv_lxr;
    @FindId(value = R.id.ll_phone)
    private LinearLayout ll_phone;
    @FindId(value = R.id.tv_phone)
    private TextView tv_phone;
    @FindId(value = R.id.ll_email)
    private LinearLayout ll_email;
    @FindId(value = R.id.tv_emails)
    private TextView tv_emails;

    @FindId(value = R.id.ll_moreact)
    private LinearLayout ll_moreact;

    @FindId(value = R.id.ll_hotwine)
    private LinearLayout ll_hotwine;
    @FindId(value = R.id.ll_persons)
    private LinearLayout ll_persons;
    @FindId(value = R.id.ll_wines)
    private LinearLayout ll_wines;
    /**
     * Equal item width last used by setXiangmu; it is a field, so it survives between dialog shows
     * and is reused for a lone item in a row.
     */
    private int itemwidth;
    /**
     * Gap between avatars in pixels; set in measureImageWidth and also used as the top margin of
     * the second avatar row.
     */
    private int picDistance;
    /**
     * Square avatar size so that PIC_COUNT avatars and their gaps fit inside the screen minus 15dp
     * on each side.
     */
    private int picWidth;
    private final int PIC_COUNT = 11;
    /**
     * Bind status filled by getIfBindPhone on a worker thread; message 5 reads it to choose the
     * next screen.
     */
    BindAccountInfoBean bindBean;

    // 0: details loaded, 1: join persons, 2: comments, -1: refresh done, 5: bind status loaded
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    setUpData();
                    setUpSimilarPartys();
                    break;
                case 1:
                    setUpJoinPersons();
                    break;
                case 2:
                    setUpCommentInfos();
                    break;
                case -1:
                    swipeRl.setRefreshing(false);
                    break;
                // Reached after the bind-status request: it closes the progress indicator and
                // sign-up dialog, then forwards the selected items, total and formatted total to
                // the next screen.
                case 5:
                    G.dismissProgressDialog();
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    if (bindBean != null) {
                        if (!G.isEmpty(bindBean.getLoginname())) {
                            // A non-empty login name leads straight to the join screen.
                            startActivity(new Intent(context, JoinPartyActivity.class).putExtra("detailsInfoBean", detailsInfoBean).putExtra("xiangmuList", selectList).putExtra("xiangmuPrice", money).putExtra("xiangmuPriceStr", moneyStr));
                        } else {
                            // Otherwise the user is sent to bind a phone first, with the same
                            // extras plus flag 1, so that screen can continue to the join flow.
                            Intent intents = new Intent(context, BindPhoneActivity.class);
                            intents.putExtra("flag", 1);
                            intents.putExtra("detailsInfoBean", detailsInfoBean);
                            intents.putExtra("xiangmuList", selectList);
                            intents.putExtra("xiangmuPrice", money);
                            intents.putExtra("xiangmuPriceStr", moneyStr);
                            startActivity(intents);

                        }
                    }
                    break;
            }
        }
    };
    /**
     * 10dp in pixels; setXiangmu uses multiples of it as padding when checking whether an item
     * title fits in the row.
     */
    private int xSpaceWidth;


    /**
     * Loads the party details on a worker thread and posts message 0 to build the views.
     */
    final void getData() {
        // Without a network no request is made and only -1 is sent.
        if (NetAide.isNetworkAvailable(context)) {
            TDUtils.execute(new Runnable() {

                @Override
                public void run() {
                    try {
                        HttpArgs args = new HttpArgs("Wineparty", "partydetail");
                        args.put("partyid", infoBean.id + "");
                        args.put("uid", UserInfoSaver.getUid());
                        // Only the "data" object is mapped to the bean; a missing key or bad JSON
                        // throws, skips message 0 and shows a failure toast.
                        JSONObject json = new JSONObject(NetAide.getJSONByPara(args));
                        JSONObject datasjson = json.getJSONObject("data");
                        detailsInfoBean = MJsonUtils.getJsonBean(WinePartyDetailsInfoBean.class, datasjson);
                        handler.sendEmptyMessage(0);
                    } catch (Exception e) {
                        e.printStackTrace();
                        G.toastInThread(context, "加载失败");
                    }
                    // Sent after both success and failure, so the refresh spinner always stops.
                    handler.sendEmptyMessage(-1);
                }

            });
        } else {
            handler.sendEmptyMessage(-1);
        }
    }

    /**
     * Builds the public share link for a party id; the id is appended as the last path segment.
     */
    public static String getShareUrl(String id) {
        return "http://mp.winesite.example/wapwine.php/Wineparty/detail/id/" + id;
    }


    /**
     * Shares the party title as both title and description, plus the thumbnail and share link; it
     * must run after detailsInfoBean is set.
     */
    private void initShareHelper() {
        shareHelper = new MShareHelper(context);
        MShareHelper.SimpleShareContent simpleShareContent = new MShareHelper.SimpleShareContent();
        simpleShareContent.setDescription(detailsInfoBean.getTitle());
        simpleShareContent.setImage(detailsInfoBean.thumb_image);
        simpleShareContent.setUrl(getShareUrl(detailsInfoBean.getId() + ""));
        simpleShareContent.setTitle(detailsInfoBean.getTitle());
        shareHelper.setShareContent(simpleShareContent);
    }

    /**
     * Binds views, sizes the header, sets up both web views and the refresh layout, then starts
     * the first detail and comment loads. The comment dialog's OK button posts the typed text
     * through publishComment.
     */
    private void initViews() {
        AutoFindId.findId(context);
        tv_title.setText("酒会详情");
        mScreenWidth = getResources().getDisplayMetrics().widthPixels;
        // For example, a 1080px screen gives 1080 * 14 / 25 = 604px after integer division.
        height = mScreenWidth * 14 / 25;
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) iv_content.getLayoutParams();
        layoutParams.height = height;
        layoutParams.width = mScreenWidth;
        iv_content.setLayoutParams(layoutParams);
        xSpaceWidth = Utils.dip2px(context, 10);
        int w = DensityUtil.dip2px(context, 23);
        Drawable drawable = RUtils.getDrawable(context, R.drawable.ico_barclock);
        int width = drawable.getIntrinsicWidth();
        // The end-time label is indented by the clock icon's intrinsic width plus 23dp; with a
        // 36px icon and 23dp = 69px that is 105px.
        w = width + w;
        ((LinearLayout.LayoutParams) tv_endtime.getLayoutParams()).leftMargin = w;
        // The cast assumes the extra was put as a WinePartyInfoBean; infoBean is needed by the
        // title line below and by every request.
        infoBean = (WinePartyInfoBean) getIntent().getSerializableExtra("infoBean");
        LayoutInflater.from(this).inflate(R.layout.snail_wine_details_header, null);
        String tag = "官方";
        // The title shows the intent bean's title with the official tag until setUpData replaces
        // it based on SourceInfo.
        G.setTagString(tv_title1, infoBean.title, tag);
        tv_emails = (TextView) findViewById(R.id.tv_emails);

        NetAide.setUpWebView(wv);
        C.makeWebViewClickable(wv);
        setWebview(wv);

        NetAide.setUpWebView(wv_xian);
        C.makeWebViewClickable(wv_xian);
        setWebview(wv_xian);

        measureImageWidth();
        // A pull-to-refresh reloads both details and comments; only getData ends the spinner,
        // through message -1.
        swipeRl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
                getCommentsPersons();
            }
        });
        C.setUpRefreshLayout(context, swipeRl);
        getData();
        getCommentsPersons();
        // Shared reply dialog; the comment or reply clicked last is stored in curComm before the
        // dialog opens, and publishComment reads it.
        mDialog = new CommentDialogUtils(this, true);
        mDialog.setOkCallBack(new DialogOKDo() {
            @Override
            public void okIsClicked(String message, String description) {
                publishComment(message);
            }
        });
    }

    /**
     * With a 1080px screen and 3dp = 9px: (1080 - 90 - 9 * 10) / 11 = 900 / 11 = 81px per avatar.
     */
    private void measureImageWidth() {
        picDistance = DensityUtil.dip2px(context, 3);
        picWidth = (DensityUtil.getWidthInPx(context) - DensityUtil.dip2px(context, 15 * 2) - picDistance * (PIC_COUNT - 1)) / PIC_COUNT;
    }

    /**
     * Handles only the back arrow, which closes the screen.
     */
    public void click(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
        }
    }

    /**
     * Click handler for the action buttons. Sign-up, bookmark, comment and book-winery do nothing
     * when UserInfoSaver.isLogin reports no login, and most branches also wait for the details to
     * load.
     */
    public void doClick(View v) {
        switch (v.getId()) {
            case R.id.btn_bm:
                if (UserInfoSaver.isLogin(context)) {
                    if (detailsInfoBean != null) {
                        // Matches the labels set in setUpData: when sign-up is not open (isallow
                        // other than 1) but isorder is 0, the button reads as viewing the order,
                        // so it opens the order list instead of the dialog.
                        if (detailsInfoBean.isallow != 1 && detailsInfoBean.isorder == 0) {
                            G.startActivity(context, WinePartyOrderListActivity.class);
                        } else {
                            showBaomingDialog();
                        }
                        MobclickAgent.onEvent(this, "winePartysignup_002");
                    }
                }
                break;
            case R.id.btn_coll:
                if (UserInfoSaver.isLogin(context)) {
                    if (detailsInfoBean != null) {
                        toCollection(detailsInfoBean.isHasCollect());
                    }
                }
                break;
            case R.id.btn_morecomment:
            case R.id.btn_comment:
                if (UserInfoSaver.isLogin(context)) {
                    if (detailsInfoBean != null) {
                        startActivity(new Intent(context, PartyCommentListActivity.class).putExtra("actid", detailsInfoBean.getId() + "").putExtra("title", detailsInfoBean.getTitle()));
                    }
                }
                break;
            // Opens any installed map app with a geo: URI built from the coordinate string; when
            // no app handles it, startActivity throws and a toast is shown. The button is visible
            // only when a coordinate exists.
            case R.id.btn_dh:
                try {
                    Uri uri = Uri.parse("geo:" + detailsInfoBean.getCoord());
                    Intent mapIntent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(mapIntent);
                } catch (Exception e) {
                    G.toast(context, "您的手机没有地图应用");
                }
                break;
            case R.id.iv_share:
                if (shareHelper != null) {
                    shareHelper.show2share();
                }
                break;
            case R.id.tv_allwines:
                startActivity(new Intent(context, ExhibitionWineActivity.class).putExtra("pid", detailsInfoBean.getId() + ""));
                break;
            case R.id.tv_shouce:
                if (detailsInfoBean != null) {
                    Intent intent = new Intent(context, WinepartyWineActivity.class);
                    intent.putExtra("detailsid", "" + detailsInfoBean.getId());
                    startActivity(intent);
                }
                break;
            // Passes the bookable wineries and the coupon list to the booking screen.
            case R.id.tv_book:
                if(!UserInfoSaver.isLogin(context)){
                    return;
                }
                Intent intent = new Intent(context, BookWineryActivity.class);
                if (detailsInfoBean != null) {
                    intent.putExtra("winery", detailsInfoBean.mt_winery);
                    intent.putExtra("coupon",detailsInfoBean.couponlist);
                    startActivity(intent);
                }
                break;
            case R.id.tv_phone:
                if (!G.isEmpty(detailsInfoBean.contact)) {
                    G.toCall(context, detailsInfoBean.contact);
                }
                break;
            case R.id.tv_emails:
                if (!G.isEmpty(detailsInfoBean.semail)) {
                    G.sendEmail(context, detailsInfoBean.semail);
                }
                break;
        }
    }

    /**
     * Forwards results to the share helper so the share flow can finish; the helper exists only
     * after details have loaded.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        shareHelper.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The layout must be set before initViews, which looks up views in it and starts loading.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.snail_activity_wineparty_details);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        initViews();

    }

    /**
     * Fills every detail view from detailsInfoBean on the main thread. It runs on message 0, after
     * each successful load or refresh, so it also resets the button, contact rows and hot-wine
     * list each time.
     */
    final void setUpData() {
        initShareHelper();
        if (G.isListNullOrEmpty(detailsInfoBean.hotwine)) {
            tv_shouce.setVisibility(View.GONE);
        }
        if (detailsInfoBean.SourceInfo == 1) {
            String tag = "官方";
            G.setTagString(tv_title1, detailsInfoBean.getTitle(), tag);
        } else if (detailsInfoBean.SourceInfo == 2) {
            String tag = "展会";
            G.setTagString(tv_title1, detailsInfoBean.getTitle(), tag);
        } else {
            tv_title1.setText(detailsInfoBean.getTitle());
        }
        // Sets the count from the details; setUpCommentInfos writes the same label from the loaded
        // list, and whichever message is handled later decides what is shown.
        commentPerson = detailsInfoBean.commnums;
        tv_commentcount.setText("共" + commentPerson + "人评论");
        findViewById(R.id.ll_content).setVisibility(View.VISIBLE);
        tv_starttime.setText(DUtils.getMDWeek(DUtils.StrToDate(detailsInfoBean.stime)) + " 至 " + DUtils.getMDWeek(DUtils.StrToDate(detailsInfoBean.etime)));
        tv_endtime.setText(DUtils.getMDWeek(DUtils.StrToDate(detailsInfoBean.endtime)) + " 报名截止");
        tv_place.setText(detailsInfoBean.getAddress());
        String personCount = G.getHtmlColor(detailsInfoBean.nums + "", getResources().getColor(R.color.common_red));
        String personStr = personCount + "人报名";
        // A limit of 0 means no cap, so no remaining-seats figure is shown.
        if (detailsInfoBean.limitnum == 0) {
            personStr += "/" + "不限名额";
        } else {
            // Remaining seats are clamped at 0, for example limit 50 with 52 sign-ups gives -2 and
            // then 0.
            int yu = detailsInfoBean.limitnum - detailsInfoBean.nums;
            if (yu < 0) {
                yu = 0;
            }
            String syStr = yu + "";
            String sy = G.getHtmlColor(syStr, getResources().getColor(R.color.common_red));
            personStr += "/" + "剩余名额" + sy + "人";
        }
        tv_persons.setText(Html.fromHtml(personStr));
        tv_cost.setText(detailsInfoBean.edesc);
        NetAide.setAsyncImage(iv_publisher, detailsInfoBean.avatar_image);
        tv_publisher.setText(detailsInfoBean.nickname);
        NetAide.setAsyncImage(iv_content, detailsInfoBean.thumb_image);
        if (!G.isEmpty(detailsInfoBean.getCoord())) {
            btn_dh.setVisibility(View.VISIBLE);
        } else {
            btn_dh.setVisibility(View.GONE);
        }
        if (!G.isEmpty(detailsInfoBean.sponsor)) {
            tv_lxr.setText(detailsInfoBean.sponsor);
            ll_contact.setVisibility(View.VISIBLE);
        }
        if (!G.isEmpty(detailsInfoBean.contact)) {
            tv_phone.setText(detailsInfoBean.contact);
            ll_phone.setVisibility(View.VISIBLE);
        }
        if (!G.isEmpty(detailsInfoBean.semail)) {
            tv_emails.setText(detailsInfoBean.semail);
            ll_email.setVisibility(View.VISIBLE);
        }
        resetCollectionStatus();

        // Maps isallow to the button state: 1 is open, 0, 2 and 3 are the closed reasons, and any
        // other value leaves the button as the layout defines it. In the closed states, isorder 0
        // makes the button clickable again to view the order.
        if (detailsInfoBean.isallow == 1) {
            btn_bm.setText("报名");
            btn_bm.setClickable(true);
        } else if (detailsInfoBean.isallow == 0) {
            btn_bm.setText("不可报名");
            btn_bm.setClickable(false);
            btn_bm.setBackgroundResource(R.drawable.bg_btn_grey);
            // In this state the grey background stays; only the text and clickability change.
            if (detailsInfoBean.isorder == 0) {
                btn_bm.setText("查看酒会订单");
                btn_bm.setClickable(true);
            }
        } else if (detailsInfoBean.isallow == 2) {
            btn_bm.setText("报名已截止");
            btn_bm.setClickable(false);
            btn_bm.setBackgroundResource(R.drawable.bg_btn_grey);
            if (detailsInfoBean.isorder == 0) {
                btn_bm.setText("查看酒会订单");
                btn_bm.setClickable(true);
            }
        } else if (detailsInfoBean.isallow == 3) {
            btn_bm.setText("名额已满");
            btn_bm.setClickable(false);
            btn_bm.setBackgroundResource(R.drawable.bg_btn_grey);
            if (detailsInfoBean.isorder == 0) {
                btn_bm.setText("查看酒会订单");
                btn_bm.setClickable(true);
                btn_bm.setBackgroundResource(R.drawable.bg_btn_grey);
            }
        }
        // Rebuilds the hot-wine list on each load: rows are cleared first so refreshes do not
        // duplicate them.
        List<WineDetailsInfoBean> hotList = detailsInfoBean.getHotwine();
        G.look("detailsInfoBean.getHotwine()");
        if (!G.isListNullOrEmpty(hotList)) {
            G.look("="+hotList.size());

            ll_wines.removeAllViews();
            ll_hotwine.setVisibility(View.VISIBLE);
            PictureSelector ps = new PictureSelector(context);
            for (int i = 0; i < hotList.size(); i++) {
                final WineDetailsInfoBean bean = hotList.get(i);
                View item = View.inflate(context, R.layout.snail_wine_item_detailslist, null);
                HotWineViewHolder wineHolder = new HotWineViewHolder(item);
                NetAide.setAsyncImage(wineHolder.iv_wine, bean.image);
                wineHolder.tv_wine.setText(bean.winename);
                wineHolder.tv_wename.setText(bean.wename);
                List<CountryInfoBean> countryInfoBeans = bean.country;
                if (!G.isListNullOrEmpty(countryInfoBeans)) {
                    wineHolder.tv_country.setVisibility(View.VISIBLE);
                    CountryInfoBean countryInfoBean = countryInfoBeans.get(0);
                    wineHolder.tv_country.setText(countryInfoBean.carea_name);
                    int smallFlagId = ps.getSmallFlagId(countryInfoBean.carea_name);
                    wineHolder.tv_country.setCompoundDrawablesWithIntrinsicBounds(smallFlagId, 0, 0, 0);
                } else {
                    wineHolder.tv_country.setVisibility(View.GONE);
                }
                List<WineryInfoBean> wineryInfoBeans = bean.winery;
                if (!G.isListNullOrEmpty(wineryInfoBeans)) {
                    // Appends the first winery's area after a slash, so with a country the label
                    // reads country/area.
                    WineryInfoBean wineryInfoBean = wineryInfoBeans.get(0);
                    wineHolder.tv_country.append("/"+wineryInfoBean.carea_name);
                }
                item.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The check uses wid, but the details screen is opened with md5wid as its
                        // pid.
                        if (!G.isEmpty(bean.wid)) {
                            startActivity(new Intent(context, WineDetailsActivity.class).putExtra("pid", bean.md5wid).putExtra("wname", bean.winename).putExtra("wename", bean.wename).putExtra("canTaste", false));
                        }
                    }
                });
                ll_wines.addView(item);
                // Separators go only between rows, so n wines give n - 1 lines.
                if (i != hotList.size() - 1) {
                    ll_wines.addView(C.getLineView(context));
                }

            }

        }

        // The main description always loads; the second web view and its header and divider are
        // hidden when description is empty.
        G.setCommonWebData(wv, detailsInfoBean.message);
        if (!G.isEmpty(detailsInfoBean.description)) {
            G.setCommonWebData(wv_xian, detailsInfoBean.description);
        } else {
            wv_xian.setVisibility(View.GONE);
            tv_xianchang.setVisibility(View.GONE);
            line_xian.setVisibility(View.GONE);
        }
        // The number of bookable wineries is shown coloured inside the label; with none, the whole
        // booking row and its divider are hidden.
        if (!G.isListNullOrEmpty(detailsInfoBean.mt_winery)) {
            ll_book.setVisibility(View.VISIBLE);
            view_book.setVisibility(View.VISIBLE);
            String content = G.getHtmlColor(detailsInfoBean.mt_winery.size() + "", Color.parseColor("#00A0E9")) + "个酒庄可以预约";
            tv_canbookwinerynums.setText(Html.fromHtml(content));
        } else {
            ll_book.setVisibility(View.GONE);
            view_book.setVisibility(View.GONE);
        }
    }

    /**
     * Comment count taken from the details, shown before the comment list itself is loaded.
     */
    private int commentPerson = 0;

    /**
     * Loads the first comment page on a worker thread and posts message 2. Without a network, or
     * on a failed request, nothing is posted and the last list stays on screen.
     */
    final void getCommentsPersons() {
        if (NetAide.isNetworkAvailable(context)) {

            TDUtils.execute(new Runnable() {

                @Override
                public void run() {
                    try {

                        HttpArgs args = new HttpArgs("Wineparty", "getCommentList");

                        args.put("uid", UserInfoSaver.getUid());
                        args.put("partyid", infoBean.id + "");
                        args.put("pagenum", "1");
                        // Asks for page 1 with 3 items per page.
                        args.put("pagezise", "3");
                        comments = MJsonUtils.getCommonList(DengCommentBean.class, NetAide.getJSONByPara(args));
                        handler.sendEmptyMessage(2);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            });
        }
    }

    /**
     * Rebuilds the comment block from comments; an empty or missing list hides the whole block.
     */
    final void setUpCommentInfos() {
        G.look("setUserComment");
        ll_comment.removeAllViews();
        if (!G.isListNullOrEmpty(comments)) {
            G.look("comments==" + comments.size());
            ll_usercomment.setVisibility(View.VISIBLE);
            // The title shows the number of loaded comments, replacing the total set by setUpData.
            tv_commentcount.setText("用户评论（" + comments.size() + ")");
            if (comments.size() > 10) {
                btn_morecomment.setVisibility(View.VISIBLE);
            } else {
                btn_morecomment.setVisibility(View.GONE);
            }
            for (final DengCommentBean bean : comments) {
                // At most 10 comments are drawn: the loop stops when it reaches the item at index
                // 10, and only a list over 10 long shows the more button.
                if (comments.indexOf(bean) == 10) {
                    break;
                }
                View itemView = LayoutInflater.from(context).inflate(R.layout.snail_wine_item_comment, null);
                CommentViewHolder holder = new CommentViewHolder(itemView);
                NetAide.setAsyncImage(holder.iv_icon, bean.avatar_image);
                holder.tv_name.setText(bean.nickname);
                holder.tv_date.setText(bean.addtime);
                holder.tv_content.setText(bean.message);
                holder.tv_louhuifu.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Replying to a top-level comment stores that comment in curComm;
                        // publishComment then uses its own id.
                        if (UserInfoSaver.isLogin()) {
                            curComm = bean;
                            mDialog.show();
                        } else {
                            G.startActivity(context, LoginActivity.class);
                        }
                    }
                });
                if (!G.isListNullOrEmpty(bean.sublist)) {
                    holder.hui_comment_list.setVisibility(View.VISIBLE);
                    holder.tv_louhuifu.setText(bean.sublist.size() + "");


                    holder.hui_comment_list.removeAllViews();

                    for (final DengCommentBean reply : bean.sublist) {
                        View childView = LayoutInflater.from(context).inflate(R.layout.snail_wine_item_child_comment, null);

                        // Each reply reads reply author, marker, parent author, colon, message,
                        // then time, all in one string so the spans below can colour parts of it.
                        String replyLine = reply.nickname + "回复"
                                + bean.nickname + ":"
                                + reply.message + reply.addtime;
                        CommentViewHolder replyHolder = new CommentViewHolder(childView);

                        SpannableStringBuilder style = new SpannableStringBuilder(replyLine);
                        int nameEndIndex = replyLine.indexOf("回复");
                        if (nameEndIndex != -1) {
                            style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.font_c7c7c7)), 0, nameEndIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        }
                        // The time colour runs from the first place the time text appears to the
                        // end; if the same text appears earlier in the line, colouring starts
                        // there.
                        int timeIndex = replyLine.indexOf(reply.addtime);
                        if (timeIndex != -1) {
                            style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.font_999999)), timeIndex, replyLine.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        }
                        replyHolder.tv_huifu.setText(style);
                        replyHolder.tv_huifu.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                if (UserInfoSaver.isLogin()) {
                                    curComm = reply;
                                    mDialog.show();
                                } else {
                                    G.startActivity(context, LoginV2Activity.class);
                                }
                            }
                        });
                        holder.hui_comment_list.addView(childView);
                    }
                } else {
                    holder.tv_louhuifu.setText("0");
                    holder.hui_comment_list.setVisibility(View.GONE);
                }
                holder.tv.setVisibility(View.GONE);
                holder.tv_jp.setVisibility(View.GONE);
                holder.iv_level.setVisibility(View.GONE);
                ll_comment.addView(itemView);
                G.look("ll_wine_comment ll_wine_comment");

            }
        } else {
            ll_usercomment.setVisibility(View.GONE);
        }
    }

    /**
     * curComm is set just before the reply dialog opens and read by publishComment on a worker
     * thread.
     */
    boolean isReply;
    DengCommentBean curComm;

    private int joinTotol = 0;

    // Avatars fill two rows of PIC_COUNT; the last slot of the second row becomes a "more" button
    final void setUpJoinPersons() {
        ll_persons.removeAllViews();
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        ll_persons.addView(linearLayout);
        for (final OtherUserInfoBean bean : joinPersons) {
            final int index = joinPersons.indexOf(bean);
            // Index 11 equals PIC_COUNT, so the 12th avatar starts a second row with a top gap of
            // picDistance.
            if (index == 11) {
                linearLayout = new LinearLayout(context);
                LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                params.topMargin = picDistance;
                linearLayout.setLayoutParams(params);
                ll_persons.addView(linearLayout);
            }
            LinearLayout.LayoutParams params = new LayoutParams(picWidth, picWidth);
            if (index != 0 || index != (PIC_COUNT)) {
                params.leftMargin = picDistance;
            }
            // At index 21 (11 * 2 - 1) a text button replaces the avatar and the loop stops, so at
            // most 21 avatars appear and any later entries are only reachable through it.
            if (index == PIC_COUNT * 2 - 1) {
                TextView tv = new TextView(context);
                tv.setBackgroundResource(R.color.com_tx_c47);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                tv.setGravity(Gravity.CENTER);
                tv.setTextColor(Color.BLACK);
                tv.setText("更多");
                tv.setLayoutParams(params);
                linearLayout.addView(tv);
                tv.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Copies the whole join list into a new ArrayList for the intent extra.
                        startActivity(new Intent(context, ShopOrderZanListActivity.class).putExtra("list", new ArrayList<OtherUserInfoBean>(joinPersons)).putExtra("title", "酒会报名列表"));
                    }
                });
                break;
            }
            ImageView iv_pic = new ImageView(context);
            iv_pic.setScaleType(ScaleType.CENTER_CROP);
            iv_pic.setLayoutParams(params);
            NetAide.setAsyncImage(iv_pic, bean.getAvatar_image());
            iv_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!UserInfoSaver.isLogin(context)) {
                        return;
                    }
                    startActivity(new Intent(context, SnailOtherUserPageActivity.class).putExtra("uid", bean.getUid()));
                }
            });

            linearLayout.addView(iv_pic);

        }

    }

    /**
     * Lists the recommended parties under the details, each followed by a divider line.
     */
    final void setUpSimilarPartys() {

        findViewById(R.id.frag_moreact).setVisibility(View.VISIBLE);
        ll_moreact.removeAllViews();
        for (final ReclistBean bean : detailsInfoBean.reclist) {
            View item = LayoutInflater.from(context).inflate(R.layout.wine_item_partys, null);
            ViewHolder holder = new ViewHolder(item);
            NetAide.setAsyncImage(holder.iv_icon, bean.thumb_image);
            holder.tv_title.setText(bean.title);
            holder.tv_location.setText(bean.cityname);
            holder.tv_date.setText("开始时间" + bean.stime);
            // A count of 0 is shown as no limit, otherwise as the number of allowed people.
            if (bean.nums == 0) {
                holder.tv_limit.setText("不限人数");
            } else {
                holder.tv_limit.setText("限" + bean.nums + "人");
            }
            // A fee of 0 gets the free label and the first yellow background; any other fee shows
            // the formatted price on the second.
            if (bean.money == 0) {
                holder.tv_cost.setText("免费");
                holder.tv_cost.setBackgroundResource(R.drawable.bg_yellow_02);
            } else {
                holder.tv_cost.setText("￥" + bean.getStringFee());
                holder.tv_cost.setBackgroundResource(R.drawable.bg_yellow_03);
            }
            item.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Only the id is filled in; the new screen loads everything else from it,
                    // while the title shown before loading comes from this bean's still empty
                    // title field.
                    WinePartyInfoBean partyInfoBean = new WinePartyInfoBean();
                    partyInfoBean.id = bean.id;
                    context.startActivity(new Intent(context, WinePartyDetailsActivity.class).putExtra("infoBean", partyInfoBean));

                }
            });
            ll_moreact.addView(item);
            ll_moreact.addView(C.getLineView(context));

        }

    }

    /**
     * Holds the views of one recommended-party row, bound by annotation from the inflated item.
     */
    public static final class ViewHolder {
        @FindId(value = R.id.iv_flag)
        public ImageView iv_flag;
        @FindId(value = R.id.iv_icon)
        public ImageView iv_icon;
        @FindId(value = R.id.tv_title)
        public TextView tv_title;
        @FindId(value = R.id.tv_location)
        public TextView tv_location;
        @FindId(value = R.id.tv_date)
        public TextView tv_date;
        @FindId(value = R.id.tv_cost)
        public TextView tv_cost;
        @FindId(value = R.id.tv_limit)
        public TextView tv_limit;

        public ViewHolder(View view) {
            AutoFindId.findIdByView(this, view);
        }
    }

    /**
     * Holds one comment row or one reply row; both layouts are bound through it, so fields missing
     * from a layout are simply not found there.
     */
    public static final class CommentViewHolder {

        @FindId(value = R.id.iv_level)
        ImageView iv_level;
        @FindId(value = R.id.tv)
        TextView tv;
        @FindId(value = R.id.tv_jp)
        TextView tv_jp;
        @FindId(value = R.id.tv_name)
        TextView tv_name;
        @FindId(value = R.id.tv_date)
        TextView tv_date;
        @FindId(value = R.id.tv_content)
        TextView tv_content;
        @FindId(value = R.id.tv_louhuifu)
        TextView tv_louhuifu;
        @FindId(value = R.id.hui_comment_list)
        LinearLayout hui_comment_list;
        @FindId(value = R.id.iv_icon)
        RoundImageView iv_icon;
        @FindId(value = R.id.tv_huifu)
        TextView tv_huifu;
        @FindId(value = R.id.iv_flag)
        private ImageView iv_flag;
        @FindId(value = R.id.iv_hastaste)
        private ImageView iv_hastaste;
        @FindId(value = R.id.ll_out)
        private LinearLayout ll_out;

        public CommentViewHolder(View rootView) {
            AutoFindId.findIdByView(this, rootView);
        }
    }

    /**
     * Chooses the filled or empty heart from the bookmark flag.
     */
    final void resetCollectionStatus() {
        iv_collection.setImageResource(detailsInfoBean.isHasCollect() ? R.drawable.ico_hearted : R.drawable.ico_heart);
    }

    private Button ok_btn;
    Dialog dialog;
    private LinearLayout ll_xiangmu;
    /**
     * Rebuilt from the item flags when OK is pressed, then sent to the next screen.
     */
    ArrayList<CouponlistBean> selectList;
    /**
     * Adds every selected item to selectList; the caller must create the list first, and since OK
     * makes a new one, repeated presses do not duplicate items.
     */
    final void setSelectList(){
        if(!G.isListNullOrEmpty(detailsInfoBean.couponlist)){
            for (CouponlistBean bean : detailsInfoBean.couponlist) {
                if(bean.isSelected){
                    selectList.add(bean);
                }
            }
        }
    }

    /**
     * Starts true and is cleared by the first setXiangmu loop pass, so it is false on every later
     * dialog show.
     */
    private boolean isFirstShow = true;
    double money;
    String moneyStr;
    /**
     * Sums the prices of all selected items, writes the total and the joined item summary into the
     * dialog, and stores the total in money and moneyStr. For example 30.0 and 12.5 give 42.5,
     * shown as 42.50, with the summary listing the 30 and 12.50 items.
     */
    final double setSelectListMoney() {
        double d = 0;
        String beizhu = "";
        String stringFee = "";
        if(!G.isListNullOrEmpty(detailsInfoBean.couponlist)){
            for (CouponlistBean bean : detailsInfoBean.couponlist) {
                if(bean.isSelected){
                    d += bean.money;
                    if(G.isEmpty(beizhu)){
                        stringFee = String.format("%.2f", bean.money);
                        // Whole prices drop their .00, so 30.00 becomes 30, while 12.50 keeps both
                        // decimals.
                        if (stringFee.contains(".00")) {
                            stringFee = stringFee.replace(".00", "");
                        }
                        beizhu = bean.title + "," + stringFee + "元";
                    }else{
                        stringFee = String.format("%.2f", bean.money);
                        if (stringFee.contains(".00")) {
                            stringFee = stringFee.replace(".00", "");
                        }
                        beizhu += "、" + bean.title + "," + stringFee + "元";
                    }
                }
            }

        }
        // The total is formatted the same way, so 100.0 is stored in moneyStr as 100.
        stringFee = String.format("%.2f", d);
        if (stringFee.contains(".00")) {
            stringFee = stringFee.replace(".00", "");
        }
        moneyStr = stringFee;
        // A zero total, including when nothing is selected, shows the free label instead of a
        // price.
        if (d == 0) {
            tv_price.setText("免费");
        } else {
            tv_price.setText("￥" + moneyStr);
        }
        tv_beizhu.setText(beizhu);
        money = d;
        return d;
    }

    /**
     * Builds the sign-up dialog, binds its price, summary, item container and OK button to fields,
     * resets the item selection and lays the items out.
     */
    private void showBaomingDialog() {
        dialog = G.getCommonBottomDialog(context, R.layout.snail_dialog_baoming);
        // These lookups must come before setXiangmu, which calls setSelectListMoney and writes
        // into these two views.
        tv_price = (TextView) dialog.findViewById(R.id.tv_price);
        tv_beizhu = (TextView) dialog.findViewById(R.id.tv_beizhu);
        ll_xiangmu = (LinearLayout) dialog.findViewById(R.id.ll_xiangmu);
        ok_btn = (Button) dialog.findViewById(R.id.ok_btn);
        if(detailsInfoBean!=null){
            ok_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each OK press rebuilds the selection; with nothing selected a toast asks for
                    // an item, otherwise the bind check runs and message 5 continues the flow.
                    selectList = new ArrayList<CouponlistBean>();
                    setSelectList();
                    if (G.isListNullOrEmpty(selectList)||selectList.size()==0) {
                        G.toast(context, "请选择报名项目!");
                        return;
                    }else {
                        getIfBindPhone();
                    }
                }
            });
            // Shows the first item's price at once; setXiangmu then recalculates it from the
            // selected flags.
            if (!G.isListNullOrEmpty(detailsInfoBean.couponlist)) {
                if (detailsInfoBean.couponlist.get(0).money == 0) {
                    tv_price.setText("免费");
                } else {
                    tv_price.setText("￥" + detailsInfoBean.couponlist.get(0).getStringFee());
                }
            }
            // Clears every flag so choices from an earlier show are not kept when the dialog is
            // built again.
            if (!G.isListNullOrEmpty(detailsInfoBean.couponlist)) {
                for (CouponlistBean couponlistBean : detailsInfoBean.couponlist) {
                    couponlistBean.isSelected = false;
                }
                Logger.d(detailsInfoBean.couponlist.toString());
            }
            setXiangmu(ll_xiangmu, detailsInfoBean.couponlist);
            // Because setXiangmu has just cleared isFirstShow, this block runs on every show with
            // a non-empty list whose first item stays selected. It replaces the totals written by
            // setSelectListMoney with the first item's price and bare title.
            if(!isFirstShow && !G.isListNullOrEmpty(detailsInfoBean.couponlist) && detailsInfoBean.couponlist.get(0).isSelected){
                if (detailsInfoBean.couponlist.get(0).money == 0) {
                    tv_price.setText("免费");
                } else {
                    tv_price.setText("￥" + detailsInfoBean.couponlist.get(0).getStringFee());
                }
                tv_beizhu.setText(""+detailsInfoBean.couponlist.get(0).title);
            }


        }

        dialog.show();
    }

    // Packs the items into rows of up to three; items in a row whose titles have equal length get equal widths
    private void setXiangmu(LinearLayout ll_parent, final List<CouponlistBean> couponlist) {
        if (!G.isListNullOrEmpty(couponlist)) {
            ll_parent.removeAllViews();

            TextPaint paint = new TextPaint();
            for (int i = 0; i < couponlist.size(); i++) {
                G.look("couponlist.size()="+couponlist.size());
                G.look("i="+i);
                final CouponlistBean bean = couponlist.get(i);
                final LinearLayout ll_one = new LinearLayout(this);
                ll_one.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                ll_one.setOrientation(LinearLayout.HORIZONTAL);
                View item_one = LayoutInflater.from(context).inflate(R.layout.item_dialog_zhifu_xiangmu1, null);
                final V1Holder item_v2 = new V1Holder(item_one);
                item_v2.tv_one_one.setText(bean.title);
                // The first item starts selected in red and the total is computed at once, so a
                // single OK press signs up for it.
                if(i==0){
                    item_v2.tv_one_one.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_btn_circle_red));
                    item_v2.tv_one_one.setTextColor(Color.parseColor("#FFFFFF"));
                    bean.isSelected = true;
                    money = setSelectListMoney();
                }
                // Cleared on the first pass, before the check after setXiangmu in
                // showBaomingDialog.
                isFirstShow = false;
                paint.setTextSize(item_v2.tv_one_one.getTextSize());
                // An item that cannot be signed up for is greyed and disabled; if it is the first
                // one its preselection is undone and the total recomputed.
                if (!bean.isCanBaoMing()) {
                    item_v2.tv_one_one.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.item_dialog_bg));
                    item_v2.tv_one_one.setTextColor(Color.parseColor("#BCBEBF"));
                    item_v2.tv_one_one.setEnabled(false);
                    if(i==0){
                        bean.isSelected = false;
                        money = setSelectListMoney();
                    }
                }

                final int finalI = i;
                item_v2.tv_one_one.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (bean.isSelected) {
                            bean.isSelected = false;
                            item_v2.tv_one_one.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.item_dialog_bg));
                            item_v2.tv_one_one.setTextColor(context.getResources().getColor(R.color.com_tx_c47));
                        } else {
                            bean.isSelected = true;
                            item_v2.tv_one_one.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.item_dialog_bg_checked));
                            item_v2.tv_one_one.setTextColor(Color.parseColor("#FFFFFF"));
                        }
                        couponlist.set(finalI, bean);
                        money = setSelectListMoney();
                    }

                });

                final float titleWidth = paint.measureText(bean.title);
                // Room needed for the first item: title width plus four spacing units.
                final float freelable = titleWidth + xSpaceWidth*2 + xSpaceWidth*2;
                if((freelable)>mScreenWidth){
                    G.look(" 若所添加的第一个TextView宽度铺满了");

                    ll_one.addView(item_one);
                    ll_parent.addView(ll_one);
                }else{

                    G.look("第一个没有铺满");
                    // Room left in the row; later items each need their title width plus three
                    // units. With a 1080px row, 30px units and a 200px title, 1080 - 320 = 760
                    // remains, and a 300px second title needs 390.
                    float firstFreeLable = mScreenWidth-freelable;

                    // The loop index is moved forward inside the body to take the next item; every
                    // branch below moves it back when that item does not go into this row.
                    i++;
                    if (i < couponlist.size()) {

                        final CouponlistBean bean1 = couponlist.get(i);
                        float i1Width = paint.measureText(bean1.title);
                        // Only a strictly greater remainder lets the second item share the row.
                        if (firstFreeLable > i1Width + xSpaceWidth*2 + xSpaceWidth) {
                            G.look(" 剩余宽度还够铺下第二个textview");

                            View item_1 = LayoutInflater.from(context).inflate(R.layout.item_dialog_zhifu_xiangmu1, null);
                            final V1Holder item_v1 = new V1Holder(item_1);
                            item_v1.tv_one_one.setText(bean1.title);
                            // In the earlier example 760 - 390 leaves 370, so a 250px third title,
                            // needing 340, also fits.
                            firstFreeLable -= i1Width + xSpaceWidth*2 + xSpaceWidth;
                            if (!bean1.isCanBaoMing()) {
                                item_v1.tv_one_one.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.item_dialog_bg));
                                item_v1.tv_one_one.setTextColor(Color.parseColor("#BCBEBF"));
                                item_v1.tv_one_one.setEnabled(false);
                            }
                            item_v1.tv_one_one.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (bean1.isSelected) {
                                        bean1.isSelected = false;
                                        item_v1.tv_one_one.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.item_dialog_bg));
                                        item_v1.tv_one_one.setTextColor(context.getResources().getColor(R.color.com_tx_c47));
                                    } else {
                                        bean1.isSelected = true;
                                        item_v1.tv_one_one.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.item_dialog_bg_checked));
                                        item_v1.tv_one_one.setTextColor(Color.parseColor("#FFFFFF"));
                                    }
                                    setSelectListMoney();
                                }
                            });
                            // The second and third items' clicks only flip their own flag and
                            // recompute the total.
                            i++;
                            if (i < couponlist.size()) {
                                final CouponlistBean bean2 = couponlist.get(i);
                                float i2Width = paint.measureText(bean2.title);
                                if (firstFreeLable > i2Width + xSpaceWidth*2 + xSpaceWidth) {
                                    G.look("\t// 剩下的宽度还够第三个");
                                    View item_2 = LayoutInflater.from(context).inflate(R.layout.item_dialog_zhifu_xiangmu1, null);
                                    final V1Holder item_v3 = new V1Holder(item_2);
                                    item_v3.tv_one_one.setText(bean2.title);
                                    if (!bean2.isCanBaoMing()) {
                                        item_v3.tv_one_one.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.item_dialog_bg));
                                        item_v3.tv_one_one.setTextColor(Color.parseColor("#BCBEBF"));
                                        item_v3.tv_one_one.setEnabled(false);
                                    }
                                    item_v3.tv_one_one.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            if (bean2.isSelected) {
                                                bean2.isSelected = false;
                                                item_v3.tv_one_one.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.item_dialog_bg));
                                                item_v3.tv_one_one.setTextColor(context.getResources().getColor(R.color.com_tx_c47));
                                            } else {
                                                bean2.isSelected = true;
                                                item_v3.tv_one_one.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.item_dialog_bg_checked));
                                                item_v3.tv_one_one.setTextColor(Color.parseColor("#FFFFFF"));
                                            }
                                            setSelectListMoney();
                                        }
                                    });
                                    i++;
                                    // When a fourth item exists, the index steps back to the
                                    // third, so the loop's own increment starts the next row with
                                    // the fourth. Rows never hold more than three items.
                                    if (i < couponlist.size()) {
                                        paint.measureText(couponlist.get(i).title);
                                        i--;
                                        G.look("剩下的宽度不够第四个了");
                                        if(!(G.isEmpty(bean.title)||G.isEmpty(bean1.title)||G.isEmpty(bean2.title))){
                                            if(bean.title.length()==bean1.title.length()&&bean.title.length()==bean2.title.length()){
                                                ViewGroup.LayoutParams layoutParams = item_v1.tv_one_one.getLayoutParams();
                                                ViewGroup.LayoutParams layoutParams1 = item_v2.tv_one_one.getLayoutParams();
                                                ViewGroup.LayoutParams layoutParams2 = item_v3.tv_one_one.getLayoutParams();
                                                // Three titles of equal character count get equal
                                                // widths: with a 1080px screen and 10dp = 30px,
                                                // (1080 - 90) / 3 = 330px each.
                                                int equalWidth = (mScreenWidth- Utils.dip2px(context,10)*3)/3;
                                                layoutParams.width = equalWidth;
                                                layoutParams.height = LayoutParams.WRAP_CONTENT;
                                                layoutParams1.width = equalWidth;
                                                layoutParams1.height = LayoutParams.WRAP_CONTENT;
                                                layoutParams2.width = equalWidth;
                                                layoutParams2.height = LayoutParams.WRAP_CONTENT;
                                                itemwidth = equalWidth;
                                                item_v1.tv_one_one.setLayoutParams(layoutParams);
                                                item_v3.tv_one_one.setLayoutParams(layoutParams2);
                                                item_v2.tv_one_one.setLayoutParams(layoutParams1);
                                            }
                                        }
                                        ll_one.addView(item_one);
                                        ll_one.addView(item_1);
                                        ll_one.addView(item_2);
                                        ll_parent.addView(ll_one);
                                    }else{
                                        G.look("// 只有3个");
                                        if(!(G.isEmpty(bean.title)||G.isEmpty(bean1.title)||G.isEmpty(bean2.title))){
                                            if(bean.title.length()==bean1.title.length()&&bean.title.length()==bean2.title.length()){
                                                ViewGroup.LayoutParams layoutParams = item_v1.tv_one_one.getLayoutParams();
                                                ViewGroup.LayoutParams layoutParams1 = item_v2.tv_one_one.getLayoutParams();
                                                ViewGroup.LayoutParams layoutParams2 = item_v3.tv_one_one.getLayoutParams();
                                                int equalWidth = (mScreenWidth- Utils.dip2px(context,10)*3)/3;
                                                layoutParams.width = equalWidth;
                                                layoutParams.height = LayoutParams.WRAP_CONTENT;
                                                layoutParams1.width = equalWidth;
                                                layoutParams1.height = LayoutParams.WRAP_CONTENT;
                                                layoutParams2.width = equalWidth;
                                                layoutParams2.height = LayoutParams.WRAP_CONTENT;
                                                itemwidth = equalWidth;
                                                item_v1.tv_one_one.setLayoutParams(layoutParams);
                                                item_v3.tv_one_one.setLayoutParams(layoutParams2);
                                                item_v2.tv_one_one.setLayoutParams(layoutParams1);
                                            }
                                        }
                                        ll_one.addView(item_one);
                                        ll_one.addView(item_1);
                                        ll_one.addView(item_2);
                                        ll_parent.addView(ll_one);
                                    }
                                } else {
                                    // The third did not fit, so the index returns to the second
                                    // and the third starts the next row.
                                    i--;
                                    G.look("剩下的宽度不够第三个");
                                    if(!(G.isEmpty(bean.title)||G.isEmpty(bean1.title))){
                                        if(bean.title.length()==bean1.title.length()){
                                            ViewGroup.LayoutParams layoutParams = item_v1.tv_one_one.getLayoutParams();
                                            ViewGroup.LayoutParams layoutParams1 = item_v2.tv_one_one.getLayoutParams();
                                            // Two equal-length titles share (1080 - 90) / 2 =
                                            // 495px each in the same example.
                                            int equalWidth = (mScreenWidth- Utils.dip2px(context,10)*3)/2;
                                            layoutParams.width = equalWidth;
                                            layoutParams.height = LayoutParams.WRAP_CONTENT;
                                            layoutParams1.width = equalWidth;
                                            layoutParams1.height = LayoutParams.WRAP_CONTENT;
                                            itemwidth = equalWidth;
                                            item_v1.tv_one_one.setLayoutParams(layoutParams);
                                            item_v2.tv_one_one.setLayoutParams(layoutParams1);
                                        }
                                    }
                                    ll_one.addView(item_one);
                                    ll_one.addView(item_1);
                                    ll_parent.addView(ll_one);
                                }
                            }else{
                                G.look(" 只有两个");
                                if(!(G.isEmpty(bean.title)||G.isEmpty(bean1.title))){
                                    if(bean.title.length()==bean1.title.length()){
                                        ViewGroup.LayoutParams layoutParams = item_v1.tv_one_one.getLayoutParams();
                                        ViewGroup.LayoutParams layoutParams1 = item_v2.tv_one_one.getLayoutParams();
                                        int equalWidth = (mScreenWidth- Utils.dip2px(context,10)*3)/2;
                                        layoutParams.width = equalWidth;
                                        layoutParams.height = LayoutParams.WRAP_CONTENT;
                                        layoutParams1.width = equalWidth;
                                        layoutParams1.height = LayoutParams.WRAP_CONTENT;
                                        itemwidth = equalWidth;
                                        item_v1.tv_one_one.setLayoutParams(layoutParams);
                                        item_v2.tv_one_one.setLayoutParams(layoutParams1);
                                    }
                                }
                                ll_one.addView(item_one);
                                ll_one.addView(item_1);
                                ll_parent.addView(ll_one);
                            }
                        } else {
                            // The second did not fit, so the index returns to the first and the
                            // second starts its own row.
                            i--;
                            G.look("剩余宽度不够铺满第二个");
                            ll_one.addView(item_one);
                            ll_parent.addView(ll_one);
                        }
                    } else {
                        // A lone item whose title is as long as the first item's takes the last
                        // equal width stored in itemwidth, if one has been set.
                        if(!G.isEmpty(bean.title)&&bean.title.length()==couponlist.get(0).title.length()){
                            if(itemwidth!=0){
                                ViewGroup.LayoutParams layoutParams = item_v2.tv_one_one.getLayoutParams();
                                layoutParams.width = itemwidth;
                                item_v2.tv_one_one.setLayoutParams(layoutParams);
                            }
                        }
                        G.look("只有一个项目");
                        ll_one.addView(item_one);
                        ll_parent.addView(ll_one);
                    }

                }

            }

        }
    }

    /**
     * Holds one sign-up item toggle, bound by annotation from the inflated item.
     */
    public class V1Holder {
        @FindId(value = R.id.tv_one_one)
        TextView tv_one_one;
        @FindId(value = R.id.ll_one_one)
        private LinearLayout ll_one_one;

        public V1Holder(View view) {
            AutoFindId.findIdByView(this, view);
        }
    }

    /**
     * Fetches the account's bind status, then posts message 5 to dismiss the progress indicator
     * and pick the next screen. Without a network nothing is shown or sent.
     */
    final void getIfBindPhone() {
        if (NetAide.isNetworkAvailable(context)) {
            G.showPd(context);
            TDUtils.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        HttpArgs args = new HttpArgs("User", "getbindstatus");
                        args.put("uid", UserInfoSaver.getUid());
                        JSONObject json = new JSONObject(NetAide.getJSONByPara(args));
                        JSONObject datasJson = json.getJSONObject("data");
                        bindBean = MJsonUtils.getJsonBean(BindAccountInfoBean.class, datasJson);
                        handler.sendEmptyMessage(5);
                    } catch (Exception e) {
                        // On failure no message is posted, so the progress indicator is closed
                        // here and the dialog stays open.
                        G.dismissProgressDialogInThread();
                        e.printStackTrace();
                    }
                }

            });
        }
    }

    /**
     * Posts the reply text for the party. The target comes from curComm, which must have been set
     * by a comment or reply click before the dialog opened.
     */
    final void publishComment(final String content) {
        if (NetAide.isNetworkAvailable(context)) {
            G.showPd(context);
            TDUtils.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        HttpArgs httpArgs = new HttpArgs("Wineparty", "postComment");
                        httpArgs.put("uid", UserInfoSaver.getUid());
                        httpArgs.put("content", content);
                        httpArgs.put("partyid", infoBean.id + "");
                        String pid;
                        // A reply to a reply is sent under its parent's id, so all replies attach
                        // to the top-level comment; a top-level comment uses its own id.
                        if (curComm.getParentBean() != null) {
                            isReply = true;
                            pid = curComm.getParentBean().id + "";
                        } else {
                            isReply = false;
                            pid = curComm.id + "";
                        }
                        httpArgs.put("recomid", pid);
                        JSONResult jsonResult = new JSONResult(NetAide.postJSONByPara(httpArgs));
                        if (!jsonResult.isSuccess()) {
                            G.toastInThread(context, jsonResult.getMsg());
                        } else {
                            // A successful post reloads the first comment page, so the new reply
                            // appears after message 2.
                            getCommentsPersons();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        G.toastInThread(context,"发表失败");
                    }
                    G.dismissProgressDialogInThread();
                }
            });
        }

    }
    /**
     * True while a bookmark request runs; extra taps are ignored until the listener clears it.
     */
    boolean isCollectionting = false;

    /**
     * Adds or removes the bookmark, depending on the current state passed in, through the shared
     * request helper, and updates the icon when it succeeds.
     */
    private void toCollection(final boolean isCurrCollection) {
        if (isCollectionting)
            return;
        CommonRequest.doCollection(context, 2, detailsInfoBean.getId() + "", isCurrCollection, new CollectionLinstener() {

            @Override
            public void startCollection() {
                isCollectionting = true;
                MDialogUtils.showPd(context);
            }

            @Override
            public void collectionFinish(JSONResult jsonResult) {
                isCollectionting = false;
                if (jsonResult.isSuccess()) {
                    G.toast(context, isCurrCollection ? "取消收藏成功" : "收藏成功");
                    // The local flag is flipped to the opposite of the state the request started
                    // from, then the heart icon is redrawn.
                    detailsInfoBean.setHascollect(isCurrCollection ? 0 : 1);
                    resetCollectionStatus();
                } else {
                    G.toast(context, jsonResult.getMsg());
                }
                MDialogUtils.dismissProgressDialog();
            }
        });
    }

    public final static class HotWineViewHolder {
        @FindId(R.id.tv_wine)
        public TextView tv_wine;
        @FindId(R.id.tv_wename)
        public TextView tv_wename;
        @FindId(R.id.iv_wine)
        public ImageView iv_wine;
        @FindId(R.id.tv_country)
        public TextView tv_country;

        public HotWineViewHolder(View item) {
            AutoFindId.findIdByView(this, item);
        }
    }

    /**
     * Gives both web views the same settings: single-column layout, no scrollbars, plugins on and
     * a 14 default font size.
     */
    private void setWebview(WebView wv) {
        NetAide.setUpWebView(wv);
        C.makeWebViewClickable(wv);
        // Cached resources are used whenever present, even if expired, and the network only when
        // no cache exists.
        wv.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        wv.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        wv.setVerticalScrollBarEnabled(false);
        wv.setVerticalScrollbarOverlay(false);
        wv.setHorizontalScrollBarEnabled(false);
        wv.setHorizontalScrollbarOverlay(false);
        wv.getSettings().setPluginState(WebSettings.PluginState.ON);
        wv.getSettings().setDefaultFontSize(14);
    }
}
