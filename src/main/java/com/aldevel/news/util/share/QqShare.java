/*
 * Wraps the Tencent QQ SDK for sharing to QQ. init must run first to create the shared Tencent
 * instance: while it is null, isInstalled reports false and share stops after showing a toast.
 * shareImage fills in the image-only arguments and passes them to share. share builds a Bundle
 * from the arguments that are not empty and hands it to shareToQQ, with a QqShareListener to
 * report errors.
 */
package com.aldevel.news.util.share;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.aldevel.news.GlobalApplication;
import com.tencent.connect.share.QQShare;
import com.tencent.tauth.Tencent;

import aldevel.appbase.util.AppUtils;
import aldevel.appbase.util.ToastUtil;

public class QqShare {
    /**
     * Null until init runs, which isInstalled treats the same as QQ not being installed.
     */
    private static Tencent tencent;

    public static void init(Context context) {
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", context);
    }

    public static boolean isInstalled() {
        return tencent != null && tencent.isQQInstalled(GlobalApplication.getGlobalContext());
    }

    public static void shareImage(Activity activity, String shareImageLocalUrl) {
        share(activity, QQShare.SHARE_TO_QQ_TYPE_IMAGE, null, null, null, null, shareImageLocalUrl, AppUtils.getAppName());
    }

    public static void share(Activity activity, int type, String title, String summary, String targetUrl, String shareImageUrl, String shareImageLocalUrl, String appName) {

        // This check also covers a missing init, because isInstalled is false while tencent is
        // null.
        if (!isInstalled()) {
            ToastUtil.show("您还未安装QQ客户端");
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, type);
        // Null or empty strings are left out of the bundle rather than sent as empty values, so a
        // shareImage call sends only the type, the local image path and the app name.
        if (!TextUtils.isEmpty(title))
            bundle.putString(QQShare.SHARE_TO_QQ_TITLE, title);

        if (!TextUtils.isEmpty(summary))
            bundle.putString(QQShare.SHARE_TO_QQ_SUMMARY, summary);

        if (!TextUtils.isEmpty(targetUrl))
            bundle.putString(QQShare.SHARE_TO_QQ_TARGET_URL, targetUrl);

        if (!TextUtils.isEmpty(shareImageUrl))
            bundle.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, shareImageUrl);

        if (!TextUtils.isEmpty(shareImageLocalUrl))
            bundle.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, shareImageLocalUrl);

        if (!TextUtils.isEmpty(appName))
            bundle.putString(QQShare.SHARE_TO_QQ_APP_NAME, appName);

        // The result of the share arrives asynchronously in the new QqShareListener.
        tencent.shareToQQ(activity, bundle, new QqShareListener());

    }

}
