// Stand-in for the Aliyun player SDK's AliPlayerFactory: hands out a player that keeps its settings but decodes nothing.
package com.aliyun.player;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.nativeclass.CacheConfig;
import com.aliyun.player.source.UrlSource;
import java.io.IOException;
import java.util.HashMap;

/**
 * Both factory methods return the same HostPlayer, so the list player offers no list calls. Every
 * listener except the prepared one is dropped, so rendering-start, completion, error, info and
 * seek-complete events never fire, unlike the SDK's player, which plays the source and reports
 * them.
 */
public class AliPlayerFactory {

    public static AliPlayer createAliPlayer(Context context) {
        return new HostPlayer();
    }

    public static AliListPlayer createAliListPlayer(Context context) {
        return new HostPlayer();
    }

    /** No video decoder on this host: the player holds its state, reports prepared with the source's length as the device reads
     *  it (0 when unknown), and never reports a frame. */
    static class HostPlayer implements AliListPlayer {
        private UrlSource source;
        private ScaleMode scaleMode = ScaleMode.SCALE_ASPECT_FIT;
        private boolean loop;
        private boolean mute;
        private long position;
        private float speed = 1f;
        private long duration;
        private OnPreparedListener onPrepared;

        @Override public void setDataSource(UrlSource source) { this.source = source; position = 0; }
        @Override public void setSurface(Surface surface) { }
        @Override public void surfaceChanged() { }
        @Override public void prepare() {
            UrlSource prepared = source;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (prepared == null || prepared != source) return;
                try (MediaMetadataRetriever retriever = new MediaMetadataRetriever()) {
                    retriever.setDataSource(prepared.getUri(), new HashMap<>());
                    String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    duration = ms == null ? 0 : Long.parseLong(ms);
                } catch (IOException | RuntimeException e) {
                    duration = 0;
                }
                if (onPrepared != null) onPrepared.onPrepared();
            });
        }
        @Override public void start() { }
        @Override public void pause() { }
        @Override public void stop() { position = 0; }
        @Override public void release() { source = null; }
        @Override public void seekTo(long position) { this.position = position; }
        @Override public void seekTo(long position, SeekMode mode) { this.position = position; }
        @Override public long getDuration() { return duration; }
        @Override public void setScaleMode(ScaleMode mode) { scaleMode = mode; }
        @Override public ScaleMode getScaleMode() { return scaleMode; }
        @Override public void setLoop(boolean loop) { this.loop = loop; }
        @Override public boolean isLoop() { return loop; }
        @Override public void setMute(boolean mute) { this.mute = mute; }
        @Override public boolean isMute() { return mute; }
        @Override public void setSpeed(float speed) { this.speed = speed; }
        @Override public void enableHardwareDecoder(boolean enable) { }
        @Override public void setCacheConfig(CacheConfig config) { }
        @Override public void setOnPreparedListener(OnPreparedListener l) { onPrepared = l; }
        @Override public void setOnRenderingStartListener(OnRenderingStartListener l) { }
        @Override public void setOnCompletionListener(OnCompletionListener l) { }
        @Override public void setOnSeekCompleteListener(OnSeekCompleteListener l) { }
        @Override public void setOnErrorListener(OnErrorListener l) { }
        @Override public void setOnInfoListener(OnInfoListener l) { }
    }
}
