// Stand-in for the NetEase QiYu customer-service SDK (com.qiyukf.unicorn, not served): sends messages into a session.
package com.qiyukf.unicorn.api.msg;

import com.qiyukf.unicorn.api.ProductDetail;
import com.qiyukf.unicorn.api.Unicorn;

public final class MessageService {
    private MessageService() {
    }

    /** Adds the product card to the open session (see Unicorn); false when sessionId is not that session. */
    public static boolean sendProductMessage(String sessionId, ProductDetail detail) {
        return Unicorn.addProductMessage(sessionId, detail);
    }
}
