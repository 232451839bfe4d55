/*
 * Drives a single player from a URL to a visible, controllable video. setSource or play(url) stops
 * the old playback, hands the URL to the player and adds a fresh TextureView to the bound
 * container. When its surface appears, PlayerSurfaceListener attaches it and calls prepare, and
 * the prepared callback sets playState to 2, applies any pending seek and starts playback if
 * playPending is set. Buttons, the control view and the seek bar all route through togglePlayback,
 * play, pause and stop, which keep playState and the icons in step. The container must be bound
 * before a source is loaded, or no surface is created and preparation never starts.
 */
package app.ui.widget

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
import androidx.annotation.DrawableRes
import app.util.CacheFiles
import app.util.FormatUtils
import app.util.ResultCallback
import app.util.ToastUtil
import app.util.Utils
import com.aliyun.player.AliPlayer
import com.aliyun.player.AliPlayerFactory
import com.aliyun.player.IPlayer
import com.aliyun.player.bean.ErrorInfo
import com.aliyun.player.bean.InfoBean
import com.aliyun.player.bean.InfoCode
import com.aliyun.player.nativeclass.CacheConfig
import com.aliyun.player.source.UrlSource
import com.pelsalix.rouge.activity.R

/**
 * 视频播放控制器：统一处理播放状态、进度条、缓存与裁剪模式。
 */
