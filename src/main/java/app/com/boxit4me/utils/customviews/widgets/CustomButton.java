package app.com.boxit4me.utils.customviews.widgets;

import android.content.Context;
import android.util.AttributeSet;

import app.com.boxit4me.utils.customviews.CustomTextView;

import androidx.appcompat.widget.AppCompatButton;

/**
 * The app's Button in its Raleway face (assets/fonts/Raleway-Regular.ttf), keeping the bold or
 * italic style set in XML.
 */
public class CustomButton extends AppCompatButton {

    public CustomButton(Context context) {
        super(context);
        applyFont();
    }

    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont();
    }

    public CustomButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyFont();
    }

    private void applyFont() {
        CustomTextView.applyRaleway(this);
    }
}
