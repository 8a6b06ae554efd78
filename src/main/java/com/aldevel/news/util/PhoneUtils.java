/*
 * Accepts exactly eleven digits beginning with 1; null and empty strings fail.
 */
package com.aldevel.news.util;

import android.text.TextUtils;

public class PhoneUtils {

    // 11位手机号
    public static boolean isPhoneNumber(String phone) {
        return !TextUtils.isEmpty(phone) && phone.matches("1\\d{10}");
    }
}
