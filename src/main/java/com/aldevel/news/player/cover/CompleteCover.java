/*
 * Shows a replay prompt over the player whenever the shared group value "is_show_complete" is
 * true, and picks the portrait or landscape replay text from "is_landscape". Player events set and
 * clear that flag, and every real change redraws the cover. The group-value listener also redraws
 * when either key changes, but only while the cover is attached to the window. Views are bound in
 * onReceiverBind and released in onReceiverUnBind, so the view fields can be used only between
 * those two calls. A tap on the root view, throttled by ClickUtils, asks the player to replay.
 */
package com.aldevel.news.player.cover;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.kk.taurus.playerbase.receiver.BaseCover;
import com.kk.taurus.playerbase.receiver.IReceiverGroup;
import com.aldevel.news.R;
import com.aldevel.news.util.ClickUtils;

public class CompleteCover extends BaseCover implements IReceiverGroup
        .OnGroupValueUpdateListener {

    @BindView(R.id.portrait_replay_text)
    View mPortraitReplayText;

    @BindView(R.id.landscape_replay_text)
    View mLandscapeReplayText;

    /**
     * Tracks window attachment so that onValueUpdate skips redraws while the cover view is
     * off-window; the first redraw after attaching happens in onCoverAttachedToWindow.
     */
    private boolean attached = false;

    private Unbinder unbinder;

    public CompleteCover(Context context) {
        super(context);
    }

    @Override
    protected View onCreateCoverView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.complete_cover, null);
    }

    @Override
    public int getCoverLevel() {
        // ControllerCover uses levelLow(1); this cover passes 3 to the same low-level band.
        return levelLow(3);
    }

    @Override
    public void onReceiverBind() {
        // Views are bound before the listener is registered, so any later callback finds the
        // fields set; onReceiverUnBind undoes the two steps in reverse order.
        unbinder = ButterKnife.bind(this, getView());
        getGroupValue().registerOnGroupValueUpdateListener(this);
    }

    @Override
    public void onReceiverUnBind() {
        // The listener is unregistered first, so no value update can reach the views after unbind
        // has nulled them.
        getGroupValue().unregisterOnGroupValueUpdateListener(this);
        unbinder.unbind();
    }

    @Override
    protected void onCoverAttachedToWindow() {
        super.onCoverAttachedToWindow();
        attached = true;
        updateCoverVisibility();
    }

    @Override
    protected void onCoverDetachedToWindow() {
        super.onCoverDetachedToWindow();

        // Leaving the window resets the flag, so the prompt is not still showing when the cover is
        // attached again. This write happens while attached is still true, so this cover's own
        // onValueUpdate may redraw as well.
        boolean isShowComplete = getGroupValue().getBoolean("is_show_complete");
        if (isShowComplete) {
            getGroupValue().putBoolean("is_show_complete", false);
            updateCoverVisibility();
        }

        attached = false;
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        switch (eventCode) {
            case -99001:
            case -99015:
                // The flag is written only when it actually changes, which avoids re-notifying
                // listeners on each repeated event of the same code.
                if (getGroupValue().getBoolean("is_show_complete")) {
                    getGroupValue().putBoolean("is_show_complete", false);
                    updateCoverVisibility();
                }
                break;
            case -99016:
                if (!getGroupValue().getBoolean("is_show_complete")) {
                    getGroupValue().putBoolean("is_show_complete", true);
                    updateCoverVisibility();
                }
                break;
        }
    }

    @Override
    public void onErrorEvent(int eventCode, Bundle bundle) {

    }

    @Override
    public void onReceiverEvent(int eventCode, Bundle bundle) {

    }

    /**
     * Reads both keys fresh from the group value on every call instead of caching them. For
     * example, is_show_complete true with is_landscape false makes the cover visible with the
     * portrait text shown and the landscape text hidden.
     */
    private void updateCoverVisibility() {
        boolean isShowComplete = getGroupValue().getBoolean("is_show_complete");
        if (isShowComplete) {
            setCoverVisibility(View.VISIBLE);

            boolean isLandscape = getGroupValue().getBoolean("is_landscape");
            if (isLandscape) {
                mPortraitReplayText.setVisibility(View.INVISIBLE);
                mLandscapeReplayText.setVisibility(View.VISIBLE);
            } else {
                mPortraitReplayText.setVisibility(View.VISIBLE);
                mLandscapeReplayText.setVisibility(View.INVISIBLE);
            }

        } else {
            setCoverVisibility(View.INVISIBLE);
        }
    }

    @Override
    public String[] filterKeys() {
        // An orientation change swaps the replay text while the prompt shows.
        return new String[] { "is_show_complete", "is_landscape" };
    }

    @Override
    public void onValueUpdate(String key, Object value) {
        // Updates for either filtered key arrive here. While detached they are dropped, because
        // the attach callback redraws anyway.
        if (attached) {
            updateCoverVisibility();
        }
    }

    @OnClick(R.id.complete_root_view)
    void onReplayClick(View view) {
        //防快速点击
        if (ClickUtils.isNotFastClick(view)) {
            // The flag is not cleared here. It goes back to false when the player later reports
            // -99001 or -99015.
            requestReplay(null);
        }
    }

}
