/*
 * Holder for a second comment-style row, bound the same way through @FindId ids and
 * AutoFindId.findIdByView; it also keeps a reference to the owning activity.
 */
package com.android.redwine.activitys.discovery;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.redwine.ui.RoundCornerImageView;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;

public class AuctionNewDetailsActivity$ViewHolderTemp {
      @FindId(2131297129) private ImageView iv_huifu;
      @FindId(2131297130) private RoundCornerImageView iv_icon;
      @FindId(2131297276) private View line;
      @FindId(2131297461) private LinearLayout ll_huifu;
      final AuctionNewDetailsActivity owner;
      @FindId(2131298398) private TextView tv_content;
      @FindId(2131298419) private TextView tv_date;
      @FindId(2131298628) private TextView tv_name;
      @FindId(2131298717) private TextView tv_recontent;
      
      /**
       * owner is set first and binding is the constructor's last step, so the fields are filled as
       * soon as the holder exists.
       */
      public AuctionNewDetailsActivity$ViewHolderTemp(AuctionNewDetailsActivity activity, View view) {
            this.owner = activity;
            AutoFindId.findIdByView(this, view);
      }
}
