/*
 * Drives a filter panel embedded in a caller-supplied view rather than in a Dialog window. Showing
 * the panel sets the view visible and plays an enter animation on its inner panel, and dismissing
 * sets the view GONE. A five-column grid lists the options; tapping one marks it selected, reports
 * it to the listener with type 0 and the option id, and hides the panel. topSelectIndex remembers
 * the marked position so that only one item carries isSelect at a time, and setItem marks an
 * option by id from outside.
 */
package com.pelsalix.rouge.dialog

import android.content.Context
import android.view.View
import android.view.animation.AnimationUtils

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.pelsalix.rouge.R
import com.pelsalix.rouge.adapter.MiaoFaFragmentAllTypeAdapter
import com.pelsalix.rouge.model.MiaoFaSiftBean
import com.pelsalix.rouge.utils.OnMyListener

/**
 * description ：  妙法筛选dialog
 */
class MiaoFaSiftDialog private constructor(
    context: Context, val view: View, onMyListener: OnMyListener
) {
    //显示动画
    private val showAnim = AnimationUtils.loadAnimation(context,R.anim.wy_dialog_ttb_enter_anim)
    //展示获取view
    private val animView = view.findViewById<View>(R.id.wy_include_mfst_0)
    //adapter
    private val mf11Adapter = MiaoFaFragmentAllTypeAdapter()
    //顶部选择item
    private var topSelectIndex = -1

    /**
     * Negative or out-of-range positions are ignored, so with 5 items an index of 5 changes
     * nothing.
     */
    private fun setTopItem(selectIndex: Int) {
        if (selectIndex < 0) return
        val dataSize = mf11Adapter.data.size
        if (selectIndex >= 0 && selectIndex > dataSize - 1) return
        // Reselecting the stored position only restores the flag if it reads false, as it can
        // after show has replaced the list.
        if (topSelectIndex == selectIndex) {
            //重新标记
            if (mf11Adapter.getItem(topSelectIndex)?.isSelect == false) {
                mf11Adapter.getItem(topSelectIndex)?.isSelect = true
                mf11Adapter.notifyItemChanged(topSelectIndex)
            }
        } else {
            //取消之前的
            if (topSelectIndex >= 0 && topSelectIndex < dataSize) {
                mf11Adapter.getItem(topSelectIndex)?.isSelect = false
                mf11Adapter.notifyItemChanged(topSelectIndex)
            }
            //修改
            topSelectIndex = selectIndex
            //修改效果
            mf11Adapter.getItem(selectIndex)?.isSelect = true
            mf11Adapter.notifyItemChanged(topSelectIndex)
        }
    }
    //初始化
    init {
        //拦截点击
        view.setOnClickListener(object : View.OnClickListener {
            // Consuming clicks on the root stops taps on the panel from reaching views beneath it.
            override fun onClick(v: View?) = Unit
        })
        //关闭背景
        view.findViewById<View>(R.id.wy_include_mfst_1).setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(v: View?) {
                    dismiss()
                }
            }
        )
        //adapter点击事件
        mf11Adapter.setOnItemClickListener { adapter, _, position ->
            (adapter.getItem(position) as? MiaoFaSiftBean
                ?: return@setOnItemClickListener).let {
                //修改
                setTopItem(position)
                //回调
                onMyListener.back(0, it.id, it)
                //隐藏
                dismiss()
            }
        }
        //头部数据
        view.findViewById<RecyclerView>(R.id.wy_include_mfst_3)?.let { rv ->
            rv.layoutManager = GridLayoutManager(context, 5)
            rv.adapter = mf11Adapter
        }
        //顶部添加关闭
        view.findViewById<View>(R.id.wy_include_mfst_5).setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(v: View?) {
                    dismiss()
                }
            }
        )

    }

    /**
     * Acts as a toggle: a visible panel is hidden and the new list is not applied; otherwise the
     * list is replaced before the panel appears.
     */
    private fun show(view: View, list: MutableList<MiaoFaSiftBean>?) {
        when (view.visibility) {
            View.VISIBLE -> {
                //存在隐藏
                dismiss()
            }
            else -> {
                //刷新数据
                mf11Adapter.setList(list)
                //显示
                view.visibility = View.VISIBLE
                //动画
                animView.startAnimation(showAnim)
            }
        }
    }
    fun dismiss() {
        view.visibility = View.GONE
    }
    fun setItem(id: String?) {
        val listData: MutableList<MiaoFaSiftBean> =
            mf11Adapter.data
        if (listData.isNullOrEmpty()) return
        // Only the first option with a matching id is marked; an empty list or no match leaves the
        // selection as it was.
        listData.forEach {
            if (it.id == id) {
                //展示选择
                setTopItem(mf11Adapter.getItemPosition(it))
                return
            }
        }
    }
    companion object {
        /**
         * 展示弹框
         * */
        fun show(
            dialog: MiaoFaSiftDialog?, list: MutableList<MiaoFaSiftBean>?,
            context: Context?, view: View, onMyListener: OnMyListener
        ): MiaoFaSiftDialog? {
            // A null context returns null before reuse is considered, even when an instance is
            // passed.
            if (context == null) {
                return null
            }
            //dialog不为空
            if (dialog != null) {
                dialog.show(view, list)
                //再赋值
                return dialog
            }
            //获取dialog
            return MiaoFaSiftDialog(context, view, onMyListener).also {
                it.show(view, list)
            }
        }
    }
}
