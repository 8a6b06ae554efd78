/*
 * TextView, inflated with an optional attribute set, whose two setTypeface overloads offer the
 * paint to FontUtils and hand super the returned typeface, falling back to the caller's arguments
 * when FontUtils returns null.
 */
package com.aldevel.news.view.text;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.aldevel.news.util.FontUtils;

public class FontTextView extends TextView {

    public FontTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setTypeface( Typeface tf) {
        Typeface typeface=FontUtils.applyTypeface(getPaint(),tf);
        if(typeface==null)
            super.setTypeface(tf);
        else
            super.setTypeface(typeface);
    }

    @Override
    public void setTypeface( Typeface tf, int style) {
        // Only the style is offered here; a returned typeface replaces tf and super receives it
        // without the style.
        Typeface typeface=FontUtils.applyTypefaceStyle(getPaint(),style);
        if(typeface==null)
            super.setTypeface(tf,style);
        else
            super.setTypeface(typeface);
    }
}
