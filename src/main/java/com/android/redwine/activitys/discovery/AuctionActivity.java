/*
 * Hosts the auction list: the layout's frame container gets an AuctionNewNewFragment, and the
 * publish button decides where a logged-in user goes, based on publishing rights fetched in the
 * background during onCreate. The fetch result is kept in userInfo2, which stays null until a
 * fetch succeeds. A tap made before then, while offline or after a failed request therefore leads
 * to the status screen. The three static helpers turn an AuctionInfoBean into a countdown label
 * for callers.
 */
package com.android.redwine.activitys.discovery;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.activitys.new0808.AuctionStatusActivity;
import com.android.redwine.beans.AuctionInfoBean;
import com.android.redwine.beans.AuctionPublishUserInfo2;
import com.android.redwine.fragments.AuctionNewNewFragment;
import com.android.redwine.utils.DUtils;
import com.android.redwine.utils.G;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.UserInfoSaver;
import com.google.gson.Gson;

public class AuctionActivity extends BaseActivity {

    private Toolbar tool_bar;

    // 计算 开始 和 结束 时间
    public static String calculateNewStrTime(AuctionInfoBean infoBean){

        // Statuses 1 and 2 count down to the end time, status 3 counts down to the start time, and
        // every other value gives the fixed ended label. calculateStrTime and calculateTime repeat
        // this branching and differ only in prefix text and in using an underscore or a colon as
        // separator.
        if (infoBean.getWeiPaiStatue() == 1 || infoBean.getWeiPaiStatue() == 2){ // 拍卖中

            // Both times go through the same parser, and their difference is passed unchanged to
            // DUtils.getDistanceTime; it comes out negative if the server's now time is already
            // past the end.
            long time = DUtils.parseAuctionTime(infoBean.getEndTime());
            long curTime = DUtils.parseAuctionTime(infoBean.getNowTime());

            return "距离拍卖结束时间_" + DUtils.getDistanceTime(time-curTime);

        }else if (infoBean.getWeiPaiStatue()==3){ // 未开始

            long time = DUtils.parseAuctionTime(infoBean.getStartTime());
            // The countdown uses the server-supplied now time, not the device clock, so a wrong
            // phone clock does not change the label.
            long curTime = DUtils.parseAuctionTime(infoBean.getNowTime());

            return "距离拍卖开始时间_" + DUtils.getDistanceTime(time-curTime);
        }else { // 拍卖结束 或者其他状态
            return "拍卖结束";
        }

    }

    // 计算 开始 和 结束 时间
    public static String calculateStrTime(AuctionInfoBean infoBean){

        if (infoBean.getWeiPaiStatue() == 1 || infoBean.getWeiPaiStatue() == 2){ // 拍卖中

            long time = DUtils.parseAuctionTime(infoBean.getEndTime());
            long curTime = DUtils.parseAuctionTime(infoBean.getNowTime());

            return "距离结束_" + DUtils.getDistanceTime(time-curTime);

        }else if (infoBean.getWeiPaiStatue()==3){ // 未开始

            long time = DUtils.parseAuctionTime(infoBean.getStartTime());
            long curTime = DUtils.parseAuctionTime(infoBean.getNowTime());

            return "距离开始_" + DUtils.getDistanceTime(time-curTime);
        }else { // 拍卖结束 或者其他状态
            return "拍卖结束";
        }

    }

    // 计算 开始 和 结束 时间
    public static String calculateTime(AuctionInfoBean infoBean){

        if (infoBean.getWeiPaiStatue() == 1 || infoBean.getWeiPaiStatue() == 2){ // 拍卖中

            long time = DUtils.parseAuctionTime(infoBean.getEndTime());
            long curTime = DUtils.parseAuctionTime(infoBean.getNowTime());

            return "距离结束:" + DUtils.getDistanceTime(time-curTime);

        }else if (infoBean.getWeiPaiStatue()==3){ // 未开始

            long time = DUtils.parseAuctionTime(infoBean.getStartTime());
            long curTime = DUtils.parseAuctionTime(infoBean.getNowTime());

            return "距离开始:" + DUtils.getDistanceTime(time-curTime);
        }else { // 拍卖结束 或者其他状态
            return "拍卖结束";
        }

    }

    private void initViews() {

        tool_bar = (Toolbar) findViewById(R.id.tool_bar);

        setSupportActionBar(tool_bar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.icon_back);
        getSupportActionBar().setTitle("示例商行");

        // The fragment is added only when the container is empty, because after a configuration
        // change the fragment manager restores the previous fragment and adding again would stack
        // a second one.
        if (getSupportFragmentManager().findFragmentById(R.id.frame_container) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.frame_container,new AuctionNewNewFragment()).commit();
        }

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auction_new);

        // This must follow setContentView, because initViews looks up the toolbar and container in
        // the inflated layout.
        initViews();

        getUserRight();
        initDialog();

    }

    // 在后台线程中获取用户的发布权限信息
    private void getUserRight() {
        // When offline the request is skipped, leaving userInfo2 null, so the publish button falls
        // through to the status screen.
        if (!NetAide.isNetworkAvailable(context)){
            return;
        }
        TDUtils.execute(new Runnable() {
            @Override
            public void run() {

                HttpArgs httpArgs = null;
                try {

                    httpArgs = new HttpArgs("Weipai", "getWeipaPushInfo");
                    httpArgs.put("uid", UserInfoSaver.getUid());

                    Gson gson = new Gson();
                    // Any failure in the request or parse is only printed, and userInfo2 keeps its
                    // previous value.
                    userInfo2 =  gson.fromJson(NetAide.getJSONByPara(httpArgs), AuctionPublishUserInfo2.class);


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            })
        ;

    }

    /**
     * Publishing rights of the current user: written by the fetch in getUserRight and read in
     * doClick.
     */
    AuctionPublishUserInfo2 userInfo2;
    private void initDialog() {

    }

    public void doClick(View view) {
        switch (view.getId()) {
            case R.id.rtv_publish:
                if(!UserInfoSaver.isLogin(this)) {
                    return;
                }

                if (userInfo2 !=null && userInfo2.data != null){

                    // Organization rights (type_2) are checked before personal ones (type_1).
                    // Status 3 on type_2 opens the organization form with status 0 even if type_1
                    // also has status 3, and any other combination goes to AuctionStatusActivity.
                    if (userInfo2.data.type_2 != null && userInfo2.data.type_2.status==3){
                        Intent intentauction = new Intent(this, PublishOrgAuctionActivity.class);
                        intentauction.putExtra("status", 0);
                        startActivity(intentauction);
                    }else if (userInfo2.data.type_1 != null && userInfo2.data.type_1.status==3){
                        startActivity(new Intent(this, PublishAuctionActivity.class));
                    } else{
                        G.startActivity(context, AuctionStatusActivity.class);
                    }

                }else {
                    G.startActivity(context, AuctionStatusActivity.class);
                }

                break;
        }
    }
}
