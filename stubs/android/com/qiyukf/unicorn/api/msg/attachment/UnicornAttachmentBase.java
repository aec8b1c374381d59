// Stand-in for the NetEase QiYu customer-service SDK (com.qiyukf.unicorn, not served): base of the app's own chat
// attachments (custom product cards).
package com.qiyukf.unicorn.api.msg.attachment;

import com.qiyukf.nimlib.sdk.msg.attachment.MsgAttachment;

public abstract class UnicornAttachmentBase implements MsgAttachment {
}
