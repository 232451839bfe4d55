/*
 * Binds rows that pair a label with a single-line input, writing each edit into the item's
 * wyContent and reporting the row position through onMyListener.back. Each EditText keeps its
 * current watcher in its own tag. When a view is recycled, the old watcher is removed before a new
 * one is added. The label's width is only known after layout, so it is read in a posted runnable
 * and used to indent the first line of the input.
 */
package com.pelsalix.rouge.adapter

import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.R
import com.pelsalix.rouge.model.PostEditLabelBean
import com.pelsalix.rouge.utils.OnMyListener
import com.pelsalix.rouge.utils.ViewUtil

class SendPostEditAdapter(val onMyListener: OnMyListener) :
    BaseQuickAdapter<PostEditLabelBean, BaseViewHolder>(R.layout.wy_adapter_send_post_edit) {

    override fun convert(holder: BaseViewHolder, item: PostEditLabelBean?) {
        item?.let { item ->
            holder.getView<EditText>(R.id.wy_adapter_spe_1).let { editText ->
                editText.filters = arrayOf<InputFilter>(ViewUtil.NotNewlineInputFilter())
                (editText.getTag(R.id.wy_adapter_spe_1) as? TextWatcher)?.let {
                    editText.removeTextChangedListener(it)
                }
                val watcher = object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                    }

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {
                    }

                    // Stores the text untrimmed, and reads layoutPosition at the moment of the
                    // change so it reflects the row's current position.
                    override fun afterTextChanged(s: Editable?) {
                        item.wyContent = ViewUtil.getEditTextNoTrim(editText)
                        onMyListener.back(holder.layoutPosition)
                    }
                }
                editText.addTextChangedListener(watcher)
                editText.setTag(R.id.wy_adapter_spe_1, watcher)
                // wyNeedFocus acts once: it is cleared after binding, so later rebinds do not
                // request focus again.
                if (item.wyNeedFocus) {
                    editText.requestFocus()
                }
                item.wyNeedFocus = false
            }
            holder.getView<TextView>(R.id.wy_adapter_spe_2).let { textView ->
                textView.setText("${item.name}：")
                // Indent the first line of the input past the label once its width is known
                textView.post(Runnable {
                    val width = textView.width
                    val editText = holder.getView<EditText>(R.id.wy_adapter_spe_1)
                    // Empty content is passed as a single space. With content present, the cursor
                    // is moved to the end after the span is applied.
                    if (item.wyContent.isNullOrEmpty()) {
                        ViewUtil.firstMarginSpan(editText, " ", width, false)
                    } else {
                        ViewUtil.firstMarginSpan(editText, item.wyContent.toString(), width, false)
                        editText.setSelection(editText.length())
                    }
                })
            }
        }
    }
}
