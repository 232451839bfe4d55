// Stand-in for uCrop's TransformImageView: an ImageView that loads a picture from a Uri (scaled down to at most
// 2048 px) and tells a listener when it is loaded.
package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatImageView;
import java.io.IOException;
import java.io.InputStream;

public class TransformImageView extends AppCompatImageView {
    private static final int MAX_SIDE = 2048;

    public interface TransformImageListener {
        void onLoadComplete();

        void onLoadFailure(Exception e);

        void onRotate(float currentAngle);

        void onScale(float currentScale);
    }

    protected TransformImageListener transformImageListener;
    private Bitmap viewBitmap;
    private Uri imageInputUri;
    private Uri imageOutputUri;

    public TransformImageView(Context context) {
        this(context, null);
    }

    public TransformImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TransformImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void setTransformImageListener(TransformImageListener listener) {
        transformImageListener = listener;
    }

    public Bitmap getViewBitmap() { return viewBitmap; }

    public Uri getImageInputUri() { return imageInputUri; }

    public Uri getImageOutputUri() { return imageOutputUri; }

    /**
     * The picture is decoded on the calling thread and the listener is told before this returns,
     * while uCrop loads the picture in the background and reports later.
     */
    public void setImageUri(Uri imageUri, Uri outputUri) throws Exception {
        imageInputUri = imageUri;
        imageOutputUri = outputUri;
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream in = getContext().getContentResolver().openInputStream(imageUri)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            int sample = 1;
            while (Math.max(bounds.outWidth, bounds.outHeight) / sample > MAX_SIDE) sample *= 2;
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inSampleSize = sample;
            Bitmap bitmap;
            try (InputStream in = getContext().getContentResolver().openInputStream(imageUri)) {
                bitmap = BitmapFactory.decodeStream(in, null, opts);
            }
            if (bitmap == null) throw new IOException("cannot decode " + imageUri);
            viewBitmap = bitmap;
            setImageBitmap(bitmap);
            if (transformImageListener != null) transformImageListener.onLoadComplete();
        } catch (Exception e) {
            if (transformImageListener != null) transformImageListener.onLoadFailure(e);
            throw e;
        }
    }
}
