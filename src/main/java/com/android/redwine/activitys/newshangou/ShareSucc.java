/*
 * Reports a finished share to the server. upLoad reads the stored source preference on the calling
 * thread, then posts H5/sharesuc with the user id and that source on a worker thread. The response
 * is ignored and failures are only printed.
 */
package com.android.redwine.activitys.newshangou;

import com.android.redwine.RedWineApplication;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.PrefUtils;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.UserInfoSaver;

/**
 * 分享完成后上报服务器
 *
 */
public class ShareSucc {

    public static void upLoad() {
        // When the preference is missing, an empty source is sent.
        final String source = PrefUtils.getString(
                RedWineApplication.applicationContext, "source", "");
        TDUtils.execute(new Runnable() {

            @Override
            public void run() {

                try {
                    NetAide.HttpArgs args = new NetAide.HttpArgs("H5", "sharesuc");
                    args.put("uid", UserInfoSaver.getUid());
                    args.put("source", source);
                    NetAide.getJSONByPara(args);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

}
