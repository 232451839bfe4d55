/*
 * Holds two text views, a line view and a flag image of one inflated layout. They are bound by
 * passing itself and the root view to AutoFindId.findIdByView with the id in each FindId.
 */
package com.android.redwine.activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;

final class ViewHolder {
    @FindId(R.id.tv)
    TextView tv;
    @FindId(R.id.tv_nums)
    TextView tv_nums;
    @FindId(R.id.line)
    View line;
    @FindId(R.id.iv_flag)
    ImageView iv_flag;

    public ViewHolder(View contentView) {
        AutoFindId.findIdByView(this, contentView);
    }
}
