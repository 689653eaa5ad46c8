// Stand-in for the Salesforce Chat SDK (not served by Maven Central): only the members this app calls.
package com.salesforce.android.chat.core;

import com.salesforce.android.chat.core.model.AvailabilityState;
import com.salesforce.android.service.common.utilities.control.Async;
import com.salesforce.android.service.common.utilities.control.BasicAsync;

/**
 * Asks the live-agent service whether an agent is online for the configured button. The chat
 * service here has no agent online, so every check answers NoAgentsAvailable.
 */
public class AgentAvailabilityClient {

    private final ChatConfiguration chatConfiguration;

    AgentAvailabilityClient(ChatConfiguration chatConfiguration) {
        this.chatConfiguration = chatConfiguration;
    }

    public Async<AvailabilityState> check() {
        return BasicAsync.<AvailabilityState>create()
                .setResult(new AvailabilityState(AvailabilityState.Status.NoAgentsAvailable));
    }
}
