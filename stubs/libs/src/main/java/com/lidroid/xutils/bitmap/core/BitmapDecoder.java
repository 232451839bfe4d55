// Stand-in for xUtils 2's BitmapDecoder (xUtils is not served): decodes an image file scaled down to fit a size.
package com.lidroid.xutils.bitmap.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapDecoder {
    public static Bitmap decodeSampledBitmapFromFile(String filename, BitmapSize maxSize) {
        return decodeSampledBitmapFromFile(filename, maxSize, null);
    }

    /** The encoded image in data, sampled down like decodeSampledBitmapFromFile; null if unreadable. */
    public static Bitmap decodeSampledBitmapFromByteArray(byte[] data, BitmapSize maxSize, Bitmap.Config config) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        options.inSampleSize = calculateInSampleSize(options, maxSize.getWidth(), maxSize.getHeight());
        options.inJustDecodeBounds = false;
        if (config != null) options.inPreferredConfig = config;
        try {
            return BitmapFactory.decodeByteArray(data, 0, data.length, options);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    /** The file's image, sampled down by a power of two so that it is not much larger than maxSize; null if unreadable. */
    public static Bitmap decodeSampledBitmapFromFile(String filename, BitmapSize maxSize, Bitmap.Config config) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filename, options);
        options.inSampleSize = calculateInSampleSize(options, maxSize.getWidth(), maxSize.getHeight());
        options.inJustDecodeBounds = false;
        if (config != null) options.inPreferredConfig = config;
        try {
            return BitmapFactory.decodeFile(filename, options);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    /** The largest power of two that keeps each side at least its maximum (a maximum of 0 or less sets no limit). */
    public static int calculateInSampleSize(BitmapFactory.Options options, int maxWidth, int maxHeight) {
        int width = options.outWidth;
        int height = options.outHeight;
        int inSampleSize = 1;
        if (maxWidth <= 0 && maxHeight <= 0) return inSampleSize;
        while ((maxWidth <= 0 || width / (inSampleSize * 2) >= maxWidth)
                && (maxHeight <= 0 || height / (inSampleSize * 2) >= maxHeight)) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }
}
