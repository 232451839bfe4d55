/*
 * Builds a centered dialog from dialog_pub_auction_b_l_jthree that tells the user their named
 * auction did not reach its reserve price. Closing through et_close is wired here, while btn_know
 * is left without a listener, so callers attach its action through getBtn_know. Outside touches do
 * not close the dialog, and dismiss and dismisss both close it.
 */
package com.android.redwine.constans;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.utils.G;

public class PubAuctionBLJthreeDialog {
	Dialog dialog;
	private Context context;
	private Button btn_know;
	private TextView tv_title;
	private String name;

	public PubAuctionBLJthreeDialog(Context c, String name) {
		this.context = c;
		this.name = name;
		initDialog();
	}

	private void initDialog() {
		if (dialog == null) {
			dialog = G.getCommonCenterDialog(context,
					R.layout.dialog_pub_auction_b_l_jthree);
			dialog.setCanceledOnTouchOutside(false);
			tv_title = (TextView) dialog.findViewById(R.id.tv_name);
			// The name is quoted inside the message; a name of "A" becomes 您的拍卖"A"未到保留价.
			tv_title.setText("您的拍卖\""+name+"\"未到保留价");
			dialog.findViewById(R.id.et_close).setOnClickListener(
					new OnClickListener() {

						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
			// No listener is set here, so tapping the button does nothing until a caller adds one.
			btn_know = (Button) dialog.findViewById(R.id.btn_know);

		}

	}

	public void dismisss() {
		dialog.dismiss();
	}

	/**
	 * Delegates to dismisss, so either name closes the same dialog.
	 */
	public void dismiss() {
		dismisss();
	}

	public Button getBtn_know() {
		return btn_know;
	}

	public Dialog getDialog() {
		return dialog;
	}

	/**
	 * Only replaces the field; the button shown in the dialog stays the one found in the layout.
	 */
	public void setBtn_know(Button btn_know) {
		this.btn_know = btn_know;
	}

	public void show() {
		dialog.show();
	}

}
