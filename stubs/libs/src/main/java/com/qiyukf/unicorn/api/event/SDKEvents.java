// Stand-in for the Qiyu SDK's SDKEvents (the app's event handlers).
package com.qiyukf.unicorn.api.event;

public class SDKEvents {
    public EventProcessFactory eventProcessFactory;
}
