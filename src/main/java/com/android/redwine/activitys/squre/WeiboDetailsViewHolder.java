/*
 * Holds the views of one post-details layout, so each is looked up once and then read by the code
 * that fills it. Each annotated field names the layout id it belongs to. The constructor hands the
 * holder and its root view to AutoFindId.findIdByView, which assigns them.
 */
package com.android.redwine.activitys.squre;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.utils.RoundImageView;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.quatatec.circlewavedemo.SuperCircleView;

public final class WeiboDetailsViewHolder {

    @FindId(R.id.iv_hastaste)
    ImageView iv_hastaste;
    @FindId(R.id.iv_like)
    ImageView iv_like;
    public ImageView[] images;
    @FindId(R.id.iv_icon)
    ImageView iv_icon;
    @FindId(R.id.tv_level)
    private ImageView tv_level;
    @FindId(R.id.headrount)
    RoundImageView head_round;
    @FindId(R.id.ll_like)
    LinearLayout ll_like;
    @FindId(R.id.tv_zannums)
    TextView tv_zannums;
    @FindId(R.id.ll_head)
    LinearLayout ll_head;
    @FindId(R.id.flag)
    private ImageView iv_flag;
    @FindId(R.id.tv_name)
    TextView tv_name;
    @FindId(R.id.tv_place)
    TextView tv_place;
    @FindId(R.id.distace)
    TextView disance;
    @FindId(R.id.tv_content)
    TextView tv_content;
    @FindId(R.id.fl_hasImage)
    FrameLayout fl_hasImage;
    @FindId(R.id.iv_content)
    ImageView iv_content;
    @FindId(R.id.date)
    TextView date;
    @FindId(R.id.tv_comment)
    TextView tv_comment;
    @FindId(R.id.fl_weibo)
    private FrameLayout fl_weibo;
    @FindId(R.id.tv_valide)
    private TextView tv_valide;
    @FindId(R.id.topline)
    View topline;
    @FindId(R.id.tv_winename)
    TextView tv_winename;
    @FindId(R.id.tv_ename)
    TextView tv_ename;
    @FindId(R.id.tv_shareprice)
    TextView tv_shareprice;
    @FindId(R.id.tv_country_area)
    TextView tv_country_area;
    @FindId(R.id.fl_play)
    FrameLayout fl_play;
    @FindId(R.id.pauseplay_animview)
    SuperCircleView pbcircle;
    @FindId(R.id.iv_play)
    ImageView iv_play;

    /**
     * The constructor assigns no field itself. paramView is the view whose ids are looked up for
     * every annotated field above.
     */
    public WeiboDetailsViewHolder(View paramView) {
        AutoFindId.findIdByView(this, paramView);

    }
}
