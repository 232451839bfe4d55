/*
 * Shows a screen whose seven round progress bars animate up from zero to fixed targets written as
 * literals in the code. initViews binds the annotated views through AutoFindId and installs the
 * toolbar as the action bar with a back arrow. It then starts one thread per bar, and all seven
 * threads run at the same time. Each thread raises its own counter by one, passes the counter to
 * its bar and sleeps 20 ms. A bar with target N therefore finishes after about N × 20 ms.
 */
package com.android.redwine.activitys.xuetang;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.ui.RoundProgressBar;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;

public class MyScoreMaininfoActivity extends BaseActivity {
    @FindId(R.id.ll_mytequancontent)
    private LinearLayout ll_mytequancontent;

    @FindId(R.id.rpb1)
    RoundProgressBar rpb1;
    @FindId(R.id.rpb2)
    RoundProgressBar rpb2;
    @FindId(R.id.rpb3)
    RoundProgressBar rpb3;
    @FindId(R.id.rpb4)
    RoundProgressBar rpb4;
    @FindId(R.id.rpb5)
    RoundProgressBar rpb5;
    @FindId(R.id.rpb6)
    RoundProgressBar rpb6;
    @FindId(R.id.rpb7)
    RoundProgressBar rpb7;

    @FindId(R.id.tv_date1)
    private TextView tv_date1;

    /**
     * progress1 to progress7 each belong to one animation thread. Each starts at 0 and ends at its
     * bar's target.
     */
    int progress1;

    @FindId(R.id.tv_date2)
    private TextView tv_date2;

    int progress2;

    @FindId(R.id.tv_date3)
    private TextView tv_date3;

    int progress3;

    @FindId(R.id.tv_date4)
    private TextView tv_date4;

    int progress4;

    @FindId(R.id.tv_date5)
    private TextView tv_date5;

    int progress5;

    @FindId(R.id.tv_date6)
    private TextView tv_date6;

    int progress6;

    @FindId(R.id.tv_date7)
    private TextView tv_date7;

    int progress7;



    @FindId(R.id.iv_vip0)
    private TextView iv_vip0;
    @FindId(R.id.iv_vip1)
    private TextView iv_vip1;
    @FindId(R.id.iv_vip2)
    private TextView iv_vip2;
    @FindId(R.id.iv_vip3)
    private TextView iv_vip3;
    @FindId(R.id.iv_vip4)
    private TextView iv_vip4;
    @FindId(R.id.iv_vip5)
    private TextView iv_vip5;
    @FindId(R.id.iv_vip6)
    private TextView iv_vip6;
    @FindId(R.id.iv_vip7)
    private TextView iv_vip7;

    @FindId(R.id.tool_bar)
    private Toolbar tool_bar;

    @FindId(R.id.tv_score)
    private TextView tv_score;

    @FindId(R.id.tv_hastest)
    private TextView tv_hastest;

    @FindId(R.id.tv_totaltestnum)
    private TextView tv_totaltestnum;

    @FindId(R.id.tv_date)
    private TextView tv_date;

    @FindId(R.id.tv_rightlv)
    private TextView tv_rightlv;

    @FindId(R.id.vip_in0)
    private ImageView vip_in0;
    @FindId(R.id.vip_in1)
    private ImageView vip_in1;
    @FindId(R.id.vip_in2)
    private ImageView vip_in2;
    @FindId(R.id.vip_in3)
    private ImageView vip_in3;
    @FindId(R.id.vip_in4)
    private ImageView vip_in4;
    @FindId(R.id.vip_in5)
    private ImageView vip_in5;
    @FindId(R.id.vip_in6)
    private ImageView vip_in6;
    @FindId(R.id.vip_in7)
    private ImageView vip_in7;

    /**
     * Must run after setContentView: AutoFindId binds the fields from the inflated layout, and the
     * threads dereference rpb1 to rpb7.
     */
    private void initViews() {
        AutoFindId.findId(context);
        setSupportActionBar(tool_bar);
        // Non-null here because the toolbar has just been installed as the action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
        // Target 80: 80 steps of 20 ms, about 1.6 s.
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (progress1 < 80) {
                    progress1++;
                    // The counter is passed after it is incremented, so the bar receives 1, 2, and
                    // so on up to 80, and never 0.
                    rpb1.setProgress(progress1);

                    try {
                        Thread.sleep(20);
                    } catch (InterruptedException e) {
                        // An interrupt only cuts one sleep short; the loop keeps going until the
                        // target is reached.
                        e.printStackTrace();
                    }
                }
            }
        }).start();
        // Target 50: about 1 s.
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (progress2 < 50) {
                    progress2++;
                    rpb2.setProgress(progress2);

                    try {
                        Thread.sleep(20);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
        // Target 30: about 0.6 s.
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (progress3 < 30) {
                    progress3++;
                    rpb3.setProgress(progress3);

                    try {
                        Thread.sleep(20);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // progress4 starts at 0, so this condition is false from the start and this thread
                // never advances rpb4.
                while (progress4 < 0) {
                    progress4++;
                    rpb4.setProgress(progress4);

                    try {
                        Thread.sleep(20);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
        // Target 60: about 1.2 s.
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (progress5 < 60) {
                    progress5++;
                    rpb5.setProgress(progress5);

                    try {
                        Thread.sleep(20);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
        // Target 100: about 2 s, the longest of the seven animations.
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (progress6 < 100) {
                    progress6++;
                    rpb6.setProgress(progress6);

                    try {
                        Thread.sleep(20);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
        // Target 90: about 1.8 s.
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (progress7 < 90) {
                    progress7++;
                    rpb7.setProgress(progress7);

                    try {
                        Thread.sleep(20);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before initViews so that the annotated fields can be bound.
        setContentView(R.layout.activity_myscoremaininfo);
        initViews();
    }

}
