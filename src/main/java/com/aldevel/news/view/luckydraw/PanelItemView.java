/*
 * One cell of the lucky-draw panel: it inflates its own layout, shows a prize picture and name
 * through bindItem, and shows or hides its two selection views when the spinner calls
 * setHighlighted.
 */
package com.aldevel.news.view.luckydraw;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldevel.news.R;
import com.aldevel.news.data.LuckyData;
import com.aldevel.news.util.ImageLoader;

public class PanelItemView extends FrameLayout implements Selectable {
    private View selectView;
    private View selectBgView;
    private ImageView iconView;
    private TextView textView;

    public PanelItemView(Context context) {
        this(context, null);
    }

    public PanelItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PanelItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_panel_item, this);

        selectView = findViewById(R.id.select);
        selectBgView = findViewById(R.id.select_bg);
        iconView = findViewById(R.id.lucky_icon);
        textView = findViewById(R.id.lucky_text);
    }

    @Override
    public void setHighlighted(boolean highlighted) {
        // Both selection views switch together; INVISIBLE rather than GONE keeps the cell's layout
        // size unchanged while the highlight moves.
        if (selectView != null) {
            selectView.setVisibility(highlighted ? VISIBLE : INVISIBLE);
            selectBgView.setVisibility(highlighted ? VISIBLE : INVISIBLE);
        }
    }

    public void bindItem(LuckyData.ListBeanX.ListBean item){
        // Called by LuckyMonkeyPanelView.bindItems for each slot; pic and name are taken straight
        // from the data item.
        ImageLoader.loadImage(iconView, item.pic, 0);
        textView.setText(item.name);
    }
}
