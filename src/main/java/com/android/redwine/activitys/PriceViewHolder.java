/*
 * Holds the name, shop name, price and tv_xl text views plus the flag image of one inflated
 * layout. The constructor binds them through AutoFindId.findIdByView using each field's FindId id.
 */
package com.android.redwine.activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;

final class PriceViewHolder {
    @FindId(R.id.tv_name)
    TextView tv_name;
    @FindId(R.id.tv_shopname)
    TextView tv_shopname;
    @FindId(R.id.tv_price)
    TextView tv_price;
    @FindId(R.id.tv_xl)
    TextView tv_xl;
    @FindId(R.id.iv_flag)
    ImageView iv_flag;

    public PriceViewHolder(View view) {
        AutoFindId.findIdByView(this, view);
    }
}
