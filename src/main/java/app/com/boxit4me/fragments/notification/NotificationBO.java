/*
 * Holds one notification's title and whether it has been read, in public fields that the getters
 * and setters also expose.
 */
package app.com.boxit4me.fragments.notification;

public class NotificationBO {

    public String title;
    public boolean isMarkedRead;

    public NotificationBO(String title, boolean isMarkedRead) {
        this.title = title;
        this.isMarkedRead = isMarkedRead;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isMarkedRead() {
        return isMarkedRead;
    }

    public void setMarkedRead(boolean markedRead) {
        isMarkedRead = markedRead;
    }
}
