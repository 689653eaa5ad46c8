// Stand-in for the Android-YouTube-Player library, old "player" package (not served by Maven Central): only the members this app calls.
package com.pierfrancescosoffritti.androidyoutubeplayer.player.ui;

import android.view.View;

/**
 * Controls drawn over the player: a menu button that opens the menu panel.
 */
public class PlayerUIController {

    private final YouTubePlayerMenu menu;

    public PlayerUIController(View menuButton, View menuPanel) {
        this.menu = new YouTubePlayerMenu(menuPanel);
        menuButton.setOnClickListener(v -> menu.toggle());
    }

    public YouTubePlayerMenu getMenu() {
        return menu;
    }
}
