/*
 * Weibo share button handler: it makes sure a card image file exists, then hands mWeibo to
 * shareCard2Weibo.
 */
package com.android.redwine.activitys;

import android.view.View;

import com.android.redwine.constans.C;
import com.android.redwine.utils.G;
import com.android.redwine.utils.MImageUtils;
import com.android.redwine.utils.TakePhotoUtil;

	class WineDetailsActivity$33 implements View.OnClickListener {

		public void onClick(View view) {
			// The snapshot of ll_content is written once, and shareImagePath is reused by every
			// later share.
			if (G.isEmpty(this$0.shareImagePath)) {
				this$0.shareBm = MImageUtils.getBitmapFromView(this$0.ll_content);
				this$0.shareImagePath = TakePhotoUtil.bitmapToFileName(C
						.getDownloadPath(), this$0.shareBm);
			}
			this$0.shareCard2Weibo(this$0.mWeibo);
		}

		final WineDetailsActivity this$0;

		WineDetailsActivity$33(WineDetailsActivity activity) {
			this$0 = activity;
			
		}
	}
