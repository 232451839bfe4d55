/*
 * Handles the confirm button of a PubAuctionBLJthreeDialog. Each click first dismisses the dialog,
 * then calls ready2Commit on the activity.
 */
package com.android.redwine.activitys.discovery;

import android.view.View;

import com.android.redwine.constans.PubAuctionBLJthreeDialog;

class ReadyCommitClickListener implements View.OnClickListener{
    final AuctionNewDetailsActivity activity;
    final PubAuctionBLJthreeDialog dialog;
    ReadyCommitClickListener(AuctionNewDetailsActivity anActivity, PubAuctionBLJthreeDialog aDialog) {
        activity = anActivity;
        dialog = aDialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismisss();
        activity.ready2Commit();
    }
}
