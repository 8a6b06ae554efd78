/*
 * Checks the server for a higher version code, downloads the package into the news download
 * directory under a .bin name, and once ApkDownloadCallback renames it to news_<version>.apk,
 * shows a non-cancelable dialog offering to install. Installing first checks that the archive has
 * this app's package name and the same signature set as the installed app, and deletes it
 * otherwise. On Android O and later without install permission, the user is sent to the
 * unknown-sources settings; the upgrade and dialog wait in static fields until onActivityResult
 * receives that result and resumes the install.
 */
package com.aldevel.news.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.aldevel.news.GlobalApplication;
import com.aldevel.news.R;
import com.aldevel.news.api.ApiHub;
import com.aldevel.news.data.upgrade.UpgradeInfoBean;
import com.aldevel.news.util.FilePathUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.HashSet;

import aldevel.appbase.util.AppUtils;
import aldevel.appbase.util.EmptyUtils;
import aldevel.appbase.util.NetworkUtils;

public class UpgradeManager {
    /**
     * Set only while waiting for the install permission, and cleared whenever the dialog is
     * dismissed.
     */
    private static UpgradeInfoBean pendingUpgrade;
    /**
     * Held weakly so a pending dialog does not keep its activity's window alive.
     */
    private static WeakReference<Dialog> pendingDialog;

    public static void checkUpgrade() {
        // Drops any earlier pending permission request before a new check.
        pendingUpgrade = null;
        pendingDialog = null;
        ApiHub.api.getUpgradeInfo(data -> {
            if (data.check()) {
                int versionCode = AppUtils.getVersionCode(GlobalApplication.getGlobalContext());
                // With server version 12 and installed 11 the upgrade proceeds; an installed code
                // of 0 or less, or a blank download URL, skips it.
                if (data.data.version > versionCode && versionCode > 0
                        && EmptyUtils.isNotBlank(data.data.dl_url)) {
                    // An apk that is already present is offered without downloading it again.
                    if (getApkFile(data.data).exists()) {
                        showUpgradeDialog(data.data);
                    } else if (NetworkUtils.isNetworkAvailable(GlobalApplication.getGlobalContext())) {
                        downloadUpgrade(data.data);
                    }
                }
            }
        });
    }

    private static void downloadUpgrade(UpgradeInfoBean info) {
        // Version 12 downloads to news_12.bin and only becomes news_12.apk after the rename, so a
        // partial download never matches the name checkUpgrade looks for.
        String fileName = "news_" + info.version + ".bin";
        File file = new File(FilePathUtils.getNewsDownloadDir(), fileName);
        // Removes a leftover .bin so the new download starts from an empty file.
        if (file.exists()) {
            file.delete();
        }
        ApiHub.api.getRawResponse(info.dl_url, new ApkDownloadCallback(FilePathUtils.getNewsDownloadDir(), fileName, fileName, info));
    }

    /**
     * checkUpgrade, ApkDownloadCallback and installApk all locate the package through this name,
     * so they stay consistent only while this rule is shared.
     */
    static File getApkFile(UpgradeInfoBean info) {
        String fileName = "news_" + info.version + ".apk";
        return new File(FilePathUtils.getNewsDownloadDir(), fileName);
    }

