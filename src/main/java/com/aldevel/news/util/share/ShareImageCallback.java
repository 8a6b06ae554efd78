/*
 * Continues ShareDispatcher.share once Glide has loaded the avatar. On success it places the
 * avatar, renders the invitation view and sends the picture on the channel chosen by shareType, in
 * the same way as ShareDispatcher.dispatch. On failure it only hides the anchor and shows a toast.
 * It reads and writes ShareDispatcher's static view, bitmap and path, so another share started
 * before this runs would change what it sends.
 */
package com.aldevel.news.util.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.aldevel.news.R;
import com.aldevel.news.manager.UserManager;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.share.WbShareHandler;

import java.text.MessageFormat;

import aldevel.appbase.util.ToastUtil;

final class ShareImageCallback implements RequestListener<String, GlideDrawable> {
    /**
     * Captured when the Glide request is made and used only after the avatar load finishes.
     */
    final ImageView imageView;
    final int shareType;
    final Activity activity;
    final WbShareHandler shareHandler;

    ShareImageCallback(ImageView imageView, int shareType, Activity activity, WbShareHandler shareHandler) {
        this.imageView = imageView;
        this.shareType = shareType;
        this.activity = activity;
        this.shareHandler = shareHandler;
    }

    @Override
    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
        ShareDispatcher.clearAnchor();
        ToastUtil.show("生成分享图片失败，请重试！");
        // Returning false lets Glide continue its usual failure handling, which shows the error
        // icon set on the request.
        return false;
    }

    @Override
    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
        ShareDispatcher.clearAnchor();
        ShareDispatcher.invitationView.layoutToScreen();
        // The request is cleared and the drawable set directly, so the avatar is already in the
        // view when generateShareImage captures it, instead of arriving after this listener
        // returns.
        Glide.clear(imageView);
        imageView.setImageDrawable(resource);

        // This must come after layoutToScreen above, since capturing a view with no size fails.
        ShareDispatcher.generateShareImage();

        Bitmap bitmap = ShareDispatcher.getBitmap();

        imageView.setImageDrawable(resource);

        if (bitmap != null) {

            switch (shareType) {

                case 1:
                    WeChatShare.shareToSession(bitmap);
                    break;

                case 2:
                    WeChatShare.shareToTimeline(bitmap);
                    break;

                case 3:
                    // Null if the PNG could not be written, in which case QQ gets no image path.
                    QqShare.shareImage(activity, ShareDispatcher.getImagePath());
                    break;

                case 4: {

                    ImageObject imageObject = new ImageObject();
                    imageObject.setImageObject(bitmap);

                    TextObject textObject = new TextObject();
                    // {0} in the share_text string is replaced with the user id.
                    textObject.text = MessageFormat.format(activity.getResources().getString(R.string.share_text), UserManager.getUserId());

                    WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
                    weiboMessage.imageObject = imageObject;
                    weiboMessage.textObject = textObject;

                    shareHandler.shareMessage(weiboMessage, false);
                }
                break;
            }
        }else{
            ToastUtil.show("分享失败,请重试");
        }
        // Returning false lets Glide's target also receive the resource as usual.
        return false;
    }
}
