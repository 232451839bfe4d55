// Stand-in for the Yixin SDK's YXMessage (title, text, thumbnail and content of a share).
package im.yixin.sdk.api;

public class YXMessage {
    public String title;
    public String description;
    public byte[] thumbData;
    public YXWebPageMessageData messageData;

    public YXMessage() {
    }

    public YXMessage(YXWebPageMessageData messageData) {
        this.messageData = messageData;
    }
}
