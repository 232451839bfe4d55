/*
 * Share-to-WeChat button handler, the variant that passes 1 to shareCardToWX where the sibling
 * handler passes 0.
 */
package com.android.redwine.activitys;

import android.view.View;

import com.android.redwine.constans.C;
import com.android.redwine.utils.G;
import com.android.redwine.utils.MImageUtils;
import com.android.redwine.utils.TakePhotoUtil;

	class WineDetailsActivity$31 implements View.OnClickListener {

		public void onClick(View view) {
			// The snapshot of ll_content is rendered and written to the download folder only while
			// no path is cached, so later clicks reuse that image even if the view has changed.
			if (G.isEmpty(this$0.shareImagePath)) {
				this$0.shareBm = MImageUtils.getBitmapFromView(this$0.ll_content);
				this$0.shareImagePath = TakePhotoUtil.bitmapToFileName(C
						.getDownloadPath(), this$0.shareBm);
			}
			G.look((new StringBuilder()).append("shareImagePath=")
					.append(this$0.shareImagePath).toString());
			this$0.shareCardToWX(this$0.api, 1);
		}

		final WineDetailsActivity this$0;

		 WineDetailsActivity$31(WineDetailsActivity activity) {
			this$0 = activity;
			
		}
	}
