/*
 * Shows the packages screen as three tabs in a ViewPager backed by PackagesTabAdapter: ready to
 * send, action required and in review. Each time the fragment is shown, it rebuilds a dark toolbar
 * with join-shipment and add menus. onCreateView inflates the layout and stores the context, and
 * onViewCreated binds views and calls initViews, which builds the adapter and links the tabs to
 * the pager. refreshToolbar relies on the context and adapter set in those steps. It also consumes
 * the shared static flag Constants.REFRESH_VIEWS, which reloads the action-required tab once.
 */
package app.com.boxit4me.fragments.home.mypackages;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import app.com.boxit4me.Constants;
import app.com.boxit4me.R;
import app.com.boxit4me.activities.Activities;
import app.com.boxit4me.activities.DrawerActivity;
import app.com.boxit4me.activities.ToolbarFragmentEvent;
import app.com.boxit4me.fragments.home.mypackages.adapter.PackagesTabAdapter;
import app.com.boxit4me.fragments.home.mypackages.incomming_shipment.IncomingShipingFragment;
import app.com.boxit4me.fragments.home.mypackages.joinshipment.JoinShipmentFragment;
import app.com.boxit4me.items.FirebaseHelperFun;
import app.com.boxit4me.utils.toolbar.MenuItem;
import app.com.boxit4me.utils.toolbar.MenuItemImgOrStr;
import app.com.boxit4me.utils.toolbar.ToolbarOp;

import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class MyPackagesFragment extends ToolbarFragmentEvent {

    private String TAG = this.getClass().getSimpleName();
    private Context context;
    TabLayout slidingTabStrip;
    public ViewPager pager;
    public PackagesTabAdapter adapter;
    /**
     * Mirrors the last onHiddenChanged value, so refreshToolbar does nothing while the fragment is
     * hidden.
     */
    private boolean isHidden = false;

    public static MyPackagesFragment newInstance() {
        Bundle args = new Bundle();
        MyPackagesFragment fragment = new MyPackagesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_mypackages, container, false);
        // refreshToolbar and both menu click handlers use this context, so they need onCreateView
        // to have run first.
        context = inflater.getContext();
        FirebaseHelperFun.INSTANCE.setScreenName(context, getLifecycleActivity(), "MyPackages Fragment");
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        initViews(view);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isHidden = hidden;
        refreshToolbar();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Treats the TabLayout's first child as the container of the tab views and sets the Raleway
     * font on every TextView inside each tab. It returns early when there is no activity, because
     * the font asset is loaded through the activity's resources. It must run after
     * setupWithViewPager, so the tab views exist.
     */
    private void changeTabsFont() {
        if (getLifecycleActivity() == null) {
            return;
        }

        Typeface font = Typeface.createFromAsset(getLifecycleActivity().getResources().getAssets(), "fonts/Raleway-Regular.ttf");
        ViewGroup vg = (ViewGroup) slidingTabStrip.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildsCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildsCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    ((TextView) tabViewChild).setTypeface(font);
                }
            }
        }
    }

    @Override
    public void refreshToolbar() {

        if (!isHidden) {

            Activities.hideBottomNavigation(context, true);

            // Set by ActionRequiredDetailFragment after an answer: the action-required tab reloads.
            if (Constants.REFRESH_VIEWS && adapter != null) {
                // Clearing the flag before the reload means one reload per time the flag is set,
                // even if refreshToolbar runs again.
                Constants.REFRESH_VIEWS = false;
                adapter.refreshActionRequired();
            }

            MenuItemImgOrStr addMenu = new MenuItemImgOrStr(R.drawable.addicon, new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Ignores taps while the shared DrawerActivity.isLoading flag is set, so no
                    // new screen opens during a load. The join menu below checks the same flag.
                    if (!DrawerActivity.isLoading) {

                        Activities.addNewFragment(context, new IncomingShipingFragment());
                    }
                }
            });

            MenuItemImgOrStr joinMenu = new MenuItemImgOrStr(getString(R.string.joinshipment), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!DrawerActivity.isLoading) {
                        Activities.gotoNextFragment(context, JoinShipmentFragment.newInstance());
                    }
                }
            });

            ToolbarOp.refresh(getView(), getLifecycleActivity(), getString(R.string.my_packages), null,
                    ToolbarOp.Theme.Dark, 0, null, joinMenu, addMenu);
        }
    }

    /**
     * Rebuilds one tab title from its index and appends the count only when it is positive. Index
     * 0 is ready to send, 1 is action required and any other index is in review. For example,
     * setTabCount(1, 3) gives the action_required text followed by " (3)", while a count of 0
     * leaves the plain title. Any exception is caught and printed, and the title stays unchanged.
     * Examples are a null tab for an out-of-range index, a call before initViews, or getString
     * after the fragment is detached.
     */
    public void setTabCount(int tabIndex, int count) {
        String strTitle = "";
        try {
            switch (tabIndex) {
                case 0:
                    strTitle = getString(R.string.ready_to_send);
                    break;
                case 1:
                    strTitle = getString(R.string.action_required);
                    break;
                default:
                    strTitle = getString(R.string.in_review);
                    break;
            }

            if (count > 0) {

                strTitle += " (" + count + ")";
            }

            slidingTabStrip.getTabAt(tabIndex).setText(strTitle);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void initViews(View v) {
        slidingTabStrip = v.findViewById(R.id.result_tabs);
        pager = v.findViewById(R.id.viewpager);
        // These titles must follow the same order as the index switch in setTabCount.
        List<String> list = new ArrayList<>();
        list.add(getString(R.string.ready_to_send));
        list.add(getString(R.string.action_required));
        list.add(getString(R.string.in_review));
        adapter = new PackagesTabAdapter(getChildFragmentManager(), list);
        // Setting the offscreen limit to the page count keeps all three tab pages created and
        // retained while the user swipes between them.
        pager.setOffscreenPageLimit(adapter.getCount());
        pager.setAdapter(adapter);
        // This call fills the tabs from the pager's adapter, which is why changeTabsFont runs only
        // after it.
        slidingTabStrip.setupWithViewPager(pager);
        changeTabsFont();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        System.gc();
    }

}
