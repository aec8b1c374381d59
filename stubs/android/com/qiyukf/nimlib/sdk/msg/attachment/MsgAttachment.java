// Stand-in for the NetEase QiYu customer-service SDK (com.qiyukf.unicorn, not served): a message's attachment.
package com.qiyukf.nimlib.sdk.msg.attachment;

public interface MsgAttachment {
    /** The attachment as JSON; send tells whether it is for sending (true) or for showing/storing (false). */
    String toJson(boolean send);
}
