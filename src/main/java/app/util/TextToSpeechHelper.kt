/*
 * Reads text aloud through the Android TextToSpeech engine from a shared singleton, and needs the
 * com.google.android.tts package; when it is missing, a dialog offers a download instead.
 * initAndSpeak creates the engine once and tracks it with initState. The first text is spoken from
 * the engine's init callback, and later calls speak directly once initState is 2. Progress goes to
 * a ResultCallback as 1 when speech is requested and 2 when an utterance ends or fails. shutdown
 * releases the engine and resets the state, so the next initAndSpeak builds a new one.
 */
package app.util

import android.content.Context
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import app.dialog.DialogFactory
import java.util.Locale

class TextToSpeechHelper {
    // 朗读进度监听
    class SpeechProgressListener(private val callback: ResultCallback?) : UtteranceProgressListener() {
        override fun onDone(utteranceId: String?) {
            AppUtils.logDebug("朗读结束:$utteranceId")
            // onDone and onError both report 2, so the caller handles a failure the same way as a
            // normal end. The engine may call this listener off the main thread, which is why
            // showToastSafe is used.
            callback?.onResult(2)
        }

        override fun onError(utteranceId: String?) {
            ToastUtil.getInstance().showToastSafe("语音播报失败")
            AppUtils.logDebug("朗读失败:$utteranceId")
            callback?.onResult(2)
        }

        override fun onStart(utteranceId: String?) { AppUtils.logDebug("开始朗读:$utteranceId") }

    }

    companion object {
        // 首次引用时创建实例(线程同步)
        val lazyInstance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { TextToSpeechHelper() }
        fun getInstance(): TextToSpeechHelper { return lazyInstance }
        @JvmName("lazy")
        fun getLazyInstance(): TextToSpeechHelper = lazyInstance
    }

    private var tts: TextToSpeech? = null
    private var initState = 0   // 0未初始化/1初始化中/2已初始化/3不支持该语言

    /**
     * Resetting initState to 0 and tts to null lets the next initAndSpeak create a fresh engine.
     */
    fun shutdown() {
        tts?.stop()
        tts?.shutdown()
        initState = 0
        tts = null
    }

    /**
     * 1 gives Locale.CHINA and any other value gives Locale.ENGLISH.
     */
    fun localeFor(i: Int): Locale = when (i) { 1 -> Locale.CHINA else -> Locale.ENGLISH }

    fun promptInstall(context: Context?) {
        DialogFactory.showCommonDialog(null, context,
            "使用该功能需要先安装语音引擎,是否前往下载安装", "取消", "下载",
            object : ResultCallback {
                override fun onResult(code: Int, message: String?, data: Any?) {
                    // Only result code 1 opens the download page and shuts the engine down; any
                    // other code leaves everything unchanged.
                    if (code == 1) {
                        CommonSchemes.openInBrowser(context,
                            "https://downloads.example/lib/com.google.android.tts_3.0.11.1070024.apk")
                        shutdown()
                    }
                }
            })
    }

    // 初始化并朗读
    fun initAndSpeak(context: Context?, content: String?, locale0: Locale? = null, callback: ResultCallback? = null) {
        if (context == null) {
            return
        }
        if (content.isNullOrEmpty()) {
            return
        }

        // 检测未安装则引导前往
        val pkgName = "com.google.android.tts"
        if (!AppUtils.isAppInstalled(pkgName, false)) {
            promptInstall(context)
            return
        }

        // 未指定时,自动识别语言
        val locale: Locale = locale0 ?: if (AppUtils.containsChinese(content)) localeFor(1) else localeFor(0)

        // A new engine is built only when there is none and the state is 0. While the state is 1
        // (pending) or 3 (unsupported), tts is already set, so nothing is rebuilt until shutdown.
        if ((tts == null) && (initState == 0)) {
            // 创建实例并配置状态
            initState = 1
            tts = TextToSpeech(context.applicationContext, { _ ->
                // 首次创建时
                val result = tts?.setLanguage(locale)
                if ((result == TextToSpeech.LANG_MISSING_DATA) || (result == TextToSpeech.LANG_NOT_SUPPORTED)) {
                    ToastUtil.getInstance().showToastSafe("不支持该语言")
                    // State 3 stops later calls from speaking, because the check further below
                    // requires 2.
                    initState = 3
                } else {
                    // 初始化成功后
                    initState = 2
                    speak(content)
                }
            }, pkgName)
        }

        // 设置进度监听
        tts?.setOnUtteranceProgressListener(SpeechProgressListener(callback))
        callback?.onResult(1)

        // 已初始化
        if (initState == 2) {
            // On the first call the state is still 1 here, so that speech comes from the init
            // callback instead.
            speak(content)
        }
    }

    fun speak(content: String?) {
        // 以统一音调速度播放
        tts?.setPitch(1.0f)
        // 语速为默认的一半
        tts?.setSpeechRate(0.5f)
        // QUEUE_FLUSH cuts off whatever is being read. The utterance id is the current time in
        // milliseconds, and the listener logs it.
        tts?.speak(content, TextToSpeech.QUEUE_FLUSH, null, System.currentTimeMillis().toString())
    }
}
