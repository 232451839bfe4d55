/*
 * Each click opens the page behind IntentToUtil.intentWeb18, using the hosting activity.
 */
package com.pelsalix.rouge.dialog

import android.view.View

import androidx.fragment.app.FragmentActivity

import com.pelsalix.rouge.utils.IntentToUtil

class CommentIntentWebClickListener(
    val fa: FragmentActivity
): View.OnClickListener {
    override fun onClick(view: View?) {
        IntentToUtil.intentWeb18(fa)
    }
}
