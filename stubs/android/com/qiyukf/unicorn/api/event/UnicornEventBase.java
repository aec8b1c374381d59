// Stand-in for the NetEase QiYu customer-service SDK (com.qiyukf.unicorn, not served): a handler the app supplies for
// one type of session event (see EventProcessFactory).
package com.qiyukf.unicorn.api.event;

public interface UnicornEventBase {
}
