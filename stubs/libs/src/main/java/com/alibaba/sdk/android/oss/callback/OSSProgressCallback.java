// Stand-in for the Aliyun OSS SDK's OSSProgressCallback (bytes sent so far of an upload).
package com.alibaba.sdk.android.oss.callback;

public interface OSSProgressCallback<T> {
    void onProgress(T request, long currentSize, long totalSize);
}
