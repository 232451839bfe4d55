package com.android.redwine;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.adapter.PreviewImagePagerAdapter;
import com.android.redwine.beans.ImageInfoBean;
import com.android.redwine.utils.ChooseUtils;
import com.pelsalix.lei.multipicschoose.receiver.FinishThisReceiver;
import com.android.redwine.utils.MuiltipicChooseG;

import java.util.ArrayList;

public class PreviewImageActivity extends BaseActivity {
    private BroadcastReceiver finishReceiver;

    private ViewPager vp;

    ArrayList<ImageInfoBean> list;

    private boolean isHide;

    // 发布
    private TextView btn_send;

    private boolean justlook;

    TextView tv_title;
    ImageView btn_flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.muilt_img_preview_main);
        initViews();
    }

    @SuppressWarnings("unchecked")
    private final void initViews() {

        tv_title = (TextView) findViewById(R.id.tv_title);
        btn_send = (TextView) findViewById(R.id.btn_send);
        vp = (ViewPager) findViewById(R.id.vp);
        btn_flag = (ImageView) findViewById(R.id.btn_flag);

        finishReceiver = new FinishThisReceiver(this);
        IntentFilter filter = new IntentFilter("com.activity.finish");
        registerReceiver(finishReceiver, filter);

        justlook = getIntent().getBooleanExtra("justlook", false);

        ArrayList<ImageInfoBean> images = (ArrayList<ImageInfoBean>) getIntent()
                .getSerializableExtra("images");

        if (images != null) {
            ChooseUtils.chooses =  images;
        }

        list = new ArrayList<ImageInfoBean>();
        for (ImageInfoBean bean : ChooseUtils.chooses) {
            if (!"PICADDPATH".equals(bean.path)) {
                list.add(bean);
            }
        }

        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tv_title.setText((position + 1) + "/" + list.size());
                if (ChooseUtils.isChooesd(list.get(position))) {
                    btn_flag.setImageResource(R.drawable.p_ischecked);
                } else {
                    btn_flag.setImageResource(R.drawable.p_nochecked);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        tv_title.setText("1/" + list.size());

        vp.setAdapter(new PreviewImagePagerAdapter(this, list));
        refreshBottomInfo();
        int position = getIntent().getIntExtra("position", 0);
        vp.setCurrentItem(position);
    }

    public void doClick(View v) {
        switch (v.getId()) {
            case R.id.btn_send:
                //发送
                if (justlook) {//直接预览
                    Intent intent = new Intent(
                            "self.image.muilt.choose");
                    intent.putExtra("images", ChooseUtils.chooses);
                    sendBroadcast(intent);
                    Intent finishIntent = new Intent(
                            "com.activity.finish");
                    sendBroadcast(finishIntent);

                } else {
                    MuiltipicChooseG.sendImageBoardCast(this);
                }
                break;


            case R.id.btn_flag:
                //选择或者取消
                ImageInfoBean bean = list.get(vp.getCurrentItem());
                if (ChooseUtils.isChooesd(bean)) {
                    ChooseUtils.remove(bean);
                    btn_flag.setImageResource(R.drawable.p_nochecked);
                } else {
                    ChooseUtils.chooses.add(bean);
                    btn_flag.setImageResource(R.drawable.p_ischecked);
                }

                refreshBottomInfo();
                break;
        }
    }


    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(finishReceiver);
    }

    /**
     * 修改发送button文字显示
     */
    public void refreshBottomInfo() {
        int size = ChooseUtils.chooses.size() - 1;
        if (size == 0) {
            if (justlook) {
                btn_send.setBackgroundResource(R.drawable.bottombtn_gold);
                btn_send.setTextColor(Color.WHITE);
                btn_send.setText("");
            } else {
                btn_send.setBackgroundResource(R.drawable.bottombtn_gray);
                btn_send.setTextColor(Color.BLACK);
                btn_send.setText("");
            }

        } else {
            btn_send.setBackgroundResource(R.drawable.bottombtn_gold);
            btn_send.setTextColor(Color.WHITE);
            btn_send.setText("" + size + ")");
        }
    }

    public void showOrHide() {
        if (isHide) {
            findViewById(R.id.top_bar).setVisibility(View.VISIBLE);
            findViewById(R.id.bottom_bar).setVisibility(View.VISIBLE);
            isHide = false;
        } else {
            isHide = true;
            findViewById(R.id.top_bar).setVisibility(View.GONE);
            findViewById(R.id.bottom_bar).setVisibility(View.GONE);
        }
    }
}
