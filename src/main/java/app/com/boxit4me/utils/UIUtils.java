package app.com.boxit4me.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import app.com.boxit4me.R;

public class UIUtils {

    /**
     * Shows label and value in one TextView, the label in the dark blue and the value in dark grey,
     * e.g. "Quantity: " + "2". A null part is left out.
     */
    public static void set2TextColors(TextView textView, String label, String value) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        appendColored(builder, label, ColorOp.getColor(textView.getContext(), R.color.bluedark));
        appendColored(builder, value, ColorOp.getColor(textView.getContext(), R.color.grey_dark));
        textView.setText(builder);
    }

    private static void appendColored(SpannableStringBuilder builder, String text, int color) {
        if (text == null)
            return;
        int start = builder.length();
        builder.append(text);
        builder.setSpan(new ForegroundColorSpan(color), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
