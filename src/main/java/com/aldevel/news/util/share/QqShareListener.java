/*
 * Receives the outcome of a QQ share. Only an error gives feedback, as a toast; completion and
 * cancel are ignored.
 */
package com.aldevel.news.util.share;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import aldevel.appbase.util.ToastUtil;

final class QqShareListener implements IUiListener {

    @Override
    public void onComplete(Object o) {

    }

    @Override
    public void onError(UiError uiError) {
        ToastUtil.show("分享出错");
    }

    @Override
    public void onCancel() {

    }
}
