/*
 * Click handler that opens EveryDayTopicListActivity with the int extra "type" set to 0.
 */
package com.android.redwine.fragments;

import android.content.Intent;
import android.view.View;

import com.android.redwine.activitys.new0808.EveryDayTopicListActivity;

class New0808HotAndAttenFragment$7 implements View.OnClickListener {
    final New0808HotAndAttenFragment this$0;

    New0808HotAndAttenFragment$7(New0808HotAndAttenFragment fragment){
        this.this$0 = fragment;
    }

    @Override
    public void onClick(View view) {
        // Needs the fragment attached, since getActivity() is the Intent's context.
        Intent intent = new Intent(this.this$0.getActivity(), EveryDayTopicListActivity.class);
        intent.putExtra("type", 0);
        this.this$0.startActivity(intent);
    }
}
