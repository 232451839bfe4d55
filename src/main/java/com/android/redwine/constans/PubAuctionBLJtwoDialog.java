/*
 * Builds, once in the constructor, a centered dialog from dialog_pub_auction_b_l_j_two in which
 * both et_close and btn_know just dismiss it. Touching outside leaves it open, while the back key
 * can still cancel it. show displays the dialog and getDialog returns it for listeners or manual
 * dismissal.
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

public class PubAuctionBLJtwoDialog {
	Dialog dialog;
	private Context context;
	private Button btn_know;
	private TextView tv_title;

	public PubAuctionBLJtwoDialog(Context c) {
		this.context = c;
		initDialog();
	}

	private void initDialog() {
		// The null check means the layout lookup and listener wiring happen once, during
		// construction.
		if (dialog == null) {
			dialog = G.getCommonCenterDialog(context,
					R.layout.dialog_pub_auction_b_l_j_two);
			dialog.setCanceledOnTouchOutside(false);
			tv_title = (TextView) dialog.findViewById(R.id.tv_title);
			dialog.findViewById(R.id.et_close).setOnClickListener(
					new OnClickListener() {

						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
			btn_know = (Button) dialog.findViewById(R.id.btn_know);
			btn_know.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
		}

	}

	public Dialog getDialog() {
		return dialog;
	}

	public void show() {
		dialog.show();
	}

}
