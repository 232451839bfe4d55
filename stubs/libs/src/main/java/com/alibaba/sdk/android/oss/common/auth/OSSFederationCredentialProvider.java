// Stand-in for the Aliyun OSS SDK's OSSFederationCredentialProvider (the app supplies STS tokens).
package com.alibaba.sdk.android.oss.common.auth;

import com.alibaba.sdk.android.oss.ClientException;

public abstract class OSSFederationCredentialProvider {
    public abstract OSSFederationToken getFederationToken() throws ClientException;
}
