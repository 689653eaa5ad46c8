// Stand-in for the CodeInput library (not served by Maven Central): only the members this app calls.
// Uses the library's R (com.github.glomadrian.codeinputlib.R, kept in src/main/java) for its attributes.
package com.github.glomadrian.codeinputlib;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;

import com.github.glomadrian.codeinputlib.callback.CodeInputCallback;

/**
 * Entry field for a numeric code of a fixed length (attribute codes, 4 by default), drawn with one
 * underline per digit; the underline of the next digit to type is highlighted. Each typed digit
 * is reported with onInput, and the whole code with onInputFinish once all digits are there.
 */
public class CodeInputEditText extends EditText {

    private static final int DEFAULT_CODES = 4;

    private final Paint underlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int codes;
    private final int underlineColor;
    private final int underlineSelectedColor;
    private CodeInputCallback<CodeInputEditText> codeInputListener;

    public CodeInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.core_area);
        try {
            codes = readInt(a, R.styleable.core_area_codes, DEFAULT_CODES, 1, 16);
            underlineColor = readColor(a, R.styleable.core_area_underline_color, Color.rgb(189, 189, 189));
            underlineSelectedColor = readColor(a, R.styleable.core_area_underline_selected_color, Color.rgb(63, 81, 181));
            Integer textColor = readOptionalColor(a, R.styleable.core_area_text_color);
            if (textColor != null) {
                setTextColor(textColor);
            }
            Integer hintColor = readOptionalColor(a, R.styleable.core_area_hint_color);
            if (hintColor != null) {
                setHintTextColor(hintColor);
            }
            TypedValue hint = a.peekValue(R.styleable.core_area_hint_text);
            if (hint != null && hint.type == TypedValue.TYPE_STRING && hint.string != null) {
                setHint(hint.string);
            }
        } finally {
            a.recycle();
        }
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(codes)});
        setGravity(Gravity.CENTER);
        underlinePaint.setStyle(Paint.Style.STROKE);
        underlinePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
                getResources().getDisplayMetrics()));
        addTextChangedListener(new TextWatcher() {
            private boolean charactersAdded;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only typing or pasting, not deleting, can complete the code.
                charactersAdded = count > 0;
                if (codeInputListener == null) {
                    return;
                }
                for (int i = start; i < start + count && i < s.length(); i++) {
                    codeInputListener.onInput(CodeInputEditText.this, s.charAt(i));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (codeInputListener != null && charactersAdded && s.length() == codes) {
                    codeInputListener.onInputFinish(CodeInputEditText.this, s.toString());
                }
            }
        });
    }

    public void setCodeInputListener(CodeInputCallback<CodeInputEditText> listener) {
        this.codeInputListener = listener;
    }

    /**
     * The code typed so far.
     */
    public String getString() {
        return getText().toString();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int left = getPaddingLeft() + getScrollX();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float slot = width / codes;
        float gap = slot * 0.15f;
        float y = getHeight() - getPaddingBottom() - underlinePaint.getStrokeWidth();
        int next = getText().length();
        for (int i = 0; i < codes; i++) {
            underlinePaint.setColor(isFocused() && i == next ? underlineSelectedColor : underlineColor);
            canvas.drawLine(left + i * slot + gap, y, left + (i + 1) * slot - gap, y, underlinePaint);
        }
    }

    /**
     * Reads an integer attribute, keeping the default unless a plain integer in [min, max] is set.
     */
    private static int readInt(TypedArray a, int index, int defaultValue, int min, int max) {
        TypedValue value = a.peekValue(index);
        if (value != null && (value.type == TypedValue.TYPE_INT_DEC || value.type == TypedValue.TYPE_INT_HEX)
                && value.data >= min && value.data <= max) {
            return value.data;
        }
        return defaultValue;
    }

    private static int readColor(TypedArray a, int index, int defaultValue) {
        Integer color = readOptionalColor(a, index);
        return color != null ? color : defaultValue;
    }

    private static Integer readOptionalColor(TypedArray a, int index) {
        TypedValue value = a.peekValue(index);
        if (value != null && value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            return value.data;
        }
        return null;
    }
}
