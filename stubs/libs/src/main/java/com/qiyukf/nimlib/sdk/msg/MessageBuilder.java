// Stand-in for the Qiyu/NIM SDK's MessageBuilder (builds chat messages).
package com.qiyukf.nimlib.sdk.msg;

import com.qiyukf.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.qiyukf.nimlib.sdk.msg.model.IMMessage;

public class MessageBuilder {
    public static IMMessage createTextMessage(String sessionId, SessionTypeEnum sessionType, String text) {
        return new IMMessage() {
            @Override public String getSessionId() { return sessionId; }
            @Override public SessionTypeEnum getSessionType() { return sessionType; }
            @Override public String getContent() { return text; }
        };
    }
}
