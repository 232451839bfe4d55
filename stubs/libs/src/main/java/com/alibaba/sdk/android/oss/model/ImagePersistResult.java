// Stand-in for the Aliyun OSS SDK's ImagePersistResult (status of an image persist request).
package com.alibaba.sdk.android.oss.model;

public class ImagePersistResult {
    private final int statusCode;

    public ImagePersistResult(int statusCode) { this.statusCode = statusCode; }

    public int getStatusCode() { return statusCode; }
}
