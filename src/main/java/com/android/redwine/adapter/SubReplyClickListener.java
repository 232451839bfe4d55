/*
 * Reply button handler for one nested reply row. A logged-in user gets the shared dialog with
 * curComm set to this reply, whose parent bean later makes PublishCommentTask send the parent's
 * id. Anyone else is sent to LoginV2Activity.
 */
package com.android.redwine.adapter;

import android.view.View;

import com.android.redwine.activitys.login.LoginV2Activity;
import com.android.redwine.beans.PartyCommentInfoBean;
import com.android.redwine.utils.G;
import com.android.redwine.utils.UserInfoSaver;

class SubReplyClickListener implements View.OnClickListener {
    final PartyCommentListAdapter adapter;
    final PartyCommentInfoBean bean;

    SubReplyClickListener(final PartyCommentListAdapter adapter, PartyCommentInfoBean b) {
        this.adapter = adapter;
        this.bean = b;
    }

    @Override
    public void onClick(View v) {
        if (UserInfoSaver.isLogin()) {
            adapter.curComm = bean;
            adapter.mDialog.show();
        } else {
            G.startActivity(adapter.context, LoginV2Activity.class);
        }
    }
}
