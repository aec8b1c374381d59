// Stand-in for the NetEase QiYu customer-service SDK (com.qiyukf.unicorn, not served): supplies the "+" panel's actions,
// in panel order.
package com.qiyukf.unicorn.api.customization.input;

import com.qiyukf.unicorn.api.customization.action.BaseAction;

import java.util.List;

public interface ActionListProvider {
    List<BaseAction> getActionList();
}
