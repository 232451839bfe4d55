/*
 * Shows a four-column grid of the items from SmileUtil.getTuZi() and posts a tapped one to the
 * RxBus tagged with the rxTag given to newInstance. The tag is stored in the arguments at creation
 * and read back in initData, which builds the SmileTTFragmentAdapter, fills it and attaches it to
 * the RecyclerView.
 */
package com.pelsalix.rouge.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelsalix.rouge.R
import com.pelsalix.rouge.adapter.SmileTTFragmentAdapter
import com.pelsalix.rouge.model.RxSmileModel
import com.pelsalix.rouge.model.SmileModel
import com.pelsalix.rouge.utils.RxBusUtil
import com.pelsalix.rouge.utils.SmileUtil
import com.pelsalix.rouge.utils.Utils

class SmileTZFragment : BaseFragment() {

    companion object {
        /**
         * The tag passed here becomes the first field of every posted RxSmileModel, so taps are
         * only forwarded when one is supplied.
         */
        fun newInstance(rxRag: String?): SmileTZFragment {
            val bundle = Bundle()
            bundle.putString("rxTag", rxRag)
            val fragment = SmileTZFragment()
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
        // Read once from the arguments; the click listener below captures this value.
        val s = Utils.getArgumentStringExtra(arguments, "rxTag")

        view?.findViewById<RecyclerView>(R.id.wy_fragment_smile)?.apply {
            // Four columns, against eight in the emoji grid, since both share the same layout.
            layoutManager = GridLayoutManager(context, 4)

            val fragment = SmileTTFragmentAdapter().apply {
                setOnItemClickListener { adapter, _, position ->
                    if (s.isNotEmpty()) {
                        val model = adapter.getItem(position) as SmileModel
                        // The item's type, message and drawable are posted together with the tag.
                        RxBusUtil.getInstance().post(
                            RxSmileModel(
                                s, model.type, model.msg,
                                model.drawable
                            )
                        )
                    }
                }
            }

            // The full set is handed to the adapter in one call; nothing is paged.
            SmileUtil.getTuZi().apply {
                fragment.setList(this)
            }

            adapter = fragment
        }
    }
}
