/*
 * Builds a share card that inflates its own layout, shows an end date and a nickname, and hands
 * out its avatar and code image views so callers can load images into them. After setShareInfo
 * fills the texts, layoutToScreen measures and positions the whole card at screen width and
 * height, so it has a size and laid-out children without waiting for a normal layout pass.
 */
package com.aldevel.news.ui.activity.invite;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldevel.news.R;

import java.text.MessageFormat;

import aldevel.appbase.util.ScreenUtils;

public class InvitationShareView extends RelativeLayout {
    private Context context;
    private View rootView;

    private TextView timeTextView;
    private TextView nickNameTextView;
    private ImageView avatarImageView;
    private ImageView ecodeImageView;

    public InvitationShareView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // Inflating with this as the parent attaches the layout's views as children of this
        // RelativeLayout and returns this, so rootView is the card itself.
        rootView = LayoutInflater.from(context).inflate(R.layout.view_invitation_share, this);
        timeTextView = rootView.findViewById(R.id.time_text);
        nickNameTextView = rootView.findViewById(R.id.nick_name_text);
        avatarImageView = rootView.findViewById(R.id.avatar_image);
        ecodeImageView = rootView.findViewById(R.id.ecode_image);
    }

    public void setShareInfo(String endDate, String nickName) {
        // The end date replaces placeholder {0} after a fixed label, so a null date shows as the
        // text null.
        timeTextView.setText(MessageFormat.format("活动截止日期：{0}", endDate));
        nickNameTextView.setText(nickName);
    }

    public void layoutToScreen() {
        measureView(rootView, ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight());
    }

    public ImageView getEcodeImageView() {
        return ecodeImageView;
    }

    public ImageView getAvatarImageView() {
        return avatarImageView;
    }

    public void measureView(View view, int width, int height) {
        // The card is given its bounds, measured with EXACTLY specs so it takes the given size,
        // then laid out again at the measured size; for 1080 by 1920 both calls end at 0, 0, 1080,
        // 1920.
        view.layout(0, 0, width, height);
        view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }
}
