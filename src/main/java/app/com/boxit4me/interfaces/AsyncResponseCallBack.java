/*
 * Callback contract that hands a finished TaskItem back to its receiver.
 */
package app.com.boxit4me.interfaces;

import app.com.boxit4me.items.TaskItem;

public interface AsyncResponseCallBack {
    void onTaskComplete(TaskItem taskItem);
}
