/*
 * Holds one notification entry for a user as Gson reads it from JSON. Each field takes the value
 * of the key named in its SerializedName annotation, and the nested Notification__r object is
 * parsed into a NotificationR that carries the title and message. The fields are public and can
 * also be reached through getter and setter pairs that read and write them directly.
 */
package app.com.boxit4me.fragments.notification.items;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LstUserNotification {

    @SerializedName("attributes")
    @Expose
    public Attributes attributes;
    @SerializedName("Id")
    @Expose
    public String id;
    @SerializedName("Account_Id__c")
    @Expose
    public String accountIdC;
    /**
     * This is a boxed Boolean, so it stays null when the key is missing from the JSON rather than
     * defaulting to false. Callers that unbox it must check for null first.
     */
    @SerializedName("Is_Read__c")
    @Expose
    public Boolean isReadC;
    @SerializedName("Notification_Id__c")
    @Expose
    public String notificationIdC;
    @SerializedName("User_Notification_Status__c")
    @Expose
    public String userNotificationStatusC;
    @SerializedName("Notification__c")
    @Expose
    public String notificationC;

    /**
     * Unlike the plain string keys above, this one is a nested object, and it stays null if the
     * JSON omits it.
     */
    @SerializedName("Notification__r")
    @Expose
    public NotificationR notificationR;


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

    public String getAccountIdC() {
        return accountIdC;
    }

    public void setAccountIdC(String accountIdC) {
        this.accountIdC = accountIdC;
    }

    /**
     * The getter and setter drop the is prefix from their names but still read and write isReadC.
     */
    public Boolean getReadC() {
        return isReadC;
    }

    public void setReadC(Boolean readC) {
        isReadC = readC;
    }

    public String getNotificationIdC() {
        return notificationIdC;
    }

    public void setNotificationIdC(String notificationIdC) {
        this.notificationIdC = notificationIdC;
    }

    public String getUserNotificationStatusC() {
        return userNotificationStatusC;
    }

    public void setUserNotificationStatusC(String userNotificationStatusC) {
        this.userNotificationStatusC = userNotificationStatusC;
    }

    public String getNotificationC() {
        return notificationC;
    }

    public void setNotificationC(String notificationC) {
        this.notificationC = notificationC;
    }

    public NotificationR getNotificationR() {
        return notificationR;
    }

    public void setNotificationR(NotificationR notificationR) {
        this.notificationR = notificationR;
    }
}
