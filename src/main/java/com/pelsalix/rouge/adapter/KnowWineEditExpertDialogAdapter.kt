/*
 * Binds each expert score row of an edit dialog: a label from danx and an EditText whose edits are
 * written straight back into the row's item and reported to the listener. On each bind, the
 * field's filters are set and any watcher left by an earlier bind is removed through the view tag.
 * A new watcher tied to the current item is then added and stored in that tag. Only after that is
 * the saved score written into the field.
 */
package com.pelsalix.rouge.adapter

import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.widget.EditText

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.R
import com.pelsalix.rouge.model.KnowWineEditPostScoresM
import com.pelsalix.rouge.utils.OnMyListener
import com.pelsalix.rouge.utils.ViewUtil

/**
 * 了解酒修改专家打分  dialog
 */
class KnowWineEditExpertDialogAdapter constructor(val onMyListener: OnMyListener) :
    BaseQuickAdapter<KnowWineEditPostScoresM, BaseViewHolder>(R.layout.wy_adapter_dialog_kwe_expert) {
    /**
     * A listener is added on every bind, replacing the one left on the field by an earlier bind
     * of a reused holder.
     */
    override fun convert(holder: BaseViewHolder, item: KnowWineEditPostScoresM) {
        holder.setText(R.id.wy_adapter_dialog_kwe_expert_1, item.danx)

        val textView = holder.getView<EditText>(R.id.wy_adapter_dialog_kwe_expert_4)
        // Caps input at 15 characters and adds ViewUtil.NotNewlineInputFilter; assigning the array
        // replaces any filters the layout declared.
        textView.filters = arrayOf(
            InputFilter.LengthFilter(15),
            ViewUtil.NotNewlineInputFilter()
        )
        (textView.getTag(R.id.wy_adapter_dialog_kwe_expert_4) as? TextWatcher)?.let {
            textView.removeTextChangedListener(it)
        }
        // The watcher captures this bind's item, so a recycled holder writes into the item it
        // currently shows and never into the previous one.
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun afterTextChanged(p0: Editable?) {
                item.score = ViewUtil.getEditTextNoTrim(textView)
                // Runs on every text change, so the listener gets code 1 with this adapter once
                // per edit.
                onMyListener.back(1, null, this@KnowWineEditExpertDialogAdapter)
            }
        }
        textView.addTextChangedListener(watcher)
        textView.setTag(R.id.wy_adapter_dialog_kwe_expert_4, watcher)
        // Called last, after the new watcher is attached, so any text change it makes goes through
        // the current item's watcher.
        ViewUtil.setEditText(textView, item.score)
    }
}
