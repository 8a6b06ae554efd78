/*
 * AppCompatTextView that passes typeface changes through FontUtils, falling back to the caller's
 * typeface on null, and that changes its bottom edge for the duration of every setText call.
 */
package com.aldevel.news.view.text;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.aldevel.news.util.FontUtils;

public class SingleLineAutoTextView extends AppCompatTextView {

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
        Typeface typeface=FontUtils.applyTypefaceStyle(getPaint(),style);
        if(typeface==null)
            super.setTypeface(tf,style);
        else
            super.setTypeface(typeface);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Keep the bottom at its maximum while the text is set, then restore it if unchanged
        int bottom= getBottom();
        // Because height is bottom minus top, the view appears nearly Integer.MAX_VALUE tall while
        // super.setText runs. If super.setText assigns a bottom of its own, that value is kept
        // instead of the saved one.
        setBottom(Integer.MAX_VALUE);
        super.setText(text, type);
        if(getBottom()==Integer.MAX_VALUE)
        {
            setBottom(bottom);
        }
    }

    public SingleLineAutoTextView(Context context) {super(context);}

    public SingleLineAutoTextView(Context context, AttributeSet attrs) {super(context, attrs);}
}
