/*
 * Holds a news row with a title, tag, info text, delete icon and one large picture. loadPic sends
 * that picture to ImageLoader with rounded corners and its own placeholder.
 */
package com.aldevel.news.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.aldevel.news.R;
import com.aldevel.news.ui.base.recycleview.BaseRCViewHolder;
import com.aldevel.news.util.ImageLoader;

import aldevel.appbase.autolayout.AutoSizeUtils;
import aldevel.appbase.annotation.ContentLayout;

/**
 * 图文混排
 */
@ContentLayout(R.layout.common_news_recycler_item3)
public class NewsViewHolder3 extends BaseRCViewHolder {

    @BindView(R.id.title_text)
    public TextView titleText;
    @BindView(R.id.info_layout)
    public View infoLayout;
    @BindView(R.id.tag_text)
    public TextView tagText;
    @BindView(R.id.info_text)
    public TextView infoText;
    @BindView(R.id.pic_image)
    public ImageView picImage;
    @BindView(R.id.delete_image)
    public ImageView deleteImage;

    /**
     * Width and height are both scaled with horizontalPixels, whereas NewsViewHolder1 and
     * NewsViewHolder2 scale their picture height with toAutoPixels.
     */
    public static int picWidth = AutoSizeUtils.horizontalPixels(900f);
    public static int picHeight = AutoSizeUtils.horizontalPixels(557f);
    public static float cornerRadius = AutoSizeUtils.toAutoPixels(9f);

    public NewsViewHolder3(View itemView) {
        super(itemView);
    }

    public void loadPic(String url) {
        ImageLoader.loadRoundedImage(picImage,url, picWidth , picHeight,cornerRadius,R.mipmap.placeholder_pic5);
    }
}
