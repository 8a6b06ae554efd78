/*
 * Attaches each @BindView field of a FragmentMe to its view in the inflated layout, and clears
 * them again. The constructor looks up every id through Butter Knife's Utils helpers; the typed
 * variant casts to ImageView, TextView, MyViewPager or DynamicDotView. The string argument names
 * the field in the error raised when an id is missing or the view has the wrong type. unbind nulls
 * every field and the stored target, so it can run only once. After unbind, FragmentMe code that
 * touches views must check for null, as refreshUserInfo does.
 */
package com.aldevel.news.ui.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldevel.news.R;
import com.aldevel.news.view.MyViewPager;
import com.aldevel.news.view.dot.DynamicDotView;

/**
 * Holds the fragment only from construction until unbind.
 */
public class FragmentMe_ViewBinding implements Unbinder {
  private FragmentMe target;

  /**
   * Must run on the UI thread, with source as the root of the fragment's layout. If any of the 29
   * ids is missing from that layout, construction stops with an exception at that lookup.
   */
  @UiThread
  public FragmentMe_ViewBinding(FragmentMe target, View source) {
    this.target = target;

    target.mTitleView = Utils.findRequiredView(source, R.id.title_view, "field 'mTitleView'");
    target.mAvatarImageView = Utils.findRequiredViewAsType(source, R.id.avatar_image, "field 'mAvatarImageView'", ImageView.class);
    target.mAvatarLayout = Utils.findRequiredView(source, R.id.avatar_layout, "field 'mAvatarLayout'");
    target.mSettingView = Utils.findRequiredView(source, R.id.setting_layout, "field 'mSettingView'");
    target.mMyViewPager = Utils.findRequiredViewAsType(source, R.id.my_view_pager, "field 'mMyViewPager'", MyViewPager.class);
    target.mDotView = Utils.findRequiredViewAsType(source, R.id.my_dynamic, "field 'mDotView'", DynamicDotView.class);
    target.mIncomeView = Utils.findRequiredView(source, R.id.income_layout, "field 'mIncomeView'");
    target.mWithdrawalView = Utils.findRequiredView(source, R.id.withdrawal_layout, "field 'mWithdrawalView'");
    target.mChangeWithdrawalView = Utils.findRequiredView(source, R.id.change_withdrawal_layout, "field 'mChangeWithdrawalView'");
    target.mAboutView = Utils.findRequiredView(source, R.id.about_layout, "field 'mAboutView'");
    target.mTaskView = Utils.findRequiredView(source, R.id.task_layout, "field 'mTaskView'");
    target.mMessageView = Utils.findRequiredView(source, R.id.message_layout, "field 'mMessageView'");
    target.mGameHallView = Utils.findRequiredView(source, R.id.game_hall_layout, "field 'mGameHallView'");
    target.mMoneySecretsView = Utils.findRequiredView(source, R.id.money_secrets_layout, "field 'mMoneySecretsView'");
    target.mNickNameTextView = Utils.findRequiredViewAsType(source, R.id.nick_name_text, "field 'mNickNameTextView'", TextView.class);
    target.mInvitationCodeTextView = Utils.findRequiredViewAsType(source, R.id.my_invitation_code_text, "field 'mInvitationCodeTextView'", TextView.class);
    target.mInvitationCopyTextView = Utils.findRequiredViewAsType(source, R.id.my_invitation_code_copy_text, "field 'mInvitationCopyTextView'", TextView.class);
    target.mChangeTextView = Utils.findRequiredViewAsType(source, R.id.change_text, "field 'mChangeTextView'", TextView.class);
    target.mChangeLayout = Utils.findRequiredView(source, R.id.change_layout, "field 'mChangeLayout'");
    target.mRankedTextView = Utils.findRequiredViewAsType(source, R.id.ranked_text, "field 'mRankedTextView'", TextView.class);
    target.mGoldTextView = Utils.findRequiredViewAsType(source, R.id.gold_text, "field 'mGoldTextView'", TextView.class);
    target.mGoldLayout = Utils.findRequiredView(source, R.id.gold_layout, "field 'mGoldLayout'");
    target.mVersionTextView = Utils.findRequiredViewAsType(source, R.id.version_text, "field 'mVersionTextView'", TextView.class);
    target.mWechatLayout = Utils.findRequiredView(source, R.id.wechat_layout, "field 'mWechatLayout'");
    target.mFriendsLayout = Utils.findRequiredView(source, R.id.friends_layout, "field 'mFriendsLayout'");
    target.mQQLayout = Utils.findRequiredView(source, R.id.qq_layout, "field 'mQQLayout'");
    target.mEcodeLayout = Utils.findRequiredView(source, R.id.ecode_layout, "field 'mEcodeLayout'");
    target.mInvitaCodeLayout = Utils.findRequiredView(source, R.id.invitation_code_layout, "field 'mInvitaCodeLayout'");
    target.mLoadingDialog = Utils.findRequiredView(source, R.id.loading_dialog, "field 'mLoadingDialog'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentMe target = this.target;
    // target doubles as the bound flag. It is cleared before the fields, so a second unbind throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on, each view field reads null, so fragment code running after unbind must not
    // assume its views exist.
    target.mTitleView = null;
    target.mAvatarImageView = null;
    target.mAvatarLayout = null;
    target.mSettingView = null;
    target.mMyViewPager = null;
    target.mDotView = null;
    target.mIncomeView = null;
    target.mWithdrawalView = null;
    target.mChangeWithdrawalView = null;
    target.mAboutView = null;
    target.mTaskView = null;
    target.mMessageView = null;
    target.mGameHallView = null;
    target.mMoneySecretsView = null;
    target.mNickNameTextView = null;
    target.mInvitationCodeTextView = null;
    target.mInvitationCopyTextView = null;
    target.mChangeTextView = null;
    target.mChangeLayout = null;
    target.mRankedTextView = null;
    target.mGoldTextView = null;
    target.mGoldLayout = null;
    target.mVersionTextView = null;
    target.mWechatLayout = null;
    target.mFriendsLayout = null;
    target.mQQLayout = null;
    target.mEcodeLayout = null;
    target.mInvitaCodeLayout = null;
    target.mLoadingDialog = null;
  }
}
