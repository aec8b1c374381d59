// Stand-in for the NetEase QiYu customer-service SDK (com.qiyukf.unicorn, not served): the app's session-event handlers.
package com.qiyukf.unicorn.api.event;

public class SDKEvents {
    public EventProcessFactory eventProcessFactory;
}
