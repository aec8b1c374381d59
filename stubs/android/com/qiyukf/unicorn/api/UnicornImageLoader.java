// Stand-in for the NetEase QiYu customer-service SDK (com.qiyukf.unicorn, not served): the app's image loader for chat
// pictures, handed over in Unicorn.config. The stand-in chat shows no pictures, so it asks the loader for nothing.
package com.qiyukf.unicorn.api;

public interface UnicornImageLoader {
}
