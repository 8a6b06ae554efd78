/*
 * Measures text by display weight: characters inside the three ranges of isChineseChar count 2,
 * and all others count 1. InputFilters.LengthInputFilter relies on countLengthInRange for its
 * limit.
 */
package com.aldevel.news.util;

import android.text.TextUtils;

public class TextLengthUtils {

    public static int countLength(CharSequence cs) {

        if (TextUtils.isEmpty(cs)) {
            return 0;
        }

        return countLengthInRange(cs, 0, cs.length());
    }

    public static int countLengthInRange(CharSequence cs, int start, int end) {

        // Empty text gives 0 for any range; otherwise start and end are not clamped, so callers
        // must keep them within cs.
        if (TextUtils.isEmpty(cs)) {
            return 0;
        }

        int len = 0;
        // Example: "ab中" gives 1+1+2 = 4. Each char unit is weighed on its own, so a surrogate
        // pair counts 2.
        for (int i = start; i < end; ++i) {
            // get char
            char ch = cs.charAt(i);
            if (isChineseChar(ch)) {
                // chinese char, count 2
                len += 2;
            } else {
                // other char, count 1
                len++;
            }
        }

        return len;
    }

    public static boolean isChineseChar(char c) {
        int charCode = c;
        return (charCode >= 0x4e00 && charCode <= 0x9fa5)
                || (charCode >= 0x2e80 && charCode <= 0xa4cf)
                || (charCode >= 0xf900 && charCode <= 0xfaff);
    }
}
