// Stand-in for the gauss Speex SoundPlayer (native Speex codec, not served): decodes and plays nothing here; it only
// keeps whether it was asked to play.
package com.gauss.player;

public class SoundPlayer {
    private final String fileName;
    private volatile boolean playing;

    public SoundPlayer(String fileName) {
        this.fileName = fileName;
    }

    public void startPlay() {
        playing = new java.io.File(fileName).exists();
    }

    public void stopPlay() {
        playing = false;
    }
}
