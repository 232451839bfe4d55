/*
 * Keeps the signed-in user's identity, profile fields, location, app version and various flags in
 * one private SharedPreferences store that every static method shares through the sp field. init
 * must run before any other method, because each getter and setter dereferences sp. Each setter
 * writes one key with a synchronous commit, and each getter returns a fixed default when its key
 * is absent. saveUserInfo copies a login result into several keys and also passes the id, nickname
 * and avatar to Unicorn. Login state is judged from the stored uid alone.
 */
package com.android.redwine.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.android.redwine.activitys.login.LoginV2Activity;
import com.android.redwine.beans.UserInfoBean;
import com.android.redwine.beans.YSFUser;
import com.google.gson.Gson;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFUserInfo;

import java.util.ArrayList;
import java.util.List;

public class UserInfoSaver {

    /**
     * Assigned only by init; any call made before init fails with a NullPointerException.
     */
    private static SharedPreferences sp;
    public static final String SP_NAME = "USER_INFO";
    public static final String PUSH_LAST_TIME="lasttime";
    /**
     * Stores the version code as text under "vc"; if the package lookup throws, the error is
     * printed and the previously stored value stays.
     */
    public static void SaveVersionCode(Context context) {

        try {
            sp.edit().putString("vc", TheAppInfo.getVersionCode(context) + "").commit();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static void SaveVersionName(Context context) {

        try {
            sp.edit().putString("vn", TheAppInfo.getVersionName(context)).commit();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
    /**
     * Returns "" until SaveVersionCode has run, which includes right after clear, so a caller
     * comparing versions sees an empty string then.
     */
    public static String getVersionCode() {
        return sp.getString("vc", "");
    }
    public static String getVersionName() {
        return sp.getString("vn", "");
    }

    /**
     * Once false is written, isFirstUse returns false; it reports true only while the key is
     * absent.
     */
    public static void setFirstUseed() {
        sp.edit().putBoolean("first", false).commit();

    }

    public static boolean isFirstUse() {
        return sp.getBoolean("first", true);
    }

    /**
     * Same pattern as the first-use flag: isNotV20 returns true only until this has written false.
     */
    public static void setNotV20() {
        sp.edit().putBoolean("notv20", false).commit();
    }

    public static boolean isNotV20() {
        return sp.getBoolean("notv20", true);
    }

    public static void init(Context context) {
        sp = context.getSharedPreferences(SP_NAME,
                Context.MODE_PRIVATE);
    }

    /**
     * Wipes every key, including uid and loginSecret, so isLogin turns false. It then writes the
     * two flags again so that after a logout the app is not treated as a first launch.
     */
    public static void clear() {
        sp.edit().clear().commit();
        setFirstUseed();
        setNotV20();
    }

    public static void saveRabbitNums(int nums) {
        sp.edit().putInt("rabbit", nums).commit();
    }

    public static int getRabbitNums() {
        return sp.getInt("rabbit", 0);
    }
    /**
     * 获取拍卖场位置
     *
     * @return 返回位置
     */
    public static int getAuctionPosition() {
        return sp.getInt("auctionPosition", 0);
    }
    /**
     * 保存拍卖场位置
     */
    public static void saveAuctionPosition(int position) {
        sp.edit().putInt("auctionPosition", position).commit();
    }

    /**
     * 保存日历提醒开关
     */
    public static void saveCalendarNotice(boolean isFirst) {
        sp.edit().putBoolean("notice", isFirst).commit();
    }

    /**
     * 获取日历提醒开关
     */
    public static boolean isCalendarNotice() {
        return sp.getBoolean("notice", false);
    }

    public static void saveAddress(String address) {
        sp.edit().putString("address", address).commit();
    }

    public static String getAddress() {
        return sp.getString("address", "");
    }

    public static void saveStreetAddress(String streetAddress) {
        sp.edit().putString("streetAddress", streetAddress).commit();
    }

    public static String getStreetAddress() {
        return sp.getString("streetAddress", "");
    }

    public static String getHeadIcon() {
        return sp.getString("icon", "");
    }

    public static String getSex() {
        return sp.getString("sex", "");
    }

    public static String getBirthday() {
        return sp.getString("birthday", "");
    }

    public static String getSignName() {
        return sp.getString("signName", "");
    }

    public static String getHuanxinName() {
        return sp.getString("huanxinName", "");
    }

    /**
     * Unlike the other string getters, this defaults to "1" rather than "", so a missing value
     * still parses as a number.
     */
    public static String getDiscount() {
        return sp.getString("discount", "1");
    }

    public static void saveDiscount(String discount) {
        sp.edit().putString("discount", discount).commit();
    }

    public static void saveHuanxinName(String huanxinName) {
        sp.edit().putString("huanxinName", huanxinName).commit();
    }

    public static void saveBirthday(String birthday) {

        sp.edit().putString("birthday", birthday).commit();
    }

    public static void saveSignName(String signName) {
        sp.edit().putString("signName", signName).commit();
    }

    public static void saveSex(String sex) {
        sp.edit().putString("sex", sex).commit();
    }

    public static void saveHeadIcon(String icon) {
        sp.edit().putString("icon", icon).commit();
    }

    public static void saveInviteCode(String incode) {
        // Input that G.isEmpty reports as empty is ignored, so an invite code already stored is
        // kept.
        if (G.isEmpty(incode)) {
            return;
        }
        sp.edit().putString("inviteCode", incode).commit();
    }

    public static String getInviteCode() {
        return sp.getString("inviteCode", "");

    }

    /**
     * 设置日历Json数据
     */
    public static void saveJsonCalendar(String jsonCalendar) {
        sp.edit().putString("jsonDate", jsonCalendar).commit();

    }

    public static String getJsonCalendar() {
        return sp.getString("jsonDate", "");
    }

    public static String getJsonCalendarDayJson() {
        return sp.getString("dayWineliststr", "");
    }

    public static void saveJsonCalendarDayJson(String jsonCalendarDayJson) {
        sp.edit().putString("dayWineliststr", jsonCalendarDayJson).commit();
    }

    /**
     * 设置明天日历Json数据
     */
    public static void saveTomorroJsonCalendar(String jsonCalendar) {
        sp.edit().putString("jsonTomorroDate", jsonCalendar).commit();

    }

    public static String getTomorroJsonCalendar() {
        return sp.getString("jsonTomorroDate", "");
    }

    public static String getTomorroJsonCalendarDayJson() {
        return sp.getString("tomorroDayWineliststr", "");
    }

    public static void saveTomorroJsonCalendarDayJson(String jsonCalendarDayJson) {
        sp.edit().putString("tomorroDayWineliststr", jsonCalendarDayJson).commit();
    }

    public static boolean isLogin(Context context) {
        // Acts as a login gate: with no stored uid it opens LoginV2Activity and returns false at
        // once so the caller can abort. It does not wait for the login to finish.
        if (!isLogin()) {
            G.startActivity(context, LoginV2Activity.class);
            return false;
        }
        return true;
    }

    public static boolean isLogin() {
        // Only checks for a non-empty uid; the login secret is not checked.
        return G.isEmpty(getUid()) ? false : true;
    }

    public static boolean isMine(String userId) {
        // With nobody logged in the stored uid is "", so only an empty userId matches; a null
        // userId always gives false.
        return getUid().equals(userId);
    }

    public static String getCity() {
        // Defaults to a fixed city name rather than "", so callers always get some city.
        return sp.getString("city", "上海市");
    }

    public static void saveCity(String str) {
        // This setter and the latitude, longitude and province setters skip empty input, so an
        // empty reading never erases the last stored value.
        if(G.isEmpty(str)){
            return;
        }
        sp.edit().putString("city", str).commit();
    }

    public static String getLatitude() {
        return sp.getString("latitude", "");
    }

    public static void saveLatitude(String str) {
        if(G.isEmpty(str)){
            return;
        }
        sp.edit().putString("latitude", str).commit();
    }

    public static String getLontitude() {
        return sp.getString("lontitude", "");
    }

    public static void saveLontitude(String str) {
        if(G.isEmpty(str)){
            return;
        }
        sp.edit().putString("lontitude", str).commit();
    }

    public static String getProvince() {
        return sp.getString("province", "");
    }

    public static void saveProvince(String str) {
        if(G.isEmpty(str)){
            return;
        }
        sp.edit().putString("province", str).commit();
    }

    public static String getNickName() {
        return sp.getString("nickName", "");
    }

    public static void saveLoginName(String loginName) {
        sp.edit().putString("loginName", loginName).commit();
    }

    public static String getLoginName() {
        return sp.getString("loginName", "");
    }


    public static void saveNickName(String nickName) {
        sp.edit().putString("nickName", nickName).commit();
    }

    public static void savePublisher(int publisher) {
        sp.edit().putInt("publisher", publisher).commit();
    }

    public static int getPublisher() {
        return sp.getInt("publisher", 0);
    }

    public static String getLoginSecret() {
        return sp.getString("loginSecret", "");
    }

    public static void saveLoginSecret(String loginSecret) {
        sp.edit().putString("loginSecret", loginSecret).commit();
    }

    public static String getLoginPwd() {
        return sp.getString("pwd", "");
    }

    public static void saveLoginPwd(String str) {
        sp.edit().putString("pwd", str).commit();
    }

    public static int getApi() {
        // Defaults to 1 when never saved.
        return sp.getInt("api", 1);
    }

    public static void saveApi(int str) {
        sp.edit().putInt("api", str).commit();
    }

    public static String getUid() {
        return sp.getString("uid", "");
    }

    public static void saveUid(String str) {
        sp.edit().putString("uid", str).commit();
    }


    public static String  getVineuid(){
        // Defaults to "0", not "" like most string getters.
        return sp.getString("vineuid","0");
    }
    public static void saveVineuid(String vid){
         sp.edit().putString("vineuid",vid).commit();
    }

    /**
     * Writes the identity fields first, then builds the Unicorn user data from uid, nickname and
     * avatar, then stores the login secret and uid. A null field in the bean removes its key,
     * because putString with null acts as remove.
     */
    public static void saveUserInfo(UserInfoBean infoBean) {
        saveUid(infoBean.getUid());
        saveHeadIcon(infoBean.getAvatar_image());
        saveNickName(infoBean.getNickname());
        saveLoginName(infoBean.getLoginname());
        saveVineuid(infoBean.getVineuid());
        YSFUserInfo userInfo = new YSFUserInfo();
        userInfo.userId = infoBean.getUid();
        userInfo.data = userInfoData(infoBean.getNickname(), infoBean.getAvatar_image());
        Unicorn.setUserInfo(userInfo);
        saveLoginSecret(infoBean.getLoginSecret());
        saveUid(infoBean.getUid());
    }

    /** Other names the older screens use for the saved user: id, key/token (the login secret), avatar, nickname. */
    public static String getUserId() {
        return getUid();
    }

    public static String getRedWineid() {
        return getUid();
    }

    public static String getUserkey() {
        return getLoginSecret();
    }

    public static String getUidToken() {
        return getLoginSecret();
    }

    public static String getAccesstoken() {
        return getLoginSecret();
    }

    public static String getAvatar() {
        return getHeadIcon();
    }

    public static String getNickname() {
        return getNickName();
    }

    /** The user's profile as the server last answered it (JSON text, "{}" before initUserInfo). */
    public static String getUserInfo(Context context) {
        return sp.getString("userinfo", "{}");
    }

    /** Reads the user's profile (User/getUserinfo) and keeps it for getUserInfo. Not on the main thread. */
    public static void initUserInfo(Context context) {
        try {
            NetAide.HttpArgs args = new NetAide.HttpArgs("User", "getUserinfo");
            args.put("uid", getUid());
            // Parses the whole response and keeps only its "data" object; a response without one
            // changes nothing.
            org.json.JSONObject data = new org.json.JSONObject(NetAide.getJSONByPara(args)).optJSONObject("data");
            if (data != null)
                sp.edit().putString("userinfo", data.toString()).commit();
        } catch (Exception e) {
            // Network and JSON errors alike end here, so the caller cannot tell whether the stored
            // profile was refreshed.
            G.look(e);
        }
    }

    /** Whether an order was just placed (the cart refreshes on it). */
    public static void saveIsOrder(Context context, boolean isOrder) {
        sp.edit().putBoolean("isorder", isOrder).commit();
    }

    /** Whether the order asks for an invoice. */
    public static void saveFapiaoFlag(Context context, boolean fapiao) {
        sp.edit().putBoolean("fapiaoflag", fapiao).commit();
    }

    /** Whether the app's main screen is open (cleared when it closes). */
    public static void setInApp(Context context, boolean inApp) {
        sp.edit().putBoolean("inapp", inApp).commit();
    }

    public static int getIsSetPwd(){
        // Returns 0 when never saved.
        return sp.getInt("issetpwd",0);
    }

    public static void saveIsSetPwd(int isSet){

        sp.edit().putInt("issetpwd",isSet).commit();
    }

    /**
     * Builds a Gson-serialized JSON array of two YSFUser entries, real_name and avatar, which
     * becomes the data string Unicorn receives.
     */
    private static String userInfoData(String name, String url) {
        List<YSFUser> list=new ArrayList<>();
        YSFUser user1=new YSFUser("real_name",name);
        YSFUser user2=new YSFUser("avatar",url);
        list.add(user1);
        list.add(user2);
        return new Gson().toJson(list);
    }

}
