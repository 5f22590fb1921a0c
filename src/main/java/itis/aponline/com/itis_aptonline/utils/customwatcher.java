package itis.aponline.com.itis_aptonline.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

/**
 * Moves focus along a row of one-digit boxes: to the next box when a digit is typed, and back to
 * the previous box when Delete is pressed in an empty box.
 */
public class customwatcher implements TextWatcher, View.OnKeyListener {

    /**
     * previous is null for the first box and next is null for the last; at those edges focus stays
     * put.
     */
    EditText previous, current, next;

    public customwatcher(EditText previous, EditText current, EditText next) {
        this.previous = previous;
        this.current = current;
        this.next = next;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only a length of exactly 1 moves on. Pasting two characters or clearing the box leaves
        // focus where it is.
        if (s.length() == 1 && next != null) {
            next.requestFocus();
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Checking ACTION_DOWN alone moves focus once per press. Delete in a filled box just
        // deletes.
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
                && current.getText().length() == 0 && previous != null) {
            previous.requestFocus();
        }
        // Returning false lets the key still reach the EditText, so the delete itself happens.
        return false;
    }
}
