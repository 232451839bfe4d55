/*
 * Handles taps on an emotion item. It takes the adapter entry at the clicked position and forwards
 * it to the activity's dealEmotion. The listener therefore has to be paired with the same
 * ExpressionAdapter that fills the clicked AdapterView.
 */
package com.android.redwine.activitys.squre;

import android.view.View;
import android.widget.AdapterView;

import com.android.redwine.adapter.ExpressionAdapter;

class EmotionItemClickListener3 implements AdapterView.OnItemClickListener {
    final WeiboDetailsActivity activity;
    final ExpressionAdapter adapter;

    EmotionItemClickListener3(WeiboDetailsActivity activity, ExpressionAdapter expressionAdapter) {
        this.activity = activity;
        this.adapter = expressionAdapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String emotion = adapter.getItem(position);
        activity.dealEmotion(emotion);
    }
}
