// Stand-in for the Android-YouTube-Player library, old "player" package (not served by Maven Central): only the members this app calls.
package com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners;

/**
 * Told when the player view enters or leaves full screen.
 */
public interface YouTubePlayerFullScreenListener {

    void onYouTubePlayerEnterFullScreen();

    void onYouTubePlayerExitFullScreen();
}
