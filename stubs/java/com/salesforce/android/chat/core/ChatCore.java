// Stand-in for the Salesforce Chat SDK (not served by Maven Central): only the members this app calls.
package com.salesforce.android.chat.core;

/**
 * Entry point of the chat core: agent availability checks.
 */
public final class ChatCore {

    private ChatCore() {
    }

    public static AgentAvailabilityClient configureAgentAvailability(ChatConfiguration chatConfiguration) {
        return new AgentAvailabilityClient(chatConfiguration);
    }
}
