// Stand-in for the Alibaba OpenIM chat screen: shows the contact, the messages sent to it, and sends more.
package com.alibaba.mobileim;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessageChannel;
import com.pelronia.carsharing.R;

public class ChatStandInActivity extends Activity {
    private YWConversation conversation;
    private TextView messages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_chat_stand_in);
        String contactId = getIntent().getStringExtra(YWIMKit.EXTRA_CONTACT_ID);
        conversation = YWConversation.of(contactId);
        ((TextView) findViewById(R.id.im_chat_contact)).setText("在线客服：" + contactId);
        messages = (TextView) findViewById(R.id.im_chat_messages);
        final EditText input = (EditText) findViewById(R.id.im_chat_input);
        findViewById(R.id.im_chat_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString().trim();
                if (TextUtils.isEmpty(text)) {
                    return;
                }
                conversation.getMessageSender().sendMessage(YWMessageChannel.createTextMessage(text), 1000, new IWxCallback() {
                    @Override
                    public void onSuccess(Object... result) {
                        input.setText("");
                        showMessages();
                    }

                    @Override
                    public void onError(int code, String info) {
                    }

                    @Override
                    public void onProgress(int progress) {
                    }
                });
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        showMessages();
    }

    private void showMessages() {
        messages.setText(TextUtils.join("\n", conversation.getMessages()));
    }
}
