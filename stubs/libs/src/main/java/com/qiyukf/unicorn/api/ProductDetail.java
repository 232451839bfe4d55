// Stand-in for the Qiyu SDK's ProductDetail (a product card sent into the chat).
package com.qiyukf.unicorn.api;

import java.io.Serializable;

public class ProductDetail implements Serializable {
    private String title;
    private String desc;
    private String note;
    private String picture;
    private String url;
    private int show;
    private String actionText;
    private int actionTextColor;
    private boolean alwaysSend;
    private boolean sendByUser;
    private String orderId;

    public String getTitle() { return title; }
    public String getDesc() { return desc; }
    public String getNote() { return note; }
    public String getPicture() { return picture; }
    public String getUrl() { return url; }
    public int getShow() { return show; }
    public String getActionText() { return actionText; }
    public int getActionTextColor() { return actionTextColor; }
    public boolean isAlwaysSend() { return alwaysSend; }
    public boolean isSendByUser() { return sendByUser; }
    public String getOrderId() { return orderId; }

    public static class Builder {
        private final ProductDetail detail = new ProductDetail();

        public Builder setTitle(String title) { detail.title = title; return this; }
        public Builder setDesc(String desc) { detail.desc = desc; return this; }
        public Builder setNote(String note) { detail.note = note; return this; }
        public Builder setPicture(String picture) { detail.picture = picture; return this; }
        public Builder setUrl(String url) { detail.url = url; return this; }
        public Builder setShow(int show) { detail.show = show; return this; }
        public Builder setActionText(String actionText) { detail.actionText = actionText; return this; }
        public Builder setActionTextColor(int color) { detail.actionTextColor = color; return this; }
        public Builder setAlwaysSend(boolean alwaysSend) { detail.alwaysSend = alwaysSend; return this; }
        public Builder setSendByUser(boolean sendByUser) { detail.sendByUser = sendByUser; return this; }
        public Builder setOrderId(String orderId) { detail.orderId = orderId; return this; }

        public ProductDetail build() { return detail; }
    }
}
