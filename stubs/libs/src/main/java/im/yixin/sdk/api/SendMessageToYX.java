// Stand-in for the Yixin SDK's SendMessageToYX (share request and its answer).
package im.yixin.sdk.api;

public class SendMessageToYX {
    public static class Req extends BaseReq {
        public static final int YXSceneSession = 0;
        public static final int YXSceneTimeline = 1;

        public YXMessage message;
        public int scene;

        @Override
        public boolean checkArgs() {
            return message != null && message.messageData != null;
        }
    }

    public static class Resp extends BaseResp {
    }
}
