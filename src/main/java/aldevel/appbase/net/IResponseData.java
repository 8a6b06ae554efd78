package aldevel.appbase.net;

import java.io.Serializable;

/**
 * 解析json数据
 */
public interface IResponseData extends Serializable {

    int ERROR_CODE_SUCCESS          = 0;
    int ERROR_CODE_DATA             = -1;
    int ERROR_CODE_TOKEN            = 400;
    int ERROR_CODE_VCODE            = 401;
    int ERROR_CODE_PARAMS           = 402;
    int ERROR_CODE_EXCEPT           = 403;
    int ERROR_CODE_OTHER            = 404;
    int ERROR_CODE_LIMIT            = 405;
    int ERROR_CODE_BIND             = 100;
    int ERROR_CODE_BALANCE          = 101;
    int ERROR_CODE_GOLD             = 102;
    int ERROR_CODE_READ             = 103;

    /** 设置错误代码 */
    void setErrorCode(final int code);

    /** 返回错误代码 */
    int getErrorCode();

    /**
     * 设置错误显示
     */
    void setMsg(String msg);

    /** 是否有成功的数据
     * 成功且数据不为空 返回true,否则返回false
     * */
    boolean check();

    /** 是否成功
     * 返回code==0
     * */
    boolean success();

    /** 是否失败
     * 与success相反
     * */
    boolean failed();

    /** 是否有数据 */
    boolean hasData();

    //***********************公用错误代码*****************************
    //code 为400
    boolean tokenError();

    //code 为401
    boolean vcodeError();

    //code 为402
    boolean paramsError();

    //code 为403
    boolean exceptError();

    //code 为404
    boolean otherError();

    //code 为405
    boolean limitError();

    //code 为100
    boolean bindError();

    //code 为101
    boolean balanceError();

    //code 为102
    boolean goldError();

    //code 为103
    boolean readError();
}
