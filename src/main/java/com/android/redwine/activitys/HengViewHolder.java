/*
 * Holds a text view and a right-side image view of one inflated layout. The constructor binds them
 * by passing itself and the root view to AutoFindId.findIdByView, which uses each field's FindId
 * id.
 */
package com.android.redwine.activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;

final class HengViewHolder {
    @FindId(R.id.tv)
    TextView tv;
    @FindId(R.id.right)
    ImageView right;

    public HengViewHolder(View view) {
        AutoFindId.findIdByView(this, view);
    }
}
