/*
 * Title tap handler that counts taps in a shared Ref.IntRef and opens MySystemSettingActivity once
 * the count reaches 30.
 */
package com.pelsalix.rouge.dialog

import android.content.Context
import android.text.SpannableString
import android.view.View

import com.pelsalix.rouge.activity.MySystemSettingActivity
import com.pelsalix.rouge.utils.OnMyListener

import kotlin.jvm.internal.Ref

class Common2TitleClickListener(
    private val titleClickCount: Ref.IntRef,
    private val title: String,
    private val openTitle: Boolean,
    private val context: Context?,
    private val content: String,
    private val spnStr: SpannableString,
    private val leftText: String,
    private val onMyListener: OnMyListener?,
    private val rightString: String,
    private val endTextString: String
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Every 30th tap on the title opens the system settings screen
        if (++titleClickCount.element >= 30) {
            // Resetting to 0 makes the next opening need 30 more taps: taps 1 to 29 only count,
            // and tap 30 resets and opens.
            titleClickCount.element = 0
            // A null context throws at this point.
            MySystemSettingActivity.intentTo(context!!)
        }
    }
}
