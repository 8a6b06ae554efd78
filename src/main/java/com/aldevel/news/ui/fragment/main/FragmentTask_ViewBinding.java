/*
 * Connects FragmentTask's eleven annotated view fields to views in its inflated layout and later
 * releases them. The constructor finds each view by resource id under the given source view and
 * writes it into the fragment. unbind() sets every one of those fields back to null, after which
 * they read null until the fragment is bound again.
 */
package com.aldevel.news.ui.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldevel.news.R;
import com.aldevel.news.view.MyRecyclerView;
import com.aldevel.news.view.MyViewPager;
import com.aldevel.news.view.dot.DynamicDotView;

public class FragmentTask_ViewBinding implements Unbinder {
    private FragmentTask target;

    @UiThread
    public FragmentTask_ViewBinding(FragmentTask target, View source) {
        this.target = target;
        // findRequiredView only checks that the id exists, while findRequiredViewAsType also
        // checks the class. That is why the fields typed as plain View use the first form.
        target.mRootView = Utils.findRequiredView(source, R.id.root_view, "field 'mRootView'");
        target.mTitleBackView = Utils.findRequiredView(source, R.id.common_title_bar_back_image, "field 'mTitleBackView'");
        target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.common_title_bar_title_text, "field 'mTitleTextView'", TextView.class);
        target.myParentLinearLayout = Utils.findRequiredViewAsType(source, R.id.calendar_parent_linear, "field 'myParentLinearLayout'", LinearLayout.class);
        target.myDesParentLinearLayout = Utils.findRequiredViewAsType(source, R.id.des_parent_linear, "field 'myDesParentLinearLayout'", LinearLayout.class);
        target.myRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'myRecyclerView'", MyRecyclerView.class);
        target.mMyViewPager = Utils.findRequiredViewAsType(source, R.id.my_view_pager, "field 'mMyViewPager'", MyViewPager.class);
        target.mDotView = Utils.findRequiredViewAsType(source, R.id.my_dynamic, "field 'mDotView'", DynamicDotView.class);
        target.mNoTaskView = Utils.findRequiredView(source, R.id.no_tast_text, "field 'mNoTaskView'");
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgressBar'", ProgressBar.class);
        target.mRulesTextView = Utils.findRequiredView(source, R.id.rules_text, "field 'mRulesTextView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        FragmentTask target = this.target;
        // A null target means unbind() already ran on this object; a second call is reported as an
        // error rather than ignored.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRootView = null;
        target.mTitleBackView = null;
        target.mTitleTextView = null;
        target.myParentLinearLayout = null;
        target.myDesParentLinearLayout = null;
        target.myRecyclerView = null;
        target.mMyViewPager = null;
        target.mDotView = null;
        target.mNoTaskView = null;
        target.mProgressBar = null;
        target.mRulesTextView = null;
    }
}
