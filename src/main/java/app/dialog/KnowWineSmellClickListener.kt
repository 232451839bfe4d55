/*
 * Clears every smell choice in the adapter and tells the callback, under code 1, with an empty
 * model, while the dialog stays open.
 */
package app.dialog

import android.content.Context
import android.view.View
import app.adapter.SmellSelectAdapter
import app.util.ResultCallback
import com.pelsalix.rouge.model.KnowWineEditAscM
import com.pelsalix.rouge.model.KnowWineEditSmellM

/**
 * 知道酒气味点击监听器
 */
class KnowWineSmellClickListener(
    private val adapter: SmellSelectAdapter,
    private val callback: ResultCallback,
    context: Context,
    num: Int?,
    model: KnowWineEditAscM
) : View.OnClickListener {
    override fun onClick(v: View) {
        adapter.resetSelection()
        callback.onResult(1, data = KnowWineEditSmellM())
    }
}
