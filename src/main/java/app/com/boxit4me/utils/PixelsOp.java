package app.com.boxit4me.utils;

import android.content.Context;
import android.util.TypedValue;

public class PixelsOp {

    /**
     * Converts dp to whole pixels for the context's screen density, e.g. 45 dp at density 2 gives
     * 90 px.
     */
    public static int convertToDensity(Context context, int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }
}
