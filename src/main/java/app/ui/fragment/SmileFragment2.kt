/*
 * Shows a four-column grid of the smiles from SmilePanel. Tapping one posts an RxSmileModel on
 * RxBus, tagged with the rxTag that newInstance put in the arguments, so a listener can tell which
 * panel sent it.
 */
package app.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.SmileAdapter2
import app.util.SmilePanel
import app.util.Utils
import app.util.RxBus
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.RxSmileModel
import com.pelsalix.rouge.model.SmileModel

/**
 * 表情
 */
class SmileFragment2 : BaseFragment() {

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, bundle: Bundle?): View =
            inflateLayout(R.layout.wy_fragment_smile, inflater, container, bundle)

    override fun loadData() {
        val rxTag = Utils.getBundleString(arguments, "rxTag")
        view?.findViewById<RecyclerView>(R.id.wy_fragment_smile)?.apply {
            layoutManager = GridLayoutManager(context, 4)
            adapter = SmileAdapter2().apply {
                setOnItemClickListener(SmileClickListener(rxTag))
                setList(SmilePanel.getRabbitSmiles())
            }
        }
    }

    class SmileClickListener(private val rxTag: String) : OnItemClickListener{
        override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            // With an empty tag, taps post nothing.
            if (rxTag.isNotEmpty()) {
                // The cast assumes every item in the adapter is a SmileModel.
                val comment = adapter.getItem(position) as SmileModel

                val model = RxSmileModel(rxTag, comment.type, comment.msg, comment.drawable)
                RxBus.instance.post(model)
            }
        }

    }

    companion object Factory {
        /**
         * The tag may be null when it is stored under the "rxTag" key.
         */
        fun newInstance(rxTag: String?): SmileFragment2 {
            val bundle = Bundle()
            bundle.putString("rxTag", rxTag)

            return SmileFragment2().apply{
                arguments = bundle
            }
        }
    }

}
