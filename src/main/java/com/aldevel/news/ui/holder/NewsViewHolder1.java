/*
 * Holds the views of a news list row with a title, info and tag text, a delete icon and a block of
 * three pictures, all assigned through NewsViewHolder1_ViewBinding. bindPicList decides whether
 * the picture block shows at all, then hands each URL to ImageLoader with a placeholder for each
 * slot.
 */
package com.aldevel.news.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.aldevel.news.R;
import com.aldevel.news.ui.base.recycleview.BaseRCViewHolder;
import com.aldevel.news.util.ImageLoader;

import java.util.List;

import aldevel.appbase.autolayout.AutoSizeUtils;
import aldevel.appbase.annotation.ContentLayout;

/**
 * 图集
 */
@ContentLayout(R.layout.common_news_recycler_item1)
public class NewsViewHolder1 extends BaseRCViewHolder {

    @BindView(R.id.pic_layout)
    public View picLayout;
    @BindView(R.id.pic_image1)
    public ImageView picImage1;
    @BindView(R.id.pic_image2)
    public ImageView picImage2;
    @BindView(R.id.pic_image3)
    public ImageView picImage3;
    @BindView(R.id.title_text)
    public TextView titleText;
    @BindView(R.id.info_text)
    public TextView infoText;
    @BindView(R.id.tag_text)
    public TextView tagText;
    @BindView(R.id.delete_image)
    public ImageView deleteImage;

    /**
     * Pixel sizes are computed once when the class loads and shared by every instance; the first
     * and third pictures are cropped to this width and height with these rounded corners.
     */
    public static int picWidth = AutoSizeUtils.horizontalPixels(327f);
    public static int picHeight = AutoSizeUtils.toAutoPixels(230f);
    public static float cornerRadius = AutoSizeUtils.toAutoPixels(9f);

    public NewsViewHolder1(View itemView) {
        super(itemView);
    }

    /**
     * A null or empty list hides the whole picture block; otherwise the list must hold at least
     * three URLs, because indices 0 to 2 are read without a size check.
     */
    public void bindPicList(List<String> picList) {
        if (picList == null || picList.size() == 0) {
            picLayout.setVisibility(View.GONE);
        } else {
            picLayout.setVisibility(View.VISIBLE);
            ImageLoader.loadCroppedImage(picImage1, picList.get(0), 5, picWidth, picHeight, cornerRadius, R.mipmap.placeholder_pic2);
            ImageLoader.loadImage(picImage2, picList.get(1), R.mipmap.placeholder_pic4);
            ImageLoader.loadCroppedImage(picImage3, picList.get(2), 10, picWidth, picHeight, cornerRadius, R.mipmap.placeholder_pic3);
        }
    }
}
