/*
 * Shows a countdown of days, hours, minutes and seconds whose digits are kept as text in
 * single-digit TextViews inflated from a layout. setTime writes the digits, and start runs a Timer
 * that sends the handler a message every second. On each message, countDown takes one from the
 * seconds unit and borrows leftward only when a digit wraps. The running state is the TextView
 * text itself, parsed again on every tick, so setTime must fill every digit view before start.
 * When the day and all digits reach zero, the view stops its own timer.
 */
package com.android.redwine.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.redwine.R;

import java.util.Timer;
import java.util.TimerTask;

@SuppressWarnings("deprecation")
@SuppressLint("HandlerLeak")
public class ExamineCountDownTimerView extends LinearLayout {

	private TextView tv_day;
	private TextView tv_hour_decade;
	private TextView tv_hour_unit;
	private TextView tv_min_decade;
	private TextView tv_min_unit;
	private TextView tv_sec_decade;
	private TextView tv_sec_unit;
	private View view_hour;
	private LinearLayout ll_hour;

	/**
	 * Day count parsed from tv_day in isDayChange, then reduced by one before it is written back.
	 */
	int time;

	private Timer timer;

	/**
	 * Filled only by setTime; the tick reads the TextViews, not these fields.
	 */
	private int hour_decade;
	private int hour_unit;
	private int min_decade;
	private int min_unit;
	private int sec_decade;
	private int sec_unit;

	// 定时器每秒发消息，在主线程中倒数一秒
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			countDown();
		}
	};

	public ExamineCountDownTimerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.util_timer, this);

		tv_day = (TextView) view.findViewById(R.id.util_timer_day);
		tv_hour_decade = (TextView) view.findViewById(R.id.util_timer_hour_decade);
		tv_hour_unit = (TextView) view.findViewById(R.id.util_timer_hour_unit);

		// Hidden views still hold digits that countDown parses.
		tv_day.setVisibility(GONE);
		tv_hour_decade.setVisibility(GONE);
		tv_min_decade = (TextView) view.findViewById(R.id.util_timer_min_decade);
		tv_min_unit = (TextView) view.findViewById(R.id.util_timer_min_unit);
		tv_sec_decade = (TextView) view.findViewById(R.id.util_timer_sec_decade);
		tv_sec_unit = (TextView) view.findViewById(R.id.util_timer_sec_unit);
		ll_hour = (LinearLayout) view.findViewById(R.id.ll_hour);
		view_hour = view.findViewById(R.id.view_hour);

	}

	// 倒数一秒，逐位向高位借位
	final void countDown() {
		// The && short-circuits, so a higher digit is reduced only when the lower one borrowed;
		// e.g. 01:00:00 becomes 00:59:59, and the hour tens stays untouched because the hour unit
		// did not wrap.
		if (isCarry4Unit(tv_sec_unit) && isCarry4Decade(tv_sec_decade)) {
			if (isCarry4Unit(tv_min_unit) && isCarry4Decade(tv_min_decade)) {
				if (isCarry4Unit(tv_hour_unit) && isHourCarry4Decade(tv_hour_decade)) {
					// Reached only after all six digits wrapped from 00:00:00, which leaves them
					// at 29:59:59.
					isDayChange(tv_day);
				}
			}
		}
	}

	// 十位减一，不足时变为 5 并返回需要借位
	private boolean isCarry4Decade(TextView tv) {

		int temp = Integer.valueOf(tv.getText().toString()) - 1;
		if (temp < 0) {
			tv.setText("5");
			return true;
		} else {
			tv.setText(String.valueOf(temp));
			return false;
		}
	}

	// 个位减一，不足时变为 9 并返回需要借位
	private boolean isCarry4Unit(TextView tv) {
		int temp = Integer.valueOf(tv.getText().toString()) - 1;
		if (temp < 0) {
			tv.setText("9");
			return true;
		} else {
			tv.setText(String.valueOf(temp));
			return false;
		}
	}

	// 天数减一；已为 0 时停止计时并清零
	private void isDayChange(TextView tv) {
		// Integer.valueOf throws NumberFormatException if the text is not an integer.
		time = Integer.valueOf(tv.getText().toString());
		if (time == 0) {
			this.stop();
			setTime(0, 0, 0, 0);
		} else {
			time = time - 1;
			// Overwrites the 29:59:59 left by the borrow chain with a full day, e.g. day 2 at
			// 00:00:00 becomes day 1 at 23:59:59.
			setTime(time, 23, 59, 59);
		}
	}

	// 小时十位减一，不足时变为 2 并返回需要借位
	private boolean isHourCarry4Decade(TextView tv) {
		int temp = Integer.valueOf(tv.getText().toString()) - 1;
		if (temp < 0) {
			tv.setText("2");
			return true;
		} else {
			tv.setText(String.valueOf(temp));
			return false;
		}
	}

	public LinearLayout getLl_hour() {
		return ll_hour;
	}

	public TextView getTv_hour_decade() {
		return tv_hour_decade;
	}

	public TextView getTv_hour_unit() {
		return tv_hour_unit;
	}

	public TextView getTv_min_decade() {
		return tv_min_decade;
	}

	public TextView getTv_min_unit() {
		return tv_min_unit;
	}

	public TextView getTv_sec_decade() {
		return tv_sec_decade;
	}

	public TextView getTv_sec_unit() {
		return tv_sec_unit;
	}

	public View getView_hour() {
		return view_hour;
	}

	public void setTime(int day, int hour, int min, int sec) {
		// Hour, minute and second must each be 0 to 59, otherwise a RuntimeException is thrown;
		// day is not checked. For example, hour 23 gives decade 2 and unit 3.
		if (hour < 60 && min < 60 && sec < 60 && hour >= 0 && min >= 0 && sec >= 0) {
			hour_decade = hour / 10;
			hour_unit = hour - hour_decade * 10;
			min_decade = min / 10;
			min_unit = min - min_decade * 10;
			sec_decade = sec / 10;
			sec_unit = sec - sec_decade * 10;
			tv_day.setText(String.valueOf(day));
			tv_hour_decade.setText("" + hour_decade);
			tv_hour_unit.setText("" + hour_unit);
			tv_min_decade.setText("" + min_decade);
			tv_min_unit.setText("" + min_unit);
			tv_sec_decade.setText("" + sec_decade);
			tv_sec_unit.setText("" + sec_unit);
		} else {
			throw new RuntimeException("Time format is error,please check out your code");
		}

	}

	/**
	 * @param tv_min_unit the tv_min_unit to set
	 */
	public void setTv_min_unit(TextView tv_min_unit) {
		this.tv_min_unit = tv_min_unit;
	}

	public void start() {
		// Repeated calls do nothing while a Timer exists.
		if (timer == null) {
			timer = new Timer();
			// Delay 0 makes the first decrement happen at once, then every 1000 ms; run executes
			// on the Timer thread, so it touches the views only through the handler.
			timer.schedule(new TimerTask() {
				public void run() {
					handler.sendEmptyMessage(0);
				}
			}, 0, 1000);
		}

	}

	public void stop() {
		if (timer != null) {
			timer.cancel();
			// A cancelled Timer cannot be scheduled again, so clearing it lets start create a new
			// one.
			timer = null;
		}

	}

}
