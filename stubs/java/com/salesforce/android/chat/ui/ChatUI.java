// Stand-in for the Salesforce Chat SDK (not served by Maven Central): only the members this app calls.
package com.salesforce.android.chat.ui;

import android.content.Context;

import com.salesforce.android.service.common.utilities.control.Async;
import com.salesforce.android.service.common.utilities.control.BasicAsync;

/**
 * Creates chat UI clients for a configuration. The client is handed over asynchronously, on the
 * main looper.
 */
public class ChatUI {

    private final ChatUIConfiguration configuration;

    private ChatUI(ChatUIConfiguration configuration) {
        this.configuration = configuration;
    }

    public static ChatUI configure(ChatUIConfiguration configuration) {
        return new ChatUI(configuration);
    }

    public Async<ChatUIClient> createClient(Context context) {
        return BasicAsync.<ChatUIClient>create()
                .setResult(new ChatUIClient(context.getApplicationContext(), configuration));
    }
}
