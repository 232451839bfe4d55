/*
 * Holds the flag image, divider and name views of one dish row. The constructor has AutoFindId
 * fill the @FindId-annotated fields from the given row view.
 */
package com.android.redwine.activitys.errorcorrect;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;

final class DishViewHolder {
    public DishViewHolder(View convertView) {
        AutoFindId.findIdByView(this, convertView);
    }

    @FindId(R.id.iv_flag)
    ImageView iv_flag;
    @FindId(R.id.line)
    View line;
    @FindId(R.id.tv)
    TextView tv;
}
