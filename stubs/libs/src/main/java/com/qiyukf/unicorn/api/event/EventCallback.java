// Stand-in for the Qiyu SDK's EventCallback (the app's answer to an SDK event).
package com.qiyukf.unicorn.api.event;

public interface EventCallback<T> {
    void onProcessEventSuccess(T result);

    void onInterceptEvent();
}
