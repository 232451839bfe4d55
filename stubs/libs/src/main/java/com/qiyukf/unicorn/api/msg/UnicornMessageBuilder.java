// Stand-in for the Qiyu SDK's UnicornMessageBuilder (the customer-service session id).
package com.qiyukf.unicorn.api.msg;

public class UnicornMessageBuilder {
    public static String getSessionId() {
        return "ysf";
    }
}
