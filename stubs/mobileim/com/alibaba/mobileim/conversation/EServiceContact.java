// Stand-in for com.alibaba.mobileim.conversation.EServiceContact (Alibaba OpenIM SDK): a customer-service contact.
package com.alibaba.mobileim.conversation;

public class EServiceContact {
    private final String id;

    public EServiceContact(String id, int groupId) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
