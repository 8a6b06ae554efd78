/*
 * Holds a news row with one rounded picture and two alternative info rows, each with its own info
 * text, tag and delete icon. The setters write the same value to both rows so either row can be
 * shown. setTitle registers a pre-draw listener that picks the visible row from the title's line
 * count once the title has been laid out. loadPic draws the single picture through ImageLoader at
 * the shared static size.
 */
package com.aldevel.news.ui.holder;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.aldevel.news.R;
import com.aldevel.news.ui.base.recycleview.BaseRCViewHolder;
import com.aldevel.news.util.ImageLoader;

import aldevel.appbase.autolayout.AutoSizeUtils;
import aldevel.appbase.annotation.ContentLayout;

@ContentLayout(R.layout.common_news_recycler_item2)
public class NewsViewHolder2 extends BaseRCViewHolder {

    @BindView(R.id.title_text)
    public TextView titleText;
    @BindView(R.id.info_layout)
    public View infoLayout;
    @BindView(R.id.info_layout1)
    public View infoLayout1;
    @BindView(R.id.info_text)
    public TextView infoText;
    @BindView(R.id.pic_image)
    public ImageView picImage;
    @BindView(R.id.delete_image)
    public ImageView deleteImage;
    @BindView(R.id.tag_text)
    public TextView tagText;

    @BindView(R.id.info_text1)
    public TextView infoText1;
    @BindView(R.id.delete_image1)
    public ImageView deleteImage1;
    @BindView(R.id.tag_text1)
    public TextView tagText1;


    public static int picWidth = AutoSizeUtils.horizontalPixels(327f);
    public static int picHeight = AutoSizeUtils.toAutoPixels(230f);
    public static float cornerRadius = AutoSizeUtils.toAutoPixels(9f);

    private ViewTreeObserver.OnPreDrawListener preDrawListener;

    public NewsViewHolder2(View itemView) {
        super(itemView);

        // One listener is created per holder and reused, so setTitle can remove it by identity
        // before adding it again.
        this.preDrawListener = new NewsViewHolder2PreDrawListener(this);
        // Sets the title's minimum height, scaled by AutoSizeUtils from 120.
        this.titleText.setMinHeight(AutoSizeUtils.toAutoPixels(120f));
    }


    public void setInfo(String infoString) {
        infoText.setText(infoString);
        infoText1.setText(infoString);
    }

    public void setTitle(String titleString) {
        titleText.setText(titleString);
        // Removing first stops the same listener being registered twice when a recycled holder
        // gets a new title before its last pre-draw has run.
        titleText.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        titleText.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    /**
     * Both delete icons share one listener, so a click works whichever info row is visible.
     */
    public void setDeleteListener(View.OnClickListener listener) {
        deleteImage.setOnClickListener(listener);
        deleteImage1.setOnClickListener(listener);
    }

    public void setDeleteVisibility(int visibility) {
        deleteImage.setVisibility(visibility);
        deleteImage1.setVisibility(visibility);
    }

    public void loadPic(String url) {
        ImageLoader.loadRoundedImage(picImage, url,picWidth,picHeight, cornerRadius,R.mipmap.placeholder_pic1);
    }
}
