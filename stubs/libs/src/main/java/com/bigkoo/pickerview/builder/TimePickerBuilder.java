// Stand-in for Android-PickerView's TimePickerBuilder (settings of a date picker, then build()).
package com.bigkoo.pickerview.builder;

import android.content.Context;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import java.util.Calendar;

public class TimePickerBuilder {
    private final Context context;
    private final OnTimeSelectListener listener;
    private Calendar date;
    private Calendar start;
    private Calendar end;
    private boolean[] type = {true, true, true, false, false, false};
    private boolean cancelable = true;
    private int dividerColor;
    private boolean dialog;
    private int titleSize;
    private int subCalSize;
    private int contentTextSize;
    private int itemVisibleCount = 7;
    private float lineSpacingMultiplier = 1.6f;
    private boolean alphaGradient;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public TimePickerBuilder setDate(Calendar date) { this.date = date; return this; }
    public TimePickerBuilder setRangDate(Calendar start, Calendar end) { this.start = start; this.end = end; return this; }
    public TimePickerBuilder setType(boolean[] type) { this.type = type; return this; }
    public TimePickerBuilder setOutSideCancelable(boolean cancelable) { this.cancelable = cancelable; return this; }
    public TimePickerBuilder setDividerColor(int color) { dividerColor = color; return this; }
    public TimePickerBuilder isDialog(boolean dialog) { this.dialog = dialog; return this; }
    public TimePickerBuilder setTitleSize(int size) { titleSize = size; return this; }
    public TimePickerBuilder setSubCalSize(int size) { subCalSize = size; return this; }
    public TimePickerBuilder setContentTextSize(int size) { contentTextSize = size; return this; }
    public TimePickerBuilder setItemVisibleCount(int count) { itemVisibleCount = count; return this; }
    public TimePickerBuilder setLineSpacingMultiplier(float multiplier) { lineSpacingMultiplier = multiplier; return this; }
    public TimePickerBuilder isAlphaGradient(boolean alphaGradient) { this.alphaGradient = alphaGradient; return this; }

    /**
     * Passes on only the date, range, type and outside-cancel. Divider colour, dialog mode, text
     * sizes, visible count, spacing and alpha gradient are kept but unused, unlike the library's
     * picker.
     */
    public TimePickerView build() {
        Calendar s = start;
        Calendar e = end;
        if (s == null) { s = Calendar.getInstance(); s.set(1900, Calendar.JANUARY, 1); }
        if (e == null) { e = Calendar.getInstance(); e.set(2100, Calendar.DECEMBER, 31); }
        return new TimePickerView(context, listener, type, date, s, e, cancelable);
    }
}
