/*
 * Shows the signed-in user's profile with a completion percentage, and lets the user change
 * avatar, nickname, sex and birthday and bind weixin and alipay accounts. refreshUserInfo copies
 * the stored user from UserManager into the views and counts filled items in completedFieldCount,
 * which updateProgress turns into a bar value of 10 per point. Edits go into pending fields that
 * submitUserInfo sends and, on success, writes back into UserManager. A new avatar goes through a
 * camera or gallery step, then a crop step, then an upload, chained by request codes 1001, 1002
 * and 1003 in onActivityResult. Third-party binding results arrive as events and end in
 * bindThirdParty.
 */
package com.aldevel.news.ui.activity.account;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.contrarywind.view.WheelView;
import com.aldevel.news.R;
import com.aldevel.news.event.TextEvent;
import com.aldevel.news.event.AuthResultEvent;
import com.aldevel.news.manager.UserManager;
import com.aldevel.news.data.AuthResult;
import com.aldevel.news.data.InviterData;
import com.aldevel.news.ui.base.BaseActivity;
import com.aldevel.news.util.AlipayAuthUtils;
import com.aldevel.news.util.ClickUtils;
import com.aldevel.news.util.FilePathUtils;
import com.aldevel.news.util.ImageLoader;
import com.aldevel.news.util.PermissionUtils;
import com.aldevel.news.util.TextLengthUtils;
import com.aldevel.news.util.share.WeChatShare;

import java.io.File;
import java.util.Calendar;

import aldevel.appbase.autolayout.AutoSizeUtils;
import aldevel.appbase.annotation.ContentLayout;
import aldevel.appbase.eventbus.Event;
import aldevel.appbase.eventbus.ThreadType;
import aldevel.appbase.util.ScreenUtils;
import aldevel.appbase.util.ToastUtil;
import aldevel.appbase.util.ViewUtils;

/**
 * 完善资料
 */
