/*
 * Turns JSON strings from the chat SDK into attachment objects, with one parser serving both the
 * custom-message hook and the product-card hook. A lazily created static instance is shared, and
 * UnicornManager registers it for app-custom messages. parse fills a LinkTextAttachment from
 * tag_string and tag_url. parseCustomProduct keeps the raw JSON and pulls out productCustomField.
 */
package app.unicorn.service;

import com.qiyukf.nimlib.sdk.msg.attachment.MsgAttachment;
import com.qiyukf.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.qiyukf.unicorn.api.msg.attachment.CustomProductParser;
import com.qiyukf.unicorn.api.msg.attachment.UnicornAttachmentBase;

import app.attachment.CustomProductAttachment;
import app.attachment.LinkTextAttachment;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomAttachmentParser implements MsgAttachmentParser, CustomProductParser {

    public static CustomAttachmentParser instance;

    public static CustomAttachmentParser getInstance() {
        if (instance == null) {
            instance = new CustomAttachmentParser();
        }
        return instance;
    }

    @Override
    public MsgAttachment parse(String json) {
        JSONObject object = JsonUtils.parseJSONObject(json);
        LinkTextAttachment attachment = new LinkTextAttachment();
        // When the text does not parse, object is null and an empty LinkTextAttachment is still
        // returned, never null; a missing key leaves that setter receiving null.
        if (object != null) {
            attachment.setMsgContent(JsonUtils.getString(object, "tag_string"));
            attachment.setImgUrl(JsonUtils.getString(object, "tag_url"));
        }
        return attachment;
    }

    @Override
    public UnicornAttachmentBase parseCustomProduct(String json) {
        CustomProductAttachment productAttachment = new CustomProductAttachment(json);
        // Malformed JSON or a missing productCustomField is only printed, and the attachment built
        // from the raw string is returned without a custom product string.
        try {
            JSONObject jsonObject = new JSONObject(json);
            String productCustomField = jsonObject.getString("productCustomField");
            productAttachment.setCustomProductString(productCustomField);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return productAttachment;
    }
}
