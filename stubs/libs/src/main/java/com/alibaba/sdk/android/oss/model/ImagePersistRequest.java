// Stand-in for the Aliyun OSS SDK's ImagePersistRequest (process an image object and save it under a key).
package com.alibaba.sdk.android.oss.model;

public class ImagePersistRequest {
    public String mFromBucket;
    public String mFromObjectkey;
    public String mToBucketName;
    public String mToObjectKey;
    public String mAction;

    public ImagePersistRequest(String fromBucket, String fromObjectKey, String toBucketName, String toObjectKey, String action) {
        mFromBucket = fromBucket;
        mFromObjectkey = fromObjectKey;
        mToBucketName = toBucketName;
        mToObjectKey = toObjectKey;
        mAction = action;
    }
}
