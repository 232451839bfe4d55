package com.android.redwine.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

/** Pictures made for the third-party shares. */
public class ThirdHelper {

    /**
     * Draws the whole of a layout (all its children's height, not only the part on screen) on
     * white and saves it as a .jpg; returns the file's path, "" when it cannot be written.
     */
    public static String createlinearlayoutBitmap(Context context, View layout) {
        int height = 0;
        if (layout instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) layout;
            for (int i = 0; i < group.getChildCount(); i++) {
                height += group.getChildAt(i).getHeight();
            }
        }
        height = Math.max(1, Math.max(height, layout.getHeight()));
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, layout.getWidth()), height, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        layout.draw(canvas);
        return TakePhotoUtil.bitmapToFileName(bitmap);
    }
}
