// Stand-in for the Salesforce Chat SDK (not served by Maven Central): only the members this app calls.
package com.salesforce.android.chat.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.salesforce.android.chat.core.SessionStateListener;
import com.salesforce.android.chat.core.model.ChatEndReason;
import com.salesforce.android.chat.core.model.ChatSessionState;

import java.util.ArrayList;
import java.util.List;

/**
 * A chat client. Starting a session asks the live-agent service for an agent; the service here has
 * no agent online, so the session goes Connecting, Ending, is ended with NoAgentsAvailable and is
 * then Disconnected. Listeners hear each step on the main looper.
 */
public class ChatUIClient {

    private final Context context;
    private final ChatUIConfiguration configuration;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<SessionStateListener> listeners = new ArrayList<>();
    private ChatSessionState state = ChatSessionState.Ready;

    ChatUIClient(Context context, ChatUIConfiguration configuration) {
        this.context = context;
        this.configuration = configuration;
    }

    public ChatUIClient addSessionStateListener(SessionStateListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        return this;
    }

    public void startChatSession(Activity activity) {
        if (state != ChatSessionState.Ready && state != ChatSessionState.Disconnected) {
            return;
        }
        mainHandler.post(() -> {
            changeState(ChatSessionState.Connecting);
            // No agent is online to take the request.
            changeState(ChatSessionState.Ending);
            for (SessionStateListener listener : new ArrayList<>(listeners)) {
                listener.onSessionEnded(ChatEndReason.NoAgentsAvailable);
            }
            changeState(ChatSessionState.Disconnected);
        });
    }

    private void changeState(ChatSessionState newState) {
        state = newState;
        for (SessionStateListener listener : new ArrayList<>(listeners)) {
            listener.onSessionStateChange(newState);
        }
    }
}
