/*
 * Wraps an AliPlayer so that a screen can play one URL into a TextureView that it builds inside a
 * supplied RelativeLayout, and keeps an optional play button, control bar, seek bar and time
 * labels in step with playback. setVideoPath stores the URL and calls start(), which sets the data
 * source and adds a new TextureView. Only when that texture becomes available while playStatus is
 * 0 does the player get a Surface and prepare. The prepared callback sets playStatus to 2 and then
 * calls play() if auto play was requested; play, pause, stop and performClickPlayView all branch
 * on that one integer. Progress flows from the player's CurrentPosition info events into the
 * labels and seek bar, except while the user drags the bar.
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

import com.aliyun.player.AliPlayer
import com.aliyun.player.AliPlayerFactory
import com.aliyun.player.IPlayer
import com.aliyun.player.bean.ErrorInfo
import com.aliyun.player.bean.InfoBean
import com.aliyun.player.bean.InfoCode
import com.aliyun.player.nativeclass.CacheConfig
import com.aliyun.player.source.UrlSource
import com.pelsalix.rouge.R
import app.util.CacheFiles
import app.util.FormatUtils
import app.util.ResultCallback
import app.util.ToastUtil
import app.util.Utils

/**
 * playViewId and pauseViewId are drawables shown on playView after play and after pause or stop.
 * onMyListener receives 1 when the first frame renders and 2 when the texture is destroyed.
 */
