/*
 * Feeds a mixed list for a news details screen: an optional String title row at index 0, news
 * beans, and rows of pictures. getHolderClass picks a holder type from each item's runtime class
 * and picture count, the matching bind method fills that holder, and the click methods open a news
 * item as a web page or as a native details screen. setHeaderText and setData edit the list
 * returned by getData while keeping the title row first. Clicks mark an item read, and the bind
 * methods show this by graying its title.
 */
package com.aldevel.news.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.aldevel.news.R;
import com.aldevel.news.api.ApiHub;
import com.aldevel.news.data.news.NewsItemBean;
import com.aldevel.news.ui.base.recycleview.BaseMultiRCAdapter;
import com.aldevel.news.ui.base.recycleview.BaseRCViewHolder;
import com.aldevel.news.ui.holder.NewsViewHolder1;
import com.aldevel.news.ui.holder.NewsViewHolder2;
import com.aldevel.news.ui.holder.NewsViewHolder3;
import com.aldevel.news.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import aldevel.appbase.annotation.ContentLayout;
import aldevel.appbase.util.EmptyUtils;

public class NewsDetailsRCAdapter extends BaseMultiRCAdapter {

    public NewsDetailsRCAdapter(Context context) {
        super(context);
    }

    /**
     * Puts the title row at the top, or replaces the one there. With notify false the caller
     * refreshes the list.
     */
    public void setHeaderText(String headerText, boolean notify) {
        // With empty data, or a first element that is not a String, the title is inserted at index
        // 0; otherwise it overwrites the old one, so repeated calls never stack titles.
        List data = getData();
        if (!data.isEmpty() && data.get(0) instanceof String) {
            data.set(0, headerText);
        } else {
            data.add(0, headerText);
        }
        if (notify) {
            notifyDataSetChanged();
        }
    }

    /**
     * Replaces the rows below the title row and keeps the title row.
     */
    public void setData(List list, boolean notify) {
        List data = getData();
        // start skips a leading title row. For example, data [title, a, b] with list [c] clears a
        // and b through the subList view and leaves [title, c]. A null list leaves only the title,
        // or nothing if there was none.
        int start = !data.isEmpty() && data.get(0) instanceof String ? 1 : 0;
        data.subList(start, data.size()).clear();
        if (list != null) {
            data.addAll(list);
        }
        if (notify) {
            notifyDataSetChanged();
        }
    }

    @Override
    protected void bindHolder1(BaseRCViewHolder holder, int pos) {
        // The casts require this row's item to be a NewsItemBean and its holder a NewsViewHolder1,
        // the class getHolderClass returns for articles with no pictures or with three or more.
        NewsItemBean itemBean = (NewsItemBean) getItem(pos);
        NewsViewHolder1 holder1 = (NewsViewHolder1) holder;
        holder1.titleText.setText(itemBean.title);
        holder1.infoText.setText(itemBean.getMediaName());
        holder1.deleteImage.setVisibility(View.INVISIBLE);
        holder1.bindPicList(itemBean.img_list);
        holder1.itemView.setOnClickListener(this);
        // Read items get a gray title and unread ones a dark title. The color is set on every bind
        // because a recycled holder keeps the previous row's color.
        holder1.titleText.setTextColor(itemBean.is_read ? 0xffa0a0a0 : 0xff333333);
    }

    @Override
    protected void onClickHolder1(BaseRCViewHolder holder, int pos, View v) {
        NewsItemBean itemBean = (NewsItemBean) getItem(pos);
        // Only the bean's flag changes and nothing is notified, so the title turns gray the next
        // time this row is bound.
        itemBean.is_read = true;

        // A non-blank jump_url goes with the media name to the web-view route; otherwise the
        // details screen opens by info_id.
        if (EmptyUtils.isNotBlank(itemBean.jump_url)) {
            ApiHub.jumper.toWebView("web_type_news",
                    null,
                    itemBean.jump_url,
                    itemBean.getMediaName()).start(context);
        } else {
            ApiHub.jumper.toNewsDetails(itemBean.info_id).start(context);
        }
    }

    @Override
    protected void bindHolder2(BaseRCViewHolder holder, int pos) {
        NewsItemBean itemBean = (NewsItemBean) getItem(pos);
        NewsViewHolder2 holder1 = (NewsViewHolder2) holder;
        holder1.setInfo(itemBean.getMediaName());
        holder1.setDeleteVisibility(View.INVISIBLE);
        // Only the first picture is shown. getHolderClass returns NewsViewHolder2 only for
        // articles with one or two pictures, so index 0 exists.
        holder1.loadPic(itemBean.img_list.get(0));
        holder1.setTitle(itemBean.title);
        holder1.itemView.setOnClickListener(this);
        holder1.titleText.setTextColor(itemBean.is_read ? 0xffa0a0a0 : 0xff333333);
    }

