/*
 * Shows the emoji list from SmilePanel in an eight-column grid. A tapped emoji is posted on RxBus
 * as an RxSmileModel tagged with the rxTag argument, so only subscribers looking for that tag
 * react. The tag is supplied through newInstance and read back in loadData.
 */
package app.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.RxSmileModel
import com.pelsalix.rouge.model.SmileModel
import app.adapter.SmileAdapter
import app.util.RxBus
import app.util.Utils
import app.util.SmilePanel

class SmileFragment : BaseFragment() {
    companion object Factory {
        fun newInstance(rxTag: String?): SmileFragment {
            val args = Bundle()
            args.putString("rxTag", rxTag)
            val fragment = SmileFragment()
            fragment.setArguments(args)
            return fragment
        }
    }

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflateLayout(R.layout.wy_fragment_smile, inflater, container, savedInstanceState)
    }

    override fun loadData() {
        val rxTag = Utils.getBundleString(arguments, "rxTag")

        view?.findViewById<RecyclerView?>(R.id.wy_fragment_smile)?.run {
            // Eight columns, so for example 24 emojis take three rows.
            this.layoutManager = GridLayoutManager(context, 8)
            adapter = SmileAdapter().apply {
                setOnItemClickListener(ItemClickListener(rxTag))
                val list = SmilePanel.emojiList
                setList(list)
            }
        }
    }

    /**
     * rxTag is fixed when the adapter is built, so each fragment instance posts under its own tag.
     */
    internal class ItemClickListener(private val rxTag: String) : OnItemClickListener {

        override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            // An empty tag suppresses posting entirely, so taps do nothing.
            if (rxTag.isNotEmpty()) {
                // Copies the emoji's type, message and drawable into the bus event along with the
                // tag.
                val item = adapter.getItem(position) as SmileModel
                RxBus.getLazyInstance()
                    .post(RxSmileModel(rxTag, item.type, item.msg, item.drawable))
            }
        }
    }

}
