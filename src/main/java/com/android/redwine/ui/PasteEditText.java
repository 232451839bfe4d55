/*
 * Takes over the paste menu item: it reads the first clip item as text, runs it through
 * SmileUtils.getSmiledText and puts the result over the current selection. With no clip, the
 * normal paste runs instead.
 */
package com.android.redwine.ui;

import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

import com.android.redwine.utils.SmileUtils;

/** The comment box: pasted text shows its emoticon tokens as pictures. */
public class PasteEditText extends AppCompatEditText {

	public PasteEditText(Context context) {
		super(context);
	}

	public PasteEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PasteEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onTextContextMenuItem(int id) {
		if (id == android.R.id.paste) {
			ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
			if (cm.hasPrimaryClip() && cm.getPrimaryClip().getItemCount() > 0) {
				CharSequence text = cm.getPrimaryClip().getItemAt(0).coerceToText(getContext());
				// Selection ends are -1 when there is no selection, so they are raised to 0; min
				// and max then order them for a selection made backwards.
				int start = Math.max(getSelectionStart(), 0);
				int end = Math.max(getSelectionEnd(), 0);
				getEditableText().replace(Math.min(start, end), Math.max(start, end), SmileUtils.getSmiledText(getContext(), text));
				return true;
			}
		}
		return super.onTextContextMenuItem(id);
	}
}
