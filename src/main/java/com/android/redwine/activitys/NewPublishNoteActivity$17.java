/*
 * Click listener for one option inside a taste category. It colours the tapped TextView, replaces
 * its top icon with a tinted copy of the option's drawable, stores the option in tlist at the
 * category's index and calls setSingleChoose with the option list and the tapped view.
 */
package com.android.redwine.activitys;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.TextView;

import com.android.redwine.beans.PMap;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.MImageUtils;
import com.android.redwine.utils.RUtils;

import java.util.List;
import java.util.Locale;

class NewPublishNoteActivity$17 implements View.OnClickListener {
    final NewPublishNoteActivity this$0;
    final TextView val$tv;
    final PMap val$pm;
    final int val$bigindex;
    final List val$pmsTemp;

    NewPublishNoteActivity$17(NewPublishNoteActivity activity, TextView tv, PMap pm, int bigindex, List pmsTemp) {
        this.this$0 = activity;
        this.val$tv = tv;
        this.val$pm = pm;
        this.val$bigindex = bigindex;
        this.val$pmsTemp = pmsTemp;
    }

    public void onClick(View view) {
        this.val$tv.setTextColor(RUtils.getColor(this.this$0.context, 2131099881));
        // The value is lower-cased with a fixed locale, so the drawable name does not depend on
        // the device language; for example, "Oak" resolves the drawable "oak".
        Bitmap bitmap = BitmapFactory.decodeResource(this.this$0.getResources(), AutoFindId.getDrawableId(this.val$pm.getValue().toLowerCase(Locale.CHINA)));
        this.val$tv.setCompoundDrawablesWithIntrinsicBounds(null, MImageUtils.changeDrawableColor(this.this$0.context, bitmap, -65536), null, null);
        // set replaces the entry instead of adding one, so each category index holds one chosen
        // option.
        this.this$0.tlist.set(this.val$bigindex, this.val$pm);
        this.this$0.setSingleChoose(this.val$pmsTemp, this.val$tv);
    }
}
