/*
 * Sizes one score bar to the share of the full bar that the score takes out of 10. It is posted to
 * pb so pb has a measured width.
 */
package com.android.redwine.activitys;

import android.widget.LinearLayout;

import com.android.redwine.beans.RScoreInnerInfoBean;

class ProgressRunnable implements Runnable
{
    final AreaDetailsActivity activity;
    final ScoreViewHolder holder;
    final boolean isRed; final RScoreInnerInfoBean infoBean;

    ProgressRunnable(AreaDetailsActivity activity, ScoreViewHolder holder, boolean isRed, RScoreInnerInfoBean grapeScrollView)
    {
        this.activity = activity;
        this.holder = holder;
        this.isRed = isRed;
        this.infoBean = grapeScrollView;
    }

    public void run()
    {
        try
        {
            // E.g. a 300px bar and a score of "8.5" give (int)(300 × 0.85) = 255px.
            int progressLineWidth = holder.pb.getWidth();
            double score = Double.parseDouble(isRed ? infoBean.rscroe : infoBean.bscroe);
            double allscore = Double.parseDouble("10");
            int iwidth = (int) (progressLineWidth * (score / allscore));
            holder.progress.setLayoutParams(new LinearLayout.LayoutParams(iwidth, LinearLayout.LayoutParams.WRAP_CONTENT));
        } catch (Exception ex)
        {
            // A score that does not parse, or that is null, throws here, and the bar keeps its
            // layout size.
            ex.printStackTrace();
        }
    }
}
