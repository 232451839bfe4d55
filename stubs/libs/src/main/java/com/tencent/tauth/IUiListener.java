// Stand-in for the QQ open SDK's IUiListener (outcome of a login or share request).
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();

    default void onWarning(int code) {
    }
}
