package app.com.boxit4me.utils;

import android.content.Context;

import androidx.core.content.ContextCompat;

public class ColorOp {

    /**
     * Resolves a colour resource against the context's theme.
     */
    public static int getColor(Context context, int colorResId) {
        return ContextCompat.getColor(context, colorResId);
    }
}
