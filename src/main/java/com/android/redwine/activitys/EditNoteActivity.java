/*
 * Lets the user write or edit a tasting note for one wine: colour, up to six aromas, five taste
 * slots, a text, a vintage year, a star score and friends to @-mention, and then post it and offer
 * to share it. onCreate sets up the share callbacks, then the views; initViews builds the aroma
 * and taste dialogs from local data and either loads the category data (new note) or loads it
 * together with the earlier note (rated wine). Background requests hand results to the main thread
 * through handler messages 0, 1 and 2 or handler.post. Chosen items live in shared fields
 * (choosedColor, slist/tmpslist, tlist, others, curYear) that getCheckedIds, getUids and submit
 * read back into one request; after a share or a refusal to share, end() closes the screen with
 * RESULT_OK.
 */
package com.android.redwine.activitys;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MenuItem.OnMenuItemClickListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RatingBar.OnRatingBarChangeListener;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.adapter.SmellPagerAdapter;
import com.android.redwine.adapter.SmellPagerAdapter.SmellInterface;
import com.android.redwine.beans.ColorInfoBean;
import com.android.redwine.beans.ExamineInfoBean;
import com.android.redwine.beans.NoteDetailsInfoBean;
import com.android.redwine.beans.OtherUserInfoBean;
import com.android.redwine.beans.PMap;
import com.android.redwine.beans.SmellInfoBean;
import com.android.redwine.beans.WineInfoBean;
import com.android.redwine.constans.ShareHelper;
import com.android.redwine.constans.ShareHelper.OnQQShareListner;
import com.android.redwine.constans.ShareHelper.OnQQZoneShareListener;
import com.android.redwine.constans.ShareHelper.OnWXShareListner;
import com.android.redwine.constans.ShareHelper.OnWeiBoShareListner;
import com.android.redwine.constans.ShareHelper.OnYXShareListener;
import com.android.redwine.services.CommonService;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.DensityUtil;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.MHtmlUtils;
import com.android.redwine.utils.MImageUtils;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.NetAide.NetExceptionManager;
import com.android.redwine.utils.PullParserHelper;
import com.android.redwine.utils.RUtils;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.TUtils;
import com.android.redwine.utils.ThreeDes;
import com.android.redwine.utils.UserInfoSaver;
import com.android.redwine.utils.newutils.MDialogUtils;
import com.android.redwine.utils.newutils.MDialogUtils.ChooseDialogCallBack;
import com.lidroid.xutils.bitmap.core.BitmapDecoder;
import com.lidroid.xutils.bitmap.core.BitmapSize;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.pelsalix.rouge.activity.wxapi.WXEntryActivity;

import im.yixin.sdk.api.IYXAPI;
import im.yixin.sdk.api.SendMessageToYX;
import im.yixin.sdk.api.YXMessage;
import im.yixin.sdk.api.YXWebPageMessageData;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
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

/**
 * 编辑笔记
 */
public class EditNoteActivity extends SmellInterface {
    /**
     * Decor view of the taste dialog; dealTaste looks up the per-item text views inside it, so
     * initTasteDialog must set it first.
     */
    private View totalV;
    /**
     * Confirmed aroma choices, at most six; getCheckedIds reads it, and its order decides which
     * smell0..smell5 slot each item is drawn in.
     */
    List<PMap> slist = new ArrayList<PMap>();
    /**
     * Working aroma choices while the aroma dialog is open; checkSmell edits it, and it only
     * becomes slist when the dialog's button is pressed.
     */
    List<PMap> tmpslist = new ArrayList<PMap>();
    // 观色，点击
    @FindId(2131298387)
    TextView tv_color;
    // 观色，选择的颜色
    ColorInfoBean choosedColor;

    /**
     * Five taste slots, one per taste group, indexed in the same order as the keys of
     * tasteInfoMap; initTasteDialog fills it with empty PMap entries that stand for "nothing
     * chosen".
     */
    List<PMap> tlist = new ArrayList<PMap>();
    @FindId(2131298923)
    TextView tv_year;
    @FindId(2131298649)
    TextView tv_num;
    @FindId(2131297955)
    RatingBar ratingbar;
    @FindId(2131296698)
    EditText et;
    @FindId(2131297432)
    private LinearLayout ll_friends;
    @FindId(2131297124)
    private ImageView iv_headicon;
    @FindId(2131298883)
    private TextView tv_wc;// 限制的字数

    /**
     * The "data" object of the category request; getCheckedIds looks up asid values in its "smell"
     * and "taste" arrays, so it stays null and adds nothing until a load succeeds.
     */
    JSONObject data;
    Dialog colorDialog;
    Dialog smellDialog;
    Dialog tasteDialog;
    TextView choosedSmell;

    WineInfoBean wineBean;
    ShareHelper sHelper;

    // 专门用来初始化颜色的
    List<ColorInfoBean> colors;
    /**
     * Aroma group name to its items, read by PullParserHelper; its key order gives the order of
     * the tabs.
     */
    Map<String, List<PMap>> smellData;
    /**
     * Maps a parent_id from the server to the group name used as a key in smellData and
     * tasteInfoMap.
     */
    public Map<String, String> smellParentMap;
    /**
     * Taste group name to its items; the first five key positions line up with tlist and the
     * taste0..taste4 views.
     */
    Map<String, List<PMap>> tasteInfoMap;
    TextView tasteTv;
    /**
     * The earlier note returned by getData; setUpInfo reads text, year and score from it.
     */
    NoteDetailsInfoBean details;
    /**
     * Friends chosen for @-mention, as returned by the chooser; null until the first choice.
     */
    List<OtherUserInfoBean> others;
    /**
     * Submit menu item; it starts disabled and is enabled by any change of the star rating.
     */
    MenuItem commitMenuItem;
    /**
     * Note text as it was sent, written by submit so the success broadcast can carry it.
     */
    String content;

