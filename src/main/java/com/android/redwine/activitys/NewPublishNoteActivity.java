/*
 * Lets the user write a tasting note for a wine and then submit it or share it as a picture card.
 * The note holds a colour, up to six aromas, one taste per taste category, a vintage, a star
 * rating, up to 140 characters of text and an optional voice recording. Intent extras supply the
 * wine result, the picture paths and any earlier recording; initViews binds the views and builds
 * the smell and taste dialogs. The chosen values live in choosedColor, slist/tmpslist and tlist,
 * and getCheckedIds turns them into one comma-joined id string using the JSON in data.
 * getCommonDialog fills a share card, and each share channel draws ll_bg into a bitmap or sends
 * shareImagePath. onCreate must call initShare before initViews so the share clients exist before
 * any share button is wired.
 */
package com.android.redwine.activitys;

import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MenuItem.OnMenuItemClickListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.activitys.scan.EditPictureActivity;
import com.android.redwine.activitys.newpaijiu.RecordTasteActivity;
import com.android.redwine.adapter.SmellPagerAdapter;
import com.android.redwine.adapter.SmellPagerAdapter.SmellInterface;
import com.android.redwine.beans.ColorInfoBean;
import com.android.redwine.beans.NoteDetailsInfoBean;
import com.android.redwine.beans.PMap;
import com.android.redwine.beans.SmellInfoBean;
import com.android.redwine.beans.WineResultInfoBean;
import com.android.redwine.constans.BLocationHelper;
import com.android.redwine.constans.C;
import com.android.redwine.services.CommonService;
import com.android.redwine.utils.RoundImageView;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.DUtils;
import com.android.redwine.utils.DensityUtil;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.MHtmlUtils;
import com.android.redwine.utils.MImageUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.PictureSelector;
import com.android.redwine.utils.PullParserHelper;
import com.android.redwine.utils.RUtils;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.UserInfoSaver;
import com.android.redwine.utils.newutils.MDialogUtils;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.quatatec.circlewavedemo.SuperCircleView;
import com.gauss.player.SoundPlayer;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.constant.WBConstants;
import com.pelsalix.rouge.activity.wxapi.WXEntryActivity;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewPublishNoteActivity extends SmellInterface implements IWeiboHandler.Response {
    /**
     * Fields marked with FindId are bound from the layout by AutoFindId.findId at the start of
     * initViews. They stay null until then, so no code may use them earlier.
     */
    @FindId(R.id.btn_choose)
    private ImageButton btn_choose;
    @FindId(R.id.noteInput)
    EditText et;
    @FindId(R.id.wordCount)
    private TextView tv_wc;
    @FindId(R.id.tool_bar)
    private Toolbar tool_bar;
    @FindId(R.id.tv_year)
    TextView tv_year;
    @FindId(R.id.ll_zhuanye)
    LinearLayout ll_zhuanye;
    @FindId(R.id.tv_qiehuan)
    TextView tv_qiehuan;
    /**
     * URL of the voice recording. It comes first from the "audioURL" extra and is replaced by
     * onActivityResult or setUpInfo. doClick turns it into a local file path under C.DIR_PATH
     * before playing.
     */
    String recording;
    /**
     * Recording length in seconds. It is multiplied by 1000 both for the delays that re-enable the
     * play button and for the ring animation's duration.
     */
    int recordtime;
    @FindId(R.id.iv_play)
    ImageView iv_play;
    @FindId(R.id.contentScroll)
    ScrollView sv;
    @FindId(R.id.iv_toshare)
    private ImageView iv_toshare;
    @FindId(R.id.pbcircle)
    SuperCircleView pbcircle;
    @FindId(R.id.head_round)
    RoundImageView head_round;
    /*味觉*/
    @FindId(R.id.tasteTabView)
    private TextView tv_pw;
    @FindId(R.id.taste0)
    private ImageView taste0;
    @FindId(R.id.taste1)
    private ImageView taste1;
    @FindId(R.id.taste2)
    private ImageView taste2;
    @FindId(R.id.taste3)
    private ImageView taste3;
    @FindId(R.id.taste4)
    private ImageView taste4;
    /*嗅觉*/
    @FindId(R.id.smellTabView)
    private TextView tv_wx;
    @FindId(R.id.smell0)
    private ImageView smell0;
    @FindId(R.id.smell1)
    private ImageView smell1;
    @FindId(R.id.smell2)
    private ImageView smell2;
    @FindId(R.id.smell3)
    private ImageView smell3;
    @FindId(R.id.smell4)
    private ImageView smell4;
    @FindId(R.id.smell5)
    private ImageView smell5;
    /*色相位*/
    @FindId(R.id.colorTabView)
    private TextView tv_gs;
    @FindId(R.id.iv_lvjing)
    private ImageView iv_lvjing;
    @FindId(R.id.iv_wine)
    ImageView iv_wine;
    @FindId(R.id.iv_headicon)
    private RoundImageView iv_headicon;
    private ImageView iv_winedialog;

    @FindId(R.id.ll_smell)
    private LinearLayout ll_smell;
    @FindId(R.id.ll_friends)
    private LinearLayout ll_friends;
    @FindId(R.id.iv_record)
    private ImageView iv_record;
    @FindId(R.id.fl_play)
    private FrameLayout fl_play;
    @FindId(R.id.ll_year)
    private LinearLayout ll_year;


    /**
     * Maps a parent_id string to a category name. The names must equal the keys of smellData and
     * tasteInfoMap, because initSmellChecks and initTasteCheck look up categories only by those
     * names.
     */
    public Map<String, String> smellParentMap;
    final Handler handler = new NewPublishNoteActivity$2(this);
    /* *
     * 分享
	 */
    LinearLayout ll_bg;
    LinearLayout ll_top;
    ImageView iv_qrcode;
    TextView tv_appname;
    TextView tv_ename;
    TextView tv_name;
    TextView tv_country;
    @FindId(R.id.tv_color)
    TextView tv_color;
    LinearLayout ll_content;
    TextView tv_pingjiancontent;
    RoundImageView iv_head;
    LinearLayout ll_share;
    TextView tv_sharerating;
    TextView tv_shareprice;
    RatingBar app_shareratingbar;
    LinearLayout ll_headbg;
    /**
     * When not empty, getCommonDialog loads both share-card wine images from this local file and
     * ignores the intent's picture paths.
     */
    String filterImageUrl;
    LinearLayout ll_bgsharecard;
    @FindId(R.id.ratingbar)
    RatingBar ratingbar;
    TextView tv_shareyear;
    /**
     * 用户分享时撰写的评论
     */
    RoundImageView iv_tophead;
    TextView tv_toppingjiancontent;
    LinearLayout ll_topheadbg;
    ImageView iv_topwinedialog;
    TextView tv_topwinename;
    TextView tv_topename;
    TextView tv_topcountry_area;
    TextView tv_topsharerating;
    TextView tv_topshareprice;
    RatingBar app_topshareratingbar;
    TextView tv_topshareyear;
    private ImageView iv_h12;
    private ImageView iv_sb28;

    /**
     * The same object as this, held under the SmellInterface type, so it can be passed as a
     * Context and to SmellPagerAdapter.
     */
    SmellInterface context = this;
    SoundPlayer splayer;
    // ----工具------
    IWXAPI api;
    /**
     * Side length in pixels of the square thumbnail attached to WeChat messages.
     */
    public static final int THUMB_SIZE = 150;
    WineResultInfoBean resultInfoBean;
    Bitmap shareBm;
    NoteDetailsInfoBean details;

    int height;
    int width;
    Tencent mTencent;
    IWeiboShareAPI mWeibo;
    String picurl;
    /*嗅觉*/
    Dialog smellDialog;
    Map<String, List<PMap>> smellData;
    /*味道*/
    Dialog tasteDialog;
    Map<String, List<PMap>> tasteInfoMap;
    TextView tasteTv;
    Dialog colorDialog;
    /**
     * Smell selections already confirmed. They are painted into smell0..smell5 and read by
     * getCheckedIds.
     */
    List<PMap> slist = new ArrayList<PMap>();
    /**
     * Working smell selection while the smell dialog is open. It holds at most six items:
     * checkSmell drops the oldest, and the ll_smell click resets it from slist.
     */
    List<PMap> tmpslist = new ArrayList<PMap>();
    /**
     * One taste choice per taste category. The index is the category's position in tasteInfoMap's
     * key order, and an empty PMap (null key and parent) means no choice for that slot.
     */
    List<PMap> tlist = new ArrayList<PMap>();
    ArrayList<ColorInfoBean> colors;
    /**
     * Tab TextView currently shown in red. The smell dialog and the taste dialog share this one
     * field, so a click in either dialog turns the last tab grey again.
     */
    TextView choosedSmell;
    /**
     * JSON with "smell" and "taste" objects keyed by category name. Each holds an array of entries
     * with cate_name and asid. While it is null, getCheckedIds returns only the colour id.
     */
    JSONObject data;
    ColorInfoBean choosedColor;
    String uploadName;
    Animation an;
    LinearLayout ll_takephoto;
    BDLocation curLocation;
    String shareImagePath;
    /**
     * When true, submitNote sends the note without showing the progress dialog.
     */
    boolean isPub = false;
    /**
     * Vintage chosen in the year dialog; it stays empty when the first, no-year entry is picked.
     */
    String curYear = "";
    /**
     * wid given to the blank WineResultInfoBean that initViews creates when the intent brings no
     * wine result.
     */
    private static final String DEFFAULT_ID = "999999999";
    /**
     * Broadcast action that receiver listens for; it is registered in initViews and unregistered
     * in onDestroy.
     */
    public static final String RefreshImage = "com.refresh.image";
    private BroadcastReceiver receiver = new NewPublishNoteActivity$1(this);
    /*分享到的channel*/
    LinearLayout ll_sf1;
    LinearLayout ll_sf2;
    LinearLayout ll_sf3;
    LinearLayout ll_sf4;
    LinearLayout ll_sf5;

    /**
     * Linear search for the first PMap whose key equals the bean's cate_name. It returns null for
     * a null or empty list or when nothing matches.
     */
    private PMap containsSmell(List<PMap> collection, SmellInfoBean smellInfoBean) {
        if (!G.isListNullOrEmpty(collection)) {
            for (PMap smellInfo : collection) {
                if (smellInfo.getKey().equals(smellInfoBean.cate_name)) {
                    return smellInfo;
                }
            }
        }
        return null;
    }

    /**
     * Attaches a listener with empty callbacks to an and returns it. an must already be loaded;
     * getCommonDialog loads it just before calling this.
     */
    private Animation contentAnimation() {
        an.setAnimationListener(new AnimationListener() {

            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
            }
        });
        return an;
    }

    /**
     * 处理数据
     */
    final void dealTaste(Map<String, List<PMap>> tasteInfoMap, String key, final int posititon, View v) {
        List<PMap> valueList = tasteInfoMap.get(key);
        final List<PMap> nowlist = new ArrayList<PMap>();
        for (final PMap tastePMap : valueList) {
            if (!nowlist.contains(tastePMap))
                nowlist.add(tastePMap);
            TextView tv;
            try {
                // The cell id comes from the option's index, so the third option fills the view
                // named "iv2"; the layout needs one such view per option.
                tv = (TextView) v.findViewById(AutoFindId.getViewId("iv"
                        + valueList.indexOf(tastePMap)));
                tv.setTextColor(Color.BLACK);
                tv.setText(tastePMap.getKey());
                tv.setCompoundDrawablesWithIntrinsicBounds(0,
                        AutoFindId.getDrawableId(tastePMap.getValue()
                                .toLowerCase(Locale.CHINA)), 0, 0);
                // The option keeps a reference to its cell, so a later click or the dialog's
                // dismiss listener can repaint it.
                tastePMap.setTv(tv);
                //先判断之前是否选中了某个东东
                final PMap oldTastePMap = tlist.get(posititon);
                if (!G.isEmpty(oldTastePMap.getKey())) {
                    if (oldTastePMap.getKey().equals(tastePMap.getKey())) {//选中了，背景为红色
                        tv.setTextColor(RUtils.getColor(context, R.color.red));
                        Bitmap bm = BitmapFactory.decodeResource(getResources(),
                                AutoFindId.getDrawableId(tastePMap.getValue()
                                        .toLowerCase(Locale.CHINA)));
                        tv.setCompoundDrawablesWithIntrinsicBounds(
                                null,
                                MImageUtils.changeDrawableColor(context, bm,
                                        Color.RED), null, null);
                    }
                }
                tv.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        // 判断当前有没有选中 当前有选中则这个 取消选中
                        TextView tv = (TextView) v;
                        // Only the very same PMap counts as a second tap, and a second tap clears
                        // the slot.
                        if (tlist.get(posititon) == tastePMap) {//判断和没点击上是不是一样 一样 则取消 选中
                            tv.setTextColor(Color.BLACK);
                            tv.setCompoundDrawablesWithIntrinsicBounds(
                                    0,
                                    AutoFindId.getDrawableId(tastePMap.getValue()
                                            .toLowerCase(Locale.CHINA)), 0, 0);
                            tastePMap.setTv(null);
                            tlist.set(posititon, new PMap());//点击一样的 就取消选择
                        } else {
                            //取消之前所选择的味道
                            PMap oldTastePMap = tlist.get(posititon);
                            if (!G.isEmpty(oldTastePMap.getKey())) {
                                if (!oldTastePMap.getKey().equals(tastePMap.getKey())) {
                                    oldTastePMap.getTv().setTextColor(Color.BLACK);
                                    oldTastePMap.getTv().setCompoundDrawablesWithIntrinsicBounds(0,
                                            AutoFindId.getDrawableId(oldTastePMap.getValue()
                                                    .toLowerCase(Locale.CHINA)), 0, 0);
                                }
                            }

                            tv.setTextColor(RUtils.getColor(context, R.color.red));
                            Bitmap bm = BitmapFactory.decodeResource(getResources(),
                                    AutoFindId.getDrawableId(tastePMap.getValue()
                                            .toLowerCase(Locale.CHINA)));
                            tv.setCompoundDrawablesWithIntrinsicBounds(null,
                                    MImageUtils.changeDrawableColor(context, bm,
                                            Color.RED), null, null);
                            // Storing the option in the slot makes it the single choice for this
                            // category, which getCheckedIds later turns into an asid.
                            tlist.set(posititon, tastePMap);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Builds the id string sent with the note: the colour's asid first, then each confirmed smell,
     * then each taste slot, every one followed by a comma. For example, colour "5", smell "12" and
     * taste "30" give "5,12,30", and nothing chosen gives "". It throws JSONException when data
     * lacks a category it looks up.
     */
    final String getCheckedIds() throws JSONException {
        StringBuffer sb = new StringBuffer();
        if (choosedColor != null) {
            sb.append(choosedColor.asid + ",");
        }

        if (data != null) {
            JSONArray jArray = null;
            for (PMap smell : slist) {
                // A smell's parent names its category array in data's "smell" object. Its key is
                // matched against each entry's cate_name to find the asid.
                jArray = data.getJSONObject("smell").getJSONArray(
                        smell.getParent());
                for (int i = 0; i < jArray.length(); i++) {
                    if (smell.getKey().equals(
                            jArray.getJSONObject(i).getString("cate_name"))) {
                        sb.append(jArray.getJSONObject(i).getString("asid")
                                + ",");
                    }
                }
            }

            for (PMap taste : tlist) {
                JSONObject tastes = data.getJSONObject("taste");
                // Empty slots have a null parent, so unchosen taste categories add nothing.
                if (taste.getParent() != null) {
                    jArray = tastes.getJSONArray(taste.getParent());
                    for (int i = 0; i < jArray.length(); i++) {
                        if (taste.getKey() != null) {
                            if (taste.getKey().equals(
                                    jArray.getJSONObject(i).getString("cate_name"))) {
                                sb.append(jArray.getJSONObject(i)
                                        .getString("asid") + ",");
                            }
                        }
                    }
                }
            }
        }

        // Removes the trailing comma left by the last appended id.
        if (sb.length() > 0)
            return sb.toString().substring(0, sb.length() - 1);
        return sb.toString();
    }

    /**
     * Without a network the fetch is skipped, so colorDialog stays null and the colour button
     * shows a failure toast.
     */
    private void getColors() {
        if (!NetAide.isNetworkAvailable(context))
            return;

        TDUtils.execute(new NewPublishNoteActivity$37(this));
    }

    /**
     * Keeps the most recent non-null location fix in curLocation; a null fix leaves the earlier
     * value in place.
     */
    private void getLocation() {
        BLocationHelper.getLocation(context, new BDLocationListener() {

            public void onReceiveLocation(BDLocation bdloc) {
                if (bdloc != null) {
                    curLocation = bdloc;
                }
            }
        });
    }

    /**
     * Selects the first colour by default and shows it on tv_color. The icon is found in two
     * steps: cate_name names a string resource, and that string's text names the drawable.
     */
    final void initColorCheck(List<ColorInfoBean> colorss) {
        if (G.isListNullOrEmpty(colorss))
            return;

        choosedColor = colorss.get(0);
        int resId = AutoFindId.getDrawableId(getString(AutoFindId
                .getStringId(choosedColor.cate_name)));
        tv_color.setText(choosedColor.cate_name);
        tv_color.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);

    }

    /**
     * Fills the colour dialog with one cell per entry in colors, so colors must be set first. Each
     * cell is a fifth of the screen width; on a 1080 px wide screen that is 216 px.
     */
    final void initColorDialog() {
        colorDialog = G.getCommonBottomDialog(context, R.layout.dialog_choosecolor);
        View decorView = colorDialog.getWindow().getDecorView();
        NewPublishNoteActivity$ColorViewHolder holder = new NewPublishNoteActivity$ColorViewHolder(decorView);

        LinearLayout.LayoutParams params = null;
        TextView tv;
        final int width = DensityUtil.getWidthInPx(context) / 5;
        for (final ColorInfoBean color : colors) {
            tv = new TextView(context);
            params = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
            tv.setLayoutParams(params);
            tv.setCompoundDrawablePadding(DensityUtil.dip2px(context, 3));
            tv.setText(color.cate_name);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tv.setTextColor(Color.BLACK);
            final int resId = AutoFindId.getDrawableId(getString(AutoFindId
                    .getStringId(color.cate_name)));
            tv.setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0);
            tv.setGravity(Gravity.CENTER);
            // A tap takes the colour at once, copies its name and icon to tv_color, and closes the
            // dialog without asking for confirmation.
            tv.setOnClickListener(new OnClickListener() {

                public void onClick(View v) {
                    TextView tvv = (TextView) v;
                    choosedColor = color;
                    tv_color.setText(tvv.getText());
                    tv_color.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
                    tv_color.setCompoundDrawablePadding(DensityUtil.dip2px(context, 3));
                    colorDialog.dismiss();
                }
            });

            holder.ll_color.addView(tv);
        }

        colorDialog.findViewById(R.id.img_close).setOnClickListener(
                new OnClickListener() {

                    public void onClick(View arg0) {
                        colorDialog.dismiss();
                    }
                });
    }

    /**
     * Underlines the three section titles (colour, smell, taste). Each title opens an in-app web
     * page explaining that step.
     */
    private void initSeXiangWeiQuestion() {
        TextView colorTab = (TextView) findViewById(R.id.colorTabView);
        colorTab.setText(Html.fromHtml(MHtmlUtils.getHtmlUText("观色")));
        colorTab.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                startActivity(new Intent(context, CommonWebViewDetailsActivity.class)
                        .putExtra("url", "https://www.notes-app.example/shopping.php/Show/look").putExtra("title", "观色"));
            }
        });


        TextView smellTab = (TextView) findViewById(R.id.smellTabView);
        smellTab.setText(Html.fromHtml(MHtmlUtils.getHtmlUText("闻香")));
        smellTab.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                startActivity(new Intent(context, CommonWebViewDetailsActivity.class)
                        .putExtra("url", "https://www.notes-app.example/shopping.php/Show/smell").putExtra("title", "闻香"));
            }
        });


        TextView tasteTab = (TextView) findViewById(R.id.tasteTabView);
        tasteTab.setText(Html.fromHtml(MHtmlUtils.getHtmlUText("品味")));
        tasteTab.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                startActivity(new Intent(context, CommonWebViewDetailsActivity.class)
                        .putExtra("url", "https://www.notes-app.example/shopping.php/Show/taste").putExtra("title", "品味"));
            }
        });
    }

    /**
     * Creates the QQ, Weibo and WeChat clients that the share buttons use. Weibo registers only
     * when its app is installed; WeChat always registers with WXEntryActivity.APP_ID.
     */
    private void initShare() {
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", context);
        mWeibo = WeiboShareSDK.createWeiboAPI(context, "YOUR_WEIBO_APP_KEY");
        if (mWeibo.isWeiboAppInstalled()) {
            mWeibo.registerApp();
        }
        api = WXAPIFactory.createWXAPI(context, WXEntryActivity.APP_ID);
        api.registerApp(WXEntryActivity.APP_ID);
    }

    /**
     * Restores saved smells. For each of the first six beans it finds the category from parent_id,
     * then the PMap with the same name, and collects the matches in tmpslist. It then copies them
     * to slist and paints slots smell0..smell5. It needs smellData from initSmellDialog and the
     * map from initSmellParentMap.
     */
    final void initSmellChecks(List<SmellInfoBean> smellss) {
        if (G.isListNullOrEmpty(smellss))
            return;

        final Set<String> smellNames = smellData.keySet();
        tmpslist.clear();
        for (SmellInfoBean smell : smellss) {
            // A bean found at index 6 or later ends the loop, which matches the six smell slots.
            if (smellss.indexOf(smell) > 5) {
                break;
            }
            for (String smellname : smellNames) {
                if (smellname.equals(smellParentMap.get(smell.parent_id))) {
                    PMap pMap = containsSmell(smellData.get(smellname), smell);
                    if (null != pMap) {
                        tmpslist.add(pMap);
                    }
                }
            }
        }
        if (!tmpslist.isEmpty()) {
            for (PMap p : tmpslist) {
                G.look(p.getParent() + ":" + p.getKey());
            }
            // slist gets its own copy, so later edits to tmpslist in the dialog do not change the
            // confirmed list.
            slist = new ArrayList<PMap>(tmpslist);
            // The placeholder text is hidden once at least one saved smell is shown.
            findViewById(R.id.tv_smell).setVisibility(View.GONE);
            for (PMap p : slist) {
                int index = slist.indexOf(p);
                if (index <= 5) {
                    findViewById(
                            AutoFindId.getViewId("smell" + index))
                            .setBackgroundResource(
                                    AutoFindId.getDrawableId(p.getValue()));
                } else {
                    break;
                }
            }
        }
    }

    /**
     * Builds the smell dialog from smellData: one tab per category, and a ViewPager of that
     * category's aromas with one dot per page. The dot count is size/10 rounded up: 23 aromas give
     * 3 dots and 20 give 2. The first category is shown when the dialog is built, and tv_sure gets
     * the confirm handler.
     */
    private void initSmellDialog() {
        smellDialog = G.getCommonBottomDialog(context, R.layout.dialog_choosesmell);
        View decorView = smellDialog.getWindow().getDecorView();
        final NewPublishNoteActivity$ViewHolder holder = new NewPublishNoteActivity$ViewHolder(decorView);

        // smellData is loaded here, and later code needs it: initSmellChecks reads it and each
        // tab's click looks up its list in it.
        smellData = PullParserHelper.getSmellInfos(context);
        TextView tv;
        LinearLayout.LayoutParams params;
        Set<String> data = smellData.keySet();
        holder.ll_big.removeAllViews();// 为防止会重复 先remove掉 就好了
        int n = 0;
        for (final String s : data) {
            tv = new TextView(context);
            params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            params.leftMargin = DensityUtil.dip2px(context, 8);
            params.rightMargin = DensityUtil.dip2px(context, 8);
            tv.setLayoutParams(params);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            tv.setTextColor(getResources().getColor(R.color.lightgray));
            tv.setText(s);

            holder.ll_big.addView(tv);
            tv.setOnClickListener(new OnClickListener() {

                public void onClick(View v) {
                    if (choosedSmell != null)
                        choosedSmell.setTextColor(getResources().getColor(
                                R.color.lightgray));
                    TextView tv = (TextView) v;
                    // The tapped tab turns red and replaces the pager's adapter, so the pages
                    // always show only the chosen category.
                    tv.setTextColor(getColorByBase(R.color.red));
                    holder.vp.setAdapter(new SmellPagerAdapter(context, smellData
                            .get(s)));

                    int size = smellData.get(s).size();
                    setPoint(holder.ll_point, size / 10 + (size % 10 == 0 ? 0 : 1));
                    selectPoint(holder.ll_point, 0);
                    choosedSmell = tv;
                }

            });

            holder.vp.addOnPageChangeListener(new OnPageChangeListener() {

                public void onPageSelected(int position) {
                    selectPoint(holder.ll_point, position);
                }

                public void onPageScrolled(int arg0, float arg1, int arg2) {
                }

                public void onPageScrollStateChanged(int arg0) {
                }
            });

            // Only the first category is shown at build time, so the pager and dots are filled
            // before the user taps any tab.
            if (n == 0) {
                tv.setTextColor(getColorByBase(R.color.red));
                choosedSmell = tv;
                holder.vp.setAdapter(new SmellPagerAdapter(context, smellData
                        .get(s)));
                int size = smellData.get(s).size();
                setPoint(holder.ll_point, size / 10 + (size % 10 == 0 ? 0 : 1));
                selectPoint(holder.ll_point, 0);
            }
            n++;
        }

        smellDialog.findViewById(R.id.img_close).setOnClickListener(
                new OnClickListener() {

                    public void onClick(View arg0) {
                        smellDialog.dismiss();
                    }
                });
        smellDialog.findViewById(R.id.tv_sure).setOnClickListener(new NewPublishNoteActivity$20(this));
    }

    /**
     * Maps parent ids to category names. Two id ranges carry the same aroma names, such as "193"
     * and "17" for the same category, so either id finds the same list.
     */
    private void initSmellParentMap() {
        smellParentMap = new HashMap<String, String>();
        smellParentMap.put("188", "酸度");
        smellParentMap.put("189", "甜度");
        smellParentMap.put("190", "单宁");
        smellParentMap.put("191", "酒体");
        smellParentMap.put("192", "回味");
        smellParentMap.put("193", "花香");
        smellParentMap.put("194", "水果");
        smellParentMap.put("195", "动物");
        smellParentMap.put("196", "橡木");
        smellParentMap.put("197", "烘焙");
        smellParentMap.put("198", "熟成");
        smellParentMap.put("199", "植物");
        smellParentMap.put("200", "浊味");
        smellParentMap.put("17", "花香");
        smellParentMap.put("18", "水果");
        smellParentMap.put("19", "动物");
        smellParentMap.put("20", "橡木");
        smellParentMap.put("21", "烘焙");
        smellParentMap.put("22", "熟成");
        smellParentMap.put("23", "植物");

    }

    /**
     * Restores saved tastes. Each bean's parent_id gives a category name, the name's position in
     * tasteInfoMap's key order gives the slot, and the option with the same cate_name is stored in
     * tlist. It then paints taste0..taste4 from the slots. initTasteDialog must run first so that
     * tlist already has its five entries.
     */
    final void initTasteCheck(List<SmellInfoBean> tastess) {
        if (G.isListNullOrEmpty(tastess))
            return;
        Set<String> k = tasteInfoMap.keySet();
        List<String> ks = new ArrayList<String>();
        for (String kk : k) {
            ks.add(kk);
        }

        for (SmellInfoBean tas : tastess) {
            String key = smellParentMap.get(tas.parent_id);
            G.look("tas.cate_name=" + tas.cate_name);
            // The key order is built from the same keySet that initTasteDialog walks when it
            // numbers its tabs, so this index equals the slot number that tab uses.
            int position = ks.indexOf(key);
            List<PMap> list = tasteInfoMap.get(key);// 得到口味
            for (PMap smell : list) {
                if (smell.getKey().equals(tas.cate_name)) {
                    tlist.set(position, smell);
                }
            }
        }
        int position;
        for (PMap smell : tlist) {
            position = tlist.indexOf(smell);
            // Only five taste slots exist, so the loop stops at index 5.
            if (position >= 5) {
                break;
            }
            findViewById(
                    AutoFindId.getViewId("taste" + position))
                    .setBackgroundResource(
                            AutoFindId.getDrawableId(smell.getValue()));
        }
    }

    /**
     * Builds the taste dialog. It makes one equal-width tab per category, each tied to its slot
     * number. It fills tlist with five empty slots and makes taste0..taste4 open the dialog. A
     * dismiss listener repaints the chosen options.
     */
    private void initTasteDialog() {
        tasteDialog = G.getCommonBottomDialog(context, R.layout.dialog_choosetaste);
        final View decorView = tasteDialog.getWindow().getDecorView();
        final NewPublishNoteActivity$TasteViewHolder holder = new NewPublishNoteActivity$TasteViewHolder(decorView);

        TextView tv;
        LinearLayout.LayoutParams params;
        tasteInfoMap = PullParserHelper.getTasteInfos(context);// 拿到原始数据
        Set<String> data = tasteInfoMap.keySet();
        holder.ll_big.removeAllViews();// 为防止会重复 先remove掉 就好了
        int n = 0;
        for (final String s : data) {
            G.look("initTasteDialog str=" + s);
            tv = new TextView(context);
            params = new LinearLayout.LayoutParams(
                    0,
                    LinearLayout.LayoutParams.MATCH_PARENT, 1);
            tv.setLayoutParams(params);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            tv.setTextColor(getResources().getColor(R.color.lightgray));
            tv.setGravity(Gravity.CENTER);
            tv.setSingleLine();
            tv.setText(s);
            holder.ll_big.addView(tv);
            // Copies the current counter into a final local, so each tab's listener keeps its own
            // slot index; n keeps changing as the loop goes on.
            final int t = n;
            tv.setOnClickListener(new OnClickListener() {

                public void onClick(View v) {
                    if (choosedSmell != null) {
                        choosedSmell.setTextColor(getResources().getColor(
                                R.color.lightgray));
                    }
                    TextView tv = (TextView) v;
                    tv.setTextColor(getColorByBase(R.color.red));
                    dealTaste(tasteInfoMap, s, t, decorView);
                    choosedSmell = tv;
                }

            });

            n++;
        }
        // 初始化小widget 完成
        for (int i = 0; i < 5; i++) {
            // Each call adds five more entries. This method must run before initTasteCheck or
            // dealTaste touches tlist, or tlist.get and tlist.set would go past its end.
            tlist.add(new PMap());// 先初始化数据来防止出错
            final int position = i;
            findViewById(AutoFindId.getViewId("taste" + position))
                    .setOnClickListener(new OnClickListener() {

                        public void onClick(View v) {
                            // Every taste slot renders the first taste tab's options and then
                            // shows the dialog.
                            holder.ll_big.getChildAt(0).performClick();// 点一下
                            tasteDialog.show();
                        }
                    });
        }

        tasteDialog.findViewById(R.id.img_close).setOnClickListener(
                new OnClickListener() {

                    public void onClick(View arg0) {
                        tasteDialog.dismiss();
                    }
                });
        // On close, each option that still has a cell is painted again: red if it has a parent and
        // key, otherwise black with its cell reference cleared.
        tasteDialog.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface arg0) {
                for (PMap p : tlist) {
                    //取消选中
                    if (p.getTv() != null) {
                        //先将slist的颜色递增  深红色
                        if (p.getParent() != null && p.getKey() != null) {
                            p.getTv().setTextColor(RUtils.getColor(context, R.color.red));
                            Bitmap bm = BitmapFactory.decodeResource(getResources(),
                                    AutoFindId.getDrawableId(p.getValue()
                                            .toLowerCase(Locale.CHINA)));
                            p.getTv().setCompoundDrawablesWithIntrinsicBounds(
                                    null,
                                    MImageUtils.changeDrawableColor(context, bm,
                                            Color.RED), null, null);
                        } else {
                            p.getTv()
                                    .setTextColor(Color.BLACK);
                            p.getTv().setCompoundDrawablesWithIntrinsicBounds(0,
                                    AutoFindId.getDrawableId(p.getValue()
                                            .toLowerCase(Locale.CHINA)), 0, 0);
                            p.setTv(null);//取消选择
                        }
                    }
                }
            }
        });

    }

    /**
     * Order matters here. Views are bound before any use, the receiver and toolbar are set up, and
     * the intent extras are read. With "hasTaste" equal to 1, an existing note is loaded in the
     * background while the scroll view stays invisible. Otherwise the form shows at once, colours
     * are fetched, and the rating is the "score" extra halved, so a score of 8 gives 4. The
     * dialogs are built last.
     */
    private void initViews() {
        AutoFindId.findId(context);

        registerReceiver(receiver, new IntentFilter(RefreshImage));

        setSupportActionBar(tool_bar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.abs__ic_ab_back_secondholo);

        resultInfoBean = (WineResultInfoBean) getIntent().getSerializableExtra("wineresult");
        picurl = getIntent().getStringExtra("picurl");//需要上传的路径
        uploadName = getIntent().getStringExtra("uploadFileName");//上传之后的路径
        // A blank bean with the default wid lets later code read resultInfoBean fields without a
        // null check.
        if (resultInfoBean == null) {
            resultInfoBean = new WineResultInfoBean();
            resultInfoBean.wid = DEFFAULT_ID;
        } else {
            tv_year.setText(resultInfoBean.wyear);
        }
        // The rating bar is made as tall as the bottle drawable so the bottle icons are not
        // clipped.
        ratingbar.getLayoutParams().height = RUtils.getDrawable(context, R.drawable.bottle).getIntrinsicHeight();//酒瓶高度

        recording = getIntent().getStringExtra("audioURL");
        recordtime = getIntent().getIntExtra("recordtime", 0);

        // The progress ring is larger than the play icon by px2dip(context, 50) in each dimension,
        // while head_round is exactly the icon's size so it covers the play button.
        int diameter = context.getResources().getDrawable(R.drawable.record_option_play).getIntrinsicWidth();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) pbcircle.getLayoutParams();
        params.height = diameter + DensityUtil.px2dip(context, 50);
        params.width = diameter + DensityUtil.px2dip(context, 50);
        pbcircle.setLayoutParams(params);

        //head_round
        params = (FrameLayout.LayoutParams) head_round.getLayoutParams();
        params.height = diameter;
        params.width = diameter;
        head_round.setLayoutParams(params);

        if (getIntent().getIntExtra("hasTaste", 0) == 1) {//有味道
            sv.setVisibility(View.INVISIBLE);
            if (NetAide.isNetworkAvailable(context)) {
                G.showPd(context);
                TDUtils.execute(new NewPublishNoteActivity$6(this));
            }
        } else {
            sv.setVisibility(View.VISIBLE);
            G.look("else ");
            getColors();
            ratingbar.setRating(getIntent().getFloatExtra("score", 0) / 2);
        }
        // With "noResult" set, the share button is hidden.
        if (getIntent().getBooleanExtra("noResult", false)) {
            iv_toshare.setVisibility(View.GONE);
        } else {
            iv_toshare.setVisibility(View.VISIBLE);
        }

        iv_lvjing.setOnClickListener(new OnClickListener() {

            public void onClick(View arg0) {
                // Filters can only be applied to a local upload; with no file name a toast is
                // shown instead.
                if (getEString("uploadFileName").equals("")) {
                    G.toast(context, "无图片");
                } else {
                    startActivity(new Intent(context, EditPictureActivity.class)
                            .putExtra("parentActivity", "PublishActivity")
                            .putExtra("uploadFileName",
                                    getEString("uploadFileName")));
                }

            }
        });
        G.setUpEtWordCount(et, tv_wc, 140);//限制字数140
        getLocation();

        NetAide.setAsyncImage(iv_headicon, UserInfoSaver.getHeadIcon());
        if (!G.isEmpty(getEString("uploadFileName"))) {
            NetAide.setAsyncImage(iv_wine, "file://" + getEString("uploadFileName"));
        } else {
            NetAide.setAsyncImage(iv_wine, getEString("imageName"));
        }

        // The parent map must exist before the dialogs are built, because later restore calls look
        // categories up in it. Building the smell and taste dialogs here also fills smellData,
        // tasteInfoMap and tlist before any saved selection is restored.
        initSmellParentMap();
        initSmellDialog();
        initTasteDialog();
        initSeXiangWeiQuestion();
    }

    /**
     * 播放录音动画
     *
     * @param second
     */
    final void playAnimation(final SuperCircleView pbcircle, int second) {
        // Turns the ring into a single progress arc for the playback. The animated value runs from
        // 0 to 100 and is scaled by 3.6 to 0–360. For a 5-second recording the duration is 5000
        // ms, and halfway the progress is 180. The ring hides itself after the same duration.
        pbcircle.disableSegmented();
        ValueAnimator animator = ValueAnimator.ofInt(0, 100);
        long duration = second * 1000;
        animator.setDuration(duration);
        animator.addUpdateListener(new AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = ((Integer) (animation.getAnimatedValue())).intValue();
                pbcircle.setProgress((int) (value * 3.6f));
            }
        });
        pbcircle.setVisibility(View.VISIBLE);
        animator.start();
        pbcircle.postDelayed(new Runnable() {

            @Override
            public void run() {
                pbcircle.setVisibility(View.GONE);
            }
        }, duration);
    }

    /**
     * Closes the progress dialog that publishing opens.
     */
    final void publishFinish() {
        MDialogUtils.dismissProgressDialog();
    }


    /**
     * Does nothing without a network. Otherwise it shows progress and runs the publish task on a
     * background thread.
     */
    final void publishWeibo() {
        if (!NetAide.isNetworkAvailable(context))
            return;

        G.showPd(context);
        TDUtils.execute(new NewPublishNoteActivity$9(this));
    }

    private void publishing() {
        MDialogUtils.showPd(context, false);
    }

    /**
     * Resets every dot to the normal image, then marks the one at index as pressed. index must be
     * smaller than the number of dots.
     */
    final void selectPoint(LinearLayout ll_point, int index) {
        for (int i = 0; i < ll_point.getChildCount(); i++) {
            ll_point.getChildAt(i).setBackgroundResource(R.drawable.point);
        }
        ll_point.getChildAt(index).setBackgroundResource(R.drawable.point_pressed);
    }

    /**
     * 传入个数，添加位置
     */
    final void setPoint(LinearLayout ll_point, int count) {
        ll_point.removeAllViews();
        if (count == 1) {
            ll_point.setVisibility(View.INVISIBLE);
        } else {
            ll_point.setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < count; i++) {
            ImageView imageView = new ImageView(context);
            imageView.setBackgroundResource(R.drawable.point);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.leftMargin = DensityUtil.dip2px(context, 5);
            params.rightMargin = DensityUtil.dip2px(context, 5);
            imageView.setLayoutParams(params);
            ll_point.addView(imageView);
        }
    }

    /**
     * Shares the local image at shareImagePath, titled with the app name, so that path must be set
     * before this is called. Only a completed share calls CommonService.share2getExp.
     */
    final void share2QQ(Tencent tencent) {
        Bundle bundle = new Bundle();
        bundle.putString(QQShare.SHARE_TO_QQ_TITLE, getString(R.string.app_name));
        bundle.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, shareImagePath);
        bundle.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_IMAGE);
        bundle.putString(QQShare.SHARE_TO_QQ_APP_NAME, getString(R.string.app_name));
        tencent.shareToQQ(context, bundle, new IUiListener() {

            public void onCancel() {
                G.look("取消分享成功");
            }

            public void onError(UiError uiError) {
                G.look("取消分享失败:" + uiError.errorMessage);
            }

            public void onComplete(Object response) {
                G.toast(context, "分享成功");
                CommonService.share2getExp();
            }
        });
    }

    /**
     * Returns at once, without showing progress, when checkEnvironment(true) reports Weibo
     * unavailable. Otherwise it renders ll_bg to a bitmap on a background thread and sends it,
     * always dismissing progress in finally. The outcome comes back through onResponse.
     */
    final void share2Weibo(final IWeiboShareAPI api) {
        boolean isInstalledWeibo = api.checkEnvironment(true);
        if (!isInstalledWeibo) {
            return;
        }
        G.showPd(context);
        TDUtils.execute(new Runnable() {

            public void run() {
                try {
                    ll_bg.setDrawingCacheEnabled(true);
                    shareBm = Bitmap.createBitmap(ll_bg.getDrawingCache());
                    ll_bg.setDrawingCacheEnabled(false);
                    WeiboMultiMessage weiboMultiMessage = new WeiboMultiMessage();

                    ImageObject imageObject = new ImageObject();
                    imageObject.setImageObject(shareBm);
                    weiboMultiMessage.imageObject = imageObject;
                    SendMultiMessageToWeiboRequest req = new SendMultiMessageToWeiboRequest();
                    // The current time in milliseconds serves as a unique transaction id for the
                    // request.
                    req.transaction = String.valueOf(System.currentTimeMillis());
                    req.multiMessage = weiboMultiMessage;
                    api.sendRequest(NewPublishNoteActivity.this, req);
                } catch (Exception e) {
                    G.look("e" + e);
                } finally {
                    G.dismissPd();
                }

            }
        });

    }

    //分享到微信
    final void shareToWx(final IWXAPI api, final int shareType) {
        if (!NetAide.isNetworkAvailable(context))
            return;
        G.showPd(context);
        TDUtils.execute(new Runnable() {

            public void run() {
                try {
                    ll_bg.setDrawingCacheEnabled(true);
                    Bitmap bmp = Bitmap.createBitmap(ll_bg.getDrawingCache());//获取bitmap
                    ll_bg.setDrawingCacheEnabled(false);
                    WXImageObject imageObject = new WXImageObject(bmp);
                    WXMediaMessage msg = new WXMediaMessage();
                    msg.mediaObject = imageObject;
                    // The thumbnail is scaled from bmp before bmp is recycled; scaling after
                    // recycle would read a recycled bitmap.
                    Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
                    msg.setThumbImage(thumbBmp);
                    bmp.recycle();
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = String.valueOf(System.currentTimeMillis());
                    req.message = msg;
                    req.scene = shareType;
                    // If WeChat is not installed, the request is built but not sent, and a prompt
                    // to install the app is shown.
                    if (api.isWXAppInstalled()) {
                        api.sendReq(req);
                    } else {
                        G.toast(context, "请安装微信");
                    }
                } catch (Exception e) {
                    G.look("微信分享error=" + e);
                    G.toast(context, "出现错误,请重试");
                } finally {
                    G.dismissPd();
                }
            }
        });
    }

    /**
     * A new share dialog is built on every tap, so the card always shows the current comment, year
     * and wine data.
     */
    private void showShareContentDialog() {
        getCommonDialog(R.layout.dialog_publish_share).show();
    }

    /**
     * 提交笔记
     */
    final void submitNote(final String enc_keys, final String requestUrl) {
        if (!NetAide.isNetworkAvailable(context))
            return;

        if (!isPub)
            G.showPd(context);

        TDUtils.execute(new NewPublishNoteActivity$21(this, requestUrl, enc_keys));
    }

    /**
     * Toggles one aroma in the working list tmpslist and repaints its cell. Seven picks never
     * coexist: with six chosen, A..F, picking G turns A black, removes it and appends G, leaving
     * B..G.
     */
    @Override
    public void checkSmell(TextView v, final PMap smellPMap) {

        if (tmpslist.contains(smellPMap)) {
            v.setTextColor(Color.BLACK);
            tmpslist.remove(smellPMap);
            v.setCompoundDrawablesWithIntrinsicBounds(0,
                    AutoFindId.getDrawableId(smellPMap.getValue()), 0, 0);

        } else {
            // The cell is stored on the PMap so that, if the aroma is later pushed out or the
            // choice is discarded, it can be painted black again.
            smellPMap.setTv(v);
            v.setTextColor(RUtils.getColor(context, R.color.red));
            Bitmap bm = BitmapFactory.decodeResource(getResources(),
                    AutoFindId.getDrawableId(smellPMap.getValue()));
            v.setCompoundDrawablesWithIntrinsicBounds(null, MImageUtils.changeDrawableColor(context, bm, Color.RED), null, null);
            if (tmpslist.size() == 6) {//回去删除第一个叫----删除第一个
                final PMap removeSmell = tmpslist.get(0);
                removeSmell.getTv().setTextColor(Color.BLACK);
                removeSmell.getTv().setCompoundDrawablesWithIntrinsicBounds(0,
                        AutoFindId.getDrawableId(removeSmell.getValue()), 0, 0);
                tmpslist.remove(0);
            }
            tmpslist.add(smellPMap);
        }
    }

    /**
     * Handles clicks by view id. Recording opens RecordTasteActivity with request code 1, and its
     * result arrives in onActivityResult. Playback plays a cached copy if one exists, otherwise
     * downloads to the same path first; for recordtime seconds the play button is disabled and
     * replaced by the avatar.
     */
    public void doClick(View v) {
        switch (v.getId()) {
            case R.id.iv_record://录制专业版本
                Intent intent = new Intent(context, RecordTasteActivity.class)
                        .putExtra("from", 2);
                startActivityForResult(intent, 1);
                break;
            case R.id.iv_play://播放录音
                String url = recording;
                // The cache path comes from the URL, so the same recording maps to the same file
                // and is downloaded only once.
                String path = C.DIR_PATH + G.urlToFileName(url);
                File f = new File(path);
                if (f.exists()) {
                    splayer = new SoundPlayer(f.getPath());
                    splayer.startPlay();
                    iv_play.setEnabled(false);
                    iv_play.postDelayed(new Runnable() {//防止重复播放

                        @Override
                        public void run() {
                            iv_play.setEnabled(true);
                        }
                    }, recordtime * 1000);
                    NetAide.setAsyncImage(head_round, UserInfoSaver.getHeadIcon());
                    iv_play.setVisibility(View.INVISIBLE);
                    head_round.setVisibility(View.VISIBLE);
                    head_round.postDelayed(new Runnable() {//防止重复播放

                        @Override
                        public void run() {
                            iv_play.setVisibility(View.VISIBLE);
                            head_round.setVisibility(View.GONE);
                        }
                    }, recordtime * 1000);
                    playAnimation(pbcircle, recordtime);
                } else {
                    // Progress stays visible until the download ends, and onSuccess and onFailure
                    // both dismiss it.
                    G.showPd(context);
                    HttpUtils http = new HttpUtils();
                    http.download(url, path, new RequestCallBack<File>() {

                        @Override
                        public void onSuccess(ResponseInfo<File> responseInfo) {
                            G.dismissPd();
                            File result = responseInfo.result;
                            if (result == null || !result.exists()) {
                                G.toast(context, "文件不存在");
                                return;
                            }
                            splayer = new SoundPlayer(result.getPath());
                            splayer.startPlay();
                            NetAide.setAsyncImage(head_round, UserInfoSaver.getHeadIcon());
                            iv_play.setVisibility(View.INVISIBLE);
                            head_round.setVisibility(View.VISIBLE);
                            head_round.postDelayed(new Runnable() {//防止重复播放

                                @Override
                                public void run() {
                                    iv_play.setVisibility(View.VISIBLE);
                                    head_round.setVisibility(View.GONE);
                                }
                            }, recordtime * 1000);
                            playAnimation(pbcircle, recordtime);
                        }

                        @Override
                        public void onFailure(HttpException e, String msg) {
                            G.dismissPd();
                            G.toast(context, "播放本地录音文件失败");
                        }

                    });
                }
                break;
            case R.id.taste1:
                this.tasteDialog.show();
                break;
            case R.id.ll_smell:
                // Cancels unconfirmed dialog edits. Aromas picked in tmpslist but not in slist are
                // painted black, and tmpslist is reset to a copy of slist before the dialog shows.
                for (PMap smell : tmpslist) {
                    if (!slist.contains(smell)) {
                        //取消选中
                        smell.getTv().setTextColor(Color.BLACK);
                        smell.getTv().setCompoundDrawablesWithIntrinsicBounds(0,
                                AutoFindId.getDrawableId(smell.getValue()), 0, 0);
                    }
                }
                tmpslist = new ArrayList<PMap>(slist);
                this.smellDialog.show();
                break;
            case R.id.tv_color:
                // colorDialog exists only after the colour list has been loaded; until then a
                // request-failure toast is shown.
                if (colorDialog != null)
                    colorDialog.show();
                else
                    G.toast(context, getString(R.string.str_request_fail));
                break;
            case R.id.iv_toshare:
                showShareContentDialog();
                break;
            case R.id.tv_qiehuan:
                // The label text decides the direction: while it names the professional mode, the
                // section is shown and the label flips; otherwise the section is hidden.
                if (!G.isEmpty(tv_qiehuan) && tv_qiehuan.getText().toString().indexOf("专业") != -1) {
                    ll_zhuanye.setVisibility(View.VISIBLE);
                    ((TextView) v).setText("切换到普通版");
                } else {
                    ((TextView) v).setText("切换到专业版");
                    ll_zhuanye.setVisibility(View.GONE);
                }
                break;
            case R.id.ll_year:
                final List<String> data = new ArrayList<String>();
                data.add("N.shenqingrenzheng.");
                // Date.getYear counts from 1900, hence the +1900. For a current year Y the list
                // holds the no-year entry and then Y down to 1970, which is Y − 1968 entries in
                // all.
                int year = new Date().getYear() + 1900;

                Log.d("NewPublishNoteActivity", "year:" + year);
                int i;
                for (i = year; i >= 1970; i--) {
                    data.add(String.valueOf(i));
                }
                MDialogUtils.showChooseDialog(context, data.toArray(new String[]{}), new MDialogUtils.ChooseDialogCallBack() {
                    @Override
                    public void choosed(String item) {
                        // Index 0 is the no-year entry, so curYear is cleared while the label
                        // still shows that entry's text.
                        int position = data.indexOf(item);
                        if (0 == position) {
                            curYear = "";
                        } else {
                            curYear = data.get(position);
                        }
                        tv_year.setText(data.get(position));
                    }
                });
                break;
            case R.id.iv_recognition2Goods:
                startActivity(new Intent(context, WineDetailsActivity.class)
                        .putExtra("pid", resultInfoBean.md5wid)
                        .putExtra("scanner", true)
                        .putExtra("wname", resultInfoBean.winename)
                        .putExtra("wename", resultInfoBean.wename));
                break;
        }
    }

    /**
     * Builds the full-screen share dialog. It binds the two copies of the card (body and top) into
     * fields and fills them from the comment box, resultInfoBean and tv_year, then wires the five
     * share channels. The image source is filterImageUrl first, then the remote "imageName" when
     * there is no upload, and otherwise the local upload.
     */
    public Dialog getCommonDialog(int layoutId) {

        final Dialog dialog = new Dialog(context, R.style.myDialog);
        dialog.setContentView(layoutId);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialog.setCanceledOnTouchOutside(true);

        //底部的弹出框
        iv_winedialog = (ImageView) dialog.findViewById(R.id.iv_winedialog);
        iv_topwinedialog = (ImageView) dialog.findViewById(R.id.iv_topwinedialog);
        ll_bgsharecard = (LinearLayout) dialog.findViewById(R.id.ll_bgsharecard);
        if (!G.isEmpty(filterImageUrl)) {
            NetAide.setAsyncImage(iv_topwinedialog, "file://" + filterImageUrl);
            NetAide.setAsyncImage(iv_winedialog, "file://" + filterImageUrl);
        } else {
            if (G.isEmpty(getEString("uploadFileName"))) {
                NetAide.setAsyncImage(iv_topwinedialog, getEString("imageName"));
                NetAide.setAsyncImage(iv_winedialog, getEString("imageName"));
            } else {
                NetAide.setAsyncImage(iv_topwinedialog, "file://" + getEString("uploadFileName"));
                NetAide.setAsyncImage(iv_winedialog, "file://" + getEString("uploadFileName"));
            }
        }
        ll_sf1 = (LinearLayout) dialog.findViewById(R.id.ll_share_channel1);
        ll_sf2 = (LinearLayout) dialog.findViewById(R.id.ll_share_channel2);
        ll_sf3 = (LinearLayout) dialog.findViewById(R.id.ll_share_channel3);
        ll_sf4 = (LinearLayout) dialog.findViewById(R.id.ll_share_channel4);
        ll_sf5 = (LinearLayout) dialog.findViewById(R.id.ll_share_channel5);
        tv_topwinename = (TextView) dialog.findViewById(R.id.tv_topwinename);
        tv_topename = (TextView) dialog.findViewById(R.id.tv_topename);
        tv_topcountry_area = (TextView) dialog.findViewById(R.id.tv_topcountry_area);
        tv_topsharerating = (TextView) dialog.findViewById(R.id.tv_topsharerating);
        tv_topshareprice = (TextView) dialog.findViewById(R.id.tv_topshareprice);
        tv_topshareyear = (TextView) dialog.findViewById(R.id.tv_topshareyear);
        app_topshareratingbar = (RatingBar) dialog.findViewById(R.id.app_topshareratingbar);
        ll_bg = (LinearLayout) dialog.findViewById(R.id.ll_bg);
        ll_top = (LinearLayout) dialog.findViewById(R.id.ll_top);
        iv_qrcode = (ImageView) dialog.findViewById(R.id.iv_qrcode);
        tv_appname = (TextView) dialog.findViewById(R.id.tv_appname);
        ll_content = (LinearLayout) dialog.findViewById(R.id.ll_content);
        ll_share = (LinearLayout) dialog.findViewById(R.id.ll_share);
        ll_headbg = (LinearLayout) dialog.findViewById(R.id.ll_headbg);
        app_shareratingbar = (RatingBar) dialog.findViewById(R.id.app_shareratingbar);
        tv_sharerating = (TextView) dialog.findViewById(R.id.tv_sharerating);
        tv_shareprice = (TextView) dialog.findViewById(R.id.tv_shareprice);
        tv_shareyear = (TextView) dialog.findViewById(R.id.tv_shareyear);
        tv_name = (TextView) dialog.findViewById(R.id.tv_name);
        tv_ename = (TextView) dialog.findViewById(R.id.tv_ename);
        tv_country = (TextView) dialog.findViewById(R.id.tv_country);
        tv_country = (TextView) dialog.findViewById(R.id.tv_country);
        tv_pingjiancontent = (TextView) dialog.findViewById(R.id.tv_pingjiancontent);
        iv_head = (RoundImageView) dialog.findViewById(R.id.iv_head);

        tv_toppingjiancontent = (TextView) dialog.findViewById(R.id.tv_toppingjiancontent);
        iv_tophead = (RoundImageView) dialog.findViewById(R.id.iv_tophead);
        ll_topheadbg = (LinearLayout) dialog.findViewById(R.id.ll_topheadbg);

        iv_h12 = (ImageView) dialog.findViewById(R.id.iv_share_logo_h);
        iv_sb28 = (ImageView) dialog.findViewById(R.id.iv_share_badge);

        //评论内容是否存在；存在则显示出来，不存在，则不显示
        if (!G.isEmpty(et)) {
            tv_pingjiancontent.setText(et.getText().toString() + "\n\n" + DUtils.getCurrentEnglishDate() + " " + UserInfoSaver.getNickName());
            NetAide.setAsyncImage(iv_head, UserInfoSaver.getHeadIcon());
            tv_pingjiancontent.setVisibility(View.VISIBLE);
            ll_headbg.setVisibility(View.VISIBLE);

            tv_toppingjiancontent.setText(et.getText().toString() + "\n\n" + DUtils.getCurrentEnglishDate() + " " + UserInfoSaver.getNickName());
            NetAide.setAsyncImage(iv_tophead, UserInfoSaver.getHeadIcon());
            tv_toppingjiancontent.setVisibility(View.VISIBLE);
            ll_topheadbg.setVisibility(View.VISIBLE);
        } else {
            tv_pingjiancontent.setVisibility(View.GONE);
            ll_headbg.setVisibility(View.GONE);

            tv_toppingjiancontent.setVisibility(View.GONE);
            ll_topheadbg.setVisibility(View.GONE);
        }


        if (resultInfoBean != null) {

            //设置酒名
            if (!G.isEmpty(resultInfoBean.winename)) {
                tv_name.setText(resultInfoBean.winename);
                tv_topwinename.setText(resultInfoBean.winename);
                if (!G.isEmpty(resultInfoBean.wename)) {
                    tv_ename.setText(resultInfoBean.wename);
                    tv_topename.setText(resultInfoBean.wename);
                } else {
                    tv_ename.setVisibility(View.GONE);
                    tv_topename.setVisibility(View.GONE);
                }
                tv_country.setText(resultInfoBean.country + "·" + resultInfoBean.carea_name + "·" + resultInfoBean.wineryname);
                PictureSelector.setCountryFlag(tv_country, resultInfoBean.country, false);
                tv_topcountry_area.setText(resultInfoBean.country + "·" + resultInfoBean.carea_name + "·" + resultInfoBean.wineryname);
                PictureSelector.setCountryFlag(tv_topcountry_area, resultInfoBean.country, false);
            } else {
                if (!G.isEmpty(resultInfoBean.wename)) {
                    tv_name.setText(resultInfoBean.wename);
                    tv_topwinename.setText(resultInfoBean.wename);
                } else {
                    tv_name.setVisibility(View.GONE);
                    tv_topwinename.setVisibility(View.GONE);
                }
                tv_ename.setText(resultInfoBean.country + "·" + resultInfoBean.carea_name + "·" + resultInfoBean.wineryname);
                PictureSelector.setCountryFlag(tv_ename, resultInfoBean.country, false);
                tv_topename.setText(resultInfoBean.country + "·" + resultInfoBean.carea_name + "·" + resultInfoBean.wineryname);
                PictureSelector.setCountryFlag(tv_topename, resultInfoBean.country, false);
                tv_country.setVisibility(View.GONE);
                tv_topcountry_area.setVisibility(View.GONE);
            }
            //设置评分
            if (!G.isEmpty(resultInfoBean.wcid)) {
                // wcid is parsed as a float, shown with one decimal and a trailing apostrophe, and
                // halved for the stars, so "9.2" gives a rating of 4.6.
                tv_sharerating.setText(G.floatParseOnePoint(Float.valueOf(Float.parseFloat(resultInfoBean.wcid))) + "'");
                app_shareratingbar.setRating((Float.parseFloat(resultInfoBean.wcid) / 2));
            }
            //设置价格

            boolean hasPrice = true;
            // A plain non-zero price is shown with the yuan sign, and a range containing "-" is
            // shown as it is. An empty price or "0" hides the price, and hasPrice becomes false.
            if (!G.isEmpty(resultInfoBean.price) && (resultInfoBean.price.indexOf("-") == -1) && Float.valueOf(resultInfoBean.price) != 0) {
                tv_shareprice.setText("￥" + resultInfoBean.price);
            } else {
                if (!G.isEmpty(resultInfoBean.price) && (resultInfoBean.price.indexOf("-") != -1)) {
                    tv_shareprice.setText("￥" + resultInfoBean.price);
                } else {
                    tv_shareprice.setVisibility(View.GONE);
                    hasPrice = false;
                }
            }
            // The year shows only when a price shows. If tv_year still reads the placeholder or is
            // empty, a fixed no-year text is used; otherwise the chosen year appears in brackets.
            tv_shareyear.setVisibility(View.GONE);
            if (!G.isEmpty(tv_year)) {
                if (("选择年份").equals(tv_year.getText().toString().trim())) {
                    if (hasPrice) {
                        tv_shareyear.setText("( N.shenqingrenzheng)");
                        tv_shareyear.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (hasPrice) {
                        tv_shareyear.setText("(" + tv_year.getText().toString() + ")");
                        tv_shareyear.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                if (hasPrice) {
                    tv_shareyear.setText("( N.shenqingrenzheng)");
                    tv_shareyear.setVisibility(View.VISIBLE);
                }
            }


            // Repeats the rating, price and year rules for the top copy of the card, using its own
            // price flag.
            if (!G.isEmpty(resultInfoBean.wcid)) {
                tv_topsharerating.setText(G.floatParseOnePoint(Float.valueOf(Float.parseFloat(resultInfoBean.wcid))) + "'");
                app_topshareratingbar.setRating((Float.parseFloat(resultInfoBean.wcid) / 2));
            }
            //设置价格

            boolean hasPricetop = true;
            if (!G.isEmpty(resultInfoBean.price) && (resultInfoBean.price.indexOf("-") == -1) && Float.valueOf(resultInfoBean.price) != 0) {
                tv_topshareprice.setText("￥" + resultInfoBean.price);
            } else {
                if (!G.isEmpty(resultInfoBean.price) && (resultInfoBean.price.indexOf("-") != -1)) {
                    tv_topshareprice.setText("￥" + resultInfoBean.price);
                } else {
                    tv_topshareprice.setVisibility(View.GONE);
                    hasPricetop = false;
                }
            }
            tv_topshareyear.setVisibility(View.GONE);
            if (!G.isEmpty(tv_year)) {
                if (("选择年份").equals(tv_year.getText().toString().trim())) {
                    if (hasPricetop) {
                        tv_topshareyear.setText("( N.shenqingrenzheng)");
                        tv_topshareyear.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (hasPricetop) {
                        tv_topshareyear.setText("(" + tv_year.getText().toString() + ")");
                        tv_topshareyear.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                if (hasPricetop) {
                    tv_topshareyear.setText("( N.shenqingrenzheng)");
                    tv_topshareyear.setVisibility(View.VISIBLE);
                }
            }
        }

        // The fade-in animation must be loaded into an before contentAnimation attaches its
        // listener to it.
        an = AnimationUtils.loadAnimation(context, R.anim.alpha_in);
        ll_top.startAnimation(contentAnimation());


        // Channel 1 shares to QQ, channel 2 to Weibo, channels 3 and 4 to the WeChat timeline and
        // chat, and channel 5 runs publishWeibo.
        ll_sf1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share2QQ(mTencent);
            }
        });
        ll_sf2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share2Weibo(mWeibo);
            }
        });
        ll_sf3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToWx(api, SendMessageToWX.Req.WXSceneTimeline);
            }
        });
        ll_sf4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToWx(api, SendMessageToWX.Req.WXSceneSession);
            }
        });
        ll_sf5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                publishWeibo();
            }
        });
        return dialog;
    }


    /**
     * Returns the working selection tmpslist, not the confirmed slist, so the pager shows picks
     * made during the current dialog session.
     */
    @Override
    public List<PMap> getSlist() {
        return tmpslist;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The new recording is taken only when the result code is RESULT_CANCELED and an Intent
        // came back; this also makes the play area visible.
        if (resultCode == RESULT_CANCELED && data != null) {
            recording = data.getStringExtra("audioURL");
            recordtime = data.getIntExtra("recordtime", 0);
            fl_play.setVisibility(View.VISIBLE);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_publishnote);
        // Keeps the keyboard hidden at start and lets the window resize when it opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);//防止启动时输入法自动弹出
        initShare();
        initViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem item = menu.add("提交");

        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        item.setOnMenuItemClickListener(new OnMenuItemClickListener() {

            public boolean onMenuItemClick(MenuItem arg0) {
                // With no uploaded file, uploadName is cleared, so the submission carries no
                // upload name.
                if (getEString("uploadFileName").equals("")) {
                    uploadName = "";
                }
                // Then the publish handler ($8) checks the rating and sends the note.
                return new NewPublishNoteActivity$8(NewPublishNoteActivity.this).onMenuItemClick(arg0);
            }
        });
        return true;
    }


    @Override
    protected void onDestroy() {
        // Playback is stopped, and receiver is unregistered to balance its registration in
        // initViews.
        if (splayer != null)
            splayer.stopPlay();
        unregisterFinishReceiver();
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Playback stops whenever the screen leaves the foreground.
        if (splayer != null) {
            splayer.stopPlay();
        }
        super.onPause();
    }

    @Override
    public void onResponse(BaseResponse arg0) {
        switch (arg0.errCode) {
            case WBConstants.ErrorCode.ERR_OK:
                G.toast(context, "微博分享成功");
                CommonService.share2getExp();
                break;
            case WBConstants.ErrorCode.ERR_CANCEL:
                G.look("微博分享取消");
                break;
            case WBConstants.ErrorCode.ERR_FAIL:
                G.look("微博分享失败:" + arg0.errMsg);
                break;
        }
    }


    /**
     * Highlights in red the option whose key equals tv's text and paints every other option that
     * has a cell black. Options without a cell are skipped.
     */
    protected void setSingleChoose(List<PMap> nowlist, TextView tv) {
        for (PMap smell : nowlist) {
            if (!smell.getKey().equals(tv.getText().toString())) {
                if (smell.getTv() != null) {
                    smell.getTv().setTextColor(Color.BLACK);
                    smell.getTv().setCompoundDrawablesWithIntrinsicBounds(0,
                            AutoFindId.getDrawableId(smell.getValue()
                                    .toLowerCase(Locale.CHINA)), 0, 0);
                }
            } else {
                if (smell.getTv() != null) {
                    smell.getTv().setTextColor(Color.RED);
                    Bitmap bm = BitmapFactory.decodeResource(getResources(),
                            AutoFindId.getDrawableId(smell.getValue()
                                    .toLowerCase(Locale.CHINA)));
                    smell.getTv().setCompoundDrawablesWithIntrinsicBounds(
                            null,
                            MImageUtils.changeDrawableColor(context, bm,
                                    Color.RED), null, null);
                }
            }
        }
    }

    /**
     * Fills the form from a loaded note: it shows the professional section and restores the
     * recording if there is one. The rating is the intent's "score" when "scan" is set, otherwise
     * details.score; either is halved, so "7" gives 3.5. details and resultInfoBean must be
     * non-null.
     */
    protected void setUpInfo() {
        ll_zhuanye.setVisibility(View.VISIBLE);
        if (!G.isEmpty(details.recording)) {
            recording = details.recording;
            recordtime = details.recordtime;
            fl_play.setVisibility(View.VISIBLE);
        } else {
            fl_play.setVisibility(View.INVISIBLE);
        }

        ratingbar.setRating(getIntent().getBooleanExtra("scan", false) ? getIntent().getFloatExtra("score", 0) / 2 : (Float.parseFloat(details.score) / 2));
        //设置分数
        if (!G.isEmpty(resultInfoBean.wyear))
            tv_year.setText(resultInfoBean.wyear);
        if (!G.isEmpty(details.content))
            et
                    .setText(details.content);
    }

}
