/*
 * Keeps CertificationJobAccessActivity.showtruename in step with its checkbox: "0" when ticked,
 * "1" when not. JobAccessSubmitTask reads that string directly.
 */
package com.android.redwine.activitys.settings.certification;

import android.widget.CompoundButton;

class RealNameCheckedListener implements CompoundButton.OnCheckedChangeListener {

	final CertificationJobAccessActivity c;

	RealNameCheckedListener(CertificationJobAccessActivity context) {
		this.c = context;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Reads the checkbox itself rather than isChecked; both give the new state.
		if (c.isjobshowRealnameCheckbox.isChecked()) {
			c.showtruename = "0";
		} else {
			c.showtruename = "1";
		}
	}

}
