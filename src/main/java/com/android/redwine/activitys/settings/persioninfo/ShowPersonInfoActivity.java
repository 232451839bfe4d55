/*
 * Shows and edits the signed-in user's profile: avatar, nickname, signature, sex, birthday and
 * city. onCreate binds the annotated views first. If the network is available, it then fetches the
 * profile on a worker thread and passes the result to getHandler, which fills the views and seeds
 * the date fields. Avatar, sex and birthday changes are uploaded at once by updateInfo on a worker
 * thread, and its results come back through updatehandler. Nickname, signature and city values
 * that come back from other screens only change the text shown here. The Handlers are built during
 * construction on the main thread, so their callbacks run there and may touch views.
 */
package com.android.redwine.activitys.settings.persioninfo;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.beans.CityInfoBean;
import com.android.redwine.services.CommonService;
import com.android.redwine.ui.RoundCornerImageView;
import com.android.redwine.utils.AppContants;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.ChooseDialogUtils;
import com.android.redwine.utils.ChooseDilogListener;
import com.android.redwine.utils.CityUtils;
import com.android.redwine.utils.DUtils;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.TakePhotoUtil;
import com.android.redwine.utils.UserInfoSaver;

import java.io.InputStream;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 如果用户设置了自己的信息，就直接显示设置的信息；
 * 如果用户没有设置，就展示成 未知
 *
 * @des 个人信息页面
 */
@SuppressLint("InlinedApi")
public class ShowPersonInfoActivity extends BaseActivity {

    /**
     * Avatar URL from the last successful profile fetch; it is also what NetAide loads into the
     * round image.
     */
    String imageurl;
    /**
     * Fields marked with FindId stay null until AutoFindId.findId runs in initViews, so nothing
     * may touch them before that.
     */
    @FindId(R.id.imageview_headicon)
    RoundCornerImageView imageview_headicon;
    @FindId(R.id.nichengTxt)
    TextView nichengTxt;
    @FindId(R.id.qianmingTxt)
    TextView qianmingTxt;
    @FindId(R.id.xingbieTxt)
    TextView xingbieTxt;
    @FindId(R.id.shengriTxt)
    TextView shengriTxt;
    @FindId(R.id.cityTxt)
    TextView cityTxt;

    /**
     * Re-enabled by the commit-result handler for both success and failure.
     */
    MenuItem commitMenuItem;

    /**
     * Bitmap from the latest photo or picked-image result; it replaces the default avatar only
     * when not null.
     */
    private Bitmap bm;
    /**
     * File name produced from bm and sent as the avatar in the flag 1 upload; it is null until a
     * photo result arrives.
     */
    String headiconPath;
    /**
     * City delivered through onNewIntent, or oldCity again when the intent carries none.
     */
    private CityInfoBean city;
    /**
     * True only when the last onNewIntent carried a city extra.
     */
    private boolean isChangeCity = false;
    /**
     * City resolved from the server's city id at load time; it stays null when the server reports
     * province "0".
     */
    CityInfoBean oldCity;
    /**
     * Sex code sent to the server: 0 unknown, 1 male, 2 any other label.
     */
    int sexStaues;

    /**
     * mYear, mMonth and mDay hold the date picker's state, with mMonth zero-based as Calendar and
     * DatePicker use it. They start at today and are replaced by the server birthday or by an
     * accepted pick.
     */
    int mYear;
    int mMonth;
    int mDay;


    /**
     * 检验输入的生日是否合法
     *
     * @param year
     * @param month
     * @param day
     * @return true 合法; false不合法
     */
    final boolean checkBirthDay(int year, int month, int day) {
        // Compares against the device's current date, field by field, with the same zero-based
        // month the date picker delivers.
        Calendar calendar = Calendar.getInstance();
        int nowY = calendar.get(Calendar.YEAR);
        int nowM = calendar.get(Calendar.MONTH);
        int nowD = calendar.get(Calendar.DAY_OF_MONTH);
        // Any earlier year passes at once. The same year passes only for an earlier month, or for
        // the same month with an earlier day. For example, if today is the 10th, the 9th of this
        // month passes while the 10th and later fail, so today itself is rejected.
        if (year < nowY) { // 如果是今年之前
            return true;
        } else {
            // 如果今年
            if (year == nowY) {
                if (month < nowM) { // 如果这个月以前
                    return true;
                } else {
                    if (month == nowM) { // 如果这个月
                        if (day < nowD) { // 如果是今天之前
                            return true;
                        }
                    }
                }
            }
        }
        // Every path that did not return true ends here, so the user is told why the pick was
        // ignored.
        G.toast(context, "哇，您的生日不会是以后吧？");
        return false;
    }


