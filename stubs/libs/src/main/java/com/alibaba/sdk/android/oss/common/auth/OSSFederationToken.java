// Stand-in for the Aliyun OSS SDK's OSSFederationToken (STS key pair, security token and expiry).
package com.alibaba.sdk.android.oss.common.auth;

public class OSSFederationToken {
    private final String tempAk;
    private final String tempSk;
    private final String securityToken;
    private final String expiration;

    public OSSFederationToken(String tempAk, String tempSk, String securityToken, String expiration) {
        this.tempAk = tempAk;
        this.tempSk = tempSk;
        this.securityToken = securityToken;
        this.expiration = expiration;
    }

    public OSSFederationToken(String tempAk, String tempSk, String securityToken, long expirationInSeconds) {
        this(tempAk, tempSk, securityToken, String.valueOf(expirationInSeconds));
    }

    public String getTempAK() { return tempAk; }
    public String getTempSK() { return tempSk; }
    public String getSecurityToken() { return securityToken; }
    public String getExpiration() { return expiration; }
}
