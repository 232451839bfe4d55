/*
 * Shows a countdown as a day label plus one TextView per digit of hours, minutes and seconds, and
 * ticks it down once a second. start() runs a Timer that posts an empty message to the handler
 * each second, and the handler calls countDown() on the thread that built the view. countDown()
 * decrements the seconds units digit and borrows upward through the higher digits; when every
 * digit wraps, isDayChange() parses the day label and either resets to one day less at 23:59:59 or
 * stops at zero. The digit TextViews are the countdown state, so setTime() must fill them with
 * integers before start().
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
import com.android.redwine.utils.G;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 倒计时
 */
@SuppressLint("HandlerLeak")
public class RushBuyCountDownTimerView extends LinearLayout {

    /**
     * A no-argument Handler binds to the looper of the thread running this initializer, which lets
     * the Timer thread's messages update the views there.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            countDown();
        }

    };
    /**
     * Remaining day count, parsed from the day label by isDayChange; it keeps its last value when
     * the label carries no number.
     */
    int time = 0;
    private TextView tv_day;
    private TextView tv_hour_decade;
    private TextView tv_hour_unit;
    private TextView tv_min_decade;
    private TextView tv_min_unit;
    private TextView tv_sec_decade;
    private TextView tv_sec_unit;

    /**
     * Written by setTime when it splits the values; countDown reads the TextViews instead.
     */
    private int hour_decade;
    private int hour_unit;
    private int min_decade;
    private int min_unit;
    private int sec_decade;
    private int sec_unit;
    /**
     * Null whenever no countdown is running; start and stop test it.
     */
    private Timer timer;

    public RushBuyCountDownTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.view_countdowntimer, this);

        tv_day = (TextView) view.findViewById(R.id.tv_leftday);
        tv_hour_decade = (TextView) view.findViewById(R.id.tv_hour_qu);
        tv_hour_unit = (TextView) view.findViewById(R.id.tv_hour_ge);
        tv_min_decade = (TextView) view.findViewById(R.id.tv_min_qu);
        tv_min_unit = (TextView) view.findViewById(R.id.tv_min_ge);
        tv_sec_decade = (TextView) view.findViewById(R.id.tv_sec_qu);
        tv_sec_unit = (TextView) view.findViewById(R.id.tv_sec_ge);

    }

    /**
     * 每秒倒计时
     */
    final void countDown() {

        // && short-circuits, so a higher digit is decremented only when the one below wraps. From
        // 01:00:00, four digits wrap and hour units goes 1 to 0 without a carry, giving 00:59:59.
        // From 00:00:00, all six wrap and the day changes.
        if (isCarry4Unit(tv_sec_unit) && isCarry4Decade(tv_sec_decade)
                && isCarry4Unit(tv_min_unit) && isCarry4Decade(tv_min_decade)
                && isCarry4Unit(tv_hour_unit)
                && isHourCarry4Decade(tv_hour_decade)) {
            isDayChange(tv_day);
        }
    }

    /**
     * 判断是否由十位向前一位者进一
     */
    private boolean isCarry4Decade(TextView tv) {
        // Tens of minutes and seconds run 0 to 5, so 0 wraps to 5 and reports a borrow.
        boolean isCarry = false;

        // The text must parse as an integer, otherwise Integer.valueOf throws
        // NumberFormatException.
        int tmpDecade = Integer.valueOf(tv.getText().toString()) - 1;

        if (tmpDecade < 0) {
            isCarry = true;
            tv.setText("5");
        } else {
            tv.setText(String.valueOf(tmpDecade));
        }

        return isCarry;
    }

    /**
     * 判断是否由个位向前十位者进一
     */
    private boolean isCarry4Unit(TextView tv) {
        // Units digits run 0 to 9, so 0 wraps to 9 and reports a borrow.
        boolean isCarry = false;

        int tmpDecade = Integer.valueOf(tv.getText().toString()) - 1;

        if (tmpDecade < 0) {
            isCarry = true;

            tv.setText("9");
        } else {
            tv.setText(String.valueOf(tmpDecade));
        }

        return isCarry;
    }

    /**
     * 读取剩余天数并减一天；天数为零时停止计时
     */
    private void isDayChange(TextView tv) {
        String s = tv.getText().toString();
        // setTime writes "离结束3天"; the text between "束" and "天" gives 3.
        if (!G.isEmpty(s) && s.indexOf("天") != -1) {
            s = s.substring(s.indexOf("束") + 1, s.indexOf("天"));
            this.time = Integer.valueOf(s);
        } else if (G.isEmpty(s) || s.indexOf("离") == -1) {
            s = tv.getText().toString();
            this.time = Integer.valueOf(s);
        }
        // At zero days the timer is cancelled and the display is set to 00:00:00.
        if (this.time == 0) {
            stop();
            setTime(0, 0, 0, 0);
        } else {
            // The hour digits have already wrapped, so the rest of the current day is restored as
            // 23:59:59 under one day fewer.
            this.time -= 1;
            setTime(this.time, 23, 59, 59);
        }

    }

    /**
     * 判断小时借位
     */
    private boolean isHourCarry4Decade(TextView tv) {
        boolean isCarry = false;

        // After 00:00:00 the hour digits briefly read 29, but isDayChange always overwrites them
        // right after this borrow.
        int tmpDecade = Integer.valueOf(tv.getText().toString()) - 1;

        if (tmpDecade < 0) {
            isCarry = true;

            tv.setText("2");

        } else {
            tv.setText(String.valueOf(tmpDecade));
        }

        return isCarry;
    }

    /**
     * 填充数据
     *
     */
    public void setTime(int day, int hour, int min, int sec) {
        // Throws for any negative hour, minute or second and for any of them at 60 or more; day is
        // not checked.
        if (hour >= 60 || min >= 60 || sec >= 60 || hour < 0 || min < 0
                || sec < 0) {
            throw new RuntimeException(
                    "Time format is error,please check out your code");
        } else {
            // Each value is split into tens and units, so 47 gives 4 and 7.
            hour_decade = hour / 10;
            hour_unit = hour - hour_decade * 10;

            min_decade = min / 10;
            min_unit = min - min_decade * 10;

            sec_decade = sec / 10;
            sec_unit = sec - sec_decade * 10;
            // isDayChange parses this exact label format, so both must change together.
            if (day == 0) {
                tv_day.setText("离结束");
            } else {
                tv_day.setText("离结束" + day + "天");
            }
            tv_hour_decade.setText(hour_decade + "");
            tv_hour_unit.setText(hour_unit + "");
            tv_min_decade.setText(min_decade + "");
            tv_min_unit.setText(min_unit + "");
            tv_sec_decade.setText(sec_decade + "");
            tv_sec_unit.setText(sec_unit + "");

        }

    }

    public void start() {
        if (timer == null) {
            timer = new Timer();
            // Zero delay means the first decrement happens as soon as start() runs; the null guard
            // above keeps a second start() from adding another timer.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    handler.sendEmptyMessage(0);
                }
            }, 0, 1000);
        }
    }

    public void stop() {
        if (timer != null) {
            // Clearing the field lets a later start() create a fresh Timer; the displayed digits
            // stay as they are.
            timer.cancel();
            timer = null;
        }
    }
}
