/*
 * Shows the chat screen with a start button and keeps the host toolbar and bottom navigation in
 * step with the fragment's visibility. Views are bound after inflation, and the button opens chat
 * through Activities. Each show or hide stores the new state in isHidden and re-runs
 * refreshToolbar, which does nothing while the fragment is hidden.
 */
package app.com.boxit4me.fragments.home;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.com.boxit4me.R;
import app.com.boxit4me.activities.Activities;
import app.com.boxit4me.activities.ToolbarFragment;
import app.com.boxit4me.items.FirebaseHelperFun;
import app.com.boxit4me.utils.toolbar.MenuItem;
import app.com.boxit4me.utils.toolbar.ToolbarOp;

import butterknife.ButterKnife;
import butterknife.OnClick;

public class ChatFragment extends ToolbarFragment {

    private String TAG = this.getClass().getSimpleName();
    private Context context;
    /**
     * Set only by onHiddenChanged; it starts false, so a refresh before any visibility change
     * treats the fragment as shown.
     */
    public boolean isHidden = false;


    public static ChatFragment newInstance() {
        Bundle args = new Bundle();
        ChatFragment fragment = new ChatFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_webview, container, false);
        // Captured here because later callbacks, including the button handler, use this field
        // rather than asking the fragment for a context.
        context = inflater.getContext();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FirebaseHelperFun.INSTANCE.setScreenName(context, getLifecycleActivity(), "Chat Fragment");
        // Binding has to follow inflation so the btn_start_chat click can reach openChat.
        ButterKnife.bind(this, view);
        Activities.lockDrawer(context, false);
        Activities.hideBottomNavigation(context, false);
    }

    @OnClick(R.id.btn_start_chat)
    void openChat() {
        Activities.startChat(context);
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isHidden = hidden;
        refreshToolbar();
        Log.i(TAG, "onHiddenChanged: " + isHidden);
    }


    @Override
    public void refreshToolbar() {
        // Guarded so a hidden instance leaves the shared toolbar and bottom navigation to
        // whichever fragment is currently shown.
        if (!isHidden) {

            Activities.hideBottomNavigation(context, false);

            ToolbarOp.refresh(getView(), getLifecycleActivity(),
                    getString(R.string.chat), "",
                    ToolbarOp.Theme.Dark, 0, null,
                    new MenuItem[]{null});
        }
    }

}
