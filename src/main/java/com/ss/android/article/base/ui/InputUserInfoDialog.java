/*
 * Builds a vertical dialog in code with an edit field, a line for the characters left and an OK
 * button. A text watcher refreshes that line on every edit. OK passes the trimmed text to the
 * listener and then closes the dialog, whether or not a listener is set.
 */
package com.ss.android.article.base.ui;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The account edit screen's text dialog: one field (type 0 the user name, type 1 the signature)
 * with a length limit, a line telling how much is left, and a button that hands the text to the
 * input listener.
 */
public class InputUserInfoDialog extends Dialog {

    /** Receives the entered text when the user confirms. */
    public interface InputListener {
        void onInput(String text);
    }

    private final EditText input;
    private final TextView leftCountView;
    private String leftCountHint;
    private int maxLength;
    private InputListener inputListener;

    public InputUserInfoDialog(Context context, int type, int editStatus) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        input = new EditText(context);
        // Only type 0 is single-line; any other type may wrap over several lines.
        input.setSingleLine(type == 0);
        leftCountView = new TextView(context);
        Button confirm = new Button(context);
        confirm.setText(android.R.string.ok);
        confirm.setOnClickListener(v -> {
            if (inputListener != null) {
                inputListener.onInput(input.getText().toString().trim());
            }
            dismiss();
        });
        root.addView(input);
        root.addView(leftCountView);
        root.addView(confirm);
        setContentView(root);
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateLeftCount();
            }
        });
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        // The length filter replaces any earlier filters, so typing and pasting stop at maxLength
        // characters.
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        updateLeftCount();
    }

    public void setHint(String hint) {
        input.setHint(hint);
    }

    /** A format with one argument, the number of characters still allowed. */
    public void setLeftCountHint(String leftCountHint) {
        this.leftCountHint = leftCountHint;
        updateLeftCount();
    }

    public void setText(String text) {
        input.setText(text);
        // Puts the caret after the preset text so typing continues at its end.
        input.setSelection(input.getText().length());
    }

    public void setInputListener(InputListener inputListener) {
        this.inputListener = inputListener;
    }

    private void updateLeftCount() {
        // Without a format or a positive limit, the count line is blanked.
        if (leftCountHint == null || maxLength <= 0) {
            leftCountView.setText("");
            return;
        }
        // With maxLength 20, a format such as "%d left" and 7 characters typed, the line reads "13
        // left"; the floor keeps the count from going below zero.
        leftCountView.setText(String.format(leftCountHint, Math.max(0, maxLength - input.getText().length())));
    }
}
