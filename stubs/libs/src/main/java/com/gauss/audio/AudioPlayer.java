// Stand-in for the gauss Speex AudioPlayer (native Speex codec, not served): decodes and plays nothing here; it only
// keeps whether it is playing and which recording.
package com.gauss.audio;

public class AudioPlayer {
    private static AudioPlayer sharePlayer;
    private String path;
    private volatile boolean playing;

    public AudioPlayer() {
    }

    public AudioPlayer(String path) {
        this.path = path;
    }

    public static synchronized AudioPlayer getSharePlayer() {
        if (sharePlayer == null) sharePlayer = new AudioPlayer();
        return sharePlayer;
    }

    public void play() {
        playing = path != null;
    }

    public void play(String path) {
        this.path = path;
        play();
    }

    public void stop() {
        playing = false;
    }

    /** true while playing. */
    public boolean getState() {
        return playing;
    }
}
