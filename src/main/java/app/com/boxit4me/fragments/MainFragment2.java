/*
 * Shows another of the app's main screens from the fragment_main2 layout. On view creation it
 * reports the screen name to analytics, passes false to both the bottom navigation and drawer
 * calls on the host, and fills nothing else in. Each change of hidden state triggers a toolbar
 * refresh, which is skipped while hidden, so the dark toolbar with the title_ar string is redrawn
 * only when the fragment is visible.
 */
package app.com.boxit4me.fragments;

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

public class MainFragment2 extends ToolbarFragment {

    //Data Members
    private String TAG = getClass().getSimpleName();
    /**
     * Captured from the inflater in onCreateView and used by the calls in onViewCreated, which
     * runs after it.
     */
    private Context context;
    /**
     * Starts false and tracks only onHiddenChanged; refreshToolbar reads it to skip work while
     * hidden.
     */
    private boolean isHidden = false;

    /**
     * The arguments bundle is empty; it is attached only so getArguments is not null.
     */
    public static MainFragment2 newInstance() {
        Bundle bundle = new Bundle();
        MainFragment2 mContactUsFragment = new MainFragment2();
        mContactUsFragment.setArguments(bundle);
        return mContactUsFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main2, container, false);
        context = inflater.getContext();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reports this screen to analytics under the fixed name MainFragment2.
        FirebaseHelperFun.INSTANCE.setScreenName(context, getLifecycleActivity(), "MainFragment2");
        Activities.hideBottomNavigation(context, false);
        Activities.lockDrawer(context, false);
        initViews(view);
        Log.i(TAG, "onViewCreated: ");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isHidden = hidden;
        Log.i(TAG, "onHiddenChanged: " + isHidden);
        // Runs on both hide and show; the isHidden check inside means only the show case redraws
        // the toolbar.
        refreshToolbar();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, "onResume: ");
    }

    private void initViews(View view) {


    }

    @Override
    public void refreshToolbar() {
        if (!isHidden) {
            Log.i("", "refreshToolbar: ");
            // Same toolbar setup as the first main screen except for the title_ar string: dark
            // theme, zero and nulls for the other options, and a single null menu entry.
            ToolbarOp.refresh(getView(), getLifecycleActivity(), getString(R.string.title_ar), null, ToolbarOp.Theme.Dark, 0, null, new MenuItem[]{(MenuItem) null});
        }
    }

    private void stopSwipeLoader() {

    }


}
