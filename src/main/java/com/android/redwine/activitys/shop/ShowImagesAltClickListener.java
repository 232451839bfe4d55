/*
 * Opens ShowMoreImageActivity over outer.imageList at index 0 with type 1. It behaves the same as
 * ShowImagesClickListener.
 */
package com.android.redwine.activitys.shop;

import android.content.Intent;
import android.view.View;

import com.android.redwine.activitys.ShowMoreImageActivity;

class ShowImagesAltClickListener implements View.OnClickListener {
    final ShopOrderDetailsNewActivity outer;

    ShowImagesAltClickListener(ShopOrderDetailsNewActivity outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(final View view) {
        Intent viewerIntent = new Intent(outer.context, ShowMoreImageActivity.class);
        // Index 0 starts the viewer at the first image, whichever view was tapped.
        viewerIntent.putExtra("index", 0);
        viewerIntent.putExtra("type", 1);
        viewerIntent.putExtra("img", outer.imageList);
        outer.startActivity(viewerIntent);
    }
}
