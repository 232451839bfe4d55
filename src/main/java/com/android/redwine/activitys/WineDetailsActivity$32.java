/*
 * Share-to-WeChat button handler, the variant passing 0 to shareCardToWX, reusing the cached card
 * image or creating it on first use.
 */
package com.android.redwine.activitys;

import android.view.View;

import com.android.redwine.constans.C;
import com.android.redwine.utils.G;
import com.android.redwine.utils.MImageUtils;
import com.android.redwine.utils.TakePhotoUtil;

	class WineDetailsActivity$32 implements View.OnClickListener {

		public void onClick(View view) {
			// The card is rendered to a file only once, and later clicks share the cached path.
			if (G.isEmpty(this$0.shareImagePath)) {
				this$0.shareBm = MImageUtils.getBitmapFromView(this$0.ll_content);
				this$0.shareImagePath = TakePhotoUtil.bitmapToFileName(C
						.getDownloadPath(), this$0.shareBm);
			}
			this$0.shareCardToWX(this$0.api, 0);
		}

		final WineDetailsActivity this$0;

		WineDetailsActivity$32(WineDetailsActivity activity) {
			this$0 = activity;
			
		}
	}
