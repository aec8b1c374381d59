package app.attachment

import com.qiyukf.unicorn.api.msg.attachment.UnicornAttachmentBase

/**
 * A custom product card: the raw JSON it came in, and its "productCustomField" text when
 * CustomAttachmentParser found one. toJson gives the raw JSON back.
 */
class CustomProductAttachment(val json: String) : UnicornAttachmentBase() {
    var customProductString: String? = null

    override fun toJson(send: Boolean): String = json
}
