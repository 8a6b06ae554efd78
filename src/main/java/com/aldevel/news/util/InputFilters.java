/*
 * Holds two InputFilters for edit fields. One caps text length using TextLengthUtils weights; the
 * other rejects input that contains surrogate characters and can show a toast. Both return null to
 * accept the change as typed and "" to reject it.
 */
package com.aldevel.news.util;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import aldevel.appbase.util.ToastUtil;

public class InputFilters {

    public static class LengthInputFilter implements InputFilter {

        private final int maxLength;

        public LengthInputFilter(int maxLength) {
            this.maxLength = maxLength;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

            // Clamps the ranges so that out-of-range offsets cannot index past either sequence.
            int sourceStart = Math.max(0, start);
            int sourceEnd = Math.min(end, source.length());

            int destStart = Math.max(0, dstart);
            int destEnd = Math.min(dend, dest.length());

            int destLength = TextLengthUtils.countLengthInRange(dest, 0, dest.length());
            int replacedSize = TextLengthUtils.countLengthInRange(dest, destStart, destEnd);

            // Example: maxLength 10 and dest "ab中" (weight 4) with nothing replaced leaves 6.
            // Typing "中中中" (weight 6) is accepted, while "中中中a" (weight 7) is rejected whole
            // rather than cut short.
            int remainLength = maxLength - (destLength - replacedSize);
            if (remainLength <= 0) {
                return "";
            } else {
                int inputLength = TextLengthUtils.countLengthInRange(source, sourceStart, sourceEnd);
                if (remainLength >= inputLength) {
                    // keep original
                    return null;
                } else {
                    return "";
                }
            }
        }
    }

    public static class EmojiInputFilter implements InputFilter {

        private String message;

        public EmojiInputFilter(String message) {
            this.message = message;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Scans all of source rather than start..end; a high surrogate marks a character
            // outside the Basic Multilingual Plane.
            for (int i = 0; i < source.length(); i++) {
                if (Character.isHighSurrogate(source.charAt(i))) {
                    // The toast is skipped when message is null or empty, but the input is still
                    // rejected.
                    if (!TextUtils.isEmpty(this.message)) {
                        ToastUtil.show(this.message);
                    }
                    return "";
                }
            }
            return null;
        }
    }

}
