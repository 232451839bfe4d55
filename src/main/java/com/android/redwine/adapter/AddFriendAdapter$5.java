/*
 * Row tap handler: does nothing when no user is logged in or when the row is the current user.
 * Otherwise it opens SnailOtherUserPageActivity with the nickname under "name" and the uid under
 * "uid".
 */
package com.android.redwine.adapter;

import android.content.Intent;
import android.view.View;

import com.android.redwine.activitys.SnailOtherUserPageActivity;
import com.android.redwine.beans.OtherUserInfoBean;
import com.android.redwine.utils.UserInfoSaver;

class AddFriendAdapter$5 implements View.OnClickListener {
    final AddFriendAdapter adapter;
    final OtherUserInfoBean bean;

    AddFriendAdapter$5(AddFriendAdapter $adapter, OtherUserInfoBean $bean){
        this.adapter = $adapter;
        this.bean = $bean;
    }

    public void onClick(View v) {
        if (!UserInfoSaver.isLogin(this.adapter.context)) {
            return;
        }
        if (UserInfoSaver.isMine(this.bean.getUid())) {
        } else {
            this.adapter.context.startActivity(new Intent(this.adapter.context, SnailOtherUserPageActivity.class).putExtra("name", this.bean.getNickname()).putExtra("uid", this.bean.getUid()));
        }
    }
}
