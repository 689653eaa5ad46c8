/*
 * Listens to chat session state and tracks, in a single mSessionEnded flag, whether a disconnect
 * or an end has already been seen. onSessionStateChange raises the flag when the state becomes
 * Disconnected. onSessionEnded checks the flag, raises it and only then builds the dialog. Because
 * of this, the dialog can appear at most once per listener, and never once a disconnect was
 * reported first.
 */
package app.com.boxit4me.interfaces;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import app.com.boxit4me.R;

import com.salesforce.android.chat.core.ChatConfiguration;
import com.salesforce.android.chat.core.SessionStateListener;
import com.salesforce.android.chat.core.model.ChatEndReason;
import com.salesforce.android.chat.core.model.ChatSessionState;

public class MyChatListener implements SessionStateListener {
    private boolean mWebviewSurveyFlag = true;
    /**
     * Raised by both callbacks and never cleared, so an instance is good for one session only.
     */
    private boolean mSessionEnded = false;
    private ChatConfiguration mChatConfiguration;
    private Context mContext;

    public MyChatListener(ChatConfiguration chatConfiguration, Context ctx) {
        mChatConfiguration = chatConfiguration;
        // Must be a context that can host an AlertDialog, since onSessionEnded builds one from it.
        mContext = ctx;
    }

    @Override
    public void onSessionStateChange(ChatSessionState state) {
        // Other states leave the flag untouched, so only a disconnect suppresses the later dialog.
        if (state == ChatSessionState.Disconnected) {
            mSessionEnded = true;
        }
    }

    /**
     * Shows a "no agents available" dialog if the session ends without a prior disconnect.
     *
     * @param endReason The reason for ending a chat session.
     */
    @Override
    public void onSessionEnded(ChatEndReason endReason) {
        // Any failure while building or showing the dialog is printed and swallowed, so this
        // callback never throws back to the chat library.
        try {
            if (mSessionEnded) {
                return;
            }

            // Raised before the dialog is built, so a repeated call returns early even if showing
            // the dialog failed the first time.
            mSessionEnded = true;

            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext, R.style.AlertDialogTheme);

            alertDialogBuilder.setTitle(R.string.no_agents_available_title);

            // set dialog message
            alertDialogBuilder
                    .setMessage(R.string.no_agents_available)

                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        // Empty handler: the button only dismisses the dialog and runs no further
                        // action.
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });


            // create alert dialog
            AlertDialog alertDialog = alertDialogBuilder.create();

            // show it
            alertDialog.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
