/*
 * Builds two popup windows: a narrow list menu anchored to a view and a three-choice feedback bar
 * at the bottom of the screen. Both report the user's pick through ResultCallback and dismiss
 * themselves after a tap. Only the feedback popup is returned, so the caller can pass it back and
 * avoid stacking copies.
 */
package app.dialog

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.pelsalix.rouge.activity.R

import app.adapter.WindowMenuAdapter
import app.util.ResultCallback
import app.util.Utils

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener

object OrderPopups {
    fun showContentMenu(context: Context?, showView: View, contentList: List<String>, onMyListener: ResultCallback, x: Int = 0, t: Int = 0, backgroundResId: Int = R.drawable.wy_menu_top) {
        context ?: return

        // Declared before the adapter so the item-click handler can dismiss the window assigned
        // further down.
        var vWindowMenu: PopupWindow? = null
        val view = View.inflate(context, R.layout.wy_dialog_order_more, null).apply {
            findViewById<View>(R.id.wy_dialog_order_more_1).apply {
               setBackground(Utils.getDrawable(backgroundResId))
            }
        }
        val vAdapter = WindowMenuAdapter().apply {
            setOnItemClickListener(object : OnItemClickListener {
                override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                    val vItem = adapter.getItem(position)
                    if (vItem is String) {
                        // Reports the tapped position and its text; the window closes on every
                        // tap, even when the item isn't a String.
                        onMyListener.onResult(position, vItem)
                    }
                    vWindowMenu?.dismiss()
                }
            })
        }
        view.findViewById<RecyclerView>(R.id.wy_dialog_order_more_2)!!.apply {
            adapter = vAdapter
            layoutManager = LinearLayoutManager(context)
        }
        vAdapter.setList(contentList)
        // Fixed at 106 dp wide, and x and t offset it from the anchor's drop-down position.
        vWindowMenu = PopupWindow(view, Utils.dpToPx(106f), ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            this.isFocusable = true
            this.isTouchable = true
            this.isOutsideTouchable = true
            showAsDropDown(showView, x, t)
        }
    }

    fun showFeedbackPopup(popup: PopupWindow?, view: View?, onMyListener: ResultCallback): PopupWindow? {
        view ?: return null
        // A popup already on screen is returned unchanged; a null or closed one is replaced by a
        // new window.
        if (popup != null && popup.isShowing) {
            return popup
        }
        val inflate = View.inflate(view.context, R.layout.wy_search_feedback, null)
        var vPopup: PopupWindow? = PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        inflate.findViewById<View>(R.id.wy_dialog_search_feedback_cancel)!!.setOnClickListener {
            // Result codes are 3 for cancel, 1 for satisfied and 2 for dissatisfied; each tap also
            // closes the popup.
            onMyListener.onResult(3)
            vPopup?.dismiss()
        }
        inflate.findViewById<View>(R.id.wy_dialog_search_feedback_satisfied)!!.setOnClickListener {
            onMyListener.onResult(1)
            vPopup?.dismiss()
        }
        inflate.findViewById<View>(R.id.wy_dialog_search_feedback_dissatisfied)!!.setOnClickListener {
            onMyListener.onResult(2)
            vPopup?.dismiss()
        }
        vPopup.apply {
            this?.animationStyle = R.style.wyDialogWindowButtonAnim
        }?.showAtLocation(view, Gravity.BOTTOM, 0, 0)
        // The caller keeps this and passes it back as popup, which lets the isShowing check above
        // reuse it.
        return vPopup
    }
}
