// Stand-in for the NetEase QiYu customer-service SDK (com.qiyukf.unicorn, not served): one quick-entry button above the
// chat's input bar.
package com.qiyukf.unicorn.api;

public class QuickEntry {
    private final long id;
    private final String name;

    public QuickEntry(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
