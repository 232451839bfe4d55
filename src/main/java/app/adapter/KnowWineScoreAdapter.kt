/*
 * Lets the user type one score per expert row in a dialog. Each bind shows the row's danx label,
 * limits the EditText, swaps in a new TextWatcher tied to the current item, and fills in the
 * stored score. On every edit the watcher writes the trimmed text back into item.score and calls
 * onMyListener. The caller reads the entered scores through items.
 */
package app.adapter

import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.widget.EditText

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.KnowWineEditPostScoresM
import app.util.ResultCallback
import app.util.ViewHelper

/**
 * 了解酒修改专家打分  dialog
 */
class KnowWineScoreAdapter constructor(val onMyListener: ResultCallback) :
    BaseQuickAdapter<KnowWineEditPostScoresM, BaseViewHolder>(R.layout.wy_adapter_dialog_kwe_expert) {
    /**
     * A listener is added on every bind, replacing the one from the field's previous bind.
     */
    /** The expert rows as filled in so far. */
    val items: List<KnowWineEditPostScoresM>
        get() = data

    /** Adds a row to fill in. */
    fun submit(item: KnowWineEditPostScoresM) {
        // addData appends the row at the end and notifies the list, so the new row gets bound.
        addData(item)
    }

    override fun convert(holder: BaseViewHolder, item: KnowWineEditPostScoresM) {
        holder.setText(R.id.wy_adapter_dialog_kwe_expert_1, item.danx)

        val textView = holder.getView<EditText>(R.id.wy_adapter_dialog_kwe_expert_4)
        // Input is capped at 15 characters, and ViewHelper's newline filter is added on top.
        textView.filters = arrayOf(
            InputFilter.LengthFilter(15),
            ViewHelper.NewlineInputFilter()
        )
        (textView.getTag(R.id.wy_adapter_dialog_kwe_expert_4) as? TextWatcher)?.let {
            textView.removeTextChangedListener(it)
        }
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun afterTextChanged(p0: Editable?) {
                // The captured item is the one from this bind, so edits always land on the row
                // that is currently shown.
                item.score = ViewHelper.getTrimmedText(textView)
                // The listener gets result code 1 with no payload. The adapter itself is passed so
                // the listener can read items.
                onMyListener.onResult(1, null, this@KnowWineScoreAdapter)
            }
        }
        textView.addTextChangedListener(watcher)
        // The watcher is stored so that the next bind of this view can find it and remove it.
        textView.setTag(R.id.wy_adapter_dialog_kwe_expert_4, watcher)
        ViewHelper.setEditTextOnly(textView, item.score)
    }
}
