// Stand-in for the Qiyu SDK's QuickEntry (a shortcut button above the chat input).
package com.qiyukf.unicorn.api;

import java.io.Serializable;

public class QuickEntry implements Serializable {
    private final long id;
    private final String name;
    private final String iconUrl;

    public QuickEntry(long id, String name, String iconUrl) {
        this.id = id;
        this.name = name;
        this.iconUrl = iconUrl;
    }

    public long getId() { return id; }
    public String getName() { return name; }
    public String getIconUrl() { return iconUrl; }
}
