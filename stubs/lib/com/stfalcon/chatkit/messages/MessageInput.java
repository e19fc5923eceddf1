package com.stfalcon.chatkit.messages;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

/**
 * Stand-in for ChatKit's MessageInput (not served here): a text field and a send button (its
 * second child, described "Send"), built in code. Send hands the typed text to the input listener
 * when there is any, and clears the field when the listener accepts it (returns true).
 */
public class MessageInput extends LinearLayout {

    private EditText messageInput;
    private ImageButton sendButton;
    private InputListener inputListener;

    public MessageInput(Context context) {
        super(context);
        init(context);
    }

    public MessageInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MessageInput(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        messageInput = new EditText(context);
        addView(messageInput, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        sendButton = new ImageButton(context);
        sendButton.setImageResource(android.R.drawable.ic_menu_send);
        sendButton.setContentDescription("Send");
        sendButton.setOnClickListener(view -> onSend());
        addView(sendButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    private void onSend() {
        CharSequence input = messageInput.getText();
        if (input.length() > 0 && inputListener != null && inputListener.onSubmit(input)) {
            messageInput.setText("");
        }
    }

    public EditText getInputEditText() {
        return messageInput;
    }

    public void setInputListener(InputListener listener) {
        inputListener = listener;
    }

    public interface InputListener {

        boolean onSubmit(CharSequence input);
    }
}
