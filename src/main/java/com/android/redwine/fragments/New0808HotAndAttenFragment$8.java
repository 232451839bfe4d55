/*
 * Click handler that opens WineCommentActivity with the int extra "type" set to 0, started through
 * the outer fragment.
 */
package com.android.redwine.fragments;

import android.content.Intent;
import android.view.View;

import com.android.redwine.activitys.newshangou.WineCommentActivity;

class New0808HotAndAttenFragment$8 implements View.OnClickListener {
    final New0808HotAndAttenFragment this$0;

    New0808HotAndAttenFragment$8(New0808HotAndAttenFragment fragment){
        this.this$0 = fragment;
    }

    @Override
    public void onClick(View view) {
        // getActivity() must be non-null here, which holds only while the fragment is attached.
        Intent intent = new Intent(this.this$0.getActivity(), WineCommentActivity.class);
        intent.putExtra("type", 0);
        this.this$0.startActivity(intent);
    }
}
