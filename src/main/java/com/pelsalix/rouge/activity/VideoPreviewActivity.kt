/*
 * Plays one looping video and lets the user toggle between portrait and landscape, tracking the
 * current orientation in its own orientationState field. The launcher packs the url and an
 * optional network-check flag into ClientParamBean pairs and opens the screen through a
 * NavigationHelper scheme; initView2 reads them back as intent strings. The player is paused,
 * resumed and released with the activity lifecycle. The back key is routed through the title bar's
 * back icon, so back first leaves landscape before closing.
 */
package com.pelsalix.rouge.activity

import android.content.Context
import android.content.pm.ActivityInfo
import android.view.KeyEvent
import android.view.View
import android.widget.RelativeLayout
import com.pelsalix.rouge.R
import com.pelsalix.rouge.model.ClientParamBean
import app.util.NavigationHelper
import app.util.ResultCallback
import app.util.Utils
import app.ui.widget.VideoPlayerController

//视频预览页面
class VideoPreviewActivity : com.pelsalix.rouge.activity.BaseActivity() {

    companion object {
        @JvmField
        val launcher = com.pelsalix.rouge.activity.VideoPreviewActivity.Launcher()

        fun start(context: Context?, url: String?, isCheckWife: Boolean) = launcher.start(context, url, isCheckWife)
    }

    class Launcher {

        fun start(context: Context?, url: String?, isCheckWife: Boolean) {
            val clientParamMs: MutableList<ClientParamBean> = ArrayList()
            clientParamMs.add(ClientParamBean("url", url))
            // The flag is added only when true, and only as "1"; initView2 checks for exactly "1",
            // so an absent flag means no network prompt.
            if (isCheckWife) {
                clientParamMs.add(ClientParamBean("isCheckWife", "1"))
            }
            NavigationHelper.instance.openScheme(context, "com.pelsalix.rouge.activity.VideoPreviewActivity", clientParamMs)
        }
    }
    /**
     * Tracked by hand rather than read from the system, so every orientation request in this class
     * also updates this value.
     */
    var orientationState = 0//旋转状态：0 竖屏，1 横屏
    private var player: VideoPlayerController? = null

    override fun getLayoutId(): Int? {
        Utils.setStatusBarColor(this, R.color.wy_title_bar4, false)
        keepScreenOn()
        return R.layout.wy_activity_video_preview
    }

    override fun initView2() {
        val url = Utils.getIntentString(intent, "url")

        //设置返回按钮
        setupTitleBar(R.id.wy_activity_video_preview_3,
            leftIconClick = View.OnClickListener {
                // In landscape, back returns to portrait instead of finishing the activity.
                if (orientationState == 1) {
                    orientationState = 0
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                } else finish()
        })

        val videoPlayerController =
            VideoPlayerController(this)
        videoPlayerController.setContainerView(findViewById<View>(R.id.wy_activity_video_preview_1) as RelativeLayout)
        videoPlayerController.bindControlView(findViewById<View>(R.id.wy_activity_video_preview_2),
            showStretchButton = true,
            action_ = object : ResultCallback {
                // Ignores the callback's code and message and simply toggles orientationState and
                // the requested orientation.
                override fun onResult(code: Int, message: String?, data: Any?) {
                    if (orientationState == 0) {
                        orientationState = 1
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
                    } else {
                        orientationState = 0
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                    }
                }
            })

        videoPlayerController.setSource(url)
        videoPlayerController.setLoop(true)
        if (Utils.getIntentString(
                intent,
                "isCheckWife"
            ) == "1"
        ) videoPlayerController.promptNetworkIfNeeded()
        player = videoPlayerController
    }

    override fun onDestroy() {
        super.onDestroy()
        player?.release()
    }

    override fun onPause() {
        super.onPause()
        player?.pause()
    }

    override fun onResume() {
        super.onResume()
        player?.play()
    }

    /**
     * Consumes the back key and clicks backIcon, so hardware back follows the same landscape-first
     * rule. If backIcon is null the key is still consumed and nothing else happens.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK){
            backIcon?.performClick()
            return true
        }

        return super.onKeyDown(keyCode, event)
    }
}
