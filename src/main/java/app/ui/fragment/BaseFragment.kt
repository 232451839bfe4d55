/*
 * Base fragment that builds its view through createContentView, calls loadData once on the first
 * resume, and relays numbered events to a listener that subclasses install.
 */
package app.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.ui.widget.StateView
import app.util.ResultCallback
import com.pelsalix.rouge.view.FirstLoadView

abstract class BaseFragment : Fragment() {

    var loadingHelper: StateView? = null

    var listener: ResultCallback? = null

    var firstLoadView: FirstLoadView? = null

    /**
     * Set false on the first onResume and never reset, so loadData runs once per fragment
     * instance, even if its view is later destroyed and recreated.
     */
    private var needsLoad = true

    /**
     * Does nothing while listener is null, for example before a subclass sets it or after
     * onDestroyView clears it.
     */
    fun dispatchEvent(type: Int, message: String? = null) {
        listener?.onResult(type, message)
    }

    // Another JVM name: the tabs' own `type` properties have a setType setter.
    @JvmName("dispatchType")
    fun setType(type: Int) = dispatchEvent(type)

    abstract fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = createContentView(inflater, container, savedInstanceState)

    override fun onDestroyView() {
        super.onDestroyView()

        listener = null

        loadingHelper?.release()
        firstLoadView?.destroy()
    }

    abstract fun loadData()

    override fun onResume() {
        super.onResume()
        if (needsLoad) {
            needsLoad = false
            loadData()
        }
    }

    fun inflateLayout(layoutId: Int, inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(layoutId, container, false)
    }
}
