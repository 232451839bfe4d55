/*
 * Holds the views of one sub-row inside a year-wine row: the name, the marks text, the ll_jiubei
 * container that YearWineAdapter fills with stars, and the divider line; AutoFindId fills them
 * from their @FindId ids.
 */
package com.android.redwine.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;

final class YearWineNeiViewHolder {
    @FindId(R.id.tv_ename)
    TextView tv_ename;

    @FindId(R.id.ll_jiubei)
    LinearLayout ll_jiubei;

    @FindId(R.id.tv_beizhu)
    TextView tv_beizhu;

    @FindId(R.id.line)
    View line;

    public YearWineNeiViewHolder(View view) {
        AutoFindId.findIdByView(this, view);
    }
}
