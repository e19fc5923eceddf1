/*
 * Labelled input field inflated from view_input, with an error line, an optional character counter
 * and an optional icon beside the label. init copies attribute values into fields during
 * construction, and onFinishInflate applies them to the child views it looks up. Every public
 * method that touches editText, errorView, labelView or counterView therefore relies on that
 * callback having run. When enabled, the counter is kept current by a TextWatcher, and
 * setMaxLength also refreshes it.
 */
package com.prirenia.wallet.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.prirenia.wallet.R;
import com.prirenia.wallet.StyleableIds;

import java.util.Locale;

public class InputView extends FrameLayout {

    private boolean clickable;
    private boolean longClickable;
    private boolean focusable;
    private boolean showCounter;
    private EditText editText;
    private TextView errorView;
    private TextView labelView;
    private TextView counterView;
    private String hintText;
    private String labelText;
    /**
     * A negative value, the default -1, means no length filter is installed.
     */
    private int maxLength;
    private int inputType;
    private Drawable icon;

    public InputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        inflate(context, R.layout.view_input, this);

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, StyleableIds.attrIdsTertiary, 0, 0);
        // Attribute indices: 6 is the label, 5 the hint, 4 the input type, 3 the max length and 8
        // the counter flag; 0 to 2 are focusable, clickable and long-clickable, and 7 is the icon.
        labelText = typedArray.getString(6);
        hintText = typedArray.getString(5);
        inputType = typedArray.getInt(4, InputType.TYPE_CLASS_TEXT);
        maxLength = typedArray.getInt(3, -1);
        showCounter = typedArray.getBoolean(8, false);
        focusable = typedArray.getBoolean(0, true);
        clickable = typedArray.getBoolean(1, false);
        longClickable = typedArray.getBoolean(2, true);

        int iconResId = typedArray.getResourceId(7, 0);
        // Resource id 0 means the attribute was absent, so icon stays null and the label gets no
        // drawable.
        if (iconResId > 0) {
            icon = VectorDrawableCompat.create(getResources(), iconResId, null);
        }
        typedArray.recycle();
    }

    private void updateCounter(String text) {
        // Example: five characters with a limit of 20 show "5/20"; Locale.ENGLISH keeps the digits
        // ASCII whatever the device locale.
        counterView.setText(String.format(Locale.ENGLISH, "%1$d/%2$d", text.length(), maxLength));
    }

    public void addTextWatcher(TextWatcher textWatcher) {
        editText.addTextChangedListener(textWatcher);
    }

    public void clearText() {
        editText.getText().clear();
    }

    public void hideError() {
        errorView.setText(null);
        // GONE also frees the space the error line took.
        errorView.setVisibility(View.GONE);
    }

    public void showError(String message) {
        errorView.setText(message);
        errorView.setVisibility(View.VISIBLE);
    }

    public String getText() {
        return editText.getText().toString();
    }

    /**
     * Copies the characters straight from the Editable into a new array without building a String;
     * the caller owns the returned array.
     */
    public char[] getTextArray() {
        final int length = editText.length();
        char[] output = new char[length];
        editText.getText().getChars(0, length, output, 0);
        return output;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        errorView = findViewById(R.id.text_error);

        editText = findViewById(R.id.edit_text_input);
        editText.setHint(hintText);
        editText.setInputType(inputType);
        editText.setClickable(clickable);
        editText.setLongClickable(longClickable);
        editText.setFocusable(focusable);
        if (maxLength >= 0) {
            // setFilters replaces any filters already on the EditText.
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
        if (inputType == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
            editText.setTypeface(Typeface.DEFAULT);
            editText.setTransformationMethod(new PasswordTransformationMethod());
        }

        counterView = findViewById(R.id.text_counter);
        counterView.setVisibility(showCounter ? View.VISIBLE : View.GONE);
        // Only text changes trigger the refresh, so the counter shows the layout's own text until
        // the first edit or a setMaxLength call.
        if (showCounter) {
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) { }

                @Override
                public void afterTextChanged(Editable s) {
                    updateCounter(s.toString());
                }
            });
        }

        labelView = findViewById(R.id.text_label);
        labelView.setText(labelText);
        if (icon != null) {
            labelView.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
            labelView.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.spacing_normal));
        }
    }

    public void setEditTextClickListener(OnClickListener listener) {
        editText.setOnClickListener(listener);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        editText.setEnabled(enabled);
    }

    public void setHint(String hint) {
        editText.setHint(hint);
    }

    public void setLabel(String label) {
        labelView.setText(label);
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        // A negative argument installs no filter and leaves any earlier one in place, though the
        // counter still shows the new value.
        if (maxLength >= 0) {
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
        updateCounter(editText.getText().toString());
    }

    public void setOnEditorActionListener(TextView.OnEditorActionListener listener) {
        editText.setOnEditorActionListener(listener);
    }

    public void setText(String text) {
        editText.setText(text);
    }
}
