/*
 * Runs the scan loop between camera and page: a frame is requested, decoded with ZXing on the
 * "decode" thread, and the outcome posted back to the main thread. There the page gets the result,
 * or the next frame is requested, so one frame at most is in flight. The running flag stops the
 * loop after the first code or on quitSynchronously. The constructor starts the preview, so
 * CameraManager must be initialised and opened first.
 */
package com.android.redwine.qrcode.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.android.redwine.activitys.settings.qrcodes.ScanQrcodeActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;
import java.util.Vector;

/** Scan page's decode loop: each preview frame is decoded by ZXing on a worker thread until a code is read. */
public final class CaptureActivityHandler extends Handler implements CameraManager.FrameCallback {
    private final ScanQrcodeActivity activity;
    private final MultiFormatReader reader = new MultiFormatReader();
    private final HandlerThread decodeThread = new HandlerThread("decode");
    private final Handler decodeHandler;
    /**
     * Touched only on the main thread; false stops frame requests and result delivery.
     */
    private boolean running = true;

    public CaptureActivityHandler(ScanQrcodeActivity activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
        // Bound to the main looper, so posted outcomes run on the UI thread whatever thread builds
        // this.
        super(Looper.getMainLooper());
        this.activity = activity;
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // The format hint is set only for a non-empty list, so the reader otherwise tries its
        // default formats; the charset hint is set only when one is given.
        if (decodeFormats != null && !decodeFormats.isEmpty()) hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        if (characterSet != null) hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        reader.setHints(hints);
        // The thread must be started before getLooper can hand its looper to decodeHandler.
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper());
        CameraManager.get().startPreview();
        CameraManager.get().requestPreviewFrame(this);
        activity.drawViewfinder();
    }

    @Override
    public void onFrame(final byte[] data, final int width, final int height) {
        decodeHandler.post(new Runnable() {
            @Override
            public void run() {
                Result result = null;
                try {
                    // The whole frame is the luminance source: crop from (0,0) at full width and
                    // height, not flipped, read from the Y plane at the start of the YUV bytes.
                    PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
                    result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
                } catch (Exception ignored) {
                } finally {
                    // Reset after every attempt so no state carries into the next frame.
                    reader.reset();
                }
                final Result decoded = result;
                post(new Runnable() {
                    @Override
                    public void run() {
                        // Drops outcomes that arrive after quit or after the first code.
                        if (!running) return;
                        if (decoded != null) {
                            // Cleared before handing over, so the loop stops and no further frame
                            // is requested.
                            running = false;
                            activity.handleDecode(decoded, null);
                        } else {
                            // No code in this frame: the next one is requested and the loop goes
                            // on.
                            CameraManager.get().requestPreviewFrame(CaptureActivityHandler.this);
                        }
                    }
                });
            }
        });
    }

    public void quitSynchronously() {
        // Cleared first so outcomes already posted are ignored.
        running = false;
        CameraManager.get().stopPreview();
        decodeThread.quit();
        try {
            // Waits at most 500 ms for the decode thread to finish its current frame.
            decodeThread.join(500L);
        } catch (InterruptedException ignored) {
        }
        // Removes outcome runnables still queued on the main thread.
        removeCallbacksAndMessages(null);
    }
}
