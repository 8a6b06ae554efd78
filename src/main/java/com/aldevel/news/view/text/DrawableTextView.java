/*
 * A TextView that, at construction, resizes its compound drawables and sets the drawable padding
 * from XML attributes converted by AutoSizeUtils.arrayPixels, and passes typeface changes through
 * FontUtils. Every constructor calls initAttributes after super has applied the standard
 * attributes, so the drawables it resizes already exist. setLeftDrawable replaces only the left
 * drawable and keeps the previous one's bounds.
 */
package com.aldevel.news.view.text;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

import com.aldevel.news.R;
import com.aldevel.news.util.FontUtils;

import aldevel.appbase.autolayout.AutoSizeUtils;

public class DrawableTextView extends TextView {

    /**
     * Single-entry array used to read the standard drawablePadding a second time, this time
     * through AutoSizeUtils.
     */
    private static final int[] drawablePaddingAttrs=new int[]{android.R.attr.drawablePadding};
    public DrawableTextView(Context context) {
        this(context,null);
    }

    public DrawableTextView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public DrawableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context,attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public DrawableTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(context,attrs);
    }

    @Override
    public void setTypeface( Typeface tf) {
        // A typeface returned by FontUtils replaces tf; null leaves tf as given.
        Typeface typeface=FontUtils.applyTypeface(getPaint(),tf);
        if(typeface==null)
            super.setTypeface(tf);
        else
            super.setTypeface(typeface);
    }

    @Override
    public void setTypeface( Typeface tf, int style) {
        // Only the style reaches FontUtils; when it returns a typeface, super receives that
        // typeface without the style.
        Typeface typeface=FontUtils.applyTypefaceStyle(getPaint(),style);
        if(typeface==null)
            super.setTypeface(tf,style);
        else
            super.setTypeface(typeface);
    }

    private void initAttributes(Context context, AttributeSet attrs) {

        TypedArray typedArray=context.obtainStyledAttributes(attrs, R.styleable.DrawableTextView);
        final int count=typedArray.getIndexCount();
        int intrinsicWidth=0,intrinsicHeight = 0;
        for(int i=0;i<count;++i) {
            final int index = typedArray.getIndex(i);
            switch (index) {
                // Both sizes are converted through AutoSizeUtils.
                case R.styleable.DrawableTextView_drawableWidth:
                    // drawable width
                    intrinsicWidth= AutoSizeUtils.arrayPixels(context, typedArray, index, intrinsicWidth);
                    break;
                case R.styleable.DrawableTextView_drawableHeight:
                    // drawable height
                    intrinsicHeight= AutoSizeUtils.arrayPixels(context, typedArray, index, intrinsicHeight);
                    break;
            }
        }
        typedArray.recycle();
        // Both sizes must be non-zero. Each non-null drawable then gets bounds 0,0,width,height,
        // and setCompoundDrawables re-applies them because it uses bounds as set rather than
        // intrinsic sizes; nothing is re-applied when all four slots are empty.
        if(intrinsicWidth!=0&&intrinsicHeight!=0)
        {
            boolean restore = false;
            Drawable[] drawables = getCompoundDrawables();
            for(Drawable drawable:drawables)
            {
                if(drawable!=null)
                {
                    drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
                    restore=true;
                }
            }
            if(restore)
            {
                setCompoundDrawables(drawables[0],drawables[1],drawables[2],drawables[3]);
            }
        }


        typedArray=context.obtainStyledAttributes(attrs,drawablePaddingAttrs);
        // A zero result leaves the padding that super already set from the same attribute.
        if(typedArray.getIndexCount()>0)
        {
            int index=typedArray.getIndex(0);
            int drawablePadding=AutoSizeUtils.arrayPixels(context,typedArray,index,0);
            if(drawablePadding!=0)
                setCompoundDrawablePadding(drawablePadding);
        }
        typedArray.recycle();
    }


    public void setLeftDrawable(Drawable drawable)
    {
        if(drawable!=null)
        {
            // Slots come back as left, top, right, bottom.
            Drawable[] drawables = getCompoundDrawables();
            // The same instance needs no work. A null argument is ignored entirely, so this method
            // cannot clear the left slot.
            if(drawable==drawables[0])
                return;
            // The new drawable takes the old left drawable's bounds, so a size set in
            // initAttributes carries over; with no old left drawable, the new drawable's own
            // bounds are used unchanged.
            if(drawables[0]!=null)
            {
                final Rect rect = new Rect();
                drawables[0].copyBounds(rect);
                drawable.setBounds(rect);
            }
            setCompoundDrawables(drawable,drawables[1],drawables[2],drawables[3]);
        }
    }

}
