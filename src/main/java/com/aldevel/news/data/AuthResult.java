package com.aldevel.news.data;

import java.util.Map;

/**
 * Alipay auth result. result is "&"-separated key=value pairs; only auth_code is read from it.
 */
public class AuthResult {

    private String resultStatus;
    private String authCode;

    /**
     * @param removeBrackets true strips the quotes around the auth_code value.
     */
    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        resultStatus = rawResult.get("resultStatus");
        String result = rawResult.get("result");
        if (result == null) {
            return;
        }
        for (String pair : result.split("&")) {
            if (pair.startsWith("auth_code=")) {
                authCode = pair.substring("auth_code=".length());
                if (removeBrackets && authCode.length() > 1 && authCode.startsWith("\"") && authCode.endsWith("\"")) {
                    authCode = authCode.substring(1, authCode.length() - 1);
                }
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getAuthCode() {
        return authCode;
    }
}
