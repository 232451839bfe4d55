/*
 * Shows an error-correction form for one wine, filled from the WineDetailsInfoBean in the
 * launching intent's "data" extra, and lets the user change its names, origin tags, grapes,
 * brewing method, dishes, serving temperature and drinking window. Most fields are edited in other
 * activities started with request codes 100 to 109 and written back in onActivityResult. The area
 * comes back through a broadcast receiver, and the drinking window is picked in a two-column year
 * dialog on this screen. Text watchers, the dialog's confirm button and checkIsCorrect all set the
 * shared isCorrect flag and enable the commit menu item, which starts disabled. A Handler turns a
 * message 0 carrying a JSONResult into a toast and, on success, closes the screen.
 */
package com.android.redwine.activitys.errorcorrect;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.activitys.EditTextActivity;
import com.android.redwine.beans.AreaInfoBean;
import com.android.redwine.beans.CountryInfoBean;
import com.android.redwine.beans.DishInfoBean;
import com.android.redwine.beans.GrapeInfoBean;
import com.android.redwine.beans.LevelInfoBean;
import com.android.redwine.beans.WineDetailsInfoBean;
import com.android.redwine.beans.WineryInfoBean;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.DensityUtil;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.PictureSelector;
import com.android.redwine.utils.TDUtils;

import java.util.ArrayList;
import java.util.List;

public class ErrorCorrectActivity extends BaseActivity{

    /**
     * Action the receiver below filters on; an intent with this action and a CountryInfoBean
     * "data" extra rewrites the area row and curAreaId.
     */
    public static final String ACION_AREA_CHOOSED = "com.android.redwine.activitys.errorcorrect.area_reciver";
    @FindId(R.id.tv_cn)
    TextView tv_cn;
    @FindId(R.id.tv_en)
    TextView tv_en;
    @FindId(R.id.ll_tag)
    private LinearLayout ll_tag;
    /**
     * Holders for the inflated tag rows; each stays null when setUpTag finds its list empty.
     */
    private ViewHolder countryVh;
    ViewHolder areaVh;
    private ViewHolder wineryVh;
    private ViewHolder levelVh;
    @FindId(R.id.tv_red)
    private TextView tv_red;
    @FindId(R.id.tv_white)
    private TextView tv_white;
    @FindId(R.id.tv_nzfs)
    TextView tv_nzfs;
    @FindId(R.id.ll_peican)
    private LinearLayout ll_peican;
    @FindId(R.id.tv_wendu)
    private TextView tv_wendu;
    @FindId(R.id.tv_drink_date)
    TextView tv_drink_date;

    /**
     * Year-range dialog built once in initDialog and shown from doClick for ll_drink_date.
     */
    Dialog dialog;
    /**
     * Currently highlighted rows in the left (start year) and right (end year) columns of the
     * dialog; null until a row matches or is tapped.
     */
    TextView tv_left;
    TextView tv_right;
    /**
     * Country id from the wine or the country chooser; passed as "cid" to the area and level
     * choosers.
     */
    String curCid;
    String curAreaId = "";
    String curLid = "";
    String temper = "";
    /**
     * Start and end of the drinking window; 0 means no parsable range was given.
     */
    int curLeft = 0;
    int curRight = 0;
    /**
     * Set once any field differs from the loaded wine, and never reset to false in the code shown.
     */
    boolean isCorrect;
    WineDetailsInfoBean wineDetails;
    /**
     * Current winery, sent to EditWineryActivity and replaced by its result.
     */
    WineryInfoBean wrybean;
    /**
     * Grapes picked in the chooser; null until a pick returns, and read by getGids.
     */
    private List<GrapeInfoBean> redBeans,whiteBeans;
    private List<DishInfoBean> dishs;
    private MenuItem commitMenuItem;

    /**
     * Updates the area row from the broadcast extra; a missing extra leaves the row unchanged.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            CountryInfoBean area = (CountryInfoBean) intent.getSerializableExtra("data");
            if (area!=null){
                areaVh.tv.setText(area.carea_name+" "+area.carea_ename);
                curAreaId = area.cid;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_base);
        initViews();
    }

    /**
     * Builds the screen from the intent's wine data and wires the watchers and the dialog.
     */
    private void initViews() {

        AutoFindId.findId(context);
        registerReceiver(receiver,new IntentFilter(ACION_AREA_CHOOSED));
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);

