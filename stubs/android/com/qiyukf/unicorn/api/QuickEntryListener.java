// Stand-in for the NetEase QiYu customer-service SDK (com.qiyukf.unicorn, not served): taps on a quick entry.
package com.qiyukf.unicorn.api;

import android.content.Context;

public interface QuickEntryListener {
    void onClick(Context context, String sessionId, QuickEntry entry);
}
