package app.com.boxit4me.utils.customviews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The app's EditText in its Raleway face (assets/fonts/Raleway-Regular.ttf), keeping the bold or
 * italic style set in XML.
 */
public class CustomEditText extends AppCompatEditText {

    private static Typeface raleway;

    public CustomEditText(Context context) {
        super(context);
        applyFont();
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont();
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyFont();
    }

    private void applyFont() {
        try {
            if (raleway == null)
                raleway = Typeface.createFromAsset(getContext().getAssets(), "fonts/Raleway-Regular.ttf");
        } catch (RuntimeException e) {
            // Without the font asset the view keeps the theme's face.
            return;
        }
        setTypeface(raleway, getTypeface() != null ? getTypeface().getStyle() : Typeface.NORMAL);
    }
}
