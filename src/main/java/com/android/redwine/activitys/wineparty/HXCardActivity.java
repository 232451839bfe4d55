/*
 * Shows a single party ticket passed as the "cardinfo" extra and lets the user consume it.
 * initViews fills the annotated views and picks the icon, the count text and the colours from
 * status, sourceinfo and ActivityType. Status 1 or 2 marks the ticket as used and locks the
 * button. A click runs submitBZM, which sends "Card"/"doconsume" with the uid and the ticket id on
 * a worker thread. The handler receives the result as message 1 and enables the button again. On
 * success it shows a toast, opens YZCardListActivity and finishes.
 */
package com.android.redwine.activitys.wineparty;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.beans.PartyCardInfoBean;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.UserInfoSaver;

public class HXCardActivity extends BaseActivity {
    @FindId(R.id.toolbar)
    private Toolbar tool_bar;
    @FindId(R.id.iv_icon)
    private ImageView iv_icon;
    @FindId(R.id.tv_name)
    private TextView tv_name;
    @FindId(R.id.tv_place)
    private TextView tv_place;
    @FindId(R.id.tv_date)
    private TextView tv_date;
    @FindId(R.id.tv_nums)
    private TextView tv_nums;
    @FindId(R.id.ll_top)
    private LinearLayout ll_top;
    @FindId(R.id.btn_ok)
    Button btn_ok;
    PartyCardInfoBean bean;
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only message 1 carries a result, and its obj is always the JSONResult built in
            // submitBZM.
            if (msg.what == 1) {
                JSONResult result = (JSONResult) msg.obj;
                btn_ok.setClickable(true);
                if (result.isSuccess()) {
                    G.toast(context, "核销门票成功!");
                    G.startActivity(context, YZCardListActivity.class);
                    finish();
                } else {
                    // On failure the server's message is shown and the page stays open, so the
                    // user can try again.
                    G.toast(context, result.getMsg());
                }
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hxm_layout);
        initViews();
    }

    private void initViews() {
        // The @FindId fields are read right after this call. It must therefore come after
        // setContentView and before any of them is used.
        AutoFindId.findId(context);
        setSupportActionBar(tool_bar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.back);
        // If the extra is missing, the views stay unfilled. A click then hits bean.id inside the
        // worker's try, so the catch enables the button again and shows the failure toast.
        bean = (PartyCardInfoBean) getIntent().getSerializableExtra("cardinfo");
        if (bean != null) {
            tv_name.setText("" + bean.getCardname());
            tv_place.setText(bean.getAddress());
            tv_date.setText(bean.getStime());
            setIcon(bean, iv_icon);
            // Status 1 or 2 means the ticket is already used, and the same test also drives
            // setIcon and the check below.
            if (bean.status == 2 || bean.status == 1) {
                tv_nums.setText("失效");
                tv_nums.setTextColor(context.getResources().getColor(R.color.gray3));
                btn_ok.setClickable(false);
                btn_ok.setBackgroundResource(R.drawable.bg_shape_gray);
                btn_ok.setText("已核销");
            } else {
                tv_nums.setText(bean.getEffectnums() + "张");
                // For sourceinfo 3, free tickets are green (#36B974) and others are amber
                // (#FFBA00). Other sources use the theme colour when free and red (#D74137) when
                // not.
                if (bean.sourceinfo == 3) {
                    tv_nums.setTextColor(Color.parseColor("免费".equals(bean.ActivityType) ? "#36B974"
                            : "#FFBA00"));
                } else {
                    tv_nums.setTextColor("免费".equals(bean.ActivityType) ? context.getResources()
                            .getColor(R.color.theme) :
                            Color.parseColor("#D74137"));
                }
                btn_ok.setClickable(true);
            }
        }
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitBZM();
            }
        });
        // setOnClickListener makes a view clickable again, so a used ticket's button must be
        // locked after the listener is attached.
        if (bean != null && (bean.status == 2 || bean.status == 1)) {
            btn_ok.setClickable(false);
        }
    }

    private void setIcon(PartyCardInfoBean bean, ImageView iv) {
        // Used tickets get gzpt. For sourceinfo 3 the choice is between the hxm_master icons, and
        // otherwise between the hxm_single icons, with the _mianfei variant when ActivityType is
        // "免费".
        iv.setImageResource(bean.status == 2 || bean.status == 1 ? R.mipmap.gzpt :
                bean.sourceinfo == 3 ? ("免费".equals(bean.ActivityType) ? R.mipmap.hxm_master_mianfei : R.mipmap.hxm_master
                ) : ("免费".equals(bean.ActivityType) ? R.mipmap.hxm_single_mianfei :
                R.mipmap.hxm_single
        ));
    }

    final void submitBZM() {
        // When offline, nothing happens: no dialog, no toast, and the button keeps its state.
        if (NetAide.isNetworkAvailable(context)) {
            G.showPd(context);
            // Disabled while the request runs so further taps are ignored until message 1 or a
            // failed request enables it again.
            btn_ok.setClickable(false);
            TDUtils.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        HttpArgs args = new HttpArgs("Card", "doconsume");
                        args.put("uid", UserInfoSaver.getUid());
                        args.put("logid", bean.id);
                        // If anything throws, the button is enabled again and an error is shown;
                        // the progress dialog is dismissed either way.
                        handler.obtainMessage(1, new JSONResult(NetAide.getJSONByPara(args)))
                                .sendToTarget();
                    } catch (Exception e) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                btn_ok.setClickable(true);
                                G.toast(context, "核销失败,请重试");
                            }
                        });
                    }
                    // Reached after both the message path and the catch, so the dialog never stays
                    // open.
                    G.dismissProgressDialogInThread();
                }
            });

        }
    }
}
