/*
 * Shows the member-level page for the user whose UserDetailsInfo arrives in the intent extra
 * "user". onCreate sets the layout and then calls initViews, which binds the annotated fields and
 * fills in the avatar, level name, experience text and privilege panels. It also marks the user's
 * place on a six-step level chart through showArrow and initLineColor. initViews registers the
 * finish receiver and onDestroy unregisters it, so the two calls form a pair. Taps go through
 * doClick and the help menu item, which open the intro screen or an "about" web page.
 */
package com.android.redwine.activitys.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.activitys.NetShopActivty;
import com.android.redwine.beans.UserDetailsInfo;
import com.android.redwine.fragments.SnailMineFragment;
import com.android.redwine.utils.RoundImageView;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.NetAide;

public class MyViPCenterActivity extends BaseActivity {
    @FindId(R.id.toolbar)
    private Toolbar mToolbar;
    @FindId(R.id.iv_headicon)
    private RoundImageView iv_headicon;
    @FindId(R.id.tv_howzuanshi)
    private TextView tv_howzuanshi;
    @FindId(R.id.tv_details)
    private TextView tv_details;
    @FindId(R.id.myvip_iv)//等级名称
    private TextView myvip_iv;
    @FindId(R.id.tv_myjifen)
    private TextView tv_myjifen;
    @FindId(R.id.ll_mytequan)
    private LinearLayout ll_mytequan;
    @FindId(R.id.ll_mytequancontent)
    private LinearLayout ll_mytequancontent;
    @FindId(R.id.ll_nextview)
    private LinearLayout ll_nextview;
    @FindId(R.id.ll_nexttequan)
    private LinearLayout ll_nexttequan;
    @FindId(R.id.ll_nexttequancontent)
    private LinearLayout ll_nexttequancontent;
    @FindId(R.id.iv_vip0)
    private ImageView iv_vip0;
    @FindId(R.id.iv_vip1)
    private ImageView iv_vip1;
    @FindId(R.id.iv_vip2)
    private ImageView iv_vip2;
    @FindId(R.id.iv_vip3)
    private ImageView iv_vip3;
    @FindId(R.id.iv_vip4)
    private ImageView iv_vip4;
    @FindId(R.id.iv_vip5)
    private ImageView iv_vip5;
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
    @FindId(R.id.line1)
    private View line1;
    @FindId(R.id.line2)
    private View line2;
    @FindId(R.id.line3)
    private View line3;
    @FindId(R.id.line4)
    private View line4;
    @FindId(R.id.line5)
    private View line5;

    @FindId(R.id.tv_my_order)
    private TextView tv_my_order;
    @FindId(R.id.tv_rwls)
    private TextView tv_rwls;

    /**
     * Null when the intent has no "user" extra; in that case initViews leaves every view as the
     * layout defines it. When set, doClick forwards it unchanged to ViPCenterIntroActivity.
     */
    private UserDetailsInfo uInfo;


