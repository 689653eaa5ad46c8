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
import java.util.Map;
import java.util.WeakHashMap;

/**
 * A chat client. An app has one chat session, shared by all its clients: a listener added through
 * one client hears a session started through another. Starting a session asks the live-agent
 * service for an agent; the service here has no agent online, so the session goes Connecting,
 * Ending, is ended with NoAgentsAvailable and is then Disconnected. Listeners hear each step on
 * the main looper.
 */
public class ChatUIClient {

    /** The chat session of each app (keyed by application context). */
    private static final Map<Context, Session> SESSIONS = new WeakHashMap<>();

    private final ChatUIConfiguration configuration;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Session session;

    ChatUIClient(Context context, ChatUIConfiguration configuration) {
        this.configuration = configuration;
        synchronized (SESSIONS) {
            Session s = SESSIONS.get(context);
            if (s == null) {
                s = new Session();
                SESSIONS.put(context, s);
            }
            this.session = s;
        }
    }

    public ChatUIClient addSessionStateListener(SessionStateListener listener) {
        if (!session.listeners.contains(listener)) {
            session.listeners.add(listener);
        }
        return this;
    }

    public void startChatSession(Activity activity) {
        if (session.state != ChatSessionState.Ready && session.state != ChatSessionState.Disconnected) {
            return;
        }
        session.state = ChatSessionState.Connecting;
        mainHandler.post(() -> {
            session.changeState(ChatSessionState.Connecting);
            // No agent is online to take the request.
            session.changeState(ChatSessionState.Ending);
            for (SessionStateListener listener : new ArrayList<>(session.listeners)) {
                listener.onSessionEnded(ChatEndReason.NoAgentsAvailable);
            }
            session.changeState(ChatSessionState.Disconnected);
        });
    }

    private static final class Session {
        final List<SessionStateListener> listeners = new ArrayList<>();
        ChatSessionState state = ChatSessionState.Ready;

        void changeState(ChatSessionState newState) {
            state = newState;
            for (SessionStateListener listener : new ArrayList<>(listeners)) {
                listener.onSessionStateChange(newState);
            }
        }
    }
}
