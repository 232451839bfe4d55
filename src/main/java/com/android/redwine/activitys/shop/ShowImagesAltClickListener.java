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
        // Same as ShowImagesClickListener: the viewer always starts at image 0 with type 1,
        // whatever view was tapped.
        Intent intent2 = new Intent(outer.context, ShowMoreImageActivity.class);
        intent2.putExtra("index", 0);
        intent2.putExtra("type", 1);
        intent2.putExtra("img", outer.imageList);
        outer.startActivity(intent2);
    }
}
