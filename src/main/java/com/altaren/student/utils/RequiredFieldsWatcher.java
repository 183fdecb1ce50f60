/*
 * Enables a button only while every given EditText is non-empty, checking all fields on each text
 * change. It re-checks only when a field it is attached to changes, so it is added to each field
 * that should trigger the check.
 */
package com.altaren.student.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

public class RequiredFieldsWatcher implements TextWatcher {

    private EditText[] fields;
    private Button button;

    public RequiredFieldsWatcher(Button button, EditText... fields) {
        this.fields = fields;
        this.button = button;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        for (EditText field : fields) {
            // The first empty field disables the button and ends the scan; with no fields given,
            // the loop is skipped and the button is enabled.
            if (field.getText().toString().equals("")) {
                button.setEnabled(false);
                return;
            }
        }
        button.setEnabled(true);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
