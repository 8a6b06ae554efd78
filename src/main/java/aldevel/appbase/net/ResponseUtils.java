/*
 * Static predicates over an IResponseData. One combines success() with hasData(), one negates
 * success(), and the rest compare getErrorCode() with a single named IResponseData constant each.
 * The number in each method name is only a label, since the code compares against the constant
 * alone. None of them checks for null, so a null argument throws NullPointerException.
 */
package aldevel.appbase.net;

public abstract class ResponseUtils {
    /**
     * Both conditions must hold, so a success with no data gives false.
     */
    public static boolean isSuccessWithData(IResponseData data) {
        return data.success() && data.hasData();
    }

    /**
     * Looks at the error code only; success() is not consulted.
     */
    public static boolean isCodeZero(IResponseData data) {
        return data.getErrorCode() == IResponseData.ERROR_CODE_SUCCESS;
    }

    public static boolean isNotSuccess(IResponseData data) {
        return !data.success();
    }

    public static boolean isCode100(IResponseData data) {
        return data.getErrorCode() == IResponseData.ERROR_CODE_BIND;
    }
    public static boolean isCode101(IResponseData data) {
        return data.getErrorCode() == IResponseData.ERROR_CODE_BALANCE;
    }
    public static boolean isCode102(IResponseData data) {
        return data.getErrorCode() == IResponseData.ERROR_CODE_GOLD;
    }

    public static boolean isCode400(IResponseData data) {
        return data.getErrorCode() == IResponseData.ERROR_CODE_TOKEN;
    }
    public static boolean isCode401(IResponseData data) {
        return data.getErrorCode() == IResponseData.ERROR_CODE_VCODE;
    }
    public static boolean isCode402(IResponseData data) {
        return data.getErrorCode() == IResponseData.ERROR_CODE_PARAMS;
    }
    public static boolean isCode403(IResponseData data) {
        return data.getErrorCode() == IResponseData.ERROR_CODE_EXCEPT;
    }
    public static boolean isCode404(IResponseData data) {
        return data.getErrorCode() == IResponseData.ERROR_CODE_OTHER;
    }
    public static boolean isCode405(IResponseData data) {
        return data.getErrorCode() == IResponseData.ERROR_CODE_LIMIT;
    }
    public static boolean isCode103(IResponseData data) {
        return data.getErrorCode() == IResponseData.ERROR_CODE_READ;
    }
}
