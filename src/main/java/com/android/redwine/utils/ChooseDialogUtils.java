package com.android.redwine.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.android.redwine.R;

/** The sex picker: the chosen label is kept in sex and handed to the listener's refreshSex. */
public class ChooseDialogUtils {
	public static String sex;
	private final ChooseDilogListener listener;

	public ChooseDialogUtils(ChooseDilogListener listener) {
		this.listener = listener;
	}

	public void showDialog(Context context) {
		final String[] items = {context.getString(R.string.male), context.getString(R.string.female)};
		new AlertDialog.Builder(context).setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				sex = items[which];
				if (listener != null)
					listener.refreshSex(sex);
			}
		}).show();
	}
}
