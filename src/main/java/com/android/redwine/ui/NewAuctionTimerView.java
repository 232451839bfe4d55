/*
 * Counts down whole seconds. setTime stores the total, and show writes its hours, minutes and
 * seconds as six single digits. start posts a tick that lowers the total, redraws and reposts
 * itself each second until zero. Detaching from the window drops the pending tick.
 */
package com.android.redwine.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.redwine.R;

/** The auction countdown: hours, minutes and seconds that tick down to zero; the day line is the page's to write. */
public class NewAuctionTimerView extends LinearLayout {
	private final TextView tv_day;
	private final TextView[] digits;
	private long secondsLeft;
	private boolean running;

	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			if (secondsLeft > 0) {
				secondsLeft--;
				show();
				postDelayed(this, 1000);
			} else {
				running = false;
			}
		}
	};

	public NewAuctionTimerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.view_countdowntimer, this);
		tv_day = (TextView) findViewById(R.id.tv_leftday);
		digits = new TextView[]{(TextView) findViewById(R.id.tv_hour_qu), (TextView) findViewById(R.id.tv_hour_ge),
				(TextView) findViewById(R.id.tv_min_qu), (TextView) findViewById(R.id.tv_min_ge),
				(TextView) findViewById(R.id.tv_sec_qu), (TextView) findViewById(R.id.tv_sec_ge)};
	}

	public TextView getTv_day() {
		return tv_day;
	}

	public void setTime(int day, int hour, int min, int sec) {
		// The 24L keeps the sum in long; setTime(1, 2, 3, 4) gives 93784 seconds.
		secondsLeft = ((day * 24L + hour) * 60 + min) * 60 + sec;
		show();
	}

	private void show() {
		// Whole days are dropped here: 93784 % 86400 is 7384, shown as 02:03:04.
		long rest = secondsLeft % (24 * 3600);
		int[] values = {(int) (rest / 3600), (int) (rest % 3600 / 60), (int) (rest % 60)};
		for (int i = 0; i < 3; i++) {
			digits[2 * i].setText(String.valueOf(values[i] / 10));
			digits[2 * i + 1].setText(String.valueOf(values[i] % 10));
		}
	}

	public void start() {
		// The running flag stops a second start from posting a parallel tick. It clears at zero,
		// so start works again after a new setTime.
		if (!running) {
			running = true;
			postDelayed(tick, 1000);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(tick);
		running = false;
		super.onDetachedFromWindow();
	}
}
