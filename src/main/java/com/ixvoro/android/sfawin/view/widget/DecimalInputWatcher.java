/*
 * After every edit, rebuilds the field's text from the allowed characters and writes it back only
 * when the result differs from what was typed.
 */
package com.ixvoro.android.sfawin.view.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 数量输入框只保留数字和一个小数点，开头的小数点补 0
 */
public class DecimalInputWatcher implements TextWatcher {
    private final EditText editText;

    public DecimalInputWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        StringBuilder clean = new StringBuilder();
        boolean point = false;
        for (char c : text.toCharArray()) {
            // Only the first point survives: "1.2.3" becomes "1.23", and letters or minus signs
            // are dropped, so "-5a" becomes "5".
            if (Character.isDigit(c) || (c == '.' && !point)) {
                point |= c == '.';
                clean.append(c);
            }
        }
        if (clean.length() > 0 && clean.charAt(0) == '.') {
            clean.insert(0, '0');
        }
        // Writing back only on a difference is what ends the cycle: setText runs this watcher
        // again, and the second pass finds nothing to change. The cursor is moved to the end, so
        // ".5" becomes "0.5" with the caret after the 5.
        if (!clean.toString().equals(text)) {
            editText.setText(clean);
            editText.setSelection(clean.length());
        }
    }
}
