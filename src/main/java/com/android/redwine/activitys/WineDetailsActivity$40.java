/*
 * Year-chooser dialog callback: the selected year string is passed unchanged to getDataByYear to
 * reload the details.
 */
package com.android.redwine.activitys;

import com.android.redwine.utils.newutils.MDialogUtils;
import com.android.redwine.utils.newutils.MDialogUtils.ChooseDialogCallBack;

	class WineDetailsActivity$40 implements MDialogUtils.ChooseDialogCallBack
	{

		public void choosed(String year)
		{

			this$0.getDataByYear(year);

		}

		final WineDetailsActivity this$0;

		WineDetailsActivity$40(WineDetailsActivity activity)
		{
			this$0 = activity;
			
		}
	}
