// Stand-in for the Salesforce Chat SDK (not served by Maven Central): only the members this app calls.
package com.salesforce.android.chat.core.model;

/**
 * Answer of an agent availability check.
 */
public class AvailabilityState {

    public enum Status {
        AgentsAvailable,
        NoAgentsAvailable,
        Unknown
    }

    private final Status status;

    public AvailabilityState(Status status) {
        this.status = status;
    }

    public Status getStatus() {
        return status;
    }
}
