// Stand-in for the Qiyu SDK's ConnectionStaffResultEntry (result of connecting to an agent; 200 = connected).
package com.qiyukf.unicorn.api.event.entry;

public class ConnectionStaffResultEntry {
    private int code;

    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
}
