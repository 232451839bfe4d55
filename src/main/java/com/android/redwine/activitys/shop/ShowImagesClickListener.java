/*
 * Opens ShowMoreImageActivity at the first image of outer.imageList with type 1, ignoring which
 * view was tapped.
 */
package com.android.redwine.activitys.shop;

import android.content.Intent;
import android.view.View;

import com.android.redwine.activitys.ShowMoreImageActivity;

class ShowImagesClickListener implements View.OnClickListener {
    final ShopOrderDetailsNewActivity outer;

    ShowImagesClickListener(ShopOrderDetailsNewActivity outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(final View view) {
        Intent viewerIntent = new Intent(outer.context, ShowMoreImageActivity.class);
        viewerIntent.putExtra("index", 0);
        viewerIntent.putExtra("type", 1);
        // imageList is read at click time, so it shows the list built during the last detail load.
        viewerIntent.putExtra("img", outer.imageList);
        outer.startActivity(viewerIntent);
    }
}
