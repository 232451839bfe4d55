package com.android.redwine;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.android.redwine.constans.RemarkUtils;
import com.android.redwine.utils.FapiaoSaver;
import com.android.redwine.utils.G;
import com.android.redwine.utils.GrapeToolSaver;
import com.android.redwine.utils.JSONSaver;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.PictureSelector;
import com.android.redwine.utils.PushSettingSaver;
import com.android.redwine.utils.QiYuImageLoader;
import com.android.redwine.utils.TipsSaver;
import com.android.redwine.utils.UserInfoSaver;
import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;
import com.orhanobut.logger.AndroidLogAdapter;
import com.qiyukf.unicorn.api.StatusBarNotificationConfig;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFOptions;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

public class RedWineApplication extends Application {

    private static RedWineApplication instance;

    public static synchronized RedWineApplication getInstance() {
        if (instance == null) {
            instance = new RedWineApplication();
        }
        return instance;
    }

    public static Context applicationContext;
    // login user name
    public static String currentUserNick = "";
    public static long firstUseTime = 0;

    public static String CHANNEL_ID = "";

    public static long getFirstUseTime() {
        return firstUseTime;
    }

    public static void setFirstUseTime(long firstUseTime) {
        RedWineApplication.firstUseTime = firstUseTime;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        G.look("APPLICATION IS CREATED");
        instance = this;
        applicationContext = this;
        initSharedPreferceInfo();
        PrettyFormatStrategy config = PrettyFormatStrategy.newBuilder().tag("ABCLOG").build();
        Logger.addLogAdapter(new AndroidLogAdapter(config) {
            @Override
            public boolean isLoggable(int priority, String msg) {
                return false;
            }
        });
        CrashReport.initCrashReport(getApplicationContext(), "", false);
        UMConfigure.init(this, "", "Umeng", UMConfigure.DEVICE_TYPE_PHONE, null);
        // 自动采集页面统计
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        UMConfigure.setProcessEvent(true);
        MobclickAgent.setCatchUncaughtExceptions(true);
        Unicorn.init(this, "", options(), new QiYuImageLoader(this));
        OneKeyLoginManager.getInstance().setDebug(true);
        initShanyanSDK(getApplicationContext());
    }

    //初始化sdk
    private void initShanyanSDK(final Context context) {
        OneKeyLoginManager.getInstance().init(context, "", new InitListener() {
            @Override
            public void getInitStatus(int code, String result) {
                Log.e("VVV","" + code + "   result==" + result);
            }
        });
    }

    private void initSharedPreferceInfo() {
        UserInfoSaver.init(this);
        TipsSaver.init(this);
        PictureSelector.init();
        G.init();
        PushSettingSaver.init(this);
        JSONSaver.init(this);
        NetAide.init(this);
        RemarkUtils.init(this);
        GrapeToolSaver.init(this);
        FapiaoSaver.init(this);
    }

    public static YSFOptions ysfOptions;

    private YSFOptions options() {
        YSFOptions options = new YSFOptions();
        StatusBarNotificationConfig config = new StatusBarNotificationConfig();
        config.downTimeToggle = true;
        config.notificationSmallIconId = R.drawable.redwine;
        options.statusBarNotificationConfig = config;
        ysfOptions = options;

        return options;
    }


}
