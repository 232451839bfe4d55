/*
 * Holds the label, the content text and the dashed divider of one attribute row; AutoFindId fills
 * the @FindId fields from the inflated row view.
 */
package com.android.redwine.activitys;

import android.view.View;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;

final class AttrViewHolder
{
    @FindId(R.id.tv)
    TextView tv;

    @FindId(R.id.tv_content)
    TextView tv_content;

    @FindId(R.id.linie_dashed_line)
    View     line;


    public AttrViewHolder(View view)
    {
        AutoFindId.findIdByView(this, view);
    }
}
