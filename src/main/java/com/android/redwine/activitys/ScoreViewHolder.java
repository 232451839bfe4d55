/*
 * Holds one score row's year, score label, bar track (pb) and fill image; ProgressRunnable sets
 * the fill width from pb's width, and AutoFindId fills the fields.
 */
package com.android.redwine.activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;

final class ScoreViewHolder
{
    public ScoreViewHolder(View view)
    {
        AutoFindId.findIdByView(this,view);
    }

    @FindId(R.id.tv_year)
    TextView tv_year;
    @FindId(R.id.tv_percent)
    TextView tv_percent;
    @FindId(R.id.progress)
    ImageView progress;
    @FindId(R.id.pb)
    LinearLayout pb;
}
