/*
 * Gson target whose only content is the user notification list.
 */
package app.com.boxit4me.fragments.notification.items;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The user's notifications, as answered by the notification list request.
 */
public class NotificationsBO {

    /**
     * This list is left null when the key is missing from the answer, and a caller must check for
     * null before it reads the list.
     */
    @SerializedName("lstUserNotification")
    @Expose
    public List<LstUserNotification> lstUserNotification;

    public List<LstUserNotification> getLstUserNotification() {
        return lstUserNotification;
    }

    public void setLstUserNotification(List<LstUserNotification> lstUserNotification) {
        this.lstUserNotification = lstUserNotification;
    }
}
