package com.android.redwine.utils;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.android.redwine.R;

/**
 * 自定义 冲突提示框 (“我的”账号在其他设备中登录)
 * 
 */
public class ConfilctAlertDialog extends Dialog {
	/**
	 * Plain dialog without a theme; create() uses the themed constructor instead.
	 */
	public ConfilctAlertDialog(Context context) {
		super(context);
	}

	public ConfilctAlertDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * Collects texts and listeners only; nothing is inflated until create(), so setters may be
	 * called in any order and a later call overwrites an earlier one.
	 */
	public static class Builder {
		private Context context;
		private String title;
		private String message;
		private String positiveButtonText;
		private String negativeButtonText;
		private View contentView;

		DialogInterface.OnClickListener positiveButtonClickListener, negativeButtonClickListener;

		public Builder(Context context) {
			this.context = context;
		}

		/**
		 * Set the Dialog message from String
		 * 
		 * @param message
		 * @return
		 */
		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		/**
		 * Set the Dialog message from resource
		 * 
		 */
		public Builder setMessage(int message) {
			// The resource is resolved immediately through the builder's context, not when the
			// dialog is shown.
			this.message = (String) context.getText(message);
			return this;
		}

		/**
		 * Set the Dialog title from String
		 * 
		 * @param title
		 * @return
		 */

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		/**
		 * Set the Dialog title from resource
		 * 
		 */

		public Builder setTitle(int title) {
			this.title = (String) context.getText(title);
			return this;
		}

		/**
		 * Set a custom content view for the Dialog. If a message is set, the
		 * contentView is not added to the Dialog...
		 * 
		 * @param v
		 * @return
		 */

		public Builder setContentView(View v) {
			this.contentView = v;
			return this;
		}

		/**
		 * Set the positive button resource and it's listener
		 * 
		 * @param positiveButtonText
		 * @param listener
		 * @return
		 */
		public Builder setPositiveButton(int positiveButtonText, DialogInterface.OnClickListener listener) {
			this.positiveButtonText = (String) context.getText(positiveButtonText);
			this.positiveButtonClickListener = listener;
			return this;
		}

		public Builder setPositiveButton(String positiveButtonText, DialogInterface.OnClickListener listener) {
			this.positiveButtonText = positiveButtonText;
			this.positiveButtonClickListener = listener;
			return this;
		}

		/**
		 * Set the negative button resource and it's listener
		 * 
		 * @param negativeButtonText
		 * @param listener
		 * @return
		 */
		public Builder setNegativeButton(int negativeButtonText, DialogInterface.OnClickListener listener) {
			this.negativeButtonText = (String) context.getText(negativeButtonText);
			this.negativeButtonClickListener = listener;
			return this;
		}

		public Builder setNegativeButton(String negativeButtonText, DialogInterface.OnClickListener listener) {
			this.negativeButtonText = negativeButtonText;
			this.negativeButtonClickListener = listener;
			return this;
		}

		/**
		 * Builds a non-cancelable dialog from the conflict layout. A button whose text was never
		 * set is hidden. A button with text but no listener is shown but does nothing when tapped.
		 * No button dismisses the dialog by itself, so listeners must do that.
		 */
		@SuppressLint("WrongViewCast") public ConfilctAlertDialog create() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// instantiate the dialog with the custom Theme
			final ConfilctAlertDialog dialog = new ConfilctAlertDialog(context, R.style.Dialog);
			View layout = inflater.inflate(R.layout.orther_login_occur_confilict, null);
			dialog.addContentView(layout, new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT));
			// set the title
			((TextView) layout.findViewById(R.id.loginConflictHeadTextView)).setText(title);
			// set the confirm button
			if (positiveButtonText != null) {
				((TextView)layout.findViewById(R.id.loginConflictDefaultBtn)).setText(positiveButtonText);
				// The wrapper passes the dialog and BUTTON_POSITIVE, so one DialogInterface
				// listener shared by both buttons can tell which button fired.
				if (positiveButtonClickListener != null) {
					layout.findViewById(R.id.loginConflictDefaultBtn)
							.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
								}
							});
				}
			} else {
				// 如果不设置，就隐藏
				layout.findViewById(R.id.loginConflictDefaultBtn).setVisibility(View.GONE);
			}

			// set the cancel button
			if (negativeButtonText != null) {
				((TextView) layout.findViewById(R.id.loginConflictLogout)).setText(negativeButtonText);
				if (negativeButtonClickListener != null) {
					layout.findViewById(R.id.loginConflictLogout).setOnClickListener(
							new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									negativeButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
								}
							});
				}
			} else {
				// 如果不设置，就隐藏
				layout.findViewById(R.id.loginConflictLogout).setVisibility(View.GONE);
			}
			// set the content message
			if (message != null) {
				((TextView) layout.findViewById(R.id.loginConflictMessageTextView)).setText(message);
			} else if (contentView != null) {
				// if no message set
				// add the contentView to the dialog body
				View messageView = layout.findViewById(R.id.loginConflictMessageTextView);
				ViewGroup messageParent = (ViewGroup) messageView.getParent();
				int messageIndex = messageParent.indexOfChild(messageView);
				messageParent.removeView(messageView);
				messageParent.addView(contentView, messageIndex,
						new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			}
			// Back key and outside taps cannot close it; the user has to choose a button.
			dialog.setCancelable(false);
			// Replaces whatever content is attached, leaving layout as the only content view.
			dialog.setContentView(layout);
			return dialog;
		}
	}

}
