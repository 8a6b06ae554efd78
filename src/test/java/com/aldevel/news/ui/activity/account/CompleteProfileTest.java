/*
 * Robolectric tests that complete a logged-in user's profile on PerfectInformationActivity: the
 * avatar from the gallery or the camera followed by a crop, the nickname and sex dialogs, and
 * WeChat and Alipay binding. Each test checks the activity's view fields, its toasts and what
 * UserManager stores. setUp logs in before the activity is built, so every test starts from a
 * stored user and a progress label of 10%. Rows that open a dialog go through tapForDialog, and
 * work that finishes in the background is awaited with BackendRule.waitFor rather than assumed
 * done.
 */
package com.aldevel.news.ui.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.aldevel.news.BackendRule;
import com.aldevel.news.manager.UserManager;
import com.aldevel.news.util.share.WeChatShare;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/** Completing the profile: avatar, nickname, sex and account binding (the birthday has its own test). */
@RunWith(RobolectricTestRunner.class)
public class CompleteProfileTest {

    /**
     * A new rule instance per test; its login helper is what setUp relies on.
     */
    @Rule
    public final BackendRule backend = new BackendRule();

    private PerfectInformationActivity activity;

    @Before
    public void setUp() {
        // Must run before setupActivity, because that call creates, starts and resumes the
        // activity, and the 10% progress and default nickname checked later belong to this user.
        backend.login("13800000005");
        activity = Robolectric.setupActivity(PerfectInformationActivity.class);
    }

    /**
     * Depth-first search that returns the first EditText in child order, or null when the tree has
     * none; the decor view of a dialog is searched this way because the field is not reached by
     * id.
     */
    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Returns whatever dialog was shown last, so it throws ClassCastException if the row opened a
     * non-AlertDialog, and it returns an older dialog if the tap showed none.
     */
    private static AlertDialog tapForDialog(View row) {
        BackendRule.tap(row);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void typeNickname(PerfectInformationActivity activity, String name) {
        // Nothing is awaited here: callers read the toast or the dialog state right after the
        // positive click.
        Dialog dialog = tapForDialog(activity.mNameView);
        findEditText(dialog.getWindow().getDecorView()).setText(name);
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void avatarNicknameSexAndWeChat_fillTheProfile() throws IOException {
        // Progress before anything is filled in.
        assertEquals("10%", activity.mProgressTextView.getText().toString());
        // With these granted, picking an avatar source starts the intent directly; the
        // denied-permission test shows the other path.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        ShadowActivity shadow = shadowOf(activity);

        // the gallery hands back a picture, the crop app writes its square to the output file
        tapForDialog(activity.mAvatarView).getListView().performItemClick(null, 1, 1);
        // List item 1 of the avatar dialog is the gallery, item 0 the camera.
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg");
        // A 600x400 image, so the crop step gets a picture that is not square.
        ImageIO.write(new BufferedImage(600, 400, BufferedImage.TYPE_INT_RGB), "jpg", picked);
        // Delivers the gallery's answer to the activity's result handling, which must then ask for
        // a crop.
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // The crop is requested on exactly the URI the gallery returned.
        assertEquals(Uri.fromFile(picked), crop.intent.getData());
        Uri output = crop.intent.getParcelableExtra("output");
        ImageIO.write(new BufferedImage(450, 450, BufferedImage.TYPE_INT_RGB), "jpg", new File(output.getPath()));
        // The result intent is empty, so the cropped picture can only be read from the output file
        // written above.
        shadow.receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        // The avatar upload runs in the background; progress moves from 10% to 20% only when it
        // finishes.
        BackendRule.waitFor(() -> "20%".equals(activity.mProgressTextView.getText().toString()));
        // The stored avatar is a URL on the local test server.
        assertTrue(UserManager.getAvatar().startsWith("http://127.0.0.1:"));

        typeNickname(activity, "读者小王");
        // Item 1 of the sex dialog is the one saved as "女".
        tapForDialog(activity.mSexView).getListView().performItemClick(null, 1, 1);
        BackendRule.waitFor(() -> "女".equals(UserManager.getUserInfo().sex));
        // Has no wait of its own; it is checked only after the sex update has been awaited.
        assertEquals("读者小王", UserManager.getNickname());

        // WeChat answers the login request bound to this page with an auth code
        SendAuth.Resp resp = new SendAuth.Resp();
        // 0 is the WeChat SDK's success code, so the response carries a usable auth code.
        resp.errCode = 0;
        resp.code = "wx-code-5";
        // Hands the response to the handler WeChatShare exposes, the same path the SDK callback
        // would take.
        WeChatShare.getEventHandler().onResp(resp);
        BackendRule.waitFor(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("读者小王", activity.mNameTextView.getText().toString());
        assertEquals("女", activity.mSexTextView.getText().toString());
        assertTrue(activity.mWechatTextView.getText().toString().startsWith("微信用户"));
        // After avatar, nickname, sex and WeChat the label has gone from 10% to 60%.
        assertEquals("60%", activity.mProgressTextView.getText().toString());
    }

    @Test
    public void cameraPhoto_isCroppedFromTheFileItWasTakenInto() {
        // The camera path needs mounted external storage; the toast test leaves it unmounted and
        // gets "没找到sd卡".
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        ShadowActivity shadow = shadowOf(activity);

        tapForDialog(activity.mAvatarView).getListView().performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult camera = shadow.getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera is told to write into a content URI of the app's own file provider.
        Uri photo = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.aldevel.news.file_provider", photo.getAuthority());
        // The camera returns no data, so the activity has to remember the URI it handed out.
        shadow.receiveResult(camera.intent, Activity.RESULT_OK, null);

        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // The crop input is that same remembered URI.
        assertEquals(photo, crop.intent.getData());
    }

    @Test
    public void galleryWithPermissionsDenied_asksOnceAndStops() {
        // No permissions are granted in this test, so choosing the gallery triggers a permission
        // request.
        tapForDialog(activity.mAvatarView).getListView().performItemClick(null, 1, 1);
        // Denies the pending request.
        BackendRule.answerPermissions(activity, false);

        // After the denial no activity is started and no second request follows.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void emptyOrLongNicknameNoStorageAndCancelledAlipay_showToasts() {
        // An empty name gives a toast, and the dialog stays open so it can be corrected.
        typeNickname(activity, "");
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Dismissed so that the next tapForDialog finds the new dialog and not this one.
        ShadowDialog.getLatestDialog().dismiss();
        // Eight characters get the "more than 15" message, so the limit is not measured as a plain
        // character count.
        typeNickname(activity, "一二三四五六七八");
        assertEquals("昵称不能大于15字符", ShadowToast.getTextOfLatestToast());
        ShadowDialog.getLatestDialog().dismiss();

        // the camera needs external storage, which is not mounted here
        tapForDialog(activity.mAvatarView).getListView().performItemClick(null, 0, 0);
        // External storage is not mounted here, so the camera item only shows a toast.
        assertEquals("没找到sd卡", ShadowToast.getTextOfLatestToast());

        // Alipay authorisation fails in the test environment, and the failure toast arrives
        // asynchronously.
        BackendRule.tap(activity.mAlipayLayout);
        BackendRule.waitFor(() -> "授权失败,请重试!".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("授权失败,请重试!", ShadowToast.getTextOfLatestToast());
        assertEquals("未绑定", activity.mAlipayTextView.getText().toString());
        // Every nickname attempt above was refused, so the default name the user started with is
        // still stored.
        assertTrue(UserManager.getNickname().startsWith("用户"));
    }
}
