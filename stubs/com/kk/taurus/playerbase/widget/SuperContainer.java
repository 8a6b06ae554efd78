// Stand-in for playerbase (com.kk.taurus.playerbase), which no registry serves: what this app calls.
package com.kk.taurus.playerbase.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.kk.taurus.playerbase.receiver.BaseCover;
import com.kk.taurus.playerbase.receiver.IReceiver;
import com.kk.taurus.playerbase.receiver.ReceiverGroup;

/**
 * Holds the render view, fitted to the video's aspect ratio, under the views of the covers. While
 * it is in a window, each connectivity change reaches the receivers as producer data
 * "network_state" (the active network type, -1 when offline).
 */
public class SuperContainer extends FrameLayout {
    private View mRenderView;
    private int mVideoWidth;
    private int mVideoHeight;
    private ReceiverGroup mReceiverGroup;

    private BroadcastReceiver mNetworkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (mReceiverGroup == null || isInitialStickyBroadcast()) {
                return;
            }
            ConnectivityManager manager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getActiveNetworkInfo();
            int networkType = info != null && info.isConnected() ? info.getType() : -1;
            for (IReceiver receiver : mReceiverGroup.getReceivers()) {
                receiver.onProducerData("network_state", networkType);
            }
        }
    };

    public SuperContainer(Context context) {
        super(context);
    }

    /**
     * Adds the view of each cover of the group, by cover level, higher on top.
     */
    public void setReceiverGroup(ReceiverGroup receiverGroup) {
        mReceiverGroup = receiverGroup;
        for (IReceiver receiver : receiverGroup.getReceivers()) {
            if (receiver instanceof BaseCover) {
                addView(((BaseCover) receiver).getView(),
                        new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
        }
    }

    /**
     * Puts a new render view in place of the old one, below the covers.
     */
    public void setRenderView(View renderView) {
        if (mRenderView != null) {
            removeView(mRenderView);
        }
        mRenderView = renderView;
        mVideoWidth = 0;
        mVideoHeight = 0;
        addView(renderView, 0, new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void setVideoSize(int width, int height) {
        mVideoWidth = width;
        mVideoHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mRenderView == null || mVideoWidth <= 0 || mVideoHeight <= 0) {
            return;
        }
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // The video fits inside the container and keeps its ratio.
        if ((long) mVideoWidth * height > (long) width * mVideoHeight) {
            height = (int) ((long) width * mVideoHeight / mVideoWidth);
        } else {
            width = (int) ((long) height * mVideoWidth / mVideoHeight);
        }
        mRenderView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getContext().registerReceiver(mNetworkReceiver,
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onDetachedFromWindow() {
        getContext().unregisterReceiver(mNetworkReceiver);
        super.onDetachedFromWindow();
    }
}
