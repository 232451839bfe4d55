/*
 * Handles taps on an emotion item. It looks up the tapped position in its ExpressionAdapter and
 * passes the resulting string to the activity's dealEmotion. The adapter must be the one backing
 * the clicked AdapterView, or the position picks the wrong entry.
 */
package com.android.redwine.activitys.squre;

import android.view.View;
import android.widget.AdapterView;

import com.android.redwine.adapter.ExpressionAdapter;

class EmotionItemClickListener implements AdapterView.OnItemClickListener {
    final WeiboDetailsActivity activity;
    final ExpressionAdapter adapter;

    EmotionItemClickListener(WeiboDetailsActivity activity, ExpressionAdapter expressionAdapter) {
        this.activity = activity;
        this.adapter = expressionAdapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String emotion = adapter.getItem(position);
        activity.dealEmotion(emotion);
    }
}
