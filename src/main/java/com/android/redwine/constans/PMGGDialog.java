/*
 * Wraps a centered dialog built from dialog_pmgg that the back key cannot cancel. Its btn_know
 * button calls GrapeToolSaver.setPmTx before dismissing it.
 */
package com.android.redwine.constans;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.android.redwine.R;
import com.android.redwine.utils.G;
import com.android.redwine.utils.GrapeToolSaver;

public class PMGGDialog {
	Dialog dialog;
	private Context context;
	private Button btn_know;

	public PMGGDialog(Context c) {
		this.context = c;
		initDialog();
	}

	private void initDialog() {
		// The dialog is null only during the constructor's call, so the lookup and listener setup
		// run once.
		if (dialog == null) {
			dialog = G.getCommonCenterDialog(context,
					R.layout.dialog_pmgg);
			dialog.setCancelable(false);
			btn_know = (Button) dialog.findViewById(R.id.btn_know);
			btn_know.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Runs before dismiss, so the setPmTx call happens even though the dialog then
					// closes.
					GrapeToolSaver.setPmTx();
					dialog.dismiss();
				}
			});
		}
	}
	public Dialog getDialog(){
		return dialog;
	}
	public void show(){
		dialog.show();
	}
}
