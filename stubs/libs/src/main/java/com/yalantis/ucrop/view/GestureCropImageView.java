// Stand-in for uCrop's GestureCropImageView: crops the loaded picture to the target aspect ratio (centred, as
// the picture sits before any gesture) and saves it to the output Uri.
package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import com.yalantis.ucrop.callback.BitmapCropCallback;
import java.io.IOException;
import java.io.OutputStream;

public class GestureCropImageView extends TransformImageView {
    private boolean rotateEnabled = true;
    private boolean scaleEnabled = true;
    private float targetAspectRatio;

    public GestureCropImageView(Context context) {
        this(context, null);
    }

    public GestureCropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GestureCropImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public boolean isRotateEnabled() { return rotateEnabled; }
    public void setRotateEnabled(boolean enabled) { rotateEnabled = enabled; }
    public boolean isScaleEnabled() { return scaleEnabled; }
    public void setScaleEnabled(boolean enabled) { scaleEnabled = enabled; }

    /** Width / height of the crop; 0 or less keeps the picture's own ratio. */
    public float getTargetAspectRatio() { return targetAspectRatio; }
    public void setTargetAspectRatio(float ratio) { targetAspectRatio = ratio; }

    public void cancelAllAnimations() {
        animate().cancel();
    }

    public void cropAndSaveImage(Bitmap.CompressFormat format, int quality, BitmapCropCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        Bitmap source = getViewBitmap();
        Uri output = getImageOutputUri();
        if (source == null || output == null) {
            main.post(() -> callback.onCropFailure(new IllegalStateException("no image to crop")));
            return;
        }
        new Thread(() -> {
            try {
                int w = source.getWidth(), h = source.getHeight();
                int cw = w, ch = h;
                if (targetAspectRatio > 0) {
                    // For a 4000 x 3000 picture and ratio 1, 1.33 > 1 gives cw = 3000 and x = 500.
                    if (w / (float) h > targetAspectRatio) cw = Math.round(h * targetAspectRatio);
                    else ch = Math.round(w / targetAspectRatio);
                }
                int x = (w - cw) / 2, y = (h - ch) / 2;
                Bitmap cropped = Bitmap.createBitmap(source, x, y, cw, ch);
                try (OutputStream out = getContext().getContentResolver().openOutputStream(output)) {
                    if (out == null) throw new IOException("cannot write " + output);
                    cropped.compress(format, quality, out);
                }
                // The offsets and size are in the loaded bitmap, which may be downsampled, while
                // uCrop gives them in the original picture.
                int fx = x, fy = y, fw = cw, fh = ch;
                main.post(() -> callback.onBitmapCropped(output, fx, fy, fw, fh));
            } catch (Exception e) {
                main.post(() -> callback.onCropFailure(e));
            }
        }, "ucrop").start();
    }
}
