/*
 * Handles the server reply to an avatar upload started from PerfectInformationActivity. A zero
 * code stores the returned avatar URL in UserManager, loads it into the activity's avatar image
 * and refreshes the completion progress. Any other code shows the server's message, and a failed
 * request shows a retry prompt.
 */
package com.aldevel.news.ui.activity.account;

import com.aldevel.news.manager.UserManager;
import com.aldevel.news.data.AvatarData;
import com.aldevel.news.util.ImageLoader;

import aldevel.appbase.autolayout.AutoSizeUtils;
import aldevel.appbase.net.ResponseCallback2;
import aldevel.appbase.util.ToastUtil;

class AvatarUploadCallback extends ResponseCallback2 {

	final PerfectInformationActivity activity;

	AvatarUploadCallback(PerfectInformationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(Exception e) {
		ToastUtil.show("上传失败，请重试");
	}

	@Override
	public void onSuccess(Object d) {
		AvatarData data = (AvatarData) d;
		if (data.code == 0) {
			// The avatar counts toward completedFieldCount only when no avatar was stored before,
			// so replacing an existing avatar leaves the count unchanged.
			if (UserManager.getAvatar().equals("")) {
				activity.completedFieldCount++;
			}
			UserManager.setAvatar(data.data.avatar);
			ImageLoader.loadImageWithFilter(activity.mAvatarImageView,
					UserManager.getAvatar(), AutoSizeUtils.toAutoPixels(180f), 0);
			activity.updateProgress();
		} else {
			ToastUtil.show(data.msg);
		}
	}
}
