package com.android.redwine.utils;

/** Answer of a ConfirmDialog. */
public interface ConfirmCallback {
    void onConfirm();

    default void onCancel() {
    }
}
