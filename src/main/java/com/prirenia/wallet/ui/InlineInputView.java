/*
 * Compound labelled text field inflated from view_inline_input and configured by label, hint and
 * input type attributes. The constructor only reads the attributes into fields. onFinishInflate
 * finds the child EditText and label and applies those fields, so the setters and getters work
 * only after that callback has run.
 */
package com.prirenia.wallet.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.prirenia.wallet.R;
import com.prirenia.wallet.StyleableIds;

public class InlineInputView extends FrameLayout {

    private String labelText;
    private String hintText;
    private int inputType;
    private EditText editText;
    private TextView labelView;

    public InlineInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        inflate(context, R.layout.view_inline_input, this);

        // Index 2 is read as the label, 1 as the hint and 0 as the input type, which falls back to
        // plain text.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, StyleableIds.attrIdsSecondary, 0, 0);
        labelText = typedArray.getString(2);
        hintText = typedArray.getString(1);
        inputType = typedArray.getInt(0, InputType.TYPE_CLASS_TEXT);
        typedArray.recycle();
    }

    public void clearError() {
        editText.setError(null);
    }

    public void setError(String message) {
        editText.setError(message);
    }

    public String getText() {
        return editText.getText().toString();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        editText = findViewById(R.id.edit_text_input);
        editText.setHint(hintText);
        editText.setInputType(inputType);
        // Matches only the exact text-password combination. setInputType gives password fields a
        // monospace typeface, so the typeface is reset to the default and masking is applied
        // explicitly.
        if (inputType == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
            editText.setTypeface(Typeface.DEFAULT);
            editText.setTransformationMethod(new PasswordTransformationMethod());
        }

        labelView = findViewById(R.id.text_label);
        labelView.setText(labelText);
    }

    @Override
    public void setEnabled(boolean enabled) {
        editText.setEnabled(enabled);
        super.setEnabled(enabled);
        // Disabled fields switch to TYPE_NULL, which stops the soft keyboard from editing them;
        // re-enabling restores the input type from the attributes.
        editText.setInputType(enabled ? inputType : InputType.TYPE_NULL);
    }

    public void setLabel(String label) {
        labelView.setText(label);
    }

    public void setOnEditorActionListener(TextView.OnEditorActionListener listener) {
        editText.setOnEditorActionListener(listener);
    }

    public void setText(String text) {
        editText.setText(text);
    }
}
