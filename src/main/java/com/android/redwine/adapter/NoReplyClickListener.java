/*
 * Reply button handler for a comment shown without sub-replies. A logged-in user gets the shared
 * comment dialog with this comment stored as the adapter's curComm; anyone else is sent to
 * LoginV2Activity.
 */
package com.android.redwine.adapter;

import android.view.View;

import com.android.redwine.activitys.login.LoginV2Activity;
import com.android.redwine.beans.PartyCommentInfoBean;
import com.android.redwine.utils.G;
import com.android.redwine.utils.UserInfoSaver;

class NoReplyClickListener implements View.OnClickListener{

    final PartyCommentListAdapter adapter;
    final PartyCommentInfoBean bean;

    NoReplyClickListener(final PartyCommentListAdapter adapter, PartyCommentInfoBean b) {
        this.adapter = adapter;
        this.bean = b;
    }

    @Override
    public void onClick(View v) {
        if (UserInfoSaver.isLogin()) {
            // Must be set before show(), because PublishCommentTask reads curComm to decide which
            // comment the reply targets.
            adapter.curComm = bean;
            adapter.mDialog.show();
        } else {
            G.startActivity(adapter.context, LoginV2Activity.class);
        }
    }
}
