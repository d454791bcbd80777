// Stand-in for com.alibaba.mobileim.YWIMKit (Alibaba OpenIM SDK): login service, conversations and the
// chat screen intent (ChatStandInActivity, reached by the ACTION_CHAT intent filter).
package com.alibaba.mobileim;

import android.content.Intent;

import com.alibaba.mobileim.conversation.EServiceContact;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.login.IYWLoginService;

public class YWIMKit {
    public static final String ACTION_CHAT = "com.alibaba.mobileim.action.CHAT";
    public static final String EXTRA_CONTACT_ID = "contactId";

    private final IYWLoginService loginService = new IYWLoginService();
    private final IYWConversationService conversationService = new IYWConversationService();

    YWIMKit(String userId) {
    }

    public IYWLoginService getLoginService() {
        return loginService;
    }

    public IYWConversationService getConversationService() {
        return conversationService;
    }

    public Intent getChattingActivityIntent(EServiceContact contact) {
        return new Intent(ACTION_CHAT).putExtra(EXTRA_CONTACT_ID, contact.getId());
    }
}
