/*
 * Binds a mixed feed of WeiBoInfoBean posts into a multi-layout list: posts, daily topics, polls
 * before and after voting, and wine posts with or without wine details. convert is the only entry
 * point. It first sets the decorations every row shares, then runs a fixed set of binder methods
 * for the item type; each binder writes its own views on the recycled holder. Wine rows also play
 * voice recordings through one AudioPlayer kept in splayer, and can open a share-card dialog.
 * getCommonDialog stores that dialog's views in adapter fields, and the share handlers read them
 * later, so a dialog must be built before any share runs. The share image is rendered the first
 * time a share button is tapped and is kept in shareBm and shareImagePath for later taps.
 */
package com.android.redwine.adapter;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.redwine.GlideLoad;
import com.android.redwine.R;
import com.android.redwine.activitys.login.LoginV2Activity;
import com.android.redwine.beans.Answer;
import com.android.redwine.beans.WeiBoInfoBean;
import com.android.redwine.beans.WineInfoBean;
import com.android.redwine.constans.C;
import com.android.redwine.constans.MShareHelper;
import com.android.redwine.services.CommonService;
import com.android.redwine.services.WeiBoService;
import com.android.redwine.utils.RoundImageView;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.DensityUtil;
import com.android.redwine.utils.G;
import com.android.redwine.utils.MImageUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.PictureSelector;
import com.android.redwine.utils.SmileUtils;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.TUtils;
import com.android.redwine.utils.TakePhotoUtil;
import com.android.redwine.utils.UserInfoSaver;
import com.android.redwine.utils.Utils;
import com.android.redwine.utils.topicutils.MyTopicFind;
import com.quatatec.circlewavedemo.SuperCircleView;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.gauss.audio.AudioPlayer;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.pelsalix.rouge.activity.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Gets the layout switching from BaseMultiItemQuickAdapter, which picks the layout from each
 * bean's item type, and implements LoadMoreModule so the host list can page in more posts.
 */
public class New0808HotandAttAdapter extends BaseMultiItemQuickAdapter<WeiBoInfoBean, BaseViewHolder> implements LoadMoreModule {

    //声音播放对象
    AudioPlayer splayer = null;
    /**
     * The share-dialog views below are reassigned every time getCommonDialog runs, so they always
     * point at the most recently built dialog.
     */
    private ImageView iv_winedialog;
    ImageView iv_topwinedialog;

    LinearLayout ll_top;
    RoundImageView iv_tophead;
    TextView tv_appname;
    ImageView iv_qrcode;

    /**
     * Width in pixels of the play_button drawable, decoded again on every convert call.
     */
    private int circlesize;
    LinearLayout ll_bg;
    /**
     * The fade-in animation for the top card. It is loaded once per dialog, and contentAnimation
     * adds the listener that starts the next stage.
     */
    Animation an;
    RatingBar app_topshareratingbar;
    RoundImageView iv_head;
    LinearLayout ll_share;
    LinearLayout ll_sf1;
    LinearLayout ll_sf2;
    LinearLayout ll_sf3;
    LinearLayout ll_sf4;
    LinearLayout ll_sf5;
    TextView tv_topwinename;
    TextView tv_topename;
    TextView tv_topcountry_area;
    TextView tv_topsharerating;
    TextView tv_topshareprice;
    TextView tv_topshareyear;

    private MShareHelper shareHelper;

    /**
     * WeChat API handle. convert creates and registers a new one on every bind, and the share
     * buttons use whichever instance was created last.
     */
    IWXAPI api;
    /**
     * Bitmap of ll_content, captured the first time a share button is tapped in the current
     * dialog. The Weibo share sends this bitmap directly instead of the saved file.
     */
    Bitmap shareBm;
    IWeiboShareAPI mWeibo;
    Tencent mTencent;
    /**
     * The share dialog currently open. The QQ completion callback dismisses it.
     */
    Dialog dialog;
    LinearLayout ll_headbg;
    LinearLayout ll_topheadbg;
    LinearLayout ll_content;
    /**
     * File path of the saved card image. It is reset to null whenever a dialog is built, so each
     * new dialog renders its own card the first time a share is tapped.
     */
    String shareImagePath;
    RatingBar app_shareratingbar;

    int width;
    int height;

    TextView tv_pingjiancontent;

    private ImageView iv_h12;
    private ImageView iv_sb28;

    //图片宽度
    private int imageWidth;
    //间距
    private int iconDistance;
    //时钟宽度
    private int iconWidth;
    /**
     * Background of the share card. It becomes visible only when the share-bar slide-in animation
     * ends.
     */
    LinearLayout ll_bgsharecard;
    TextView tv_name;
    TextView tv_ename;
    TextView tv_country;
    TextView tv_toppingjiancontent;
    LinearLayout ll_takephoto;
    TextView tv_shareprice;
    TextView tv_shareyear;
    TextView tv_sharerating;


    /**
     * Takes the initial list of posts, registers which child views report clicks to the host, and
     * pairs each item type with its row layout.
     */
    public New0808HotandAttAdapter(@Nullable List<WeiBoInfoBean> data) {
        super(data);
        // Taps on these child views go to the item-child click listener the host screen sets on
        // this adapter, so that screen handles them rather than this class.
        addChildClickViewIds(R.id.tv0, R.id.iv_head, R.id.tv_topname, R.id.tv1, R.id.tv2, R.id.iv0, R.id.tv_viewnum, R.id.tv_comment, R.id.tv_htqt, 2131297469, 2131297470, R.id.iv_ok, R.id.tv_close, R.id.iv_bn, R.id.iv_share, R.id.iv_share1, R.id.wt, R.id.iv_h11, 2131297687, R.id.tv_showproduce, R.id.rb_xxhp, R.id.bn_qqdp, R.id.iv_share0, R.id.tv_canshu);
        // Item types 1 to 8 each get one layout, and the switch in convert uses the same numbers
        // to choose binders. A row's type comes from WeiBoInfoBean.getItemType().
        addItemType(1, R.layout.qita_item0);
        addItemType(2, R.layout.qita_item1);
        addItemType(3, R.layout.qita_item2);
        addItemType(4, R.layout.item_notpingjia);
        addItemType(5, R.layout.item_refress);
        addItemType(6, R.layout.item_wine);
        addItemType(7, R.layout.item_nowine);
        addItemType(8, R.layout.voteinfoitem);
    }

