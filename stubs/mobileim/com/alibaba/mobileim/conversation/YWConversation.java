// Stand-in for com.alibaba.mobileim.conversation.YWConversation (Alibaba OpenIM SDK): a conversation with
// one contact, kept in memory; sending a message always succeeds.
package com.alibaba.mobileim.conversation;

import com.alibaba.mobileim.channel.event.IWxCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YWConversation {
    private static final Map<String, YWConversation> CONVERSATIONS = new HashMap<>();
    private final List<String> messages = new ArrayList<>();
    private final MessageSender sender = new MessageSender();

    public static synchronized YWConversation of(String contactId) {
        YWConversation c = CONVERSATIONS.get(contactId);
        if (c == null) {
            c = new YWConversation();
            CONVERSATIONS.put(contactId, c);
        }
        return c;
    }

    public synchronized List<String> getMessages() {
        return new ArrayList<>(messages);
    }

    public MessageSender getMessageSender() {
        return sender;
    }

    public class MessageSender {
        /**
         * The timeout argument is ignored in this stub, while the OpenIM SDK applies it to the
         * network send.
         */
        public void sendMessage(YWMessage message, long timeout, IWxCallback callback) {
            synchronized (YWConversation.this) {
                messages.add(message.getContent());
            }
            callback.onSuccess();
        }
    }
}
