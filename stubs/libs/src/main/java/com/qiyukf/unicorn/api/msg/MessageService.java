// Stand-in for the Qiyu SDK's MessageService: no customer-service server on this host, so messages are only logged.
package com.qiyukf.unicorn.api.msg;

import android.util.Log;
import com.qiyukf.nimlib.sdk.msg.model.IMMessage;
import com.qiyukf.unicorn.api.ProductDetail;

public class MessageService {
    public static void sendMessage(IMMessage message) {
        Log.d("Unicorn", "message not sent (no service): " + message.getContent());
    }

    public static void sendProductMessage(ProductDetail detail) {
        Log.d("Unicorn", "product card not sent (no service): " + (detail == null ? null : detail.getTitle()));
    }
}
