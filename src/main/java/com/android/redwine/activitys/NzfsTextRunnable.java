package com.android.redwine.activitys;

import android.view.View;

import com.android.redwine.R;
import com.android.redwine.utils.G;

/**
 * Fills the first text block from details.message once the view is laid out, and shows the expand
 * button only when the text runs past three lines.
 */
class NzfsTextRunnable implements Runnable{

    final AreaDetailsActivity activity;

    NzfsTextRunnable(AreaDetailsActivity activity) {
        this.activity = activity;
    }


    public void run() {
        if(!G.isEmpty(activity.details.message)){
            activity.tv_nzfs.setText(activity.details.message);
            // Text of three lines or fewer already fits, so the expand button is hidden.
            if(activity.tv_nzfs.getLineCount() <= 3){
                activity.findViewById(R.id.btn_pd).setVisibility(View.GONE);
            }
        } else {
            // With no message both the text and its button are hidden.
            activity.findViewById(R.id.tv_nzfs).setVisibility(View.GONE);
            activity.findViewById(R.id.btn_pd).setVisibility(View.GONE);
        }
    }
}
