// Stand-in for the Aliyun player SDK's AliPlayerFactory: hands out a player that keeps its settings but decodes nothing.
package com.aliyun.player;

import android.content.Context;
import android.view.Surface;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.nativeclass.CacheConfig;
import com.aliyun.player.source.UrlSource;

public class AliPlayerFactory {

    public static AliPlayer createAliPlayer(Context context) {
        return new HostPlayer();
    }

    public static AliListPlayer createAliListPlayer(Context context) {
        return new HostPlayer();
    }

    /** No video decoder on this host: the player holds its state and never reports a frame. */
    static class HostPlayer implements AliListPlayer {
        private UrlSource source;
        private ScaleMode scaleMode = ScaleMode.SCALE_ASPECT_FIT;
        private boolean loop;
        private boolean mute;
        private long position;
        private float speed = 1f;

        @Override public void setDataSource(UrlSource source) { this.source = source; position = 0; }
        @Override public void setSurface(Surface surface) { }
        @Override public void surfaceChanged() { }
        @Override public void prepare() { }
        @Override public void start() { }
        @Override public void pause() { }
        @Override public void stop() { position = 0; }
        @Override public void release() { source = null; }
        @Override public void seekTo(long position) { this.position = position; }
        @Override public void seekTo(long position, SeekMode mode) { this.position = position; }
        @Override public long getDuration() { return 0; }
        @Override public void setScaleMode(ScaleMode mode) { scaleMode = mode; }
        @Override public ScaleMode getScaleMode() { return scaleMode; }
        @Override public void setLoop(boolean loop) { this.loop = loop; }
        @Override public boolean isLoop() { return loop; }
        @Override public void setMute(boolean mute) { this.mute = mute; }
        @Override public boolean isMute() { return mute; }
        @Override public void setSpeed(float speed) { this.speed = speed; }
        @Override public void enableHardwareDecoder(boolean enable) { }
        @Override public void setCacheConfig(CacheConfig config) { }
        @Override public void setOnPreparedListener(OnPreparedListener l) { }
        @Override public void setOnRenderingStartListener(OnRenderingStartListener l) { }
        @Override public void setOnCompletionListener(OnCompletionListener l) { }
        @Override public void setOnSeekCompleteListener(OnSeekCompleteListener l) { }
        @Override public void setOnErrorListener(OnErrorListener l) { }
        @Override public void setOnInfoListener(OnInfoListener l) { }
    }
}
