/*
 * Fills each bound view field of LuckyDrawActivity from the inflated layout by id, and clears
 * those fields again. The constructor looks up each view with findRequiredView, or with
 * findRequiredViewAsType when the field has a specific view type; the string argument names the
 * field being bound. unbind nulls every field it set and can succeed only once.
 */
package com.aldevel.news.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldevel.news.R;
import com.aldevel.news.view.luckydraw.LuckyMonkeyPanelView;

public class LuckyDrawActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled in. It becomes null on unbind, which is how a second unbind
     * is detected.
     */
    private LuckyDrawActivity target;

    @UiThread
    public LuckyDrawActivity_ViewBinding(LuckyDrawActivity target, View source) {
        this.target = target;

        // Typed lookups return the declared field type, while fields declared as plain View use
        // the untyped lookup.
        target.mLuckyPanel = Utils.findRequiredViewAsType(source, R.id.lucky_panel, "field 'mLuckyPanel'", LuckyMonkeyPanelView.class);
        target.mLinearAction = Utils.findRequiredView(source, R.id.linear_action, "field 'mLinearAction'");
        target.mTitleBack = Utils.findRequiredView(source, R.id.common_title_bar_back_image, "field 'mTitleBack'");
        target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.common_title_bar_title_text, "field 'mTitleTextView'", TextView.class);
        target.mWinningRecordTextView = Utils.findRequiredViewAsType(source, R.id.winning_record_text, "field 'mWinningRecordTextView'", TextView.class);
        target.mBgRelative = Utils.findRequiredViewAsType(source, R.id.bg_relative, "field 'mBgRelative'", ImageView.class);
        target.mHeadBgImageView = Utils.findRequiredViewAsType(source, R.id.head_bg_image, "field 'mHeadBgImageView'", ImageView.class);
        target.mRulesTextView = Utils.findRequiredViewAsType(source, R.id.rules_text, "field 'mRulesTextView'", TextView.class);
        target.mTimeTextView = Utils.findRequiredViewAsType(source, R.id.time_text, "field 'mTimeTextView'", TextView.class);
        target.mFullLayerView = Utils.findRequiredView(source, R.id.full_layer_view, "field 'mFullLayerView'");
        target.mInviteButton = Utils.findRequiredView(source, R.id.invite_button, "field 'mInviteButton'");
        target.mNumTextView = Utils.findRequiredViewAsType(source, R.id.num_text, "field 'mNumTextView'", TextView.class);
        target.mLoadingDialog = Utils.findRequiredView(source, R.id.loading_dialog, "field 'mLoadingDialog'");
        target.mTitleView = Utils.findRequiredView(source, R.id.common_title_bar_layout, "field 'mTitleView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        LuckyDrawActivity target = this.target;
        // A second call fails with IllegalStateException because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every view field leaves the activity with no references to the layout's views.
        target.mLuckyPanel = null;
        target.mLinearAction = null;
        target.mTitleBack = null;
        target.mTitleTextView = null;
        target.mWinningRecordTextView = null;
        target.mBgRelative = null;
        target.mHeadBgImageView = null;
        target.mRulesTextView = null;
        target.mTimeTextView = null;
        target.mFullLayerView = null;
        target.mInviteButton = null;
        target.mNumTextView = null;
        target.mLoadingDialog = null;
        target.mTitleView = null;
    }
}