    /**
     * Binds one row. It sets the qualification badge, the backgrounds behind the head image and
     * the level icon, and makes the main area open a popup. It also measures drawables and creates
     * new share SDK handles. It then calls the binders for the item type, so anything that must
     * show on every type belongs before the switch.
     */
    @Override
    protected void convert(BaseViewHolder holder, final WeiBoInfoBean data) {
        LinearLayout lin = holder.getView(R.id.ll_main);
        // qualitype 13 and 14 each pick a different badge drawable; any other value hides the
        // badge.
        if (data.qualitype == 13) {
            holder.setBackgroundResource(R.id.iv_vip_qt, R.drawable.pplp);
            holder.setVisible(R.id.iv_vip_qt, true);
        } else if (data.qualitype == 14) {
            holder.setVisible(R.id.iv_vip_qt, true);
            holder.setBackgroundResource(R.id.iv_vip_qt, R.drawable.ggwp);
        } else {
            holder.setBackgroundColor(2131297232, 0x00000000);
            holder.setVisible(R.id.iv_vip_qt, false);
        }

        int imgresource = 0;
        int isgod = data.isgod;

        if (data.ispromote.equals("1")) {
            holder.setBackgroundResource(R.id.ll_how, R.drawable.newhow);
        } else {
            holder.setBackgroundColor(R.id.ll_how, 0x00000000);
        }

        if (isgod == 1) {
            holder.setBackgroundResource(R.id.ll_how, R.drawable.head_icon_lalege);
        } else {
            holder.setBackgroundColor(R.id.ll_how, 0x00000000);
        }

        holder.setVisible(R.id.iv_lv, false);

        // Levels 1, 2 and 3 share one icon, while levels 4, 5 and 6 each have their own. Any other
        // level sets no drawable here.
        switch (data.newlevel.level) {
            case 1:
            case 2:
            case 3:
                imgresource = R.drawable.ggdj1;
                holder.setBackgroundResource(R.id.iv_lv, imgresource);
                break;
            case 4:
                imgresource = R.drawable.ggdj3;
                holder.setBackgroundResource(R.id.iv_lv, imgresource);
                break;
            case 5:
                imgresource = R.drawable.ggdj4;
                holder.setBackgroundResource(R.id.iv_lv, imgresource);
                break;
            case 6:
                imgresource = R.drawable.ggdj5;
                holder.setBackgroundResource(R.id.iv_lv, imgresource);
                break;
            default:
                break;
        }

        // Every row, whatever its type, opens the same fixed popup when its main area is tapped.
        lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });

        // 屏幕宽度（像素）
        imageWidth = DensityUtil.getWidthInPx(getContext());

        //时钟宽度
        iconWidth = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.clock).getWidth();
        //边距
        iconDistance = DensityUtil.dip2px(getContext(), 3);
        // The constructor receives the context cast to Activity, so this adapter needs an Activity
        // context; any other context makes this line throw ClassCastException.
        shareHelper = new MShareHelper((Activity) getContext());

        circlesize = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.play_button).getWidth();
        //实例化qq分享
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getContext());

        //实例化微博
        mWeibo = WeiboShareSDK.createWeiboAPI(getContext(), "YOUR_WEIBO_APP_KEY");

        // Registers with the Weibo client only when it is installed. shareCard2Weibo checks the
        // environment again and registers again before sending.
        if (mWeibo.isWeiboAppInstalled()) {
            mWeibo.registerApp();
        }

        api = WXAPIFactory.createWXAPI(getContext(), WXEntryActivity.APP_ID);
        api.registerApp(WXEntryActivity.APP_ID);

        // Types 1 to 3 are posts and run the same three binders in different orders. The order has
        // no effect, because setDigg, setPostInfo and setUserInfo write different views or
        // different properties.
        switch (data.getItemType()) {
            case 1:
                setPostInfo(holder, data);
                setUserInfo(holder, data);
                setDigg(holder, data);
                break;
            case 2:
                setDigg(holder, data);
                setPostInfo(holder, data);
                setUserInfo(holder, data);

                break;
            case 3:
                setDigg(holder, data);
                setPostInfo(holder, data);
                setUserInfo(holder, data);

                break;
            // Type 4 is a poll the user has not voted in: the user header, then the banner,
            // participant count and title, then the text of each option.
            case 4:
                setUserInfo(holder, data);


                setCommonInfo(holder, data);
                setNoTpInfo(holder, data);


                break;
            // Type 5 is the daily topic: the user header, topic images and text, and the like
            // state.
            case 5:
                setUserInfo(holder, data);
                setTopicInfo(holder, data);
                setDigg(holder, data);
                break;
            // Type 6 is a wine post. The wine binder runs before the user header and the like
            // state.
            case 6:
                G.look("酒信息");
                setWineInfo(holder, data);
                setUserInfo(holder, data);
                setDigg(holder, data);
                TextView tv_wineshare = holder.getView(R.id.tv_shareprice);
                // The view is hidden, but it still gets the listener. When tapped, it opens the
                // share card for the first wine entry, and does nothing if the post has no wine
                // info.
                tv_wineshare.setVisibility(View.GONE);
                //分享酒信息按钮
                tv_wineshare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ArrayList<WineInfoBean> list = data.wineinfo;
                        if (!G.isListNullOrEmpty(list)) {
                            WineInfoBean wineInfoBean = list.get(0);

                            showShareContentDialog(wineInfoBean, data);

                        }

                    }
                });
                break;
            // Type 7 is a wine post without full wine details. setDigg runs last and sets the like
            // icon again after setNoWineInfo has set it.
            case 7:
                setNoWineInfo(holder, data);
                setUserInfo(holder, data);

                setDigg(holder, data);


                break;

            case 8:
                // Type 8 is a poll the user has already voted in: the percentage bars come first,
                // then the shared poll info and the user header.
                sethasTpInfo(holder, data);
                setCommonInfo(holder, data);
                setUserInfo(holder, data);
                break;
            default:
                break;
        }



    }

    /**
     * 用户信息
     */
    private void setUserInfo(BaseViewHolder holder, final WeiBoInfoBean data) {
        // Fills the head image, nickname, time and address. The empty-string concatenation turns a
        // null field into the text "null" rather than passing null to setText.
        RoundImageView ivhead = holder.getView(R.id.iv_head);
        GlideLoad.with(getContext()).load(data.avatar_image).into(ivhead);
        holder.setText(R.id.tv_topname, data.nickname + "");
        holder.setText(R.id.tv_time, data.ctime + "");
        holder.setText(R.id.tv_address, data.address + "");

        final TextView tv_guanzhu = holder.getView(R.id.tv_guanzhu);

        if (tv_guanzhu != null) {

            // Set to visible before the check, so a recycled row that hid the follow button for
            // another post shows it again. It stays hidden for the user's own posts and whenever
            // isattention is non-zero.
            tv_guanzhu.setVisibility(View.VISIBLE);
            if (data.uid.equals(UserInfoSaver.getUid()) || data.isattention != 0) {
                tv_guanzhu.setVisibility(View.GONE);
            }
            tv_guanzhu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A user who is not logged in goes to the login screen instead of sending a
                    // follow request.
                    if (UserInfoSaver.isLogin()) {
                        toConfirmGz(data.uid, tv_guanzhu);
                    } else {

                        G.startActivity(getContext(), LoginV2Activity.class);
                    }

                }
            });
        }

    }

    /**
     * Builds a new cancelable AlertDialog on every call from a fixed layout and theme, and the
     * close image in it dismisses the dialog. All three resource ids are given as raw numbers.
     */
    final void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), 2131755189);
        View view = View.inflate(getContext(), 2131427659, null);
        ImageView iv_close = (ImageView) view.findViewById(2131297169);
        builder.setView(view);
        builder.setCancelable(true);
        final AlertDialog alertDialog = builder.create();
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * Keeps the dialog in the dialog field so the QQ share callback can dismiss it after a
     * successful share.
     */
    final void showShareContentDialog(final WineInfoBean winedata, final WeiBoInfoBean weiBoinfo) {

        dialog = getCommonDialog(R.layout.sharecarddialog, winedata, weiBoinfo);


        dialog.show();
    }

    /**
     * Builds the full-screen share card for a wine post. It binds every card view into adapter
     * fields and fills two copies of the card, the top card and the ll_content card that gets
     * captured, with names, origin line and rating. It then starts the reveal animation and wires
     * five buttons: WeChat scene 1, WeChat scene 0, Weibo, QQ, and save to disk.
     */
    public Dialog getCommonDialog(int layoutid, final WineInfoBean winedata, final WeiBoInfoBean winebean) {
        Dialog dialog = new Dialog(getContext(), R.style.warningdialog);
        dialog.setContentView(layoutid);
        Window window = dialog.getWindow();
        window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        dialog.setCanceledOnTouchOutside(true);
        // Clearing the path makes the first share tap in this dialog render a new image instead of
        // reusing the file from the previous dialog.
        shareImagePath = null;
        iv_winedialog = (ImageView) dialog.findViewById(R.id.iv_sharecard);
        iv_topwinedialog = (ImageView) dialog.findViewById(R.id.iv_toptharecard);
        ll_bgsharecard = (LinearLayout) dialog.findViewById(R.id.ll_bgsharecard);
        // Both cards show the same picture, chosen by getShowImageUrl: the first post image, then
        // the wine image, then the post image.
        GlideLoad.with(getContext()).load(getShowImageUrl(winebean)).into(iv_topwinedialog);
        GlideLoad.with(getContext()).load(getShowImageUrl(winebean)).into(iv_winedialog);


        ll_sf1 = (LinearLayout) dialog.findViewById(R.id.ll_sf1);
        ll_sf2 = (LinearLayout) dialog.findViewById(R.id.ll_sf2);
        ll_sf3 = (LinearLayout) dialog.findViewById(R.id.ll_sf3);
        ll_sf4 = (LinearLayout) dialog.findViewById(R.id.ll_sf4);
        ll_sf5 = (LinearLayout) dialog.findViewById(R.id.ll_sf5);
        tv_topwinename = (TextView) dialog.findViewById(R.id.tv_topwinename);
        tv_topename = (TextView) dialog.findViewById(R.id.tv_topename);
        tv_topcountry_area = (TextView) dialog.findViewById(R.id.tv_country_area);
        tv_topsharerating = (TextView) dialog.findViewById(2131298834);
        tv_topshareprice = (TextView) dialog.findViewById(2131298833);
        tv_topshareyear = (TextView) dialog.findViewById(2131298835);
        app_topshareratingbar = (RatingBar) dialog.findViewById(R.id.app_topshareratingbar);

        ll_bg = (LinearLayout) dialog.findViewById(R.id.ll_bg);
        ll_top = (LinearLayout) dialog.findViewById(R.id.ll_top);
        iv_qrcode = (ImageView) dialog.findViewById(R.id.iv_qrcode);
        tv_appname = (TextView) dialog.findViewById(R.id.tv_appname);
        ll_content = (LinearLayout) dialog.findViewById(R.id.ll_content);
        ll_share = (LinearLayout) dialog.findViewById(R.id.ll_share);
        ll_headbg = (LinearLayout) dialog.findViewById(R.id.header_bg);
        app_shareratingbar = (RatingBar) dialog.findViewById(R.id.app_shareratingbar);
        tv_sharerating = (TextView) dialog.findViewById(R.id.tv_sharerating);
        tv_shareprice = (TextView) dialog.findViewById(R.id.tv_shareprice);
        tv_shareyear = (TextView) dialog.findViewById(R.id.tv_shareyear);
        tv_name = (TextView) dialog.findViewById(R.id.tv_chname);
        tv_ename = (TextView) dialog.findViewById(R.id.tv_enname);
        tv_country = (TextView) dialog.findViewById(R.id.tv_country);
        tv_country = (TextView) dialog.findViewById(R.id.tv_country);
        tv_pingjiancontent = (TextView) dialog.findViewById(R.id.tv_pingjiancontent);
        iv_head = (RoundImageView) dialog.findViewById(R.id.iv_sharehead);
        tv_toppingjiancontent = (TextView) dialog.findViewById(R.id.tv_toppingjiancontent);
        iv_tophead = (RoundImageView) dialog.findViewById(R.id.iv_sharetophead);
        ll_topheadbg = (LinearLayout) dialog.findViewById(R.id.ll_header_bg);
        iv_h12 = (ImageView) dialog.findViewById(R.id.iv_h12);
        iv_sb28 = (ImageView) dialog.findViewById(R.id.iv_sb28);

        // The review text and its header are hidden on both cards. Only the wine facts and the
        // rating show.
        tv_pingjiancontent.setVisibility(View.GONE);
        ll_headbg.setVisibility(View.GONE);
        tv_toppingjiancontent.setVisibility(View.GONE);
        ll_topheadbg.setVisibility(View.GONE);

        // A wine with a Chinese name shows it as the title, the English name below it, and the
        // origin line in the country row. The English-name rows are hidden when wename is empty.
        if (winedata != null) {
            if (!G.isEmpty(winedata.winename)) {


                tv_name.setText(winedata.winename);
                tv_topwinename.setText(winedata.winename);
                if (!G.isEmpty(winedata.wename)) {
                    tv_ename.setText(winedata.wename);
                    tv_topename.setText(winedata.wename);
                } else {
                    tv_ename.setVisibility(View.GONE);
                    tv_topename.setVisibility(View.GONE);
                }

                String wineName = "";
                String countryName = "";
                String areaName = "";
                String wineryName = "";
                String country_area = "";
                // Builds the origin line from the first country, area and winery entries, and uses
                // "-----" for each missing part. Example: country France, area Bordeaux and no
                // winery give "France·Bordeaux·-----". If all three are missing, the line is
                // fifteen dashes.
                if (!G.isListNullOrEmpty(winedata.country)) {
                    countryName = winedata.country.get(0).carea_name;
                    wineName = countryName + "·";
                } else {
                    countryName = "";
                    wineName = "-----";
                }
                if (!G.isListNullOrEmpty(winedata.area)) {

                    areaName = winedata.area.get(0).carea_name;
                    wineName += areaName + "·";
                } else {
                    wineName += "-----";
                }
                if (!G.isListNullOrEmpty(winedata.winery)) {

                    wineryName = winedata.winery.get(0).carea_name;
                    wineName += wineryName;
                } else {

                    wineName += "-----";
                }
                country_area = wineName;
                tv_country.setText(country_area);
                // The flag is chosen from the country name alone. An empty countryName is passed
                // when the wine has no country.
                PictureSelector.setCountryFlag(tv_country, countryName, false);


                tv_topcountry_area.setText(country_area);
                PictureSelector.setCountryFlag(tv_topcountry_area, countryName, false);

            } else {
                // Without a Chinese name, the English name moves into the title slot and the
                // origin line moves into the English-name slot, and the country rows are hidden.
                // If both names are empty, the title rows are hidden.
                if (!G.isEmpty(winedata.wename)) {
                    tv_name.setText(winedata.wename);
                    tv_topwinename.setText(winedata.wename);
                } else {
                    tv_name.setVisibility(View.GONE);
                    tv_topwinename.setVisibility(View.GONE);
                }
                String wineName = "";
                String countryName = "";
                String areaName = "";
                String wineryName = "";
                String country_area = "";
                if (!G.isListNullOrEmpty(winedata.country)) {
                    countryName = winedata.country.get(0).carea_name;
                    wineName = countryName + "·";
                } else {
                    countryName = "";
                    wineName = "-----";
                }
                if (!G.isListNullOrEmpty(winedata.area)) {

                    areaName = winedata.area.get(0).carea_name;
                    wineName += areaName + "·";
                } else {
                    wineName += "-----";
                }
                if (!G.isListNullOrEmpty(winedata.winery)) {

                    wineryName = winedata.winery.get(0).carea_name;
                    wineName += wineryName;
                } else {

                    wineName += "-----";
                }
                country_area = wineName;

                tv_ename.setText(country_area);
                PictureSelector.setCountryFlag(tv_ename, countryName, false);
                tv_topename.setText(country_area);
                PictureSelector.setCountryFlag(tv_topename, countryName, false);

                tv_country.setVisibility(View.GONE);
                tv_topcountry_area.setVisibility(View.GONE);
            }
        }
        // wcid is parsed as a float. Each rating bar gets half of it, so "8.6" sets 4.3. The text
        // shows the value from floatParseOnePoint followed by an apostrophe. A wcid that is not a
        // number makes parseFloat throw NumberFormatException.
        if (!G.isEmpty(winedata.wcid)) {

            tv_topsharerating.setText(G.floatParseOnePoint(Float.valueOf(Float.parseFloat(winedata.wcid)))
                    + "'");
            tv_sharerating.setText(G.floatParseOnePoint(Float.valueOf(Float.parseFloat(winedata.wcid))
            ) + "'");
            app_shareratingbar.setRating(Float.parseFloat(winedata.wcid) / 2);
            app_topshareratingbar.setRating(Float.parseFloat(winedata.wcid) / 2);
        }
        // The price and year rows are hidden on both cards whatever the data holds.
        tv_topshareprice.setVisibility(View.GONE);
        tv_shareprice.setVisibility(View.GONE);
        tv_shareyear.setVisibility(View.GONE);
        tv_topshareyear.setVisibility(View.GONE);

        // an has to be loaded before contentAnimation, because that method adds its listener to
        // this field. The chain runs: top card fades in, share bar slides in, then the card
        // background appears.
        an = AnimationUtils.loadAnimation(getContext(), R.anim.show_look_anim);
        ll_top.startAnimation(contentAnimation());

        ll_sf1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The card is captured only while shareImagePath is empty. After the first
                // capture, every later share from this dialog reuses the same file and bitmap.
                if (G.isEmpty(shareImagePath)) {
                    shareBm = MImageUtils.getBitmapFromView(ll_content);
                    shareImagePath = TakePhotoUtil.bitmapToFileName(C.getDownloadPath(), shareBm);
                }
                // In SendMessageToWX.Req, scene 1 is the WeChat timeline, and it is also passed to
                // buildTransaction.
                shareCardToWX(api, 1);
            }
        });
        ll_sf2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (G.isEmpty(shareImagePath)) {
                    shareBm = MImageUtils.getBitmapFromView(ll_content);
                    shareImagePath = TakePhotoUtil.bitmapToFileName(C.getDownloadPath(), shareBm);
                }

                // Scene 0 is a WeChat chat session, sent from the same captured file as the
                // timeline button.
                shareCardToWX(api, 0);

            }
        });
        ll_sf3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (G.isEmpty(shareImagePath)) {
                    shareBm = MImageUtils.getBitmapFromView(ll_content);
                    shareImagePath = TakePhotoUtil.bitmapToFileName(C.getDownloadPath(), shareBm);
                }
                // Weibo shares the in-memory shareBm. The file saved above is written but not used
                // by this share.
                shareCard2Weibo(mWeibo);
            }
        });
        ll_sf4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (G.isEmpty(shareImagePath)) {
                    shareBm = MImageUtils.getBitmapFromView(ll_content);
                    shareImagePath = TakePhotoUtil.bitmapToFileName(C.getDownloadPath(), shareBm);
                }
                // QQ shares by local file path, so the card must be saved before this call, which
                // the check above ensures.
                shareCardQQ(mTencent);
            }
        });
        ll_sf5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The save button only captures the card and calls C.noticeImageRefresh with the
                // new file. If an earlier share already saved it, no new file is written, yet the
                // saved toast still appears.
                if (G.isEmpty(shareImagePath)) {
                    shareBm = MImageUtils.getBitmapFromView(ll_content);
                    shareImagePath = TakePhotoUtil.bitmapToFileName(C.getDownloadPath(), shareBm);
                    C.noticeImageRefresh(getContext(), new File(shareImagePath));
                }
                G.toast(getContext(), "已经保存到本地");
            }
        });

        return dialog;
    }

    /**
     * Adds a listener to an and returns it. When the top card fade ends, a slide-in is loaded and
     * set on the share bar; when that slide ends, the share bar and the card background become
     * visible.
     */
    private Animation contentAnimation() {
        an.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // ll_top is made visible when the animation starts, so the card appears together
                // with its fade instead of before it.
                ll_top.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // A new slide-in animation is loaded each time the fade ends, so every dialog gets
                // its own instance and listener.
                Animation shareSlideIn = AnimationUtils.loadAnimation(getContext(), R.anim.translate);
                ll_share.setAnimation(shareSlideIn);
                shareSlideIn.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        ll_share.setVisibility(View.VISIBLE);
                        ll_bgsharecard.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        return an;

    }

    /**
     * 动态
     */
    private void setPostInfo(BaseViewHolder holder, final WeiBoInfoBean data) {
        G.look("data.itemtype=" + data.itemType);
        // The hot label shows only when ishot is 1. Layouts without tv_hot are skipped by the null
        // check.
        TextView tv_hot = holder.getView(R.id.tv_hot);
        if (tv_hot != null) {
            if (data.ishot == 1) {
                tv_hot.setVisibility(View.VISIBLE);
            } else {
                tv_hot.setVisibility(View.GONE);
            }
        }
        holder.setText(R.id.tv_digg, data.diggnums + "");
        holder.setText(R.id.tv_viewnum, data.viewnums + "");
        holder.setText(R.id.tv_comment, data.commentnums + "");
        // Image view sizes come ready-made from the bean. One image sizes iv0. Two images size iv0
        // and iv1. Three or more also size iv2 with the second image's dimensions, using
        // FrameLayout params because iv2 sits in a FrameLayout in that layout.
        if (!G.isListNullOrEmpty(data.images)) {
            G.look("data.images size=" + data.images.size());
            switch (data.images.size()) {
                case 1:
                    ImageView iv0 = holder.getView(R.id.iv0);
                    LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) iv0.getLayoutParams();
                    ll.height = data.image1height;
                    ll.width = data.image1width;
                    iv0.setLayoutParams(ll);
                    break;
                case 2:
                    iv0 = holder.getView(R.id.iv0);
                    ll = (LinearLayout.LayoutParams) iv0.getLayoutParams();
                    ll.height = data.image1height;
                    ll.width = data.image1width;
                    iv0.setLayoutParams(ll);

                    ImageView iv1 = holder.getView(R.id.iv1);
                    LinearLayout.LayoutParams ll1 = (LinearLayout.LayoutParams) iv1.getLayoutParams();
                    ll1.height = data.image2height;
                    ll1.width = data.image2width;
                    iv1.setLayoutParams(ll1);

                    G.look("2222222222222222222");
                    G.look(" ll.width=" + ll.width);

                    G.look(" ll1.width=" + ll1.width);

                    break;
                default:
                    // 三张及以上
                    G.look("3333333333333333333333333");
                    iv0 = holder.getView(R.id.iv0);
                    ll = (LinearLayout.LayoutParams) iv0.getLayoutParams();
                    ll.height = data.image1height;
                    ll.width = data.image1width;
                    iv0.setLayoutParams(ll);

                    iv1 = holder.getView(R.id.iv1);
                    ll1 = (LinearLayout.LayoutParams) iv1.getLayoutParams();
                    ll1.height = data.image2height;
                    ll1.width = data.image2width;
                    iv1.setLayoutParams(ll1);

                    ImageView iv2 = holder.getView(R.id.iv2);
                    FrameLayout.LayoutParams ll2 = (FrameLayout.LayoutParams) iv2.getLayoutParams();
                    ll2.height = data.image2height;
                    ll2.width = data.image2width;
                    iv2.setLayoutParams(ll2);
                    G.look(" ll.width=" + ll.width);

                    G.look("  ll1.width=" + ll1.width);
                    G.look("  ll2.width=" + ll2.width);

                    break;
            }

        }
        TextView tv_title = holder.getView(R.id.tv1);
        if (!G.isEmpty(data.title)) {
            // The title and content go through MyTopicFind.setAtSpannable to style mentions.
            // Content is run through SmileUtils first so emoji codes become images.
            MyTopicFind.setAtSpannable(tv_title, data.title, true);
            tv_title.setVisibility(View.VISIBLE);


        } else {
            tv_title.setVisibility(View.GONE);

        }

        TextView tv_content = holder.getView(R.id.tv2);
        if (!G.isEmpty(data.content)) {

            MyTopicFind.setAtSpannable(tv_content, SmileUtils.getSmallSmiledText(getContext(), data.content), true);
            tv_content.setVisibility(View.VISIBLE);

        } else {

            holder.setVisible(R.id.tv2, false);

        }
        if (!G.isListNullOrEmpty(data.images)) {
            // The count label is filled only when there are three or more images, and shows the
            // full total, for example "5" when only three thumbnails fit.
            if (data.images.size() >= 3)
                holder.setText(R.id.tv_imgcount, data.images.size() + "");
            // Each URL loads into the view named "iv" plus its index. getViewOrNull skips indexes
            // the layout has no view for. indexOf returns the first match, so duplicate URLs go to
            // the same view: ["a","b","a"] loads iv0, iv1, then iv0 again.
            for (String item : data.images) {
                ImageView imageview = holder.getViewOrNull(
                        AutoFindId.getViewId("iv" + data.images.indexOf(item)));
                if (imageview != null) {
                    GlideLoad.with(getContext()).load(item).into(imageview);
                    imageview.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // With no images, the image views of the layout are hidden. Type 1 uses setGone, which
            // removes the space. Types 2 and 3 use setVisible(false), which keeps the space as
            // invisible.
            if (data.itemType == 1) {
                holder.setGone(R.id.iv0, true);
            }
            if (data.itemType == 2) {
                holder.setVisible(R.id.iv0, false);
                holder.setVisible(R.id.iv1, false);
            }

            if (data.itemType == 3) {
                holder.setVisible(R.id.iv0, false);
                holder.setVisible(R.id.iv2, false);
                holder.setVisible(R.id.iv1, false);
            }

        }
        // The category shows wrapped in '#', so catename "Wine" displays "#Wine#". It is hidden
        // when catename is empty.
        if (!G.isEmpty(data.catename)) {
            holder.setVisible(R.id.tv_htqt, true);
            holder.setText(R.id.tv_htqt, "#" + data.catename + "#");
        } else {
            holder.setVisible(R.id.tv_htqt, false);
        }
    }

    /**
     * 投票的标题、图片和参与人数
     */
    private void setCommonInfo(BaseViewHolder holder, final WeiBoInfoBean data) {

        // The banner is as wide as the screen and half as tall. A 1080 px wide screen gives 1080 ×
        // 540.
        ImageView iv0 = holder.getView(R.id.iv_bn);
        LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) iv0.getLayoutParams();

        Resources mResources = getContext().getResources();
        DisplayMetrics dm = mResources.getDisplayMetrics();
        ll.width = dm.widthPixels;
        ll.height = ll.width / 2;
        iv0.setLayoutParams(ll);


        // Only the first image is used as the banner. Without images, the banner is removed from
        // the layout.
        if (!G.isListNullOrEmpty(data.images)) {
            GlideLoad.with(getContext()).load(data.images.get(0)).into(iv0);
            iv0.setVisibility(View.VISIBLE);

        } else {
            iv0.setVisibility(View.GONE);

        }
        // The participant line shows data.wid followed by the participants suffix, and tv1 gets
        // the poll title.
        holder.setText(R.id.tv_canshu, data.wid + "人参与");
        holder.setText(R.id.tv1, data.title);
    }

    /**
     * 每日话题
     */
    private void setTopicInfo(BaseViewHolder holder, final WeiBoInfoBean data) {


        // Exactly one image container stays visible. One image uses the single view wt, two use
        // the iv_h11 group, and three or more use the third group given by raw id. With no images,
        // all three are hidden.
        if (!G.isListNullOrEmpty(data.images)) {
            if (data.images.size() == 1) {
                holder.setVisible(R.id.iv_h11, false);
                holder.setVisible(2131297307, false);

                ImageView iv0 = holder.getView(R.id.wt);
                LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) iv0.getLayoutParams();
                ll.height = data.image1height;
                ll.width = data.image1width;
                iv0.setLayoutParams(ll);
                List<String> item = data.images;
                if (!G.isListNullOrEmpty(item)) {
                    iv0.setVisibility(View.VISIBLE);
                    GlideLoad.with(getContext()).load(item.get(0)).into(iv0);

                } else {
                    iv0.setVisibility(View.GONE);

                }

            }


            if (data.images.size() == 2) {
                holder.setVisible(R.id.iv_h11, true);
                holder.setVisible(2131297307, false);
                holder.setVisible(R.id.wt, false);
                ImageView iv0 = holder.getView(2131297025);
                ImageView iv1 = holder.getView(2131297029);

                LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) iv0.getLayoutParams();
                ll.height = data.image1height;
                ll.width = data.image1width;
                iv0.setLayoutParams(ll);
                GlideLoad.with(getContext()).load(data.images.get(0)).into(iv0);


                LinearLayout.LayoutParams ll1 = (LinearLayout.LayoutParams) iv1.getLayoutParams();
                ll1.height = data.image2height;
                ll1.width = data.image2width;
                iv1.setLayoutParams(ll1);
                GlideLoad.with(getContext()).load(data.images.get(1)).into(iv1);


            }
            if (data.images.size() >= 3) {
                G.look("33333333333333333333");
                holder.setVisible(R.id.iv_h11, false);
                holder.setVisible(2131297307, true);
                holder.setVisible(R.id.wt, false);
                ImageView iv0 = holder.getView(2131297026);
                ImageView iv1 = holder.getView(2131297027);
                ImageView iv2 = holder.getView(2131297028);
                LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) iv0.getLayoutParams();
                ll.height = data.image1height;
                ll.width = data.image1width;
                iv0.setLayoutParams(ll);
                GlideLoad.with(getContext()).load(data.images.get(0)).into(iv0);


                LinearLayout.LayoutParams ll1 = (LinearLayout.LayoutParams) iv1.getLayoutParams();
                ll1.height = data.image2height;
                ll1.width = data.image2width;
                iv1.setLayoutParams(ll1);
                GlideLoad.with(getContext()).load(data.images.get(1)).into(iv1);

                FrameLayout.LayoutParams ll2 = (FrameLayout.LayoutParams) iv2.getLayoutParams();
                ll2.height = data.image2height;
                ll2.width = data.image2width;
                iv2.setLayoutParams(ll2);
                GlideLoad.with(getContext()).load(data.images.get(2)).into(iv2);

                G.look(" ll.width=" + ll.width);

                G.look("  ll1.width=" + ll1.width);
                G.look("  ll2.width=" + ll2.width);

                // In the three-or-more case, the count label shows the total number of images even
                // though only three are loaded.
                holder.setText(R.id.tv_imgcount, data.images.size() + "");
            }

        } else {
            holder.setVisible(2131297307, false);
            holder.setVisible(R.id.iv_h11, false);
            holder.setVisible(R.id.wt, false);


        }
        TextView tv_title = holder.getView(R.id.tv1);
        if (!G.isEmpty(data.title)) {
            MyTopicFind.setAtSpannable(tv_title, data.title, true);
            tv_title.setVisibility(View.VISIBLE);

        } else {

            tv_title.setVisibility(View.GONE);
        }
        TextView tv_content = holder.getView(R.id.tv2);
        if (!G.isEmpty(data.content)) {

            MyTopicFind.setAtSpannable(tv_content, SmileUtils.getSmallSmiledText(getContext(), data.content), true);
            tv_content.setVisibility(View.VISIBLE);

        } else {

            holder.setVisible(R.id.tv2, false);

        }


        // Topic rows always show the fixed daily-topic tag, and the view count is hidden for this
        // type.
        holder.setText(R.id.tv_htqt, "#每日话题#");
        holder.setText(R.id.tv_digg, data.diggnums + "");
        holder.setText(R.id.tv_viewnum, data.viewnums + "");
        holder.setVisible(R.id.tv_viewnum, false);
        holder.setText(R.id.tv_comment, data.commentnums + "");




    }


    /**
     * 没有酒信息时
     */
    private void setNoWineInfo(BaseViewHolder holder, final WeiBoInfoBean data) {

        // The taste-parameters row follows hasTaste() on the first wine entry. Without wine info,
        // the row keeps whatever visibility the recycled view had.
        final ArrayList<WineInfoBean> wineInfoList = data.wineinfo;

        if (!G.isListNullOrEmpty(wineInfoList)) {
            WineInfoBean wineInfoBean = wineInfoList.get(0);
            if (!wineInfoBean.hasTaste()) {
                holder.setVisible(R.id.ll_canshu, false);
            } else {
                holder.setVisible(R.id.ll_canshu, true);
            }
        }
        ImageView iv_digg2 = holder.getView(R.id.iv_digg);
        // The like icon here depends on isdigg equal to the string "1". setDigg, called after this
        // in convert, sets it again from isDigg().
        iv_digg2.setBackgroundResource("1".equals(data.isdigg) ? R.drawable.up_sel : R.drawable.zan);
        holder.setText(R.id.tv_digg, data.diggnums + "");
        holder.setText(R.id.tv_viewnum, data.viewnums + "");

        holder.setVisible(R.id.tv_viewnum, true);
        holder.setText(R.id.tv_comment, data.commentnums + "");

        TextView tv_content2 = holder.getView(R.id.tv0);
        if (!G.isEmpty(data.content)) {

            MyTopicFind.setAtSpannable(tv_content2, SmileUtils.getSmallSmiledText(getContext(), data.content), true);
            tv_content2.setVisibility(View.VISIBLE);

        } else {
            tv_content2.setVisibility(View.GONE);

        }
        // Only the first image is shown, in wt. Without images, wt is set invisible.
        ImageView iv0 = holder.getView(R.id.wt);
        if (!G.isListNullOrEmpty(data.images)) {
            holder.setVisible(R.id.wt, true);
            GlideLoad.with(getContext()).load(data.images.get(0)).into(iv0);
        } else {
            holder.setVisible(R.id.wt, false);
        }
    }

    /**
     * Marks the first wine entry of every post whose weibo_id matches as tasted, by setting
     * hastaste to "1". The whole list is refreshed once for each match; if nothing matches, there
     * is no refresh.
     */
    public void setTasteFinish(String weiboid) {


        if (!G.isListNullOrEmpty(getData())) {
            for (WeiBoInfoBean weiBoInfoBean : getData()) {
                if (weiBoInfoBean.weibo_id.equals(weiboid)) {
                    List<WineInfoBean> wineinfo = weiBoInfoBean.wineinfo;
                    if (!G.isListNullOrEmpty(wineinfo)) {
                        wineinfo.get(0).hastaste = "1";
                        notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * 未投票时的选项文字
     */
    private void setNoTpInfo(BaseViewHolder holder, final WeiBoInfoBean data) {

        // Each option title goes into the view "tv_" plus its index. Options beyond the views the
        // layout has are skipped.
        if (data.voteinfo != null && !G.isListNullOrEmpty(data.voteinfo.answer)) {
            for (Answer answer : data.voteinfo.answer) {
                TextView iv_tvtv = holder.getViewOrNull(AutoFindId.getViewId("tv_" + data.voteinfo.answer.indexOf
                        (answer)));
                if (iv_tvtv != null) {
                    iv_tvtv.setText(answer.title + "");

                }
            }
        }
    }


    /**
     * 已投票时的选项文字和比例条
     */
    private void sethasTpInfo(BaseViewHolder holder, final WeiBoInfoBean data) {
        // Draws the result bars of a voted poll. The bar area is the screen width minus 70 dp. The
        // loop adds up all votes, records the votes of the option at index myvote, and keeps the
        // last other option's votes. Both counts become percentages of the total, which are 0 if
        // nobody voted.
        Resources mResources = getContext().getResources();
        DisplayMetrics dm = mResources.getDisplayMetrics();

        // 比例条可用的总宽度
        int width = dm.widthPixels - Utils.dip2px(getContext(), 70);

        Drawable myyesdrawable = getContext().getResources().getDrawable(R.drawable.hp_shape3);
        Drawable otherdrawable = getContext().getResources().getDrawable(R.drawable.tp_shape2);

        int height = getContext().getResources().getDrawable(R.drawable.hp_shape3).getIntrinsicHeight();

        G.look("width=" + width);

        float tpPersonNums = 0;
        float myVoteNums = 0;
        float otherVoteNums = 0;
        if (data.voteinfo != null && !G.isListNullOrEmpty(data.voteinfo.answer)) {
            int size = data.voteinfo.answer.size();
            for (int m = 0; m < size; m++) {
                Answer answer = data.voteinfo.answer.get(m);
                tpPersonNums += answer.vote;

                TextView iv_tvtv = holder.getView(AutoFindId.getViewId("tv_hastv" + m));
                if (iv_tvtv != null) {
                    // myvote is compared with the option index, so the chosen option gets the
                    // selected suffix on its label.
                    if (m == data.myvote) {
                        myVoteNums = answer.vote;
                        iv_tvtv.setText(answer.title + "(已选)");
                    } else {
                        otherVoteNums = answer.vote;
                        iv_tvtv.setText(answer.title + "");

                    }


                }

            }
        }
        G.look("myVoteNums=" + myVoteNums);
        G.look("otherVoteNums=" + otherVoteNums);
        G.look("tpPersonNums=" + tpPersonNums);

        ImageView iv_0 = holder.getView(R.id.iv_0);
        ImageView iv_1 = holder.getView(R.id.iv_1);

        FrameLayout.LayoutParams layoutParams0 = (FrameLayout.LayoutParams) iv_0.getLayoutParams();
        FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) iv_1.getLayoutParams();

        // DecimalFormat "#" prints the percentage with no decimals: 33.33 becomes "33".
        DecimalFormat df = new DecimalFormat("#");
        float prcent0_ = 0.0f;
        float prcent1_ = 0.0f;
        if (tpPersonNums != 0) {
            prcent0_ = myVoteNums / tpPersonNums * 100;// 自己选的比例
            prcent1_ = otherVoteNums / tpPersonNums * 100;// 其他选项的比例
        }

        G.look("height=" + height);
        G.look("myPercent=" + prcent0_);
        G.look("otherPercent=" + prcent1_);

        // Example: votes [30, 10], myvote 0, bar area 870 px. The total is 40, giving 75% and 25%.
        // iv_0 gets (int)(75×870/100) = 652 px with the highlight drawable, and iv_1 gets 217 px.
        // When myvote is 1, the values swap here so the bars stay in option order and the
        // highlight moves to iv_1.
        if (data.myvote == 0) {
            holder.setText(2131298843, df.format(prcent0_) + "%");
            holder.setText(2131298844, df.format(prcent1_) + "%");

            layoutParams0.width = (int) (prcent0_ * width / 100);
            layoutParams0.height = height;
            layoutParams1.width = (int) (prcent1_ * width / 100);
            layoutParams1.height = height;

            iv_0.setLayoutParams(layoutParams0);
            iv_1.setLayoutParams(layoutParams1);
            iv_0.setBackground(myyesdrawable);
            iv_1.setBackground(otherdrawable);
        } else {
            holder.setText(2131298843, df.format(prcent1_) + "%");
            holder.setText(2131298844, df.format(prcent0_) + "%");

            layoutParams0.width = (int) (prcent1_ * width / 100);
            layoutParams0.height = height;
            layoutParams1.width = (int) (prcent0_ * width / 100);
            layoutParams1.height = height;

            iv_0.setLayoutParams(layoutParams0);
            iv_1.setLayoutParams(layoutParams1);
            iv_0.setBackground(otherdrawable);
            iv_1.setBackground(myyesdrawable);

        }
        G.look("ll1.width=" + layoutParams1.width);
        G.look("ll0.width=" + layoutParams0.width);

    }

    /**
     * Maps values -5 to 4 to fixed drawable resource ids and returns 0 for any other value.
     */
    public static int getValidationRId(int i) {
        switch (i) {
            case -5:
                return 2131231506;
            case -4:
                return 2131233889;
            case -3:
                return 2131232047;
            case -2:
                return 2131233423;
            case -1:
                return 2131233424;
            case 0:
                return 2131233289;
            case 1:
                return 2131233288;
            case 2:
                return 2131233286;
            case 3:
                return 2131233287;
            case 4:
                return 2131233285;
            default:
                return 0;
        }
    }

    /**
     * 关注
     */
    final void toConfirmGz(final String uid, final TextView gztext) {
        // Follows a user in the background. With no network it returns without any message. On
        // success, the follow button is hidden on the UI thread. On failure, an error toast is
        // shown. Any exception only dismisses the progress dialog.
        Log.d("BaseQuickAdapter", "点击关注");

        if (!NetAide.isNetworkAvailable(getContext()))
            return;
        G.showPd(getContext());
        TDUtils.execute(new Runnable() {

            @Override
            public void run() {
                try {
                    if (WeiBoService.attentionPerson(uid).isSuccess()) {
                        // The progress dialog is closed before the UI update is posted, and the
                        // context is cast to Activity to reach runOnUiThread.
                        G.dismissProgressDialogInThread();
                        ((Activity) getContext()).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                gztext.setVisibility(View.GONE);
                            }
                        });
                    } else {
                        G.dismissProgressDialogInThread();
                        TUtils.toastError(getContext(), R.string.add_guanzhu_fail);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    G.dismissProgressDialogInThread();
                }
            }
        });
    }

    /**
     * 点赞
     */
    private void setDigg(BaseViewHolder holder, final WeiBoInfoBean data) {
        // The like icon and count color both follow isDigg(). The null checks let layouts without
        // these views skip the update.
        ImageView iv_digg = holder.getView(R.id.iv_digg);
        final TextView tv_digg = holder.getView(R.id.tv_digg);
        if (iv_digg != null) {
            iv_digg.setBackgroundResource(data.isDigg() ? R.drawable.up_sel : R.drawable.zan);
        }
        if (tv_digg != null) {
            if (data.isDigg()) {
                tv_digg.setTextColor(getContext().getResources().getColor(R.color.deletefalse));
            } else {
                tv_digg.setTextColor(getContext().getResources().getColor(R.color.subs_bg));
            }
        }
    }

    /**
     * Chooses the image for the share card: the post's first image, then the first wine's image,
     * then the post's image. It returns "" when the post has no wine info or the first wine's wid
     * is "999999999".
     */
    private String getShowImageUrl(WeiBoInfoBean info) {
        List<String> images = info.images;
        if (!G.isListNullOrEmpty(images)) {
            return images.get(0);

        } else {
            ArrayList<WineInfoBean> list = info.wineinfo;
            if (!G.isListNullOrEmpty(list)) {

                WineInfoBean wineInfoBean = list.get(0);
                if (wineInfoBean.wid.equals("999999999"))
                    return "";
                if (!G.isEmpty(wineInfoBean.image)) {

                    return wineInfoBean.image;
                } else {
                    return info.image;
                }

            } else {
                return "";
            }
        }


    }

    private void setWineInfo(BaseViewHolder holder, final WeiBoInfoBean data) {
        G.look("setWineInfosetWineInfosetWineInfo");
        // Fills the counters, picture, text, voice button and wine facts of a wine post. The view
        // and comment counts are always shown for this type.
        holder.setText(R.id.tv_digg, data.diggnums + "");
        holder.setText(R.id.tv_viewnum, data.viewnums + "");
        holder.setVisible(R.id.tv_viewnum, true);
        holder.setVisible(R.id.tv_comment, true);
        holder.setText(R.id.tv_comment, data.commentnums + "");


        final ImageView userImage = (ImageView) holder.getView(R.id.wt);


        int screenWidth = DensityUtil.getWidthInPx(getContext());
        // 调整图片的高度
        FrameLayout.LayoutParams userLayoutParams = (FrameLayout.LayoutParams) userImage.getLayoutParams();
        // The picture is four fifths as tall as the screen is wide. A 1080 px screen gives 864 px.
        userLayoutParams.height = 4 * screenWidth / 5;

        userImage.setLayoutParams(userLayoutParams);


        List<String> images = data.images;
        // The picture is chosen like getShowImageUrl but skips the wid check. When neither images
        // nor wine info exist, nothing is loaded, and the view keeps whatever the recycled row
        // showed.
        if (!G.isListNullOrEmpty(images)) {

            GlideLoad.with(getContext()).load(images.get(0)).into(userImage);

        } else {
            ArrayList<WineInfoBean> list = data.wineinfo;
            if (!G.isListNullOrEmpty(list)) {

                WineInfoBean wineInfoBean = list.get(0);

                if (G.isEmpty(wineInfoBean.image)) {
                    GlideLoad.with(getContext()).load(data.image).into(userImage);

                } else
                    GlideLoad.with(getContext()).load(wineInfoBean.image).into(userImage);
            }
        }

        final TextView tv0 = holder.getView(R.id.tv0);
        if (!G.isEmpty(data.content)) {

            MyTopicFind.setAtSpannable(tv0, SmileUtils.getSmallSmiledText(getContext(), data.content), true);
            tv0.setVisibility(View.VISIBLE);

        } else {
            tv0.setVisibility(View.GONE);
        }
        // 语音播放按钮
        final Bitmap playButtonBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.play_button);
        int playButtonWidth = playButtonBitmap.getWidth();

        SuperCircleView cc0 = holder.getView(R.id.cc0);
        FrameLayout.LayoutParams circleLayoutParams = (FrameLayout.LayoutParams) cc0.getLayoutParams();
        // The progress ring is the play button width plus DensityUtil.px2dip(50), so it surrounds
        // the avatar, which gets exactly the button's width.
        circleLayoutParams.height = playButtonWidth + DensityUtil.px2dip(getContext(), 50);
        circleLayoutParams.width = playButtonWidth + DensityUtil.px2dip(getContext(), 50);
        cc0.setLayoutParams(circleLayoutParams);

        RoundImageView riv = holder.getView(R.id.riv);
        FrameLayout.LayoutParams rlayoutParams = (FrameLayout.LayoutParams) riv.getLayoutParams();
        rlayoutParams.height = playButtonWidth;
        rlayoutParams.width = playButtonWidth;
        riv.setLayoutParams(rlayoutParams);

        // The voice button's container shows only when the post has a non-empty recording URL.
        if (data.audio == null || G.isEmpty(data.audio.recording)) {
            holder.setVisible(2131296788, false);
        } else {
            holder.setVisible(2131296788, true);
        }
        final ImageView iv_shengbo0 = (ImageView) holder.getView(R.id.iv_shengbo0);
        iv_shengbo0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The recording is cached in C.DIR_PATH under a name derived from its URL. If the
                // file already exists, it plays at once; otherwise it is downloaded there first.
                final String url = data.audio.recording;
                String filename = G.urlToFileName(url);
                String localPath = C.DIR_PATH + filename;
                File file = new File(localPath);
                if (file.exists()) {
                    // Stops any recording already playing from any row, because all rows share
                    // splayer.
                    if (splayer != null) {
                        splayer.stop();
                    }
                    splayer = new AudioPlayer(file.getPath());
                    splayer.play();
                    // While the recording plays, the button is disabled and replaced by the
                    // poster's avatar inside an animated ring. A recordtime of 12 restores it
                    // after 12000 ms.
                    iv_shengbo0.setEnabled(false);
                    iv_shengbo0.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            iv_shengbo0.setEnabled(true);
                        }
                    }, data.audio.recordtime * 1000);
                    GlideLoad.with(getContext()).load(data.avatar_image).into(riv);
                    iv_shengbo0.setVisibility(View.INVISIBLE);
                    riv.setVisibility(View.VISIBLE);
                    riv.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            riv.setVisibility(View.INVISIBLE);
                            iv_shengbo0.setVisibility(View.VISIBLE);
                        }
                    }, data.audio.recordtime * 1000);
                    playAnimation(cc0, data.audio.recordtime);
                } else {

                    G.showPd(getContext());
                    HttpUtils http = new HttpUtils();
                    // A failed download only shows a toast and closes the progress dialog. The
                    // next tap tries the download again.
                    http.download(url, localPath, new RequestCallBack<File>() {


                        @Override
                        public void onFailure(HttpException error, String msg) {
                            G.toast(getContext(), "网络连接失败!");
                            G.dismissProgressDialog();
                        }

                        @Override
                        public void onSuccess(ResponseInfo<File> response) {
                            G.dismissProgressDialog();
                            File downloadedFile = response.result;
                            if (splayer != null) {
                                splayer.stop();
                            }
                            splayer = new AudioPlayer(downloadedFile.getPath());
                            splayer.play();
                            iv_shengbo0.setEnabled(false);
                            iv_shengbo0.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    iv_shengbo0.setEnabled(true);
                                }
                            }, data.audio.recordtime * 1000);
                            GlideLoad.with(getContext()).load(data.avatar_image).into(riv);
                            iv_shengbo0.setVisibility(View.INVISIBLE);
                            riv.setVisibility(View.VISIBLE);
                            riv.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    riv.setVisibility(View.INVISIBLE);
                                    iv_shengbo0.setVisibility(View.VISIBLE);
                                }
                            }, data.audio.recordtime * 1000);
                            playAnimation(cc0, data.audio.recordtime);
                        }
                    });
                }
            }
        });

        ArrayList<WineInfoBean> wineInfoList = data.wineinfo;
        // Name and origin rows start hidden on every bind. They are shown only when the first
        // wine's wid is not "999999999" and watermark is 1.
        holder.setVisible(R.id.tv_chname, false);
        holder.setVisible(R.id.tv_enname, false);
        holder.setVisible(R.id.tv_country, false);

        if (!G.isListNullOrEmpty(wineInfoList)) {
            final WineInfoBean wineBean = wineInfoList.get(0);
            if (!wineBean.hasTaste()) {
                holder.setVisible(R.id.ll_canshu, false);

            } else {
                holder.setVisible(R.id.ll_canshu, true);
            }

            if (!"999999999".equals(wineBean.wid)) {
                if (data.watermark == 1) {
                    holder.setText(R.id.tv_chname, wineBean.winename);
                    holder.setText(R.id.tv_enname, wineBean.wename);
                    String wineName = "";
                    String countryName = "";
                    // The origin line is built the same way as in the dialog: a missing country,
                    // area or winery becomes "-----".
                    if (!G.isListNullOrEmpty(wineBean.country)) {
                        countryName = wineBean.country.get(0).carea_name;
                        wineName = countryName + "·";
                    } else {
                        countryName = "";
                        wineName = "-----";
                    }

                    if (!G.isListNullOrEmpty(wineBean.area)) {

                        wineName += wineBean.area.get(0).carea_name + "·";
                    } else {
                        wineName += "-----";
                    }
                    if (!G.isListNullOrEmpty(wineBean.winery)) {

                        wineName += wineBean.winery.get(0).carea_name;
                    } else {

                        wineName += "-----";
                    }

                    TextView tv_country = holder.getView(R.id.tv_country);
                    holder.setText(R.id.tv_country, wineName);
                    PictureSelector.setCountryFlag(tv_country, countryName, false);
                    holder.setVisible(R.id.tv_chname, true);
                    holder.setVisible(R.id.tv_enname, true);
                    holder.setVisible(R.id.tv_country, true);
                    G.look("truetruetruetruetruetruetruetruetruetrue");

                } else {
                    holder.setVisible(R.id.tv_chname, false);
                    holder.setVisible(R.id.tv_enname, false);
                    holder.setVisible(R.id.tv_country, false);

                    G.look("falsefalsefalsefalsefalsefalsefalsefalsefalsefalsefalse");

                }
            }
        }
    }


    /**
     * Fills the ring over the recording's length. The animator runs from 0 to 100 over duration
     * seconds, each value is scaled to degrees (25 becomes 90), and the ring is hidden after the
     * same delay.
     */
    final void playAnimation(SuperCircleView progressRing, int duration) {
        progressRing.disableSegmented();
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, 100);
        valueAnimator.setDuration(duration * 1000);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // The animated value arrives as an Object and is turned into an int by parsing its
                // string form.
                int current = Integer.valueOf(String.valueOf(valueAnimator.getAnimatedValue()));
                progressRing.setProgress((int) ((current / 100.0f) * 360));
            }
        });
        progressRing.setVisibility(View.VISIBLE);
        valueAnimator.start();
        progressRing.postDelayed(new Runnable() {
            @Override
            public void run() {
                progressRing.setVisibility(View.INVISIBLE);
            }
        }, duration * 1000);
    }

    /**
     * Returns the player from the most recent play, so the host can stop it. It is null until a
     * recording has been played.
     */
    public AudioPlayer getSplayer() {
        return splayer;
    }

    /**
     * Shares shareBm to Weibo. The environment is checked first on the calling thread, then again
     * on the background thread before registering and sending. Both the normal path and the
     * exception path dismiss the progress dialog.
     */
    protected void shareCard2Weibo(IWeiboShareAPI mapi) {

        if (!mapi.checkEnvironment(true)) {
            return;
        }

        G.showPd(getContext());
        TDUtils.execute(new Runnable() {

            @Override
            public void run() {
                try {
                    if (mapi.checkEnvironment(true)) {
                        mapi.registerApp(); // 将应用注册到微博客户端
                        WeiboMessage weiboMessage = new WeiboMessage();
                        ImageObject imageObject = new ImageObject();
                        imageObject.setImageObject(shareBm);
                        weiboMessage.mediaObject = imageObject; // 设置图片对象

                        SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
                        // 用transaction唯一标识一个请求
                        request.transaction = String.valueOf(System
                                .currentTimeMillis());
                        request.message = weiboMessage;
                        // 发送请求消息到微博
                        mapi.sendRequest(request);
                    }

                    G.dismissProgressDialogInThread();

                } catch (Exception e) {
                    G.toastInThread(getContext(), getContext().getResources()
                            .getString(R.string.shareFail));
                    e.printStackTrace();
                    G.dismissProgressDialogInThread();
                }
            }
        });

    }

    protected void shareCardQQ(final Tencent mapi) {
        // Sends the saved card file to QQ with the app name as both title and app name, and
        // request type 5. A completed share dismisses the dialog and calls
        // CommonService.share2getExp; cancel and error are only logged.
        Bundle params = new Bundle();

        params.putString("title", getContext().getResources().getString(
                R.string.app_name));
        params.putString("imageLocalUrl", shareImagePath);
        params.putInt("req_type", 5);
        params.putString("appName",
                getContext().getResources().getString(R.string.app_name));

        mapi.shareToQQ((Activity) getContext(), params, new IUiListener() {
            @Override
            public void onCancel() {
                Log.e("shareToQQ", "onCancel");
            }

            @Override
            public void onComplete(Object response) {
                Log.e("shareToQQ:", "onComplete");
                if (dialog != null) {
                    dialog.dismiss();
                }

                CommonService.share2getExp();

            }

            @Override
            public void onError(UiError arg0) {
                Log.e("shareToQQ:", "onError code:" + arg0.errorCode + ", msg:"
                        + arg0.errorMessage + ",detail:" + arg0.errorDetail);
            }
        });
    }

    //微信分享
    protected void shareCardToWX(final IWXAPI mapi, final int f) {

        // With no network it returns without any message. Otherwise, on a background thread, it
        // sends the saved file as a WeChat image to scene f, with a thumbnail scaled to 50 × 100.
        if (!NetAide.isNetworkAvailable(getContext()))
            return;

        G.showPd(getContext());
        TDUtils.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    WXImageObject imgObj = new WXImageObject();


                    imgObj.setImagePath(shareImagePath);
                    WXMediaMessage msg = new WXMediaMessage();
                    msg.mediaObject = imgObj;

                    // The full image is decoded only to make the thumbnail and is then recycled.
                    // If the file cannot be decoded, decodeFile returns null, createScaledBitmap
                    // throws, and the catch block shows the share-failed toast.
                    Bitmap fullImage = BitmapFactory.decodeFile(shareImagePath);
                    Bitmap thumbBmp = Bitmap.createScaledBitmap(fullImage, 50, 100, true);
                    fullImage.recycle();
                    msg.thumbData = MImageUtils.bitmapToByteArray(thumbBmp, true);
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = WXEntryActivity.buildTransaction(f);
                    req.message = msg;
                    req.scene = f;
                    mapi.sendReq(req);
                    G.dismissProgressDialogInThread();
                } catch (Exception e) {
                    G.toastInThread(getContext(), getContext().getResources()
                            .getString(R.string.shareFail));
                    e.printStackTrace();
                    G.dismissProgressDialogInThread();

                }
            }
        });

    }


}
