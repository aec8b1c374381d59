// Stand-in for the NetEase QiYu customer-service SDK (com.qiyukf.unicorn, not served): turns an attachment's JSON
// into the app's attachment object.
package com.qiyukf.nimlib.sdk.msg.attachment;

public interface MsgAttachmentParser {
    MsgAttachment parse(String attach);
}
