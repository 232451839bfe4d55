/*
 * Holds the year and percent texts, the progress image and the pb LinearLayout of one inflated
 * layout. They are bound in the constructor through AutoFindId.findIdByView from the R.id given in
 * each field's FindId annotation.
 */
package com.android.redwine.activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;

final class IPFViewHolder {
    @FindId(R.id.tv_year)
    TextView tv_year;
    @FindId(R.id.progress)
    ImageView progress;
    @FindId(R.id.tv_percent)
    TextView tv_percent;
    @FindId(R.id.pb)
    LinearLayout pb;

    public IPFViewHolder(View view) {
        AutoFindId.findIdByView(this, view);
    }
}
