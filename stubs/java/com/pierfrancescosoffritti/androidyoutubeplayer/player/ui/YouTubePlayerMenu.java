// Stand-in for the Android-YouTube-Player library, old "player" package (not served by Maven Central): only the members this app calls.
package com.pierfrancescosoffritti.androidyoutubeplayer.player.ui;

import android.view.View;

/**
 * The player's overflow menu: a panel inside the player view, opened by the menu button.
 */
public class YouTubePlayerMenu {

    private final View panel;

    YouTubePlayerMenu(View panel) {
        this.panel = panel;
    }

    void toggle() {
        panel.setVisibility(panel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    public void dismiss() {
        panel.setVisibility(View.GONE);
    }
}
