// Stand-in for the FlagKit library (not served by Maven Central): only the members this app calls.
package com.haipq.android.flagkit;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.Locale;

/**
 * Shows a country's flag. No flag art is bundled here: each country code gets a plain tile whose
 * colour is derived from the code, so different countries look different. A null or empty code
 * shows nothing.
 */
public class FlagImageView extends ImageView {

    public FlagImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCountryCode(String countryCode) {
        String code = countryCode == null ? "" : countryCode.trim().toUpperCase(Locale.ROOT);
        if (code.isEmpty()) {
            setImageDrawable(null);
            return;
        }
        float hue = Math.floorMod(code.hashCode() * 47, 360);
        setImageDrawable(new ColorDrawable(Color.HSVToColor(new float[]{hue, 0.55f, 0.80f})));
    }
}
