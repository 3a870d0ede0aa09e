/*
 * Shows a row of boxes, each displaying one character of a short code, while the typing actually
 * goes into one transparent EditText laid over the row. The constructor reads style attributes or
 * defaults and builds a box, a digit text and a cursor bar for each position. It then wires up the
 * EditText: every text change is copied into the boxes by displayCode, and a complete code is
 * handed to the code-complete listener. updateFocus drives the highlight, marking the box at the
 * next empty position, or the last box once the code is full. Taps on the view, its container or
 * the row call requestInputFocus, which focuses the field and shows the keyboard.
 */
package com.jalrerio.yuanho.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.util.KeyboardShowRunnable;

/**
 * Verification Code View
 */
public class VerificationCodeView extends LinearLayout {
    public static final int ZERO = 0;

    // OTP View (Cursor + Focus)
    public int codeLength = 4;
    public final int boxWidth;
    public final int boxHeight;
    public int boxSpacing;
    public float textSize;
    public int textColor;
    public final int cursorWidth;
    public final int cursorHeight;
    public final int cursorColor;
    public final int boxBackground;
    public final int boxBackgroundFocused;
    public boolean showCursor = true;

    // 0: number, 1: text, 2: filtered text without suggestions
    public int inputMode;

    /**
     * The single hidden field that holds the real text. The boxes only mirror it.
     */
    public final EditText inputEditText;
    /**
     * These are parallel arrays indexed by position, each holding codeLength entries and sized
     * once in the constructor.
     */
    public final FrameLayout[] boxLayouts;
    public final TextView[] digitViews;
    public final View[] cursorViews;
    public final LinearLayout rowLayout;


    // OTP Callback Listener
    public interface OnCodeCompleteListener {
        void onCodeComplete(String code);
    }

    public OnCodeCompleteListener codeCompleteListener;