    @Override
    protected void onClickHolder2(BaseRCViewHolder holder, int pos, View v) {
        NewsItemBean itemBean = (NewsItemBean) getItem(pos);
        itemBean.is_read = true;
        if (EmptyUtils.isNotBlank(itemBean.jump_url)) {
            ApiHub.jumper.toWebView("web_type_news",
                    null,
                    itemBean.jump_url,
                    itemBean.getMediaName()).start(context);
        } else {
            ApiHub.jumper.toNewsDetails(itemBean.info_id).start(context);
        }
    }

    @Override
    protected void bindHolder3(BaseRCViewHolder holder, int pos) {
        NewsItemBean itemBean = (NewsItemBean) getItem(pos);
        NewsViewHolder3 holder1 = (NewsViewHolder3) holder;
        holder1.titleText.setText(itemBean.title);
        holder1.tagText.setVisibility(View.VISIBLE);
        holder1.infoText.setText(itemBean.getMediaName());
        holder1.deleteImage.setOnClickListener(this);
        holder1.loadPic(itemBean.img_list.get(0));
        holder1.itemView.setOnClickListener(this);
        holder1.titleText.setTextColor(itemBean.is_read ? 0xffa0a0a0 : 0xff333333);
    }

    @Override
    protected void onClickHolder3(BaseRCViewHolder holder, int pos, View v) {
        NewsItemBean itemBean = (NewsItemBean) getItem(pos);
        itemBean.is_read = true;
        if (EmptyUtils.isNotBlank(itemBean.jump_url)) {
            ApiHub.jumper.toWebView("web_type_news",
                    null,
                    itemBean.jump_url,
                    itemBean.getMediaName()).start(context);
        } else {
            ApiHub.jumper.toNewsDetails(itemBean.info_id).start(context);
        }
    }

    @Override
    protected void bindHolder4(BaseRCViewHolder holder, int pos) {
        RCViewHolder4 holder1 = (RCViewHolder4) holder;
        holder1.titleText.setText(getItem(pos).toString());
    }

    @Override
    protected void bindHolder5(BaseRCViewHolder holder, int pos) {
        RCViewHolder5 holder1 = (RCViewHolder5) holder;
        // getHolderClass sends here any item that is neither a NewsItemBean nor a String, so the
        // item must be a List of picture strings. Picture i goes into imageViews slot i, starting
        // with picImage1.
        List<String> picList = (List<String>) getItem(pos);
        for (int i = 0; i < picList.size(); i++) {
            ImageLoader.loadImage(holder1.imageViews.get(i), picList.get(i), 0);
        }
        // Slots past the list are cleared, so a reused row keeps none of its earlier pictures.
        for (int i = picList.size(); i < holder1.imageViews.size(); i++) {
            Glide.clear(holder1.imageViews.get(i));
        }
    }

    @Override
    protected Class getHolderClass(Object o, int postion) {
        // Worked choice: an article with 2 pictures gets NewsViewHolder2; one with 0, 3 or 6
        // pictures gets NewsViewHolder1; a non-article bean gets NewsViewHolder3; a String gets
        // RCViewHolder4; anything else gets RCViewHolder5.
        if (o instanceof NewsItemBean) {
            NewsItemBean bean = (NewsItemBean) o;
            if (bean.isArticle()) {
                if (bean.img_list == null || bean.img_list.size() == 0) {
                    return NewsViewHolder1.class;
                } else if (bean.img_list.size() < 3) {
                    return NewsViewHolder2.class;
                } else {
                    return NewsViewHolder1.class;
                }
            } else {
                return NewsViewHolder3.class;
            }
        } else if (o instanceof String) {
            return RCViewHolder4.class;
        } else {
            return RCViewHolder5.class;
        }
    }

    @ContentLayout(R.layout.activity_news_details_recycler_item_ad)
    static class RCViewHolder5 extends BaseRCViewHolder {
        @BindView(R.id.pic_image1)
        ImageView picImage1;
        @BindView(R.id.pic_image2)
        ImageView picImage2;
        @BindView(R.id.pic_image3)
        ImageView picImage3;
        @BindView(R.id.pic_image4)
        ImageView picImage4;
        @BindView(R.id.pic_image5)
        ImageView picImage5;
        @BindView(R.id.pic_image6)
        ImageView picImage6;

        /**
         * Lets bindHolder5 address the picture views by index, from index 0 for picImage1 to index
         * 5 for picImage6.
         */
        List<ImageView> imageViews = new ArrayList<>();

        public RCViewHolder5(View itemView) {
            super(itemView);
            // These adds read the fields right after super(itemView), so the picture views must
            // already be bound by then for the list to hold views rather than nulls.
            imageViews.add(picImage1);
            imageViews.add(picImage2);
            imageViews.add(picImage3);
            imageViews.add(picImage4);
            imageViews.add(picImage5);
            imageViews.add(picImage6);
        }
    }

    @ContentLayout(R.layout.activity_news_details_recycler_item_title)
    static class RCViewHolder4 extends BaseRCViewHolder {
        @BindView(R.id.title_text)
        TextView titleText;

        public RCViewHolder4(View itemView) {
            super(itemView);
        }
    }
}
