// Stand-in for the Android-YouTube-Player library, old "player" package (not served by Maven Central): only the members this app calls.
package com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners;

import com.pierfrancescosoffritti.androidyoutubeplayer.player.PlayerConstants;

/**
 * Receives the player's events.
 */
public interface YouTubePlayerListener {

    void onReady();

    void onStateChange(PlayerConstants.PlayerState state);
}
