/*
 * Shows a dialog anchored to the bottom of the screen with three text options and reports
 * whichever one is tapped to a single ChooseDilogListener callback. The constructor stores the
 * context and the listener. showDialog inflates the layout, wires the three click handlers and
 * shows the dialog, which closes after any tap. The context lives in a static field, so every
 * instance shows its dialog with the context from the most recent constructor call.
 */
package com.android.redwine.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

public class ChoosePhotoUtil {
    private TextView fromPic, takePhoto, cancel;
    ChooseDilogListener listener;
    Dialog chooseDialog;
    private static Context mContext;
    public static final String DIR_PATH = Environment.getExternalStorageDirectory()
            + "/winetalk_tmp_img/";

    public ChoosePhotoUtil(Context context, ChooseDilogListener listener) {
        ChoosePhotoUtil.mContext = context;
        this.listener = listener;
    }

    /**
     * Inflates the dialog layout and stores the three option views in fields. showDialog must call
     * this before it attaches listeners, or those fields would still be null.
     */
    private View ShowView(Context context) {
        View rootView;
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        rootView = layoutInflater.inflate(2131427803, null);
        fromPic = rootView.findViewById(2131296848);
        takePhoto = rootView.findViewById(2131298218);
        cancel = (TextView) rootView.findViewById(2131296386);
        return rootView;
    }

    public void showDialog() {
        // A new Dialog is created on each call and the field points only at the newest one, so a
        // dialog that is still open from an earlier call is no longer reachable through it.
        chooseDialog = new Dialog(mContext, 2131755424);
        chooseDialog.setContentView(ShowView(mContext));
        Window window = chooseDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(2131755422);
        // Full width and content height: together with bottom gravity, the dialog spans the screen
        // from edge to edge.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        chooseDialog.setCanceledOnTouchOutside(true);

        fromPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The clicked view is passed on so that the one callback can tell the three
                // options apart.
                listener.getWaysPhoto((TextView) view);
                chooseDialog.dismiss();
            }
        });
        takePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.getWaysPhoto((TextView) view);
                chooseDialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.getWaysPhoto((TextView) view);
                chooseDialog.dismiss();
            }
        });
        chooseDialog.show();
    }
}
