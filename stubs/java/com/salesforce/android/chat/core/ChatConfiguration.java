// Stand-in for the Salesforce Chat SDK (not served by Maven Central): only the members this app calls.
package com.salesforce.android.chat.core;

import com.salesforce.android.chat.core.model.ChatEntity;
import com.salesforce.android.chat.core.model.ChatUserData;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Organisation, button, deployment and pod of a chat, plus the visitor data sent with a request.
 */
public class ChatConfiguration {

    private final String organizationId;
    private final String buttonId;
    private final String deploymentId;
    private final String liveAgentPod;
    private final String visitorName;
    private final List<ChatUserData> chatUserData;
    private final List<ChatEntity> chatEntities;

    private ChatConfiguration(Builder builder) {
        this.organizationId = builder.organizationId;
        this.buttonId = builder.buttonId;
        this.deploymentId = builder.deploymentId;
        this.liveAgentPod = builder.liveAgentPod;
        this.visitorName = builder.visitorName;
        this.chatUserData = builder.chatUserData;
        this.chatEntities = builder.chatEntities;
    }

    public static class Builder {
        private final String organizationId;
        private final String buttonId;
        private final String deploymentId;
        private final String liveAgentPod;
        private String visitorName = "Visitor";
        private List<ChatUserData> chatUserData = Collections.emptyList();
        private List<ChatEntity> chatEntities = Collections.emptyList();

        public Builder(String organizationId, String buttonId, String deploymentId, String liveAgentPod) {
            this.organizationId = organizationId;
            this.buttonId = buttonId;
            this.deploymentId = deploymentId;
            this.liveAgentPod = liveAgentPod;
        }

        public Builder visitorName(String visitorName) {
            this.visitorName = visitorName;
            return this;
        }

        public Builder chatUserData(ChatUserData... chatUserData) {
            this.chatUserData = Collections.unmodifiableList(Arrays.asList(chatUserData));
            return this;
        }

        public Builder chatEntities(ChatEntity... chatEntities) {
            this.chatEntities = Collections.unmodifiableList(Arrays.asList(chatEntities));
            return this;
        }

        public ChatConfiguration build() {
            return new ChatConfiguration(this);
        }
    }
}
