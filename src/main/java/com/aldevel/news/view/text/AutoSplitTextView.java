package com.aldevel.news.view.text;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The view is measured with fixed sizes only; other specs keep the text unwrapped.
 */
@SuppressLint("AppCompatCustomView")
public class AutoSplitTextView extends TextView {

    private boolean autoSplitEnabled = true;

    public AutoSplitTextView(Context context)
    {
        super(context);
    }

    public AutoSplitTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public AutoSplitTextView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        if ((MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) &&
                (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY))
        {
            // Splitting needs the laid-out size, so the first measure pass, before any layout,
            // leaves the text alone.
            if(getWidth()<=0||getHeight()<=0||!autoSplitEnabled)
            {
                // 宽高非正数，无意义
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                return;
            }


            // Line breaks are put into the text itself, so getText() afterwards holds the broken
            // text.
            String newText=splitText(this);
            if(!TextUtils.isEmpty(newText))
            {
                setText(newText);
            }

        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    private String splitText(TextView tv) {
        String rawText=tv.getText().toString();

        Paint textPaint = tv.getPaint();
        float width = tv.getWidth() - tv.getPaddingLeft() - tv.getPaddingRight();


        // Carriage returns are dropped so that text with CRLF endings splits only on "\n". Trailing
        // empty lines are kept.
        String[] oldLineArray = rawText.replaceAll("\r", "").split("\n", -1);
        StringBuilder build = new StringBuilder();

        for (String oldLine : oldLineArray) {
            float measured = textPaint.measureText(oldLine);
            if (measured <= width) {
                build.append(oldLine);
            } else {
                float lineWidth=0;
                // Characters are added one at a time; the character that overflows is retried on a
                // fresh line, where it stays even if it is wider than the line.
                for (int i = 0; i != oldLine.length(); ++i) {
                    char character=oldLine.charAt(i);
                    float charWidth = textPaint.measureText(String.valueOf(character));
                    lineWidth += charWidth;
                    if (lineWidth <= width || lineWidth == charWidth) {
                        build.append(character);
                    } else {
                        build.append("\n");
                        i--;
                        lineWidth=0;
                    }
                }
            }
            build.append("\n");
        }
        // Each line gets a trailing "\n", so the last one is removed. Empty text comes back empty.
        build.deleteCharAt(build.length() - 1);
        return build.toString();

    }


}
