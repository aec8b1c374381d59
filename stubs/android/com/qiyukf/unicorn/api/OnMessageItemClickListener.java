// Stand-in for the NetEase QiYu customer-service SDK (com.qiyukf.unicorn, not served): taps on links inside messages.
package com.qiyukf.unicorn.api;

import android.content.Context;

public interface OnMessageItemClickListener {
    void onURLClicked(Context context, String url);
}
