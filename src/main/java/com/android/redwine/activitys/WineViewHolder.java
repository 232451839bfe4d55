/*
 * Holds one representative-wine row's image, names, score, price and price year; setUp9K fills
 * them and AutoFindId binds the fields.
 */
package com.android.redwine.activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;

final class WineViewHolder
{
    public WineViewHolder(View view)
    {
        AutoFindId.findIdByView(this,view);
    }


    @FindId(R.id.iv)
    ImageView iv;
    @FindId(R.id.tv_name)
    TextView tv_name;
    @FindId(R.id.tv_zyename)
    TextView tv_zyename;
    @FindId(R.id.tv_score)
    TextView tv_score;
    @FindId(R.id.tv_price)
    TextView tv_price;
    @FindId(R.id.tv_year)
    TextView tv_year;
}
