/*
 * Gathers data-binding helpers: a layout adapter that loads a URL into an ImageView, and generic
 * factories that inflate a layout into a typed binding.
 */
package com.pelsalix.rouge.databind

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.BindingAdapter
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

import com.pelsalix.rouge.R
import com.pelsalix.rouge.utils.PictureUtil

import kotlin.jvm.JvmStatic

object DataBindUtils {

    @BindingAdapter("loadImage")
    @JvmStatic
    fun ImageView.loadImage(url: String) {
        PictureUtil.loadImage(this.context, this, url, R.drawable.wy_default_grey_050)
    }

    fun <T : ViewDataBinding> bindOnActivity(activity: AppCompatActivity, layoutId: Int): T {
        return DataBindingUtil.setContentView<T>(activity, layoutId).apply {
            // With the activity as lifecycle owner, LiveData used in binding expressions updates
            // the views.
            lifecycleOwner = activity
        }
    }

    fun <T : ViewDataBinding> bindOnOther(inflater: LayoutInflater, layoutId: Int, container: ViewGroup?): T {
        // attachToParent is false, so the caller decides when the root joins container.
        return DataBindingUtil.inflate(inflater, layoutId, container, false)
    }

    fun update(bind: ViewDataBinding?) {
        // This applies pending changes now rather than on the next frame; a null binding does
        // nothing.
        bind?.executePendingBindings()
    }
}
