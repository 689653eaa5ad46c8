/*
 * Shows an intro video in a YouTube player, with a skip button that opens the drawer screen as a
 * fresh task. newInstance stores whether the screen was reached from the menu, and onViewCreated
 * reads that flag, hides the skip button when it is set and then sets up the player. Entering full
 * screen locks landscape, hides the surrounding views and the drawer toolbar, and clears
 * allowParentBackPress; leaving full screen restores them in portrait. Back presses first leave
 * full screen, and only outside full screen are they handed to the activity.
 */
package app.com.boxit4me.fragments.quicktour;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.com.boxit4me.R;
import app.com.boxit4me.activities.Activities;
import app.com.boxit4me.activities.DrawerActivity;
import app.com.boxit4me.activities.ToolbarFragment;
import app.com.boxit4me.interfaces.OnBackPressedListener;
import app.com.boxit4me.items.FirebaseHelperFun;
import app.com.boxit4me.utils.LocaleManager;
import app.com.boxit4me.utils.toolbar.MenuItem;
import app.com.boxit4me.utils.toolbar.ToolbarOp;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pierfrancescosoffritti.androidyoutubeplayer.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.YouTubePlayerView;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners.YouTubePlayerFullScreenListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners.YouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.playerUtils.FullScreenHelper;

public class QuickTourFragment extends ToolbarFragment implements OnBackPressedListener {

    @BindView(R.id.btn_skip_intro)
    View btnSkipIntro;
    @BindView(R.id.iv_logo)
    View ivLogo;
    @BindView(R.id.tv_desc)
    View tvDescriptionVideo;
    @BindView(R.id.cardVideo)
    View cardVideo;
    @BindView(R.id.video_view)
    YouTubePlayerView youTubePlayerView;

    /**
     * This field is public and mutable. The argument read in onViewCreated overrides it, and both
     * the initial hide and the restore on leaving full screen consult it.
     */
    public boolean isComingMenu = false;
    private boolean isHidden = false;
    private Context context;

    public static String ComingMenuKey = "ComingMenuKey";
    private String TAG = this.getClass().getSimpleName();
    private YouTubePlayer youTubePlayer;
    private YouTubePlayerListener youTubePlayerListener;
    private FullScreenHelper fullScreenHelper = new FullScreenHelper();
    /**
     * Reported to the host through isAllowParentBackPress. It is false from entering full screen
     * until the next back press made while not in full screen.
     */
    private boolean allowParentBackPress = true;

    /**
     * Fragment arguments survive recreation, so the menu flag travels in the bundle rather than
     * only in a field.
     */
    public static QuickTourFragment newInstance(boolean isComingScreen) {
        Bundle args = new Bundle();
        args.putBoolean(ComingMenuKey, isComingScreen);
        QuickTourFragment fragment = new QuickTourFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_quick_tour, container, false);
        // The context is kept because onViewCreated and refreshToolbar use it for analytics and
        // for the bottom navigation.
        context = inflater.getContext();
        return view;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FirebaseHelperFun.INSTANCE.setScreenName(context, getLifecycleActivity(), "QuickTour Fragment");
        ButterKnife.bind(this, view);

        if (getArguments() != null && getArguments().containsKey(ComingMenuKey))
            isComingMenu = getArguments().getBoolean(ComingMenuKey);

        if (isComingMenu)
            btnSkipIntro.setVisibility(View.GONE);