    private void initViews() {
        AutoFindId.findId(context); // 自动findId
        setSupportActionBar((Toolbar) findViewById(2131298262));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(2131232603);
        // The parent map must exist before any restore code looks up parent_id values.
        initSmellParentMap();
        wineBean = (WineInfoBean) getIntent().getSerializableExtra("wineinfo");
        // ratingBar的高度取星星图片的高度
        Drawable drawable = RUtils.getDrawable(context, 2131233461);
        // Sets the bar's height to the height of the star image so the bar is not taller than one
        // row of stars.
        ratingbar.getLayoutParams().height = drawable.getIntrinsicHeight();

        ratingbar.setOnRatingBarChangeListener(new OnRatingBarChangeListener() {

            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // The bar shows stars, the number shows twice the stars: 3.5 stars display as
                // "7.0", a score out of ten.
                tv_num.setText(rating * 2 + "");
                // Fires for programmatic changes too, so restoring an earlier score in setUpInfo
                // also enables submitting.
                commitMenuItem.setEnabled(true);
            }
        });
        NetAide.setAsyncImage(iv_headicon, UserInfoSaver.getHeadIcon());
        G.setEtWordCount(et, tv_wc, 140);// 总字数
        // Both dialogs are built from local data here, before any network load, because the
        // restore steps in getData paint into them and into tlist.
        initSmellDialog();
        initTasteDialog();
        setUpAtFriends();
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable arg0) {
                // Clearing the text also drops every @-mention and rebuilds the row, since
                // start2Choose refuses mentions while the text is empty.
                if (arg0.toString().length() == 0) {
                    if (!G.isListNullOrEmpty(others)) {
                        others.clear();
                    }
                    setUpAtFriends();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        // For a wine already rated, the view is hidden until handler message 0 shows it again,
        // after getData has restored the earlier note, or until getData fails.
        if (wineBean.hasTaste()) { // 已经品鉴过,需要回写之前的内容
            // This branch reloads categories and the earlier note together; the else branch only
            // loads categories for a fresh note.
            findViewById(2131298203).setVisibility(View.GONE);
            getData();
        } else
            getColors();
    }

    /**
     * 设置@好友
     */
    final void setUpAtFriends() {
        // 都需要重新加载
        ll_friends.removeAllViews();
        // Rebuilds the @-friend area as rows of five avatar slots, with an add button in the first
        // free slot after the last friend; pressing it opens the friend chooser.
        final int perline = 5; // 每行5个
        // With friends: rows = size / 5 + 1, so 4 friends give one row (add button in slot 4) and
        // 5 friends give two rows (second row holds only the add button in slot 0).
        if (!G.isListNullOrEmpty(others)) {
            // 设置布局
            final int fLinesCount = others.size() / perline + 1;
            for (int i = 0; i < fLinesCount; i++) {
                View v = LayoutInflater.from(context).inflate(2131427867, null);
                // j runs over the friend indexes of row i; j - i * perline turns it into the slot
                // name iv0..iv4 inside the inflated row.
                for (int j = i * perline; j < i * perline + perline; j++) {
                    // The first index past the list gets the add button, and the loop stops so
                    // later slots keep their layout defaults.
                    if (j >= others.size()) {
                        ImageView ivOther = (ImageView) v.findViewById(AutoFindId.getViewId("iv" + (j - i
                                * perline)));
                        ivOther.setImageResource(2131230846);
                        ivOther.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View arg0) {
                                // 跳转到人员选择
                                start2Choose();
                            }
                        });
                        break;
                    }
                    NetAide.setAsyncImage((ImageView) v.findViewById(AutoFindId.getViewId("iv" + (j - i
                            * perline))), others.get(j).getAvatar_image());
                }

                // 向根布局添加
                ll_friends.addView(v);
            }
        } else {
            // No friends yet: a single row whose first slot is the add button.
            View v = LayoutInflater.from(context).inflate(2131427867, null);
            ImageView ivOther = (ImageView) v.findViewById(AutoFindId.getViewId("iv" + 0));
            ivOther.setImageResource(2131230846);
            ivOther.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // 跳转到人员选择
                    start2Choose();
                }
            });
            // 向根布局添加
            ll_friends.addView(v);
        }
    }

    /**
     * Loads the colour, aroma and taste categories for a wine with no earlier note; on failure it
     * only prints the stack trace, so colorDialog stays null and the colour click shows a toast
     * instead.
     */
    private void getColors() {
        if (!NetAide.isNetworkAvailable(context))
            return;
        TDUtils.execute(new Runnable() {

            @Override
            public void run() {
                try {
                    // The wine id comes from the intent extras via getEString.
                    HttpArgs p = new HttpArgs("Wine", "searchCategoryUser");
                    p.put("wid", getEString("wid"));
                    // The whole "data" object is kept in the field, not just the colours, because
                    // getCheckedIds later needs its "smell" and "taste" parts.
                    data = new JSONObject(NetAide.getJSONByPara(p)).getJSONObject("data");
                    JSONArray ja = data.getJSONArray("color");
                    colors = new ArrayList<ColorInfoBean>();
                    for (int i = 0; i < ja.length(); i++) {
                        colors.add(MJsonUtils.getJsonBean(ColorInfoBean.class, ja.getJSONObject(i)));
                    }
                    // Message 0 builds the colour dialog on the main thread, which is why the
                    // dialog is not built here.
                    handler.sendEmptyMessage(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds the bottom colour dialog with one tile per entry in colors; colors must already be
     * loaded, which is why only handler message 0 calls it.
     */
    final void initColorDialog() {
        colorDialog = G.getCommonBottomDialog(context, 2131427785);
        View v = colorDialog.getWindow().getDecorView();
        final ColorViewHolder h = new ColorViewHolder(v);
        // Each tile is one fifth of the screen width, so five colours fill a row.
        int w = DensityUtil.getWidthInPx(context) / 5;
        for (final ColorInfoBean bean : colors) {
            TextView tv = new TextView(context);
            tv.setLayoutParams(new LinearLayout.LayoutParams(w, LinearLayout.LayoutParams.WRAP_CONTENT));
            tv.setCompoundDrawablePadding(DensityUtil.dip2px(context, 3));
            tv.setText(bean.cate_name);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tv.setTextColor(Color.BLACK);
            // The icon is found by name in two steps: the colour's cate_name names a string
            // resource whose text is a drawable name.
            final int id = AutoFindId.getDrawableId(getString(AutoFindId.getStringId(bean.cate_name)));
            tv.setCompoundDrawablesWithIntrinsicBounds(0, id, 0, 0);
            tv.setGravity(Gravity.CENTER);
            // Picking a tile shows the colour and its icon on the main screen and stores the bean,
            // whose asid getCheckedIds sends first.
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    tv_color.setText(bean.cate_name);
                    tv_color.setCompoundDrawablesWithIntrinsicBounds(id, 0, 0, 0);
                    choosedColor = bean;
                    colorDialog.dismiss();
                }
            });
            h.ll_color.addView(tv);
        }
        colorDialog.findViewById(2131296370).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                colorDialog.dismiss();
            }
        });
    }

    /**
     * Builds the aroma dialog: a row of group tabs, a pager of items for the selected group and
     * page dots under it; the first group is selected at start.
     */
    private void initSmellDialog() {
        // 初始化视图；
        smellDialog = G.getCommonBottomDialog(context, 2131427786);
        final ViewHolder h = new ViewHolder(smellDialog.getWindow().getDecorView());
        // The aroma groups come from local data, so the dialog works before any network answer.
        smellData = PullParserHelper.getSmellInfos(context);
        Set<String> key = smellData.keySet();
        // Clears the tab row so only tabs for the groups in smellData remain.
        h.ll_big.removeAllViews();
        int index = 0;
        for (final String s : key) {
            // 做布局
            final TextView tv = new TextView(context);
            LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            ll.leftMargin = DensityUtil.dip2px(context, 8);
            ll.rightMargin = DensityUtil.dip2px(context, 8);
            tv.setLayoutParams(ll);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            tv.setTextColor(RUtils.getColorStateList(context, R.color.color_0x7f0809c8));
            tv.setText(s);
            h.ll_big.addView(tv);
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (choosedSmell != null)
                        choosedSmell.setTextColor(getColorByBase(android.R.color.black));
                    tv.setTextColor(getColorByBase(2131099881));
                    choosedSmell = tv;
                    // The pager gets the activity as its SmellInterface, so item taps reach
                    // checkSmell and getSlist.
                    h.vp.setAdapter(new SmellPagerAdapter(EditNoteActivity.this, smellData.get(s)));
                    // 改变产生的指示器数量
                    int smellSize = smellData.get(s).size();
                    // Pages hold ten items each, so the dot count is the ceiling of size / 10: 23
                    // items give 2 + 1 = 3 dots.
                    int pointSize = smellSize / 10;
                    if (smellSize % 10 != 0) {
                        pointSize++;
                    }
                    setPoint(h.ll_point, pointSize);
                    selectPoint(h.ll_point, 0);
                }
            });
            // Moves the highlighted dot to follow the pager.
            h.vp.addOnPageChangeListener(new OnPageChangeListener() {

                @Override
                public void onPageScrollStateChanged(int arg0) {
                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {
                }

                @Override
                public void onPageSelected(int arg0) {
                    // 切换指示器的选择
                    selectPoint(h.ll_point, arg0);
                }
            });
            // The first group starts selected, so the pager is filled before the user taps a tab.
            if (index == 0) {
                tv.setTextColor(getColorByBase(2131099881));
                choosedSmell = tv;
                h.vp.setAdapter(new SmellPagerAdapter(this, smellData.get(s)));
                // 改变产生的指示器数量
                int smellSize = smellData.get(s).size();
                int pointSize = smellSize / 10;
                if (smellSize % 10 != 0) {
                    pointSize++;
                }
                setPoint(h.ll_point, pointSize);
                selectPoint(h.ll_point, 0);
            }
            index++;
        }
        // The dialog button confirms: only now does tmpslist become slist and the main screen's
        // six slots get repainted.
        smellDialog.findViewById(2131296370).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // All six slots go back to the empty background first, so a slot whose aroma was
                // removed does not keep its old picture.
                for (int i = 0; i < 6; i++) {
                    findViewById(AutoFindId.getViewId("smell" + i))
                            .setBackgroundResource(2131231193);
                }
                // 这时候才保存最后的选项；
                slist = new ArrayList<PMap>(tmpslist);
                // Each confirmed aroma is drawn in the slot matching its position, smell0 for the
                // first and so on.
                for (PMap m : slist) {
                    findViewById(AutoFindId.getViewId("smell" + slist.indexOf(m)))
                            .setBackgroundResource(AutoFindId.getDrawableId(m.getValue()));
                }
                smellDialog.dismiss();
            }
        });
    }

    /**
     * 初始化父分类id到分类名的对应关系
     */
    private void initSmellParentMap() {
        // Keys are parent_id strings from the server; each value is the group name used as a key
        // in smellData or tasteInfoMap.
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

        // 二级
        smellParentMap.put("17", "花香");
        // A second set of ids maps to the same aroma group names as 193..199, so notes using
        // either id set restore into the same groups.
        smellParentMap.put("18", "水果");
        smellParentMap.put("19", "动物");
        smellParentMap.put("20", "橡木");
        smellParentMap.put("21", "烘焙");
        smellParentMap.put("22", "熟成");
        smellParentMap.put("23", "植物");
    }

    /**
     * Builds the taste dialog (a tab per taste group and a shared set of item views) and wires the
     * five taste slots on the main screen to open it at their group.
     */
    private void initTasteDialog() {
        tasteDialog = G.getCommonBottomDialog(context, 2131427787);
        totalV = tasteDialog.getWindow().getDecorView();
        final TasteViewHolder holder = new TasteViewHolder(totalV);
        // The taste groups come from local data; their key order fixes which tab and which tlist
        // slot belong to each group.
        tasteInfoMap = PullParserHelper.getTasteInfos(context);
        final Set<String> key = tasteInfoMap.keySet();
        holder.ll_big.removeAllViews();
        int index = 0;
        for (final String s : key) {
            final TextView tv = new TextView(context);
            final int i = index;
            // Weight 1 with zero width shares the tab row equally among the groups.
            tv.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT,
                    1));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            tv.setTextColor(RUtils.getColorStateList(context, R.color.color_0x7f0809c8));
            tv.setGravity(Gravity.CENTER);
            tv.setSingleLine();
            tv.setText(s);

            holder.ll_big.addView(tv);
            // Selecting a tab highlights it and redraws the item views for that group, with i as
            // its tlist slot.
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (tasteTv != null)
                        tasteTv.setTextColor(getColorByBase(android.R.color.black));
                    tv.setTextColor(getColorByBase(2131099881));
                    tasteTv = tv;
                    dealTaste(tasteInfoMap, s, i);
                }
            });
            index++;
        }

        // Five slots are created here; initTasteCheck and getCheckedIds rely on tlist already
        // holding them.
        for (int i = 0; i < 5; i++) {
            tlist.add(new PMap());
            final int j = i;
            // Main-screen slot j opens the dialog on tab j, so the slots and the tabs must be in
            // the same order.
            findViewById(AutoFindId.getViewId("taste" + i)).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    TextView tv = (TextView) holder.ll_big.getChildAt(j);
                    if (tasteTv != null)
                        tasteTv.setTextColor(getColorByBase(android.R.color.black));
                    tasteTv = tv;
                    tasteTv.setTextColor(getColorByBase(2131099881));

                    // The key set is copied into a list because a Set cannot be read by position.
                    List<String> keys = new ArrayList<String>();
                    for (String k : key) {
                        keys.add(k);
                    }
                    dealTaste(tasteInfoMap, keys.get(j), j);
                    tasteDialog.show();
                }
            });
        }
        tasteDialog.findViewById(2131296370).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                tasteDialog.dismiss();
            }
        });
        // Closing the dialog by any means repaints the five slots from tlist, so the main screen
        // shows each group's current choice.
        tasteDialog.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                for (int i = 0; i < 5; i++) {
                    findViewById(AutoFindId.getViewId("taste" + i)).setBackgroundResource(
                            AutoFindId.getDrawableId(tlist.get(i).getValue()));
                }
            }
        });
    }

    /**
     * 处理品尝信息
     * 
     * @param k
     * @param s
     * @param i
     */
    final void dealTaste(final Map<String, List<PMap>> k, final String s, final int i) {
        // Relabels the shared item views iv0, iv1, … with group s's items, marks the one stored in
        // tlist slot i in red and makes each item store itself in that slot.
        List<PMap> pl = k.get(s);
        // Each item is handled in its own try, so a missing view for one index does not stop the
        // others.
        for (final PMap m : pl) {
            try {
                int id = pl.indexOf(m);
                TextView iv = (TextView) totalV.findViewById(AutoFindId.getViewId("iv" + id));
                iv.setText(m.getKey());
                // 初始颜色
                setSmellTvDefault(iv, m);
                // An empty key in the slot means nothing is chosen yet, so no item turns red.
                PMap selected = tlist.get(i);
                if (!G.isEmpty(selected.getKey())) {
                    if (selected.getKey().equals(m.getKey())) {
                        // 有被选择到就标红
                        setSmellTvRed(iv, m);
                    }
                }
                // A tap replaces the slot's choice and redraws the whole group, which turns the
                // previous choice back to its default look.
                iv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tlist.set(i, m);
                        dealTaste(k, s, i);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Restores earlier aromas from the saved note into tmpslist and slist and paints the
     * main-screen slots; entries that match no known group or item are dropped.
     */
    final void initSmellChecks(List<SmellInfoBean> list) {
        if (G.isListNullOrEmpty(list))
            return;
        Set<String> keys = smellData.keySet();
        // Starts from an empty working list so only restored items remain.
        tmpslist.clear();
        // 最多取前6个
        for (SmellInfoBean bean : list) {
            // Only the first six saved aromas are taken, matching the six slots.
            if (list.indexOf(bean) > 5)
                break;
            // parent_id gives the group name; the item is then looked for by cate_name inside that
            // group.
            String parName = smellParentMap.get(bean.parent_id);
            for (String keyStr : keys) {
                if (keyStr.equals(parName)) {
                    PMap p = containsSmell(smellData.get(keyStr), bean);
                    if (p != null) {
                        // 假如有在smellData里面存在的,则加入 tmpList
                        tmpslist.add(p);
                    }
                }
            }
        }
        // 对上内容加载色值上去
        if (!tmpslist.isEmpty()) {
            // Logs each restored item as group:name.
            for (PMap k : tmpslist) {
                G.look(k.getParent() + ":" + k.getKey());
            }
            // Restored aromas count as confirmed, so they go straight into slist as well.
            slist = new ArrayList<PMap>(tmpslist);
            for (PMap m : slist) {
                int i = slist.indexOf(m);
                if (i > 5)
                    break;
                findViewById(AutoFindId.getViewId("smell" + i)).setBackgroundResource(
                        AutoFindId.getDrawableId(m.getValue()));
            }
        }
    }

    // 如果有则返回对应的Pmap
    private PMap containsSmell(List<PMap> list, SmellInfoBean bean) {
        // Returns the first item whose key equals the bean's cate_name, or null when the group is
        // null, empty or lacks that name.
        if (G.isListNullOrEmpty(list))
            return null;
        for (PMap p : list) {
            if (p.getKey().equals(bean.cate_name))
                return p;
        }
        return null;
    }

    /**
     * Restores earlier taste choices into tlist by group position and paints the five taste slots.
     */
    final void initTasteCheck(List<SmellInfoBean> list) {
        if (G.isListNullOrEmpty(list))
            return;
        // Group names are copied into a list in key order so each group's position can be found
        // with indexOf.
        List<String> tasteLists = new ArrayList<String>();
        Set<String> keys = tasteInfoMap.keySet();
        for (String k : keys) {
            tasteLists.add(k);
        }
        for (final SmellInfoBean b : list) {
            // The position k of the bean's group is also its tlist slot and the index of its
            // main-screen view.
            String rn = smellParentMap.get(b.parent_id);
            int k = tasteLists.indexOf(rn);
            List<PMap> pl = tasteInfoMap.get(rn);
            // Within the group, the item whose key equals the bean's cate_name becomes the slot's
            // choice.
            for (PMap p : pl) {
                if (p.getKey().equals(b.cate_name))
                    tlist.set(k, p);
            }
        }
        // 制作界面
        for (PMap m : tlist) {
            // Slot i is painted with the icon named by its item's value.
            int i = tlist.indexOf(m);
            if (i >= 5)
                break;
            findViewById(AutoFindId.getViewId("taste" + i)).setBackgroundResource(
                    AutoFindId.getDrawableId(m.getValue()));
        }
    }

    /**
     * 观色，闻香，品味3步骤的说明问题
     */
    private void initSeXiangWeiQuestion() {
        // Makes the three step titles (look, smell, taste) open explanation pages in
        // CommonWebViewDetailsActivity, each with its own url and title.
        TextView tv_look = (TextView) findViewById(2131298506);
        tv_look.setText(Html.fromHtml(MHtmlUtils.getHtmlUText("观色")));
        tv_look.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                startActivity(new Intent(context, CommonWebViewDetailsActivity.class).putExtra("url",
                        "https://www.app.example/shopping.php/Show/look").putExtra("title", "观色"));
            }
        });
        TextView tv_sml = (TextView) findViewById(2131298912);
        tv_sml.setText(Html.fromHtml(MHtmlUtils.getHtmlUText("闻香")));
        tv_sml.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                startActivity(new Intent(context, CommonWebViewDetailsActivity.class).putExtra("url",
                        "https://www.app.example/shopping.php/Show/smell")
                        .putExtra("title", "闻香"));
            }
        });
        TextView tv_taste = (TextView) findViewById(2131298698);
        tv_taste.setText(Html.fromHtml(MHtmlUtils.getHtmlUText("品味")));
        tv_taste.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                startActivity(new Intent(context, CommonWebViewDetailsActivity.class).putExtra("url",
                        "https://www.app.example/shopping.php/Show/taste")
                        .putExtra("title", "品味"));
            }
        });
    }

    /**
     * Registers one callback per share target on the ShareHelper; each target callback builds its
     * message and, except for the private share without login, ends the screen with RESULT_OK.
     */
    private void initShare() {
        sHelper = new ShareHelper(context);
        sHelper.setOnPrivateShare(new Runnable() {
            @Override
            public void run() {
                // The friend list only opens for a logged-in user with a known wine; the
                // experience call runs either way.
                if (UserInfoSaver.isLogin(context) && wineBean != null) {
                    startActivity(new Intent(context, FriendListActivity.class)
                            .putExtra("wname", G.getTextIfNull(wineBean.winename))
                            .putExtra("wename", wineBean.wename).putExtra("wid", wineBean.wid)
                            .putExtra("image", wineBean.image).putExtra("wryinfo", wineBean.winery));
                    end();
                }
                CommonService.share2getExp();
            }
        });
        // The two WeChat callbacks differ only in the scene: timeline for wxPyShare, chat for
        // wxShare.
        sHelper.setOnWXShareListner(new OnWXShareListner() {
            @Override
            public void wxPyShare(IWXAPI wxApi) {
                shareToWx(wxApi, SendMessageToWX.Req.WXSceneTimeline);
                end();
            }

            @Override
            public void wxShare(IWXAPI wxApi) {
                shareToWx(wxApi, SendMessageToWX.Req.WXSceneSession);
                end();
            }
        });
        // 易信分享
        sHelper.setonYXShareListner(new OnYXShareListener() {
            // Scene 1 is used for yxPyShare and 0 for yxShare; shareToYx passes it to the request
            // and to the transaction builder.
            @Override
            public void yxPyShare(IYXAPI api) {
                shareToYx(api, 1);
                end();
            }

            @Override
            public void yxShare(IYXAPI api) {
                shareToYx(api, 0);
                end();
            }
        });
        // QQ, Qzone and Weibo shares call share2getExp right away, without waiting for the share's
        // own result.
        sHelper.setOnQQShareListener(new OnQQShareListner() {
            @Override
            public void qqShare(Tencent tencent) {
                share2QQ(tencent);
                CommonService.share2getExp();
                end();
            }
        });
        sHelper.setQqZoneListener(new OnQQZoneShareListener() {
            @Override
            public void qqZoneShare(Tencent mTencent) {
                share2QQZone(mTencent);
                CommonService.share2getExp();
                end();
            }
        });
        sHelper.setOnWeiboShareListener(new OnWeiBoShareListner() {
            @Override
            public void weiboShare(IWeiboShareAPI weiboShareAPI) {
                share2Weibo(weiboShareAPI);
                CommonService.share2getExp();
                end();
            }
        });
    }

    /**
     * Returns a PNG thumbnail of the wine image: decoded from the disk cache when present,
     * otherwise downloaded and shrunk; it does network work, so callers run it on a worker.
     */
    final byte[] getByteData() throws IOException {
        ByteArrayOutputStream baos;
        // The cache is asked with the image URL as key.
        File file = NetAide.getBitmapUtils().getBitmapFileFromDiskCache(wineBean.image);// 检测缓存;
        if (file != null && file.exists()) {
            G.look("f.getPath():" + file.getPath());
            // Decodes straight from the cached file with sampling toward 80 x 100 pixels.
            Bitmap bitmap = BitmapDecoder.decodeSampledBitmapFromFile(file.getPath(), new BitmapSize(80, 100), null);
            baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        } else {
            // Without a cached file the full image is downloaded and decoded first, which also
            // fills opt with its width and height.
            URL url = new URL(wineBean.image);
            InputStream is = url.openStream();
            BitmapFactory.Options opt = new BitmapFactory.Options();
            Bitmap bitmap = BitmapFactory.decodeStream(is, null, opt);
            is.close();
            G.look("opt.outHeight:" + opt.outHeight);
            G.look("opt.outWidth:" + opt.outWidth);
            // 按80*100计算缩放倍数
            opt.inSampleSize = BitmapDecoder.calculateInSampleSize(opt, 80, 100);
            // With the sample size now set in opt, the full bitmap is written to PNG bytes and
            // decoded again from them at the reduced size.
            ByteArrayOutputStream baos0 = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos0);
            byte[] b = baos0.toByteArray();
            Bitmap bitmap0 = BitmapFactory.decodeByteArray(b, 0, b.length, opt);
            G.look("data.length:" + b.length);
            baos = new ByteArrayOutputStream();
            bitmap0.compress(Bitmap.CompressFormat.PNG, 100, baos);
            // Both bitmaps are recycled only after their bytes have been written out.
            bitmap.recycle();
            bitmap0.recycle();
        }
        return baos.toByteArray();
    }

    /**
     * 分享给微信好友
     */
    final void shareToWx(final IWXAPI api, final int scene) {
        // Posts a web-page message with title, description and thumbnail to WeChat in the given
        // scene, on a worker, with a progress dialog shown meanwhile.
        if (!NetAide.isNetworkAvailable(context))
            return;
        // The progress dialog is dismissed on both the success and the failure path of the worker.
        G.showPd(context);
        TDUtils.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    WXWebpageObject webpage = new WXWebpageObject();
                    webpage.webpageUrl = getShareUrl();
                    WXMediaMessage msg = new WXMediaMessage();
                    msg.mediaObject = webpage;
                    // The local wine name is used when present, otherwise wename; the same choice
                    // is made for every share target.
                    msg.title = G.isEmpty(wineBean.winename) ? wineBean.wename
                            : wineBean.winename;
                    msg.description = getShareDesc();
                    msg.thumbData = getByteData();
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    // The transaction is the current time in milliseconds plus a suffix, so each
                    // request gets its own id.
                    req.transaction = System.currentTimeMillis() + "text";
                    req.message = msg;
                    req.scene = scene;
                    api.sendReq(req);
                    G.dismissProgressDialogInThread();
                } catch (Exception e) {
                    e.printStackTrace();
                    G.dismissProgressDialogInThread();
                }
            }
        });
    }

    /**
     * 分享给易信好友
     */
    final void shareToYx(final IYXAPI api, final int scene) {
        // Same steps as shareToWx, using the Yixin message and request types; the transaction
        // comes from WXEntryActivity.buildTransaction.
        if (!NetAide.isNetworkAvailable(context))
            return;
        G.showPd(context);
        TDUtils.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    YXWebPageMessageData webPage = new YXWebPageMessageData();
                    webPage.webPageUrl = getShareUrl();
                    YXMessage msg = new YXMessage();
                    msg.messageData = webPage;
                    msg.title = G.isEmpty(wineBean.winename) ? wineBean.wename
                            : wineBean.winename;
                    msg.description = getShareDesc();
                    msg.thumbData = getByteData();
                    SendMessageToYX.Req req = new SendMessageToYX.Req();
                    req.transaction = WXEntryActivity.buildTransaction(scene);
                    req.message = msg;
                    req.scene = scene;
                    api.sendRequest(req);
                    G.dismissProgressDialogInThread();
                } catch (Exception e) {
                    e.printStackTrace();
                    G.dismissProgressDialogInThread();
                }
            }
        });
    }

    /**
     * 分享给QQ好友
     */
    final void share2QQ(Tencent tencent) {
        // Shares to a QQ friend with the image URL itself, not thumbnail bytes, so it needs no
        // worker or progress dialog.
        Bundle params = new Bundle();
        params.putString("title", G.isEmpty(wineBean.winename) ? wineBean.wename
                : wineBean.winename);
        params.putString("imageUrl", wineBean.image);
        params.putString("targetUrl", getShareUrl());
        params.putString("summary", getShareDesc());
        // The app's name is read from a string resource.
        params.putString("appName", getString(2131689510));
        // Only a completed share shows a toast and asks for the share reward; cancel and error are
        // ignored.
        tencent.shareToQQ(context, params, new IUiListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onComplete(Object obj) {
                G.toast(context, "分享成功");
                CommonService.toGetShareReward();
            }

            @Override
            public void onError(UiError arg0) {
            }
        });
    }

    /**
     * 分享到QQ空间
     */
    final void share2QQZone(Tencent mTencent) {
        // Shares to Qzone; the image goes in a list under imageUrl, unlike share2QQ where it is a
        // single string.
        final Bundle params = new Bundle();
        // req_type is set to 1 before the other parameters.
        params.putInt("req_type", 1);
        params.putString("title",
                G.isEmpty(wineBean.winename) ? wineBean.wename : wineBean.winename);
        ArrayList<String> imgs = new ArrayList<String>();
        imgs.add(wineBean.image);// 设置图片；
        params.putStringArrayList("imageUrl", imgs);
        params.putString("targetUrl", getShareUrl());
        params.putString("summary", getShareDesc());
        params.putString("appName", getString(2131689510));
        // As with QQ, only onComplete shows a toast and asks for the reward.
        mTencent.shareToQzone(context, params, new IUiListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onComplete(Object obj) {
                Log.e("qqZoneShare:", "onComplete");
                G.toast(context, "分享成功!");
                CommonService.toGetShareReward();
            }

            @Override
            public void onError(UiError arg0) {
            }
        });
    }

    /**
     * 分享到新浪微博
     */
    final void share2Weibo(final IWeiboShareAPI weiboShareAPI) {
        // Shares to Weibo with a text part and a web-page part; nothing happens, not even the
        // progress dialog, when the app check fails.
        if (!weiboShareAPI.isWeiboAppInstalled())
            return;
        G.showPd(context);
        TDUtils.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The app check is repeated on the worker before registering and sending.
                    if (weiboShareAPI.isWeiboAppInstalled()) {
                        weiboShareAPI.registerApp();
                        TextObject textObject = new TextObject();
                        String country = "";
                        // The first country and first area are used; each is empty when its list
                        // is null or empty.
                        if (!G.isListNullOrEmpty(wineBean.country)) {
                            country = wineBean.country.get(0).carea_name;
                        }
                        String area = !G.isListNullOrEmpty(wineBean.area) ? wineBean.area.get(0).carea_name : "";
                        // 网页节点
                        WebpageObject mediaObject = new WebpageObject();
                        mediaObject.actionUrl = getShareUrl();
                        mediaObject.title = G.isEmpty(wineBean.winename) ? wineBean.wename
                                : wineBean.winename;
                        // Example: country "A" and area "B" give the description "A\nB...".
                        mediaObject.description = country + "\n" + area + "...";
                        mediaObject.identify = System.currentTimeMillis() + "identify";
                        mediaObject.thumbData = getByteData();// 获取图片信息
                        // The post text is the country followed by the wine name in brackets.
                        textObject.text = country + "   [" + wineBean.winename + "]"; // 博文正文
                        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
                        weiboMessage.textObject = textObject;
                        weiboMessage.mediaObject = mediaObject;
                        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
                        request.transaction = System.currentTimeMillis() + "";
                        G.look("开始分享");
                        request.multiMessage = weiboMessage;
                        // 发送请求消息到微博，唤起微博分享界面
                        weiboShareAPI.sendRequest(request);
                    }
                    // On success only the progress dialog is closed; on failure a toast from a
                    // string resource is shown as well.
                    G.dismissProgressDialogInThread();
                } catch (Exception e) {
                    G.toastInThread(context, getString(2131690053));
                    e.printStackTrace();
                    G.dismissProgressDialogInThread();
                }
            }
        });
    }

    /**
     * Builds the share description from the first country, area and winery, each on a new line:
     * "A", "B" and "C" give "A\nB\nC...".
     */
    final String getShareDesc() {
        String country = "";
        if (!G.isListNullOrEmpty(wineBean.country)) {
            country = wineBean.country.get(0).carea_name;
        }
        String city = "";// 产区
        if (!G.isListNullOrEmpty(wineBean.area)) {
            city = wineBean.area.get(0).carea_name;
            // The area is appended only when present, so no blank line appears for a missing area.
            country = country + "\n" + city;
        }
        String winery = "";// 酒庄
        if (!G.isListNullOrEmpty(wineBean.winery)) {
            winery = wineBean.winery.get(0).carea_name;
            // The trailing "..." is added only when a winery is present.
            country = country + "\n" + winery + "...";
        }
        return country;
    }

    /**
     * Builds the share link whose query carries the wine id, user id and weibo_id as JSON, encoded
     * with ThreeDes and then URL-encoded.
     */
    final String getShareUrl() {
        String url;
        try {
            // Fields: pid is the wine id, uid is the intent's uid or else the saved user's uid,
            // weibo_id comes from the intent.
            JSONObject shareUrlparms = new JSONObject();
            // wine info
            shareUrlparms.put("pid", wineBean.wid);
            // user info
            shareUrlparms.put("uid", G.isEmpty(getEString("uid")) ? UserInfoSaver.getUid()
                    : getEString("uid"));
            shareUrlparms.put("weibo_id", getEString("weibo_id"));
            G.look("parms.toString():" + shareUrlparms.toString());
            // The encoded string is URL-encoded as UTF-8, since it goes into a query parameter.
            String encodeStr = ThreeDes.encode(shareUrlparms.toString());
            url = "http://app.example/winewx.php?m=Wine&a=mywine&inputparam="
                    + URLEncoder.encode(encodeStr, "UTF-8");
            G.look("url:" + url);
        } catch (Exception e) {
            e.printStackTrace();
            // If building or encoding fails, a plainer link with only the wine id is used instead.
            url = "http://app.example/winewx.php?m=Wine&a=wineInfo&pid=" + wineBean.wid;
        }
        return url;
    }

    /**
     * 刷新界面
     */
    final void setUpInfo() {
        // Fills the text, year and score from the earlier note; runs on the main thread through
        // handler message 2.
        et.setText(details.getContent());
        tv_year.setText(details.getWyear());
        // 设置星星评分;
        try {
            // The saved score is out of ten and the bar shows stars, so "8" becomes 4 stars; a
            // score that is not a number leaves the bar as it was.
            tv_num.setText(details.getScore() + "");// 分数
            ratingbar.setRating(Float.parseFloat(details.getScore()) / 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Joins the asid of the chosen colour, aromas and tastes into one comma list, e.g. colour 5
     * and one aroma 12 give "5,12"; aroma and taste ids are only found when data has loaded.
     */
    final String getCheckedIds() throws JSONException {
        StringBuffer sb = new StringBuffer();
        // Every entry is written with a trailing comma; the last comma is cut off at the end.
        if (choosedColor != null)// 只有在不为空的情况下才去拼接
            sb.append(choosedColor.asid + ",");
        if (data != null) {
            // Each aroma is looked up by name in the data array of its group, whose key is the
            // PMap's parent.
            for (PMap p : slist) {
                String parent = p.getParent();
                JSONArray ja = data.getJSONObject("smell").getJSONArray(parent);
                for (int i = 0; i < ja.length(); i++) {
                    if (p.getKey().equals(ja.getJSONObject(i).getString("cate_name")))
                        sb.append(ja.getJSONObject(i).getString("asid") + ",");
                }
            }
            // Taste slots without a choice have no parent and are skipped, so empty slots add
            // nothing.
            for (PMap p : tlist) {
                String parent = p.getParent(); // 未选择的项没有parent
                JSONObject smellObj = data.getJSONObject("taste");
                if (parent != null) {
                    JSONArray ja1 = smellObj.getJSONArray(parent);
                    for (int i = 0; i < ja1.length(); i++) {
                        if (p.getKey() != null
                                && p.getKey().equals(ja1.getJSONObject(i).getString("cate_name")))
                            sb.append(ja1.getJSONObject(i).getString("asid") + ",");
                    }
                }
            }
        }

        // An empty builder is returned as "", so nothing is chosen means an empty asid.
        G.look("sb:" + sb);
        // 这个时候应该去掉最后的“,”

        if (sb.length() > 0)
            return sb.toString().substring(0, sb.length() - 1);
        return sb.toString();
    }

    /**
     * Marks dot p as the current page and every other dot as normal; p must be below the number of
     * dots.
     */
    final void selectPoint(final LinearLayout ll_p, int p) {
        // 首先全部执行普通的圆点
        for (int i = 0; i < ll_p.getChildCount(); i++) {
            ll_p.getChildAt(i).setBackgroundResource(2131233373);
        }
        ll_p.getChildAt(p).setBackgroundResource(2131233374);
    }

    /**
     * Replaces the dots under the aroma pager with pointSize new ones.
     */
    final void setPoint(LinearLayout ll_p, int pointSize) {
        ll_p.removeAllViews();
        // 如果当前的只有1条就隐藏指示器
        if (pointSize == 1) {
            // A single page needs no dots; INVISIBLE hides them but keeps their space in the
            // layout.
            ll_p.setVisibility(View.INVISIBLE);
        } else {
            ll_p.setVisibility(View.VISIBLE);
        }
        // Each dot gets 5 dp of margin on both sides.
        for (int i = 0; i < pointSize; i++) {
            ImageView iv = new ImageView(context);
            iv.setBackgroundResource(2131233373);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            param.leftMargin = DensityUtil.dip2px(context, 5);
            param.rightMargin = DensityUtil.dip2px(context, 5);
            iv.setLayoutParams(param);
            ll_p.addView(iv);
        }
    }

    // 发布
    final void submit() {
        // Posts the note on a worker: wine, weibo_id, user, text, score, chosen ids, mentioned
        // user ids and year; the answer goes to handler message 1.
        if (!NetAide.isNetworkAvailable(context)) {
            return;
        }
        // The progress dialog opened here is closed by handler message 1.
        G.showPd(context);
        TDUtils.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpArgs p = new HttpArgs("Wine", "postComment");
                    p.put("wid", getEString("wid"));
                    p.put("weibo_id", getEString("weibo_id"));
                    p.put("uid", UserInfoSaver.getUid());
                    // The text is also stored in content for the broadcast sent after success.
                    p.put("tastcontent", content = et.getText().toString());
                    p.put("score", tv_num);
                    p.put("asid", getCheckedIds());
                    p.put("uids", getUids());
                    // wyear is "" unless a year was picked in the year dialog.
                    p.put("wyear", curYear);
                    handler.obtainMessage(1, new JSONResult(NetAide.getJSONByPara(p))).sendToTarget();
                } catch (Exception e) {
                    // Request errors go to NetExceptionManager; no handler message is sent then.
                    NetExceptionManager.showException(context, e);
                }
            }
        });
    }

    /**
     * Joins the uids of the mentioned friends with commas and no trailing comma: uids 3 and 7 give
     * "3,7"; no friends give "".
     */
    final String getUids() {
        StringBuffer sb = new StringBuffer();
        if (!G.isListNullOrEmpty(others)) {
            for (OtherUserInfoBean b : others) {
                sb.append(b.getUid());
                if (others.indexOf(b) != others.size() - 1) {
                    sb.append(",");
                }
            }
        }
        return sb.toString();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The share helper is created before the views, so it exists by the time the post-submit
        // dialog asks it to show.
        initShare();
        setContentView(2131427445);
        // initViews needs the content view set just before it.
        initViews();
        initSeXiangWeiQuestion();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The submit item always shows in the action bar and is disabled until the rating changes.
        commitMenuItem = menu.add("提交");
        commitMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        commitMenuItem.setOnMenuItemClickListener(new OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // A zero rating blocks submitting with a toast.
                if (ratingbar.getRating() == 0) {
                    G.toast(context, getString(2131689934));
                    return true;
                }
                submit();
                return true;
            }
        });
        commitMenuItem.setEnabled(false);
        return true;
    }

    /**
     * Closes the screen with RESULT_OK and extra "tmp" = true; called after each share and when
     * the user declines to share.
     */
    final void end() {
        setResult(RESULT_OK, new Intent().putExtra("tmp", true));
        finish();
    }

    @Override
    public void checkSmell(final TextView view, final PMap p) {
        // Toggles an aroma in the working list: a chosen item turns back to default and is
        // removed; a new one turns red and is added.
        if (tmpslist.contains(p)) {
            setSmellTvDefault(view, p);
            tmpslist.remove(p);
        } else {
            setSmellTvRed(view, p);
            // At six items the oldest is reset to default and dropped first, so the list never
            // holds more than six: adding a seventh evicts the first.
            if (tmpslist.size() == 6) {
                PMap f = tmpslist.get(0);
                if (f.getTv() != null)
                    setSmellTvDefault(f.getTv(), f);
                tmpslist.remove(0);
            }
            tmpslist.add(p);
        }
    }

    /**
     * Handles clicks routed here by view id: colour, taste and aroma dialogs and the year chooser.
     */
    public void doClick(View v) {
        switch (v.getId()) {
            // The colour dialog only exists after the categories loaded; before that a toast is
            // shown.
            case 2131298387: // 弹出颜色
                if (colorDialog != null)
                    colorDialog.show();
                else
                    G.toast(context, getString(2131689589));
                break;
            case 2131298220: // 弹出品味选择
                tasteDialog.show();
                break;
            case 2131297623: // 弹出香气选择
                // 如果此刻有未确认的选中项都需要恢复
                for (PMap p : tmpslist) {
                    // Items chosen but not confirmed last time have their text turned back to
                    // black before the working list is reset.
                    if (!slist.contains(p)) {
                        p.getTv().setTextColor(Color.BLACK);
                    }
                }
                // Reopening starts from the confirmed list, so unconfirmed changes from the last
                // opening are lost.
                tmpslist = new ArrayList<PMap>(slist);
                smellDialog.show();
                break;
            case 2131297708: // 弹出年份选择
                // The year list starts with one fixed entry, then runs from the current year down
                // to 1970.
                List<String> times = new ArrayList<String>();
                times.add("N.shenqingrenzheng.");
                // Date.getYear counts from 1900, so 1900 is added to get the calendar year.
                int year = new Date().getYear() + 1900;
                while (year >= 1970) {
                    times.add(year + "");
                    year--;
                }
                MDialogUtils.showChooseDialog(context, times.toArray(new String[] {}),
                        new ChooseDialogCallBack() {
                            @Override
                            public void choosed(String result) {
                                // The chosen entry is stored in curYear for submit and shown on
                                // screen.
                                curYear = result;
                                tv_year.setText(curYear);
                            }
                        });
                break;
        }
    }

    /**
     * Chosen year sent as wyear; "" until a year is picked.
     */
    String curYear = "";

    /**
     * Gives the aroma pager the working list, so it shows the unconfirmed choices.
     */
    @Override
    public List<PMap> getSlist() {
        return tmpslist;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 100 is the one start2Choose uses for the friend chooser.
        if (requestCode == 100) {
            if (resultCode == RESULT_OK && data != null) {
                // The chooser's list replaces the earlier mentions entirely, then the avatar row
                // is rebuilt.
                others = (List<OtherUserInfoBean>) data.getSerializableExtra("list");
                for (OtherUserInfoBean b : others) {
                    G.look(b.getNickname());
                }
                setUpAtFriends();
            }
        }
    }

    /**
     * Default look of an aroma or taste item: normal text colour and the icon named by its value
     * in lower case.
     */
    public void setSmellTvDefault(TextView view, PMap m) {
        view.setTextColor(RUtils.getColor(context, 2131099681));
        view.setCompoundDrawablesWithIntrinsicBounds(0,
                AutoFindId.getDrawableId(m.getValue().toLowerCase(Locale.CHINA)), 0, 0);
    }

    /**
     * Chosen look: highlight text colour and the same icon recoloured red through MImageUtils.
     */
    public void setSmellTvRed(TextView view, PMap k) {
        view.setTextColor(RUtils.getColor(context, 2131099881));
        Bitmap b = BitmapFactory.decodeResource(getResources(),
                AutoFindId.getDrawableId(k.getValue().toLowerCase(Locale.CHINA)));
        view.setCompoundDrawablesWithIntrinsicBounds(null,
                MImageUtils.changeDrawableColor(context, b, Color.RED), null, null);
    }

    /**
     * Opens the friend chooser with request code 100, only when the note text is not empty.
     */
    final void start2Choose() {
        if (G.isEmpty(et)) {
            TUtils.toastErrorOnUi(context, "未写品鉴内容不允许@好友");
        } else {
            // The nicknames of friends already chosen are passed so the chooser can show them;
            // null when none are chosen.
            List<String> choosed = null;
            if (!G.isListNullOrEmpty(others)) {
                choosed = new ArrayList<String>();
                for (OtherUserInfoBean b : others) {
                    choosed.add(b.getNickname());
                }
            }
            startActivityForResult(
                    new Intent(context, ChoosePerson2AtActivity.class).putExtra("choosed", (ArrayList) choosed),
                    100);
        }
    }

    /**
     * For a wine with an earlier note: loads the categories, then the note, then restores its
     * text, score and choices on the main thread and finally builds the colour dialog.
     */
    private void getData() {
        if (!NetAide.isNetworkAvailable(context))
            return;
        // The progress dialog is closed at the end of the worker on both paths.
        G.showPd(context);
        TDUtils.execute(new Runnable() {

            @Override
            public void run() {
                try {
                    // 获取颜色信息
                    HttpArgs p = new HttpArgs("Wine", "searchCategoryUser");
                    // Unlike getColors, the wine id here comes from the wine bean.
                    p.put("wid", wineBean.wid);
                    // Stored in data for getCheckedIds, as in getColors.
                    data = new JSONObject(NetAide.getJSONByPara(p)).getJSONObject("data");
                    JSONArray ja = data.getJSONArray("color");
                    colors = new ArrayList<ColorInfoBean>();
                    for (int i = 0; i < ja.length(); i++) {
                        colors.add(MJsonUtils.getJsonBean(ColorInfoBean.class, ja.getJSONObject(i)));
                    }
                    // 获取之前的品鉴内容
                    p = new HttpArgs("User", "getExamineList");
                    // The earlier note is found by user, wine id and weibo_id.
                    p.put("uid", UserInfoSaver.getUid());
                    p.put("pid", wineBean.wid);
                    p.put("weibo_id", getEString("weibo_id"));

                    details = MJsonUtils.getJsonBean(NoteDetailsInfoBean.class, new JSONObject(
                            NetAide.getJSONByPara(p)).getJSONObject("data"));
                    // Message 2 fills text, year and score before the choices are restored.
                    handler.sendEmptyMessage(2);
                    // 这个时候根据获取到的值赋值
                    final ExamineInfoBean eb = details.getExamine();
                    // Without an examine part only text, year and score are restored.
                    if (eb != null) {
                        // Restoring is posted to the handler because it touches views; it runs
                        // after message 2 and before message 0, as they are queued in that order.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                initSmellChecks(eb.getSmell());
                                initColorCheck(eb.getColor());
                                initTasteCheck(eb.getTaste());
                            }
                        });
                    }
                    handler.sendEmptyMessage(0);
                } catch (Exception e) {
                    // On failure the hidden view is shown again so the screen stays usable, with
                    // the error shown by NetExceptionManager.
                    e.printStackTrace();
                    NetExceptionManager.showException(context, e);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            findViewById(2131298203).setVisibility(View.VISIBLE);
                        }
                    });
                }
                G.dismissProgressDialogInThread();
            }
        });
    }

    /**
     * Restores the colour from a saved note: only the first entry is used, with the same icon
     * lookup by name as the colour dialog.
     */
    final void initColorCheck(List<ColorInfoBean> list) {
        if (G.isListNullOrEmpty(list))
            return;
        choosedColor = list.get(0);
        final int id = AutoFindId.getDrawableId(getString(AutoFindId.getStringId(choosedColor.cate_name)));
        tv_color.setText(choosedColor.cate_name);
        tv_color.setCompoundDrawablesWithIntrinsicBounds(id, 0, 0, 0);
    }

    /**
     * Main-thread receiver for the workers: 0 builds the colour dialog and shows the view, 2 fills
     * in the earlier note, 1 handles the submit answer.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Colours are loaded by now, so the colour dialog can be built.
                case 0:
                    initColorDialog();
                    findViewById(2131298203).setVisibility(View.VISIBLE);
                    break;
                case 2:
                    setUpInfo();
                    break;
                // The progress dialog from submit is closed before the answer is checked.
                case 1:
                    G.dismissProgressDialog();
                    JSONResult jr = (JSONResult) msg.obj;
                    // On success a toast is shown and a broadcast carries the weibo_id and the
                    // sent text.
                    if (jr.isSuccess()) {
                        G.toast(context, getString(2131689974));
                        // 发送广播通知评论已添加
                        sendBroadcast(new Intent("com.android.redwine.add.pingjian").putExtra("weibo_id",
                                getEString("weibo_id")).putExtra("content",content));
                        G.look("content:"+content);
                        // The share question offers two paths: the first opens the share sheet,
                        // the second closes the screen.
                        final Dialog d = MDialogUtils.showDialog(context, "分享", "是否要将您的品鉴分享？！",
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        sHelper.show2share();
                                    }
                                }, new Runnable() {
                                    @Override
                                    public void run() {
                                        end();
                                    }
                                });
                        // The dialog cannot be dismissed by back or outside touch, so the user
                        // must pick one of the two paths.
                        d.setCancelable(false);
                        d.setCanceledOnTouchOutside(false);
                    } else {
                        // On failure the server's message is shown and the screen stays open for
                        // another try.
                        G.toast(context, jr.getMsg());
                    }
                    break;
            }
        }
    };

    /**
     * Holds the colour row of the colour dialog, filled by AutoFindId from the dialog's decor
     * view.
     */
    static final class ColorViewHolder {
        @FindId(2131297385)
        LinearLayout ll_color;

        public ColorViewHolder(View v) {
            AutoFindId.findIdByView(this, v);
        }
    }

    /**
     * Holds the tab row of the taste dialog; the same view id as the aroma dialog's tab row,
     * looked up in a different dialog.
     */
    static final class TasteViewHolder {
        @FindId(2131297357)
        LinearLayout ll_big;

        public TasteViewHolder(View v) {
            AutoFindId.findIdByView(this, v);
        }
    }

    /**
     * Holds the tab row, the page dots and the pager of the aroma dialog, found by AutoFindId in
     * its decor view.
     */
    static final class ViewHolder {
        @FindId(2131297357)
        LinearLayout ll_big;
        @FindId(2131297573)
        LinearLayout ll_point;
        @FindId(2131299045)
        ViewPager vp;

        public ViewHolder(View v) {
            AutoFindId.findIdByView(this, v);
        }
    }
}
