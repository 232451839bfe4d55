/*
 * Shows a centered choice dialog built from one inflated layout, in a two-button form and a
 * one-button form. Each show call inflates a fresh view through ShowView, which repoints the text
 * fields, so listeners and text must be set after it runs. Confirm reports the fixed result "del"
 * to the listener and then dismisses. Cancel and a tap outside only dismiss.
 */
package com.android.redwine.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.TextView;

import com.android.redwine.R;

public class AlertDialogUtils {
	/**
	 * Being static, this is shared by every instance. Each show call overwrites it with the same
	 * string resource before the dialog appears.
	 */
	public static String sex = "";
	/**
	 * Held per instance; each show call re-inflates the layout and repoints these, so only
	 * the newest dialog's views are reachable here.
	 */
	private TextView confirmTxt, cancelTxt, titleTxt, contentTxt;

	public AlertDialogUtils(ChooseDilogListener listener) {
		this.listener = listener;
	}

	/**
	 * Only the confirm button calls this. The one-button dialog hides that button, so it never
	 * reaches the listener.
	 */
	ChooseDilogListener listener;

	/**
	 * Inflates without a parent, so the layout root's own layout_width and layout_height are not
	 * applied; the window size set afterwards decides the dialog size.
	 */
	private View ShowView(Activity context) {
		View outerView = LayoutInflater.from(context).inflate(
				R.layout.layout_dialog_choose, null);
		confirmTxt = (TextView) outerView.findViewById(R.id.confirm_tv);
		cancelTxt = (TextView) outerView.findViewById(R.id.cancel_tv);
		titleTxt = (TextView) outerView.findViewById(R.id.title_tv);
		contentTxt = (TextView) outerView.findViewById(R.id.content_tv);
		return outerView;
	}

	public void showDialog(final Activity context) {

		final Dialog dialog = new Dialog(context, R.style.Translucent_NoTitle);
		sex = context.getString(R.string.hebing);
		// ShowView has to run here, before the buttons get listeners, because it is what assigns
		// confirmTxt and cancelTxt.
		dialog.setContentView(ShowView(context));
		Window window = dialog.getWindow();
		window.setGravity(Gravity.CENTER);
		window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// A tap outside closes the dialog without notifying the listener.
		dialog.setCanceledOnTouchOutside(true);
		confirmTxt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.getChooseResult("del");
				dialog.dismiss();
			}
		});
		cancelTxt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * Works like the form without text, except that it fills in the title and content. That must
	 * come after setContentView, since ShowView supplies the views only then.
	 */
	public void showDialog(final Activity context, String title, String content) {

		final Dialog dialog = new Dialog(context, R.style.Translucent_NoTitle);
		sex = context.getString(R.string.hebing);
		dialog.setContentView(ShowView(context));
		// 加载内容数据
		titleTxt.setText(title);
		contentTxt.setText(content);
		Window window = dialog.getWindow();
		window.setGravity(Gravity.CENTER);
		window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		dialog.setCanceledOnTouchOutside(true);
		confirmTxt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.getChooseResult("del");
				dialog.dismiss();
			}
		});
		cancelTxt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * 确认按钮
	 */
	public void showOneBtDialog(final Activity context, String title, String content) {

		final Dialog dialog = new Dialog(context, R.style.Translucent_NoTitle);
		sex = context.getString(R.string.hebing);
		dialog.setContentView(ShowView(context));
		// 加载内容数据
		titleTxt.setText(title);
		contentTxt.setText(content);
		Window window = dialog.getWindow();
		window.setGravity(Gravity.CENTER);
		// Unlike the two-button forms, this one slides in with an animation and wraps its width
		// instead of spanning the screen.
		window.setWindowAnimations(R.style.BottomDialog_Animation);
		window.setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		dialog.setCanceledOnTouchOutside(true);
		// With confirm gone, the relabelled cancel button is the only way to close the dialog
		// besides a tap outside.
		confirmTxt.setVisibility(View.GONE);
		cancelTxt.setText("我知道了");
		cancelTxt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

}
