/*
 * Holds app-wide constants: taste, flavor and country labels, input limits, activity request
 * codes, URL pieces, regex patterns for @mentions and #topics#, and UI strings. It also holds
 * mutable static flags that any class can read and write, two of them private behind getters and
 * setters.
 */
package com.android.redwine.utils;

import java.util.regex.Pattern;

public class AppContants {

    public static final String QQCODE = "qqauthcode";  //QQ authorize  授权

    public static final String SINACODE = "sinaauthcode"; // SINA authorize  授权

    public static final String WEIXINCODE = "weixincode"; //WEIXIN authorize  授权

    public static final String WID = "999999999";

    /**
     * Mutable static with no initializer, so it is null until some caller assigns it, and every
     * reader shares the same value.
     */
    public static String img;

    public static String name;

    public static final String HONGBEI = "烘焙";

    public static final String HUIWEI = "回味";

    public static final String ZHUOWEI = "浊味";

    public static final String TIANDU = "甜度";

    public static final String SUANDU = "酸度";

    public static final String HUAXIANG = "花香";

    public static final String JIUTI = "酒体";

    /**
     * Shared mutable flag, false at class load and changed only by outside assignment.
     */
    public static boolean isConfilct = false;

    public static final String XIANGMU = "橡木";

    public static final String SHUIGUO = "水果";

    public static final String ZHI = "字";

    public static final String DANNIGN = "单宁";

    public static final String DONGWU = "动物";

    public static final String ZHIWU = "植物";

    public static final String SHUCHENG = "熟成";

    public static final String FRENCH = "法国";

    public static final String SPANISH = "西班牙";

    public static final String GERMANY = "德国";

    public static final String ITALY = "意大利";

    public static final int COMMENT_LIMIT = 139;

    public static final int SIGNNAME_EDITTEXT_MAX_LENGTH = 50; // 个性签名最大输入数

    public static final int MAX_SUGGESTION_LENGTH = 200; // 意见反馈输入最大数

    public static final int CHANGE_NICHENG_REQUEST_CODE = 1; // 请求码

    public static final int CHANGE_SIGNNAME_REQUEST_CODE = 2; // 请求码

    public static final int CHANGE_CITY_REQUEST_CODE = 3; // 请求码

    public static final int CHANGE_REMARK_CODE = -11; // 修改备注结果

    public static final int SELECT_IMAGE = 4; // 选择图片

    public static final int TAKE_IMAGE = 5; // 拍照

    public static final int SHARE_WINE_REQUEST = 6; // 分享晒单请求码

    public static final int REPLY_AT_REQUEST = 7; // 回复和@请求码

    public static final int COMMENT_REQUEST = 8; // 评论请求码

    public static final int WEIBO_DETAIL_EDITNOTE_REQUEST = 9; // 微酒详情页编辑酒单请求码

    /**
     * Ends with an id path segment, so it is a prefix that still needs the party id after it.
     */
    public static final String WINEPARTYSHAREURL = "http://party.example/wapwine.php/Wineparty/detail/id/"; //酒会分享url


    /**
     * Uses SimpleDateFormat pattern letters, with Chinese year, month and day characters placed
     * between the numeric parts.
     */
    public static final String CHINADATEFORMAT = "yyyy年MM月dd日"; // 中文日期格式

    public static final String APPNAME = "示例应用";

    public static final String FILEDOWNLOADFINISH = "文件已下载完毕";

    public static final String SAVE_IMAGE_NAME = "image.jpg";

    public static final String DROPDOWNREFRESH = "下拉刷新";

    public static final String LOOSENREFRESH = "松开刷新";

    public static final String REFRESHING = "正在刷新...";

    public static final String LASTREFRESH = "最近更新:";

    public static final int MIN_FANS = 50;//最小粉丝数量

    public static final int MIN_GUANZHUS = 30;//最小关注数量

    public static final String DEAFULT_ERROR = "操作失败";

    public static final int PWD_LENGTH = 6; //用户密码长度


    /**
     * Ends with a query separator so parameters can be appended, and VIDEOEND begins with one so
     * it can follow them directly.
     */
    public static final String AQIYI = "http://m.iqiyi.com/openplay.html?save_type=1&";

    public static final String VIDEOEND = "&height=100%&width=100%";

    public static final String ANDROID = "2";

    public static final String HASMAXINPUT = "还可输入";


    public static final String OLDAQIYI = "http://open.iqiyi.com/developer/player_js/coopPlayerIndex.html?";

    private static final String STR_PATTERN_AT = "@[^\\s]*";

    public static final Pattern mPatternAt = Pattern.compile(STR_PATTERN_AT);

    /**
     * Needs at least one non-# character between two #, so "#red# and #white#" gives two matches,
     * while "##" gives none.
     */
    private static final String STR_PATTERN_jing = "#[^#]+#";

    public static final Pattern mPatternjing = Pattern.compile(STR_PATTERN_jing);

    /**
     * Matches from a < to the next >, with no > inside, and captures the tag body. Replacing every
     * match with an empty string strips the tags from a text.
     */
    public static final String regxpForHtml = "<([^>]*)>"; // 过滤所有以"<"开头以">"结尾的标签

    /**
     * Copies NetAide.REST_BASE when this class is initialized, so both hold the same prefix.
     */
    public static final String ShopURL = NetAide.REST_BASE; // 微拍商城前缀

    /** Broadcast after a cart order is placed, so the cart reloads. */
    public static final String ACTION_SHOPCAR_REFRESH = "com.android.redwine.shopcar.refresh";

    /** The storage agreement page, on the API host. */
    public static final String borrowInventory = NetAide.NETURL.replace("lsnsapi.php", "") + "borrow_inventory.html";

    /**
     * Shared mutable flag, false until some caller sets it.
     */
    public static boolean PAIMAI = false;

    public static final String HUANXIN_PRE = "winetalk"; // 环信前缀

    public static final String HUANXIN_PWD = "HUANXIN_PASSWORD_PLACEHOLDER"; // 环信密码

    /**
     * Private and reached only through isBreakFlag and setBreakFlag. As a static boolean with no
     * initializer it starts false.
     */
    private static boolean breakFlag;

    private static boolean ischangeHeadIcon = false; // 是否改了头像

    /**
     * These three flags are plain public statics: each starts false and any class may flip them.
     */
    public static boolean isShop = false;

    public static boolean isBZJ = false;

    public static boolean isTuTou = false;

    public static final String DOWNLOADING = "正在下载";
    public static final String DOWNLOADFAIL = "下载失败…";
    public static final String DOWNLOADFINISH = "下载完成";


    public static boolean isBreakFlag() {
        return breakFlag;
    }

    public static boolean isIschangeHeadIcon() {
        return ischangeHeadIcon;
    }

    /**
     * The parameter shadows the field, so the assignment names the class to reach the static
     * field.
     */
    public static void setBreakFlag(boolean breakFlag) {
        AppContants.breakFlag = breakFlag;
    }

    public static void setIschangeHeadIcon(boolean ischangeHeadIcon) {
        AppContants.ischangeHeadIcon = ischangeHeadIcon;
    }
}
