package com.pelsalix.rouge.view

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.view.View
import app.cache.AppPrefs
import app.util.FormatUtils
import app.util.ResultCallback
import app.util.Utils

class MyTextViewCountdown @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.textViewStyle
) : MyTextView(context, attrs, defStyleAttr) {
    private val storageKey: String =
        "MyTextViewCountdown_${System.currentTimeMillis()}"
    private var useGradient: Boolean = false
    private var startColor: String? = null
    private var endColor: String? = null
    private var displayMode: Int = 0  //-1 不显示数字
    private var countdownText: String? = null
    private var listener: ResultCallback? = null
    private var handler: Handler? = null

    fun setConfig(
        useGradient: Boolean = false,
        startColor: String? = null,
        endColor: String? = null,
        displayMode: Int = 0,
        listener: ResultCallback? = null
    ) {
        this.displayMode = displayMode
        this.useGradient = useGradient
        this.startColor = startColor
        this.endColor = endColor
        this.listener = listener
    }

    init {
        val looper = Looper.myLooper()
        if (looper != null) {
            handler = object : Handler(looper) {
                override fun handleMessage(msg: Message) {
                    super.handleMessage(msg)
                    if (msg.what == 1) {
                        updateCountdown(countdownText, false)
                    }
                }
            }
        }
    }

    fun updateCountdown(v: String?, new: Boolean) { //动态更新
        if (handler == null) {
            return
        }
        val second = Utils.parseLong(v)
        if (new) {
            handler?.removeMessages(1) //防止出现多个
            AppPrefs.saveCountdown(
                storageKey, ((System.currentTimeMillis() + (second * 1000)).toString())
            )
        }
        countdownText = (second - 1).toString()
        if (displayMode == -1) {
            text = ""
        } else if (useGradient) {
            setGradientText(FormatUtils.formatMillis(second, ""), startColor, endColor)
        } else {
            text = FormatUtils.formatMillis(second, "")
        }
        if (second > 0) {
            handler?.sendEmptyMessageDelayed(1, 1000)
        } else {
            stopCountdown()
        }
        listener?.onResult(1, countdownText)
    }

    fun stopCountdown() {
        handler?.removeMessages(1)
        countdownText = null
        AppPrefs.saveCountdown(storageKey, null)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopCountdown()
    }

    public override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if (visibility == VISIBLE) {
            val timeOld = Utils.parseLong(AppPrefs.getCountdown(storageKey))
            updateCountdown(((timeOld - System.currentTimeMillis()) / 1000).toString(),
                true)

        } else { //不可见
            handler?.removeMessages(1)
        }
    }
}
