/*
 * Holds the rank text and image, year, ruxuan year, score and price views of one inflated layout.
 * The constructor hands itself and the root view to AutoFindId.findIdByView, which reads the id in
 * each field's FindId annotation.
 */
package com.android.redwine.activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;

final class TOP100ViewHolder {
    @FindId(R.id.tv_rank)
    TextView tv_rank;
    @FindId(R.id.iv_rank)
    ImageView iv_rank;
    @FindId(R.id.tv_year)
    TextView tv_year;
    @FindId(R.id.tv_ruxuan_year)
    TextView tv_ruxuan_year;
    @FindId(R.id.tv_score)
    TextView tv_score;
    @FindId(R.id.tv_price)
    private TextView tv_price;

    public TOP100ViewHolder(View contentView) {
        AutoFindId.findIdByView(this, contentView);
    }
}
