/*
 * Handles typefaces for custom text views. createCustomView maps TextView, EditText and Button
 * tags to their Font* subclasses. applyTypeface and applyTypefaceStyle pick the regular or bold
 * custom face and set fake bold and italic skew on a Paint. Everything depends on customTypeface:
 * while it is null, createCustomView returns null and both apply paths return null without
 * touching the paint.
 */
package com.aldevel.news.util;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.aldevel.news.view.text.FontButton;
import com.aldevel.news.view.text.FontEditText;
import com.aldevel.news.view.text.FontTextView;

public class FontUtils {

    private static Typeface customTypeface = null;
    private static Typeface customBoldTypeface = null;

    public static void init(Context context) {
    }

    public static View createCustomView(String name, Context context, AttributeSet attrs) {
        if (customTypeface != null) {
            // Matches only bare, case-insensitive tag names; a null return lets the caller inflate
            // the view normally.
            if ("TextView".equalsIgnoreCase(name)) {
                return new FontTextView(context, attrs);
            } else if ("EditText".equalsIgnoreCase(name)) {
                return new FontEditText(context, attrs);
            } else if ("Button".equalsIgnoreCase(name)) {
                return new FontButton(context, attrs);
            }
        }
        return null;
    }

    public static Typeface applyTypeface(Paint paint, Typeface typeface) {
        return applyStyle(paint, isBoldTypeface(typeface), isItalicTypeface(typeface));
    }

    public static Typeface applyTypefaceStyle(Paint paint, int style) {
        // Reads the style bitmask, so BOLD_ITALIC sets both bits and both flags come out true.
        return applyStyle(paint, (style & Typeface.BOLD) != 0, (style & Typeface.ITALIC) != 0);
    }

    private static Typeface applyStyle(Paint paint, boolean isBold, boolean isItalic) {

        if (customTypeface == null) {
            return null;
        }

        Typeface typeface = customTypeface;
        // A real bold face is preferred and fake bold is cleared; without one, the regular face is
        // emboldened with fake bold.
        if (isBold) {
            if (customBoldTypeface != null) {
                typeface = customBoldTypeface;
                setFakeBold(paint, false);
            } else {
                setFakeBold(paint, true);
            }
        } else {
            // Clearing fake bold here stops a reused Paint from keeping bold state left by an
            // earlier call.
            setFakeBold(paint, false);
        }

        setItalicSkew(paint, isItalic);

        return typeface;
    }

    private static boolean isBoldTypeface(Typeface typeface) {
        return typeface != null && typeface.isBold();
    }

    private static boolean isItalicTypeface(Typeface typeface) {
        return typeface != null && typeface.isItalic();
    }

    private static void setFakeBold(Paint paint, boolean isBold) {
        if (paint != null) {
            paint.setFakeBoldText(isBold);
        }
    }

    private static void setItalicSkew(Paint paint, boolean isItalic) {
        if (paint != null) {
            // A negative skew leans glyphs to the right to imitate italics; 0 removes any skew
            // left from before.
            paint.setTextSkewX(isItalic ? -0.25f : 0);
        }
    }

}
