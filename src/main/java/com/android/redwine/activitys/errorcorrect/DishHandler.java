/*
 * On message 0 from DishLoader, binds a DishAdapter over the loaded list and starts an empty
 * selection list. Both happen on the main thread, before any row tap can reach checkdBeans.
 */
package com.android.redwine.activitys.errorcorrect;

import android.os.Handler;
import android.os.Message;

import com.android.redwine.beans.DishInfoBean;

import java.util.ArrayList;

class DishHandler extends Handler {
    final ChooseDishActivity activity;

    DishHandler(ChooseDishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            activity.lv.setAdapter(new DishAdapter(this.activity));
            activity.checkdBeans = new ArrayList<DishInfoBean>();
        }
    }
}
