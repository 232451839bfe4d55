/*
 * Switches a text view to start gravity when its laid-out text wraps past one line, leaving single
 * lines as they were.
 */
package com.pelsalix.rouge.activity

import android.view.Gravity
import android.widget.TextView

class TextGravityRunnable(private val textView: TextView) : Runnable {
    override fun run() {
        if (textView.lineCount > 1) {
            textView.gravity = Gravity.START
        }
    }
}
