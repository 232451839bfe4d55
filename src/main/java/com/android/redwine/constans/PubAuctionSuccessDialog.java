/*
 * Builds a centred prompt dialog that announces the publishing and, whenever it closes, finishes
 * the Activity that showed it.
 */
package com.android.redwine.constans;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.utils.G;

/** Told after a lot is published: it waits for review; closing the notice closes the publishing page. */
public class PubAuctionSuccessDialog {
	private final Dialog dialog;

	public PubAuctionSuccessDialog(final Context context) {
		dialog = G.getCommonCenterDialog(context, R.layout.dialog_pingmian_prompt);
		// Touches outside cannot close it, so the two buttons and the back key remain; each of
		// these ends in dismiss and so in onDismiss.
		dialog.setCanceledOnTouchOutside(false);
		((TextView) dialog.findViewById(R.id.tv_prompt_title)).setText("发布成功");
		((TextView) dialog.findViewById(R.id.tv_content)).setText("拍品已提交，审核通过后将在拍卖中展示。");
		View.OnClickListener close = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		};
		dialog.findViewById(R.id.et_close).setOnClickListener(close);
		dialog.findViewById(R.id.btn_know).setOnClickListener(close);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface d) {
				// Finishing needs an Activity; with any other Context the dialog just closes.
				if (context instanceof Activity)
					((Activity) context).finish();
			}
		});
	}

	public Dialog getDialog() {
		return dialog;
	}

	public void show() {
		dialog.show();
	}
}
