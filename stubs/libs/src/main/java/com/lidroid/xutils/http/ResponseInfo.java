// Stand-in for xUtils 2's ResponseInfo (xUtils is not served): the outcome of a successful request.
package com.lidroid.xutils.http;

public final class ResponseInfo<T> {
    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
