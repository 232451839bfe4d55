// Stand-in for contrarywind WheelView: a wheel picker built on android.widget.NumberPicker (items from a
// WheelAdapter, cyclic or not, selection reported to an OnItemSelectedListener).
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.NumberPicker;
import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.interfaces.IPickerViewData;
import com.contrarywind.listener.OnItemSelectedListener;

public class WheelView extends NumberPicker {
    public enum DividerType { FILL, WRAP, CIRCLE }

    private WheelAdapter adapter;
    private DividerType dividerType = DividerType.FILL;
    private int dividerColor;
    private int itemsVisibleCount = 7;
    private float lineSpacingMultiplier = 1.6f;
    private Typeface typeface = Typeface.DEFAULT;
    private int textColorOut;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        int count = adapter == null ? 0 : adapter.getItemsCount();
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(Math.max(0, count - 1));
        if (count > 0) {
            String[] labels = new String[count];
            for (int i = 0; i < count; i++) {
                Object item = adapter.getItem(i);
                labels[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
            }
            setDisplayedValues(labels);
        }
    }

    public WheelAdapter getAdapter() { return adapter; }

    public void setCurrentItem(int index) {
        setValue(Math.max(getMinValue(), Math.min(getMaxValue(), index)));
    }

    public int getCurrentItem() { return getValue(); }

    public void setCyclic(boolean cyclic) { setWrapSelectorWheel(cyclic); }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        // Fires on every value change while the picker scrolls, whereas WheelView reports once
        // after the wheel comes to rest.
        setOnValueChangedListener(listener == null ? null : (picker, oldVal, newVal) -> listener.onItemSelected(newVal));
    }

    public void setDividerType(DividerType type) { dividerType = type; }
    public DividerType getDividerType() { return dividerType; }
    /**
     * Divider type and color, visible count, line spacing, typeface and outer text color are only
     * kept in this stub and change nothing on screen, while WheelView draws with them.
     */
    public void setDividerColor(int color) { dividerColor = color; }
    public void setDividerWidth(int width) { setSelectionDividerHeight(width); }
    public void setItemsVisibleCount(int count) { itemsVisibleCount = count; }
    public void setLineSpacingMultiplier(float multiplier) { lineSpacingMultiplier = multiplier; }
    public void setTypeface(Typeface typeface) { this.typeface = typeface; }
    public void setTextColorCenter(int color) { setTextColor(color); }
    public void setTextColorOut(int color) { textColorOut = color; }
}
