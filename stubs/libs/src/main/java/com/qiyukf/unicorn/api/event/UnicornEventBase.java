// Stand-in for the Qiyu SDK's UnicornEventBase (handler of one kind of SDK event).
package com.qiyukf.unicorn.api.event;

import android.content.Context;

public interface UnicornEventBase<T> {
    void onEvent(T entry, Context context, EventCallback<T> callback);
}
