// Stand-in for the NetEase QiYu customer-service SDK (com.qiyukf.unicorn, not served): the "+" panel of the input bar.
package com.qiyukf.unicorn.api.customization.input;

public class ActionPanelOptions {
    public ActionListProvider actionListProvider;
}
