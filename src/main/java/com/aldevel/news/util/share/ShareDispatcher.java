/*
 * Builds an invitation picture and sends it to WeChat, QQ or Weibo. init must run first to load
 * the logo and create the InvitationShareView. share fills that view with a QR code, an expiry
 * date and the nickname. With no avatar it calls dispatch directly; otherwise Glide loads the
 * avatar and ShareImageCallback finishes the same steps. Both paths lay out the view, render it
 * into the static bitmap and write it to a PNG file whose path QQ uses. The static anchorView is
 * hidden once a share proceeds or fails, and releaseAnchor drops the reference to it.
 */
package com.aldevel.news.util.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.aldevel.news.GlobalApplication;
import com.aldevel.news.R;
import com.aldevel.news.ui.activity.invite.InvitationShareView;
import com.aldevel.news.manager.UserManager;
import com.aldevel.news.util.FilePathUtils;
import com.aldevel.news.util.QrCodeUtils;
import com.aldevel.news.view.transform.CircleCrop;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.share.WbShareHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.text.MessageFormat;

import aldevel.appbase.autolayout.AutoSizeUtils;
import aldevel.appbase.util.DateUtils;
import aldevel.appbase.util.ToastUtil;

public class ShareDispatcher {

    /**
     * Drawn into the QR code, and also used by share as the sign that init ran; when it is null,
     * share reloads it and asks the user to retry.
     */
    private static Bitmap logoBitmap;
    /**
     * The last rendered invitation picture and its file path, overwritten by each call to
     * generateShareImage and read through getBitmap and getImagePath.
     */
    private static Bitmap bitmap;
    private static String imagePath;

    /**
     * Package-private so ShareImageCallback can lay it out and render it after the avatar loads.
     */
    static InvitationShareView invitationView;