class VideoPlayer(
    val context: Context,
    val playViewId: Int = R.drawable.wy_pause,
    val pauseViewId: Int = R.drawable.wy_play_1,
    val onMyListener: ResultCallback? = null
    ) {

    /**
     * Nullable because destroy() releases and clears it; every later call goes through ?. so calls
     * after destroy do nothing to the player.
     */
    private var aliPlayer: AliPlayer? = null

    init {
        val player = AliPlayerFactory.createAliPlayer(context)
        player.setLoop(false)
        // Caching is configured only when the cache subdirectory path is non-empty; otherwise
        // setCacheConfig is never called.
        CacheFiles.getCacheSubdirPath("oss_video").let {
            if(!it.isNullOrEmpty()) {
                val cacheConfig = CacheConfig()
                //启用缓存功能
                cacheConfig.mEnable = true
                cacheConfig.mMaxDurationS = 100
                cacheConfig.mDir = it
                cacheConfig.mMaxSizeMB = 200
                player.setCacheConfig(cacheConfig)
            }
        }
        player.scaleMode = IPlayer.ScaleMode.SCALE_ASPECT_FILL
        Utils.logD("画面模式:"+IPlayer.ScaleMode.SCALE_ASPECT_FILL.name)
        //设置播放器事件监听
        player.setOnRenderingStartListener(object : IPlayer.OnRenderingStartListener {
            override fun onRenderingStart() {
                //首帧显示
                onMyListener?.onResult(1)
            }
        })
        // On any error the user sees a toast mapped from the numeric code, and stop() leaves
        // playStatus at 3, so the next click restarts from the stored URL.
        player.setOnErrorListener(object : IPlayer.OnErrorListener {
            override fun onError(info: ErrorInfo) {
                ToastUtil.getInstance().showToast("视频播放失败:"+getVideoErrorMsg(info.code.value))
                Utils.logD("视频播放失败 msg:"+info.code.value+"  msg:"+info.msg)
                stop()
            }
        })
        player.setOnPreparedListener(object : IPlayer.OnPreparedListener {
            override fun onPrepared() {
                //视频准备成功通知
                playStatus = 2
                Utils.logD("总进度："+aliPlayer?.duration)
                val duration = aliPlayer?.duration?:0L
                controlTotalProgressText?.text = FormatUtils.formatHms(duration)
                // Duration is in milliseconds while the seek bar counts whole seconds, e.g. 125400
                // ms gives a max of 125.
                controlSeekBar?.max = (duration/1000).toInt()
                // The flag is set by start(), or by a play() call that arrived before preparation
                // finished.
                if(isAutoPlay) {
                    play()
                }
            }
        })
        player.setOnCompletionListener(object : IPlayer.OnCompletionListener {
            override fun onCompletion() {
                //视频播放完成通知
                stop()
            }
        })
        player.setOnSeekCompleteListener(object : IPlayer.OnSeekCompleteListener {
            override fun onSeekComplete() {
                //seek完成

            }
        })
        player.setOnInfoListener(object : IPlayer.OnInfoListener {
            override fun onInfo(infoBean: InfoBean) {
                // extraValue is in milliseconds, e.g. 61500 sets the progress to 61. Updates are
                // skipped while the user drags, so the thumb does not jump back under their
                // finger.
                if(infoBean.code.value == InfoCode.CurrentPosition.value && !isSeekBarChange) {
                    controlProgressText?.text = FormatUtils.formatHms(infoBean.extraValue)
                    controlSeekBar?.progress = (infoBean.extraValue/1000).toInt()
                }
            }
        })
        aliPlayer = player
    }
    /************************************************************************
     * property
     ************************************************************************/
    private var surface: Surface? = null
    /**
     * Kept together with surface so both can be released in stop(), destroy() or when the next
     * texture arrives.
     */
    private var surfaceTexture: SurfaceTexture? = null
    private var playStatus = 0 // 0 准备 1播放 2暂停 3停止
    private var playView: ImageView? = null
    private var showPauseView = true
    private var url: String? = null
    private var relativeLayout: RelativeLayout? = null
    /**
     * Read only when the next TextureView is built; a value above 0 clips it to a rounded outline,
     * so setRadius affects only later start() calls.
     */
    private var radius = 0
    /**
     * Consumed by play() once preparation makes playStatus 2.
     */
    private var isAutoPlay = false //是否自动播放

    /************************************************************************
     * public function
     ************************************************************************/

    /**
     * 设置网路地址
     * */
    fun setVideoPath(url: String?, isAutoPlay: Boolean=true, enableHardwareDecoder: Boolean = true) {
        this.url = url
        // The current playback is stopped before the source is swapped; auto play defaults to
        // true.
        aliPlayer?.stop()
        aliPlayer?.enableHardwareDecoder(enableHardwareDecoder)
        start(isAutoPlay)
    }

    /**
     * 设置画面View
     * */
    fun setLoadView(view: RelativeLayout?, isClick:Boolean = true) {
        // A null view is ignored and the previous layout stays in use; the layout must be set
        // before setVideoPath, or no TextureView is created and prepare never runs.
        view?.let {
            this.relativeLayout = it
            if(isClick) {
                // Tapping the video area behaves like tapping the play button.
                it.setOnClickListener {
                    performClickPlayView()
                }
            }
            Utils.logD("设置画面view")
        }
    }

    /**
     * 设置播放按钮View
     * */
    fun setPlayView(view: ImageView?) {
        this.playView = view
        view?.setOnClickListener {
            performClickPlayView()
        }
    }

    /**
     * 是否显示播放按钮
     * */
    fun showPauseView(show: Boolean) {
        // Only play() reads this; pause and stop always show playView.
        showPauseView = show
    }

    /**
     * 控制播放View
     * */
    fun setControlView(control: View?, userStretch: Boolean, listener: ResultCallback?=null, controlPlayResId: Int = R.drawable.wy_pause, controlPauseResId: Int = R.drawable.wy_play) {
        control?.let {
            this.controlPlayViewId = controlPlayResId
            this.controlPauseViewId = controlPauseResId
            //播放暂停按钮
            val controlPlayView = it.findViewById<ImageView>(R.id.wy_include_player_control_0)
            controlPlayView.setOnClickListener {
                performClickPlayView()
            }
            this.controlPlayView = controlPlayView
            //拉伸按钮
            val controlStretchView = it.findViewById<View>(R.id.wy_include_player_control_4)
            if(userStretch) {
                controlStretchView.visibility = View.VISIBLE
                controlStretchView.setOnClickListener {
                    // The stretch button only reports 0 to the given listener; any resizing is up
                    // to the caller.
                    listener?.onResult(0)
                }
            }else {
                controlStretchView.visibility = View.GONE
            }
            //进度
            this.controlProgressText = it.findViewById(R.id.wy_include_player_control_1)
            //总进度
            this.controlTotalProgressText = it.findViewById(R.id.wy_include_player_control_3)
            //seekBar
            val controlSeekBar = it.findViewById<SeekBar>(R.id.wy_include_player_control_2)
            controlSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener{
                override fun onProgressChanged(p0: SeekBar?, p1: Int, p2: Boolean) {
                    // p2 marks a user drag; the label then follows the thumb in seconds.
                    if (p2) {
                        controlProgressText?.text = FormatUtils.formatHmsFromSeconds(p1)
                    }
                }

                override fun onStartTrackingTouch(p0: SeekBar?) {
                    isSeekBarChange = true
                }

                override fun onStopTrackingTouch(p0: SeekBar?) {
                    isSeekBarChange = false
                    // Seek bar seconds become milliseconds, e.g. 42 gives 42000. When stopped,
                    // start(true) resets the source and rebuilds the TextureView before the seek
                    // is issued.
                    val position = (p0?.progress?:0).toLong()*1000
                    if(playStatus == 3) {
                        start(true)
                    }
                    aliPlayer?.seekTo(position,IPlayer.SeekMode.Accurate)
                }
            })
            this.controlSeekBar = controlSeekBar
        }
    }

    /**
     * 点击切换播放/暂停
     * */
    fun performClickPlayView() {
        // While preparing, a click only runs the network check; status 3 restarts through start().
        when(playStatus) {
            0 -> {
                Utils.isConnectNetwork()
            }
            1 -> {
                pause()
            }
            2 -> {
                play()
            }
            3 -> {
                start(true)
            }
        }
    }

    /**
     * 销毁播放器
     * */
    fun destroy() {
        Utils.logD("播放器销毁")
        aliPlayer?.release()
        aliPlayer = null
        surface?.release()
        surfaceTexture?.release()
        surface = null
        surfaceTexture = null
        // Only the player and surface state are reset; the attached views and their click
        // listeners stay in place.
        playStatus = 0
    }

    //是否循环播放
    fun isLoop(loop: Boolean) {
        // Overrides the setLoop(false) made when the player was created.
        aliPlayer?.isLoop = loop
    }

    //是否静音
    fun isMute(mute: Boolean) {
        aliPlayer?.isMute = mute
    }

    /**
     * 设置画面模式
     * */
    fun setScaleMode(mode: IPlayer.ScaleMode) {
        aliPlayer?.scaleMode = mode
        Utils.logD("画面模式:"+mode.name)
    }

    /**
     * 仅允许外层调用
     * */
    fun checkWifi() {
        // The warning is shown only when a network is connected and it is not Wi-Fi.
        if(Utils.isConnectNetwork() && !Utils.isWifiConnect()) {
            ToastUtil.getInstance().showMobileDataWarning()
        }
    }

    /**
     * 仅允许外层调用
     * */
    fun play(showNoNetToast:Boolean = true) {
        // The network check runs first; showNoNetToast is passed through to it.
        if(!Utils.isConnectNetwork(showNoNetToast)) {
            return
        }
        // Before preparation, or after stop, this only records the wish to play; the prepared
        // listener later calls play() again. With status 3 it sets the flag without restarting.
        if(playStatus != 2) {
            isAutoPlay = true
            return
        }
        Utils.logD("开始播放")
        aliPlayer?.start()
        playStatus = 1
        playView?.setImageDrawable(Utils.getDrawableFromValues(playViewId))
        if(showPauseView) {
            playView?.visibility = View.VISIBLE
        }else {
            playView?.visibility = View.GONE
        }
        // The control icon changes only after setControlView has set these ids.
        controlPlayViewId?.let { playViewId ->
            controlPlayView?.setImageDrawable(Utils.getDrawableFromValues(playViewId))
        }
    }

    /**
     * 仅允许内部调用
     * */
    fun pause() {
        // Pausing is ignored unless playback is running; while preparing, the pending auto play is
        // cancelled.
        if(playStatus == 0) isAutoPlay = false
        if(playStatus != 1) {
            return
        }
        Utils.logD("暂停播放")
        // After pausing, playView is always shown with the pause drawable, whatever showPauseView
        // says.
        aliPlayer?.pause()
        playStatus = 2
        playView?.setImageDrawable(Utils.getDrawableFromValues(pauseViewId))
        playView?.visibility = View.VISIBLE
        controlPauseViewId?.let {
            controlPlayView?.setImageDrawable(Utils.getDrawableFromValues(it))
        }
    }

    /**
     * 仅允许内部方法
     * */
    fun stop() {
        Utils.logD("停止播放")
        // The surface is released and detached before stopping. Status 3 keeps play() from
        // resuming, so playback restarts only through start().
        surface?.release()
        surfaceTexture?.release()
        surface = null
        surfaceTexture = null
        aliPlayer?.setSurface(null)
        aliPlayer?.stop()
        playStatus = 3
        playView?.setImageDrawable(Utils.getDrawableFromValues(pauseViewId))
        playView?.visibility = View.VISIBLE
        controlPauseViewId?.let {
            controlPlayView?.setImageDrawable(Utils.getDrawableFromValues(it))
        }
    }

    /**
     * 设置圆角
     * */
    fun setRadius(radius: Int) {
        this.radius = radius
    }
    /**
     * 启动播放
     * */
    private fun start(isAutoPlay:Boolean) {
        // Status 0 must be set first so that the new texture's availability callback accepts it.
        // An empty URL leaves status 0 with only a toast.
        playStatus = 0
        Utils.logD("播放地址:"+url)
        if(url.isNullOrEmpty()){
            ToastUtil.getInstance().showToast("播放地址不存在")
            return
        }
        val urlSource = UrlSource()
        urlSource.uri = url
        aliPlayer?.setDataSource(urlSource)
        this.isAutoPlay = isAutoPlay
        // Preparation waits for the texture, so start() ends by building the view instead of
        // calling prepare.
        setSurfaceView()
    }




    /************************************************************************
     * private function
     ************************************************************************/

    /**
     * 设置 TextureView
     * */
    private fun setSurfaceView() {
        relativeLayout?.let { layout ->
            layout.removeAllViews()
            val textureView = TextureView(layout.context)
            if(radius > 0) {
                val outLineProvider = VideoTextureViewOutLineProvider(radius)
                textureView.outlineProvider = outLineProvider
                textureView.clipToOutline = true
            }
            val viewParams =  ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT)
            textureView.layoutParams = viewParams
            textureView.surfaceTextureListener = object : TextureView.SurfaceTextureListener{

                override fun onSurfaceTextureAvailable(p0: SurfaceTexture, width: Int, height: Int) {
                    Utils.logD("onSurfaceTextureAvailable playStatus:$playStatus")
                    // Texture callbacks are ignored unless start() has just set status 0, e.g.
                    // when the view is attached again during playback.
                    if(playStatus != 0) {
                        return
                    }
                    surface?.release()
                    // The old texture is released unless the same object is delivered again.
                    if(surfaceTexture !== p0) surfaceTexture?.release()
                    surfaceTexture = p0
                    surface = Surface(p0)
                    aliPlayer?.setSurface(surface)
                    aliPlayer?.prepare()
                }

                override fun onSurfaceTextureSizeChanged(p0: SurfaceTexture, w: Int, h: Int) {
                    aliPlayer?.surfaceChanged()
                    Utils.logD("onSurfaceTextureSizeChanged:w:$w h:$h")
                }

                override fun onSurfaceTextureDestroyed(p0: SurfaceTexture): Boolean {
                    //通知外部画面已销毁
                    onMyListener?.onResult(2)
                    Utils.logD("onSurfaceTextureDestroyed")
                    // Returning false tells TextureView not to release the SurfaceTexture itself;
                    // this class releases it in stop(), destroy() or the next availability
                    // callback.
                    return false
                }

                override fun onSurfaceTextureUpdated(p0: SurfaceTexture) {

                }
            }
            layout.addView(textureView)
            Utils.logD("添加TextureView")
        }

    }

    /**
     * 错误msg
     * */
    private fun getVideoErrorMsg(code: Int):String {
        // Four codes have their own messages; every other code falls back to a generic one.
        return when(code) {
            537067523 -> {
                "处理视频数据失败,请稍后再试"
            }
            537067524 -> {
                "数据请求失败,请检查网络"
            }
            537198598 -> {
                "无效的播放地址"
            }
            537395205 -> {
                "IO错误"
            }
            else -> {
                "未知错误"
            }
        }
    }

    /************************************************************************
     * 控制播放器 变量
     ************************************************************************/
    private var controlPlayView: ImageView? = null//播放 暂停按钮
    /**
     * Both ids stay null until setControlView runs, and play, pause and stop then skip the control
     * icon.
     */
    private var controlPlayViewId: Int? = null
    private var controlPauseViewId: Int? = null
    private var controlProgressText: TextView? = null//进度
    private var controlTotalProgressText:TextView? = null//总进度
    private var controlSeekBar: SeekBar? = null
    /**
     * Set by the seek bar's touch callbacks, it blocks position updates from the info listener.
     */
    private var isSeekBarChange = false//是否正在拖动seekBar
}
