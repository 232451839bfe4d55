/*
 * Turns marquee scrolling on or off for a single-line text. TextView runs its marquee only for a
 * focused or selected view, so enabling also selects it and makes isFocused report true.
 */
package com.android.redwine.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/** A one-line text that scrolls sideways (marquee) while enabled, without needing focus. */
public class MarqueeTextView extends TextView {
	private boolean marquee;

	public MarqueeTextView(Context context) {
		super(context);
	}

	public MarqueeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setMarqueeEnable(boolean enable) {
		marquee = enable;
		setSingleLine(true);
		setEllipsize(enable ? TextUtils.TruncateAt.MARQUEE : TextUtils.TruncateAt.END);
		// -1 repeats the marquee forever; with the marquee off, an ellipsis is shown at the end
		// instead.
		setMarqueeRepeatLimit(-1);
		setSelected(enable);
	}

	@Override
	public boolean isFocused() {
		return marquee || super.isFocused();
	}
}
