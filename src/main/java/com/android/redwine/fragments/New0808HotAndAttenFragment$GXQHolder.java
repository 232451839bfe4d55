/*
 * View holder for one row: each view field carries a FindId annotation with an R.id, and the
 * constructor hands the holder and the row view to AutoFindId.findIdByView; nothing in this class
 * assigns those fields itself.
 */
package com.android.redwine.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.utils.RoundImageView;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;

public class New0808HotAndAttenFragment$GXQHolder {
    @FindId(R.id.iv_sex)
    ImageView iv_sex;

    @FindId(R.id.iv_vip)
    ImageView iv_vip;

    @FindId(R.id.tv_name)
    TextView tv_name;

    @FindId(R.id.tv_guanzhu)
    TextView tv_guanzhu;

    @FindId(R.id.ll_delete)
    LinearLayout ll_delete;

    /**
     * Private, unlike its siblings, so code outside this class cannot read it directly.
     */
    @FindId(R.id.iv_delete)
    private ImageView iv_delete;

    @FindId(R.id.iv)
    RoundImageView iv;

    final New0808HotAndAttenFragment this$0;

    public New0808HotAndAttenFragment$GXQHolder(New0808HotAndAttenFragment fragment, View view) {
        this.this$0 = fragment;
        AutoFindId.findIdByView(this, view);
    }
}
