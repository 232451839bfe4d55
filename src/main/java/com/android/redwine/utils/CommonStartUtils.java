/*
 * Starts the user page and the post detail screen with their ids as extras. DialogOrStart gates
 * commenting on login: a logged-out user gets the login dialog, and a logged-in user gets an
 * AlertDialog around an inflated layout whose input field is found by a depth-first search.
 */
package com.android.redwine.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.android.redwine.R;
import com.android.redwine.activitys.SnailOtherUserPageActivity;
import com.android.redwine.activitys.new0808.PostDetailsActivity;

/** Screens and dialogs the post lists open. */
public class CommonStartUtils {

    /**
     * Called when the send button is tapped, before the text is checked, so it runs even for blank
     * input.
     */
    public interface onConfirmClickListener {
        void onConfirm();
    }

    public interface commentCallBack {
        void comment(String s);
    }

    public static void startOtherActivity(Context context, String uid) {
        context.startActivity(new Intent(context, SnailOtherUserPageActivity.class).putExtra("uid", uid));
    }

    /** The post's detail page; position is the post's row in the calling list. */
    public static void startDetailPage(Context context, int position, String weiboId) {
        context.startActivity(new Intent(context, PostDetailsActivity.class).putExtra("weiboId", weiboId).putExtra("position", position));
    }

    /**
     * Logged out: the login dialog. Logged in: the input dialog (layoutId; its first EditText, one
     * is added when it has none); "发送" calls confirm and then, for a non-blank text, callBack.
     */
    public static void DialogOrStart(Context context, int layoutId, final onConfirmClickListener confirm, final commentCallBack callBack) {
        if (!UserInfoSaver.isLogin()) {
            G.startLoginDialog(context, R.layout.dialog_not_logined_tip);
            return;
        }
        // Inflated without a parent, so the layout params of the layout's root are not applied.
        View view = LayoutInflater.from(context).inflate(layoutId, null);
        EditText found = findEdit(view);
        // When the layout's root is neither an EditText nor a ViewGroup, input stays null and the
        // send button passes nothing to callBack.
        if (found == null && view instanceof ViewGroup) {
            found = new EditText(context);
            ((ViewGroup) view).addView(found);
        }
        final EditText input = found;
        new AlertDialog.Builder(context).setView(view).setNegativeButton("取消", null)
                .setPositiveButton("发送", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        confirm.onConfirm();
                        // The text is trimmed, so "  hi " is sent as "hi" and input made only of
                        // spaces is dropped.
                        String text = input == null ? "" : input.getText().toString().trim();
                        if (!text.isEmpty()) {
                            callBack.comment(text);
                        }
                    }
                }).show();
    }

    /**
     * Searches depth first, children in index order, and returns the first EditText met in that
     * order; it returns null when there is none.
     */
    private static EditText findEdit(View v) {
        if (v instanceof EditText) {
            return (EditText) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = findEdit(((ViewGroup) v).getChildAt(i));
                if (e != null) {
                    return e;
                }
            }
        }
        return null;
    }
}
