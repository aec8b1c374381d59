// Stand-in for the NetEase QiYu customer-service SDK (com.qiyukf.unicorn, not served): message types; appCustom
// messages carry an attachment the app parses itself.
package com.qiyukf.nimlib.sdk.msg.constant;

public enum MsgTypeEnum {
    appCustom(100);

    private final int value;

    MsgTypeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
