// Stand-in for the NetEase QiYu customer-service SDK (com.qiyukf.unicorn, not served): where a chat was opened from:
// the page address, its title and the app's own note.
package com.qiyukf.unicorn.api;

public class ConsultSource {
    public String uri;
    public String title;
    public String custom;

    public ConsultSource(String uri, String title, String custom) {
        this.uri = uri;
        this.title = title;
        this.custom = custom;
    }
}
