/*
 * Shows one image page. getInstance packs a SlidingObject into the fragment's arguments,
 * onCreateView inflates the page layout, and onViewCreated reads the object back and sets its
 * image resource on the ImageView.
 */
package app.com.boxit4me.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import app.com.boxit4me.R;
import app.com.boxit4me.items.SlidingObject;

/**
 * One page of the welcome slider (SlidingVideoAdapter): shows the page's image full size.
 */
public class WelcomeImageFragment extends Fragment {

    /**
     * Bundle key shared by getInstance and onViewCreated; both must use the same string, or the
     * page finds no object.
     */
    private static final String SLIDING_OBJECT = "SlidingObject";

    /**
     * The object travels in the arguments bundle, which the fragment framework restores when it
     * recreates the fragment, so the page keeps its image.
     */
    public static WelcomeImageFragment getInstance(SlidingObject slidingObject) {
        Bundle args = new Bundle();
        args.putSerializable(SLIDING_OBJECT, slidingObject);
        WelcomeImageFragment fragment = new WelcomeImageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_welcome_image, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ImageView ivWelcome = view.findViewById(R.id.iv_welcome);
        SlidingObject slidingObject = getArguments() != null
                ? (SlidingObject) getArguments().getSerializable(SLIDING_OBJECT) : null;
        // A page without an image keeps the placeholder.
        if (slidingObject != null && slidingObject.getImage() != 0)
            ivWelcome.setImageResource(slidingObject.getImage());
    }
}
