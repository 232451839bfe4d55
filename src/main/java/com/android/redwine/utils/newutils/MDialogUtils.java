/*
 * Static helpers for dialogs. One progress dialog is held in a static field. Every showPd overload
 * ends in showPd(context, msg, cancelable), which rebuilds the dialog through initDialog and sets
 * its message, while dismiss, dismissPd and cancelPd all close it through dismissProgressDialog.
 * The choose dialogs list strings and pass the tapped one, or its index as well, to a callback.
 * The showDialog and showSingleChooseDialog families build non-cancelable confirm dialogs that run
 * Runnables from their buttons.
 */
package com.android.redwine.utils.newutils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.activitys.ShowMoreImageActivity;
import com.android.redwine.beans.BigImageList;
import com.android.redwine.utils.G;
import com.android.redwine.utils.TipsSaver;

import java.util.ArrayList;
import java.util.List;

public class MDialogUtils {
    private static Dialog progressDialog;
    private static PopupWindow pwindow ;
    
    /**
     * The reference is cleared only when the dialog is showing; one that is already hidden stays
     * referenced until initDialog replaces it.
     */
    public static void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
    /**
     * Overwrites progressDialog. A dialog still open from an earlier showPd is dismissed first.
     */
    private static void initDialog(Context context, boolean cancelable) {
        dismissProgressDialog();
        // Built with the progressDialogGreen style and the common_progress_dialog layout, whose
        // text view showPd fills later.
        progressDialog = new Dialog(context, R.style.progressDialogGreen);
        progressDialog.setContentView(R.layout.common_progress_dialog);
        Window window = progressDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // One flag controls both the back key and touches outside the window.
        progressDialog.setCancelable(cancelable);
        progressDialog.setCanceledOnTouchOutside(cancelable);// 点击外部可以取消Dialog
    }
    
    /**
     * Converts the list and delegates to the array overload. Because another overload takes a
     * SelectListener, a literal null callback does not compile without a cast.
     */
    public static void showChooseDialog(final Context context, List<String> items,final ChooseDialogCallBack back) {
        showChooseDialog(context, items.toArray(new String[]{}),back);
    }
    /** Answers a choice with its index and text. */
    public interface SelectListener {
        void onPositive(int which, String item);
    }

    public static void showChooseDialog(final Context context, List<String> list, final SelectListener listener) {
        final String[] items = list.toArray(new String[]{});
        // items is final so the click handler can map the tapped index back to its text.
        new AlertDialog.Builder(context).setItems(items, new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.onPositive(which, items[which]);
                }
            }
        }).show();
    }

    public static void dismiss() {
        dismissProgressDialog();
    }

    public static void dismissPd() {
        dismissProgressDialog();
    }

    public static void cancelPd() {
        dismissProgressDialog();
    }

    /** Shows the goods' big pictures, from the first, in the picture viewer. */
    public static void showCMDialog(Context context, List<BigImageList> images) {
        // Collects each item's BigImg field in list order. The ArrayList goes in through the
        // Serializable putExtra overload, together with "type" 1.
        ArrayList<String> urls = new ArrayList<String>();
        for (BigImageList image : images) {
            urls.add(image.BigImg);
        }
        context.startActivity(new Intent(context, ShowMoreImageActivity.class).putExtra("index", 0).putExtra("type", 1)
                .putExtra("img", urls));
    }

    public interface ChooseDialogCallBack {
        public void choosed(String item);
    }
    /**
     * which is the position of the tapped row, so items[which] is that row's text; with a null
     * callback the list still closes.
     */
    public static void showChooseDialog(final Context context, final String items[],final ChooseDialogCallBack back) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setItems(items,new OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				 if (back != null) {
					 back.choosed(items[which]);
				 }
			}
		});
        builder.show();
    }
    
    

    /**
     * Resolves both string resources, then uses the five-argument showDialog.
     */
    public static void showDialog(Context context, int titleId, int msgId, final Runnable confirm,
            final Runnable cancel) {
        showDialog(context, context.getString(titleId), context.getString(msgId), confirm, cancel);
    }
    
    
    /**
     * There is no cancel action, so the negative button only closes the dialog.
     */
    public static void showDialog(Context context, String title, String msg, final Runnable confirm) {
        showDialog(context, title, msg, confirm, null);
    }

    /**
     * The boolean only selects the three-button overload; its value is not read there.
     */
    public static void showDialog(Context context, String title, String msg, final Runnable confirm, boolean neveragain) {
        showDialog(context, title, msg, confirm, null, neveragain);
    }
    
    public static AlertDialog showDialog(Context context, String title, String msg, final Runnable confirm,
            final Runnable cancel) {
        // With setCancelable(false) the back key does not close the dialog, only the buttons do.
        // Each button runs its action first and then dismisses.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setCancelable(false);
        builder.setPositiveButton("确定", new OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (confirm != null) {
                    confirm.run();
                }
                dialog.dismiss();
            }
        }).setNegativeButton("取消", new OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (cancel != null) {
                    cancel.run();
                }
                dialog.dismiss();
            }
        });
        return builder.show();
    }
    
    public static AlertDialog showDialog(Context context, String title, String msg, final Runnable confirm,
            final Runnable cancel,boolean neverTips) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setCancelable(false);
        // The positive button stores false with TipsSaver.putTips and closes without running
        // confirm.
        builder.setPositiveButton("不再提示", new OnClickListener() {
              public void onClick(DialogInterface dialog, int which) {
                TipsSaver.putTips(false);
                dialog.dismiss();
              }
          }).setNeutralButton("确定", new OnClickListener() {
              // Unlike the two-button version, confirm is not null-checked here, so callers must
              // pass one.
              public void onClick(DialogInterface dialog, int which) {
                  confirm.run();
                  dialog.dismiss();
              }
          }).setNegativeButton("忽略", new OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
              dialog.dismiss();
            }
        });
        return builder.show();
    }
    /**
     * One-button variant: it logs its name through G.look, runs confirm before dismissing, and
     * cannot be closed with the back key.
     */
    public static void showSingleChooseDialog(Context context, String title, String msg, final Runnable confirm) {
        G.look("showSingleChooseDialog");
    	AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setCancelable(false);
        builder.setPositiveButton("确定", new OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (confirm != null) {
                    confirm.run();
                }
                dialog.dismiss();
            }
        });
        AlertDialog make = builder.show();
        make.setOnDismissListener(new OnDismissListener(){

			@Override
			public void onDismiss(DialogInterface arg0) {
			}});
    }
    
    
    /**
     * Defaults to a cancelable dialog that shows R.string.dialog_airsim_cloud_tip.
     */
    public static void showPd(Context context) {
        showPd(context, true);
    }

    public static void showPd(Context context, int msg) {
        showPd(context, context.getString(msg));
    }

    public static void showPd(Context context, String msg) {
        showPd(context, msg, true);
    }

    public static void showPd(Context context, String msg, boolean cancelable) {
        // Must run before the findViewById below, because initDialog sets the content view that
        // holds that text view.
        initDialog(context, cancelable);
        ((TextView) progressDialog.findViewById(R.id.common_progress_dialog_text)).setText(msg);
        progressDialog.show();
    }

    public static void showPd(Context context, boolean cancelable) {
        showPd(context, context.getString(R.string.dialog_airsim_cloud_tip), cancelable);
    }
}