    /**
     * Receives the profile fetch from initDatas: 0 carries the parsed JSONResult, -1 means the
     * request or parsing threw.
     */
    Handler getHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            G.dismissProgressDialog();
            // The progress dialog shown by initDatas is closed first, whatever the outcome.
            switch (msg.what) {
                case 0:
                    JSONResult jsonResult = (JSONResult) msg.obj;
                    try {
                        // Any missing key or failed lookup below throws, jumps to the catch and
                        // leaves the remaining views with their previous text.
                        org.json.JSONObject json = jsonResult.getObj().getJSONObject("data");
                        if (json != null) {
                            imageurl = json.getString("avatar_image");
                            NetAide.setAsyncImage(imageview_headicon, imageurl);
                            nichengTxt.setText(json.getString("nickname"));
                            qianmingTxt.setText(json.getString("message"));

                            String sex = json.getString("sex");
                            // Sex arrives as a string code: "0" shows unknown, "1" male, and any
                            // other value, including unexpected ones, shows female.
                            if (sex.equals("0")) {
                                xingbieTxt.setText(getResources().getString(R.string.weizhi));
                            } else if (sex.equals("1")) {
                                xingbieTxt.setText(getResources().getString(R.string.male));
                            } else {
                                xingbieTxt.setText(getResources().getString(R.string.female));
                            }
                            // An empty signature is replaced by the unknown label, overwriting the
                            // text set a few lines above.
                            if (G.isEmpty(json.getString("message"))) {
                                qianmingTxt.setText(getResources().getString(R.string.weizhi));
                            } else {
                                qianmingTxt.setText(json.getString("message"));
                            }
                            // Province "0" marks a user with no city; otherwise the city id is
                            // looked up in the bundled city.plist asset and kept in oldCity.
                            if ("0".equals(json.getString("province"))) {
                                cityTxt.setText(getString(R.string.weizhi));
                            } else {
                                String cityID = json.getString("city");
                                // The asset stream is handed to CityUtils, and nothing in this
                                // method closes it.
                                InputStream is = getAssets().open("city.plist");
                                oldCity = CityUtils.getCityById(is, cityID);
                                cityTxt.setText(oldCity.region_name);
                            }
                            if (G.isEmpty(json.getString("birthday"))) {
                                shengriTxt.setText(getResources().getString(R.string.weizhi));
                            } else {
                                String shengri = json.getString("birthday");
                                shengriTxt.setText(shengri);
                                // The birthday is expected as yyyy-MM-dd and is split into the
                                // picker fields, so the date dialog opens on the stored birthday.
                                // For "1990-05-20" this gives mYear 1990, mMonth 4 and mDay 20.
                                Date date = DUtils.parse(shengri, "yyyy-MM-dd");
                                Calendar calendar = Calendar.getInstance();
                                calendar.setTime(date);
                                mYear = calendar.get(Calendar.YEAR);
                                mMonth = calendar.get(Calendar.MONTH);
                                mDay = calendar.get(Calendar.DAY_OF_MONTH);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // A failed fetch closes the screen instead of showing empty fields.
                case -1:
                    G.toast(context, "获取信息失败");
                    finish();
                    break;

            }
        }
    };

    /**
     * Handles a whole-profile commit result: 0 carries a JSONResult and -1 a failure. Either way
     * the commit menu item is enabled again.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            G.dismissProgressDialog();
            switch (msg.what) {
                case 0:
                    commitMenuItem.setEnabled(true);
                    JSONResult jr = (JSONResult) msg.obj;
                    G.look("jr===" + jr.toString());
                    if (jr.isSuccess()) {
                        G.toast(context, getString(R.string.success_update));
                        UserInfoSaver.saveNickName(nichengTxt.getText().toString()); // 保存昵称
                        JSONObject json;
                        try {
                            json = jr.getObj().getJSONObject("data");

                            // The global head-icon flag is set in onActivityResult after a new
                            // photo. Only then is the returned avatar URL broadcast and saved;
                            // otherwise just the name and signature are broadcast.
                            if (AppContants.isIschangeHeadIcon()) {
                                sendBroadcast(new Intent("com.android.redwine.update.headicon").putExtra("headicon", json.getString("avatar_image")).putExtra("name", nichengTxt.getText().toString()).putExtra("signname", qianmingTxt.getText().toString()));
                                sendBroadcast(new Intent("com.android.redwine.chatsactivity.updateicon").putExtra("headicon", json.getString("avatar_image")));
                                UserInfoSaver.saveHeadIcon(json.getString("avatar_image")); // 保存更新头像
                            } else {
                                sendBroadcast(new Intent("com.android.redwine.update.headicon").putExtra("name", nichengTxt.getText().toString()).putExtra("signname", qianmingTxt.getText().toString()));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            G.toast(context, jr.getMsg());
                        }
                        // Reached even when reading "data" failed, so a successful commit always
                        // closes the screen.
                        context.finish();
                    } else {
                        G.toast(context, jr.getMsg());
                    }
                    break;
                case -1:
                    commitMenuItem.setEnabled(true);
                    break;
            }
        }
    };


    /**
     * Does nothing without a network, leaving the default avatar and the layout's initial text.
     */
    private void initDatas() {
        if (NetAide.isNetworkAvailable(context)) {
            G.showPd(context);
            // The request runs off the main thread. Results are posted to getHandler so that view
            // updates happen on the main thread.
            TDUtils.execute(new Runnable() {
                @Override
                public void run() {

                    try {
                        NetAide.HttpArgs args = new NetAide.HttpArgs("User", "getUserinfo");
                        args.put("uid", UserInfoSaver.getUid());
                        String json = NetAide.getJSONByPara(args);
                        JSONResult jr = new JSONResult(json);
                        // A server error that still parses arrives as what 0; only a thrown
                        // exception becomes -1.
                        getHandler.obtainMessage(0, jr).sendToTarget();
                    } catch (Exception e) {
                        getHandler.sendEmptyMessage(-1);

                    }
                }
            });
        }
    }

    /**
     * An invalid date returns before the fields change, so the picker state and the shown birthday
     * keep their last accepted values.
     */
    private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {

            // 检验输入的生日是否合法
            boolean isCheckOk = checkBirthDay(year, month, day);
            if (!isCheckOk) {
                return;
            }
            mYear = year;
            mMonth = month;
            mDay = day;

            // The shown text is what updateInfo(3) reads and uploads, so it must be set before
            // that call. The boolean tells the date formatter whether it is handling the
            // zero-based month or the day.
            shengriTxt.setText(mYear + "-" + G.changeDateFormat(mMonth, true) + "-" + G.changeDateFormat(mDay, false));
            updateInfo(3);
        }
    };