    static void showUpgradeDialog(UpgradeInfoBean upgradeInfoBean) {
        Activity activity = GlobalApplication.getLatestActivity();
        // With no foreground activity the dialog is skipped; the apk stays and the next check
        // offers it again.
        if (activity == null) {
            return;
        }
        View contentView = LayoutInflater.from(activity).inflate(R.layout.common_upgrade_dialog, null);
        TextView contentText = contentView.findViewById(R.id.content_text);
        // Each tip is followed by a newline, so ["a", "b"] shows "a\nb\n"; an empty list leaves
        // the text visible but blank, and null hides it.
        String txt = "";
        if (upgradeInfoBean.tips != null) {
            for (String tip : upgradeInfoBean.tips) {
                txt = txt.concat(tip).concat("\n");
            }
            contentText.setText(txt);
        } else {
            contentText.setVisibility(View.GONE);
        }
        // Showing a new dialog drops any request pending from an earlier one.
        pendingUpgrade = null;
        pendingDialog = null;
        // Not cancelable, so only the two buttons, or onActivityResult, close it.
        AlertDialog alertDialog = new AlertDialog.Builder(activity).setCancelable(false).show();
        alertDialog.setContentView(contentView);
        contentView.findViewById(R.id.ok_text).setOnClickListener(view -> {
            // Looks up the activity at click time; if none is available, the dialog is simply
            // dismissed.
            Activity latestActivity = GlobalApplication.getLatestActivity();
            if (latestActivity != null) {
                // Before Android O there is no per-app install permission to check, so the install
                // starts directly.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    alertDialog.dismiss();
                    installApk(upgradeInfoBean);
                    return;
                }
                boolean canRequest = latestActivity.getPackageManager().canRequestPackageInstalls();
                if (canRequest) {
                    alertDialog.dismiss();
                    installApk(upgradeInfoBean);
                    return;
                }
                // Ask for the unknown-sources permission; the result comes back through onActivityResult.
                pendingDialog = new WeakReference<>(alertDialog);
                pendingUpgrade = upgradeInfoBean;
                Uri packageUri = Uri.parse("package:" + GlobalApplication.getGlobalContext().getPackageName());
                // Request code 11111 must match the one onActivityResult tests; the dialog stays
                // open so the user can tap OK again if permission is not granted.
                latestActivity.startActivityForResult(new Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES", packageUri), 11111);
                return;
            }
            alertDialog.dismiss();
        });
        contentView.findViewById(R.id.cancel_text).setOnClickListener(view -> alertDialog.dismiss());
        // Any dismissal, including the ones in the click handlers and onActivityResult, clears the
        // pending state.
        alertDialog.setOnDismissListener(dialog -> {
            pendingUpgrade = null;
            pendingDialog = null;
        });
    }

    private static void installApk(UpgradeInfoBean upgradeInfoBean) {
        try {
            Activity latestActivity = GlobalApplication.getLatestActivity();
            if (latestActivity == null) {
                return;
            }
            File apkFile = getApkFile(upgradeInfoBean);
            // If the apk is missing, nothing happens and the dialog is already gone.
            if (apkFile.exists()) {
                if (!isSignedLikeThisApp(apkFile)) {
                    // Deleting the rejected file makes the next checkUpgrade download it again.
                    apkFile.delete();
                    return;
                }
                Intent installIntent = new Intent("android.intent.action.VIEW");
                // The addFlags calls below repeat FLAG_ACTIVITY_NEW_TASK and the read-URI grant.
                installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Uri apkUri = null;
                // Above Android M the apk is shared through a FileProvider content URI with read
                // permission; the authority string must match the provider the app declares.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                    apkUri = FileProvider.getUriForFile(GlobalApplication.getGlobalContext(), "com.aldevel.news.file_provider", apkFile);
                    installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {
                    apkUri = Uri.fromFile(apkFile);
                }
                installIntent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                latestActivity.startActivity(installIntent);
            }
        } catch (Exception e) {
            // Any failure is only logged, and the user sees no further prompt.
            e.printStackTrace();
        }
    }

    private static boolean isSignedLikeThisApp(File apkFile) {
        try {
            Context context = GlobalApplication.getGlobalContext();
            PackageManager pm = context.getPackageManager();
            PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            // A null result means the archive could not be parsed; an archive for another package
            // is rejected too.
            if (archiveInfo == null || !context.getPackageName().equals(archiveInfo.packageName)) {
                return false;
            }
            PackageInfo installedInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] archiveSigs = archiveInfo.signatures;
            Signature[] installedSigs = installedInfo.signatures;
            // Missing or empty signature arrays are rejected rather than treated as equal empty
            // sets.
            if (archiveSigs == null || installedSigs == null || archiveSigs.length == 0 || installedSigs.length == 0) {
                return false;
            }
            // Set comparison ignores order but needs exactly the same signatures on both sides.
            return new HashSet<>(Arrays.asList(archiveSigs)).equals(new HashSet<>(Arrays.asList(installedSigs)));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Other request codes are ignored, and so is a return without the permission granted; then
        // the pending state and open dialog stay as they were.
        if (requestCode == 11111 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && GlobalApplication.getGlobalContext().getPackageManager().canRequestPackageInstalls()) {
            // The upgrade is copied out before dismissing, because the dismiss listener nulls both
            // static fields.
            UpgradeInfoBean upgrade = pendingUpgrade;
            pendingUpgrade = null;
            if (pendingDialog != null) {
                Dialog dialog = pendingDialog.get();
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                pendingDialog = null;
            }
            if (upgrade != null) {
                int versionCode = AppUtils.getVersionCode(GlobalApplication.getGlobalContext());
                // Checks the version again so a package that is no longer newer than the installed
                // one is not installed.
                if (upgrade.version > versionCode && versionCode > 0) {
                    installApk(upgrade);
                }
            }
        }
    }
}
