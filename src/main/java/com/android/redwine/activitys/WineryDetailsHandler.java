package com.android.redwine.activitys;

import android.os.Handler;
import android.os.Message;

import com.android.redwine.utils.LoadingPageHelper;

class WineryDetailsHandler extends Handler {

	final WineryDetailsActivity activity;
	WineryDetailsHandler(WineryDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Message 0 means details have loaded: show the menu item once made, flip the flipper to its
		// next child, then fill the page. Message 5 fills the articles. Message 1 shows an error page
		// that retries getData.
		switch (msg.what) {
			case 0:
				if (activity.item != null) activity.item.setVisible(true);
				activity.vf.showNext();
				activity.setUpPage();
				break;
			case 5:
				activity.setArticleList();
				break;
			case 1:
				LoadingPageHelper.showErrorPage(activity.context, new Runnable() {
					@Override
					public void run() {
						activity.getData();
					}
				});
				break;
		}
	}
}
