/*
 * Holds one grape row's icon, name text and divider; setUpPinZ sets the icon from colorid and
 * hides the divider on the last row.
 */
package com.android.redwine.activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;

final class GrapeViewHolder
{
    public GrapeViewHolder(View view)
    {
        AutoFindId.findIdByView(this,view);
    }

    @FindId(R.id.iv_flag)
    ImageView iv_flag;
    @FindId(R.id.tv)
    TextView  tv;
    @FindId(R.id.linie_dashed_line)
    View      line;


}
