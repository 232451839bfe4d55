/*
 * Builds a comment's long-press menu in code: a vertical column of four centred text entries. A
 * click on an entry is routed by its index to one method of the CommentActionListener, which is
 * taken from the dialog's context. The fourth entry is kept as the action view, so callers can
 * relabel it before showing the dialog.
 */
package com.android.redwine.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Long-press menu of a comment: 赞, 回复, 复制 and the action entry (getActionView: "举报", or
 * what setActionText puts there). Each entry calls the CommentActionListener the context is.
 */
public class CommentMenuDialog extends Dialog {

    private final TextView actionView;

    public CommentMenuDialog(Context context) {
        super(context);
        // When the context does not implement the interface, the listener is null and every entry
        // only dismisses the dialog; with a listener, a click calls it and leaves dismissing to
        // the screen.
        final CommentActionListener listener = context instanceof CommentActionListener ? (CommentActionListener) context : null;
        LinearLayout menu = new LinearLayout(context);
        menu.setOrientation(LinearLayout.VERTICAL);
        String[] labels = {"赞", "回复", "复制", "举报"};
        TextView last = null;
        for (int i = 0; i < labels.length; i++) {
            final int which = i;
            TextView item = new TextView(context);
            item.setText(labels[i]);
            item.setGravity(Gravity.CENTER);
            // 14dp of vertical padding, tripled sideways: at density 2 that is 28px above and
            // below and 84px at each side.
            int pad = (int) (14 * context.getResources().getDisplayMetrics().density);
            item.setPadding(pad * 3, pad, pad * 3, pad);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener == null) {
                        dismiss();
                    } else if (which == 0) {
                        listener.onDiggComment();
                    } else if (which == 1) {
                        listener.onReplyComment();
                    } else if (which == 2) {
                        listener.onCopyComment();
                    } else {
                        listener.onReportOrReply();
                    }
                }
            });
            menu.addView(item);
            last = item;
        }
        actionView = last;
        setContentView(menu);
    }

    public TextView getActionView() {
        return actionView;
    }

    public void setActionText(String text) {
        actionView.setText(text);
    }
}
