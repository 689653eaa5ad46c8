// Stand-in for the Salesforce Chat SDK (not served by Maven Central): only the members this app calls.
package com.salesforce.android.chat.core.model;

/**
 * Why a chat session ended.
 */
public enum ChatEndReason {
    NoAgentsAvailable
}
