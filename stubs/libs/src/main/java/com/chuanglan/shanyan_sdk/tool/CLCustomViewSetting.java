// Stand-in for the ShanYan one-key login SDK's CLCustomViewSetting (a custom view added to the auth page).
package com.chuanglan.shanyan_sdk.tool;

import android.view.View;
import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;

public class CLCustomViewSetting {
    private View view;
    private final int[] margins = new int[4];
    private ShanYanCustomInterface customInterface;
    private boolean finish;

    public void setView(View view) { this.view = view; }

    public View getView() { return view; }

    public void setMargins(int left, int top, int right, int bottom) {
        margins[0] = left;
        margins[1] = top;
        margins[2] = right;
        margins[3] = bottom;
    }

    public int[] getMargins() { return margins.clone(); }

    public void setShanYanCustomInterface(ShanYanCustomInterface customInterface) { this.customInterface = customInterface; }

    public ShanYanCustomInterface getShanYanCustomInterface() { return customInterface; }

    /** Whether a tap on the view also closes the auth page. */
    public void setFinish(boolean finish) { this.finish = finish; }

    public boolean isFinish() { return finish; }
}
