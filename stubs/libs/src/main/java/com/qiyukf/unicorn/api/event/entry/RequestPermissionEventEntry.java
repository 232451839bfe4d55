// Stand-in for the Qiyu SDK's RequestPermissionEventEntry (the SDK asks the app to request permissions).
package com.qiyukf.unicorn.api.event.entry;

import java.util.List;

public class RequestPermissionEventEntry {
    private int scenesType;
    private List<String> permissionList;

    public int getScenesType() { return scenesType; }
    public void setScenesType(int scenesType) { this.scenesType = scenesType; }
    public List<String> getPermissionList() { return permissionList; }
    public void setPermissionList(List<String> permissionList) { this.permissionList = permissionList; }
}
