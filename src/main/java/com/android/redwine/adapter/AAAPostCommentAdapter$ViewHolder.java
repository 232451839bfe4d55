/*
 * Holds the text view of one inflated reply row; the constructor has AutoFindId fill the @FindId
 * field from that view, once per row.
 */
package com.android.redwine.adapter;

import android.view.View;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;

class AAAPostCommentAdapter$ViewHolder {
    final AAAPostCommentAdapter adapter;
    @FindId(R.id.tv_huifu)
    TextView tv_huifu;

    public AAAPostCommentAdapter$ViewHolder(AAAPostCommentAdapter adapter, View view) {
        this.adapter = adapter;
        AutoFindId.findIdByView(this, view);
    }
}
