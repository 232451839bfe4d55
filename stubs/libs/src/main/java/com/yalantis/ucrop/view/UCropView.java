// Stand-in for uCrop's UCropView: a frame holding the crop image view.
package com.yalantis.ucrop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class UCropView extends FrameLayout {
    private final GestureCropImageView cropImageView;

    public UCropView(Context context) {
        this(context, null);
    }

    public UCropView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UCropView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        cropImageView = new GestureCropImageView(context);
        addView(cropImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public GestureCropImageView getCropImageView() { return cropImageView; }

    /** Puts the crop view back to its first state (gestures on, picture's own ratio, no animation). */
    public void resetCropImageView() {
        cropImageView.cancelAllAnimations();
        cropImageView.setRotateEnabled(true);
        cropImageView.setScaleEnabled(true);
        cropImageView.setTargetAspectRatio(0);
    }
}
