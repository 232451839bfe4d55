/*
 * Click handler that opens AttentionActivity, started through the outer fragment.
 */
package com.android.redwine.fragments;

import android.content.Intent;
import android.view.View;

import com.android.redwine.activitys.jiuyun.AttentionActivity;

class New0808HotAndAttenFragment$9 implements View.OnClickListener {
    final New0808HotAndAttenFragment this$0;

    New0808HotAndAttenFragment$9(New0808HotAndAttenFragment fragment){
        this.this$0 = fragment;
    }

    @Override
    public void onClick(View view) {
        // Unlike the other click handlers beside it, this Intent carries no "type" extra.
        Intent intent = new Intent(this.this$0.getActivity(), AttentionActivity.class);
        this.this$0.startActivity(intent);
    }
}
