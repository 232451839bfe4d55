/*
 * Main-thread Handler that dispatches loading results on msg.what. A value of 0 shows the content
 * page, builds it and starts the RP100 and TOP100 loads, which report back as 3 and 4 to fill a
 * section or as -3 and -4 to hide it. Values 1 and 2 show error pages with different retry
 * actions, -1 shows content titled with the year in msg.obj, and any other value is ignored.
 */
package com.android.redwine.activitys;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.android.redwine.R;
import com.android.redwine.utils.LoadingPageHelper;

	class WineDetailsActivity$4 extends Handler {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				this$0.viewFlipper.showNext();
				this$0.setUpPage();
				this$0.getRP100();
				this$0.getGCTOP100();
				break;

			case 1:
				LoadingPageHelper.showErrorPage(this$0.context, new WineDetailsActivity$4$1(this));
				break;

			case 2:
				String msgs = this$0.getString(R.string.internet_error);
				LoadingPageHelper.showErrorPage(this$0.context, new WineDetailsActivity$4$2(this), msgs);
				break;
			case 3:
				this$0.setRp100();
				break;
			case 4:
				this$0.setTop100();
				break;
			case -4:
				this$0.frag_top100.setVisibility(View.GONE);
				break;
			case -3:
				this$0.frag_rp.setVisibility(View.GONE);
				break;
			// msg.obj must be non-null here; an obj of "2015" sets the title to winename followed
			// by 2015 and passes "2015" to caculateYear, whose exceptions are only printed.
			case -1:
				this$0.viewFlipper.showNext();
				this$0.tv_wname.setText(this$0.wineDetails.winename
						+ msg.obj.toString());

				try {
					this$0.caculateYear(msg.obj.toString());
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
		}

		final WineDetailsActivity this$0;

		WineDetailsActivity$4(WineDetailsActivity activity) {
			this$0 = activity;
			
		}

	}
