// Stand-in for the Qiyu/NIM SDK's SessionTypeEnum (kind of chat session).
package com.qiyukf.nimlib.sdk.msg.constant;

public enum SessionTypeEnum { None, P2P, Team, Ysf }
