/*
 * Shows a history screen with two swipeable tabs, recent activity and shipment history, using
 * HistoryTabAdapter and a ViewPager linked to a TabLayout. onCreateView inflates the layout and
 * records the screen name. onViewCreated then binds views, builds the pager and tabs in initViews,
 * and adjusts the drawer and bottom navigation. When the hidden state changes, the toolbar is
 * rebuilt through refreshToolbar, but only while the fragment is visible, and it carries a
 * notification icon that opens NotificationFragment.
 */
package app.com.boxit4me.fragments.history;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.com.boxit4me.R;
import app.com.boxit4me.activities.Activities;
import app.com.boxit4me.activities.ToolbarFragment;
import app.com.boxit4me.fragments.history.adapter.HistoryTabAdapter;
import app.com.boxit4me.fragments.notification.NotificationFragment;
import app.com.boxit4me.items.FirebaseHelperFun;
import app.com.boxit4me.utils.toolbar.MenuItem;
import app.com.boxit4me.utils.toolbar.MenuItemImgOrStr;
import app.com.boxit4me.utils.toolbar.ToolbarOp;

import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class HistoryFragment extends ToolbarFragment {

    private String TAG = this.getClass().getSimpleName();
    private Context context;
    HistoryTabAdapter adapter;
    TabLayout slidingTabStrip;
    Typeface face;
    ViewPager pager;
    /**
     * Mirrors the last onHiddenChanged value and starts false, so refreshToolbar acts before the
     * fragment has ever been hidden.
     */
    private boolean isHidden = false;

    public HistoryFragment() {
        // Required empty public constructor
    }

    /**
     * Creates the fragment with an empty argument bundle, and no arguments are read back.
     */
    public static HistoryFragment newInstance() {
        Bundle args = new Bundle();
        HistoryFragment fragment = new HistoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mypackages, container, false);
        // Keeps the inflater's context for later calls to Activities and for the toolbar click
        // handler.
        context = inflater.getContext();
        FirebaseHelperFun.INSTANCE.setScreenName(context, getLifecycleActivity(), "History Fragment");
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        initViews(view);
        Activities.lockDrawer(context, false);
        Activities.hideBottomNavigation(context, true);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Stored before refreshToolbar so that call sees the new state and skips the toolbar while
        // hidden.
        isHidden = hidden;
        refreshToolbar();
        Log.i(TAG, "onHiddenChanged: " + isHidden);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void changeTabsFont() {

        // Child 0 of the TabLayout is taken as the strip that holds one ViewGroup per tab, and
        // each tab's direct TextView children get the Raleway face. The casts throw if the
        // structure differs.
        ViewGroup vg = (ViewGroup) slidingTabStrip.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildsCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildsCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    ((TextView) tabViewChild).setTypeface(face);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, "onResume: ");
    }

    @Override
    public void refreshToolbar() {


        if (!isHidden) {
            Log.i("", "refreshToolbar: ");
            // The bottom navigation is hidden here as well as in onViewCreated, because this runs
            // again each time the fragment is shown after being hidden.
            Activities.hideBottomNavigation(context, true);
            ToolbarOp.refresh(
                    getView(),
                    getLifecycleActivity(),
                    getString(R.string.history),
                    null,
                    ToolbarOp.Theme.Dark,
                    0,
                    null,
                    new MenuItem[]{new MenuItemImgOrStr(R.drawable.ic_notification,
                            v -> Activities.gotoNextFragment(context, new NotificationFragment())
                    )}
            );
        }
    }


    private void initViews(View view) {

        face = Typeface
                .createFromAsset(getLifecycleActivity().getResources().getAssets(), "fonts/Raleway-Regular.ttf");
        slidingTabStrip = (TabLayout) view.findViewById(R.id.result_tabs);
        pager = view.findViewById(R.id.viewpager);

        // Title order must match the fragment order in HistoryTabAdapter, which looks titles up by
        // position.
        List<String> mHistory = new ArrayList<>();
        mHistory.add(getString(R.string.recent_activity));
        mHistory.add(getString(R.string.shipment_history));

        adapter = new HistoryTabAdapter(getChildFragmentManager(), mHistory);
        // With the limit equal to the page count of 2, both tab fragments stay created while the
        // user swipes between them.
        pager.setOffscreenPageLimit(adapter.getCount());
        pager.setAdapter(adapter);
        slidingTabStrip.setupWithViewPager(pager);
        // Must run after setupWithViewPager, which creates the tab views this method restyles;
        // before that there are no tabs to change.
        changeTabsFont();

    }


}
