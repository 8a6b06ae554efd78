/*
 * Hooks into the app's HTTP layer. It prefixes relative URLs with the API base URL and stamps each
 * request with user credentials and a signed device header. request puts user_id and token into
 * the post body. It also sets an X-DEVICE-INFO JSON header, which buildDeviceInfo fills with
 * device fields and an MD5 signature computed over those fields plus a fixed string. Nonces come
 * from a Random kept separately for each thread.
 */
package com.aldevel.news.net;

import com.aldevel.news.GlobalApplication;
import com.aldevel.news.ApiConfig;
import com.aldevel.news.manager.UserManager;

import java.util.Locale;
import java.util.Map;
import java.util.Random;

import aldevel.appbase.net.HttpService;
import aldevel.appbase.util.AppUtils;
import aldevel.appbase.util.LogUtils;

public class ApiRequestDecorator implements HttpService {
    /**
     * Holds one Random per thread; nextNonce creates it lazily.
     */
    private static ThreadLocal<Random> nonceRandom = new ThreadLocal<>();

    @Override
    public String addBaseUrl(String url) {
        // A url starting with "http" (https included) is used unchanged; otherwise "/list" becomes
        // the base URL followed by "/list".
        return url.startsWith("http") ? url : ApiConfig.getBaseUrl() + url;
    }

    @Override
    public String resolveUrl(String url) {
        return url;
    }

    @Override
    public void request(String url, Map<String, String> headers, Map<String, String> params, Map<String, String> postBody, boolean encrypt) {
        // Writes into the caller's maps, so postBody and headers must be non-null and mutable.
        postBody.put("user_id", String.valueOf(UserManager.getUserId()));
        postBody.put("token", UserManager.getToken());
        LogUtils.logInfo("Net","net-userId:" + UserManager.getUserId());

        headers.put("X-DEVICE-INFO", buildDeviceInfo());
    }

    private String buildDeviceInfo() {
        String appVersion = AppUtils.getVersionName();
        String os_type = "android";
        String deviceId = AppUtils.getDeviceId();
        int nonce = nextNonce();
        long time = System.currentTimeMillis();

        String thirdVerify = "SIGN_SALT_PLACEHOLDER";

        StringBuilder builder = new StringBuilder();
        // Fields are joined with no separators, in this fixed order, starting with the app id 1;
        // changing the order or any value changes sig.
        builder.append(1)
                .append(appVersion)
                .append(deviceId)
                .append(nonce)
                .append(os_type)
                .append(GlobalApplication.CHANNEL_NAME)
                .append(time)
                .append(thirdVerify);

        String sig = org.apache.commons.codec.digest.DigestUtils.md5Hex(builder.toString());

        // The JSON repeats the app id, channel, OS, device id, version, time and nonce that were
        // hashed, but not the fixed string.
        return String.format(Locale.US,
                "{\"app_id\":%d,\"qd\":\"%s\",\"os_type\":\"%s\",\"device_uuid\":\"%s\",\"app_ver\":\"%s\",\"timestamp\":%d,\"sig\":\"%s\",\"nonce\":%d}",
                1,
                GlobalApplication.CHANNEL_NAME,
                os_type,
                deviceId,
                appVersion,
                time,
                sig,
                nonce);
    }

    private static int nextNonce() {
        // The first call on a thread seeds a new Random from the clock plus an object hash and
        // stores it for that thread.
        Random random = nonceRandom.get();
        if (random == null) {
            long seed = System.currentTimeMillis() + new Object().hashCode();
            random = new Random(seed);
            nonceRandom.set(random);
        }
        // The result lies in 0 to Integer.MAX_VALUE - 1, so it is never negative.
        return random.nextInt(Integer.MAX_VALUE);
    }
}
