// Stand-in for the NetEase QiYu customer-service SDK (com.qiyukf.unicorn, not served): the visitor the chat is for:
// userId identifies them to the service desk, data is the JSON array of items shown to the agent.
package com.qiyukf.unicorn.api;

public class YSFUserInfo {
    public String userId;
    public String data;
}
