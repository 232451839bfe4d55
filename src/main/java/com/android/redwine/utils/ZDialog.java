/*
 * Shows a two-button confirm dialog built from dialog_normal, with a title and a message, set up
 * through chained setters. getInstrace reuses one static instance while the context stays the same
 * and builds a new one for a different context. onDetachedFromWindow clears the static references
 * when that instance leaves the window. Each button runs its optional listener and then dismisses
 * the dialog.
 */
package com.android.redwine.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.redwine.R;

public class ZDialog extends Dialog implements View.OnClickListener {
    private TextView tv_title;
    private TextView tv_message;
    private Button btn_cancel;
    private Button btn_commit;
    /**
     * Holds the context of the most recently constructed dialog; each constructor call overwrites
     * it, and getInstrace compares against it.
     */
    private static Context mContext;


    //单例
    private static ZDialog dialog;

    public static ZDialog getInstrace(Context context) {
        // The null check comes first, so mContext is compared only when an instance exists. The
        // outer test avoids locking in the common case, and the inner one repeats it under the
        // lock.
        if (dialog == null || !mContext.equals(context)) {
            synchronized (ZDialog.class) {
                if (dialog == null || !mContext.equals(context)) {
                    dialog = new ZDialog(context);
                }
            }
        }
        return dialog;
    }

    /**
     * Because the constructor is public, a directly created dialog is not the stored one but still
     * overwrites mContext.
     */
    public ZDialog(Context context) {
        super(context);
        mContext = context;
        LayoutInflater mInflater = LayoutInflater.from(context);
        View view = mInflater.inflate(R.layout.dialog_normal, null);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_message = (TextView) view.findViewById(R.id.tv_message);
        btn_commit = (Button) view.findViewById(R.id.btn_commit);
        btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        btn_commit.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
        // Must come before the content is added, or Android throws an AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        addContentView(view, new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public ZDialog setmTitle(CharSequence title) {
        tv_title.setText(title);
        return this;
    }

    public ZDialog setMessage(CharSequence message){
        tv_message.setText(message);
        return this;
    }

    public ZDialog setCacelButtonVisable(boolean visable){
        btn_cancel.setVisibility(visable?View.VISIBLE:View.GONE);
        return this;
    }

    public ZDialog setCancelButton(CharSequence cancelTitle, OnDialogClickListener listener) {
        btn_cancel.setText(cancelTitle);
        this.cancelButtonListener = listener;
        return this;
    }

    public ZDialog setCommitButton(CharSequence commitTitle, OnDialogClickListener listener) {
        btn_commit.setText(commitTitle);
        this.commitButtonListener = listener;
        return this;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        synchronized (ZDialog.class) {
            // Only the stored instance clears the statics, so an older dialog detaching later does
            // not drop a newer one.
            if (dialog == this) {
                dialog = null;
                mContext = null;
            }
        }
    }

    /**
     * On a reused instance, listeners and button texts from earlier callers stay in place unless
     * the setters are called again.
     */
    private OnDialogClickListener commitButtonListener;
    private OnDialogClickListener cancelButtonListener;

    /**
     * 对Dialog的监听
     */
    public interface OnDialogClickListener {
        void onClick();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.btn_commit:
                // The listener runs before dismiss, so it can still read the dialog's views; with
                // no listener the button just dismisses.
                if(commitButtonListener != null){
                    commitButtonListener.onClick();
                }
                dismiss();
                break;
            case R.id.btn_cancel:
                if(cancelButtonListener != null){
                    cancelButtonListener.onClick();
                }
                dismiss();
                break;

            default:break;
        }



    }
}
