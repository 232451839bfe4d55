/*
 * Reacts to the start of a praise on one post: it calls diggSuccess on the post's bean, builds a
 * one-shot frame animation, puts it behind the first child of the row view and shows the bean's
 * diggnums in the second child. startPraise is the only one of the four callbacks overridden here
 * that has a body.
 */
package com.android.redwine.fragments;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.redwine.beans.WeiBoInfoBean;
import com.android.redwine.constans.CommonRequest;
import com.android.redwine.constans.CommonRequest.PraiseLinstener;
import com.android.redwine.utils.AutoFindId;

class New0808HotAndAttenFragment$4 implements CommonRequest.PraiseLinstener {
    final New0808HotAndAttenFragment this$0;
    final WeiBoInfoBean bean ;
    final View view ;

    New0808HotAndAttenFragment$4(New0808HotAndAttenFragment fragment, WeiBoInfoBean bean, View view) {
        this.this$0 = fragment;
        this.bean = bean;
        this.view = view;
    }

    @Override
    public void praiseFinish() {
    }

    @Override
    public void praiseSuccess() {
    }

    @Override
    public void startPraise() {
        // diggSuccess runs before the label is filled, so the count shown is diggnums as read
        // after that call.
        this.bean.diggSuccess();
        AnimationDrawable drawable = new AnimationDrawable();

        // 29 frames of 50 ms each make the one-shot animation last 1450 ms.
        for (int i = 1; i <= 29; ++i) {
            Drawable frame = this.this$0.context.getResources().getDrawable(AutoFindId.getDrawableId("guanzhu1"));
            drawable.addFrame(frame, 50);
        }

        drawable.setOneShot(true);
        LinearLayout layout = (LinearLayout) this.view;
        if (layout != null && layout.getChildCount() != 0) {
            ImageView imageView = (ImageView) layout.getChildAt(0);
            // With only one child, getChildAt(1) returns null, so just the animation is applied.
            TextView textView = (TextView) layout.getChildAt(1);
            if (imageView != null) {
                imageView.setBackgroundDrawable(drawable);
                drawable.run();
            }

            if (textView != null) {
                textView.setText("" + this.bean.diggnums);
                textView.setTextColor(this.this$0.context.getResources().getColor(2131099882));
            }
        }

    }

    @Override
    public void cancelPraiseSuccess() {
    }
}
