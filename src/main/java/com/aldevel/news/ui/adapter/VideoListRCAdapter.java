/*
 * Shows video news items in a recycler list and acts on a tap on a row. bindViewHolder fills each
 * row from a NewsItemBean and registers the adapter as the row's click listener. onItemClick first
 * releases the player tied to the context. It then either opens the item's jump_url in a web page,
 * or builds a player data source and plays it inside that row's frame. The row layout comes from
 * the holder's ContentLayout annotation, and its fields are filled by the generated view binding.
 */
package com.aldevel.news.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.kk.taurus.playerbase.entity.DataSource;
import com.aldevel.news.R;
import com.aldevel.news.api.ApiHub;
import com.aldevel.news.data.news.NewsItemBean;
import com.aldevel.news.player.PlayerController;
import com.aldevel.news.ui.base.recycleview.BaseRCAdapter;
import com.aldevel.news.ui.base.recycleview.BaseRCViewHolder;
import com.aldevel.news.util.ImageLoader;
import aldevel.appbase.annotation.ContentLayout;
import aldevel.appbase.util.EmptyUtils;

import java.util.HashMap;
import java.util.List;

import aldevel.appbase.autolayout.AutoSizeUtils;

public class VideoListRCAdapter extends BaseRCAdapter<VideoListRCAdapter.RCViewHolder> {
    /**
     * Avatar size in pixels: 70 layout units converted by AutoSizeUtils once, at construction,
     * then passed to the image loader for every row.
     */
    private int headSize;

    public VideoListRCAdapter(Context context, List data) {
        super(context, data);
        headSize = AutoSizeUtils.toAutoPixels(70.0F);
    }

    @Override
    protected Class getViewHolderClass() {
        return RCViewHolder.class;
    }

    @Override
    protected void bindViewHolder(RCViewHolder holder, int position) {
        // The cast assumes every list item is a NewsItemBean; any other element type fails here
        // with a ClassCastException.
        NewsItemBean data = (NewsItemBean) getItem(position);
        // Only the first row shows the spacer, so the gap appears once, above the top item.
        holder.spaceView.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        ImageLoader.loadImage(holder.coverImage, data.getImg0(), 0);
        holder.titleText.setText(data.title);
        holder.totalTimeText.setText(data.getVideoDuration());
        // The adapter itself handles the row click, which leads to onItemClick with this row's
        // position.
        holder.itemView.setOnClickListener(this);
        holder.userNameText.setText(data.getMediaName());
        String head = data.getMediaHeadImg();
        // A null or empty avatar URL hides the avatar. The else branch must make it visible again,
        // because a recycled holder may still be hidden from an earlier row.
        if (TextUtils.isEmpty(head)) {
            holder.userHeadImage.setVisibility(View.GONE);
        } else {
            holder.userHeadImage.setVisibility(View.VISIBLE);
            ImageLoader.loadImageWithFilter(holder.userHeadImage, head, headSize,
                    R.drawable.video_header_bg);
        }
    }

    @Override
    protected void onItemClick(RCViewHolder holder, int position, View view) {
        NewsItemBean data = (NewsItemBean) getItem(position);
        // Runs before both branches, so the release happens whether the tap opens a page or starts
        // a video.
        PlayerController.releaseFromContext(context);

        // A non-blank jump_url takes priority over video_url: the item opens as a web page titled
        // with the media name, and no playback starts.
        if (EmptyUtils.isNotBlank(data.jump_url)) {
            ApiHub.jumper.toWebView("web_type_news", null, data.jump_url, data.getMediaName())
                    .start(context);
            return;
        }
        DataSource dataSource = new DataSource(data.video_url);
        // Cover, duration and id travel with the source in its extra map under these string keys.
        HashMap<String, String> extra = new HashMap<>();
        extra.put("coverUrl", data.getImg0());
        extra.put("duration", data.getVideoDuration());
        extra.put("videoId", data.info_id);
        dataSource.setExtra(extra);
        dataSource.setTitle(data.title);
        // The row's own videoFrame is the container handed to the player, so the video plays in
        // place inside the list row.
        PlayerController.playWithContext(context, holder.videoFrame, dataSource);
    }

    /**
     * getViewHolderClass hands this class to the base adapter. The annotation names the layout,
     * and the fields below are the ones the generated binding fills.
     */
    @ContentLayout(value = R.layout.video_recycler_item)
    static class RCViewHolder extends BaseRCViewHolder {
        @BindView(R.id.space_view)
        View spaceView;
        @BindView(R.id.cover_image)
        ImageView coverImage;
        @BindView(R.id.title_text)
        TextView titleText;
        @BindView(R.id.play_count_text)
        TextView playCountText;
        @BindView(R.id.total_time_text)
        TextView totalTimeText;
        @BindView(R.id.video_frame)
        ViewGroup videoFrame;
        @BindView(R.id.user_head_image)
        ImageView userHeadImage;
        @BindView(R.id.user_name_text)
        TextView userNameText;

        public RCViewHolder(View itemView) {
            super(itemView);
        }
    }
}
