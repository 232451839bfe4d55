package com.android.redwine.utils;

import android.widget.TextView;

/** Answers of the choose dialogs: a chosen action ("del" ...), a chosen sex or card, or the tapped way to get a photo; each listener takes the ones it needs. */
public interface ChooseDilogListener {

	default void getChooseResult(String result) {
	}

	default void refreshSex(String sex) {
	}

	default void getWaysPhoto(TextView tx) {
	}
}
