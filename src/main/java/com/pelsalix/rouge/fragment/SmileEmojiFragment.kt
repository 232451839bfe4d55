/*
 * Shows a grid of emoji, eight per row, and forwards a tapped one over the RxBus tagged with the
 * rxTag the fragment was created with. newInstance stores the tag in the arguments, and initData
 * reads it back, fills the adapter from SmileUtil.getEmoji() and attaches it to the RecyclerView.
 */
package com.pelsalix.rouge.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelsalix.rouge.R
import com.pelsalix.rouge.adapter.SmileEmojiFragmentAdapter
import com.pelsalix.rouge.model.RxSmileModel
import com.pelsalix.rouge.model.SmileModel
import com.pelsalix.rouge.utils.RxBusUtil
import com.pelsalix.rouge.utils.SmileUtil
import com.pelsalix.rouge.utils.Utils

class SmileEmojiFragment : BaseFragment() {

    companion object {
        /**
         * The tag travels with every posted item as the first field of RxSmileModel, so it must be
         * set here for taps to be sent at all.
         */
        fun newInstance(rxRag: String?): SmileEmojiFragment {
            val bundle = Bundle()
            bundle.putString("rxTag", rxRag)
            val fragment = SmileEmojiFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflaterView(
            R.layout.wy_fragment_smile, inflater, container, savedInstanceState
        )
    }

    override fun initData() {
        // Read once; the click listener below captures it.
        val s = Utils.getArgumentStringExtra(arguments, "rxTag")
        view?.findViewById<RecyclerView>(R.id.wy_fragment_smile)?.apply {
            layoutManager = GridLayoutManager(context, 8)

            val fragment = SmileEmojiFragmentAdapter().apply {
                setOnItemClickListener { adapter, _, position ->
                    if (s.isNotEmpty()) {
                        val model = adapter.getItem(position) as SmileModel
                        // Each post carries the item's type, message and drawable together with
                        // the tag.
                        RxBusUtil.getInstance().post(
                            RxSmileModel(
                                s, model.type, model.msg, model.drawable
                            )
                        )
                    }
                }
            }

            // The whole emoji set is loaded at once; there is no paging.
            SmileUtil.getEmoji().apply {
                fragment.setList(this)
            }

            adapter = fragment
        }
    }
}
