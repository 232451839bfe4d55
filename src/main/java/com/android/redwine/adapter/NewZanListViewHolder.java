/*
 * Holds one row's views. The constructor passes itself and the row view to
 * AutoFindId.findIdByView, which fills the @FindId fields, while images is left for the adapter to
 * fill.
 */
package com.android.redwine.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;

import java.util.List;

final class NewZanListViewHolder {
    @FindId(R.id.iv_icon)
    ImageView iv_icon;
    @FindId(R.id.tv_name)
    TextView tv_name;
    @FindId(R.id.tv_loca)
    TextView tv_loca;
    @FindId(R.id.tv_date)
    TextView tv_date;
    @FindId(R.id.tv_content)
    TextView tv_content;
    @FindId(R.id.tv_winename)
    TextView tv_winename;

    @FindId(R.id.iv_wineicon)
    ImageView iv_wineicon;
    @FindId(R.id.ll_content)
    View ll_content;
    /**
     * A TextView despite its name, showing the total digg count when it is above 17.
     */
    @FindId(R.id.iv18)
    TextView iv18;

    List<ImageView >images;

    public NewZanListViewHolder(View view) {
        AutoFindId.findIdByView(this, view);
    }
}
