/*
 * Handles a confirm tap in the settings screen's clear-cache dialog: it deletes files under the
 * storage root, then measures that directory again and shows the formatted size in
 * SettingActivity's cache label.
 */
package com.aldevel.news.ui.activity;

import android.content.DialogInterface;

import com.aldevel.news.util.FilePathUtils;
import com.aldevel.news.util.FileUtils;

import java.io.File;

class ClearCacheListener implements DialogInterface.OnClickListener {

    final SettingActivity settingActivity;

    ClearCacheListener(SettingActivity settingActivity) {
        this.settingActivity = settingActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            // The current time is the cutoff, so every file already on disk when the tap arrives
            // qualifies. If deletion throws, the label update below is skipped and the exception
            // is only printed.
            FileUtils.deleteFilesModifiedBefore(new File(FilePathUtils.getStorageRoot()), System.currentTimeMillis());
            settingActivity.mCacheTextView.setText(FileUtils.formatFileSize(FileUtils.getDirSize(new File(FilePathUtils.getStorageRoot()))));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
