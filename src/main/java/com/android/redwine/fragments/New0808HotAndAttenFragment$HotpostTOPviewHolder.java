/*
 * View holder for the top block of the hot-post list: a Banner plus five matching groups (ht, mrt,
 * jp, fq, tz), each made of an ImageView iv_*, a LinearLayout tv_* and a TextView with the shorter
 * name. The constructor passes the holder and the view to AutoFindId.findIdByView; nothing in this
 * class assigns the view fields otherwise.
 */
package com.android.redwine.fragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.youth.banner.Banner;

class New0808HotAndAttenFragment$HotpostTOPviewHolder {
    @FindId(R.id.fl)
    FrameLayout fl;

    @FindId(R.id.banner)
    Banner banner;

    @FindId(R.id.ll_top)
    private LinearLayout ll_top;

    @FindId(R.id.iv_ht)
    ImageView iv_ht;

    /**
     * Typed LinearLayout despite the tv_ prefix; the group's TextView is tv_h.
     */
    @FindId(R.id.tv_ht)
    LinearLayout tv_ht;

    @FindId(R.id.tv_h)
    TextView tv_h;

    @FindId(R.id.iv_mrt)
    ImageView iv_mrt;

    @FindId(R.id.tv_mrt)
    LinearLayout tv_mrt;

    @FindId(R.id.tv_m)
    TextView tv_m;

    @FindId(R.id.iv_jp)
    ImageView iv_jp;

    @FindId(R.id.tv_jp)
    LinearLayout tv_jp;

    @FindId(R.id.tv_j)
    TextView tv_j;

    @FindId(R.id.iv_fq)
    ImageView iv_fq;

    @FindId(R.id.tv_fq)
    LinearLayout tv_fq;

    @FindId(R.id.tv_f)
    TextView tv_f;

    @FindId(R.id.iv_tz)
    ImageView iv_tz;

    @FindId(R.id.tv_tz)
    LinearLayout tv_tz;

    @FindId(R.id.tv_t)
    TextView tv_t;

    final New0808HotAndAttenFragment this$0;

    public New0808HotAndAttenFragment$HotpostTOPviewHolder(New0808HotAndAttenFragment fragment, View view) {
        this.this$0 = fragment;
        AutoFindId.findIdByView(this, view);
    }
}
