// Stand-in for the Qiyu SDK's EventProcessFactory (gives the handler for an event type).
package com.qiyukf.unicorn.api.event;

public interface EventProcessFactory {
    UnicornEventBase<?> eventOf(int eventType);
}