        // wineDetails is used at once, so the launching intent must carry it.
        wineDetails = (WineDetailsInfoBean) getIntent().getSerializableExtra("data");
        tv_cn.setText(wineDetails.winename);
        tv_en.setText(wineDetails.wename);
        setUpTag();
        setUpGrape();
        tv_nzfs.setText(wineDetails.breway);
        findViewById(R.id.progressbar).setVisibility(View.GONE);
        // Watchers are added only after every field has its starting text, so filling the form
        // does not mark it corrected or enable commit.
        setPWD();
        initCheckCorrects();
        initDialog();
    }

    //检查标准酒款是否修改过,修改过标准酒款设置为true
    private void initCheckCorrects() {

        // One shared watcher: any later text change on a watched field marks the form corrected
        // and enables commit.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence cs, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence cs, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                commitMenuItem.setEnabled(true);
                isCorrect =  true;
            }
        };
        // The holders are null when setUpTag skipped their row, so each listener is added in its
        // own try block and the other rows still get one.
        try {
            countryVh.tv.addTextChangedListener(watcher);
        } catch (Exception e) {}
        try {
            areaVh.tv.addTextChangedListener(watcher);
        } catch (Exception e) {}
        try {
            wineryVh.tv.addTextChangedListener(watcher);
        } catch (Exception e) {}
        try {
            levelVh.tv.addTextChangedListener(watcher);
        } catch (Exception e) {}
        tv_red.addTextChangedListener(watcher);
        tv_white.addTextChangedListener(watcher);
        tv_wendu.addTextChangedListener(watcher);
        tv_drink_date.addTextChangedListener(watcher);
    }

    /**
     * Parses the stored drinking window and builds the dialog's two year columns.
     */
    private void initDialog() {
        //初始化开始结束年份
        String readyd_rink = wineDetails.readyd_rink;
        // A value such as "2015-2025" gives curLeft 2015 and curRight 2025; an empty or malformed
        // value falls back to 0 and 0.
        if(G.isEmpty(readyd_rink)){
            curLeft = 0;
            curRight = 0;
        }else{
            try {
                String[] split = readyd_rink.split("-");
                curLeft = Integer.parseInt(split[0]);
                curRight = Integer.parseInt(split[1]);
            } catch (Exception e) {
                curLeft = 0;
                curRight = 0;
                e.printStackTrace();
            }
        }
        // The left column always lists 1700 to 2200, which is 501 rows.
        List<String> leftList = new ArrayList<>();
        for (int i = 1700; i <= 2200; i++) {
            leftList.add(String.valueOf(i));
        }

        // The right column starts at the start year, so an end year can never precede it; it stays
        // empty when no start year is known.
        List<String> rightList = new ArrayList<>();
        if (curLeft!=0){
            for (int i = curLeft; i <= 2200; i++) {
                rightList.add(String.valueOf(i));
            }
        }
        dialog = new Dialog(context,R.style.DialogCorner);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_start_over_data,null);
        ScrollView scLeft = (ScrollView) view.findViewById(R.id.scLeft);
        ScrollView scRight = (ScrollView) view.findViewById(R.id.scRight);
        view.findViewById(R.id.tv_ok).setVisibility(View.VISIBLE);
        view.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirming needs a selected start year; with none, the dialog stays open.
                if (tv_left==null){
                    G.toast(context,getString(R.string.plz_choose_start_drink_data));
                    return;
                }
                dialog.cancel();
                // For example, 2015 and 2020 give "2015-2020", which is written to the field only
                // if it differs, so the watcher does not fire on an unchanged value.
                String range = curLeft + "-" + curRight;
                if (!range.equals(tv_drink_date.getText().toString())){
                    tv_drink_date.setText(range);
                }
                // Compared with the loaded value, so reopening and confirming the same range
                // leaves the flags as they were.
                if (!range.equals(wineDetails.readyd_rink)){
                    isCorrect = true;
                    commitMenuItem.setEnabled(true);
                }
            }
        });

        // Dialog width is the screen width minus 40dp.
        dialog.setContentView(view,new ViewGroup.LayoutParams(DensityUtil.getWidthInPx(context)- DensityUtil.dip2px(context,40),
                ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout llLeft = (LinearLayout) view.findViewById(R.id.llLeft);
        LinearLayout llRight = (LinearLayout) view.findViewById(R.id.llRight);
        llLeft.removeAllViews();
        // One tappable row per year; the row that matches curLeft starts highlighted and becomes
        // tv_left.
        for (final String data : leftList) {
            TextView tvLeft = new TextView(context);
            tvLeft.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
            tvLeft.setPadding(0, DensityUtil.dip2px(context, 8),0,DensityUtil.dip2px(context, 8));
            tvLeft.setGravity(Gravity.CENTER);
            tvLeft.setTextColor(getColorByBase(R.color.gray_text));
            tvLeft.setText(data);
            tvLeft.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
            if(data.equals(curLeft+"")){
                tvLeft.setBackgroundColor(getColorByBase(R.color.common_bg));
                tv_left = tvLeft;
            }
            tvLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Picking a start year rebuilds the end column first, so curRight is clamped
                    // before the highlight moves.
                    curLeft = Integer.parseInt(data);
                    resetRight(llRight,rightList);
                    if (tv_left != null) {
                        tv_left.setBackgroundColor(getColorByBase(R.color.c_ffffff));
                    }
                    ((TextView) v).setBackgroundColor(getColorByBase(R.color.common_bg));
                    tv_left = (TextView) v;
                }
            });
            llLeft.addView(tvLeft);
        }
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                // Scrolls to the selected start row, or to the last row (2200) when none is
                // selected, and to the selected end row if there is one.
                TextView scrollTarget = tv_left;
                if (scrollTarget==null){
                    scrollTarget = (TextView) llLeft.getChildAt(llLeft.getChildCount() - 1);
                }
                int top = scrollTarget.getTop();
                scLeft.scrollTo(0, top);
                if (tv_right != null) {
                    scRight.scrollTo(0, tv_right.getTop());
                }
            }
        });

        //处理右边年份选择
        if(curRight!=0){
            // Builds the end column up front only when a stored end year exists; otherwise it is
            // built on the first start-year tap.
            resetRight(llRight,rightList);
        }
    }

    /**
     * Refills the right column from curLeft to 2200 and redraws its rows. If curRight is outside
     * that span it becomes curLeft, for example curRight 2010 and a new start of 2015 give 2015.
     * After this, curRight always has a row, so tv_right points at a row of the current list.
     */
    final void resetRight(LinearLayout llRight,List<String> rightList) {
        rightList.clear();
        for (int i = curLeft; i <= 2200; i++) {
            rightList.add(String.valueOf(i));
        }

        if(!rightList.contains(curRight+"")){
            curRight = curLeft;
        }

        llRight.removeAllViews();
        // The rows are rebuilt from scratch, so any earlier tv_right row is detached and replaced
        // below.
        for (final String data : rightList) {
            TextView tvLeft = new TextView(context);
            tvLeft.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            tvLeft.setPadding(0, DensityUtil.dip2px(context, 8), 0, DensityUtil.dip2px(context, 8));
            tvLeft.setGravity(Gravity.CENTER);
            tvLeft.setTextColor(getColorByBase(R.color.gray_text));
            tvLeft.setText(data);
            tvLeft.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

            tvLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Relies on tv_right already pointing at the highlighted row, which resetRight
                    // guarantees.
                    tv_right.setBackgroundColor(getColorByBase(R.color.c_ffffff));
                    ((TextView) v).setBackgroundColor(getColorByBase(R.color.common_bg));
                    tv_right = (TextView) v;
                    curRight = Integer.parseInt(data);
                }
            });
            // Highlights the row equal to curRight and records it as tv_right.
            if(data.equals(curRight+"")){
                tvLeft.setBackgroundColor(getColorByBase(R.color.common_bg));
                tv_right = tvLeft;
            }
            llRight.addView(tvLeft);
        }
    }

    /**
     * Replaces the dish row with one gray label per dish; a null or empty list leaves the row
     * empty.
     */
    private void setDishs(List<DishInfoBean>dishs){
        ll_peican.removeAllViews();
        if(G.isListNullOrEmpty(dishs)){
            return;
        }
        for (DishInfoBean dish : dishs) {
            TextView tvTag = new TextView(context);
            tvTag.setPadding(DensityUtil.dip2px(context,5),0,0,0);
            tvTag.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
            tvTag.setTextColor(Color.GRAY);
            tvTag.setText(G.getTextIfNull(dish.cate_name));
            tvTag.setGravity(Gravity.CENTER_VERTICAL);
            tvTag.setClickable(false);
            // An icon failure is printed and skipped, so the label is still added.
            try {
                PictureSelector.setFoodFlag(tvTag,dish.cate_name);
            } catch (Exception e) {
                e.printStackTrace();
            }
            ll_peican.addView(tvTag);
        }
    }

    /**
     * Fills the dishes, temperature and drinking-window fields from the loaded wine.
     */
    private void setPWD() {
        setDishs(wineDetails.dishes);
        // The stored temperature gets the ℃ suffix appended here.
        tv_wendu.setText(wineDetails.temper+"℃");
        tv_drink_date.setText(wineDetails.readyd_rink );
    }

    /**
     * Splits the wine's grapes into red and white text; an empty list leaves both fields
     * untouched.
     */
    private void setUpGrape() {
        List<GrapeInfoBean> allGrapeBeans = wineDetails.grape;
        if(G.isListNullOrEmpty(allGrapeBeans)){
            return;
        }
        StringBuffer sbRed = new StringBuffer();
        StringBuffer sbWhite = new StringBuffer();

        for (GrapeInfoBean bean : allGrapeBeans) {
            // Type "2" counts as red and every other type as white, so grapes A(2), B(1), C(2)
            // give red "A,C" and white "B".
            if(bean.getType().equals("2")){
                sbRed.append(bean.cnname+",");
            }else{
                sbWhite.append(bean.cnname+",");
            }
        }

        StringBuffer sb1 = dealSb(sbRed);
        StringBuffer sb2 = dealSb(sbWhite);

        tv_red.setText(sb1.toString());
        tv_white.setText(sb2.toString());
    }

    /**
     * Drops the trailing comma added during joining, so "A,B," becomes "A,B", and returns "------"
     * for an empty buffer.
     */
    private StringBuffer dealSb(StringBuffer sb) {
        StringBuffer sb1;
        if (G.isEmpty(sb.toString())) {
            sb1 = new StringBuffer("------");
        } else {
            sb1 = new StringBuffer(sb.toString().subSequence(0, sb.length()-1));
        }
        return sb1;
    }

    /**
     * Rewrites one grape field from a chooser's result; an empty list shows "------".
     */
    private void setUpGrape(List<GrapeInfoBean> beans,boolean isRed) {
        StringBuffer sb = new StringBuffer();
        for (GrapeInfoBean bean : beans) {
            sb.append(bean.cnname+",");
        }
        StringBuffer sb1 = dealSb(sb);
        (isRed?tv_red:tv_white).setText(sb1.toString());
    }

    /**
     * Adds up to four tag rows in a fixed order: country, area, winery and level. Each is added
     * only when its list in the wine is non-empty and uses that list's first entry.
     */
    private void setUpTag() {
        ll_tag.removeAllViews();
        // Holds the divider of the last row added; when the next category is empty, that divider
        // is hidden.
        View viewToHide = null;
        List<CountryInfoBean> country = wineDetails.country;
        if (!G.isListNullOrEmpty(country)) {
            CountryInfoBean c=country.get(0);
            // curCid starts as the wine's country id so the area and level choosers are filtered
            // by it.
            curCid = c.cid;
            View view = LayoutInflater.from(context).inflate(R.layout.item_tag_error_correct, null);
            countryVh = new ViewHolder(view);
            PictureSelector.setCountryFlag(countryVh.iv_flag,c.carea_name,false);
            countryVh.tv.setText(c.carea_name + " " + c.carea_ename);
            ll_tag.addView(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivityForResult(new Intent(context,ChooseCountryActivity.class),102);
                }
            });
            viewToHide = countryVh.line;
        }

        List<AreaInfoBean> area = wineDetails.area;
        if (G.isListNullOrEmpty(area)) {
            if (viewToHide != null) {
                viewToHide.setVisibility(View.GONE);
            }
        } else {
            AreaInfoBean a = area.get(0);

            View view = LayoutInflater.from(context).inflate(R.layout.item_tag_error_correct, null);
            areaVh = new ViewHolder(view);
            areaVh.iv_flag.setImageResource(R.drawable.flag_area);
            areaVh.tv.setText(a.carea_name + " " + a.carea_ename);
            ll_tag.addView(view);
            viewToHide = areaVh.line;
            // The area chooser is started without a result code; its choice comes back through the
            // ACION_AREA_CHOOSED broadcast.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(context,ChooseAreaActivity.class).putExtra("cid",curCid));
                }
            });
        }

        List<WineryInfoBean> winery = wineDetails.winery;
        if(G.isListNullOrEmpty(winery)){
            if (viewToHide != null) {
                viewToHide.setVisibility(View.GONE);
            }
        }else{
            wrybean = winery.get(0);
            View v = LayoutInflater.from(context).inflate(R.layout.item_tag_error_correct, null);
            wineryVh = new ViewHolder(v);
            wineryVh.iv_flag.setImageResource(R.drawable.flag_defination_unit);
            wineryVh.tv.setText(wrybean.carea_name + " " + wrybean.carea_ename);
            ll_tag.addView(v);
            viewToHide = wineryVh.line;
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivityForResult(new Intent(context, EditWineryActivity.class).putExtra("data", wrybean), 103);
                }
            });
        }

        List<LevelInfoBean> level = wineDetails.level;
        if(G.isListNullOrEmpty(level)){
            if (viewToHide != null) {
                viewToHide.setVisibility(View.GONE);
            }
        }else {
            LevelInfoBean levelBean = level.get(0);
            View view = LayoutInflater.from(context).inflate(R.layout.item_tag_error_correct, null);
            levelVh = new ViewHolder(view);
            levelVh.iv_flag.setImageResource(R.drawable.flag_comment);
            levelVh.tv.setText(levelBean.scname + " " + levelBean.sename);
            ll_tag.addView(view);
            // The level row is always last, so its own divider is hidden.
            levelVh.line.setVisibility(View.GONE);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivityForResult(new Intent(context,ChooseLevelActivity.class).putExtra("cid",curCid),104);
                }
            });
        }
    }

    /**
     * Click handler for the form rows; each editor is started with a request code that
     * onActivityResult maps back to one field.
     */
    public void doClick(View view) {
        switch (view.getId()) {
            case R.id.ll_nzfs:
                // The text editor gets the current text and echoes the request code as "flag".
                startActivityForResult(new Intent(context, EditTextActivity.class).putExtra("title", getString(R.string.nzfs))
                        .putExtra("content", tv_nzfs.getText().toString()).putExtra("flag", 105),105);
                break;
            case R.id.ll_drink_date:
                dialog.show();
                break;
            case R.id.ll_cn:
                startActivityForResult(new Intent(context, EditTextActivity.class).putExtra("title", getString(R.string.cn_name))
                        .putExtra("content", tv_cn.getText().toString()).putExtra("flag", 100),100);
                break;
            case R.id.ll_en:
                startActivityForResult(new Intent(context, EditTextActivity.class).putExtra("title", getString(R.string.en_name))
                        .putExtra("content", tv_en.getText().toString()).putExtra("flag", 101)
                       ,101);
                break;
            case R.id.ll_red:
                // Type "2" requests red grapes and "1" white, matching the split used in
                // setUpGrape.
                startActivityForResult(new Intent(context, ChooseGrapeActivity.class).putExtra("type", "2")
                        .putExtra("title", getString(R.string.select_grape)),106);
                break;
            case R.id.ll_white:
                startActivityForResult(new Intent(context, ChooseGrapeActivity.class).putExtra("type", "1")
                        .putExtra("title", getString(R.string.select_white_grape)), 107);
                break;
            case R.id.ll_dish:
                startActivityForResult(new Intent(context, ChooseDishActivity.class)
                        .putExtra("title", getString(R.string.plz_choose_dish)),108);
                break;
            case R.id.ll_wendu:
                startActivityForResult(new Intent(context, ChooseTmpActivity.class),109);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled editor or one that returns no data changes nothing and skips the check
        // below.
        if (data==null||resultCode != RESULT_OK) {
            return;
        }
        // Request codes 100 to 109 match those used in doClick and setUpTag.
        switch (requestCode){
            case 100:
                tv_cn.setText(data.getStringExtra("content"));
                break;
            case 101:
                tv_en.setText(data.getStringExtra("content"));
                break;
            case 102:
               CountryInfoBean country = (CountryInfoBean) data.getSerializableExtra("data");
                PictureSelector.setCountryFlag(countryVh.iv_flag,country.carea_name,false);
                countryVh.tv.setText(country.carea_name+" "+country.carea_ename);
                curCid = country.cid;
                break;
            case 103:
                wrybean = (WineryInfoBean) data.getSerializableExtra("data");
                wineryVh.tv.setText(wrybean.carea_name+" "+wrybean.carea_ename);
                break;
            case 104:
                LevelInfoBean level = (LevelInfoBean) data.getSerializableExtra("data");
                curLid = level.id;
                levelVh.tv.setText(level.scname+" "+level.sename);
                break;
            case 105:
                tv_nzfs.setText(data.getStringExtra("content"));
                break;
            case 106:
                // The chooser returns the full replacement list, which getGids later reads.
                redBeans = (List<GrapeInfoBean>) data.getSerializableExtra("list");
                setUpGrape(redBeans,true);
                isCorrect = true;
                break;
            case 107:
                whiteBeans = (List<GrapeInfoBean>) data.getSerializableExtra("list");
                setUpGrape(whiteBeans,false);
                isCorrect = true;
                break;
            case 108:
                dishs = (List<DishInfoBean>) data.getSerializableExtra("list");
                setDishs(dishs);
                break;
            case 109:
                // Stored with the ℃ suffix, matching the format setPWD shows.
                temper = data.getStringExtra("tmp")+"℃";
                tv_wendu.setText(temper);
                break;
        }
        // Runs after every accepted result, so edited names or brewing method enable commit even
        // when no watcher covers that field.
        checkIsCorrect();
    }

    //任何一条有修改直接激活提交按钮
    final void checkIsCorrect(){
        // Only the two names and the brewing method are compared with the loaded wine here; other
        // fields rely on watchers or the explicit flag sets.
        if (!wineDetails.winename.equals(tv_cn.getText().toString())) {
            isCorrect = true;
        }
        if (!wineDetails.wename.equals(tv_en.getText().toString())) {
            isCorrect = true;
        }
        if (!wineDetails.breway.equals(tv_nzfs.getText().toString())) {
            isCorrect = true;
        }

        if(isCorrect){
            G.look("Correct finish");
            commitMenuItem.setEnabled(true);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The commit item is created here, after onCreate, so code that enables it relies on the
        // menu having been built.
        commitMenuItem = menu.add("提交");
        commitMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        commitMenuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                submit();
                return true;
            }
        });
        // Commit stays disabled until some change sets isCorrect.
        commitMenuItem.setEnabled(false);
        return true;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in initViews.
        unregisterReceiver(receiver);
    }

    /**
     * 获取食物ids
     */
    final String getFoodIds(){
        // Joins the chosen dishes' asid values with commas, for example "3,7"; returns "" when no
        // dishes were picked in this session.
        StringBuffer sb = new StringBuffer();
        if(!G.isListNullOrEmpty(dishs)){
            for (DishInfoBean dish : dishs) {
                sb.append(dish.asid+",");
            }
        }

        if(sb.length()>0){
            return sb.toString().subSequence(0, sb.toString().length() - 1).toString();
        }else{
            return "";
        }
    }

    /**
     * 将所有gid,用逗号隔开,结尾去掉.
     */
    final String getGids(){
        // Red grape gids come first, then white, for example "4,9,12"; returns "" when neither
        // list was picked.
        StringBuffer sb = new StringBuffer();

        if(!G.isListNullOrEmpty(redBeans)){
            for (GrapeInfoBean bean : redBeans) {
                sb.append(bean.gid+",");
            }
        }
        if(!G.isListNullOrEmpty(whiteBeans)){
            for (GrapeInfoBean bean : whiteBeans) {
                sb.append(bean.gid+",");
            }
        }
        if(sb.length()>0){
            return sb.toString().subSequence(0,sb.toString().length()-1).toString();
        }else{
            return "";
        }
    }

    /**
     * Handles only message 0, whose obj must be a JSONResult. On success it shows a wait notice
     * and closes the screen; otherwise it shows the server message.
     */
    final Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what==0){
                JSONResult result = (JSONResult) msg.obj;
                if(result.isSuccess()){
                    G.toast(context, getString(R.string.plz_wait_and_check));
                    finish();
                }else{
                    G.toast(context,result.getMsg());
                }
            }
        }
    };

    /**
     * Returns without feedback when there is no network; otherwise it shows the progress dialog
     * and hands a task to TDUtils.execute.
     */
    final void submit(){
        if(!NetAide.isNetworkAvailable(context)){return;}
        G.showPd(context);

        TDUtils.execute(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * Holds the flag icon, label and divider of one inflated tag row.
     */
    private static class ViewHolder {
        ImageView iv_flag;
        TextView tv;
        View line;
        public ViewHolder(View view) {
            line = view.findViewById(R.id.line);
            iv_flag = (ImageView) view.findViewById(R.id.iv_flag);
            tv = (TextView) view.findViewById(R.id.tv);
        }
    }
}
