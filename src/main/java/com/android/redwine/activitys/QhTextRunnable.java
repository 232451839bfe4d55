/*
 * Fills the second text block from details.field1 after layout, and shows its expand button only
 * when the text runs past three lines.
 */
package com.android.redwine.activitys;

import android.view.View;

import com.android.redwine.R;
import com.android.redwine.utils.G;

class QhTextRunnable implements Runnable
{
    final AreaDetailsActivity activity;

    QhTextRunnable(AreaDetailsActivity areaDetailsActivity)
    {
        this.activity = areaDetailsActivity;
    }

    public void run()
    {
        if (!G.isEmpty(activity.details.field1))
        {
            activity.tv_qh.setText(activity.details.field1);
            if (activity.tv_qh.getLineCount() <= 3)
            {
                activity.findViewById(R.id.btn_qhpd).setVisibility(View.GONE);
            }
        } else
        {
            // With no field1 the whole section is hidden, not only the text and button.
            activity.findViewById(R.id.frag_qh).setVisibility(View.GONE);
        }
    }
}
