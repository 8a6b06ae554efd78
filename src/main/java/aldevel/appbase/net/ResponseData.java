/*
 * Holds a parsed reply with msg, code and a generic data field, and is what subscribe hands to a
 * DataCallback. parse never returns null: empty text, text that parses to null and text that fails
 * to parse all give a fresh instance with empty msg, code ERROR_CODE_DATA and null data. The
 * status predicates delegate to ResponseUtils with this object.
 */
package aldevel.appbase.net;

import android.text.TextUtils;

import aldevel.appbase.util.EmptyUtils;
import aldevel.appbase.util.GsonUtils;

/**
 * 处理返回对象,如果有数据，则放在data字段里
 */
public class ResponseData<T> implements IResponseData {
    /** 错误的对应信息 */
    public String msg = "";

    /**
     * Starts at ERROR_CODE_DATA, so the default instances from parse, and any parsed object whose
     * code is never set, report -1.
     */
    public int code = ERROR_CODE_DATA;

    public T data;

    @Override
    public void setErrorCode(int code) {
        this.code = code;
    }

    @Override
    public int getErrorCode() {
        return code;
    }

    @Override
    public void setMsg(final String msg) {
        this.msg = msg;
    }

    @Override
    public boolean hasData() {
        return EmptyUtils.isNotBlank(data);
    }

    public ResponseData(){
        this.data = null;
    }

    static ResponseData parse(final String str, final Class valueType){
        ResponseData resp;
        if(TextUtils.isEmpty(str)){
            resp = new ResponseData();
            resp.setMsg("");
            return resp;
        }

        try {
            // valueType is the itemClass set on the builder, passed through to GsonUtils.fromJson
            // together with ResponseData.class.
            resp = (ResponseData) GsonUtils.fromJson(str, ResponseData.class, valueType);
            if(resp == null){
                resp = new ResponseData();
                resp.setMsg("");
            }
        }
        catch (Exception e){
            resp = new ResponseData();
            resp.setMsg("");
        }

        return resp;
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
    public boolean check() {
        return ResponseUtils.isSuccessWithData(this);
    }

    @Override
    public boolean exceptError() {
        return ResponseUtils.isCode403(this);
    }

    @Override
    public boolean failed() {
        return ResponseUtils.isNotSuccess(this);
    }

    @Override
    public boolean goldError() {
        return ResponseUtils.isCode102(this);
    }

    @Override
    public boolean limitError() {
        return ResponseUtils.isCode405(this);
    }

    @Override
    public boolean otherError() {
        return ResponseUtils.isCode404(this);
    }

    @Override
    public boolean paramsError() {
        return ResponseUtils.isCode402(this);
    }

    @Override
    public boolean readError() {
        return ResponseUtils.isCode103(this);
    }

    @Override
    public boolean success() {
        return ResponseUtils.isCodeZero(this);
    }

    @Override
    public boolean tokenError() {
        return ResponseUtils.isCode400(this);
    }

    @Override
    public boolean vcodeError() {
        return ResponseUtils.isCode401(this);
    }
}
