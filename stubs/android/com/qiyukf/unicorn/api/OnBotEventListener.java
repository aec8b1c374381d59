// Stand-in for the NetEase QiYu customer-service SDK (com.qiyukf.unicorn, not served): taps on links the robot sends.
package com.qiyukf.unicorn.api;

import android.content.Context;

public interface OnBotEventListener {
    /** True when the app handled the url itself. */
    boolean onUrlClick(Context context, String url);
}
