package com.android.redwine.utils;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.redwine.R;

/**
 * This class only wraps the Dialog constructors. Builder.create() returns a ConfilctAlertDialog,
 * not this type.
 */
public class JiaoJuanFailDialog extends Dialog {

	public JiaoJuanFailDialog(Context context) {
		super(context);
	}

	public JiaoJuanFailDialog(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder {

		// 上下文对象
		private Context context;
		/**
		 * Fields left null change the layout: a null button text hides that button, and a null
		 * title shows empty text.
		 */
		private String title;
		private String message;
		private String positiveButtonText;
		private String negativeButtonText;
		private View contentView;
		OnClickListener positiveButtonClickListener,
				negativeButtonClickListener;

		public Builder(Context context) {
			this.context = context;
		}

		/**
		 * Create the custom dialog
		 */
		@SuppressLint("WrongViewCast")
		public ConfilctAlertDialog create() {
			// A button with text but no listener is still shown, but clicking it does nothing.
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// instantiate the dialog with the custom Theme
			final ConfilctAlertDialog dialog = new ConfilctAlertDialog(context,R.style.Dialog);
			View layout = inflater.inflate(R.layout.jiaojuan_fail_dialog, null);
			dialog.addContentView(layout, new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
			// set the dialog title
			((TextView) layout.findViewById(R.id.title)).setText(title);
			// set the confirm button
			if (positiveButtonText != null) {
				((TextView) layout.findViewById(R.id.positiveButton))
						.setText(positiveButtonText);
				if (positiveButtonClickListener != null) {
					((TextView)layout.findViewById(R.id.positiveButton))
							.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// The listener receives the dialog and BUTTON_POSITIVE.
									// Nothing here dismisses the dialog, so the listener must do
									// it.
									positiveButtonClickListener.onClick(dialog,
											DialogInterface.BUTTON_POSITIVE);
								}
							});
				}
			} else {
				// if no confirm button just set the visibility to GONE
				layout.findViewById(R.id.positiveButton).setVisibility(
						View.GONE);
			}
			// set the cancel button
			if (negativeButtonText != null) {
				((TextView) layout.findViewById(R.id.negativeButton))
						.setText(negativeButtonText);
				if (negativeButtonClickListener != null) {
					((TextView)layout.findViewById(R.id.negativeButton))
							.setOnClickListener(new View.OnClickListener() {
								public void onClick(View v) {
									negativeButtonClickListener.onClick(dialog,
											DialogInterface.BUTTON_NEGATIVE);
								}
							});
				}
			} else {
				// if no cancel button just set the visibility to GONE
				layout.findViewById(R.id.negativeButton).setVisibility(
						View.GONE);
			}
			// set the content message (the same view id serves as text and as container)
			if (message != null) {
				((TextView) layout.findViewById(R.id.content)).setText(message);
			} else if (contentView != null) {
				// if no message set
				// add the contentView to the dialog body
				((LinearLayout) layout.findViewById(R.id.content)).removeAllViews();
				((LinearLayout) layout.findViewById(R.id.content)).addView(
								contentView,
								new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
										RelativeLayout.LayoutParams.WRAP_CONTENT));
			}
			// Back key and outside touches cannot close the dialog, so at least one button should
			// dismiss it.
			dialog.setCancelable(false);

			dialog.setContentView(layout);
			return dialog;
		}

		/**
		 * The content view is used only when no message is set; a message always wins.
		 * R.id.content must then be a LinearLayout.
		 */
		public Builder setContentView(View v) {
			this.contentView = v;
			return this;
		}

		/**
		 * Set the Dialog message from resource
		 * 
		 * @param message
		 */
		public Builder setMessage(int message) {
			// getText returns a CharSequence. A styled string resource is not a String and fails
			// this cast, so only plain text resources work.
			this.message = (String) context.getText(message);
			return this;
		}

		/**
		 * Set the Dialog message from String
		 * 
		 * @param message
		 */
		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		/**
		 * Set the negative button resource and it's listener
		 * 
		 * @param negativeButtonText
		 * @param listener
		 */
		public Builder setNegativeButton(int negativeButtonText,
				OnClickListener listener) {
			// The same plain-text rule applies here as for setMessage(int).
			this.negativeButtonText = (String) context
					.getText(negativeButtonText);
			this.negativeButtonClickListener = listener;
			return this;
		}

		public Builder setNegativeButton(String negativeButtonText,
				OnClickListener listener) {
			this.negativeButtonText = negativeButtonText;
			this.negativeButtonClickListener = listener;
			return this;
		}

		/**
		 * Set the positive button resource and it's listener
		 * 
		 * @param positiveButtonText
		 * @param listener
		 */
		public Builder setPositiveButton(int positiveButtonText,
				OnClickListener listener) {
			// The same plain-text rule applies here as for setMessage(int).
			this.positiveButtonText = (String) context
					.getText(positiveButtonText);
			this.positiveButtonClickListener = listener;
			return this;
		}

		public Builder setPositiveButton(String positiveButtonText,
				OnClickListener listener) {
			this.positiveButtonText = positiveButtonText;
			this.positiveButtonClickListener = listener;
			return this;
		}

		/**
		 * Set the Dialog title from resource
		 * 
		 * @param title
		 */
		public Builder setTitle(int title) {
			// The same plain-text rule applies here as for setMessage(int).
			this.title = (String) context.getText(title);
			return this;
		}

		/**
		 * Set the Dialog title from String
		 * 
		 * @param title
		 */
		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

	}
}
