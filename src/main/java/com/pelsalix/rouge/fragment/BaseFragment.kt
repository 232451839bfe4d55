/*
 * Base fragment. Subclasses supply the view through getLayoutView, and initData runs once per
 * created view, on its first onResume. click forwards events to onMyListener. onDestroyView clears
 * the listener, destroys firstLoadView and resets the flag, so a recreated view runs initData
 * again.
 */
package com.pelsalix.rouge.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

import com.pelsalix.rouge.utils.OnMyListener
import com.pelsalix.rouge.view.FirstLoadView

/**
 * Fragment基类
 */
abstract class BaseFragment : Fragment() {

    //首次加载界面
    var firstLoadView: FirstLoadView? = null

    //点击回调
    var onMyListener: OnMyListener? = null

    //是否需要 首次加载
    private var isFirstLoad = true


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = getLayoutView(inflater, container, savedInstanceState)
        return view
    }

    abstract fun getLayoutView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?


    fun click(type: Int , msg: String? = null) {
        // Does nothing when no listener is set.
        onMyListener?.let {
            it.back(type, msg)
        }
    }

    fun inflaterView(@LayoutRes id: Int, inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view = inflater.inflate(id, container, false)
        return view
    }


    /**+
     * 第一次进来，初始化数据
     */
    abstract fun initData()

    override fun onDestroyView() {
        super.onDestroyView()
        onMyListener = null
        firstLoadView?.destroy()
        firstLoadView = null
        // Without this reset, a view rebuilt from the back stack would never call initData again.
        isFirstLoad = true
    }

    override fun onResume() {
        super.onResume()
        // initData runs once per created view, on its first resume, when getView() is already
        // set.
        if (isFirstLoad) {
            isFirstLoad = false
            initData()
        }
    }
}
