/*
 * Plays a one-shot GIF animation centred over a parent layout and removes it when the GIF
 * finishes. init must be called first to store the parent. start then clears earlier views through
 * stop, adds a new square image view and loads the GIF into it with Glide. viewList is shared
 * between start, stop and each GIF's end callback, and it tracks the views that start has added
 * and that have not yet finished or been stopped.
 */
package com.pelsalix.rouge.utils

import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import app.util.Utils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.pelsalix.rouge.R
import com.pelsalix.rouge.view.MyImageView

class ViewAnimationUtil {

    /**
     * Stays null until init runs, and start does nothing while it is null.
     */
    private var parentView: ViewGroup? = null
    /**
     * Views added by start. stop hides and forgets them, and each view's GIF end callback also
     * drops that view from the list.
     */
    internal var viewList: MutableList<View> = ArrayList()

    fun init(pv: ViewGroup?) {
        parentView = pv
    }

    fun start(style: Int) {
        // Copied to a local val so the smart cast to non-null holds, including inside the
        // callbacks below that capture it.
        val parentView = parentView
        if (parentView != null) {
            stop()
            var context = parentView.context
            val view = MyImageView(context)
            // The same 300dp value sets both width and height, so the view is square.
            val dp2px = Utils.dp2px(300f)
            val params: ConstraintLayout.LayoutParams =
                ConstraintLayout.LayoutParams(dp2px, dp2px)
            // Pinning all four edges to the parent centres the view.
            params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            view.layoutParams = params
            viewList.add(view)
            parentView.addView(view)

            // Both caches are bypassed, so each call to start decodes the GIF resource again.
            Glide.with(view)
                .asGif()
                .load(R.drawable.wy_zan_gif)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(object : SimpleTarget<GifDrawable>() {
                    override fun onResourceReady(
                        resource: GifDrawable,
                        transition: Transition<in GifDrawable>?
                    ) {
                        // The callback is registered before start, so the end of this run is
                        // caught. On end, the view leaves both viewList and the parent.
                        resource.registerAnimationCallback(object :
                            Animatable2Compat.AnimationCallback() {
                            override fun onAnimationEnd(drawable: Drawable?) {
                                super.onAnimationEnd(drawable)
                                viewList.remove(view)
                                parentView.removeView(view)
                            }
                        })
                        view.setImageDrawable(resource)
                        // A loop count of 1 makes the GIF play once, so onAnimationEnd fires and
                        // removes the view.
                        resource.setLoopCount(1)
                        resource.start()
                    }
                })


        }
    }

    /**
     * Only hides the tracked views and empties the list. A hidden view is detached from the parent
     * later, when its GIF end callback runs.
     */
    fun stop() {
        for (view in viewList) {
            view.setVisibility(View.GONE)
        }
        viewList.clear()
    }

    companion object {

        /**
         * Plays the zoom animation resource on the given view, and a null view is ignored.
         */
        fun startSmall(view: View?, style: Int) {
            if (view == null) {
                return
            }
            val anim = AnimationUtils.loadAnimation(view.context, R.anim.wy_anim_zoom)
            view.startAnimation(anim)

        }
    }
}
