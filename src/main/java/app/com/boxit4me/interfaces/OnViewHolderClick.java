/*
 * Click callback that passes the clicked view and its adapter position.
 */
package app.com.boxit4me.interfaces;

import android.view.View;

public interface OnViewHolderClick {
    void onItemClick(View caller, int position);
}
