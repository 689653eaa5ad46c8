package app.com.boxit4me.utils.customviews.widgets;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;

import app.com.boxit4me.utils.customviews.CustomEditText;

import java.util.Locale;

/**
 * An amount field: takes a decimal number and gives it back as text or as a number. Grouping
 * commas and currency signs in the text are ignored when reading.
 */
public class CurrencyEditText extends CustomEditText {

    public CurrencyEditText(Context context) {
        super(context);
        init();
    }

    public CurrencyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CurrencyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
    }

    /**
     * The typed amount as plain number text, e.g. "USD 1,234.50" gives "1234.50"; "" when empty.
     */
    public String getCurrencyText() {
        return getText() == null ? "" : getText().toString().replaceAll("[^0-9.]", "");
    }

    /**
     * The typed amount, or 0 when the field is empty or not a number.
     */
    public double getCurrencyDouble() {
        try {
            return Double.parseDouble(getCurrencyText());
        } catch (NumberFormatException e) {
            return 0.0;
        }
    }

    /**
     * Shows the amount with two decimals, e.g. 12.5 as "12.50".
     */
    public void setCurrencyValue(double value) {
        setText(String.format(Locale.ENGLISH, "%.2f", value));
    }
}