@ContentLayout(R.layout.activity_perfect_information)
public class PerfectInformationActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.common_title_bar_layout)
    View mTitleView;

    @BindView(R.id.progress)
    ProgressBar mProgressBar;

    @BindView(R.id.progress_text)
    TextView mProgressTextView;

    @BindView(R.id.avatar_layout)
    View mAvatarView;

    @BindView(R.id.avatar_image)
    ImageView mAvatarImageView;

    @BindView(R.id.name_layout)
    View mNameView;

    @BindView(R.id.name_text)
    TextView mNameTextView;

    @BindView(R.id.sex_layout)
    View mSexView;

    @BindView(R.id.sex_text)
    TextView mSexTextView;

    @BindView(R.id.age_layout)
    View mAgeView;

    @BindView(R.id.age_text)
    TextView mAgeTextView;

    @BindView(R.id.wechat_layout)
    View mWechatLayout;

    @BindView(R.id.wechat_text)
    TextView mWechatTextView;

    @BindView(R.id.alipay_layout)
    View mAlipayLayout;

    @BindView(R.id.alipay_text)
    TextView mAlipayTextView;

    @BindView(R.id.phone_text)
    TextView mPhoneTextView;

    @BindView(R.id.common_title_bar_back_image)
    View mTitleBack;

    @BindView(R.id.common_title_bar_title_text)
    TextView mTitleTextView;

    @BindView(R.id.loading_dialog)
    View mLoadingDialog;

    /**
     * Order matters: index 0 is 男 and index 1 is 女, matching the checkedItem values chosen in
     * showSexDialog.
     */
    private final String[] sexOptions = new String[]{"男", "女"};

    /**
     * Completion points: one each for avatar, nickname, sex and birthday, three each for a bound
     * weixin and alipay account, so a complete profile gives 10 points, or 100%.
     */
    int completedFieldCount = 0;

    /**
     * Pending sex value for submitUserInfo; null means nothing to send, and it is cleared after a
     * successful update.
     */
    private String sex;

    /**
     * Path of the crop output file, set in cropImage and read when the crop result (1003) comes
     * back.
     */
    private String cropImagePath;

    /**
     * Camera output URI, set in takePhoto and passed to cropImage on result 1001, because the
     * photo is written to this location instead of coming back in the result Intent.
     */
    private Uri photoUri;

    @Override
    protected void initViews() {

        mTitleTextView.setText("完善资料");
        ScreenUtils.setStatusBarPadding(mTitleView);
        bindClickListeners();
        // Fills the views and computes the completion count once, at view setup; later edits and
        // bindings only add to completedFieldCount instead of recounting.
        refreshUserInfo();

    }

    private void bindClickListeners() {

        mAvatarView.setOnClickListener(this);
        mAgeView.setOnClickListener(this);
        mSexView.setOnClickListener(this);
        mTitleBack.setOnClickListener(this);
        mNameView.setOnClickListener(this);
        mWechatLayout.setOnClickListener(this);
        mAlipayLayout.setOnClickListener(this);
    }

    private void refreshUserInfo() {

        // An empty avatar string falls back to the bundled default image and adds no point.
        if (!UserManager.getAvatar().equals("")) {
            ImageLoader.loadImageWithFilter(mAvatarImageView, UserManager.getAvatar(), AutoSizeUtils.toAutoPixels(180.0F), R.mipmap.default_avatar_icon);
            completedFieldCount++;
        } else {
            mAvatarImageView.setImageResource(R.mipmap.default_avatar_icon);
        }
        if (!UserManager.getNickname().equals("")) {
            mNameTextView.setText(UserManager.getNickname());
            completedFieldCount++;
        }
        if (!TextUtils.isEmpty(UserManager.getUserInfo().sex)) {
            mSexTextView.setText(UserManager.getUserInfo().sex);
            completedFieldCount++;
        }

        if (!TextUtils.isEmpty(UserManager.getUserInfo().birthday)) {
            final int thisYear = Calendar.getInstance().get(Calendar.YEAR);
            // The year is the text before the first '-' in the stored birthday; age is the current
            // year minus it, with 0 shown as 1, so a birth year equal to this year shows 1岁 and
            // one 25 years back shows 25岁.
            int year = Integer.parseInt(UserManager.getUserInfo().birthday.substring(0, UserManager.getUserInfo().birthday.indexOf("-")));
            mAgeTextView.setText((thisYear - year == 0 ? 1 : thisYear - year) + "岁");
            completedFieldCount++;
        }


        // A bound account is worth 3 points; the weixin row shows its nickname, while the alipay
        // row falls back to 已绑定 when its nickname is null or empty.
        if (UserManager.getUserInfo().third_users != null && UserManager.getUserInfo().third_users.weixin != null) {
            mWechatTextView.setText(UserManager.getUserInfo().third_users.weixin.nickname);
            completedFieldCount += 3;
        } else {
            mWechatTextView.setText("未绑定");
        }
        if (UserManager.getUserInfo().third_users != null && UserManager.getUserInfo().third_users.alipay != null) {
            if (UserManager.getUserInfo().third_users.alipay.nickname != null && !UserManager.getUserInfo().third_users.alipay.nickname.equals("")) {
                mAlipayTextView.setText(UserManager.getUserInfo().third_users.alipay.nickname);
            } else {
                mAlipayTextView.setText("已绑定");
            }
            completedFieldCount += 3;
        } else {
            mAlipayTextView.setText("未绑定");
        }
        // The phone number is shown but never counted in the completion points.
        if (!TextUtils.isEmpty(UserManager.getUserInfo().phone)) {
            mPhoneTextView.setText(UserManager.getUserInfo().phone);
        } else {
            mPhoneTextView.setText("未绑定");
        }
        updateProgress();
    }

    final void updateProgress() {
        // Points times 10: for example avatar, nickname and a bound weixin account give 5 points,
        // so 50 on the bar and 50% in the text.
        mProgressBar.setProgress(completedFieldCount * 10);
        mProgressTextView.setText(completedFieldCount * 10 + "%");
    }

    @Override
    public void onClick(View view) {

        if (ClickUtils.isFastDoubleClick(view)) {
            return;
        }

        if (view == mAvatarView) {
            showAvatarPicker();
            return;
        }

        if (view == mAgeView) {
            showBirthdayPicker();
            return;
        }

        if (view == mSexView) {
            showSexDialog();
            return;
        }

        if (view == mTitleBack) {
            finish();
            return;
        }

        if (view == mNameView) {
            showNicknameDialog();
            return;
        }

        if (view == mWechatLayout) {
            // The row's label doubles as the bound flag: only the 未绑定 text starts a login, so
            // tapping a bound account does nothing.
            if (mWechatTextView.getText().toString().equals("未绑定")) {
                WeChatShare.login();
            }
            return;
        }

        if (view == mAlipayLayout) {
            if (mAlipayTextView.getText().toString().equals("未绑定")) {
                bindAlipay();
            }
            return;
        }

    }

    private void showBirthdayPicker() {

        Calendar startDate = Calendar.getInstance();
        // The picker range runs from this fixed start date to today; with no stored birthday the
        // wheel opens on the default date set below.
        startDate.set(1960, 0, 1);
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.set(2000, 0, 1);
        if (!TextUtils.isEmpty(UserManager.getUserInfo().birthday)) {
            String[] split = UserManager.getUserInfo().birthday.split("-");
            if ((split != null) && (split.length > 0)) {
                // The stored birthday is split as year-month-day; the month is decreased by 1
                // because Calendar months start at 0.
                selectedDate.set(Integer.parseInt(split[0]), Integer.parseInt(split[1]) - 1, Integer.parseInt(split[2]));
            }
        } else {
            selectedDate.set(2000, 0, 1);
        }
        // The picked date is handled by DatePickedListener, which is given this activity.
        new TimePickerBuilder(this, new DatePickedListener(this)).setBgColor(getResources().getColor(R.color.white))
                .setSubmitColor(getResources().getColor(R.color.primary_color1)).setCancelColor(getResources().getColor(R.color.primary_color1))
                .setSubCalSize(15).setTitleSize(15).setRangDate(startDate, Calendar.getInstance()).setDate(selectedDate)
                .setDividerType(WheelView.DividerType.WRAP).build().show();

    }

    private void showSexDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("性别");
        // -1 leaves no option checked while the label still shows the 请填写 placeholder; any other
        // text than 男 checks 女.
        int checkedItem = -1;
        if (!mSexTextView.getText().toString().equals("请填写")) {
            if (mSexTextView.getText().toString().equals("男")) {
                checkedItem = 0;
            } else {
                checkedItem = 1;
            }
        }
        builder.setSingleChoiceItems(sexOptions, checkedItem, (dialog, which) -> {
            mSexTextView.setText(sexOptions[which]);
            // sexCode maps 男 to 2 and anything else to 3, while the chosen text itself goes into
            // sex for submitUserInfo.
            sexCode = sexOptions[which].equals("男") ? "2" : "3";
            sex = sexOptions[which];
            // The dialog is dismissed right after the request is started, not after it finishes.
            submitUserInfo();
            dialog.dismiss();
        });
        builder.show();

    }

    private String sexCode;

    private void showAvatarPicker() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("选择方式");
        // The two items, taking a photo and picking from the album, are handled by
        // AvatarPickListener.
        builder.setItems(new CharSequence[]{"拍照", "从相册获取"}, new AvatarPickListener(this));
        builder.show();

    }


    private void showNicknameDialog() {

        final EditText editText = new EditText(context);
        // Starts from the stored nickname with the cursor placed after it.
        editText.setText(UserManager.getNickname());
        if (!TextUtils.isEmpty(UserManager.getNickname())) {
            editText.setSelection(UserManager.getNickname().length());
        }
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("请输入昵称");
        dialog.setView(editText);
        // A null listener here plus a click listener set on the button after show() keeps the
        // dialog open when validation fails, because the default button handling would dismiss it.
        dialog.setPositiveButton("确定", null);
        dialog.setNegativeButton("取消", null);
        dialog.setCancelable(false);
        final AlertDialog show = dialog.show();
        ViewUtils.setLeftMargin(editText, AutoSizeUtils.toAutoPixels(50.0F));
        ViewUtils.setRightMargin(editText, AutoSizeUtils.toAutoPixels(50.0F));
        show.setOnDismissListener(dialog1 -> hideKeyboard());
        show.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(view -> {
            String name = editText.getText().toString();
            if (name.equals("")) {
                ToastUtil.show("昵称不能为空");
                return;
            }
            // Length is measured by TextLengthUtils.countLength, not String.length, and must be at
            // most 15.
            if (TextLengthUtils.countLength(name) > 15) {
                ToastUtil.show("昵称不能大于15字符");
                return;
            }
            mNameTextView.setText(name);
            // The name goes into the pending nickname field that submitUserInfo sends.
            nickname = name;
            submitUserInfo();
            show.dismiss();
        });

        // Focus and the soft keyboard are requested 200 ms later, after the dialog has been shown;
        // a missing InputMethodManager skips this.
        getHandler().postDelayed(() -> {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                editText.requestFocus();
                imm.showSoftInput(editText, 0);
            }
        }, 200L);

    }

    /**
     * Pending nickname and birthday for submitUserInfo; null means unchanged, and each is cleared
     * once the server accepts it.
     */
    String nickname;
    String birthday;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // 1001: the camera wrote to photoUri, so that URI is cropped and the result Intent is not
        // needed.
        if ((requestCode == 1001) && (resultCode == RESULT_OK)) {
            cropImage(photoUri);
        }

        // 1002: the gallery returns the picked image as the data URI. The write-storage request
        // here uses code 500, and the crop is started right away in the same call.
        if ((requestCode == 1002) && (resultCode == RESULT_OK) && (data != null)) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 500);
            }
            cropImage(data.getData());
        }

        // 1003: the crop wrote to cropImagePath, which is what gets uploaded.
        if (requestCode == 1003 && resultCode == RESULT_OK && data != null) {
            uploadAvatar(cropImagePath);
        }

    }

    /**
     * Chooses what happens once request 200 is granted: 0 takes a photo, any other value opens the
     * gallery.
     */
    int permissionAction;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // 200 is the code used by both permission requests in this class. A denied permission ends
        // the request here, or asking again would repeat it endlessly.
        if (requestCode == 200) {
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
            }
            if (permissionAction == 0) {
                takePhoto();
                return;
            }
            // Gallery path: if storage permissions are still missing, asks again with code 200;
            // otherwise opens the picker with request code 1002.
            if (!PermissionUtils.hasStoragePermissions(context, getPackageName())) {
                ActivityCompat.requestPermissions(this, new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA}, 200);
            } else {
                Intent intentFromGallery = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intentFromGallery.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivityForResult(intentFromGallery, 1002);
            }
        }
    }

    public void cropImage(Uri uri) {

        try {
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "image/*");
            // Extras for the system crop activity: fixed aspect, 450 by 450 output, and the result
            // written to a file instead of returned as data.
            intent.putExtra("crop", "true");

            // The manufacturer check selects a separate aspect pair; other devices get a 1:1
            // aspect.
            if (Build.MANUFACTURER.contains("HUAWEI")) {
                intent.putExtra("aspectX", 9998);
                intent.putExtra("aspectY", 9999);
            } else {
                intent.putExtra("aspectX", 1);
                intent.putExtra("aspectY", 1);
            }

            intent.putExtra("outputX", 450);
            intent.putExtra("outputY", 450);
            intent.putExtra("scale", true);
            // The target path is stored in cropImagePath before starting, because result 1003
            // reads it back.
            cropImagePath = FilePathUtils.createImageFilePath("tailoring");
            File protraitFile = new File(cropImagePath);
            // Creates missing parent directories so the crop can write its file there.
            if (!protraitFile.getParentFile().exists()) {
                protraitFile.getParentFile().mkdirs();
            }
            intent.putExtra("output", Uri.fromFile(protraitFile));
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            intent.putExtra("return-data", false);
            startActivityForResult(intent, 1003);
        } catch (Exception e) {
            ToastUtil.show("裁剪失败");
        }
    }

    final void takePhoto() {

        // Needs mounted external storage; otherwise only a toast is shown.
        if (isSdCardMounted()) {
            // Without storage permissions the request goes out with code 200, and
            // onRequestPermissionsResult calls takePhoto again when permissionAction is 0.
            if (!PermissionUtils.hasStoragePermissions(this, getPackageName())) {
                ActivityCompat.requestPermissions(this, new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA}, 200);
            } else {
                File takePhotoFile;
                takePhotoFile = new File(FilePathUtils.createImageFilePath("taking"));
                if (!takePhotoFile.getParentFile().exists()) {
                    takePhotoFile.getParentFile().mkdirs();
                }
                // On API 23 and up the file is shared as a content URI through the app's
                // FileProvider authority; older versions pass a file URI.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    photoUri = FileProvider.getUriForFile(this, "com.aldevel.news.file_provider", takePhotoFile);
                } else {
                    photoUri = Uri.fromFile(takePhotoFile);
                }
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                startActivityForResult(intent, 1001);
            }
        } else {
            ToastUtil.show("没找到sd卡");
        }

    }

    private boolean isSdCardMounted() {

        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);

    }


    public void submitUserInfo() {

        disposeRequests();

        // Sends all three pending fields at once, null ones meaning unchanged. A token error logs
        // the user out and opens the login chooser.
        disposable = api.updateUserInfo(nickname, birthday, sex, this, data -> {
            if (data.tokenError()) {
                UserManager.logout();
                jumper.toChooseLogin().start(context);
                return;
            }
            // Each sent field adds a point only when UserManager held no value for it before, so
            // editing an existing nickname, birthday or sex keeps the count; that check must run
            // before the setter stores the new value. On failure the pending values stay set and
            // go out again with the next submit.
            if (data.check()) {
                if (nickname != null) {
                    if (UserManager.getNickname().equals("")) {
                        completedFieldCount++;
                    }
                    UserManager.setNickname(nickname);
                    nickname = null;
                }
                if (birthday != null) {
                    if (TextUtils.isEmpty(UserManager.getUserInfo().birthday)) {
                        completedFieldCount++;
                    }
                    UserManager.setBirthday(birthday);
                    birthday = null;
                }
                if (sex != null) {
                    if (TextUtils.isEmpty(UserManager.getUserInfo().sex)) {
                        completedFieldCount++;
                    }
                    UserManager.setSex(sex);
                    sex = null;
                }
                updateProgress();
            } else {
                ToastUtil.show(data.msg);
            }
        });

    }


    public void uploadAvatar(String imgPath) {

        disposeRequests();

        // User id and token are passed explicitly; the result goes to AvatarUploadCallback.
        api.uploadAvatar(String.valueOf(UserManager.getUserId()), UserManager.getToken(), imgPath, new AvatarUploadCallback(this));
    }

    @Event(runOn = ThreadType.MAIN)
    void onWxLogin(TextEvent event) {

        // Ignores null events and events arriving when isReleased() is true.
        if (event == null || isReleased()) {
            return;
        }

        showLoading();
        // The event text is passed as the weixin authorization code.
        bindThirdParty(event.text, "weixin");
    }

    private void showLoading() {

        mLoadingDialog.setVisibility(View.VISIBLE);
        hideKeyboard();
    }

    private void hideLoading() {

        mLoadingDialog.setVisibility(View.GONE);
    }

    private void bindAlipay() {

        showLoading();

        disposeRequests();

        // Fetches the info string from the server and hands it to AlipayAuthUtils; the loading
        // view stays up until the auth result event ends in bindThirdParty or a failure.
        disposable = api.getAliAuthInfo(this, data -> {
            if (data.tokenError()) {
                UserManager.logout();
                jumper.toChooseLogin().start(context);
                return;
            }
            if (data.check()) {
                AlipayAuthUtils.startAlipayAuth(this, data.data.infoStr);
            } else {
                hideLoading();
                ToastUtil.show(data.msg);
            }
        });

    }

    @Event(runOn = ThreadType.MAIN)
    void onAlipayLogin(AuthResultEvent event) {

        AuthResult authResult = event.authResult;
        // resultStatus "9000" means the authorization succeeded
        if (authResult != null && TextUtils.equals(authResult.getResultStatus(), "9000")) {
            bindThirdParty(authResult.getAuthCode(), "alipay");
        } else {
            // A missing result or any other status hides the loading view and asks the user to
            // retry.
            hideLoading();
            ToastUtil.show("授权失败,请重试!");
        }

    }

    private void bindThirdParty(String authCode, String type) {

        disposeRequests();

        disposable = api.bindThirdUser(authCode, type, this, data -> {
            // The loading view is hidden first, so it clears on every outcome, token errors
            // included.
            hideLoading();
            if (data.tokenError()) {
                UserManager.logout();
                jumper.toChooseLogin().start(context);
                return;
            }
            if (data.check()) {
                // type picks which row and stored account to update; any value other than alipay
                // is treated as weixin, which also adds data.data.gold_coins to the stored coin
                // balance.
                if (type.equals("alipay")) {

                    ToastUtil.show("绑定成功");
                    if (data.data.nickname != null && !data.data.nickname.equals("")) {
                        mAlipayTextView.setText(data.data.nickname);
                    } else {
                        mAlipayTextView.setText("已绑定");
                    }
                    UserManager.setAlipay(new InviterData(data.data.nickname, data.data.avatar));
                } else {
                    ToastUtil.show("绑定成功");
                    mWechatTextView.setText(data.data.nickname);
                    UserManager.setGoldCoins(UserManager.getGoldCoins() + data.data.gold_coins);
                    UserManager.setWeixin(new InviterData(data.data.nickname, data.data.avatar));
                }
                // Both account types add 3 points, matching the weighting in refreshUserInfo.
                completedFieldCount += 3;
                updateProgress();
            } else {
                ToastUtil.show(data.msg);
            }
        });

    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected void clearData() {
    }

    @Override
    protected String getPageName() {
        return "PerfectInformationActivity";
    }
}
