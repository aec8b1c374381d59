// Stand-in for the NetEase QiYu customer-service SDK (com.qiyukf.unicorn, not served): the panel action for picking a file to send.
package com.qiyukf.unicorn.api.customization.action;

public class PickFileAction extends BaseAction {
    public PickFileAction(int iconResId, String title) {
        super(iconResId, title);
    }
}