class VideoPlayerController(
    private val context: Context,
    private val pauseIconRes: Int = R.drawable.wy_pause,
    private val playIconRes: Int = R.drawable.wy_play_1,
    private val listener: ResultCallback? = null
) {
    //播放地址
    var url:String?=null
    //播放器
    var player: AliPlayer ?=null
    //播放状态切换
    private var playButton: ImageView? = null
    //用于显示视频
    var surfaceTexture: SurfaceTexture? = null
    //需要释放
    var surface: Surface?=null
    //容器
    var container:RelativeLayout?=null
    //播放状态：0 未准备，1 播放中，2 已准备或暂停，3 已停止
    var playState:Int = 0
    //准备完成后是否自动播放
    var playPending:Boolean = false
    //视频圆角
    private var cornerRadius = 0
    //播放时是否显示播放按钮
    var showControls=true
    /**
     * Control-view widgets and icon ids are bound by bindControlView and bindProgressViews; the
     * icons stay null until then, so stop, play and pause skip updating them.
     */
    private var controlIcon: ImageView? = null
    private var currentTimeView: TextView? = null
    private var durationView: TextView? = null
    private var progressBar: SeekBar? = null
    /**
     * True while the user drags the seek bar, so position reports do not overwrite the thumb.
     */
    private var seeking = false
    private var controlPauseIcon: Int? = null
    private var controlPlayIcon: Int? = null
    //play(url) 加载后是否自动播放
    private var autoPlay = true
    //准备完成后需要跳转的位置（毫秒），小于 0 表示无
    private var pendingSeekMs = -1L

    init {
        initialize()
    }
    /**
     * 创建播放器（已存在时不重复创建）。
     */
    fun initialize() {
        // Repeated calls keep the existing player; after release nulled it, a new one is built.
        if (player != null) return
        player = AliPlayerFactory.createAliPlayer(context).apply {
            isLoop = false
            // Disk caching is configured only when the cache subdirectory path is non-empty.
            val videoCacheDir = CacheFiles.instance.getCacheSubdirPath("oss_video")
            if (!videoCacheDir.isNullOrEmpty()) {
                val cacheConfig = CacheConfig()
                cacheConfig.mEnable = true
                cacheConfig.mMaxDurationS = 100
                cacheConfig.mDir = videoCacheDir
                cacheConfig.mMaxSizeMB = 200
                setCacheConfig(cacheConfig)
            }
            scaleMode = IPlayer.ScaleMode.SCALE_ASPECT_FILL
            setOnRenderingStartListener(object : IPlayer.OnRenderingStartListener{
                override fun onRenderingStart() {
                    // Reports 1 to the listener when the first frame is rendered.
                    listener?.onResult(1)
                }
            })
            setOnErrorListener(object : IPlayer.OnErrorListener {
                override fun onError(errorInfo: ErrorInfo) {
                    ToastUtil.getLazyInstance().showToast(
                        "视频播放失败:" + mapErrorCode(errorInfo.code.value)
                    )
                    Utils.logDebug("视频播放失败 msg:" + errorInfo.code.value+"  msg:"+errorInfo.msg)
                    // Stopping sets playState to 3 and frees the surface, so the next toggle
                    // reloads the source.
                    this@VideoPlayerController.stop()
                }
            })
            setOnPreparedListener(object : IPlayer.OnPreparedListener {
                override fun onPrepared() {
                    //准备完成
                    playState = 2
                    Utils.logDebug("总进度："+player?.duration)
                    val durationMs = player?.duration ?: 0L
                    durationView?.text = FormatUtils.instance.formatHms(durationMs)
                    // The bar counts whole seconds: a 125500 ms duration gives a max of 125.
                    progressBar?.max = (durationMs / 1000).toInt()
                    // A seek requested while stopped is applied here, before playback starts.
                    if (pendingSeekMs >= 0) {
                        player?.seekTo(pendingSeekMs, IPlayer.SeekMode.Accurate)
                        pendingSeekMs = -1L
                    }
                    if (playPending) {
                        play()
                    }
                }
            })
            setOnCompletionListener(object : IPlayer.OnCompletionListener{
                override fun onCompletion() {
                    // Completion is handled like a stop, leaving state 3 so a tap reloads the
                    // source.
                    this@VideoPlayerController.stop()
                }
            })
            setOnSeekCompleteListener(NoOpSeekListener);
            setOnInfoListener(object :IPlayer.OnInfoListener{
                override fun onInfo(infoBean: InfoBean) {
                    if (infoBean.code.value == InfoCode.CurrentPosition.value) {
                        // Positions arrive in milliseconds; they are skipped during a drag and
                        // otherwise shown as a time and as whole seconds.
                        if (!seeking) {
                            currentTimeView?.text = FormatUtils.instance.formatHms(infoBean.extraValue)
                            progressBar?.progress = (infoBean.extraValue / 1000).toInt()
                        }
                    }
                }
            })
        }
    }
    /**
     * 绑定容器布局。
     */
    fun setContainerView(container: RelativeLayout?, toggleOnTap: Boolean = true) {
        // A null container leaves the previous binding untouched.
        if (container==null){
            return
        }
        this.container = container
        if (toggleOnTap) {
            container.setOnClickListener {
                togglePlayback()
            }
        }
        Utils.logDebug("设置画面view")
    }
    /**
     * 绑定播放状态按钮，点击后切换播放状态。
     */
    fun setPlayButton(button: ImageView?) {
        playButton = button
        playButton?.setOnClickListener {
            togglePlayback()
        }
    }
    /**
     * 设置圆角半径，<=0 时不启用圆角裁剪。
     */
    fun setCornerRadius(radius: Int) {
        cornerRadius = radius
    }
    /**
     * 视频适配取景模式。
     */
    fun setScaleMode(scaleMode: IPlayer.ScaleMode) {
        // With no player, nothing is set.
        player?.scaleMode = scaleMode
        Utils.logDebug("画面模式:"+scaleMode.name)
    }
    /**
     * 创建并添加视频显示控件。
     */
    fun createTextureView() {
        val parent = container ?: return
        // Clearing the container drops any earlier TextureView, so each load binds one fresh
        // surface.
        parent.removeAllViews()
        val textureView = TextureView(parent.context).apply {
            // Rounded clipping needs the radius set before this runs; later setCornerRadius calls
            // affect only the next view.
            if (cornerRadius > 0) {
                outlineProvider = RoundedOutlineProvider(cornerRadius)
                clipToOutline = true
            }
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            // The surface listener prepares the player once this view's surface is ready.
            surfaceTextureListener = PlayerSurfaceListener(parent, this@VideoPlayerController)
        }
        parent.addView(textureView)
        Utils.logDebug("添加TextureView")
    }

    /**
     * 设置地址等源信息。
     */
    fun setSource(url:String?, autoPlay:Boolean = true, hasCache:Boolean = true){
        this.url = url
        // A new source starts from the beginning, so any seek saved for the old one is dropped.
        pendingSeekMs = -1L
        // Stopping first releases the old surface before the new view creates another.
        stop()
        // The hasCache flag is passed straight through as the hardware decoder switch.
        player?.enableHardwareDecoder(hasCache)
        loadSource(autoPlay)
    }
    /**
     * 设置地址等源信息。
     */
    fun loadSource(autoPlay:Boolean){
        //准备播放
        playState=0
        Utils.logDebug("播放地址:"+url)
        // With no URL the method returns before creating a view, so state stays 0 and nothing is
        // prepared.
        if(url.isNullOrEmpty()){
            ToastUtil.getLazyInstance().showToast(
                "播放地址不存在"
            )
            return
        }else{
            var dataSource = UrlSource()
            dataSource.setUri(url)
            player?.setDataSource(dataSource)
            // Whether playback starts after prepare follows autoPlay.
            playPending = autoPlay
        }
        //设置连接视频的view
        createTextureView()
    }
    /**
     * 停止播放并恢复播放按钮。
     */
    fun stop() {
        Utils.logDebug("停止播放")
        // The controller owns the surface objects, since the surface listener returns false on
        // destroy; they are released and the player detached before it stops.
        surface?.release()
        surfaceTexture?.release()
        surface = null
        surfaceTexture = null
        player?.setSurface(null)
        player?.stop()
        playState=3
        playButton?.setImageDrawable(Utils.getDrawable2(playIconRes))
        playButton?.visibility = View.VISIBLE
        controlPlayIcon?.let { controlIcon?.setImageDrawable(Utils.getDrawable2(it)) }
    }

    /**
     * 已联网但不是 WiFi 时提示使用移动流量。
     */
    fun promptNetworkIfNeeded() {
        // The mobile-data warning shows only when a network is connected and it is not WiFi.
        if(Utils.isNetworkConnected()){
            if(!Utils.isWifiConnected()){
                ToastUtil.getLazyInstance().showMobileDataWarning(
                )
            }
        }
    }
    /**
     * 释放播放器资源。
     */
    fun release() {
        Utils.logDebug("播放器销毁")
        player?.release()
        // Until initialize() runs again, every later player call is skipped.
        player=null
        // Surface objects are freed after the player, and playState returns to 0, the unprepared
        // state.
        surface?.release()
        surfaceTexture?.release()
        surface = null
        surfaceTexture = null
        playState=0
    }

    /**
     * 获取回调监听。
     */
    fun getListener(): ResultCallback? {
        return listener
    }

    fun setLoop(isLoop: Boolean) {
        player?.isLoop = isLoop
    }

    fun setLooping(isLoop: Boolean) = setLoop(isLoop)

    /**
     * autoPlay only affects play(url); setSource callers pass their own flag.
     */
    fun setAutoPlay(autoPlay: Boolean) {
        this.autoPlay = autoPlay
    }

    fun setSpeed(speed: Float) {
        player?.setSpeed(speed)
    }

    /**
     * 绑定容器布局（同 setContainerView）。
     */
    fun attachTo(container: RelativeLayout?, toggleOnTap: Boolean = true) = setContainerView(container, toggleOnTap)

    /**
     * 播放新地址，是否自动播放由 setAutoPlay 决定。
     */
    fun play(url: String?) = setSource(url, autoPlay)

    /**
     * 回到前台：暂停中的视频继续播放。
     */
    fun resume() {
        // From state 2 playback starts; from 0 play() only marks it pending; states 1 and 3 are
        // left alone.
        if (playState == 2 || playState == 0) play()
    }

    /**
     * 清空地址与待播放标记，回到未准备状态。
     */
    fun reset() {
        // The player and its surface are not touched here.
        url = null
        playPending = false
        playState = 0
    }

    fun togglePlay() = togglePlayback()

    fun setMute(isMute: Boolean) {
        player?.setMute(isMute)
    }
    /**
     * 暂停播放并更新 UI。
     */
    fun pause() {
        // Only a playing video can pause; while preparing, the pending play is cancelled. State 2
        // also covers prepared, so play() resumes from here.
        if (playState == 0) playPending = false
        if (playState != 1) {
            return
        }
        Utils.logDebug("暂停播放")
        player?.pause()
        playState = 2
        playButton?.setImageDrawable(Utils.getDrawable2(playIconRes))
        playButton?.visibility = View.VISIBLE
        controlPlayIcon?.let { controlIcon?.setImageDrawable(Utils.getDrawable2(it)) }
    }

    /**
     * 根据当前状态切换播放/暂停。
     */
    fun togglePlayback() {
        // State 3 has no surface, so it reloads with autoplay; 2 starts, 1 pauses, and 0 starts
        // nothing.
        when (playState) {
            0 -> {
                Utils.isNetworkConnected()
            }
            3 -> {
                loadSource(true)
            }
            2 -> {
                play()
            }
            1 -> {
                pause()
            }
        }
    }

    /**
     * 尝试播放，未准备好时标记为准备完成后自动播放。
     */
    fun play(canPlayMobileData: Boolean = true) {
        // When the network check fails, nothing changes, not even playPending.
        if (!Utils.isNetworkConnected(canPlayMobileData)) {
            return
        }
        // In any state but 2 the request is only remembered, and onPrepared calls back here.
        if (playState != 2) {
            playPending = true
            return
        }
        Utils.logDebug("开始播放")
        player?.start()
        playState=1
        playButton?.setImageDrawable(Utils.getDrawable2(pauseIconRes))
        // showControls decides whether the play button stays visible while playing.
        if(showControls){
            playButton?.setVisibility(View.VISIBLE)
        }else{
            playButton?.setVisibility(View.GONE)
        }
        controlPauseIcon?.let { controlIcon?.setImageDrawable(Utils.getDrawable2(it)) }
    }

    /**
     * 绑定控制视图与进度逻辑。
     */
    fun bindControlView(
        controlView: View?,
        showStretchButton: Boolean,
        action_: ResultCallback? = null,
        @DrawableRes pauseIconRes: Int = R.drawable.wy_pause,
        @DrawableRes playIconRes: Int = R.drawable.wy_play
    ) {
        if (controlView == null) {
            return
        }
        // These ids replace the constructor icons for the control view's own play button.
        controlPauseIcon = pauseIconRes
        controlPlayIcon = playIconRes
        controlIcon = controlView.findViewById(R.id.wy_include_player_control_0)
        controlIcon?.setOnClickListener {
            togglePlayback()
        }
        // The control view must contain this child; a missing one throws a NullPointerException.
        val stretchView: View = controlView.findViewById(R.id.wy_include_player_control_4)!!
        if (showStretchButton) {
            stretchView.visibility = View.VISIBLE
            // Tapping the stretch button reports 0 to action_.
            stretchView.setOnClickListener { action_?.onResult(0) }
        } else {
            stretchView.visibility = View.GONE
        }
        bindProgressViews(controlView.findViewById(R.id.wy_include_player_control_2),
            controlView.findViewById(R.id.wy_include_player_control_1), controlView.findViewById(R.id.wy_include_player_control_3))
    }

    /**
     * 绑定进度条与时间显示；timeGroup 为时间栏，showTime 决定其是否显示。
     */
    fun bindProgressViews(progress: SeekBar?, currentTime: TextView?, totalTime: TextView?, timeGroup: View? = null, showTime: Boolean = true) {
        timeGroup?.visibility = if (showTime) View.VISIBLE else View.GONE
        currentTimeView = currentTime
        durationView = totalTime
        progressBar = progress
        progressBar?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Only user drags update the time label here; player updates set it in the info
                // listener.
                if (fromUser) {
                    currentTimeView?.text = FormatUtils.instance.formatHmsFromSeconds(progress)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                seeking = true
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                seeking = false
                // Progress is in seconds: 42 becomes a 42000 ms target.
                val target = (seekBar?.progress ?: 0) * 1000
                // After stop there is no surface, so the target is saved and the source reloaded;
                // onPrepared then seeks.
                if (playState == 3) {
                    pendingSeekMs = target.toLong()
                    loadSource(true)
                } else {
                    // While loaded, the player seeks directly, accurate to the position.
                    player?.seekTo(target.toLong(), IPlayer.SeekMode.Accurate)
                }
            }
        })
    }

    /**
     * 将错误码转换为可读提示。
     */
    fun mapErrorCode(code: Int): String {
        // Four codes have their own message; any other code gets the generic fallback.
        when (code) {
            537198598 -> {
                return "无效的播放地址"
            }
            537067524 -> {
                return "数据请求失败,请检查网络"
            }
            537395205 -> {
                return "IO错误"
            }
            537067523 -> {
                return "处理视频数据失败,请稍后再试"
            }
        }
        return "未知错误"
    }

}
