// Stand-in for the Alibaba OpenIM chat screen: shows the contact and the messages sent to it.
package com.alibaba.mobileim;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.TextView;

import com.alibaba.mobileim.conversation.YWConversation;

public class ChatStandInActivity extends Activity {

    @Override
    protected void onResume() {
        super.onResume();
        String contactId = getIntent().getStringExtra(YWIMKit.EXTRA_CONTACT_ID);
        TextView view = new TextView(this);
        view.setPadding(36, 36, 36, 36);
        view.setText("在线客服：" + contactId + "\n\n" + TextUtils.join("\n", YWConversation.of(contactId).getMessages()));
        setContentView(view);
    }
}
