/*
 * Keeps one shared instance, made by init and returned by get; get returns null before init.
 * openDriver opens the back camera once on the given surface, turned 90 degrees, with continuous
 * focus when offered. startPreview, requestPreviewFrame and stopPreview act only while it is open,
 * and closeDriver releases it so a later openDriver opens it again. Frames come one per request,
 * through a one-shot callback.
 */
package com.android.redwine.qrcode.utils;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;

/** Back camera of the QR-code scan page: opens it on the preview surface and hands single preview frames to the decoder. */
public final class CameraManager {
    /**
     * Set only by init; the context passed there is not kept.
     */
    private static CameraManager cameraManager;
    private Camera camera;

    public static void init(Context context) {
        if (cameraManager == null) cameraManager = new CameraManager();
    }

    public static CameraManager get() {
        return cameraManager;
    }

    public void openDriver(SurfaceHolder holder) throws IOException {
        // A second call while open does nothing, so the first holder stays in use.
        if (camera == null) {
            // Opens the first back-facing camera; Android returns null when there is none.
            camera = Camera.open();
            if (camera == null) throw new IOException("no camera");
            camera.setPreviewDisplay(holder);
            // Turns only the on-screen preview; the frame bytes handed to callbacks are not
            // rotated.
            camera.setDisplayOrientation(90);
            Camera.Parameters parameters = camera.getParameters();
            // Continuous-picture focus is set only when the device lists it; otherwise its default
            // focus stays.
            if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                camera.setParameters(parameters);
            }
        }
    }

    public void startPreview() {
        if (camera != null) camera.startPreview();
    }

    public void stopPreview() {
        if (camera != null) {
            // Clears any pending one-shot callback so no frame arrives after the stop.
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
        }
    }

    /** The next preview frame goes to callback (data, width, height). */
    public void requestPreviewFrame(final FrameCallback callback) {
        if (camera == null) return;
        // The callback fires for one frame only, so the caller must request again for the next.
        camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera cam) {
                // The size comes from the camera's current parameters and gives the dimensions of
                // the YUV bytes.
                Camera.Size size = cam.getParameters().getPreviewSize();
                callback.onFrame(data, size.width, size.height);
            }
        });
    }

    public void closeDriver() {
        if (camera != null) {
            camera.release();
            // Cleared so openDriver opens the camera anew.
            camera = null;
        }
    }

    public interface FrameCallback {
        void onFrame(byte[] data, int width, int height);
    }
}
