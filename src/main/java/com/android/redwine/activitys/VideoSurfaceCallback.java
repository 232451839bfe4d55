/*
 * Binds the activity's media player to the video surface when the surface is created, and installs
 * the listeners that start playback and offer a replay. It keeps the activity, the surface holder
 * and the play overlay so those listeners can reach them. Changes and destruction of the surface
 * are ignored.
 */
package com.android.redwine.activitys;

import android.media.AudioManager;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;

class VideoSurfaceCallback implements SurfaceHolder.Callback
{
    final AreaDetailsActivity activity;final SurfaceHolder surfaceHolder;final View         playView;

    VideoSurfaceCallback(AreaDetailsActivity areaDetailsActivity, SurfaceHolder surfaceHolder, View view)
    {
        this.activity = areaDetailsActivity;
        this.surfaceHolder=surfaceHolder;
        this.playView=view;
    }

    public void surfaceCreated(SurfaceHolder holder)
    {
        try
        {
            // Uses the holder saved at construction, which is the one initVideo added this
            // callback to.
            activity.mediaPlayer.setDisplay(surfaceHolder);
            activity.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Prepared and completion listeners are set only here, so they exist only once the
            // surface has been created.
            try
            {
                // 播放准备完成监听
                activity.mediaPlayer.setOnPreparedListener(new VideoPreparedListener(this));
                // 播放完成监听
                activity.mediaPlayer.setOnCompletionListener(new VideoCompletionListener(this));
            } catch (IllegalArgumentException e)
            {
                e.printStackTrace();
            } catch (IllegalStateException e)
            {
                e.printStackTrace();
            }
        } catch (Exception e)
        {
            Log.e("mediaPlayer", "error", e);
        }
        // Logged after either path, success or failure.
        Log.e("mediaPlayer", "surface created");
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
    {
    }

    public void surfaceDestroyed(SurfaceHolder holder)
    {
    }
}
