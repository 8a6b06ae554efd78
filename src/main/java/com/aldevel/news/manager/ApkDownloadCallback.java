package com.aldevel.news.manager;

import com.aldevel.news.data.upgrade.UpgradeInfoBean;
import com.aldevel.news.util.FilePathUtils;

import java.io.File;

import aldevel.appbase.net.FileDownloadCallback;

/**
 * UpgradeManager passes the same .bin name as both the download name and tempFileName.
 */
final class ApkDownloadCallback extends FileDownloadCallback {
    final String tempFileName;
    final UpgradeInfoBean upgradeInfo;

    ApkDownloadCallback(String basePath, String fileName, String tempFileName, UpgradeInfoBean info) {
        super(basePath, fileName);
        this.tempFileName = tempFileName;
        this.upgradeInfo = info;
    }

    // Renames the downloaded temporary file to the apk name, then offers the upgrade.
    @Override
    public void onSuccess(Object downloadItem) {
        File tempFile = new File(FilePathUtils.getNewsDownloadDir(), this.tempFileName);
        if (tempFile.exists()) {
            try {
                // The result of renameTo is ignored. The exists check below decides whether the
                // dialog appears.
                tempFile.renameTo(UpgradeManager.getApkFile(this.upgradeInfo));
                if (UpgradeManager.getApkFile(this.upgradeInfo).exists()) {
                    UpgradeManager.showUpgradeDialog(this.upgradeInfo);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onError(Exception err) {
    }
}
