package com.aldevel.news.ui.activity.account;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;

import com.aldevel.news.util.PermissionUtils;

/**
 * Item 0 (拍照) takes a photo; item 1 (从相册获取) picks one from the gallery, asking for the
 * storage permissions first when they are missing. permissionAction tells the permission result
 * which of the two to continue with.
 */
class AvatarPickListener implements DialogInterface.OnClickListener {

    final PerfectInformationActivity activity;

    AvatarPickListener(PerfectInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.permissionAction = which;
        if (which == 0) {
            activity.takePhoto();
        } else if (which == 1) {
            if (!PermissionUtils.hasStoragePermissions(activity, activity.getPackageName())) {
                ActivityCompat.requestPermissions(activity, new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA}, 200);
            } else {
                Intent intentFromGallery = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intentFromGallery.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                activity.startActivityForResult(intentFromGallery, 1002);
            }
        }
    }
}
