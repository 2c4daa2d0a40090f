package com.ralrarex.parttime.ui.settlementcenter.extractcash;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Restricts input to digits and a single point, with at most two decimals and a value no greater
 * than 2147483647.
 */
public class DecimalInputFilter implements InputFilter {

    Pattern pattern = Pattern.compile("" + "([0-9]|\\.)*");

    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {
        String sourceText = source.toString();
        // The selected range dstart..dend is replaced, so the checks look at the text that stays.
        String destText = dest.toString().substring(0, dstart) + dest.toString().substring(dend);

        // Deletions arrive with empty source, and returning "" lets them through.
        if (TextUtils.isEmpty(sourceText)) {
            return "";
        }

        Matcher matcher = pattern.matcher(source);

        if (destText.contains(".")) {
            if (!matcher.matches()) {
                return "";
            } else {
                if (sourceText.contains(".")) {
                    return "";
                }
                // Example: "3.1" with dstart 3 accepts one more digit, while "3.14" with dstart 4
                // keeps the text unchanged.
                if (dstart - destText.indexOf(".") > 2) {
                    return dest.subSequence(dstart, dend);
                }
            }
        } else {
            if (!matcher.matches() || sourceText.indexOf(".") != sourceText.lastIndexOf(".")) {
                return "";
            } else {
                if (".".equals(source.toString()) && TextUtils.isEmpty(destText)) {
                    return "";
                }
                // After a lone "0", only a point is accepted.
                if (!".".equals(source.toString()) && "0".equals(destText)) {
                    return "";
                }
            }
        }
        // This checks the value as if the new text were appended at the end.
        double temp = Double.parseDouble(destText + sourceText);
        if (temp > 2147483647d) {
            return dest.subSequence(dstart, dend);
        }

        // The typed text takes the place of the selected range.
        return sourceText;
    }
}
