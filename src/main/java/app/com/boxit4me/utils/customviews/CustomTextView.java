package app.com.boxit4me.utils.customviews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The app's TextView in its Raleway face (assets/fonts/Raleway-Regular.ttf), keeping the bold or
 * italic style set in XML.
 */
public class CustomTextView extends AppCompatTextView {

    private static Typeface raleway;

    public CustomTextView(Context context) {
        super(context);
        applyFont();
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont();
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyFont();
    }

    private void applyFont() {
        applyRaleway(this);
    }

    /** Gives a text view the app's Raleway face, keeping its bold or italic style. */
    public static void applyRaleway(android.widget.TextView view) {
        try {
            if (raleway == null)
                raleway = Typeface.createFromAsset(view.getContext().getAssets(), "fonts/Raleway-Regular.ttf");
        } catch (RuntimeException e) {
            // Without the font asset the view keeps the theme's face.
            return;
        }
        view.setTypeface(raleway, view.getTypeface() != null ? view.getTypeface().getStyle() : Typeface.NORMAL);
    }
}