        setupVideo();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        youTubePlayerView.getPlayerUIController().getMenu().dismiss();
    }

    @Override
    public void onBackPressed() {
        // In full screen, a back press only leaves full screen. For example, pressing back twice
        // from full screen first restores the portrait layout, then passes the second press to the
        // activity.
        if (youTubePlayerView.isFullScreen()) {
            Log.d("press", "5 Back Press Full Screen");
            youTubePlayerView.exitFullScreen();
        } else {
            Log.d("press", "6 Back Press Not Full Screen");

            // The flag is reset before delegating, so the value cleared on entering full screen is
            // true again by the time the activity handles the press.
            allowParentBackPress = true;
            getLifecycleActivity().onBackPressed();
        }
    }

    @Override
    public boolean isAllowParentBackPress() {
        return allowParentBackPress;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isHidden = hidden;
        refreshToolbar();
    }

    @Override
    public void refreshToolbar() {
        if (!isHidden) {
            // Hide bottom navigation
            Activities.hideBottomNavigation(context, true);
            // Start to refresh toolbar UI
            ToolbarOp.refresh(getView(), getLifecycleActivity(), getString(R.string.quick_tour), null, ToolbarOp.Theme.Dark, 0, null, (MenuItem) null);
        }
    }

    @OnClick(R.id.btn_skip_intro)
    public void onClickSkipIntro() {
        Intent intent = new Intent(getLifecycleActivity(), DrawerActivity.class);
        // NEW_TASK together with CLEAR_TASK drops every activity in the current task, and finish
        // ends this one as well, so going back from the drawer cannot return to the tour.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        getLifecycleActivity().finish();
    }

    /**
     * Setup video
     */

    private void setupVideo() {

        getLifecycle().addObserver(youTubePlayerView);

        youTubePlayerListener = new AbstractYouTubePlayerListener() {
            @Override
            public void onReady() {
                super.onReady();
                // The video id is chosen by the activity's locale: one id for Arabic and another
                // for every other locale.
                String videoId = "";
                if (LocaleManager.isArabic(getLifecycleActivity()))
                    videoId = "dHo0S9oyOm4";
                else
                    videoId = "YfHvmDdokcE";
                // cueVideo loads the video at 0 seconds without starting playback, so the user has
                // to press play.
                youTubePlayer.cueVideo(videoId, 0);
            }

            @Override
            public void onStateChange(PlayerConstants.PlayerState state) {
                super.onStateChange(state);
                // When playback reaches ENDED, the player rewinds to the start and pauses, leaving
                // the video ready to play again.
                if (state == PlayerConstants.PlayerState.ENDED) {
                    youTubePlayer.seekTo(0);
                    youTubePlayer.pause();
                }
            }
        };

        // youTubePlayer is assigned only inside this callback, before the listener is added, so
        // onReady and onStateChange can rely on it being set.
        youTubePlayerView.initialize(youTubePlayer -> {
            this.youTubePlayer = youTubePlayer;
            youTubePlayer.addListener(youTubePlayerListener);
        }, true);
        addFullScreenListenerToPlayer();
    }

    private void addFullScreenListenerToPlayer() {
        youTubePlayerView.addFullScreenListener(new YouTubePlayerFullScreenListener() {
            @Override
            public void onYouTubePlayerEnterFullScreen() {
                getLifecycleActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                fullScreenHelper.enterFullScreen(youTubePlayerView);

                ivLogo.setVisibility(View.GONE);
                tvDescriptionVideo.setVisibility(View.GONE);
                btnSkipIntro.setVisibility(View.GONE);

                // The card grows to fill its parent while the other views are gone; the exit
                // handler sets the height back to 0.
                cardVideo.getLayoutParams().height = LinearLayout.LayoutParams.MATCH_PARENT;

                if (getLifecycleActivity() instanceof DrawerActivity)
                    ((DrawerActivity) getLifecycleActivity()).toolbar.setVisibility(View.GONE);

                // The flag is cleared here and set back to true only in onBackPressed, not when
                // full screen is exited.
                allowParentBackPress = false;

                Log.d("press", "3 Enter Full Screen");
            }

            @Override
            public void onYouTubePlayerExitFullScreen() {

                // The skip button comes back only when the screen was not opened from the menu,
                // matching the hide in onViewCreated.
                if (!isComingMenu)
                    btnSkipIntro.setVisibility(View.VISIBLE);

                ivLogo.setVisibility(View.VISIBLE);
                tvDescriptionVideo.setVisibility(View.VISIBLE);

                // Height 0 undoes the MATCH_PARENT set on entering. Unlike that handler, this one
                // changes orientation after the views are restored.
                cardVideo.getLayoutParams().height = 0;
                getLifecycleActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                fullScreenHelper.exitFullScreen(youTubePlayerView);

                if (getLifecycleActivity() instanceof DrawerActivity)
                    ((DrawerActivity) getLifecycleActivity()).toolbar.setVisibility(View.VISIBLE);

                Log.d("press", "4 Exit Full Screen");
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        youTubePlayerView.release();
    }
}
