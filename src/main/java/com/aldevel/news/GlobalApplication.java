package com.aldevel.news;

import android.app.Activity;
import android.os.Process;

import com.activeandroid.ActiveAndroid;
import com.aldevel.news.manager.BannerManager;
import com.aldevel.news.manager.SoundManager;
import com.aldevel.news.manager.UserManager;
import com.aldevel.news.util.CrashHandler;
import com.aldevel.news.util.FontUtils;
import com.aldevel.news.util.share.QqShare;
import com.aldevel.news.util.share.ShareDispatcher;
import com.aldevel.news.util.share.WeChatShare;
import com.aldevel.news.util.share.WeiboSdkInstaller;
import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;

import java.util.ArrayList;
import java.util.List;

import aldevel.appbase.BaseApplication;

/**
 * Runs the app's start-up and keeps the live activities, oldest first. BaseActivity adds each one
 * when it is created and removes it on teardown.
 */
public class GlobalApplication extends BaseApplication {

    /**
     * Distribution channel, sent as qd in X-DEVICE-INFO.
     */
    public static final String CHANNEL_NAME = "official";

    private static RefWatcher refWatcher;

    private final List<Activity> activityList = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        refWatcher = LeakCanary.install(this);
        CrashHandler.init(this);
        ActiveAndroid.initialize(this);
        FontUtils.init(this);
        SoundManager.init(this);
        ShareDispatcher.init(this);
        WeChatShare.init(this);
        QqShare.init(this);
        WeiboSdkInstaller.install(this);
        // The saved user and banners are usable at once; both are then refreshed from the server.
        UserManager.refresh();
        BannerManager.load();
    }

    private static GlobalApplication getApplication() {
        return (GlobalApplication) getGlobalContext();
    }

    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityList.remove(activity);
    }

    /**
     * A copy, oldest first, so callers may finish activities while walking it.
     */
    public static List<Activity> getActivityList() {
        return new ArrayList<>(getApplication().activityList);
    }

    /**
     * The most recently created live activity, or null.
     */
    public static Activity getLatestActivity() {
        List<Activity> activities = getApplication().activityList;
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public static void finishActivity(Class<?> activityClass) {
        for (Activity activity : getActivityList()) {
            if (activity.getClass().equals(activityClass)) {
                activity.finish();
            }
        }
    }

    public static RefWatcher getRefWatcher() {
        return refWatcher;
    }

    /**
     * Finishes every live activity, then ends the process.
     */
    public void exit() {
        for (Activity activity : getActivityList()) {
            activity.finish();
        }
        Process.killProcess(Process.myPid());
    }
}
