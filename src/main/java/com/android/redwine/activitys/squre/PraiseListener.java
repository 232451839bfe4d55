/*
 * Like-request callbacks for the post detail header. Only startPraise acts, and the other three
 * callbacks are empty. It updates the bean's like state, plays a one-shot animation on the like
 * icon and shows the bean's like count in the highlight color.
 */
package com.android.redwine.activitys.squre;

import android.graphics.drawable.AnimationDrawable;
import android.support.v4.content.ContextCompat;

import com.android.redwine.R;
import com.android.redwine.beans.WeiBoInfoBean;
import com.android.redwine.constans.CommonRequest;
import com.android.redwine.utils.AutoFindId;

class PraiseListener implements CommonRequest.PraiseLinstener {
    final WeiboDetailsActivity activity;

    final WeiBoInfoBean bean;

    final WeiboDetailsActivity.ViewHolder holder;

    PraiseListener(WeiboDetailsActivity activity, WeiBoInfoBean bean, WeiboDetailsActivity.ViewHolder holder) {
        this.activity = activity;
        this.bean = bean;
        this.holder = holder;
    }

    @Override
    public void cancelPraiseSuccess() {
    }

    @Override
    public void praiseFinish() {
    }

    @Override
    public void praiseSuccess() {
    }

    @Override
    public void startPraise() {
        bean.diggSuccess();
        AnimationDrawable animationDrawable = new AnimationDrawable();
        // Frames are looked up by name from "dianzan_1" to "dianzan_29" and each lasts 50 ms, so
        // one play takes 29 × 50 = 1450 ms.
        for (int i = 1; i <= 29; i++) {
            animationDrawable.addFrame(
                    activity.context.getResources().getDrawable(AutoFindId.getDrawableId("dianzan_" + i)), 50);
        }
        // One-shot plays through once and stops on the last frame instead of looping.
        animationDrawable.setOneShot(true);
        holder.iv_like.setBackgroundDrawable(animationDrawable);
        animationDrawable.run();
        holder.tv_zannums.setText(bean.diggnums + "");
        holder.tv_zannums.setTextColor(ContextCompat.getColor(activity.context, R.color.color_FFDF3E));
    }
}
