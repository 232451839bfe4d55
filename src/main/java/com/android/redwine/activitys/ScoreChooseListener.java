/*
 * Selects one score tab: clears the marks on all tabs, rebuilds the score rows from this tab's
 * list, then marks this tab.
 */
package com.android.redwine.activitys;

import android.view.View;

import java.util.List;

class ScoreChooseListener implements View.OnClickListener
{
    final AreaDetailsActivity activity;

    final ChooseViewHolder holder;

    final boolean isRed;

    final List       beans;


    ScoreChooseListener(AreaDetailsActivity areaDetailsActivity,List list, boolean isRed, ChooseViewHolder holder)
    {
        this.activity = areaDetailsActivity;
        beans = list;
        this.isRed = isRed;
        this.holder = holder;
    }

    public void onClick(View v)
    {
        // Unmarking comes first, so after the tap only this tab is marked.
        activity.resetChooseGrape();
        activity.setLLIpf(beans, isRed);
        holder.view.setVisibility(View.VISIBLE);
        holder.tv.setTextColor(activity.getResources().getColor(2131099683));
    }
}
