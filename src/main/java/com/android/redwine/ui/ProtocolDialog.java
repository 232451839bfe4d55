/*
 * Builds an untitled agreement dialog in code: a title, a fixed text and two equal-width buttons.
 * The page wires each button through one of two overloads, a plain click listener or the dialog's
 * own one-method interface. Either one replaces the button's earlier listener, and no button
 * dismisses the dialog by itself.
 */
package com.android.redwine.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.redwine.utils.DensityUtil;

/** The order's service agreement: its text with "不同意" and "同意"; the page decides what each does. */
public class ProtocolDialog extends Dialog {

	public interface onCancelOnClickListener {
		void onCancelClick();
	}

	public interface onYesOnclickListener {
		void onYesClick();
	}

	private final Button cancel;
	private final Button yes;

	public ProtocolDialog(Context context) {
		super(context);
		// Window features must be requested before setContentView, so this comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Touches outside do not close the dialog; the back key can still cancel it, because a
		// Dialog is cancelable by default.
		setCanceledOnTouchOutside(false);
		int pad = DensityUtil.dip2px(context, 16);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setPadding(pad, pad, pad, pad);
		TextView title = new TextView(context);
		title.setText("服务协议");
		title.setTextSize(18);
		root.addView(title);
		TextView text = new TextView(context);
		text.setText("下单前请阅读并同意服务协议：商品由平台发货，支付后订单进入处理流程。");
		text.setPadding(0, pad, 0, pad);
		root.addView(text);
		LinearLayout buttons = new LinearLayout(context);
		cancel = new Button(context);
		cancel.setText("不同意");
		yes = new Button(context);
		yes.setText("同意");
		// Zero width with weight 1 splits the row evenly between the two buttons.
		buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		buttons.addView(yes, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		root.addView(buttons);
		setContentView(root);
	}

	public void setCancelOnclickListener(View.OnClickListener l) {
		cancel.setOnClickListener(l);
	}

	public void setYesOnclickListener(View.OnClickListener l) {
		yes.setOnClickListener(l);
	}

	/**
	 * Wraps the interface in a click listener, so l is called on each click of the cancel button.
	 */
	public void setCancelOnclickListener(final onCancelOnClickListener l) {
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				l.onCancelClick();
			}
		});
	}

	public void setYesOnclickListener(final onYesOnclickListener l) {
		yes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				l.onYesClick();
			}
		});
	}
}
