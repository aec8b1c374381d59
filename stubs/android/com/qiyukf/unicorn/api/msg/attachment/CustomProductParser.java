// Stand-in for the NetEase QiYu customer-service SDK (com.qiyukf.unicorn, not served): turns a custom product card's
// JSON into the app's attachment.
package com.qiyukf.unicorn.api.msg.attachment;

public interface CustomProductParser {
    UnicornAttachmentBase parseCustomProduct(String json);
}
