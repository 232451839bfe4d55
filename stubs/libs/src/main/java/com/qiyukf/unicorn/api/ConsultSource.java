// Stand-in for the Qiyu SDK's ConsultSource (where a chat was opened from and what it carries).
package com.qiyukf.unicorn.api;

import java.io.Serializable;
import java.util.ArrayList;

public class ConsultSource implements Serializable {
    public final String uri;
    public final String title;
    public final String custom;
    public ProductDetail productDetail;
    public ArrayList<QuickEntry> quickEntryList;
    public boolean isSendProductonRobot;

    public ConsultSource(String uri, String title, String custom) {
        this.uri = uri;
        this.title = title;
        this.custom = custom;
    }
}
