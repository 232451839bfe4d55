/*
 * Click listener bound to one OtherUserInfoBean; a tap passes that user's uid to the fragment's
 * toConfirmGz.
 */
package com.android.redwine.fragments;

import android.view.View;

import com.android.redwine.beans.OtherUserInfoBean;

class FollowUserClickListener implements View.OnClickListener {
    final OtherUserInfoBean bean;
    final New0808HotAndAttenFragment fragment;

    /**
     * The bean is fixed when the listener is built, so each row needs its own instance.
     */
    FollowUserClickListener(New0808HotAndAttenFragment fragment, OtherUserInfoBean otherUserInfoBean) {
        this.fragment = fragment;
        this.bean = otherUserInfoBean;
    }

    @Override
    public void onClick(View v) {
        this.fragment.toConfirmGz(this.bean.getUid());
    }
}
