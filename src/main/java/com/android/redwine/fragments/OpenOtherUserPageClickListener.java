/*
 * Click listener bound to one OtherUserInfoBean that opens SnailOtherUserPageActivity for that
 * user, passing only the uid extra. Unlike OpenCommentsClickListener, it builds the intent from
 * fragment.context.
 */
package com.android.redwine.fragments;

import android.content.Intent;
import android.view.View;

import com.android.redwine.activitys.SnailOtherUserPageActivity;
import com.android.redwine.beans.OtherUserInfoBean;

class OpenOtherUserPageClickListener implements View.OnClickListener {
    final OtherUserInfoBean bean;
    final New0808HotAndAttenFragment fragment;

    OpenOtherUserPageClickListener(New0808HotAndAttenFragment fragment, OtherUserInfoBean otherUserInfoBean) {
        this.fragment = fragment;
        this.bean = otherUserInfoBean;
    }

    @Override
    public void onClick(View v) {
        this.fragment.startActivity(new Intent(this.fragment.context, SnailOtherUserPageActivity.class).putExtra("uid", this.bean.getUid()));
    }
}
