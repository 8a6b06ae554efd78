/*
 * Hosts four bottom tabs, one shared video player and the start-up popups. initViews builds the
 * tabs through TabFragmentSwitcher, creates the player and registers this activity as its player,
 * error and receiver listener, creates the popups, sets the push alias for a logged-in user and
 * checks for an upgrade. Tab callbacks restyle the tab views and release the player. Player and
 * error events are rebroadcast as ToggleEvent on the event bus, and receiver events drive back
 * handling and orientation. Fragments reach the player through getPlayerController, and clearData
 * unregisters and destroys it.
 */
package com.aldevel.news.ui.activity;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.kk.taurus.playerbase.event.OnErrorEventListener;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.receiver.OnReceiverEventListener;
import com.aldevel.news.R;
import com.aldevel.news.event.CountEvent;
import com.aldevel.news.event.LoginSuccessEvent;
import com.aldevel.news.event.ToggleEvent;
import com.aldevel.news.manager.UpgradeManager;
import com.aldevel.news.manager.UserManager;
import com.aldevel.news.player.PlayerController;
import com.aldevel.news.ui.activity.popup.GoldPopupWindow;
import com.aldevel.news.ui.activity.popup.RegisterPopupWindow;
import com.aldevel.news.ui.activity.popup.TaskPopupWindow;
import com.aldevel.news.ui.base.BaseActivity;
import com.aldevel.news.ui.base.TabFragmentSwitcher;
import com.aldevel.news.ui.fragment.main.FragmentHome;
import com.aldevel.news.ui.fragment.main.FragmentMe;
import com.aldevel.news.ui.fragment.main.FragmentTask;
import com.aldevel.news.ui.fragment.main.FragmentVideo;
import com.aldevel.news.util.ClickUtils;

import aldevel.appbase.annotation.ContentLayout;
import aldevel.appbase.eventbus.Event;
import aldevel.appbase.eventbus.ThreadType;
import aldevel.appbase.util.ToastUtil;

/**
 * 主页: 首页信息列表, 视频列表, 任务, 个人页面.
 */
