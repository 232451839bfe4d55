/*
 * While the service is started, repeats a status check every 5 seconds: run reposts itself through
 * the handler carrying the intent, and each pass that finds a logged-in user asks the server, on a
 * background executor, for the user's "buydetail" record. When the reply status is 7474 and the
 * "isConflict" preference is still true, it calls the connection-conflict handler and sets the
 * preference to false so later passes skip it. onDestroy removes all pending messages, which ends
 * the loop.
 */
package com.android.redwine.services;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;

import com.android.redwine.utils.G;
import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.PrefUtils;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.UserInfoSaver;

public class LoginService extends Service {
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Only messages posted by run carry an intent; a message with null obj is dropped and
            // its chain stops.
            if(msg.obj!=null) {
                Intent intent= (Intent) msg.obj;
                run(intent);
            }
        }
    };


    // polls the login status every 5 seconds while the service runs
    final void run(Intent intent){
        if(UserInfoSaver.isLogin()){
            upLoadStatus();
            G.look("LoginService");
        }
        Message msg = handler.obtainMessage();
        // A fresh Intent replaces null so obj is never null and the handler keeps the loop going.
        msg.obj=intent!=null?intent:new Intent();
        // Each onStartCommand call starts its own chain, so two starts give two polls every 5
        // seconds.
        handler.sendMessageDelayed(msg, 5000);
    }

    private void upLoadStatus(){
        // Read on the calling thread before the task is queued; the default of true lets the first
        // conflict be handled.
        final boolean isConflict = PrefUtils.getBoolean(this, "isConflict", true);
        TDUtils.execute(new Runnable() {
            @Override
            public void run() {
                HttpArgs args=new HttpArgs("Virtual","buydetail");
                args.put("uid",UserInfoSaver.getUid());
                try {
                    JSONResult jsonResult=new JSONResult(NetAide.getJSONByPara(args));
                    G.look(""+jsonResult.getStatus());
                    // Both conditions are needed, so the conflict handler runs once until the
                    // preference is set back to true.
                    if(jsonResult.getStatus()==7474 && isConflict){
                        G.onConnectionConflict(LoginService.this);
                        PrefUtils.setBoolean(LoginService.this, "isConflict", false);
                    }

                } catch (Exception e) {
                    // Network or parse failures are only logged; the next pass tries again.
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

    }

    @Override
    public void onDestroy() {
        // Passing null clears every pending message, stopping all running chains at once.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        run(intent);
        return super.onStartCommand(intent, flags, startId);
    }
}
