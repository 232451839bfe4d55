// Stand-in for the gauss Speex SoundRecorder (native Speex codec, not served): a recording thread that creates the
// output file while recording is on; with no microphone or encoder here, no audio is written to it.
package com.gauss.player;

import java.io.File;
import java.io.IOException;

public class SoundRecorder implements Runnable {
    private final String fileName;
    private final Object lock = new Object();
    private volatile boolean recording;

    public SoundRecorder(String fileName) {
        this.fileName = fileName;
    }

    @Override
    public void run() {
        synchronized (lock) {
            while (!recording) {
                try {
                    lock.wait();
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
        try {
            File file = new File(fileName);
            File dir = file.getParentFile();
            if (dir != null) dir.mkdirs();
            file.createNewFile();
        } catch (IOException ignored) {
            // nowhere to record to: the recording stays empty
        }
    }

    public void setRecording(boolean recording) {
        synchronized (lock) {
            this.recording = recording;
            lock.notifyAll();
        }
    }
}
