// Stand-in for the NetEase QiYu customer-service SDK (com.qiyukf.unicorn, not served): how new-message notifications look.
package com.qiyukf.nimlib.sdk;

import com.qiyukf.nimlib.sdk.msg.constant.NotificationExtraTypeEnum;

public class StatusBarNotificationConfig {
    /** What a notification carries as its extra. */
    public NotificationExtraTypeEnum notificationExtraType = NotificationExtraTypeEnum.MESSAGE;
}
