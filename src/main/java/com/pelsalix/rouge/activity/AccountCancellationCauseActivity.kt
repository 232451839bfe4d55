/*
 * Second cancellation step: the user picks one of four fixed reasons, and choosing the last one
 * ("其他原因") reveals a free-text box that must be filled. The submit background changes as the
 * choice becomes valid or invalid. A tap then passes the token, timestamp and reason from the
 * intent on to AccountCancellationSureActivity. Non-logged-in callers are sent to login instead.
 */
package com.pelsalix.rouge.activity

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.CommonDialogAdapter
import app.cache.UserPrefs
import app.util.AppUtils
import app.util.ViewHelper
import com.pelsalix.rouge.R
import com.pelsalix.rouge.model.CommonDialogBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener

class AccountCancellationCauseActivity : BaseActivity() {
    private var selectedReason: String? = null
    private var reasonEditText: EditText? = null
    /**
     * Records whether the enabled background is currently applied, so updateSubmitButton swaps
     * drawables only when validity flips.
     */
    private var isSubmitReady = false
    private var submitButton: TextView? = null

    companion object {
        fun start(context: Context?, token: String?, timestamp: String?) {
            context ?: return
            if (UserPrefs.isLogin) {
                val intent = Intent(context, AccountCancellationCauseActivity::class.java)
                intent.putExtra("access_token", token)
                intent.putExtra("timestamp", timestamp)
                context.startActivity(intent)
            } else {
                LoginActivity.start(context)
            }
        }
    }

    override fun getLayoutId(): Int? {
        AppUtils.setStatusBarColor(this, R.color.wy_title_bar2, true)
        return R.layout.wy_activity_account_cancellation_cause
    }

    override fun initView2() {
        val token = AppUtils.getIntentString(intent, "access_token")
        val timestamp = AppUtils.getIntentString(intent, "timestamp")
        setupTitleBar(R.id.wy_activity_acu_0, "账号注销")
        // Starts at 0, so the first tap also clears item 0; that is harmless because nothing is
        // chosen yet.
        var selectedPosition = 0
        val recyclerView = findViewById<RecyclerView>(R.id.wy_activity_acu_3)
        val layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.layoutManager = layoutManager
        val reasonAdapter = CommonDialogAdapter(true)
        val list = ArrayList<CommonDialogBean>()
        list.add(CommonDialogBean("安全/隐私顾虑"))
        list.add(CommonDialogBean("这是多余的账号"))
        list.add(CommonDialogBean("不想用酒云了"))
        list.add(CommonDialogBean("其他原因"))
        reasonAdapter.setList(list)
        reasonAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // Unchecks the previous row and checks the tapped one, refreshing only those two
                // rows. Tapping position 2 first clears 0, sets 2 and stores its name as the
                // reason.
                val item = adapter.getItem(selectedPosition) as CommonDialogBean
                item.isChoose = false
                reasonAdapter.notifyItemChanged(selectedPosition)
                selectedPosition = position
                val item2 = adapter.getItem(position) as CommonDialogBean
                item2.isChoose = true
                reasonAdapter.notifyItemChanged(selectedPosition)
                selectedReason = item2.name
                if (selectedReason == "其他原因") {
                    reasonEditText?.visibility = View.VISIBLE
                } else {
                    reasonEditText?.visibility = View.GONE
                }
                updateSubmitButton()
            }
        })
        recyclerView.adapter = reasonAdapter

        val editText = findViewById<EditText>(R.id.wy_activity_acu_4)
        // Caps input at the length from the wy_max_text_length resource and also applies
        // ViewHelper's newline filter.
        editText.filters = arrayOf(
            InputFilter.LengthFilter(AppUtils.getIntegerRes(R.integer.wy_max_text_length)),
            ViewHelper.NewlineInputFilter()
        )
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                updateSubmitButton()
            }
        })
        // Hidden until the "其他原因" reason is picked; its text is still kept when hidden again.
        editText.visibility = View.GONE
        reasonEditText = editText

        val textView = findViewById<TextView>(R.id.wy_activity_acu_5)
        textView.setOnClickListener {
            // Nothing happens on tap while the reason is invalid; the button stays clickable
            // either way.
            if (isReasonValid()) {
                AccountCancellationSureActivity.start(this, token, timestamp, selectedReason)
            }
        }
        submitButton = textView
    }

    /**
     * No selection is invalid. Any reason other than "其他原因" is valid alone; that one also needs
     * non-blank trimmed text in the edit box.
     */
    private fun isReasonValid(): Boolean {
        val reason = selectedReason
        if (reason.isNullOrEmpty()) return false
        return reason != "其他原因" || ViewHelper.getTrimmedText(reasonEditText).isNotEmpty()
    }

    /**
     * The button starts with its layout background and isSubmitReady false. The first valid state
     * applies the red ripple, and going back to invalid applies the light one.
     */
    private fun updateSubmitButton() {
        if (isReasonValid()) {
            if (!isSubmitReady) {
                submitButton?.background = AppUtils.getDrawable2(R.drawable.wy_ripple_bg_e80404_sr_cr_b)
            }
            isSubmitReady = true
        } else {
            if (isSubmitReady) {
                submitButton?.background = AppUtils.getDrawable2(R.drawable.wy_ripple_bg_fce0e0_sr_cr_b)
            }
            isSubmitReady = false
        }
    }
}
