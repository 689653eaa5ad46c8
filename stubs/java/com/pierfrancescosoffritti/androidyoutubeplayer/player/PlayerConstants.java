// Stand-in for the Android-YouTube-Player library, old "player" package (not served by Maven Central): only the members this app calls.
package com.pierfrancescosoffritti.androidyoutubeplayer.player;

/**
 * Constants reported by the player.
 */
public final class PlayerConstants {

    private PlayerConstants() {
    }

    public enum PlayerState {
        UNSTARTED,
        VIDEO_CUED,
        PAUSED,
        ENDED
    }
}
