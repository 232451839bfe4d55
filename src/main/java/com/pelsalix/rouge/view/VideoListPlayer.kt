/*
 * Drives one Aliyun list player that draws into a TextureView placed in a caller-supplied
 * RelativeLayout, and keeps a play icon, a cover view and an optional control bar (play button,
 * progress texts, seek bar) in step with it. setVideoPath clears the old surface and calls start,
 * which sets the URL source and builds a fresh TextureView; once its texture is available while
 * playStatus is 0, the player gets a Surface and prepares. The prepared listener fills in the
 * duration, applies any pending seek and calls play when auto play was requested. playStatus is
 * shared by every method and decides what a click does. setLoadView must come before setVideoPath,
 * since without a container no TextureView is made and prepare is never called.
 */
package com.pelsalix.rouge.view

import android.content.Context
import android.graphics.SurfaceTexture
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView

import com.aliyun.player.AliListPlayer
import com.aliyun.player.AliPlayerFactory
import com.aliyun.player.IPlayer
import com.aliyun.player.bean.InfoCode
import com.aliyun.player.source.UrlSource
import com.pelsalix.rouge.R
import app.util.FormatUtils
import app.util.ResultCallback
import app.util.ToastUtil
import app.util.Utils

/**
 * VideoListPlayer.kt
 * 描述 视频列表播放器管理类
 */
