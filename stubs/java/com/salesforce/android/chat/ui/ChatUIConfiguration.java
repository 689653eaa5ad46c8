// Stand-in for the Salesforce Chat SDK (not served by Maven Central): only the members this app calls.
package com.salesforce.android.chat.ui;

import com.salesforce.android.chat.core.ChatConfiguration;

/**
 * Wraps the core chat configuration for the chat UI.
 */
public class ChatUIConfiguration {

    private final ChatConfiguration chatConfiguration;

    private ChatUIConfiguration(ChatConfiguration chatConfiguration) {
        this.chatConfiguration = chatConfiguration;
    }

    public static ChatUIConfiguration create(ChatConfiguration chatConfiguration) {
        return new ChatUIConfiguration(chatConfiguration);
    }

    ChatConfiguration getChatConfiguration() {
        return chatConfiguration;
    }
}
