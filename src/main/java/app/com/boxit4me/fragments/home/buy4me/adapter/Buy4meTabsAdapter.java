/*
 * Supplies the three tab pages of a view pager: ready-to-pay, action-required and in-review
 * fragments, created once in the constructor and kept in a fixed order. Page titles come from the
 * caller's list by position, so that list must hold at least three titles, in the same order as
 * the fragments.
 */
package app.com.boxit4me.fragments.home.buy4me.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.com.boxit4me.fragments.home.buy4me.ActionRequiredBuy4meFragment;
import app.com.boxit4me.fragments.home.buy4me.InReviewBuy4meFragment;
import app.com.boxit4me.fragments.home.buy4me.ReadyToPayFragment;

import java.util.ArrayList;
import java.util.List;

public class Buy4meTabsAdapter extends FragmentPagerAdapter {

    private List<Fragment> frags = new ArrayList<>();
    List<String> myPackages;

    public Buy4meTabsAdapter(FragmentManager fm, List<String> tabTitles) {
        super(fm);
        frags.add(new ReadyToPayFragment());
        frags.add(new ActionRequiredBuy4meFragment());
        frags.add(new InReviewBuy4meFragment());
        myPackages = tabTitles;
    }

    public List<Fragment> getList() {
        return frags;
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
        // Each known fragment type returns the title at the same position, so title order follows
        // the caller's list. With three titles, position 1 gets the second. A page of any other
        // type would get an empty title.
        if (frags.get(position) instanceof ReadyToPayFragment)
            return myPackages.get(position);
        else if (frags.get(position) instanceof ActionRequiredBuy4meFragment)
            return myPackages.get(position);
        else if (frags.get(position) instanceof InReviewBuy4meFragment)
            return myPackages.get(position);
        else
            return "";
    }
}
