package aldevel.appbase.net;

/**
 * Each code check compares getErrorCode() with one fixed number and does not look at success().
 */
public abstract class ResponseUtils {
    /**
     * Both must hold, so a success without data returns false.
     */
    public static boolean isSuccessWithData(IResponseData data) {
        return data.success() && data.hasData();
    }

    /**
     * Reads only the error code, so it can be true while success() is false.
     */
    public static boolean isCodeZero(IResponseData data) {
        return data.getErrorCode() == 0;
    }

    /**
     * The plain negation of success(), whatever the error code.
     */
    public static boolean isNotSuccess(IResponseData data) {
        return !data.success();
    }

    public static boolean isCode100(IResponseData data) {
        return data.getErrorCode() == 100;
    }
    public static boolean isCode101(IResponseData data) {
        return data.getErrorCode() == 101;
    }
    public static boolean isCode102(IResponseData data) {
        return data.getErrorCode() == 102;
    }

    public static boolean isCode400(IResponseData data) {
        return data.getErrorCode() == 400;
    }
    public static boolean isCode401(IResponseData data) {
        return data.getErrorCode() == 401;
    }
    public static boolean isCode402(IResponseData data) {
        return data.getErrorCode() == 402;
    }
    public static boolean isCode403(IResponseData data) {
        return data.getErrorCode() == 403;
    }
    public static boolean isCode404(IResponseData data) {
        return data.getErrorCode() == 404;
    }
    public static boolean isCode405(IResponseData data) {
        return data.getErrorCode() == 405;
    }
    public static boolean isCode103(IResponseData data) {
        return data.getErrorCode() == 103;
    }
}
