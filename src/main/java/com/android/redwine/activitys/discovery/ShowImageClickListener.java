/*
 * Opens ShowMoreImageActivity on the image list imgs. Each listener holds one index into the list
 * to pass as the starting image, with type fixed at 1.
 */
package com.android.redwine.activitys.discovery;

import android.content.Intent;
import android.view.View;

import com.android.redwine.activitys.ShowMoreImageActivity;

import java.util.ArrayList;

class ShowImageClickListener implements View.OnClickListener{
    final ArrayList imgs;
    final AuctionNewDetailsActivity activity;
    final int tempIndex;
    ShowImageClickListener(AuctionNewDetailsActivity anActivity, int anIndex, ArrayList anImgs) {
        activity = anActivity;
        tempIndex = anIndex;
        imgs = anImgs;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.context, ShowMoreImageActivity.class);
        intent.putExtra("index", tempIndex);
        intent.putExtra("type", 1);
        // imgs is a raw ArrayList, so this uses the Serializable overload of putExtra; its
        // elements must be serializable for the Intent to be delivered.
        intent.putExtra("img", imgs);
        activity.startActivity(intent);
    }
}
