// Stand-in for the NetEase QiYu customer-service SDK (com.qiyukf.unicorn, not served): the app's loader for animated
// pictures (YSFOptions.gifImageLoader). The stand-in chat shows no pictures, so it asks the loader for nothing.
package com.qiyukf.unicorn.api;

public interface UnicornGifImageLoader {
}
