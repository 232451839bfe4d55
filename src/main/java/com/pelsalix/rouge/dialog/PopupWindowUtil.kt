/*
 * Builds two kinds of PopupWindow from inflated layouts. One is a 106dp-wide dropdown menu whose
 * rows come from a string list shown through a RecyclerView adapter. The other is a full-width
 * feedback bar that appears at the bottom of the screen and offers three choices. Both report the
 * user's choice through OnMyListener.back and then dismiss their own window. showSearchFeedback
 * returns the window it shows, so a caller that passes that window back in gets it reused while it
 * is still visible.
 */
package com.pelsalix.rouge.dialog

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.pelsalix.rouge.R
import com.pelsalix.rouge.adapter.MenuWindowAdapter
import com.pelsalix.rouge.utils.OnMyListener
import com.pelsalix.rouge.utils.Utils

object PopupWindowUtil {
	/**弹窗展示的左、下角默认对齐展示控件左下角*/
	fun showMenu(context: Context?, showView: View, contentList: List<String>, onMyListener: OnMyListener, x:Int = 0, y:Int = 0, @DrawableRes topBg:Int = R.drawable.wy_menu_top) {
		if (context == null)
			return
		// Declared before the window exists so the item click handler can reach it; it is assigned
		// once the window is shown, and rows can only be clicked after that.
		var cWindow : PopupWindow? = null
		//解析视图
		val contentView = View.inflate(context, R.layout.wy_dialog_order_more, null)
		//顶部区域
		val countView = contentView.findViewById<View>(R.id.wy_dialog_order_more_1)
		countView.background = Utils.getDrawableFromValues(topBg)
		//内容区域
		val menuAdapter = MenuWindowAdapter()
		// Rows that are Strings are reported with their position and text. The window closes on
		// every click, including clicks on rows that are not Strings.
		menuAdapter.setOnItemClickListener( (OnItemClickListener { adapter, view, position ->
			val item = adapter.getItem(position)
			if (item is String) {
				onMyListener.back(position, item)
			}
			cWindow?.dismiss()
		}) )
		val recyclerView = contentView.findViewById<RecyclerView>(R.id.wy_dialog_order_more_2)
		with(recyclerView) {
			adapter = menuAdapter
			layoutManager = LinearLayoutManager(context)
		}
		//填充数据
		menuAdapter.setNewData(contentList)
		//展示
		val window = PopupWindow(contentView, Utils.dp2px(106f), ViewGroup.LayoutParams.WRAP_CONTENT)
		@Suppress("DEPRECATION")
		with(window) {
			// With focus and outside touches enabled, tapping outside the popup or pressing back
			// closes it, so no dismiss path is needed besides the row click.
			isFocusable = true
			isTouchable = true
			isOutsideTouchable = true
		}
		// x and y shift the popup from the anchor's bottom-left corner. The defaults of 0 line it
		// up exactly under the anchor.
		window.showAsDropDown(showView, x, y)
		cWindow = window
	}

	/**搜索回馈弹窗*/
	fun showSearchFeedback(window: PopupWindow?, showView: View?, onMyListener: OnMyListener): PopupWindow? {
		if (showView == null)
			return null
		// A window that is still visible is returned as it is, so repeated calls never stack
		// popups. A window that has been dismissed is replaced by a new one.
		if (window?.isShowing == true)
			return window
		//解析视图
		val contentView = View.inflate(showView.context, R.layout.wy_search_feedback, null)
		//初始化弹窗
		val pWindow = PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT)
		//解析事件
		contentView.findViewById<View>(R.id.wy_dialog_search_feedback_cancel).setOnClickListener {
			// Feedback codes are 3 for cancel, 1 for satisfied and 2 for dissatisfied.
			onMyListener.back(3)
			pWindow.dismiss()
		}
		contentView.findViewById<View>(R.id.wy_dialog_search_feedback_satisfied).setOnClickListener {
			onMyListener.back(1)
			pWindow.dismiss()
		}
		contentView.findViewById<View>(R.id.wy_dialog_search_feedback_dissatisfied).setOnClickListener {
			onMyListener.back(2)
			pWindow.dismiss()
		}
		//展示
		pWindow.animationStyle = R.style.wyDialogWindowButtonAnim
		// Showing at Gravity.BOTTOM with no offset pins the bar to the bottom of the window that
		// holds showView.
		pWindow.showAtLocation(showView, Gravity.BOTTOM, 0, 0)

		return pWindow
	}
}
