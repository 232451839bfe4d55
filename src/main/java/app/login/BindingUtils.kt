/*
 * Wraps DataBindingUtil so that screens can create a binding, inflate one, or flush pending
 * changes on one.
 */
package app.login

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

object BindingUtils {
    fun <T : ViewDataBinding> bindActivity(activity: AppCompatActivity, layoutId: Int): T {
        val binding = DataBindingUtil.setContentView<ViewDataBinding>(activity, layoutId)
        // Lets LiveData used in the layout follow the activity's lifecycle, so those expressions
        // update while the activity is active.
        binding.setLifecycleOwner(activity)
        return binding as T
    }

    fun <T : ViewDataBinding> inflateBinding(inflater: LayoutInflater, layoutId: Int, parent: ViewGroup?): T {
        // attachToParent is false, so parent only supplies layout params and the caller must add
        // the root view itself.
        return DataBindingUtil.inflate<ViewDataBinding>(inflater, layoutId, parent, false) as T
    }

    fun unbindBinding(binding: ViewDataBinding?) {
        // Null is ignored; otherwise queued binding changes are applied at once instead of on the
        // next frame.
        if (binding != null) {
            binding.executePendingBindings()
        }
    }
}
