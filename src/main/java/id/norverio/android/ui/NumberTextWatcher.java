/*
 * Regroups an EditText's whole number with dot separators after each edit and moves the cursor to
 * the end.
 */
package id.norverio.android.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.math.BigInteger;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Groups the thousands of a whole number with dots while it is typed (1250000 shows 1.250.000).
 */
public class NumberTextWatcher implements TextWatcher {
    private final EditText editText;
    private final DecimalFormat format;

    public NumberTextWatcher(EditText editText) {
        this.editText = editText;
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.getDefault());
        symbols.setGroupingSeparator('.');
        format = new DecimalFormat("#,###", symbols);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Dots are stripped first, so grouped text with a new digit such as 1.250.0001 reads as
        // 12500001 and regroups as 12.500.001.
        String digits = s.toString().replace(".", "");
        // Empty text, or text with any non-digit such as a minus sign or a comma, is left as
        // typed.
        if (digits.isEmpty() || !digits.matches("[0-9]+")) {
            return;
        }
        // BigInteger keeps long digit runs exact; a long would overflow past 19 digits.
        String grouped = format.format(new BigInteger(digits));
        if (grouped.equals(s.toString())) {
            return;
        }
        // The listener is removed around setText so that this method does not run again on its own
        // change.
        editText.removeTextChangedListener(this);
        editText.setText(grouped);
        editText.setSelection(grouped.length());
        editText.addTextChangedListener(this);
    }
}
