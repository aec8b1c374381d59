// Stand-in for the NetEase QiYu customer-service SDK (com.qiyukf.unicorn, not served): the service that keeps the
// app's attachment parsers, one per message type.
package com.qiyukf.nimlib.sdk.ysf;

import com.qiyukf.nimlib.sdk.msg.attachment.MsgAttachmentParser;

import java.util.HashMap;
import java.util.Map;

public interface YsfService {
    /** Parses attachments of messages of type msgType (a MsgTypeEnum value) from now on; replaces an earlier one. */
    void registerAttachmentParser(int msgType, MsgAttachmentParser parser);

    /** The one instance NIMClient hands out. */
    final class Registry implements YsfService {
        public static final Registry INSTANCE = new Registry();
        private final Map<Integer, MsgAttachmentParser> parsers = new HashMap<>();

        private Registry() {
        }

        @Override
        public synchronized void registerAttachmentParser(int msgType, MsgAttachmentParser parser) {
            parsers.put(msgType, parser);
        }
    }
}
