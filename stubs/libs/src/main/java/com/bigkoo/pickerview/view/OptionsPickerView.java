// Stand-in for Android-PickerView's OptionsPickerView: up to three linked wheels (e.g. province, city, district).
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.view.WheelView;
import java.util.Collections;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final OnOptionsSelectListener listener;
    private final WheelView wheel1;
    private final WheelView wheel2;
    private final WheelView wheel3;
    private List<List<T>> options2;
    private List<List<List<T>>> options3;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, boolean cancelable) {
        super(context, cancelable);
        this.listener = listener;
        wheel1 = addWheel();
        wheel2 = addWheel();
        wheel3 = addWheel();
        wheel1.setOnItemSelectedListener(i -> fillSecond(i, 0, 0));
        wheel2.setOnItemSelectedListener(i -> fillThird(wheel1.getCurrentItem(), i, 0));
    }

    private WheelView addWheel() {
        WheelView w = new WheelView(context);
        wheels.addView(w, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        return w;
    }

    public void setPicker(List<T> options1) { setPicker(options1, null, null); }

    public void setPicker(List<T> options1, List<List<T>> options2) { setPicker(options1, options2, null); }

    public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        this.options2 = options2;
        this.options3 = options3;
        wheel1.setAdapter(new ArrayWheelAdapter<>(options1));
        wheel2.setVisibility(options2 == null ? View.GONE : View.VISIBLE);
        wheel3.setVisibility(options3 == null ? View.GONE : View.VISIBLE);
        // Always restarts the linked wheels at index 0. The library instead reapplies the indices
        // from an earlier setSelectOptions call.
        fillSecond(0, 0, 0);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        wheel1.setCurrentItem(option1);
        fillSecond(option1, option2, option3);
    }

    private void fillSecond(int i1, int i2, int i3) {
        if (options2 == null) return;
        List<T> l2 = i1 < options2.size() ? options2.get(i1) : Collections.emptyList();
        wheel2.setAdapter(new ArrayWheelAdapter<>(l2));
        wheel2.setCurrentItem(i2);
        fillThird(i1, wheel2.getCurrentItem(), i3);
    }

    private void fillThird(int i1, int i2, int i3) {
        if (options3 == null) return;
        List<List<T>> l3a = i1 < options3.size() ? options3.get(i1) : Collections.emptyList();
        List<T> l3 = i2 < l3a.size() ? l3a.get(i2) : Collections.emptyList();
        wheel3.setAdapter(new ArrayWheelAdapter<>(l3));
        wheel3.setCurrentItem(i3);
    }

    @Override
    protected void onConfirm(View v) {
        if (listener != null) listener.onOptionsSelect(wheel1.getCurrentItem(),
                options2 == null ? 0 : wheel2.getCurrentItem(), options3 == null ? 0 : wheel3.getCurrentItem(), v);
    }
}
