/*
 * Binds MainActivity's four tab views, its overlay view and two colours, and gives each tab view a
 * click listener object built with this binder and the activity. The tab views are also kept in
 * this binder's own fields so that unbind can detach their listeners after the activity's fields
 * are cleared. The colours are resolved through ContextCompat from the source view's context.
 * unbind can succeed only once.
 */
package com.aldevel.news.ui.activity;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldevel.news.R;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    /**
     * Kept apart from target's field so unbind can still reach the view after nulling mHomeLayout.
     */
    private View homeTabView;

    private View videoTabView;

    private View taskTabView;

    private View meTabView;

    @UiThread
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        // One local variable is reused for each tab, assigning the same view to the activity
        // field, the binder field and a new listener.
        View view;
        view = Utils.findRequiredView(source, R.id.menu_bar_home_layout, "field 'mHomeLayout' and method 'onTabClick'");
        target.mHomeLayout = view;
        homeTabView = view;
        view.setOnClickListener(new HomeTabClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.menu_bar_video_layout, "field 'mVideoLayout' and method 'onTabClick'");
        target.mVideoLayout = view;
        videoTabView = view;
        view.setOnClickListener(new VideoTabClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.menu_bar_task_layout, "field 'mTaskLayout' and method 'onTabClick'");
        target.mTaskLayout = view;
        taskTabView = view;
        view.setOnClickListener(new TaskTabClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.menu_bar_me_layout, "field 'mMeLayout' and method 'onTabClick'");
        target.mMeLayout = view;
        meTabView = view;
        view.setOnClickListener(new MeTabClickListener(this, target));
        target.mFullLayerView = Utils.findRequiredView(source, R.id.full_layer_view, "field 'mFullLayerView'");

        Context context = source.getContext();
        // Colours are resolved once at bind time; unbind does not reset them.
        target.mSelectedColor = ContextCompat.getColor(context, R.color.primary_color1);
        target.mUnselectedColor = ContextCompat.getColor(context, R.color.main_menu_bar_text_color);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        // A second call fails with IllegalStateException because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mHomeLayout = null;
        target.mVideoLayout = null;
        target.mTaskLayout = null;
        target.mMeLayout = null;
        target.mFullLayerView = null;

        // Detaching the listeners drops the views' references to listener objects that were given
        // the activity.
        homeTabView.setOnClickListener(null);
        homeTabView = null;
        videoTabView.setOnClickListener(null);
        videoTabView = null;
        taskTabView.setOnClickListener(null);
        taskTabView = null;
        meTabView.setOnClickListener(null);
        meTabView = null;
    }
}
