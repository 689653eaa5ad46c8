// Stand-in for the Salesforce Chat SDK (not served by Maven Central): only the members this app calls.
package com.salesforce.android.chat.core.model;

/**
 * States a chat session passes through, in order.
 */
public enum ChatSessionState {
    Ready,
    Connecting,
    Ending,
    Disconnected
}
