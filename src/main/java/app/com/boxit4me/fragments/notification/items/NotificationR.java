/*
 * Maps the nested notification object inside a user notification entry, holding its id, title and
 * message under the JSON keys named in each SerializedName annotation. Plain getters and setters
 * expose the public fields.
 */
package app.com.boxit4me.fragments.notification.items;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NotificationR {

    @SerializedName("attributes")
    @Expose
    public Attributes attributes;
    @SerializedName("Id")
    @Expose
    public String id;
    /**
     * Gson leaves either text field null when its key is absent, so display code receives null
     * rather than an empty string.
     */
    @SerializedName("Notification_Message__c")
    @Expose
    public String notificationMessageC;
    @SerializedName("Notification_Title__c")
    @Expose
    public String notificationTitleC;


    public Attributes getAttributes() {
        return attributes;
    }

    public void setAttributes(Attributes attributes) {
        this.attributes = attributes;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNotificationMessageC() {
        return notificationMessageC;
    }

    public void setNotificationMessageC(String notificationMessageC) {
        this.notificationMessageC = notificationMessageC;
    }

    public String getNotificationTitleC() {
        return notificationTitleC;
    }

    public void setNotificationTitleC(String notificationTitleC) {
        this.notificationTitleC = notificationTitleC;
    }

}
