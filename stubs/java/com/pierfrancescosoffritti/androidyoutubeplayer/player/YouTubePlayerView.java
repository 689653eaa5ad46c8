// Stand-in for the Android-YouTube-Player library, old "player" package (not served by Maven Central): only the members this app calls.
package com.pierfrancescosoffritti.androidyoutubeplayer.player;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners.YouTubePlayerFullScreenListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners.YouTubePlayerInitListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.ui.PlayerUIController;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Player view. It draws a dark screen with a play mark and the cued video id, a menu button
 * (top right) and a full-screen button (bottom right). Nothing is streamed.
 */
public class YouTubePlayerView extends FrameLayout implements LifecycleObserver {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Set<YouTubePlayerFullScreenListener> fullScreenListeners = new LinkedHashSet<>();
    private final Paint screenPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path playMark = new Path();
    private final PlayerUIController playerUIController;
    private final TextView menuInfo;
    private YouTubePlayer youTubePlayer;
    private boolean fullScreen;
    private int widthBeforeFullScreen;
    private int heightBeforeFullScreen;

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setBackgroundColor(Color.BLACK);

        TextView menuButton = controlText(context, "\u22EE");
        addView(menuButton, new LayoutParams(dp(40), dp(40), Gravity.TOP | Gravity.END));

        LinearLayout menuPanel = new LinearLayout(context);
        menuPanel.setOrientation(LinearLayout.VERTICAL);
        menuPanel.setBackgroundColor(Color.WHITE);
        menuPanel.setPadding(dp(12), dp(8), dp(12), dp(8));
        menuInfo = new TextView(context);
        menuInfo.setTextColor(Color.DKGRAY);
        menuPanel.addView(menuInfo);
        menuPanel.setVisibility(View.GONE);
        LayoutParams panelParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
        panelParams.topMargin = dp(40);
        addView(menuPanel, panelParams);

        TextView fullScreenButton = controlText(context, "\u26F6");
        fullScreenButton.setOnClickListener(v -> toggleFullScreen());
        addView(fullScreenButton, new LayoutParams(dp(40), dp(40), Gravity.BOTTOM | Gravity.END));

        playerUIController = new PlayerUIController(menuButton, menuPanel);
        updateMenuInfo();
    }

    /**
     * Creates the player and hands it to initListener on the main looper; the player's listeners
     * then hear onReady.
     */
    public void initialize(final YouTubePlayerInitListener initListener, boolean handleNetworkEvents) {
        // handleNetworkEvents is ignored in this stub; in the library a true value registers a
        // receiver that reloads the player when the network comes back.
        if (youTubePlayer == null) {
            youTubePlayer = new YouTubePlayer(this::onPlayerChanged);
        }
        final YouTubePlayer player = youTubePlayer;
        // onInitSuccess comes on the next main-looper turn, while the library calls it only after
        // its web player page has finished loading.
        mainHandler.post(() -> {
            initListener.onInitSuccess(player);
            player.dispatchReady();
        });
    }

    public PlayerUIController getPlayerUIController() {
        return playerUIController;
    }

    public boolean addFullScreenListener(YouTubePlayerFullScreenListener listener) {
        return fullScreenListeners.add(listener);
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void exitFullScreen() {
        if (!fullScreen) {
            return;
        }
        fullScreen = false;
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            params.width = widthBeforeFullScreen;
            params.height = heightBeforeFullScreen;
            setLayoutParams(params);
        }
        for (YouTubePlayerFullScreenListener listener : new ArrayList<>(fullScreenListeners)) {
            listener.onYouTubePlayerExitFullScreen();
        }
    }

    private void enterFullScreen() {
        if (fullScreen) {
            return;
        }
        fullScreen = true;
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            widthBeforeFullScreen = params.width;
            heightBeforeFullScreen = params.height;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            setLayoutParams(params);
        }
        for (YouTubePlayerFullScreenListener listener : new ArrayList<>(fullScreenListeners)) {
            listener.onYouTubePlayerEnterFullScreen();
        }
    }

    private void toggleFullScreen() {
        if (fullScreen) {
            exitFullScreen();
        } else {
            enterFullScreen();
        }
    }

    /**
     * Pauses the video when the owner of the lifecycle stops.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
        if (youTubePlayer != null) {
            youTubePlayer.pause();
        }
    }

    /**
     * Frees the player: it takes no more commands and its listeners are dropped.
     */
    public void release() {
        if (youTubePlayer != null) {
            youTubePlayer.release();
        }
        fullScreenListeners.clear();
        mainHandler.removeCallbacksAndMessages(null);
    }

    private void onPlayerChanged() {
        updateMenuInfo();
        invalidate();
    }

    private void updateMenuInfo() {
        String videoId = youTubePlayer != null ? youTubePlayer.getVideoId() : null;
        menuInfo.setText(videoId != null ? "Video " + videoId : "No video");
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        if (w == 0 || h == 0) {
            return;
        }
        float size = Math.min(w, h) / 4f;
        float cx = w / 2f;
        float cy = h / 2f;
        screenPaint.setStyle(Paint.Style.FILL);
        screenPaint.setColor(Color.rgb(204, 0, 0));
        canvas.drawRoundRect(cx - size, cy - size * 0.7f, cx + size, cy + size * 0.7f,
                size * 0.25f, size * 0.25f, screenPaint);
        playMark.reset();
        playMark.moveTo(cx - size * 0.3f, cy - size * 0.4f);
        playMark.lineTo(cx + size * 0.45f, cy);
        playMark.lineTo(cx - size * 0.3f, cy + size * 0.4f);
        playMark.close();
        screenPaint.setColor(Color.WHITE);
        canvas.drawPath(playMark, screenPaint);

        if (youTubePlayer != null && youTubePlayer.getVideoId() != null) {
            screenPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                    getResources().getDisplayMetrics()));
            screenPaint.setTextAlign(Paint.Align.CENTER);
            int second = (int) youTubePlayer.getCurrentSecond();
            String label = String.format(Locale.ENGLISH, "%s  %d:%02d  %s", youTubePlayer.getVideoId(),
                    second / 60, second % 60, youTubePlayer.getState().name());
            canvas.drawText(label, cx, cy + size * 0.7f + screenPaint.getTextSize() * 1.5f, screenPaint);
        }
    }

    private TextView controlText(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    private int dp(int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics()));
    }
}
