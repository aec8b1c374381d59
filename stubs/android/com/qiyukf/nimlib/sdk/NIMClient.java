// Stand-in for the NetEase QiYu customer-service SDK (com.qiyukf.unicorn, not served): the IM client's service
// lookup. Only the YsfService (custom message parsers) exists here.
package com.qiyukf.nimlib.sdk;

import com.qiyukf.nimlib.sdk.ysf.YsfService;

public final class NIMClient {
    private NIMClient() {
    }

    /** The service of that type; only YsfService is offered, any other type throws. */
    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> type) {
        if (type == YsfService.class) return (T) YsfService.Registry.INSTANCE;
        throw new IllegalArgumentException("no such service in the QiYu stand-in: " + type.getName());
    }
}
