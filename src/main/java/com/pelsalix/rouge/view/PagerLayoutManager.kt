package com.pelsalix.rouge.view

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Vertical list that moves one full-height page at a time (a PagerSnapHelper) and reports the
 * page changes to its [PageChangeListener].
 */
class PagerLayoutManager(context: Context) : LinearLayoutManager(context, RecyclerView.VERTICAL, false) {

    private val snapHelper = PagerSnapHelper()
    private var listener: PageChangeListener? = null
    /** Last scroll step: positive while moving on to the next page. */
    private var drift = 0

    private val attachListener = object : RecyclerView.OnChildAttachStateChangeListener {
        override fun onChildViewAttachedToWindow(view: View) {
            // The first page attached is the one shown first.
            if (childCount == 1) listener?.onInitComplete()
        }

        override fun onChildViewDetachedFromWindow(view: View) {
            listener?.onPageRelease(drift >= 0, getPosition(view), view)
        }
    }

    fun setOnPageChangeListener(listener: PageChangeListener?) {
        this.listener = listener
    }

    override fun onAttachedToWindow(view: RecyclerView) {
        super.onAttachedToWindow(view)
        snapHelper.attachToRecyclerView(view)
        view.addOnChildAttachStateChangeListener(attachListener)
    }

    override fun onDetachedFromWindow(view: RecyclerView, recycler: RecyclerView.Recycler) {
        view.removeOnChildAttachStateChangeListener(attachListener)
        snapHelper.attachToRecyclerView(null)
        super.onDetachedFromWindow(view, recycler)
    }

    override fun onScrollStateChanged(state: Int) {
        super.onScrollStateChanged(state)
        if (state != RecyclerView.SCROLL_STATE_IDLE) return
        val page = snapHelper.findSnapView(this) ?: return
        listener?.onPageSelected(getPosition(page), drift >= 0, page)
    }

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        drift = dy
        return super.scrollVerticallyBy(dy, recycler, state)
    }
}
