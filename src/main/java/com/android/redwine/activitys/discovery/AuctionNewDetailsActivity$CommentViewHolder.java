/*
 * Holder for the views of one comment row: each field's @FindId carries a view id, and the
 * constructor passes the holder and the row view to AutoFindId.findIdByView to bind those fields.
 */
package com.android.redwine.activitys.discovery;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.redwine.ui.RoundCornerImageView;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;

public final class AuctionNewDetailsActivity$CommentViewHolder {
      /**
       * The icon, content, date and name ids match those in ViewHolderTemp, so both holders bind
       * the same view ids for those parts.
       */
      @FindId(2131296953) LinearLayout hui_comment_list;
      @FindId(2131297108) ImageView iv_flag;
      @FindId(2131297122) private ImageView iv_hastaste;
      @FindId(2131297130) RoundCornerImageView iv_icon;
      @FindId(2131297146) ImageView iv_level;
      @FindId(2131297557) private LinearLayout ll_out;
      @FindId(2131298290) private ImageView tv;
      @FindId(2131298398) TextView tv_content;
      @FindId(2131298419) TextView tv_date;
      @FindId(2131298533) TextView tv_huifu;
      @FindId(2131298563) private ImageView tv_jp;
      @FindId(2131298588) TextView tv_louhuifu;
      @FindId(2131298628) TextView tv_name;
      
      public AuctionNewDetailsActivity$CommentViewHolder(View view) {
            AutoFindId.findIdByView(this, view);
      }
}
