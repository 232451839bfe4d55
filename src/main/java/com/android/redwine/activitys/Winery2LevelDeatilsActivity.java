/*
 * Shows the detail page for the entry whose id comes from getEString("id"). The page has a history
 * strip of radio buttons and a list of wineries, either grouped under collapsible headers or flat.
 * onCreate calls initViews, which starts text-to-speech and then getData. getData downloads and
 * parses JSON on a TDUtils worker into the shared details field, then posts message 0 (success) or
 * 1 (failure) to the handler. On message 0 the handler flips the ViewFlipper and builds both
 * sections from details. The English name from getEString("cename") is spoken once the engine is
 * ready, and again from a toolbar item whose enabled state follows listenAvailable.
 */
package com.android.redwine.activitys;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.android.redwine.R;
import com.android.redwine.beans.ChateauInfoBean;
import com.android.redwine.beans.HistoryInfoBean;
import com.android.redwine.beans.Winery2LevelDetailsBean;
import com.android.redwine.beans.WineryInfoBean;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.DensityUtil;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.LoadingPageHelper;
import com.android.redwine.utils.MImageUtils;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.RUtils;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.TipsSaver;
import com.android.redwine.utils.newutils.MDialogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class Winery2LevelDeatilsActivity extends BaseActivity {
    /**
     * Its showNext is called only when data has loaded, so the page content appears in place of
     * what the flipper showed first.
     */
    @FindId(R.id.vf)
    ViewFlipper vf;
    /**
     * Marker image that is moved under whichever history button is checked.
     */
    @FindId(R.id.iv)
    ImageView iv;
    /**
     * Made visible only in the flat winery case, and only when that list is non-empty.
     */
    @FindId(R.id.ll_tmp)
    private LinearLayout ll_tmp;
    @FindId(R.id.rg)
    private RadioGroup rg;
    /**
     * Shows the message of the checked history item.
     */
    @FindId(R.id.tv_content)
    TextView tv_content;
    @FindId(R.id.ll_winery)
    LinearLayout ll_winery;
    TextToSpeech mSpeech;
    MenuItem listenItem;
    /**
     * Starts true so the menu item is enabled before the asynchronous engine init reports; onInit
     * sets it to false when English is not usable.
     */
    boolean listenAvailable = true;
    /**
     * Written on the worker thread in getData and read on the main thread in setUpPage, after
     * message 0 is sent.
     */
    Winery2LevelDetailsBean details;

    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, so
     * these UI calls run on the main thread. Message 1 shows an error page whose retry action runs
     * getData again.
     */
    final Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0:
                    vf.showNext();
                    setUpPage();
                    break;
                case 1:
                    LoadingPageHelper.showErrorPage(context, new Runnable() {

                        @Override
                        public void run() {
                            getData();
                        }
                    });
                    break;
            }
        }

        ;
    };

    /**
     * With no network this returns without sending any message, so neither the flip nor the error
     * page happens from here.
     */
    final void getData() {
        if (!NetAide.isNetworkAvailable(context)) {
            return;
        }
        TDUtils.execute(new Runnable() {

            @Override
            public void run() {
                try {
                    HttpArgs httpArgs = new HttpArgs("Scale", "chateauSearch");
                    httpArgs.put("id", getEString("id"));
                    String json = NetAide.getJSONByPara(httpArgs);
                    // A missing "data" key or malformed JSON throws here; the catch below then
                    // reports it and sends message 1.
                    JSONObject object = new JSONObject(json).getJSONObject("data");
                    details = MJsonUtils.getJsonBean(Winery2LevelDetailsBean.class, object);
                    // Only the first chateau element is examined. If it has no "list", the whole
                    // array is read as a flat list of WineryInfoBean, and chateau is cleared so
                    // setUpWineryLevel takes its flat branch.
                    if (object.has("chateau")) {
                        JSONArray array = object.getJSONArray("chateau");
                        if (array.length() > 0) {
                            JSONObject data = array.getJSONObject(0);
                            if (!data.has("list")) {
                                //没有二级列表
                                ArrayList<WineryInfoBean> list = new ArrayList<>();
                                for (int i = 0; i < array.length(); i++) {
                                    list.add(MJsonUtils.getJsonBean(WineryInfoBean.class, array.getJSONObject(i)));
                                }
                                details.winerys = list;
                                details.chateau = null;
                            }
                        }

                    }
                    // Sent only after details is fully assigned, so the handler never builds the
                    // page from partial data.
                    handler.sendEmptyMessage(0);
                } catch (Exception e) {
                    NetAide.NetExceptionManager.showException(context, e);
                    handler.sendEmptyMessage(1);
                }

            }

        });
    }

    final void initSpeech() {
        //检查可用
        if (!G.checkAppExist(context, G.TTS_PACKAGE)) {
            if (TipsSaver.getTips()) {
                MDialogUtils.showDialog(context, getString(R.string.select_engine_tip_when_listen),
                        getString(R.string.select_tip_button), new Runnable() {

                            @Override
                            public void run() {
                                G.toShowWeb(context, context.getResources().getString(
                                        R.string.tts_url));
                            }
                        }, true);
            }
        }
        // onInit is called later, not during this constructor, so mSpeech is already assigned when
        // the callback uses it.
        mSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {

            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    try {
                        int lanage = mSpeech.setLanguage(Locale.ENGLISH);
                        // setLanguage returns LANG_MISSING_DATA or LANG_NOT_SUPPORTED when English
                        // cannot be used; any other result counts as available, and the name is
                        // spoken right away.
                        if (lanage != TextToSpeech.LANG_MISSING_DATA && lanage != TextToSpeech.LANG_NOT_SUPPORTED) {
                            mSpeech.speak(getEString("cename"), TextToSpeech.QUEUE_FLUSH, null);
                            listenAvailable = true;
                        } else {
                            Log.e("lanageTag", "not use");
                            listenAvailable = false;
                        }
                        // The menu may not exist yet when the engine finishes. onCreateOptionsMenu
                        // also reads listenAvailable, so either order leaves the item in the right
                        // state.
                        if (listenItem != null) {
                            listenItem.setEnabled(listenAvailable);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        // The engine package is passed to the TextToSpeech constructor.
        }, G.TTS_PACKAGE);
    }

    private void initViews() {
        // Fills the @FindId fields. It runs before getData, so the views exist when the handler
        // later builds the page.
        AutoFindId.findId(context);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getEString("cname"));
        toolbar.setSubtitle(getEString("ename"));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_yellow);
        initSpeech();
        getData();
    }

    private void setUpHistory() {
        Drawable leftDrawable = RUtils.getDrawable(context, R.drawable.wi);
        // With a null or empty history list, the whole ll_history section is hidden and no buttons
        // are built.
        List<HistoryInfoBean> items = details.history;
        if (G.isListNullOrEmpty(items)) {
            findViewById(R.id.ll_history).setVisibility(View.GONE);
            return;
        }
        rg.removeAllViews();
        for (final HistoryInfoBean bean : items) {
            // Inflated without a parent, so the layout params are set explicitly below.
            RadioButton button = (RadioButton) LayoutInflater.from(context).inflate(R.layout.windery_level6, null);
            String scname =bean.scname;
            // Names longer than 5 characters are broken after the 4th character. If the result
            // exceeds 11 characters, counting the newline, it is broken again after the 10th.
            // Example: "ABCDEFGHIJKL" becomes "ABCD\nEFGHIJKL" (13 characters), then
            // "ABCD\nEFGHI\nJKL". A name of exactly 5 characters is left unchanged.
            if (scname.length() > 5) {
                scname = scname.substring(0, 4) + "\n" + scname.substring(4);
                if (scname.length() > 11) {
                    scname = scname.substring(0, 10) + "\n" + scname.substring(10);
                }
            }
            button.setText(scname);
            // Each button takes the intrinsic size of the R.drawable.wi drawable, with 10dp
            // margins on each side.
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(leftDrawable.getIntrinsicWidth(),
                    leftDrawable.getIntrinsicHeight());
            params.gravity = Gravity.CENTER_VERTICAL;
            params.leftMargin = DensityUtil.dip2px(context, 10);
            params.rightMargin = DensityUtil.dip2px(context, 10);
            button.setLayoutParams(params);
            button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        iv.setVisibility(View.VISIBLE);
                        // Posted so iv has been laid out and has a width. It centres iv
                        // horizontally on the button's screen X. Example: button at x=100 with
                        // width 80 and iv width 20 gives startX = 100+40-10 = 130.
                        iv.post(new Runnable() {

                            @Override
                            public void run() {
                                int[] location = new int[2];
                                buttonView.getLocationOnScreen(location);
                                int startX = location[0] + buttonView.getWidth() / 2 - iv.getWidth() / 2;
                                iv.layout(startX, iv.getTop(), startX + iv.getWidth(), iv.getBottom());

                            }
                        });
                        tv_content.setVisibility(View.VISIBLE);
                        tv_content.setText(bean.message);
                    }
                }
            });
            rg.addView(button);
            // The check comes after addView because the group assigns an id to a child that has
            // none when it is added. Checking the first item fires its listener, which places the
            // marker and shows its message.
            if (items.indexOf(bean) == 0) {
                rg.check(button.getId());// 默认选中第一个
            }
        }
    }

    /**
     * Runs on the main thread from the handler once details is set.
     */
    final void setUpPage() {
        setUpHistory();
        setUpWineryLevel();
    }


    private void setUpWineryLevel() {
         ll_winery.removeAllViews();
        // A non-empty chateau list builds headers with collapsible groups; otherwise the flat
        // winerys list is shown.
        List<ChateauInfoBean> parents = details.chateau;
        if(!G.isListNullOrEmpty(parents)){
            for (ChateauInfoBean parent : parents) {
                // One header per chateau entry: full width, 30dp tall, 5dp top and bottom margins,
                // white 18sp centred text.
                TextView tv = new TextView(context);
                LinearLayout.LayoutParams textLp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 30));
                textLp.bottomMargin = DensityUtil.dip2px(context, 5);
                textLp.topMargin = DensityUtil.dip2px(context, 5);
                tv.setLayoutParams(textLp);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                tv.setTextColor(Color.WHITE);
                tv.setGravity(Gravity.CENTER);
                tv.setBackgroundResource(R.drawable.level_button_selector);
                tv.setText(parent.name);
                ll_winery.addView(tv);

                final List<WineryInfoBean> items = parent.list;
                // A header without items gets no click listener and no group, so tapping it does
                // nothing.
                if (G.isListNullOrEmpty(items)) {
                    continue;
                }
                final LinearLayout layout = new LinearLayout(context);
                layout.setOrientation(LinearLayout.VERTICAL);
                for (final WineryInfoBean bean : items) {
                    View v = LayoutInflater.from(context).inflate(R.layout.item_tmp, null);
                    ((TextView) v.findViewById(R.id.tv_title)).setText(bean.carea_name + "  " + bean.carea_ename);
                    layout.addView(v);
                    v.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            // Opens the winery detail screen with the item's cid and both names as
                            // extras.
                            startActivity(new Intent(context, WineryDetailsActivity.class).putExtra("cid",
                                    bean.cid).putExtra("cname", bean.carea_name).putExtra("ename",
                                    bean.carea_ename));
                        }
                    });
                }
                // Groups start hidden. A header tap hides every LinearLayout child of ll_winery,
                // which are only the groups because headers are TextViews, then shows its own
                // group, so at most one group is open at a time.
                layout.setVisibility(View.GONE);
                tv.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        int count = ll_winery.getChildCount();
                        for (int i = 0; i < count; i++) {
                            if (ll_winery.getChildAt(i) instanceof LinearLayout) {
                                ll_winery.getChildAt(i).setVisibility(View.GONE);
                            }
                        }
                        layout.setVisibility(View.VISIBLE);
                    }
                });
                ll_winery.addView(layout);
            }
        }else {
            // Rows go straight into ll_winery with no headers.
            List<WineryInfoBean> wineryInfoBeans = details.winerys;
            if(!G.isListNullOrEmpty(wineryInfoBeans)){
                ll_tmp.setVisibility(View.VISIBLE);
                for (final WineryInfoBean bean : wineryInfoBeans) {
                    View view = LayoutInflater.from(context).inflate(R.layout.item_tmp, null);
                    ((TextView) view.findViewById(R.id.tv_title)).setText(bean.carea_name + "  " + bean.carea_ename);
                    ll_winery.addView(view);
                    view.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            startActivity(new Intent(context, WineryDetailsActivity.class).putExtra("cid",
                                    bean.cid).putExtra("cname", bean.carea_name).putExtra("ename",
                                    bean.carea_ename));
                        }
                    });

                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.winery_2_level_details);
        initViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The item is enabled from listenAvailable at the moment the menu is built; later changes
        // arrive through onInit.
        listenItem = menu.add("试听读音").setIcon(
                MImageUtils.changeDrawableColor(context, R.drawable.listen, Color.WHITE));
        listenItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        listenItem.setEnabled(listenAvailable);
        listenItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // initSpeech assigns mSpeech synchronously, so speak below has an object to call
                // even though the engine finishes initialising later.
                if(mSpeech==null){
                    initSpeech();
                }
                //朗读区域
                mSpeech.speak(getEString("cename"), TextToSpeech.QUEUE_FLUSH, null);
                return true;
            }

        });
        return true;

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // stop and shutdown release the speech engine bound in initSpeech.
        if (mSpeech != null) {
            mSpeech.stop();
            mSpeech.shutdown();
        }
    }
}
