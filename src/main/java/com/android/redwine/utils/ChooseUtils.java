/*
 * Keeps one process-wide list of selected images and a cap of 20 unless setMaxCount changes it.
 * Images are matched by their path string, not by object identity.
 */
package com.android.redwine.utils;

import com.android.redwine.beans.ImageInfoBean;

import java.util.ArrayList;

public class ChooseUtils {

    public static ArrayList<ImageInfoBean> chooses = new ArrayList<>();
    private static int max_count = 20;

    public static int getMaxCount() {
        return max_count;
    }

    public static boolean isChooesd(ImageInfoBean bean) {
        for (ImageInfoBean mBean : chooses) {
            if (mBean.path.equals(bean.path)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isFull() {
        G.look("isFull");
        G.look("chooses.size()==" + chooses.size());
        G.look("max_count==" + max_count);
        if (chooses.size() >= max_count) {
            return true;

        }
        return false;
    }

    public static void reSet() {
        // Swaps in a fresh list instead of clearing the old one, so code that still holds the old
        // list keeps its contents.
        chooses = new ArrayList<>();
    }

    public static boolean remove(ImageInfoBean bean) {
        for (ImageInfoBean mBean : chooses) {
            if (mBean.path.equals(bean.path)) {
                // Returning right after the removal ends the loop before the for-each iterator
                // advances over the changed list. Only the first entry with a matching path is
                // removed.
                chooses.remove(mBean);
                return true;
            }
        }
        return false;
    }

    public static void setMaxCount(int max) {
        max_count = max;
    }
}
