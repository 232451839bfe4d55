/*
 * Clickable span for a topic inside text. It draws the text orange with no underline, and on click
 * it opens the topic details screen when the topic is non-empty and clicking is enabled.
 */
package com.android.redwine.utils.topicutils;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.android.redwine.R;
import com.android.redwine.activitys.topic.TopicDetailsActivity;
import com.android.redwine.utils.G;
import com.android.redwine.utils.RUtils;

public class MyTopicClickableSpan extends ClickableSpan{
	
	 String  topic = null;
	 private Context context;
	 private boolean isCAN;
	 
	public MyTopicClickableSpan(String topic,Context context,boolean isCAN) {
		this.topic = topic;
		this.context = context;
		this.isCAN =isCAN;
	}
	@Override
	public void onClick(View widget) {
		// The extra drops the topic's first and last characters, so "xabcx" becomes "abc". The
		// topic needs at least two characters, or substring(1, length-1) is out of range.
		G.look("str="+topic);
		// 去掉话题首尾的标记字符
		if(!G.isEmpty(topic)&&isCAN)
			context.startActivity(new Intent(context, TopicDetailsActivity.class).putExtra("topic", topic.substring(1, topic.length()-1)));

	}

	@Override
	public void updateDrawState(TextPaint ds) {
		super.updateDrawState(ds);
		ds.setUnderlineText(false); // 去掉下划线
		ds.setColor(RUtils.getColor(context, R.color.font_orange)); // 改变颜色

	}
}
