/*
 * Holds the name, date and content text views and the head image of one inflated layout. Each
 * field's FindId names its view id, and the constructor passes itself and the root view to
 * AutoFindId.findIdByView.
 */
package com.android.redwine.activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;

final class CommentViewHolder {
    @FindId(R.id.tv_name)
    TextView tv_name;
    @FindId(R.id.tv_date)
    TextView tv_date;
    @FindId(R.id.tv_content)
    TextView tv_content;
    @FindId(R.id.iv_head)
    ImageView iv_head;

    public CommentViewHolder(View contentView) {
        AutoFindId.findIdByView(this, contentView);
    }
}
