/*
 * Wraps the WeChat open SDK for login and sharing. init creates the shared IWXAPI, registers the
 * app id and creates the event handler, and the other methods use api without a null check.
 * bindActivity keeps a weak reference to a callback activity, finishing any earlier one, and
 * returns the api. WeChatEventHandler handles responses: a successful login posts the auth code on
 * the event bus, a successful send shows a toast, and every response then finishes the bound
 * activity. Text and images are sent from a new background thread per call, and errors there are
 * only printed.
 */
package com.aldevel.news.util.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

import com.aldevel.news.event.TextEvent;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.lang.ref.WeakReference;

import aldevel.appbase.AppGlobals;
import aldevel.appbase.util.ToastUtil;

public class WeChatShare {

    private static IWXAPI api;
    /**
     * Base size of the thumbnail, which is scaled to 240 by 360 pixels.
     */
    private static int thumbSize = 120;

    public static class WeChatEventHandler implements IWXAPIEventHandler {
        @Override
        public void onReq(BaseReq baseReq) {
        }

        @Override
        public void onResp(BaseResp resp) {

            int type = resp.getType();

            // Failed or cancelled responses show nothing, but still reach releaseActivity below.
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                if (type == ConstantsAPI.COMMAND_SENDAUTH) {
                    // Auth responses are SendAuth.Resp objects, which carry the login code.
                    String code = ((SendAuth.Resp) resp).code;
                    //通过事件总线发出微信授权code
                    AppGlobals.eventBus.post(new TextEvent(code));
                }

                if (type == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
                    ToastUtil.show("分享成功");
                }
            }

            // Runs for every response, whatever its type or error code.
            releaseActivity();
        }
    }

    /**
     * A weak reference, so a bound activity that is already gone can be collected instead of being
     * kept alive here.
     */
    private static WeakReference<Activity> activityRef;

    static void releaseActivity() {
        finishActivity();
    }

    public static void init(Context context) {
        api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
        // getEventHandler returns null until this line has run.
        eventHandler = new WeChatEventHandler();
    }

    private static IWXAPIEventHandler eventHandler;

    public static IWXAPIEventHandler getEventHandler() {
        return eventHandler;
    }

    public static IWXAPI bindActivity(Activity activity) {

        // Any activity bound earlier is finished first, so only one is tracked at a time.
        finishActivity();

        if (activity != null) {
            activityRef = new WeakReference<Activity>(activity);
        } else {
            activityRef = null;
        }

        return api;
    }

    private static void finishActivity() {
        if (activityRef != null) {
            Activity activity = activityRef.get();
            if (activity != null && !activity.isFinishing()) {
                // isDestroyed exists only from API 17, so older versions finish any activity that
                // is not already finishing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    if (!activity.isDestroyed())
                        activity.finish();
                } else {
                    activity.finish();
                }
            }

            // Cleared even when the activity was already gone or finishing.
            activityRef = null;
        }
    }

    public static void login() {
        // Requires init to have run; api is null before that.
        if (api.isWXAppInstalled()) {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "lls_engzo_wechat_login";
            api.sendReq(req);
        } else {
            ToastUtil.show("未安装微信");
        }
    }


    public static void shareToSession(Bitmap bitmap) {
        sendImage(false, bitmap);
    }

    public static void shareToTimeline(Bitmap bitmap) {
        sendImage(true, bitmap);
    }

    /**
     * 发送文本到微信好友
     *
     * @param text 文本
     */
    public static void sendText(String text) {
        // Each call starts a new thread; exceptions are printed and never reported to the user.
        new Thread(() -> {
            try {
                WXTextObject textObj = new WXTextObject();
                textObj.text = text;
                WXMediaMessage wxMediaMessage = new WXMediaMessage();
                wxMediaMessage.mediaObject = textObj;
                wxMediaMessage.description = text;
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("text");
                req.message = wxMediaMessage;
                api.sendReq(req);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * 发送图片到微信
     *
     * @param friendsOrFavorite true 代表对朋友圈进行分享， false 对朋友
     * @param imageBitmap       图片
     */
    private static void sendImage(boolean friendsOrFavorite, Bitmap imageBitmap) {
        new Thread(() -> {
            try {
                // 发送图片
                WXImageObject imgObj = new WXImageObject(imageBitmap);
                WXMediaMessage msg = new WXMediaMessage();
                msg.mediaObject = imgObj;
                // 缩略图
                Bitmap thumbBmp = Bitmap.createScaledBitmap(imageBitmap, thumbSize * 2, thumbSize * 3, true);
                // Recycling the caller's bitmap here makes it unusable afterwards, including
                // ShareDispatcher's stored bitmap.
                imageBitmap.recycle();
                // compressThumb also recycles the scaled copy.
                msg.thumbData = compressThumb(thumbBmp);
                // 构造一个Req
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("img");
                req.message = msg;
                // true posts to the Moments timeline, false sends to a chat session.
                req.scene = friendsOrFavorite ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
                // 调用api接口，发送数据到微信
                api.sendReq(req);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    private static String buildTransaction(final String type) {
        // Appends the current time in milliseconds, such as "img" followed by the millis value; a
        // null type gives the millis value alone.
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * 压缩缩率图到指定的大小
     *
     * @param bitmap 图片
     * @return 压缩后的缩略图
     */
    private static byte[] compressThumb(Bitmap bitmap) {
        // 大小
        int limitSize = 32 * 1024;
        // The first attempt is a PNG; only if it exceeds 32 KB does the loop switch to JPEG at
        // quality 100, then 90, and so on down to 20.
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // Ends at 10 after the quality-20 attempt, so at most nine JPEG attempts follow the PNG.
        int per = 100;
        // 第一次压缩
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
        // 降低压缩层次，当大小小等于32kb && 不能低于10
        while (outputStream.toByteArray().length > limitSize && per > 10) {
            // 重置OutputStream
            outputStream.reset();
            // 进行压缩
            bitmap.compress(Bitmap.CompressFormat.JPEG, per, outputStream);
            // 每次递减10%的压缩率
            per -= 10;
        }
        // 返回压缩后的图片
        bitmap.recycle();
        // The result can still exceed 32 KB if even the quality-20 JPEG is larger.
        return outputStream.toByteArray();
    }
}
