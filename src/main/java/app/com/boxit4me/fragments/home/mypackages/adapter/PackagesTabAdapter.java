/*
 * Supplies the three package-status tabs of a ViewPager: ready to ship, action required and in
 * review. Each fragment is created once in the constructor and kept for the adapter's lifetime.
 * Tab titles are taken from myPackages by the same index, so that list must be ordered like the
 * fragments and hold at least three entries. refreshActionRequired reloads the second and third
 * tabs in place.
 */
package app.com.boxit4me.fragments.home.mypackages.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.com.boxit4me.fragments.home.mypackages.tabfragment.ActionRequiredFragment;
import app.com.boxit4me.fragments.home.mypackages.tabfragment.InReviewPackagesFragment;
import app.com.boxit4me.fragments.home.mypackages.tabfragment.PackagesFragment;
import app.com.boxit4me.fragments.home.mypackages.tabfragment.ReadyToShipFragment;
import app.com.boxit4me.utils.EnumUtils;

import java.util.ArrayList;
import java.util.List;

public class PackagesTabAdapter extends FragmentPagerAdapter {

    /**
     * Tab titles, read by position in getPageTitle.
     */
    List<String> myPackages;
    private List<Fragment> frags = new ArrayList<Fragment>();

    public PackagesTabAdapter(FragmentManager fm, List<String> myPackages) {
        super(fm);
        frags.add(new ReadyToShipFragment());
        frags.add(PackagesFragment.newInstance(EnumUtils.OrderStatus.ActionRequired));
        frags.add(new InReviewPackagesFragment());
        this.myPackages = myPackages;
    }

    /**
     * Index 1 must stay the action-required PackagesFragment and index 2 the in-review tab, where
     * an answered package goes, or these casts fail. Each tab sets its own count when it loads.
     */
    public void refreshActionRequired() {
        ((PackagesFragment) frags.get(1)).refreshPackages();
        ((InReviewPackagesFragment) frags.get(2)).refreshPackages();
    }

    @Override
    public int getCount() {
        return this.frags.size();
    }

    @Override
    public Fragment getItem(int arg0) {
        // Returns the same stored instance each time instead of creating a new fragment.
        return this.frags.get(arg0);
    }

    @Override
    public CharSequence getPageTitle(int position) {

        // Every recognised fragment type takes its title from the same position in myPackages.
        // Only an unrecognised fragment gets an empty title.
        if (this.frags.get(position) instanceof PackagesFragment) {

            return this.myPackages.get(position);

        } else if (this.frags.get(position) instanceof ReadyToShipFragment) {

            return this.myPackages.get(position);

        } else if (this.frags.get(position) instanceof ActionRequiredFragment) {

            return this.myPackages.get(position);

        } else if (this.frags.get(position) instanceof InReviewPackagesFragment) {

            return this.myPackages.get(position);

        } else {
            return "";
        }

    }

}
