/*
 * Reports whether this process holds groups of runtime permissions, checking each through
 * PermissionChecker with the current pid and uid. hasStoragePermissions needs external-storage
 * read and write plus camera, using the caller's context and package name. checkStoragePermissions
 * needs only the two storage permissions and uses the global application context.
 * hasPhonePermission checks read phone state. Each method returns false at the first permission
 * that is not granted.
 */
package com.aldevel.news.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;
import android.support.v4.content.PermissionChecker;

import aldevel.appbase.BaseApplication;

public class PermissionUtils {

    public static boolean hasStoragePermissions(Context context, String packageName) {
        // PermissionChecker also reports an app-op denial as a value other than
        // PERMISSION_GRANTED, so that case counts as missing too.
        if (PermissionChecker.checkPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE,
                Process.myPid(), Process.myUid(), packageName) !=  PackageManager.PERMISSION_GRANTED) {
            return  false;
        }
        if (PermissionChecker.checkPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Process.myPid(), Process.myUid(), packageName) !=  PackageManager.PERMISSION_GRANTED) {
            return  false;
        }
        // CAMERA is part of this method's requirement, so a process with both storage permissions
        // but no camera gets false.
        if (PermissionChecker.checkPermission(context, Manifest.permission.CAMERA,
                Process.myPid(), Process.myUid(), packageName) !=  PackageManager.PERMISSION_GRANTED) {
            return  false;
        }
        return true;
    }

    public static boolean checkStoragePermissions() {
        Context context = BaseApplication.getGlobalContext();
        String packageName = context.getPackageName();
        if (PermissionChecker.checkPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE,
                Process.myPid(), Process.myUid(), packageName) !=  PackageManager.PERMISSION_GRANTED) {
            return  false;
        }
        if (PermissionChecker.checkPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Process.myPid(), Process.myUid(), packageName) !=  PackageManager.PERMISSION_GRANTED) {
            return  false;
        }
        return true;
    }

    public static boolean hasPhonePermission() {
        Context context = BaseApplication.getGlobalContext();
        String packageName = context.getPackageName();
        if (PermissionChecker.checkPermission(context, Manifest.permission.READ_PHONE_STATE,
                Process.myPid(), Process.myUid(), packageName) !=  PackageManager.PERMISSION_GRANTED) {
            return  false;
        }
        return true;
    }
}
