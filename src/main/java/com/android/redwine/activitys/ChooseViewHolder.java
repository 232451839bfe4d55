/*
 * Holds one score tab's title and the dashed line whose visibility marks the selected tab;
 * AutoFindId fills both fields from the tab view.
 */
package com.android.redwine.activitys;

import android.view.View;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;

final class ChooseViewHolder
{
    public ChooseViewHolder(View view)
    {
        AutoFindId.findIdByView(this,view);
    }

    @FindId(R.id.tv)
    TextView tv;
    @FindId(R.id.view_dashed_line)
    View     view;
}
