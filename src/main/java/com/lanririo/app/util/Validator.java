package com.lanririo.app.util;

import android.content.Context;
import android.util.Patterns;

/**
 * Checks typed form text. Each check reads the text as normalizeInput would send it, so digits
 * typed on a Persian keyboard pass the same way as ASCII digits.
 */
public class Validator {

    /**
     * An Iranian mobile number: 09 and nine more digits, for example 09121234567.
     */
    public static boolean isValidMobile(String mobile) {
        // The argument must not be null. The whole string must match, so 0912 123 4567 with spaces
        // fails.
        return toAsciiDigits(mobile).matches("09[0-9]{9}");
    }

    public static boolean isValidEmail(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(toAsciiDigits(email)).matches();
    }

    /**
     * A bank card number of 16 or 19 digits, with nothing between them.
     */
    public static boolean isValidCardNumber(String cardNumber) {
        // Example: sixteen digits joined pass; the same with spaces, or 17 or 18 digits, fail.
        return toAsciiDigits(cardNumber).matches("[0-9]{16}|[0-9]{19}");
    }

    /**
     * A card-to-card tracking code, which is made of digits only.
     */
    public static boolean isValidReferenceCode(String referenceCode) {
        // The + rejects an empty string; there is no upper limit on length.
        return toAsciiDigits(referenceCode).matches("[0-9]+");
    }

    public static boolean isNotEmpty(String text) {
        // Whitespace-only text counts as not empty.
        return text != null && text.length() > 0;
    }

    /**
     * Turns Persian and Arabic-Indic digits into ASCII digits and keeps every other character, so
     * the server gets the same text whichever keyboard was used. Returns null for null.
     */
    public static String normalizeInput(Context c, String input) {
        return toAsciiDigits(input);
    }

    private static String toAsciiDigits(String input) {
        if (input == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder(input.length());
        for (char ch : input.toCharArray()) {
            // Both ranges run in order from zero, so U+06F5 minus U+06F0 is 5 and '0' + 5 gives
            // '5'.
            if (ch >= '\u06F0' && ch <= '\u06F9') {
                // Persian (extended Arabic-Indic) digits
                builder.append((char) ('0' + (ch - '\u06F0')));
            } else if (ch >= '\u0660' && ch <= '\u0669') {
                // Arabic-Indic digits
                builder.append((char) ('0' + (ch - '\u0660')));
            } else {
                builder.append(ch);
            }
        }
        return builder.toString();
    }
}
