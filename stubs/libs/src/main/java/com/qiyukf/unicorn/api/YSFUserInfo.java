// Stand-in for the Qiyu SDK's YSFUserInfo (user id and JSON profile sent to customer service).
package com.qiyukf.unicorn.api;

public class YSFUserInfo {
    public String userId;
    public String data;
    public String authToken;
}
