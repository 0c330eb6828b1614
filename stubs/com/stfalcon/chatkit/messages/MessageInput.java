// Stand-in for the ChatKit chat UI library.
package com.stfalcon.chatkit.messages;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

/**
 * The send button hands the field's text to the listener, and clears it if that returns true. The button is
 * disabled while the field is empty.
 */
public class MessageInput extends LinearLayout {

    public interface InputListener {
        boolean onSubmit(CharSequence input);
    }

    private final EditText input;
    private final ImageButton button;
    private InputListener listener;

    /**
     * XML attributes give no styling and there is no attachment button, unlike ChatKit's
     * MessageInput.
     */
    public MessageInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        input = new EditText(context);
        button = new ImageButton(context);
        button.setImageResource(android.R.drawable.ic_menu_send);
        addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(button);
        button.setEnabled(false);
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                button.setEnabled(s.length() > 0);
            }
        });
        button.setOnClickListener(v -> {
            if (listener != null && listener.onSubmit(input.getText())) input.setText("");
        });
    }

    public void setInputListener(InputListener listener) {
        this.listener = listener;
    }

    public EditText getInputEditText() {
        return input;
    }

    public ImageButton getButton() {
        return button;
    }
}
