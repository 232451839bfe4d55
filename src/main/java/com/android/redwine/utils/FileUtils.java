package com.android.redwine.utils;

import java.io.File;

/** Files the screens write. */
public class FileUtils {

    /** A new empty .jpg for the camera to fill (TakePhotoUtil's folder), null when it cannot be made. */
    public static File createImageFile() {
        return TakePhotoUtil.createNewFile("jpg");
    }
}
