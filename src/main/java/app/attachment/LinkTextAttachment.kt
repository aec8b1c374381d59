package app.attachment

import com.google.gson.JsonObject
import com.qiyukf.nimlib.sdk.msg.attachment.MsgAttachment

/**
 * A custom chat message with a text and a picture address, as CustomAttachmentParser reads it
 * from "tag_string" and "tag_url"; toJson writes the same keys back (a null field is left out).
 */
class LinkTextAttachment : MsgAttachment {
    var msgContent: String? = null
    var imgUrl: String? = null

    override fun toJson(send: Boolean): String = JsonObject().apply {
        addProperty("tag_string", msgContent)
        addProperty("tag_url", imgUrl)
    }.toString()
}
