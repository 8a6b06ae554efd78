/*
 * Response holder for an upload call whose payload is a single string in obj. The code starts at
 * ERROR_CODE_DATA until setErrorCode replaces it. Every status query passes this object to one
 * ResponseUtils code test, so the result of each query depends only on code.
 */
package com.aldevel.news.net;

import android.text.TextUtils;

import aldevel.appbase.net.IResponseData;
import aldevel.appbase.net.ResponseUtils;

public class UploadFileResponse implements IResponseData {
    /**
     * Keeps ERROR_CODE_DATA until setErrorCode is called or the field is assigned directly.
     */
    public int code = ERROR_CODE_DATA;
    public String obj = null;
    public String msg = "";

    @Override
    public void setErrorCode(int code) {
        this.code = code;
    }

    @Override
    public int getErrorCode() {
        return code;
    }

    @Override
    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public boolean check() {
        // Passes only when the code test for zero succeeds and obj is non-empty; a zero code with
        // an empty obj fails.
        return success() && hasData();
    }

    @Override
    public boolean hasData() {
        return !TextUtils.isEmpty(obj);
    }

    @Override
    public boolean balanceError() {
        return ResponseUtils.isCode101(this);
    }

    @Override
    public boolean bindError() {
        return ResponseUtils.isCode100(this);
    }

    @Override
    public boolean failed() {
        // Delegates to isNotSuccess rather than negating success(), so its meaning is set by
        // ResponseUtils.
        return ResponseUtils.isNotSuccess(this);
    }

    @Override
    public boolean success() {
        return ResponseUtils.isCodeZero(this);
    }

    @Override
    public boolean otherError() {
        return ResponseUtils.isCode404(this);
    }

    @Override
    public boolean tokenError() {
        return ResponseUtils.isCode400(this);
    }

    @Override
    public boolean vcodeError() {
        return ResponseUtils.isCode401(this);
    }

    @Override
    public boolean readError() {
        return ResponseUtils.isCode103(this);
    }

    @Override
    public boolean exceptError() {
        return ResponseUtils.isCode403(this);
    }

    @Override
    public boolean paramsError() {
        return ResponseUtils.isCode402(this);
    }

    @Override
    public boolean goldError() {
        return ResponseUtils.isCode102(this);
    }

    @Override
    public boolean limitError() {
        return ResponseUtils.isCode405(this);
    }

}
