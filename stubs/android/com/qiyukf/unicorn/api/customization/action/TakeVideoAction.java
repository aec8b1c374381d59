// Stand-in for the NetEase QiYu customer-service SDK (com.qiyukf.unicorn, not served): the panel action for recording a video to send.
package com.qiyukf.unicorn.api.customization.action;

public class TakeVideoAction extends BaseAction {
    public TakeVideoAction(int iconResId, String title) {
        super(iconResId, title);
    }
}
