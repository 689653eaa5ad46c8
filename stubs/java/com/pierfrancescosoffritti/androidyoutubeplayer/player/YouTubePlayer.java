// Stand-in for the Android-YouTube-Player library, old "player" package (not served by Maven Central): only the members this app calls.
package com.pierfrancescosoffritti.androidyoutubeplayer.player;

import com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners.YouTubePlayerListener;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Player of one YouTubePlayerView. No video is fetched here: the player keeps the cued video id
 * and position, and reports its state changes to its listeners.
 */
public class YouTubePlayer {

    private final Set<YouTubePlayerListener> listeners = new LinkedHashSet<>();
    private final Runnable onChange;
    private PlayerConstants.PlayerState state = PlayerConstants.PlayerState.UNSTARTED;
    private String videoId;
    private float currentSecond;
    private boolean released;

    YouTubePlayer(Runnable onChange) {
        this.onChange = onChange;
    }

    public boolean addListener(YouTubePlayerListener listener) {
        return !released && listeners.add(listener);
    }

    /**
     * Loads the video's thumbnail at startSeconds without starting playback.
     */
    public void cueVideo(String videoId, float startSeconds) {
        if (released) {
            return;
        }
        this.videoId = videoId;
        this.currentSecond = startSeconds;
        setState(PlayerConstants.PlayerState.VIDEO_CUED);
    }

    public void seekTo(float seconds) {
        if (released || videoId == null) {
            return;
        }
        currentSecond = Math.max(0f, seconds);
        onChange.run();
    }

    public void pause() {
        if (released || videoId == null || state == PlayerConstants.PlayerState.PAUSED) {
            return;
        }
        setState(PlayerConstants.PlayerState.PAUSED);
    }

    String getVideoId() {
        return videoId;
    }

    float getCurrentSecond() {
        return currentSecond;
    }

    PlayerConstants.PlayerState getState() {
        return state;
    }

    void dispatchReady() {
        if (released) {
            return;
        }
        for (YouTubePlayerListener listener : new ArrayList<>(listeners)) {
            listener.onReady();
        }
    }

    void release() {
        released = true;
        listeners.clear();
    }

    private void setState(PlayerConstants.PlayerState newState) {
        state = newState;
        onChange.run();
        for (YouTubePlayerListener listener : new ArrayList<>(listeners)) {
            listener.onStateChange(newState);
        }
    }
}