    private void initViews() {

        // Must come before any use of the annotated views here or in getHandler, which is why
        // onCreate calls initViews before initDatas.
        AutoFindId.findId(context);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.icon_back);


        // Today's date is the picker's starting point when the server gives no birthday.
        Calendar calendar = Calendar.getInstance();
        mYear = calendar.get(Calendar.YEAR);
        mMonth = calendar.get(Calendar.MONTH);
        mDay = calendar.get(Calendar.DAY_OF_MONTH);

        imageview_headicon.setImageResource(R.drawable.user_img_default);
    }

    /**
     * Dispatches on the clicked row's id. The request codes used here are the ones
     * onActivityResult switches on.
     */
    public void doClick(View view) {
        switch (view.getId()) {
            case R.id.headiconrl:
                TakePhotoUtil.showDialog(context);
                break;
            case R.id.nichengrl:
                // The current text goes along so the editor can start from it; the new value comes
                // back under "newnichengName".
                Intent intent = new Intent(context, EditPersonInfoActivity.class);
                intent.putExtra("requestCode", 1);
                intent.putExtra("nichengName", nichengTxt.getText().toString());
                startActivityForResult(intent, 1);
                break;
            case R.id.qianmingrl:
                Intent signatureIntent = new Intent(context, EditPersonInfoActivity.class);
                signatureIntent.putExtra("requestCode", 2);
                signatureIntent.putExtra("signName", qianmingTxt.getText().toString());
                startActivityForResult(signatureIntent, 2);
                break;
            case R.id.xingbierl:
                new ChooseDialogUtils(sexListener).showDialog(context);
                break;
            case R.id.shengririrl:
                showDialog(R.id.shengririrl);
                break;

            case R.id.cityrl:
                // ProvinceActivity's choice is read in onNewIntent as a "city" extra, not from the
                // activity result.
                Intent cityIntent = new Intent(context, ProvinceActivity.class);
                cityIntent.putExtra("requestCode", 3);
                startActivityForResult(cityIntent, 2);
                break;

        }

    }

    /**
     * Only refreshSex does anything: it copies the label the chooser stored in its static sex
     * field and uploads it.
     */
    private ChooseDilogListener sexListener = new ChooseDilogListener() {
        @Override
        public void getWaysPhoto(TextView txt) {

        }

        @Override
        public void getChooseResult(String result) {

        }

        @Override
        public void refreshSex(String sex) {
            // The sex parameter is not used. The view text is what updateInfo(2) later maps to a
            // code.
            xingbieTxt.setText(ChooseDialogUtils.sex);
            updateInfo(2);

        }
    };

    /**
     * Receives updateInfo results. Positive what values carry the JSONResult for avatar (1), sex
     * (2) or birthday (3); the matching negative values mean that request threw.
     */
    Handler updatehandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // A successful avatar upload broadcasts the new URL under two actions and saves it
                // locally, so other screens and later launches use it.
                case 1:
                    G.dismissProgressDialog();
                    JSONResult jr = (JSONResult) msg.obj;
                    if (jr.isSuccess()) {
                        try {
                            JSONObject json = jr.getObj().getJSONObject("data");
                            sendBroadcast(new Intent("com.android.redwine.chatsactivity.updateicon").putExtra("headicon", json.getString("avatar_image")));
                            sendBroadcast(new Intent("com.change.headicon").putExtra("headicon", json.getString("avatar_image")));
                            UserInfoSaver.saveHeadIcon(json.getString("avatar_image")); // 保存更新头像
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    } else {
                        G.toast(context, jr.getMsg());
                    }
                    break;
                // Sex and birthday results only produce a toast when the server refuses; success
                // shows nothing.
                case 2:
                    G.dismissProgressDialog();
                    JSONResult json = (JSONResult) msg.obj;
                    if (!json.isSuccess())
                        G.toast(context, json.getMsg());
                    break;
                case 3:
                    G.dismissProgressDialog();
                    JSONResult njson = (JSONResult) msg.obj;
                    if (!njson.isSuccess())
                        G.toast(context, njson.getMsg());
                    break;
                // Each negative code names the field whose upload threw.
                case -1:
                    G.dismissProgressDialog();
                    G.toast(context, "修改头像失败，请稍后重试!");
                    break;
                case -2:
                    G.dismissProgressDialog();
                    G.toast(context, "修改性别失败，请稍后重试!");
                    break;
                case -3:
                    G.dismissProgressDialog();
                    G.toast(context, "修改生日失败，请稍后重试!");
                    break;
            }
        }
    };

    /**
     * 分别更新用户信息，1为头像，2为性别，3为生日
     *
     * @param flag
     */
    final void updateInfo(final int flag) {
        // Without a network the change is neither sent nor reported, while the view keeps the new
        // value. Each upload sends only its own field, with empty strings in the other positions
        // of updateUserBaseInfo.
        if (NetAide.isNetworkAvailable(context)) {
            TDUtils.execute(new Runnable() {

                @Override
                public void run() {
                    switch (flag) {
                        case 1: // 修改头像
                            try {
                                // headiconPath goes in the fourth position, which is the avatar
                                // slot for this call.
                                JSONResult jr = CommonService.updateUserBaseInfo("", "", "", headiconPath, "", "", UserInfoSaver.getUid(), "");
                                updatehandler.obtainMessage(1, jr).sendToTarget();
                            } catch (Exception e) {
                                updatehandler.sendEmptyMessage(-1);
                                e.printStackTrace();
                            }
                            // Each branch also asks for the progress dialog to be closed from this
                            // worker thread, after posting its result.
                            G.dismissProgressDialogInThread();
                            break;
                        case 2: // 修改性别
                            try {
                                // Maps the displayed label to the upload code by exact text: "未知"
                                // gives 0, "男" gives 1, anything else gives 2.
                                if (xingbieTxt.getText().toString().trim().equals("未知")) {
                                    sexStaues = 0;
                                } else {
                                    if (xingbieTxt.getText().toString().trim().equals("男")) {
                                        sexStaues = 1;
                                    } else {
                                        sexStaues = 2;
                                    }
                                }

                                // The sex code goes as a string in the last position.
                                JSONResult jr = CommonService.updateUserBaseInfo("", "", "", "", "", "", UserInfoSaver.getUid(), String.valueOf(sexStaues));
                                updatehandler.obtainMessage(2, jr).sendToTarget();
                            } catch (Exception e) {
                                updatehandler.sendEmptyMessage(-2);
                                e.printStackTrace();
                            }
                            G.dismissProgressDialogInThread();
                            break;
                        case 3: // 修改生日
                            try {
                                // The birthday text set by the date listener, for example
                                // "1990-05-20", goes in the fifth position.
                                JSONResult jr = CommonService.updateUserBaseInfo("", "", "", "", shengriTxt.getText().toString().trim(), "", UserInfoSaver.getUid(), "");
                                updatehandler.obtainMessage(3, jr).sendToTarget();
                            } catch (Exception e) {
                                updatehandler.sendEmptyMessage(-3);
                                e.printStackTrace();
                            }
                            G.dismissProgressDialogInThread();
                            break;
                    }

                }
            });
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.person_info_layout);
        // Views are bound before the fetch starts, because getHandler writes straight into them.
        initViews();
        initDatas();
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The first three codes are the photo helper's request codes, and TakePhotoUtil turns
        // their result data into a bitmap.
        switch (requestCode) {
            // 拍照或选图返回的请求码
            case 8466:
            case 8481:
            case 8497:
                Log.d("ShowPersonInfoActivity", "拍照返回");
                bm = TakePhotoUtil.dealActivityResult(context, requestCode, resultCode, data);
                if (bm != null) {
                    BitmapDrawable bd = new BitmapDrawable(bm);
                    imageview_headicon.setImageDrawable(bd);
                    // Sets the flag that the commit handler checks before it broadcasts and saves
                    // the avatar URL.
                    AppContants.setIschangeHeadIcon(true);
                    // The bitmap is written out so that updateInfo(1) can upload it by file name.
                    headiconPath = TakePhotoUtil.bitmapToFileName(bm);
                    Log.d("ShowPersonInfoActivity", headiconPath);
                    updateInfo(1);
                }
                break;

            // Nickname and signature results only replace the shown text, and an empty or absent
            // value keeps the old one.
            case 1:
                if (data != null) {

                    String nichengName = data.getStringExtra("newnichengName");
                    G.look("onActivityResulnichengName=" + nichengName);
                    if (!G.isEmpty(nichengName)) {
                        nichengTxt.setText(nichengName);
                        G.look("onActivityResultnichengTxt=" + nichengTxt.getText().toString());
                    }
                }
                break;

            case 2:
                if (data != null) {
                    String signName = data.getStringExtra("newsignName");
                    if (!G.isEmpty(signName)) {
                        qianmingTxt.setText(signName);
                    }
                }
                break;
        }

    }

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case R.id.shengririrl:
                // Activity keeps managed dialogs after the first onCreateDialog, so the picker
                // opens on the date fields as they were when it was first built.
                return new DatePickerDialog(context, mDateSetListener, mYear, mMonth, mDay);
        }
        return super.onCreateDialog(id);

    }

    @Override
    protected void onNewIntent(Intent intent) {

        // A city extra updates the shown city; without one the stored city falls back to the value
        // loaded from the server.
        city = (CityInfoBean) intent.getSerializableExtra("city");
        if (city != null) {
            cityTxt.setText(city.region_name);
            isChangeCity = true;
        } else {
            city = oldCity;
            isChangeCity = false;
        }
        // The same nickname and signature extras used by onActivityResult are accepted here, for
        // screens that return by relaunching this activity.
        if (intent != null) {
            String nichengName = intent.getStringExtra("newnichengName");
            G.look("onActivityResulnichengName=" + nichengName);
            if (!G.isEmpty(nichengName)) {
                nichengTxt.setText(nichengName);
                G.look("onActivityResultnichengTxt=" + nichengTxt.getText().toString());
            }
        }
        if (intent != null) {
            String signName = intent.getStringExtra("newsignName");
            if (!G.isEmpty(signName)) {
                qianmingTxt.setText(signName);
            }
        }
        super.onNewIntent(intent);
    }
}
