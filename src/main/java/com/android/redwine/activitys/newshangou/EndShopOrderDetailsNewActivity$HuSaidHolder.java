/*
 * Holds icon, content and name widgets for one row view; the class never assigns them itself, only
 * handing itself and the view to AutoFindId.findIdByView.
 */
package com.android.redwine.activitys.newshangou;

import android.view.View;
import android.widget.TextView;

import com.android.redwine.utils.RoundImageView;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;

public final class EndShopOrderDetailsNewActivity$HuSaidHolder
{

    @FindId(2131297130)
    RoundImageView iv_icon;
    @FindId(2131298398)
    TextView tv_content;
    @FindId(2131298628)
    TextView tv_name;

    public EndShopOrderDetailsNewActivity$HuSaidHolder(View view)
    {
        AutoFindId.findIdByView(this, view);
    }
}
