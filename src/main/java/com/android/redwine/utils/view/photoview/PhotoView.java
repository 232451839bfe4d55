package com.android.redwine.utils.view.photoview;

import android.content.Context;
import android.util.AttributeSet;

/** Program 2's copy of chrisbanes' PhotoView (zoomable image view): the library's class. */
public class PhotoView extends com.github.chrisbanes.photoview.PhotoView {

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
