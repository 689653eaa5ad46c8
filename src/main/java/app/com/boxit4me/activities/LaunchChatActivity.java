package app.com.boxit4me.activities;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;

import app.com.boxit4me.R;
import app.com.boxit4me.interfaces.MyChatListener;
import app.com.boxit4me.utils.LocaleManager;

import com.salesforce.android.chat.core.ChatConfiguration;
import com.salesforce.android.chat.ui.ChatUI;
import com.salesforce.android.chat.ui.ChatUIClient;
import com.salesforce.android.chat.ui.ChatUIConfiguration;
import com.salesforce.android.service.common.utilities.control.Async;

/**
 * When correctly configured, this activity allows a user to engage real-time conversations with
 * customer support representatives.
 */
public class LaunchChatActivity extends BaseActivity {

    private static final String INCOMPLETE_ORG_SETTING = "TODO_UPDATE_THIS_SETTING";

    private static final String ORG_ID = "YOUR_ORG_ID";
    private static final String BUTTON_ID = "YOUR_BUTTON_ID";
    private static final String DEPLOYMENT_ID = "YOUR_DEPLOYMENT_ID";
    private static final String LIVE_AGENT_POD = "d.la1-c1-frf.salesforceliveagent.com";

    private void startChat() {
        final ChatConfiguration chatConfiguration = new ChatConfiguration.Builder(
                ORG_ID, BUTTON_ID, DEPLOYMENT_ID, LIVE_AGENT_POD)
                .build();

        // Wrap the chat configuration.
        final ChatUIConfiguration chatUIConfiguration = ChatUIConfiguration.create(chatConfiguration);

        // Create the chatUI chatClient.
        try {
            final Async<ChatUIClient> chatClient = ChatUI
                    .configure(chatUIConfiguration)
                    .createClient(LaunchChatActivity.this);
            chatClient.onResult(new Async.ResultHandler<ChatUIClient>() {
                @Override
                public void handleResult(@NonNull Async<?> operation, @NonNull final ChatUIClient chatClient) {
                    // At this point we have successfully created the chatClient.

                    // Add a chat session state listener to watch for session state updates.
                    chatClient.addSessionStateListener(new MyChatListener(chatConfiguration, getApplicationContext()));
                }
            });
        } catch (Exception e) {
            Log.d("LaunchChatActivity", e.getLocalizedMessage());
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleManager.setLocale(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch_chat);

        startChat();
        final ChatConfiguration chatConfiguration = new ChatConfiguration.Builder(
                ORG_ID, BUTTON_ID, DEPLOYMENT_ID, LIVE_AGENT_POD)
                .build();
        // Wrap the chat configuration.
        final ChatUIConfiguration chatUIConfiguration = ChatUIConfiguration.create(chatConfiguration);

        // Create the chatUI chatClient.
        final Async<ChatUIClient> chatClient = ChatUI.configure(chatUIConfiguration)
                .createClient(getApplicationContext());

        // Once the asynchronous operation completes, start the chat session with the
        // newly configured chatClient.
        chatClient.onResult(new Async.ResultHandler<ChatUIClient>() {
            @Override
            public void handleResult(@NonNull Async<?> operation, @NonNull final ChatUIClient chatClient) {
                chatClient.startChatSession(LaunchChatActivity.this);
            }
        });
    }

}
