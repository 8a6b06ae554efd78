/*
 * EditText whose two setTypeface overloads offer the paint to FontUtils, then hand super the
 * returned typeface, or the caller's own arguments when FontUtils returns null.
 */
package com.aldevel.news.view.text;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

import com.aldevel.news.util.FontUtils;

public class FontEditText extends EditText {

    public FontEditText( Context context, AttributeSet attrs) {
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
        // The tf argument is not passed to FontUtils; a returned typeface reaches super without
        // the style.
        Typeface typeface=FontUtils.applyTypefaceStyle(getPaint(),style);
        if(typeface==null)
            super.setTypeface(tf,style);
        else
            super.setTypeface(typeface);
    }

}
