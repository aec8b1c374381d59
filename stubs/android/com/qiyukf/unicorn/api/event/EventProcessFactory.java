// Stand-in for the NetEase QiYu customer-service SDK (com.qiyukf.unicorn, not served): gives the app's handler for an
// event type, or null for the SDK's default handling.
package com.qiyukf.unicorn.api.event;

public interface EventProcessFactory {
    UnicornEventBase eventOf(int type);
}
