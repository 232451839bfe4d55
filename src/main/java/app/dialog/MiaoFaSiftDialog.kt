/*
 * Drives a filter panel that lives inside an existing view rather than in a window. toggle shows
 * or hides that view; when showing, it loads the type list into a five-column grid and slides the
 * content in. Tapping an item selects it, reports its id and bean to the listener with type 0, and
 * hides the panel. select moves the selected flag from the position held in selectedPosition to
 * the new one, and selectById finds that position by id. The companion reuses or builds an
 * instance and toggles it on each call, so calling it while the panel is visible hides it.
 */
package app.dialog

import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.MiaoFaTypeAdapter
import app.util.ResultCallback
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.MiaoFaSiftBean

/**
 * 妙法筛选
 *
 */
class MiaoFaSiftDialog(context: Context, private val rootView: View, listener: ResultCallback) {

    companion object Factory {
        fun getInstance(dialog: MiaoFaSiftDialog?, data: List<MiaoFaSiftBean>?, context: Context?, root: View, listener: ResultCallback) =
            getOrCreate(dialog, data, context, root, listener)

        fun getOrCreate(dialog: MiaoFaSiftDialog?, data: List<MiaoFaSiftBean>?, context: Context?,
               root: View, listener: ResultCallback): MiaoFaSiftDialog? {
            // A null context gives null even with an existing dialog. A reused dialog keeps its
            // original listener and rootView, but toggles the root passed here.
            return if (context == null) null else {
                if (dialog != null) {
                    showFor(dialog, root, data)
                    dialog
                } else {
                    val dialog = MiaoFaSiftDialog(context, root, listener)
                    showFor(dialog, root, data)
                    dialog
                }
            }
        }

        private fun showFor(dialog: MiaoFaSiftDialog, root: View, data: List<MiaoFaSiftBean>?) {
            dialog.toggle(root, data)
        }
    }

    /**
     * Loaded once per instance and replayed on every show.
     */
    private var slideAnim: Animation = AnimationUtils.loadAnimation(context, R.anim.wy_dialog_ttb_enter_anim)

    private var contentView: View

    /**
     * A value of -1 means nothing has been selected yet.
     */
    private var selectedPosition = -1

    private val adapter = MiaoFaTypeAdapter()

    fun hide() {
        // Only hides the panel; the selection is kept.
        rootView.visibility = View.GONE
    }

    /**
     * 根据Id选中
     */
    fun selectById(id: String?) {
        // Linear scan that selects the first item whose id equals id. A null id also matches null
        // items, since model?.id is null for them.
        val source = adapter.data
        if (!source.isNullOrEmpty()) {
            for (model in source) {
                if (model?.id == id) {
                    select(adapter.getItemPosition(model))
                    break
                }
            }
        }
    }

    fun select(position: Int) {
        // Negative positions return at once, and positions past the end fail the range check
        // below, so both do nothing.
        if (position < 0)
            return
        if (position in 0..(adapter.data.size - 1)) {
            // Reselecting the current position never unselects it. It only sets the flag again if
            // it was false, for example after setList brought in fresh beans.
            if (selectedPosition == position) {
                val model = adapter.getItem(selectedPosition)
                val select = model?.isSelect
                if (select == false) {
                    val model2 = adapter.getItem(selectedPosition)
                    model2?.isSelect = !(select ?: false)
                    adapter.notifyItemChanged(selectedPosition)
                }
            } else {
                // The old position is cleared only if it still fits the current list, which may
                // have shrunk after setList.
                if (selectedPosition in 0..(adapter.data.size -1)) {
                    val origin = adapter.getItem(selectedPosition)
                    origin?.isSelect = false
                    adapter.notifyItemChanged(selectedPosition)
                }
                selectedPosition = position
                val model2 = adapter.getItem(position)
                model2?.isSelect = true
                adapter.notifyItemChanged(selectedPosition)
            }
        }
    }

    fun toggle(view: View, list: List<MiaoFaSiftBean>?) {
        // The choice is made on the passed view's visibility. If that view is visible, it is
        // hidden without touching the list.
        if (view.visibility == View.VISIBLE) {
            // 隐藏
            hide()
        } else {
            // 显示
            adapter.setList(list)
            view.visibility = View.VISIBLE
            contentView.startAnimation(slideAnim)
        }
    }

    init {

        // Required child; if it is missing, construction throws, and the same goes for the two
        // close buttons below.
        contentView = rootView.findViewById<View>(R.id.wy_include_mfst_0)!!

        // Taps on the backdrop are consumed, so they don't reach the views behind the panel.
        rootView.setOnClickListener(EmptyClickListener)
        rootView.findViewById<View>(R.id.wy_include_mfst_1)!!.setOnClickListener { hide() }

        adapter.setOnItemClickListener { adp, _, position ->
            val model = adp.getItem(position)
            if (model is MiaoFaSiftBean) {
                // The item is selected before the listener runs, so the listener already sees
                // isSelect as true on model.
                select(position)
                listener.onResult(0, model.id, model)
                hide()
            }
        }

        rootView.findViewById<RecyclerView>(R.id.wy_include_mfst_3)?.apply {
            this.layoutManager = GridLayoutManager(context, 5)
            this.adapter = this@MiaoFaSiftDialog.adapter
        }

        rootView.findViewById<View>(R.id.wy_include_mfst_5)!!.setOnClickListener { hide() }

    }

}
