/*
 * Feeds a news list that mixes news beans with ad views. getHolderClass gives ad views
 * NewsViewHolder4 and sorts news beans by picture count, and the bind methods fill each holder
 * type. Clicks on news rows reach onItemClick, which marks the item read and opens it as a web
 * page or as a native details screen. Each ad view is moved into its row's container and rendered
 * at most once, tracked by a tag on the view.
 */
package com.aldevel.news.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.aldevel.news.R;
import com.aldevel.news.api.ApiHub;
import com.aldevel.news.data.news.NewsItemBean;
import com.aldevel.news.ui.base.recycleview.BaseMultiRCAdapter;
import com.aldevel.news.ui.base.recycleview.BaseRCViewHolder;
import com.aldevel.news.ui.holder.NewsViewHolder1;
import com.aldevel.news.ui.holder.NewsViewHolder2;
import com.aldevel.news.ui.holder.NewsViewHolder3;
import com.aldevel.news.ui.holder.NewsViewHolder4;
import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.List;

import aldevel.appbase.util.EmptyUtils;

public class NewsListRCAdapter extends BaseMultiRCAdapter {
    public NewsListRCAdapter(Context context, List items) {
        super(context, items);
    }

    @Override
    protected void bindHolder1(BaseRCViewHolder holder, int pos) {
        NewsItemBean itemBean = (NewsItemBean) getItem(pos);
        NewsViewHolder1 holder1 = (NewsViewHolder1) holder;
        holder1.titleText.setText(itemBean.title);
        holder1.infoText.setText(itemBean.getMediaName());
        holder1.bindPicList(itemBean.img_list);
        // Unlike in the details list, the delete icon here stays active and reports its clicks to
        // this adapter.
        holder1.deleteImage.setOnClickListener(this);
        holder1.itemView.setOnClickListener(this);
        holder1.titleText.setTextColor(itemBean.is_read ? 0xffa0a0a0 : 0xff333333);
    }

    @Override
    protected void onItemClick(BaseRCViewHolder holder, int pos, View v) {
        NewsItemBean itemBean = (NewsItemBean) getItem(pos);
        // Only the bean's flag changes; the gray title appears the next time the row is bound.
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
    protected void bindHolder2(BaseRCViewHolder holder, int pos) {
        NewsItemBean itemBean = (NewsItemBean) getItem(pos);
        NewsViewHolder2 holder1 = (NewsViewHolder2) holder;
        holder1.setInfo(itemBean.getMediaName());
        holder1.setDeleteListener(this);
        // Only the first picture is loaded. getHolderClass returns NewsViewHolder2 only for beans
        // with one or two pictures.
        holder1.loadPic(itemBean.img_list.get(0));
        holder1.setTitle(itemBean.title);
        holder1.itemView.setOnClickListener(this);
        holder1.titleText.setTextColor(itemBean.is_read ? 0xffa0a0a0 : 0xff333333);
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
    protected void bindHolder4(BaseRCViewHolder holder, int pos) {
        NativeExpressADView adView = (NativeExpressADView) getItem(pos);
        ViewGroup container = (ViewGroup) holder.itemView;
        // If this ad view already fills the container, the row is left as is, so a rebind does not
        // detach and re-add it.
        if (container.getChildCount() > 0
                && container.getChildAt(0) == adView) {
            return;
        }
        if (container.getChildCount() > 0) {
            container.removeAllViews();
        }
        // An ad view last shown in another row still has that row as its parent. Android's addView
        // throws if the child already has a parent, so the view is detached first.
        if (adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        container.addView(adView);
        // render each ad view only once, marked by the ad_tag
        if (!(adView.getTag(R.id.ad_tag) instanceof Boolean)) {
            adView.render();
            adView.setTag(R.id.ad_tag, true);
        }
    }

    @Override
    protected Class getHolderClass(Object o, int postion) {
        if (o instanceof NativeExpressADView) {
            return NewsViewHolder4.class;
        } else {
            // Every item that is not a NativeExpressADView must be a NewsItemBean, or this cast
            // throws. For example, 0 or 3 pictures give NewsViewHolder1, and 1 or 2 give
            // NewsViewHolder2.
            NewsItemBean bean = (NewsItemBean) o;
            if (bean.img_list == null || bean.img_list.size() == 0) {
                return NewsViewHolder1.class;
            } else if (bean.img_list.size() < 3) {
                return NewsViewHolder2.class;
            } else {
                return NewsViewHolder1.class;
            }
        }
    }
}
