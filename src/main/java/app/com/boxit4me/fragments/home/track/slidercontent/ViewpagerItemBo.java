package app.com.boxit4me.fragments.home.track.slidercontent;

/**
 * One page of CustomPagerAdapter: the drawable it shows.
 */
public class ViewpagerItemBo {

    private int mDummyImageResource;

    public int getmDummyImageResource() {
        return mDummyImageResource;
    }
}
