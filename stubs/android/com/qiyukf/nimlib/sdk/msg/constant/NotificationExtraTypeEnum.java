// Stand-in for the NetEase QiYu customer-service SDK (com.qiyukf.unicorn, not served): what a notification carries.
package com.qiyukf.nimlib.sdk.msg.constant;

public enum NotificationExtraTypeEnum {
    MESSAGE
}
