/*
 * Holds two images, a layout and two texts for a row view, plus the owning activity; the annotated
 * fields are filled only through AutoFindId.findIdByView in the constructor.
 */
package com.android.redwine.activitys.newshangou;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;

public class EndShopOrderDetailsNewActivity$V1Holder
{

    final EndShopOrderDetailsNewActivity activity;

    @FindId(2131297157)
    ImageView iv_one;
    @FindId(2131297211)
    ImageView iv_two;
    @FindId(2131297553)
    private LinearLayout ll_one_one;
    @FindId(2131298655)
    TextView tv_one_one;
    @FindId(2131298656)
    TextView tv_one_two;

    public EndShopOrderDetailsNewActivity$V1Holder(EndShopOrderDetailsNewActivity endshoporderdetailsnewactivity, View view)
    {
        super();
        // Stored first and final, so the activity is set before the holder is handed to
        // AutoFindId.
        activity = endshoporderdetailsnewactivity;
        AutoFindId.findIdByView(this, view);
    }
}
