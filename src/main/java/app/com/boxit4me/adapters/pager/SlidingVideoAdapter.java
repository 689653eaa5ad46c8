/*
 * Supplies a view pager with one WelcomeImageFragment page per SlidingObject, built on demand from
 * the list position; FragmentStatePagerAdapter destroys off-screen pages and keeps their saved
 * state.
 */
package app.com.boxit4me.adapters.pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.com.boxit4me.fragments.WelcomeImageFragment;
import app.com.boxit4me.items.SlidingObject;

import java.util.List;

public class SlidingVideoAdapter extends FragmentStatePagerAdapter {
   private List<SlidingObject> mSlidingObjects;

    /**
     * The list is stored by reference, not copied, so the page count follows later changes made
     * through the caller's list.
     */
    public SlidingVideoAdapter(FragmentManager fm, List<SlidingObject> slidingObjectList) {
        super(fm);
        this.mSlidingObjects = slidingObjectList;
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment is built on each call, for the object at the same index.
        return WelcomeImageFragment.getInstance(mSlidingObjects.get(position));
    }

    @Override
    public int getCount() {
        return mSlidingObjects.size();
    }
}
