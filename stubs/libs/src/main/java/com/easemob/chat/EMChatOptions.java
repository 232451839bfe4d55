// Stand-in for the Easemob 2.x chat SDK's EMChatOptions (chat settings).
package com.easemob.chat;

public class EMChatOptions {
}
