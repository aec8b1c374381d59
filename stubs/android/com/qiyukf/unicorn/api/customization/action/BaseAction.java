// Stand-in for the NetEase QiYu customer-service SDK (com.qiyukf.unicorn, not served): one action of the input bar's
// "+" panel: its icon and title.
package com.qiyukf.unicorn.api.customization.action;

public abstract class BaseAction {
    private final int iconResId;
    private final String title;

    protected BaseAction(int iconResId, String title) {
        this.iconResId = iconResId;
        this.title = title;
    }

    public int getIconResId() {
        return iconResId;
    }

    public String getTitle() {
        return title;
    }
}
