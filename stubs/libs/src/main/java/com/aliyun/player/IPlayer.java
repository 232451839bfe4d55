// Stand-in for the Aliyun player SDK's IPlayer (native FFmpeg player): the listener types and the calls the app makes.
package com.aliyun.player;

import android.view.Surface;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.nativeclass.CacheConfig;
import com.aliyun.player.source.UrlSource;

/**
 * Declares only part of the SDK interface's calls and listener types, so code that uses other
 * IPlayer methods will not compile against it.
 */
public interface IPlayer {
    enum ScaleMode { SCALE_ASPECT_FIT, SCALE_ASPECT_FILL, SCALE_TO_FILL }

    enum SeekMode { Accurate, Inaccurate }

    interface OnPreparedListener { void onPrepared(); }

    interface OnRenderingStartListener { void onRenderingStart(); }

    interface OnCompletionListener { void onCompletion(); }

    interface OnSeekCompleteListener { void onSeekComplete(); }

    interface OnErrorListener { void onError(ErrorInfo errorInfo); }

    interface OnInfoListener { void onInfo(InfoBean infoBean); }

    void setDataSource(UrlSource source);
    void setSurface(Surface surface);
    void surfaceChanged();
    void prepare();
    void start();
    void pause();
    void stop();
    void release();
    void seekTo(long position);
    void seekTo(long position, SeekMode mode);
    long getDuration();
    void setScaleMode(ScaleMode mode);
    ScaleMode getScaleMode();
    void setLoop(boolean loop);
    boolean isLoop();
    void setMute(boolean mute);
    void setSpeed(float speed);
    boolean isMute();
    void enableHardwareDecoder(boolean enable);
    void setCacheConfig(CacheConfig config);
    void setOnPreparedListener(OnPreparedListener l);
    void setOnRenderingStartListener(OnRenderingStartListener l);
    void setOnCompletionListener(OnCompletionListener l);
    void setOnSeekCompleteListener(OnSeekCompleteListener l);
    void setOnErrorListener(OnErrorListener l);
    void setOnInfoListener(OnInfoListener l);
}
