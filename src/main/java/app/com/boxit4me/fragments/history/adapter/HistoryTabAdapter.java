/*
 * Supplies the two history tab fragments to a ViewPager and their titles to the TabLayout. Both
 * fragments are created once in the constructor, and getItem returns those same instances. Titles
 * come from the list passed in, looked up by position.
 */
package app.com.boxit4me.fragments.history.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.com.boxit4me.fragments.history.tabs.RecentActivityFragment;
import app.com.boxit4me.fragments.history.tabs.ShipmentHistoryFragment;

import java.util.ArrayList;
import java.util.List;

public class HistoryTabAdapter extends FragmentPagerAdapter {
    final int PAGE_COUNT = 2;

    private List<Fragment> frags = new ArrayList<Fragment>();
    List<String> mHistory;

    public HistoryTabAdapter(FragmentManager fm, List<String> mHistory) {
        super(fm);

        frags.add(RecentActivityFragment.newInstance());
        frags.add(ShipmentHistoryFragment.newInstance());

        this.mHistory = mHistory;
    }


    @Override
    public int getCount() {
        return frags.size();
    }

    @Override
    public Fragment getItem(int position) {
        return frags.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {

        if (frags.get(position) instanceof RecentActivityFragment) {
            // Either known fragment type takes its title from mHistory at the same position, so
            // the list needs at least as many entries as frags, in the same order. Any other
            // fragment gets an empty title.
            return mHistory.get(position);
        } else if (frags.get(position) instanceof ShipmentHistoryFragment) {
            return mHistory.get(position);
        } else {
            return "";
        }
    }

}
