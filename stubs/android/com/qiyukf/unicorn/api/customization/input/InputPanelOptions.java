// Stand-in for the NetEase QiYu customer-service SDK (com.qiyukf.unicorn, not served): the chat's input bar: whether
// the "+" panel shows, the icons of its buttons and the panel's actions.
package com.qiyukf.unicorn.api.customization.input;

public class InputPanelOptions {
    public boolean showActionPanel;
    public int moreIconResId;
    public int voiceIconResId;
    public int emojiIconResId;
    public ActionPanelOptions actionPanelOptions;
}