    private void initViews() {
        // Fills each @FindId field from its view id; until this runs, every such field is null.
        AutoFindId.findId(context);
        registerFinishReceiver();
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp);
        //获取个人信息
        uInfo = (UserDetailsInfo) getIntent().getSerializableExtra("user");
        // Everything below depends on uInfo, including the click listener on tv_rwls, so a missing
        // extra leaves that text without a handler.
        if (uInfo != null) {
            NetAide.setAsyncImage(iv_headicon, uInfo.avatar_image); //  头像
            //等级背景
            myvip_iv.setBackgroundResource(SnailMineFragment.getRoundLevelNameBackgroundByLevel(uInfo.newlevel.level));

            tv_myjifen.setText("我的经验值：" + uInfo.exps);
            myvip_iv.setText(SnailMineFragment.getLevelName(uInfo.newlevel.level));

            //现在的特权
            View view_me = LayoutInflater.from(context).inflate(SnailMineFragment.getPrivilegeViewIdByLevel(uInfo.newlevel.level), null);
            // Experience still needed to level up, taken as the sum of the level's two standard
            // fields minus the user's exps; e.g. expstandard 100 + levestandard 200 − exps 250 =
            // 50.
            int number = uInfo.newlevel.expstandard + uInfo.newlevel.levestandard - uInfo.exps;
            // Level 6 gets a fixed message, so getLevelName is never asked for level 7 here.
            if (uInfo.newlevel.level == 6) {
                tv_details.setText("已经是最高了!");
            } else {
                tv_details.setText("还差" + number + "经验升级为" + SnailMineFragment.getLevelName(uInfo.newlevel.level + 1) + ",再加把劲额~");
            }
            ll_mytequancontent.addView(view_me);

            //下一等级特权
            if (uInfo.newlevel.istop == 1) {
                // The next-level panel is driven by the istop flag, not by the level == 6 test
                // above that picks the text.
                ll_nextview.setVisibility(View.GONE);
            } else {
                ll_nextview.setVisibility(View.VISIBLE);
                // Uses the layout for the next level up, the same lookup used for the
                // current-level panel.
                View view = LayoutInflater.from(context).inflate(SnailMineFragment.getPrivilegeViewIdByLevel(uInfo.newlevel.level + 1), null);
                ll_nexttequancontent.addView(view);
            }

            //会员等级图表
            showArrow(uInfo.newlevel.level);

            // Runs after showArrow; the two together draw the chart, with the marker set by
            // showArrow and the connecting lines set here.
            initLineColor(uInfo.newlevel.level);
            // Opens the experience history list.
            tv_rwls.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    G.startActivity(context,JYHistorylistActivity.class);
                }
            });
        }
    }

    /**
     * For level n in 2..6 this colours line1 through line(n−1), so level 4 colours line1–line3.
     * Level 1 or any value outside 2..6 colours nothing, and lines are never reset to another
     * colour.
     */
    private void initLineColor(int level) {
        switch (level) {
            case 2:
                line1.setBackgroundColor(getResources().getColor(R.color.topic_icon));
                break;
            case 3:
                line1.setBackgroundColor(getResources().getColor(R.color.topic_icon));
                line2.setBackgroundColor(getResources().getColor(R.color.topic_icon));
                break;
            case 4:
                line1.setBackgroundColor(getResources().getColor(R.color.topic_icon));
                line2.setBackgroundColor(getResources().getColor(R.color.topic_icon));
                line3.setBackgroundColor(getResources().getColor(R.color.topic_icon));
                break;
            case 5:
                line1.setBackgroundColor(getResources().getColor(R.color.topic_icon));
                line2.setBackgroundColor(getResources().getColor(R.color.topic_icon));
                line3.setBackgroundColor(getResources().getColor(R.color.topic_icon));
                line4.setBackgroundColor(getResources().getColor(R.color.topic_icon));
                break;
            case 6:
                line1.setBackgroundColor(getResources().getColor(R.color.topic_icon));
                line2.setBackgroundColor(getResources().getColor(R.color.topic_icon));
                line3.setBackgroundColor(getResources().getColor(R.color.topic_icon));
                line4.setBackgroundColor(getResources().getColor(R.color.topic_icon));
                line5.setBackgroundColor(getResources().getColor(R.color.topic_icon));
                break;
        }
    }

    /**
     * 更换icon背景
     *
     * @param id
     */
    private void showArrow(int id) {
        // Every marker and icon is reset first, so only one step ends up highlighted even if this
        // runs more than once.
        vip_in0.setVisibility(View.INVISIBLE);
        vip_in1.setVisibility(View.INVISIBLE);
        vip_in2.setVisibility(View.INVISIBLE);
        vip_in3.setVisibility(View.INVISIBLE);
        vip_in4.setVisibility(View.INVISIBLE);
        vip_in5.setVisibility(View.INVISIBLE);

        iv_vip0.setBackgroundResource(R.drawable.bg_1);
        iv_vip1.setBackgroundResource(R.drawable.bg_2);
        iv_vip2.setBackgroundResource(R.drawable.bg_3);
        iv_vip3.setBackgroundResource(R.drawable.bg_4);
        iv_vip4.setBackgroundResource(R.drawable.bg_5);
        iv_vip5.setBackgroundResource(R.drawable.bg_6);

        // Level n (1..6) shows vip_in(n−1) and swaps iv_vip(n−1) to its "j" drawable; e.g. level 3
        // affects vip_in2 and iv_vip2. Other values leave all six steps in their default state.
        switch (id) {
            case 1:
                vip_in0.setVisibility(View.VISIBLE);
                iv_vip0.setBackgroundResource(R.drawable.bg_1j);
                break;
            case 2:
                vip_in1.setVisibility(View.VISIBLE);
                iv_vip1.setBackgroundResource(R.drawable.bg_2j);
                break;
            case 3:
                vip_in2.setVisibility(View.VISIBLE);
                iv_vip2.setBackgroundResource(R.drawable.bg_3j);
                break;
            case 4:
                vip_in3.setVisibility(View.VISIBLE);
                iv_vip3.setBackgroundResource(R.drawable.bg_4j);
                break;
            case 5:
                vip_in4.setVisibility(View.VISIBLE);
                iv_vip4.setBackgroundResource(R.drawable.bg_5j);
                break;
            case 6:
                vip_in5.setVisibility(View.VISIBLE);
                iv_vip5.setBackgroundResource(R.drawable.bg_6j);
                break;
        }
    }

    /**
     * Dispatches on the id of the clicked view; ids other than the two cases do nothing.
     */
    public void doClick(View v) {
        switch (v.getId()) {
            case R.id.ll_nexttequan:
                Intent intent = new Intent(context, ViPCenterIntroActivity.class);
                // Passes on the same UserDetailsInfo, which is null if none arrived.
                intent.putExtra("user", uInfo);
                startActivity(intent);
                break;
            case R.id.tv_howzuanshi:
                // Same page and title as the help item in the options menu.
                startActivity(new Intent(context, NetShopActivty.class).putExtra("url", "http://shop.example/shopping.php/Public/aboutCenter").putExtra("title", "关于会员"));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, since AutoFindId and findViewById-style lookups
        // need the inflated views.
        setContentView(R.layout.bulter_activity_myvipcenter);
        //加入透明TransperentBar的方法
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        initViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // One item with an empty title, so only its icon shows; SHOW_AS_ACTION_ALWAYS keeps it in
        // the toolbar rather than the overflow menu.
        MenuItem mItem = menu.add("");
        mItem.setIcon(R.drawable.ic_help_wh_24dp);
        mItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        mItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                startActivity(new Intent(context, NetShopActivty.class)
                        .putExtra("url", "http://shop.example/shopping.php/Public/aboutCenter").putExtra("title", "关于会员"));
                // Returning true marks the click as handled.
                return true;
            }
        });
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerFinishReceiver in initViews.
        unregisterFinishReceiver();
    }
}
