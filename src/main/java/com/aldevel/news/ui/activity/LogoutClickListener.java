/*
 * Dialog button handler that starts logout through SettingActivity.requestLogout, whatever button
 * index the dialog reports.
 */
package com.aldevel.news.ui.activity;

import android.content.DialogInterface;

class LogoutClickListener implements DialogInterface.OnClickListener {

    final SettingActivity settingActivity;

    LogoutClickListener(SettingActivity settingActivity) {
        this.settingActivity = settingActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        settingActivity.requestLogout();
    }
}
