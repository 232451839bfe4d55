/*
 * Follow button handler: ignores the tap while offline or while the adapter's doing flag is set.
 * Otherwise it shows a progress dialog, sets doing and hands AddFriendAdapter$3$1 to
 * TDUtils.execute. Because doing lives on the adapter, one pending request blocks every row.
 */
package com.android.redwine.adapter;

import android.view.View;

import com.android.redwine.beans.OtherUserInfoBean;
import com.android.redwine.utils.G;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.TDUtils;

class AddFriendAdapter$3 implements View.OnClickListener {
    final AddFriendAdapter adapter;
    final OtherUserInfoBean bean;

    AddFriendAdapter$3(AddFriendAdapter adapter, OtherUserInfoBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    public void onClick(View v) {
        if (NetAide.isNetworkAvailable(this.adapter.context) && !this.adapter.doing) {
            G.showPd(this.adapter.context);
            this.adapter.doing = true;
            TDUtils.execute(new AddFriendAdapter$3$1(this));
        }
    }
}
