/*
 * View cache for one item_addfriend row. The constructor lets AutoFindId fill every @FindId field
 * from the row, and AddFriendAdapter.getView stores the holder as the row's tag so recycled rows
 * skip the lookup.
 */
package com.android.redwine.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;

final class AddFriendAdapter$ViewHolder {
    @FindId(R.id.iv_head)
    ImageView iv_head;
    @FindId(R.id.iv_level)
    ImageView iv_level;
    @FindId(R.id.tv_chat)
    TextView tv_chat;
    @FindId(R.id.tv_guanzhu)
    TextView tv_guanzhu;
    @FindId(R.id.tv_name)
    TextView tv_name;
    @FindId(R.id.tv_ulevel)
    private TextView tv_ulevel;
    @FindId(R.id.tv_valide)
    TextView tv_valide;

    public AddFriendAdapter$ViewHolder(View v) {
        AutoFindId.findIdByView(this, v);
    }
}