@ContentLayout(value = R.layout.activity_main)
public class MainActivity extends BaseActivity
        implements OnErrorEventListener, OnPlayerEventListener,
        OnReceiverEventListener, PlayerController.PlayerControllerProvider,
        TabFragmentSwitcher.TabSelectionListener {

    /**
     * The tab views double as the keys given to tabManager, and the tab callbacks compare views by
     * identity.
     */
    @BindView(R.id.menu_bar_home_layout)
    View mHomeLayout;

    @BindView(R.id.menu_bar_video_layout)
    View mVideoLayout;

    @BindView(R.id.menu_bar_task_layout)
    View mTaskLayout;

    @BindView(R.id.menu_bar_me_layout)
    View mMeLayout;

    @BindView(R.id.full_layer_view)
    View mFullLayerView;

    @BindColor(R.color.primary_color1)
    int mSelectedColor;

    @BindColor(R.color.main_menu_bar_text_color)
    int mUnselectedColor;

    /**
     * Owns fragment switching inside main_frame_layout and calls back onTabSelected and
     * onTabUnselected.
     */
    private TabFragmentSwitcher tabManager;

    private FragmentHome homeFragment;
    private FragmentVideo videoFragment;
    private FragmentTask taskFragment;
    private FragmentMe meFragment;

    /**
     * redPacketDialog and taskDialog are exposed through getters. inviteDialog is shown at
     * start-up only to logged-out users.
     */
    private GoldPopupWindow redPacketDialog;
    private RegisterPopupWindow inviteDialog;
    private TaskPopupWindow taskDialog;

    @Override
    protected void afterCreate() {
    }

    @Override
    protected void initViews() {
        initTabs();
        initPlayer();
        initDialogs();

        setJPushAlias();
        UpgradeManager.checkUpgrade();
    }

    private void setJPushAlias() {

        // The alias is set only for a logged-in user whose id is not empty.
        if(UserManager.isLoggedIn() && !TextUtils.isEmpty(UserManager.getUserId())) {

            JPushInterface.setAlias(context, 0, UserManager.getUserId());
        }
    }

    @Override
    protected void clearData() {
        // Removes the receiver and player listeners and destroys the player. It then nulls the
        // field, so the null checks in later callbacks skip it.
        if(player != null) {
            player.removeReceiverListener(this);
            player.removePlayerListener(this);
            player.destroy();
            player = null;
        }
    }

    @Override
    protected String getPageName() {
        return null;
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected void overridePageTransition(boolean isEntering) {}

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    public void refreshMeFragment() {
        // Refreshes only if the fragment exists and the user is logged in.
        if(meFragment != null && UserManager.isLoggedIn()) {
            meFragment.refreshUserInfo();
        }
    }

    // 再按一次
    private long lastBackPressTime = 0;

    /**
     * Back is handled in three stages: leave landscape, return to the home tab, then require a
     * second press within 5 seconds before moving the task to the back.
     */
    @Override
    public void onBackPressed() {
        // 全屏时退出全屏模式
        if (getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return;
        }

        if(tabManager.getCurrentTabView() != mHomeLayout) {
            tabManager.selectTab(mHomeLayout);
            return;
        }

        // Example: presses at t=0 and t=3000 ms move the task to the back. Presses at t=0 and
        // t=6000 ms show the toast again and restart the window.
        if(System.currentTimeMillis()-lastBackPressTime > 5000) {
            lastBackPressTime = System.currentTimeMillis();
            ToastUtil.show("再按一次退出芒果头条");
        } else {
            // 返回安卓桌面
            moveTaskToBack(true);

            // Reset so the next back press starts a new window.
            lastBackPressTime = 0;
        }
    }

    private void initTabs() {
        tabManager = new TabFragmentSwitcher(getSupportFragmentManager(),
                R.id.main_frame_layout, this);

        tabManager.addTab(mHomeLayout, homeFragment = new FragmentHome());
        tabManager.addTab(mVideoLayout, videoFragment = new FragmentVideo());
        tabManager.addTab(mTaskLayout, taskFragment = new FragmentTask());
        tabManager.addTab(mMeLayout, meFragment = new FragmentMe());
        // Home is selected before the titles are set, which makes it the starting tab.
        tabManager.selectTab(mHomeLayout);

        setTabTitle(mHomeLayout, "首页");
        setTabTitle(mVideoLayout, "视频");
        setTabTitle(mTaskLayout, "任务");
        setTabTitle(mMeLayout, "我的");
    }

    private void setTabTitle(View parent, String title) {
        ((TextView)parent.findViewById(R.id.menu_bar_title_text)).setText(title);
    }

    /**
     * Runs 500 ms after the event on the main handler. A count of 0 selects home, 1 selects video,
     * and other values do nothing.
     */
    @Event(runOn = ThreadType.MAIN)
    private void onSwitchEvent(CountEvent event) {

        getHandler().postDelayed(() -> {
            if(event.count == 0) {
                tabManager.selectTab(mHomeLayout);
            }else if(event.count == 1){
                tabManager.selectTab(mVideoLayout);
            }
        }, 500);
    }

    @OnClick({ R.id.menu_bar_home_layout, R.id.menu_bar_video_layout,
            R.id.menu_bar_task_layout, R.id.menu_bar_me_layout })
    public void onTabClick(View view) {

        // Fast repeated clicks are ignored. A logged-out user who taps the task tab is sent to
        // login, and the tab does not switch.
        if(ClickUtils.isNotFastClick(view)) {
            if(view == mTaskLayout) {

                // 检查是否已登录
                if(!UserManager.isLoggedIn()) {
                    jumper.toChooseLogin().start(context);
                    return;
                }
            }
            tabManager.selectTab(view);
        }
    }

    /**
     * Every tab switch first releases the player for this context and then styles the new tab. Any
     * view other than the first three gets the "me" icon.
     */
    @Override
    public void onTabSelected(View view) {

        // 切换 Tab 的时候释放播放器
        PlayerController.releaseFromContext(this);

        if(view == mHomeLayout) {
            setTabStyle(view, mSelectedColor, R.mipmap.main_menu_bar_home_icon_selected);
        } else if(view == mVideoLayout) {
            setTabStyle(view, mSelectedColor, R.mipmap.main_menu_bar_video_icon_selected);
        } else if(view == mTaskLayout) {
            setTabStyle(view, mSelectedColor, R.mipmap.main_menu_bar_task_icon_selected);
        } else {
            setTabStyle(view, mSelectedColor, R.mipmap.main_menu_bar_me_icon_selected);
        }
    }

    @Override
    public void onTabUnselected(View view) {
        // Mirrors onTabSelected with the unselected colour and icons.
        if(view == mHomeLayout) {
            setTabStyle(view, mUnselectedColor, R.mipmap.main_menu_bar_home_icon_unselected);
        } else if(view == mVideoLayout) {
            setTabStyle(view, mUnselectedColor, R.mipmap.main_menu_bar_video_icon_unselected);
        } else if(view == mTaskLayout) {
            setTabStyle(view, mUnselectedColor, R.mipmap.main_menu_bar_task_icon_unselected);
        } else {
            setTabStyle(view, mUnselectedColor, R.mipmap.main_menu_bar_me_icon_unselected);
        }
    }

    private void setTabStyle(View tabView, int txtColor, int icon) {
        // The icon is applied as the background resource of menu_bar_icon, not as an image source.
        tabView.findViewById(R.id.menu_bar_icon).setBackgroundResource(icon);
        ((TextView)tabView.findViewById(R.id.menu_bar_title_text)).setTextColor(txtColor);
    }

    /**
     * Unlike onTabClick, this selects the task tab without checking login.
     */
    public void selectTaskTab() {
        tabManager.selectTab(mTaskLayout);
    }

    /**
     * 视频播放全局的播放器
     */
    private PlayerController player;

    /**
     * The registered listeners deliver onPlayerEvent, onErrorEvent and onReceiverEvent to this
     * activity.
     */
    private void initPlayer() {

        player = new PlayerController(this);
        player.addPlayerListener(this);
        player.addErrorListener(this);
        player.addReceiverListener(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Stores is_landscape in the player's group value: true only when the new orientation is
        // landscape.
        player.getGroupValue().putBoolean("is_landscape",
                newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {

        // Event code -99016 stops the player. Each event, including that one, then posts a
        // ToggleEvent carrying whether the player state equals 3, plus the current video id.
        if(eventCode == -99016) {
            if(player != null) {
                player.stop();
            }
        }

        if(player != null) {
            eventBus.post(new ToggleEvent(
                    player.getPlayerState() == 3,
                    player.getVideoId()));
        }
    }

    @Override
    public void onErrorEvent(int eventCode, Bundle bundle) {

        // Errors post the same ToggleEvent as player events, so listeners see the player's state
        // after a failure.
        if(player != null) {
            eventBus.post(new ToggleEvent(
                    player.getPlayerState() == 3,
                    player.getVideoId()));
        }
    }

    @Event(runOn = ThreadType.MAIN)
    private void onLogin(LoginSuccessEvent e) {
        // Unlike setJPushAlias, this checks only that the user id is not empty.
        if(!TextUtils.isEmpty(UserManager.getUserId())) {

            JPushInterface.setAlias(context, 0, UserManager.getUserId());
        }
    }

    @Override
    public void onReceiverEvent(int eventCode, Bundle bundle) {
        // -100 runs the back handling, -104 forces portrait and -105 forces landscape; any other
        // code is ignored.
        if (eventCode == -100) {
            onBackPressed();
        } else if (eventCode == -104) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (eventCode == -105) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    @Override
    public PlayerController getPlayerController() {
        return player;
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Pauses playback owned by this activity whenever the activity leaves the foreground.
        PlayerController.pauseFromActivity(this);
    }

    private void initDialogs() {

        // The red-packet popup's click callback does nothing.
        redPacketDialog = new GoldPopupWindow(context, mFullLayerView, view -> {

        });
        taskDialog = new TaskPopupWindow(context, mFullLayerView);
        inviteDialog = new RegisterPopupWindow(context, mFullLayerView, view -> {
            inviteDialog.dismiss();
            jumper.toChooseLogin().start(context);
        });

        // Logged-out users see the invite popup after 500 ms; its button closes it and opens
        // login. Logged-in users flagged as newly registered see the red-packet popup, and the
        // flag is reset to 0 just before it is shown, so this happens once.
        if(!UserManager.isLoggedIn()) {
            getHandler().postDelayed(() -> {
                inviteDialog.show(mFullLayerView);
            }, 500);
        } else {
            if(UserManager.isLoggedIn() && UserManager.getUserInfo().is_new_regist == 1) {

                getHandler().postDelayed(() -> {
                    UserManager.setNewRegist(0);
                    redPacketDialog.setInviteInfo("好友赠送红包",
                            UserManager.getUserInfo().new_regist_tips, "通过好友邀请注册获得现金奖励");

                    redPacketDialog.show(mFullLayerView);
                }, 500);
            }
        }
    }

    /**
     * Lets fragments show the shared red-packet popup.
     */
    public GoldPopupWindow getRedPacketDialog() {
        return redPacketDialog;
    }

    public TaskPopupWindow getTaskDialog() {
        return taskDialog;
    }
}
