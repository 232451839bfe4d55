/*
 * Switches a screen's ViewFlipper from its content to an error page and turns the tip_underline
 * text into a retry control: a tap flips back and runs the given Runnable. The Activity and View
 * overloads do the same lookup from different roots, and text that passes the G.isEmpty check
 * replaces the tip, underlined through HTML. Any exception, such as a missing flipper, is caught
 * and printed.
 */
package com.android.redwine.utils;

import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.android.redwine.R;

public class LoadingPageHelper {

    public static void showErrorPage(Activity context, final Runnable runable) {
        // A null name leaves the tip showing the layout's own text, unlike the View overload,
        // which supplies a default message.
        showErrorPage(context, runable, null);
    }

    public static void showErrorPage(Activity context, final Runnable runable, String name) {
        try {
            final ViewFlipper flipper = (ViewFlipper) context.findViewById(R.id.flipper);
            // Assumes the error page is the child after the current one; showPrevious on retry
            // returns to the content.
            flipper.showNext();
            if (!G.isEmpty(name)) {
                TextView tu = (TextView) flipper.findViewById(R.id.tip_underline);
                tu.setText(Html.fromHtml("<u>" + name + "</u>"));
            }
            // Setting the listener again replaces the earlier one, so after repeated calls only
            // the latest Runnable runs on a tap.
            flipper.findViewById(R.id.tip_underline).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    flipper.showPrevious();
                    runable.run();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public static void showErrorPage(final View parentView, final Runnable runable){    	
    	showErrorPage(parentView,runable,"加载失败，请点击重试");
    }
    
    
    public static void showErrorPage(final View parentView, final Runnable runable,String msg){
    	try {
            final ViewFlipper flipper = (ViewFlipper) parentView.findViewById(R.id.flipper);
            flipper.showNext();
            if (!G.isEmpty(msg)) {
                TextView tu = (TextView) flipper.findViewById(R.id.tip_underline);
                tu.setText(Html.fromHtml("<u>" + msg + "</u>"));
            }
            flipper.findViewById(R.id.tip_underline).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips back before running the retry, so the reload starts with the content
                    // page showing.
                    flipper.showPrevious();
                    runable.run();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