    // Constructor
    public VerificationCodeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);

        // Defaults in pixels are 56 dp boxes, 20 dp gaps and 20 sp text scaled by the font scale.
        int defaultBoxSizePx = dpToPx(56);
        int defaultSpacingPx = dpToPx(20);
        float defaultTextSizePx = 20f * getResources().getDisplayMetrics().scaledDensity;
        int defaultTextColor = ContextCompat.getColor(context, R.color.theme_text_primary);
        int defaultCursorColor = ContextCompat.getColor(context, R.color.theme_brand_primary);

        // Param
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.VerificationCodeView);
            codeLength = ta.getInt(R.styleable.VerificationCodeView_vcv_codeLength, 4);
            // Width and height each fall back to the shared box-size attribute, and then to 56 dp.
            boxWidth = ta.getDimensionPixelSize(R.styleable.VerificationCodeView_vcv_boxWidth, ta.getDimensionPixelSize(R.styleable.VerificationCodeView_vcv_boxSize, defaultBoxSizePx));
            boxHeight = ta.getDimensionPixelSize(R.styleable.VerificationCodeView_vcv_boxHeight, ta.getDimensionPixelSize(R.styleable.VerificationCodeView_vcv_boxSize, defaultBoxSizePx));
            boxSpacing = ta.getDimensionPixelSize(R.styleable.VerificationCodeView_vcv_boxSpacing, defaultSpacingPx);
            textSize = ta.getDimension(R.styleable.VerificationCodeView_vcv_textSize, defaultTextSizePx);
            textColor = ta.getColor(R.styleable.VerificationCodeView_vcv_textColor, defaultTextColor);
            cursorWidth = ta.getDimensionPixelSize(R.styleable.VerificationCodeView_vcv_cursorWidth, dpToPx(2));
            cursorHeight = ta.getDimensionPixelSize(R.styleable.VerificationCodeView_vcv_cursorHeight, dpToPx(20));
            cursorColor = ta.getColor(R.styleable.VerificationCodeView_vcv_cursorColor, defaultCursorColor);
            // Backgrounds are kept as drawable resource IDs, which updateFocus applies to each
            // box.
            boxBackground = ta.getResourceId(R.styleable.VerificationCodeView_vcv_boxBackground, R.drawable.bg_code_digit);
            boxBackgroundFocused = ta.getResourceId(R.styleable.VerificationCodeView_vcv_boxBackgroundFocused, R.drawable.bg_code_digit_focus);
            showCursor = ta.getBoolean(R.styleable.VerificationCodeView_vcv_showCursor, true);
            inputMode = ta.getInt(R.styleable.VerificationCodeView_vcv_inputType, 0);
            gravity = ta.getInt(R.styleable.VerificationCodeView_vcv_gravity, 0);
            ta.recycle();
        } else {
            // Without attributes, inputMode and gravity stay 0, which gives a numeric keypad and a
            // centred row.
            boxWidth = boxHeight = defaultBoxSizePx;
            boxSpacing = defaultSpacingPx;
            textSize = defaultTextSizePx;
            textColor = defaultTextColor;
            cursorWidth = dpToPx(2);
            cursorHeight = dpToPx(20);
            cursorColor = defaultCursorColor;
            boxBackground = R.drawable.bg_code_digit;
            boxBackgroundFocused = R.drawable.bg_code_digit_focus;
        }

        // A length below 1 would leave no boxes and a negative last index in the Math.min caps, so
        // it falls back to 4.
        if (codeLength < 1) {
            codeLength = 4;
        }

        this.setOrientation(VERTICAL);
        this.setGravity(Gravity.CENTER_HORIZONTAL);

        // Row gravity 1 aligns the boxes to the start, 2 to the end, and any other value centres
        // them.
        rowLayout = new LinearLayout(context);
        rowLayout.setOrientation(HORIZONTAL);
        rowLayout.setGravity(gravity == 1 ? Gravity.START | Gravity.CENTER_VERTICAL
                : gravity == 2 ? Gravity.END | Gravity.CENTER_VERTICAL : Gravity.CENTER);

        boxLayouts = new FrameLayout[codeLength];
        digitViews = new TextView[codeLength];
        cursorViews = new View[codeLength];

        for (int i = 0; i < codeLength; i++) {
            FrameLayout box = new FrameLayout(context);
            LinearLayout.LayoutParams bp = new LinearLayout.LayoutParams(boxWidth, boxHeight);

            // Margins sit only between boxes, so the row is codeLength * boxWidth + (codeLength -
            // 1) * boxSpacing wide.
            if (i > 0) {
                bp.leftMargin = boxSpacing;
            }

            box.setLayoutParams(bp);
            box.setBackgroundResource(boxBackground);

            TextView dv = new TextView(context);
            dv.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            dv.setGravity(Gravity.CENTER);
            dv.setTextColor(textColor);
            dv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            box.addView(dv);

            View cursor = new View(context);
            FrameLayout.LayoutParams cp = new FrameLayout.LayoutParams(cursorWidth, cursorHeight);
            cp.gravity = Gravity.CENTER;
            cursor.setLayoutParams(cp);
            cursor.setBackgroundColor(cursorColor);
            // Cursors start hidden, and updateFocus shows at most one at a time.
            cursor.setVisibility(GONE);
            box.addView(cursor);

            rowLayout.addView(box);

            boxLayouts[i] = box;
            digitViews[i] = dv;
            cursorViews[i] = cursor;
        }

        FrameLayout container = new FrameLayout(context);
        FrameLayout.LayoutParams rlp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        container.addView(rowLayout, rlp);

        // The field is added to the frame after the row, so it sits above the boxes and full size.
        // Its text and cursor are transparent, so only the box digits are seen.
        inputEditText = new EditText(context);
        inputEditText.setBackgroundColor(Color.TRANSPARENT);
        inputEditText.setCursorVisible(false);
        // Mode 1 takes any text, and mode 2 takes text without suggestions, passed through
        // AlphanumericInputFilter. Any other value takes digits. Each mode caps the length at
        // codeLength.
        if (inputMode == 1) {
            inputEditText.setInputType(android.text.InputType.TYPE_CLASS_TEXT);
            inputEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(codeLength)});
        } else if (inputMode == 2) {
            inputEditText.setInputType(android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
            inputEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(codeLength), new AlphanumericInputFilter()});
        } else {
            inputEditText.setInputType(android.text.InputType.TYPE_CLASS_NUMBER);
            inputEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(codeLength)});
        }
        inputEditText.setTextColor(Color.TRANSPARENT);
        inputEditText.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
        container.addView(inputEditText, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        this.addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // Input Listener
        inputEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit redraws the boxes. The listener fires whenever the text reaches
                // exactly codeLength, so a full code set through setCode also triggers it.
                String code = s == null ? "" : s.toString();
                displayCode(code);
                if (code.length() == codeLength && codeCompleteListener != null) {
                    codeCompleteListener.onCodeComplete(code);
                }
            }
        });

        // On gaining focus, the highlight goes to the next empty box, capped at the last one.
        // Losing focus passes -1, which matches no box and clears every highlight.
        inputEditText.setOnFocusChangeListener((v, hasFocus) -> updateFocus(hasFocus ? Math.min(codeLength - 1, inputEditText.length()) : -1));

        inputEditText.setOnKeyListener((v, keyCode, event) -> {
            // Delete always removes the last character, wherever the hidden selection is, and the
            // event is consumed. On empty text the key is passed on.
            if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                Editable text = inputEditText.getText();
                if (text != null && text.length() > 0) {
                    text.delete(text.length() - 1, text.length());
                    return true;
                }
            }
            return false;
        });

        // All three layers forward clicks, so a tap anywhere on the control focuses the field.
        setOnClickListener(v -> requestInputFocus());
        container.setOnClickListener(v -> requestInputFocus());
        rowLayout.setOnClickListener(v -> requestInputFocus());

        displayCode("");
    }

    // Dp -> Px
    public final int dpToPx(int dp) {
        float density = getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel; 2 dp at density 2.75 is 5.5,
        // which becomes 6.
        return (int)(dp * density + 0.5f);
    }

    // Request Focus
    public final void requestInputFocus() {
        inputEditText.requestFocus();
        // The keyboard helper is posted to the field's queue, so it runs after the focus request
        // has been handled.
        inputEditText.post(new KeyboardShowRunnable(this, 1));
        // The highlight is set directly, because when the field already has focus no focus-change
        // callback fires.
        updateFocus(Math.min(inputEditText.length(), codeLength - 1));
    }

    // Display Text
    public final void displayCode(String text) {
        for (int i = 0; i < codeLength; i++) {
            if (i < text.length()) {
                // Box i shows character i, and boxes past the end of the text are cleared.
                digitViews[i].setText(String.valueOf(text.charAt(i)));
            } else {
                digitViews[i].setText("");
            }
        }

        // The focus index is the next box to fill, or the last box when full; with codeLength 4
        // and 4 characters it is 3.
        int focus = Math.min(text.length(), codeLength - 1);
        // Without focus the highlight is left as it is, so a code set from code does not light a
        // box.
        if (inputEditText.hasFocus()) {
            updateFocus(focus);
        }

    }

    // Update State
    public final void updateFocus(int focus) {
        for (int i = 0; i < codeLength; i++) {
            boolean focused = i == focus;

            boxLayouts[i].setBackgroundResource(focused ? boxBackgroundFocused : boxBackground);
            if (showCursor) {
                // A cursor shows only in the focused box and only while that box is empty, so a
                // full code shows no cursor.
                cursorViews[i].setVisibility(focused && digitViews[i].length() == 0 ? VISIBLE : GONE);
            } else {
                cursorViews[i].setVisibility(GONE);
            }
        }
    }

    // Get Code
    public String getCode() {
        return inputEditText.getText() == null ? "" : inputEditText.getText().toString();
    }

    // Set Code
    public void setCode(String code) {
        if (code == null) {
            inputEditText.setText("");
        } else {
            // Longer codes are cut to codeLength before setText, which runs the text watcher and
            // may fire the complete listener.
            inputEditText.setText(code.length() > codeLength ? code.substring(0, codeLength) : code);
        }
    }

    // Get Code Length
    public int getCodeLength() {
        return codeLength;
    }

    // Setter

    public void setOnCodeCompleteListener(OnCodeCompleteListener listener) {
        this.codeCompleteListener = listener;
    }

    public void setDigitTextColor(int color) {
        this.textColor = color;
        if (digitViews != null) {
            for (TextView tv : digitViews) tv.setTextColor(color);
        }
    }

    public void setDigitTextSizeSp(float textSizeSp) {
        // Converts sp to px with the font scale, the same way the default size is computed.
        this.textSize = textSizeSp * getResources().getDisplayMetrics().scaledDensity;
        if (digitViews != null) {
            for (TextView tv : digitViews) tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.textSize);
        }
    }

    public void setBoxSpacing(int boxSpacingPx) {
        this.boxSpacing = boxSpacingPx;
        if (boxLayouts == null) return;
        for (int i = 0; i < boxLayouts.length; i++) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) boxLayouts[i].getLayoutParams();
            // The first box keeps no left margin, matching the layout built in the constructor.
            lp.leftMargin = i == 0 ? 0 : this.boxSpacing;
            boxLayouts[i].setLayoutParams(lp);
        }
    }

    // 0: center, 1: start, 2: end
    public int gravity;

    // Gravity
    public void setRowGravity(int gravity) {
        this.gravity = gravity;
        // Uses the same mapping as the constructor: 1 is start, 2 is end, and anything else is
        // centre.
        int graviset = Gravity.CENTER;

        if (gravity == 1) {
            graviset = Gravity.START | Gravity.CENTER_VERTICAL;
        } else if (gravity == 2) {
            graviset = Gravity.END | Gravity.CENTER_VERTICAL;
        }

        this.rowLayout.setGravity(graviset);
    }
}
