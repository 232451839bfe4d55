/*
 * Save-image button handler: it renders ll_content to a file in the download folder if none exists
 * yet, then confirms the save.
 */
package com.android.redwine.activitys;

import android.view.View;

import com.android.redwine.constans.C;
import com.android.redwine.utils.G;
import com.android.redwine.utils.MImageUtils;
import com.android.redwine.utils.TakePhotoUtil;

import java.io.File;

	class WineDetailsActivity$35 implements View.OnClickListener {

		public void onClick(View view) {
			if (G.isEmpty(this$0.shareImagePath)) {
				this$0.shareBm = MImageUtils.getBitmapFromView(this$0.ll_content);
				this$0.shareImagePath = TakePhotoUtil.bitmapToFileName(C
						.getDownloadPath(), this$0.shareBm);
				// The media refresh notice is sent only when the file was just created, since an
				// existing path skips this block.
				C.noticeImageRefresh(this$0.context, new File(
						this$0.shareImagePath));
			}
			// The confirmation toast appears on every click, including clicks where the image was
			// already saved earlier.
			G.toast(this$0.context, "已经保存到本地");
		}

		final WineDetailsActivity this$0;

		WineDetailsActivity$35(WineDetailsActivity activity) {
			this$0 = activity;
			
		}
	}
