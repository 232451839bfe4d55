/*
 * Click listener that opens WineCommentActivity with the integer extra "type" set to 1, building
 * the intent from the fragment's activity and starting it through the fragment.
 */
package com.android.redwine.fragments;

import android.content.Intent;
import android.view.View;

import com.android.redwine.activitys.newshangou.WineCommentActivity;

class OpenCommentsClickListener implements View.OnClickListener {
    final New0808HotAndAttenFragment fragment;

    OpenCommentsClickListener(New0808HotAndAttenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(this.fragment.getActivity(), WineCommentActivity.class);
        i.putExtra("type", 1);
        this.fragment.startActivity(i);
    }
}
