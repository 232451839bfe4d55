/*
 * Click handler that opens TopicActivity, passing the int extra "type" as 1.
 */
package com.android.redwine.fragments;

import android.content.Intent;
import android.view.View;

import com.android.redwine.activitys.newshangou.TopicActivity;

class New0808HotAndAttenFragment$6 implements View.OnClickListener {
    final New0808HotAndAttenFragment this$0;

    New0808HotAndAttenFragment$6(New0808HotAndAttenFragment fragment){
        this.this$0 = fragment;
    }

    @Override
    public void onClick(View view) {
        // getActivity() supplies the context, so this relies on the fragment being attached when
        // the click arrives.
        Intent intent = new Intent(this.this$0.getActivity(), TopicActivity.class);
        intent.putExtra("type", 1);
        this.this$0.startActivity(intent);
    }
}
