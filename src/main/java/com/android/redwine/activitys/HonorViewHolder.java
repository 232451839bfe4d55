/*
 * Holds the date text, titile text and tv_iv image views of one inflated layout. The constructor
 * passes itself and the root view to AutoFindId.findIdByView, which uses the id in each FindId
 * annotation.
 */
package com.android.redwine.activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;

final class HonorViewHolder {
    @FindId(R.id.tv_date)
    TextView tv_date;
    @FindId(R.id.titile)
    TextView titile;
    @FindId(R.id.tv_iv)
    ImageView tv_iv;

    public HonorViewHolder(View view) {
        AutoFindId.findIdByView(this, view);
    }
}
