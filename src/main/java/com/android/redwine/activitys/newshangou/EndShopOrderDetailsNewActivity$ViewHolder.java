/*
 * Holds fourteen widget references for one row view, two of them LinearLayouts; the class sets
 * none of them directly, leaving that to the AutoFindId.findIdByView call in its constructor.
 */
package com.android.redwine.activitys.newshangou;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.redwine.utils.RoundImageView;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;

public final class EndShopOrderDetailsNewActivity$ViewHolder
{

    @FindId(2131296953)
    LinearLayout hui_comment_list;
    /**
     * Private fields such as this one cannot be read by other classes; only the package-private
     * fields are reachable from elsewhere in this package.
     */
    @FindId(2131297108)
    private ImageView iv_flag;
    @FindId(2131297122)
    private ImageView iv_hastaste;
    @FindId(2131297130)
    RoundImageView iv_icon;
    @FindId(2131297146)
    private ImageView iv_level;
    @FindId(2131297557)
    LinearLayout ll_out;
    @FindId(2131298290)
    TextView tv;
    @FindId(2131298388)
    private TextView tv_comment;
    @FindId(2131298398)
    TextView tv_content;
    @FindId(2131298419)
    TextView tv_date;
    @FindId(2131298533)
    TextView tv_huifu;
    @FindId(2131298563)
    TextView tv_jp;
    @FindId(2131298588)
    private TextView tv_louhuifu;
    @FindId(2131298628)
    TextView tv_name;

    public EndShopOrderDetailsNewActivity$ViewHolder(View view)
    {
        AutoFindId.findIdByView(this, view);
    }
}