class VideoListPlayer(
        val context: Context,
        val playViewId: Int = R.drawable.wy_pause,
        val pauseViewId: Int = R.drawable.wy_play_1
) {
    private var url: String? = null //视频地址
    private var aliPlayer: AliListPlayer? = null //阿里云播放器核心
    private var showPauseView = true //是否显示暂停按钮

    /**
     * Wraps surfaceTexture; the two are always released and cleared together.
     */
    private var surface: Surface? = null
    private var playView: ImageView? = null //开始/暂停按钮icon
    private var coverView: View? = null //封面view
    private var relativeLayout: RelativeLayout? = null //画面展示view容器
    private var surfaceTexture: SurfaceTexture? = null
    /**
     * Set to 0 by start, 2 by the prepared listener and pause, 1 by play, and 3 by stop, which
     * also runs on completion and on error.
     */
    private var playStatus = 0 //播放状态 0.未知 1.播放中 2.暂停中 3.播放完毕
    private var isAutoPlay: Boolean = false  //准备完毕是否开始播放
    private var controlPlayViewId: Int? = null//控制View播放按钮icon
    private var controlPauseViewId: Int? = null//控制View暂停按钮icon
    private var controlPlayView: ImageView? = null//控制View播放按钮view
    private var controlProgressText: TextView? = null//控制View进度
    private var controlTotalProgressText: TextView? = null//控制View总进度
    private var controlSeekBar: SeekBar? = null//控制View seek
    /**
     * True while the user drags, so position callbacks do not move the thumb or the time text
     * under the finger.
     */
    private var isSeekBarChange = false//seek状态 是否准许更新出度
    /**
     * Milliseconds; it is cleared once applied and whenever a new path is set.
     */
    private var pendingSeekPosition: Long? = null //播放完毕后拖动的目标位置 准备完毕后定位


    init {
        // The listeners below are registered once; after destroy sets aliPlayer to null, every
        // player call in this class becomes a no-op.
        aliPlayer = AliPlayerFactory.createAliListPlayer(context)
        aliPlayer?.isLoop = false
        setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FILL)
        aliPlayer?.setOnRenderingStartListener { //播放器渲染第一帧回调
            coverView?.visibility = View.GONE
        }
        aliPlayer?.setOnErrorListener { errorInfo ->// 出错监听
            ToastUtil.getInstance().showToast("视频播放失败:" + getVideoErrorMsg(errorInfo.code.value))
            Utils.logD("视频播放失败 msg:" + errorInfo.code.value + "  msg:" + errorInfo.msg)
            stop(false)
        }

        aliPlayer?.setOnPreparedListener { //准备播放监听
            playStatus = 2
            Utils.logD("总进度：" + aliPlayer?.duration)
            val totalProgress = aliPlayer?.duration ?: 0L
            controlTotalProgressText?.text = FormatUtils.formatHms(totalProgress)
            // The seek bar counts whole seconds while formatHms takes milliseconds, e.g. a
            // duration of 125400 ms gives max 125.
            controlSeekBar?.max = (totalProgress / 1000).toInt()
            // The seek is issued before play so a rebuilt playback starts at the dragged position.
            pendingSeekPosition?.let { aliPlayer?.seekTo(it, IPlayer.SeekMode.Accurate) }
            pendingSeekPosition = null
            if (isAutoPlay) play()
        }
        aliPlayer?.setOnCompletionListener { stop(true) } //播放结束
        //手动拖动进度完成监听
        aliPlayer?.setOnSeekCompleteListener { }
        //播放过程info监听 获取进度信息
        aliPlayer?.setOnInfoListener { infoBean ->
            if (infoBean.code.value == InfoCode.CurrentPosition.value && !isSeekBarChange) {
                controlProgressText?.text = FormatUtils.formatHms(infoBean.extraValue)
                //媒体播放进度回调
                controlSeekBar?.progress = (infoBean.extraValue / 1000).toInt()
            }
        }
    }

    /**
     * 设置播放vies控制
     */
    fun setControlView(control: View?, userStretch: Boolean, onMyListener: ResultCallback? = null, playViewId: Int = R.drawable.wy_pause, pauseViewId: Int = R.drawable.wy_play) {
        // With a null control the control fields stay null and every later update to them is
        // skipped by the safe calls.
        if (null != control) {
            this.controlPlayViewId = playViewId
            this.controlPauseViewId = pauseViewId
            // Each of these ids must exist in the control layout, since the found views are used
            // without null checks.
            val ic = control.findViewById<ImageView>(R.id.wy_include_player_control_0)
            ic.setOnClickListener { performClickPlayView() }
            controlPlayView = ic
            val ip = control.findViewById<View>(R.id.wy_include_player_control_4)
            if (userStretch) {
                ip.visibility = View.VISIBLE
                ip.setOnClickListener { _ ->
                    onMyListener?.onResult(0)
                }
            } else {
                ip.visibility = View.GONE
            }
            controlProgressText = control.findViewById(R.id.wy_include_player_control_1)
            controlTotalProgressText = control.findViewById(R.id.wy_include_player_control_3)
            val seekBar = control.findViewById<SeekBar>(R.id.wy_include_player_control_2)

            seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                //进度变化时触发
                override fun onProgressChanged(p0: SeekBar?, p1: Int, p2: Boolean) {
                    if (p2) {//人为拖动
                        // p1 is in seconds here, matching the max set when prepared.
                        controlProgressText?.text = FormatUtils.formatHmsFromSeconds(p1)
                    }
                }

                //开始滑动
                override fun onStartTrackingTouch(p0: SeekBar?) {
                    isSeekBarChange = true
                }

                //滑动结束
                override fun onStopTrackingTouch(p0: SeekBar?) {
                    isSeekBarChange = false
                    // Converts the seek bar's seconds back to milliseconds, e.g. 42 becomes 42000.
                    val progress = (p0?.progress ?: 0) * 1000
                    // After completion the source and surface are gone, so playback is rebuilt
                    // with auto play and the seek waits until the player is prepared.
                    if (playStatus == 3) {
                        pendingSeekPosition = progress.toLong()
                        start(true)
                        return
                    }
                    aliPlayer?.seekTo(progress.toLong(), IPlayer.SeekMode.Accurate) //精准定位
                }
            })
            controlSeekBar = seekBar
        }
    }

    /**
     * 设置画面展示view容器
     */
    fun setLoadView(view: RelativeLayout, isClick: Boolean = true) {
        // Stored so that each start can put a new TextureView into it.
        relativeLayout = view
        if (isClick) view.setOnClickListener {
            performClickPlayView()
        }
        Utils.logD("设置画面view")
    }


    /**
     * 适配TextureView
     */
    private fun setSurfaceView() {
        relativeLayout?.run {
            // Dropping the previous TextureView means each start gets a fresh texture and so a
            // fresh onSurfaceTextureAvailable call.
            removeAllViews()
            val textureView = TextureView(this.context)
            textureView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            textureView.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
                override fun onSurfaceTextureAvailable(st: SurfaceTexture, width: Int, height: Int) {
                    Utils.logD("onSurfaceTextureAvailable playStatus:$playStatus")
                    // Only a freshly started playback prepares, so a texture that becomes
                    // available again after preparing does not restart the player.
                    if (playStatus != 0) return
                    //待设置的SurfaceTexture
                    surfaceTexture = st
                    surface = Surface(st)
                    //设置Surface
                    aliPlayer?.setSurface(surface)
                    //准备
                    aliPlayer?.prepare()
                }

                override fun onSurfaceTextureSizeChanged(st: SurfaceTexture, width: Int, height: Int) {
                    //告知播放器SurfaceTexture的宽或高发生了变化
                    aliPlayer?.surfaceChanged()
                    Utils.logD("onSurfaceTextureSizeChanged:w:$width h:$height")
                }

                override fun onSurfaceTextureDestroyed(st: SurfaceTexture): Boolean {
                    Utils.logD("onSurfaceTextureDestroyed")
                    // Returning false leaves the SurfaceTexture unreleased by the view; this class
                    // releases it in stop, setVideoPath and destroy.
                    return false
                }

                override fun onSurfaceTextureUpdated(st: SurfaceTexture) {}
            }
            addView(textureView)
            Utils.logD("添加TextureView")
        }

    }

    fun setPlayView(view: ImageView?) {
        // Clicks on this icon toggle playback the same way as clicks on the container.
        playView = view
        playView?.run {
            setOnClickListener { performClickPlayView() }
        }
    }


    /**
     * 设置画面模式
     * @param mode IPlayer.ScaleMode 指定的mode值
     */
    fun setScaleMode(mode: IPlayer.ScaleMode) {
        aliPlayer?.scaleMode = mode //适配播放界面模式
        Utils.logD("画面模式:" + mode.name)
    }

    /**
     * 功能 像播放器传数据
     * @param url String? 播放地址
     * @param isAutoPlay Boolean 是否缓冲后自动播放
     * @param enableHardwareDecoder Boolean 是否开启硬件解码
     */
    fun setVideoPath(url: String?, isAutoPlay: Boolean = true, enableHardwareDecoder: Boolean = true) {
        this.url = url
        // A seek dragged for the previous video must not carry over.
        pendingSeekPosition = null
        aliPlayer?.stop()
        // The player lets go of the old Surface before it and its texture are released.
        aliPlayer?.setSurface(null)
        surface?.release()
        surfaceTexture?.release()
        surface = null
        surfaceTexture = null
        aliPlayer?.enableHardwareDecoder(enableHardwareDecoder) //开启硬件解码 默认开启
        start(isAutoPlay)
    }

    /**
     * 开始播放
     */
    private fun start(isAutoPlay: Boolean) {
        // Status drops to 0 even when the URL is missing, so later clicks and play calls only wait
        // for a prepare that never comes.
        playStatus = 0
        Utils.logD("播放地址:$url")
        if (url.isNullOrEmpty()) {
            ToastUtil.getInstance().showToast("播放地址不存在")
            return
        }
        //添加数据源
        val source = UrlSource()
        source.uri = url
        aliPlayer?.setDataSource(source) //设置数据源
        // Read by the prepared listener to decide whether to call play.
        this.isAutoPlay = isAutoPlay
        //设置TextureView
        setSurfaceView()
    }

    /**
     * 播放Wifi检测
     */
    fun checkWifi() {
        // Warns only when a connection exists but it is not Wi-Fi.
        if (Utils.isConnectNetwork()) {
            if (!Utils.isWifiConnect()) {
                ToastUtil.getInstance().showMobileDataWarning()
            }
        }
    }

    /**
     * 销毁
     */
    fun destroy() {
        Utils.logD("播放器销毁")
        // The player is released before the surfaces it might still be using.
        aliPlayer?.release()
        aliPlayer = null
        surface?.release()
        surfaceTexture?.release()
        surface = null
        surfaceTexture = null
        playStatus = 0
    }

    /**
     * 循环播放
     */
    fun isLoop(isLoop: Boolean) {
        aliPlayer?.isLoop = isLoop
    }

    /**
     * 是否显示暂停按钮
     */
    fun showPauseView(isShow: Boolean) {
        showPauseView = isShow
    }


    /**
     * 暂停播放
     */
    fun pause() {
        // Only a playing video can be paused; while preparing, the pending auto play is cancelled.
        if (playStatus == 0) isAutoPlay = false
        if (playStatus != 1) return
        Utils.logD("暂停播放")
        aliPlayer?.pause()
        playStatus = 2
        // pauseViewId is the icon shown while stopped or paused; playViewId is shown while
        // playing.
        playView?.setImageDrawable(Utils.getDrawableFromValues(pauseViewId))
        playView?.visibility = View.VISIBLE
        controlPauseViewId?.run { controlPlayView?.setImageDrawable(Utils.getDrawableFromValues(this)) }
    }

    fun performClickPlayView() {
        // Status 3 rebuilds playback with auto play, since stop has released the surface.
        when (playStatus) {
            0 -> {
                Utils.isConnectNetwork()
            }
            1 -> pause()
            2 -> play()
            3 -> start(true)
        }
    }

    /**
     * 播放
     */
    fun play() {
        // Without a network connection the call does nothing, not even setting the auto play flag.
        if (Utils.isConnectNetwork()) {
            // While not paused, it only asks the prepared listener to start playback.
            if (playStatus != 2) {
                isAutoPlay = true
                return
            }
            Utils.logD("开始播放")
            aliPlayer?.start()
            playStatus = 1
            playView?.setImageDrawable(Utils.getDrawableFromValues(playViewId))
            // With showPauseView false the icon is hidden during playback and shown again on pause
            // or stop.
            if (showPauseView) playView?.visibility = View.VISIBLE
            else playView?.visibility = View.GONE
            controlPlayViewId?.run { controlPlayView?.setImageDrawable(Utils.getDrawableFromValues(this)) }
        }
    }

    /**
     * 设置封面view
     */
    fun setCoverView(view: View?) {
        coverView = view
        coverView?.visibility = View.VISIBLE
    }

    /**
     * 暂停停止
     */
    fun stop(isShowCover: Boolean) {
        Utils.logD("停止播放")
        // Surfaces are released here so the next start, which builds a new TextureView, prepares
        // onto a new one.
        surface?.release()
        surfaceTexture?.release()
        surface = null
        surfaceTexture = null
        aliPlayer?.setSurface(null)
        aliPlayer?.stop() //停止播放
        playStatus = 3
        playView?.setImageDrawable(Utils.getDrawableFromValues(pauseViewId))
        playView?.visibility = View.VISIBLE
        // Completion shows the cover again; the error path passes false and hides it.
        if (isShowCover) coverView?.visibility = View.VISIBLE else coverView?.visibility = View.GONE
        controlPauseViewId?.run { controlPlayView?.setImageDrawable(Utils.getDrawableFromValues(this)) }
    }


    //错误信息获取
    private fun getVideoErrorMsg(code: Int): String {
        // Receives errorInfo.code.value from the error listener; only these three codes get their
        // own message.
        return when (code) {
            537067523 -> "处理视频数据失败,请稍后再试"
            537067524 -> "数据请求失败,请检查网络"
            537395205 -> "IO错误"
            else -> "未知错误"
        }
    }

}
