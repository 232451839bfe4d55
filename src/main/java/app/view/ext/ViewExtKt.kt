package app.view.ext

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

/**
 * ViewGroup 扩展：用 ViewGroup.context 自动获取 LayoutInflater
 * 替代 LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
 */
fun ViewGroup.inflateItemView(@LayoutRes layoutResId: Int): View {
    // Passing this as root gives the item its parent's layout params; false leaves adding the view
    // to the caller, as RecyclerView expects.
    return LayoutInflater.from(context).inflate(layoutResId, this, false)
}
