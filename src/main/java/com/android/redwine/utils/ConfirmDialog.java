/*
 * Shows a two-button alert dialog and passes the user's tap to the ConfirmCallback given at
 * construction. The positive button calls onConfirm and the negative button calls onCancel, which
 * does nothing unless the callback overrides it.
 */
package com.android.redwine.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/** A yes/no dialog ("确定"/"取消") whose answer goes to the callback. */
public class ConfirmDialog {

    /**
     * Every show call uses this callback, so one instance can show the dialog several times with
     * the same answer handler.
     */
    private final ConfirmCallback callback;

    public ConfirmDialog(ConfirmCallback callback) {
        this.callback = callback;
    }

    public void show(Context context) {
        show(context, "提示", "确定要继续吗？");
    }

    public void show(Context context, String title, String message) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onConfirm();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onCancel();
                    }
                }).show();
    }
}
