/*
 * Holds the views of one card row. The fields are never assigned here; each carries only its
 * @FindId view id until the constructor passes this holder and the row view to
 * AutoFindId.findIdByView.
 */
package com.android.redwine.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;

final class PartyCardViewHolder {
    @FindId(value = R.id.ll_top)
    private LinearLayout ll_top;
    @FindId(value = R.id.iv_icon)
    ImageView iv_icon;
    @FindId(value = R.id.tv_name)
    TextView tv_name;
    @FindId(value = R.id.tv_place)
    TextView tv_place;
    @FindId(value = R.id.tv_date)
    TextView tv_date;
    @FindId(value = R.id.tv_nums)
    TextView tv_nums;

    public PartyCardViewHolder(View view) {
        AutoFindId.findIdByView(this, view);
    }

}
