package com.android.redwine.ui;

import android.content.Context;
import android.util.AttributeSet;

/** The flash-sale countdown: RushBuyCountDownTimerView under the name the flash-buy page uses. */
public class FlashBuyCountDownTimerView extends RushBuyCountDownTimerView {

	public FlashBuyCountDownTimerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
