// Stand-in for Android-PickerView's OptionsPickerBuilder (settings of an options picker, then build()).
package com.bigkoo.pickerview.builder;

import android.content.Context;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

public class OptionsPickerBuilder {
    private final Context context;
    private final OnOptionsSelectListener listener;
    private boolean cancelable = true;
    private int dividerColor;
    private boolean dialog;
    private int itemVisibleCount = 7;
    private float lineSpacingMultiplier = 1.6f;
    private boolean alphaGradient;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public OptionsPickerBuilder setOutSideCancelable(boolean cancelable) { this.cancelable = cancelable; return this; }
    public OptionsPickerBuilder setDividerColor(int color) { dividerColor = color; return this; }
    public OptionsPickerBuilder isDialog(boolean dialog) { this.dialog = dialog; return this; }
    public OptionsPickerBuilder setItemVisibleCount(int count) { itemVisibleCount = count; return this; }
    public OptionsPickerBuilder setLineSpacingMultiplier(float multiplier) { lineSpacingMultiplier = multiplier; return this; }
    public OptionsPickerBuilder isAlphaGradient(boolean alphaGradient) { this.alphaGradient = alphaGradient; return this; }

    /**
     * Passes on only the context, the listener and outside-cancel. Divider colour, dialog mode,
     * visible count, spacing and alpha gradient are stored but unused, unlike the library's
     * picker.
     */
    public <T> OptionsPickerView<T> build() {
        return new OptionsPickerView<>(context, listener, cancelable);
    }
}
