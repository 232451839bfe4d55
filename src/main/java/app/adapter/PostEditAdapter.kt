/*
 * Binds one editable text field per label, writes each edit back into the bound item and reports
 * the row's position through the ResultCallback. The current watcher is kept in the EditText's
 * tag, so every rebind replaces the previous one instead of stacking another. The label's measured
 * width is used to indent the input, so typed text starts after the label.
 */
package app.adapter

import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView
import app.util.ResultCallback
import app.util.ViewHelper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.PostEditLabelBean

class PostEditAdapter(val onMyListener: ResultCallback) :
    BaseQuickAdapter<PostEditLabelBean?, BaseViewHolder>(R.layout.wy_adapter_send_post_edit) {

    override fun convert(holder: BaseViewHolder, item: PostEditLabelBean?) {
        if (item == null) {
            return
        }
        val editText = holder.getView<EditText>(R.id.wy_adapter_spe_1)
        editText.filters = arrayOf<InputFilter>(ViewHelper.NewlineInputFilter())
        // Without removing the watcher left from an earlier bind, edits in a recycled field would
        // also write into the item that row held before.
        val oldWatcher = editText.getTag(R.id.wy_adapter_spe_1) as? TextWatcher
        if (oldWatcher != null) {
            editText.removeTextChangedListener(oldWatcher)
        }
        val watcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                item.wyContent = ViewHelper.getTrimmedText(editText)
                onMyListener.onResult(holder.layoutPosition)

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        }
        editText.addTextChangedListener(watcher)
        editText.setTag(R.id.wy_adapter_spe_1, watcher)

        // wyNeedFocus is a one-shot request: it is cleared right after this bind, so later rebinds
        // do not pull focus back.
        if (item.wyNeedFocus) {
            editText.requestFocus()
        }
        item.wyNeedFocus = false
        val textView = holder.getView<TextView>(R.id.wy_adapter_spe_2)
        textView.text = item.name + "："
        // Indent the input by the width of the label once it has been laid out
        textView.post {
            val width = textView.width
            val editText = holder.getView<EditText>(R.id.wy_adapter_spe_1)
            // A null or empty value gets a single space as its indented text. Saved text is
            // restored instead, and the cursor is moved to its end.
            if (item.wyContent == null || item.wyContent!!.isEmpty()) {
                ViewHelper.setIndentText(editText, " ", width, false)
            } else {
                ViewHelper.setIndentText(editText, item.wyContent!!.toString(), width, false)
                editText.setSelection(editText.length())

            }

        }


    }
}
