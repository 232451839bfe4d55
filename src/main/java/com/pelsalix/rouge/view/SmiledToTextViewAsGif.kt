/*
 * Animates a TextView's icon by redrawing its text with the next drawable id once per second on a
 * background thread. insertSmiledToTextView stores the text, frames and size, then starts a loop
 * that calls next() and sleeps. next() and destroy() are synchronized on the instance, so a frame
 * is never drawn while a destroy is halfway done. destroy empties drawableList, which ends the
 * loop at its next check, and one instance runs one animation at a time.
 */
package com.pelsalix.rouge.view

import android.widget.TextView

import app.util.ViewHelper

/**
 * 循环播放
 */
class SmiledToTextViewAsGif {

    /**
     * Delay between frames, in milliseconds.
     */
    private val sleepTime = 1000L
    private var startIndex = 0
    private var textView: TextView? = null
    private var drawableList: List<Int>? = null
    private var s: String? = null
    /**
     * with and height are passed unchanged to ViewHelper.setTextWithIcon with every frame.
     */
    private var with = 0f
    private var height = 0f

    private var thread: Thread? = null

    @Synchronized
    private fun next() {
        drawableList?.apply {
            if (this.isEmpty()) {
                return
            }
            // The index runs from 0 to size-1. At size it shows frame 0 and resets to 1. With 3
            // frames the order is 0,1,2,0,1,2…
            if (startIndex < this.size) {
                ViewHelper.setTextWithIcon(
                    textView, s, this[startIndex],
                    with, height
                )
                startIndex++
            } else {
                ViewHelper.setTextWithIcon(textView, s, this[0], with, height)
                startIndex = 1
            }
        }
    }

    @Synchronized
    fun destroy() {
        startIndex = -1
        s = null
        drawableList = null
        thread = null
    }

    fun insertSmiledToTextView(
        textView: TextView?,
        s: String?,
        drawableList: List<Int>,
        with: Float,
        height: Float
    ) {
        // While frames are running, a new call is ignored; after destroy clears the list, a new
        // animation can start.
        if (!this.drawableList.isNullOrEmpty()) {
            return
        }
        this.textView = textView
        this.s = s
        this.drawableList = drawableList
        this.with = with
        this.height = height
        // An empty list is stored but starts no thread, so the next call is still accepted.
        if (drawableList.isEmpty()) {
            return
        }
        startIndex = 0
        val thread = Thread {
            //列表被清空（destroy）后结束循环
            while (true) {
                // This check takes no lock; if destroy lands just after it, next() finds a null
                // list and draws nothing, and the loop ends on the following pass.
                if (this.drawableList.isNullOrEmpty()) {
                    break
                }
                next()
                Thread.sleep(sleepTime)
            }
        }
        thread.start()
        this.thread = thread
    }

}