    public static void init(Context context) {
        logoBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.app_logo);
        invitationView = new InvitationShareView(context);
    }

    /**
     * bitmap is set before the try, but any exception is only logged. A failed write leaves
     * imagePath null.
     */
    static void generateShareImage() {
        bitmap = prepareView(invitationView);
        try {

            // When storage is not mounted the catch clears imagePath while bitmap stays set, so
            // WeChat and Weibo still get the picture but QQ receives a null path that
            // QqShare.share leaves out of its bundle.
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                throw new Exception("创建文件失败!");
            }

            Environment.getExternalStorageDirectory();

            File file = new File(FilePathUtils.createImageFilePath("wechat_share"));
            FileOutputStream out = new FileOutputStream(file);
            imagePath = file.getAbsolutePath();
            // PNG is lossless, so the quality value of 90 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            imagePath = null;
        }
    }

    /**
     * Renders the view at its current size over a white background; a zero width or height makes
     * createBitmap throw, which is why callers run layoutToScreen before generateShareImage.
     */
    private static Bitmap captureView(View v) {
        final int w = v.getWidth(), h = v.getHeight();
        final Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        final Canvas c = new Canvas(b);
        c.drawColor(Color.WHITE);
        v.layout(0, 0, w, h);
        v.draw(c);
        return b;
    }

    /**
     * The drawing-cache settings are applied, but the pixels come from captureView drawing
     * directly onto a new canvas.
     */
    private static Bitmap prepareView(View view) {
        view.setDrawingCacheEnabled(true);
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        view.setDrawingCacheBackgroundColor(Color.WHITE);
        return captureView(view);
    }


    public static Bitmap getBitmap() {
        return bitmap;
    }

    public static String getImagePath() {
        return imagePath;
    }

    /**
     * The view passed to share, hidden by clearAnchor once the share moves on or fails.
     */
    private static View anchorView;

    /**
     * 生成带二维码的邀请图片后按渠道分享，有头像时先异步加载头像再分享。
     */
    public static void share(Activity activity, String baseUrl, int shareType, WbShareHandler shareHandler, View anchor) {
        try {
            anchorView = anchor;

            // A null logo means init has not run or decoding failed, so the branch below reloads
            // it and asks the user to try again.
            if (logoBitmap != null) {

                // Maps shareType to the channel tag placed in the QR link: 1 weixin, 2
                // weixin_friend, 3 qq, 4 weibo, 5 saoma, and any other value leaves it empty;
                // dispatch has no case for 5, so that type renders the picture without sending it.
                String channel = "";
                switch (shareType) {

                    case 1:
                        channel = "weixin";
                        break;

                    case 2:
                        channel = "weixin_friend";
                        break;

                    case 3:
                        channel = "qq";
                        break;

                    case 4:
                        channel = "weibo";
                        break;

                    case 5:
                        channel = "saoma";
                        break;
                }

                // baseUrl is joined into the MessageFormat pattern itself, so {0} becomes the user
                // id and {1} the channel; for shareType 3 the link ends in
                // "?user_id=<id>&channel=qq".
                Bitmap ecodeImageBitmap = QrCodeUtils.createQrCode(MessageFormat.format(baseUrl + "?user_id={0}&channel={1}", UserManager.getUserId(), channel),
                        AutoSizeUtils.toAutoPixels(198.0F), null, null, "1", Color.BLACK, Color.WHITE, null, logoBitmap, 0.2F);
                invitationView.getEcodeImageView().setImageBitmap(ecodeImageBitmap);

                // The date shown is 30 days ahead, in the Chinese date format.
                invitationView.setShareInfo(DateUtils.formatDatePlus30Days(DateUtils.CHINESE_DATE_FORMAT), UserManager.getNickname());

                ImageView avatarView = invitationView.getAvatarImageView();

                // With no avatar the default icon is set at once, so the view is complete and
                // dispatch can render immediately.
                if (TextUtils.isEmpty(UserManager.getAvatar())) {
                    avatarView.setImageResource(R.mipmap.default_avatar_icon);
                    dispatch(activity, baseUrl, shareType, shareHandler);
                } else {
                    // The load is asynchronous, so rendering and sending move into
                    // ShareImageCallback; if the load fails, the callback only shows a toast and
                    // nothing is shared.
                    Glide.with(activity).load(UserManager.getAvatar()).listener(new ShareImageCallback(avatarView, shareType, activity, shareHandler))
                            .placeholder(R.mipmap.default_avatar_icon)
                            .error(R.mipmap.default_avatar_icon)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .bitmapTransform(new CircleCrop(avatarView.getContext(), AutoSizeUtils.toAutoPixels(142.0F)))
                            .into(avatarView);
                }

            } else {

                clearAnchor();
                logoBitmap = BitmapFactory.decodeResource(GlobalApplication.getGlobalContext().getResources(), R.mipmap.app_logo);
                ToastUtil.show("分享失败,请重试");

            }
        } catch (Exception e) {
            // Any exception thrown along the way, including one from dispatch, ends here: the
            // anchor is hidden and the user is asked to retry.
            clearAnchor();
            ToastUtil.show("分享失败,请重试");
        }

    }

    /**
     * Hides the anchor, lays out the invitation view so it has a size, renders it, then sends it
     * on the channel chosen by shareType.
     */
    private static void dispatch(Activity activity, String baseUrl, int shareType, WbShareHandler shareHandler) {

        clearAnchor();
        invitationView.layoutToScreen();
        generateShareImage();

        // This local variable shadows the static field of the same name, which generateShareImage
        // has just set.
        Bitmap bitmap = getBitmap();

        if (bitmap != null) {

            switch (shareType) {

                case 1:
                    WeChatShare.shareToSession(bitmap);
                    break;

                case 2:
                    WeChatShare.shareToTimeline(bitmap);
                    break;

                case 3:
                    // QQ takes the saved file path rather than the bitmap; the path is null if
                    // writing the file failed.
                    QqShare.shareImage(activity, getImagePath());
                    break;

                case 4: {

                    ImageObject imageObject = new ImageObject();
                    imageObject.setImageObject(bitmap);

                    TextObject textObject = new TextObject();
                    // This path uses fixed text, while ShareImageCallback builds its Weibo text
                    // from R.string.share_text.
                    textObject.text = "我用了一段时间了！这个应用看资讯可以赚零花，我已经提了58元到微信，推荐你试试。";

                    WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
                    weiboMessage.imageObject = imageObject;
                    weiboMessage.textObject = textObject;

                    shareHandler.shareMessage(weiboMessage, false);
                }
                break;
            }
        } else {
            ToastUtil.show("分享失败,请重试");
        }
    }


    /**
     * Hides the anchor only while it is visible; it keeps the reference, which releaseAnchor
     * clears.
     */
    static void clearAnchor() {
        if (anchorView != null && anchorView.getVisibility() == View.VISIBLE) {
            anchorView.setVisibility(View.GONE);
        }
    }

    /**
     * Clearing the static reference stops it from keeping the anchor view, and the screen that
     * holds it, reachable after that screen is gone.
     */
    public static void releaseAnchor() {
        if (anchorView != null) {
            anchorView = null;
        }
    }


}
