// Stand-in for Android-PickerView's TimePickerView: year/month/day (and optionally hour/minute/second) wheels
// within a date range.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.contrarywind.view.WheelView;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final OnTimeSelectListener listener;
    private final Calendar start;
    private final Calendar end;
    private final WheelView[] wheelViews = new WheelView[6];

    public TimePickerView(Context context, OnTimeSelectListener listener, boolean[] type, Calendar date,
                          Calendar start, Calendar end, boolean cancelable) {
        super(context, cancelable);
        this.listener = listener;
        this.start = start;
        this.end = end;
        for (int i = 0; i < 6; i++) {
            WheelView w = new WheelView(context);
            wheelViews[i] = w;
            w.setVisibility(type == null || (i < type.length && type[i]) ? View.VISIBLE : View.GONE);
            wheels.addView(w, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        }
        wheelViews[0].setAdapter(new ArrayWheelAdapter<>(range(start.get(Calendar.YEAR), end.get(Calendar.YEAR))));
        // Months always run from 1 to 12, and days are never cut at the range ends, so a date
        // outside start..end can be confirmed. The library limits both in the first and last year.
        wheelViews[1].setAdapter(new ArrayWheelAdapter<>(range(1, 12)));
        wheelViews[3].setAdapter(new ArrayWheelAdapter<>(range(0, 23)));
        wheelViews[4].setAdapter(new ArrayWheelAdapter<>(range(0, 59)));
        wheelViews[5].setAdapter(new ArrayWheelAdapter<>(range(0, 59)));
        wheelViews[0].setOnItemSelectedListener(i -> fillDays());
        wheelViews[1].setOnItemSelectedListener(i -> fillDays());
        setDate(date != null ? date : Calendar.getInstance());
    }

    private static List<Integer> range(int from, int to) {
        List<Integer> list = new ArrayList<>();
        for (int i = from; i <= to; i++) list.add(i);
        return list;
    }

    private void fillDays() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(start.get(Calendar.YEAR) + wheelViews[0].getCurrentItem(), wheelViews[1].getCurrentItem(), 1);
        int day = wheelViews[2].getCurrentItem();
        wheelViews[2].setAdapter(new ArrayWheelAdapter<>(range(1, c.getActualMaximum(Calendar.DAY_OF_MONTH))));
        wheelViews[2].setCurrentItem(day);
    }

    public void setDate(Calendar date) {
        Calendar d = date.before(start) ? start : date.after(end) ? end : date;
        wheelViews[0].setCurrentItem(d.get(Calendar.YEAR) - start.get(Calendar.YEAR));
        wheelViews[1].setCurrentItem(d.get(Calendar.MONTH));
        fillDays();
        wheelViews[2].setCurrentItem(d.get(Calendar.DAY_OF_MONTH) - 1);
        for (int i = 3; i < 6; i++) wheelViews[i].setCurrentItem(d.get(FIELDS[i]));
    }

    @Override
    protected void onConfirm(View v) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(start.get(Calendar.YEAR) + wheelViews[0].getCurrentItem(), wheelViews[1].getCurrentItem(),
                wheelViews[2].getCurrentItem() + 1, wheelViews[3].getCurrentItem(), wheelViews[4].getCurrentItem(),
                wheelViews[5].getCurrentItem());
        if (listener != null) listener.onTimeSelect(c.getTime(), v);
    }
}
