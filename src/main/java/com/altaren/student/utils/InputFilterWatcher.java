/*
 * Rejects any edit to an EditText whose inserted text is not made entirely of ASCII letters,
 * digits and the listed punctuation, and restores the text without that span. beforeTextChanged
 * records the cursor. onTextChanged checks the span inserted from that cursor and prepares the
 * corrected text, and afterTextChanged writes it back. valid carries the verdict between the last
 * two calls.
 */
package com.altaren.student.utils;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.regex.Pattern;

public class InputFilterWatcher implements TextWatcher {

    private EditText editText;

    private boolean valid;
    private int selectionStart;
    private CharSequence lastValid;
    private int cursorPos;

    public InputFilterWatcher(EditText editText) {
        this.editText = editText;
    }

    private boolean isValidInput(CharSequence input) {
        return (TextUtils.isEmpty(input)
                || Pattern.compile("[A-Z0-9a-z!@#$%^&*.~/\\{\\}|()'\"?><,.`\\+-=_\\[\\]:;]+")
                .matcher(input).matches());
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        selectionStart = editText.getSelectionStart();
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        CharSequence input = "";
        // If the span would run past the end, input stays empty and the edit counts as valid.
        if (selectionStart + count <= charSequence.length()) {
            input = charSequence.subSequence(selectionStart, selectionStart + count);
        }
        // A deletion inserts nothing, so count is 0, input is empty and the edit passes.
        valid = isValidInput(input);
        if (!valid) {
            // Only the inserted span is dropped, so an earlier occurrence of the same text stays.
            lastValid = new StringBuilder(charSequence).delete(selectionStart, selectionStart + count);
            cursorPos = start;
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (!valid) {
            // E.g. typing a Chinese character after "ab" with the cursor at 2 removes index 2 to
            // 3, restores "ab" and puts the cursor back at 2.
            editText.setText(lastValid);
            editText.setSelection(cursorPos);
        }
    }
}
