// Stand-in for the NetEase QiYu customer-service SDK (com.qiyukf.unicorn, not served): the options the chat is set up
// with in Unicorn.config.
package com.qiyukf.unicorn.api;

import com.qiyukf.nimlib.sdk.StatusBarNotificationConfig;
import com.qiyukf.unicorn.api.customization.input.InputPanelOptions;
import com.qiyukf.unicorn.api.event.SDKEvents;

public class YSFOptions {
    public StatusBarNotificationConfig statusBarNotificationConfig;
    public UnicornGifImageLoader gifImageLoader;
    public OnBotEventListener onBotEventListener;
    public OnMessageItemClickListener onMessageItemClickListener;
    public QuickEntryListener quickEntryListener;
    public InputPanelOptions inputPanelOptions;
    /** Handlers of session events; their factory is asked once per event type when the SDK starts. */
    public SDKEvents sdkEvents;
}
