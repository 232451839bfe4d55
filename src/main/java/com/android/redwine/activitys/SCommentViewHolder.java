/*
 * Holds the name, content, tv_cc and tv_tag text views and the head_icon image of one inflated
 * layout. The constructor binds them through AutoFindId.findIdByView using the id in each FindId
 * annotation.
 */
package com.android.redwine.activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;

final class SCommentViewHolder {
    @FindId(R.id.tv_name)
    TextView tv_name;
    @FindId(R.id.tv_content)
    TextView tv_content;
    @FindId(R.id.head_icon)
    ImageView head_icon;
    @FindId(R.id.tv_cc)
    TextView tv_cc;
    @FindId(R.id.tv_tag)
    TextView tv_tag;

    public SCommentViewHolder(View contentView) {
        AutoFindId.findIdByView(this, contentView);
    }
}
