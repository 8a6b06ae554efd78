/*
 * Attaches the views of one task-list row to an RCViewHolder and later detaches them. The
 * constructor looks up eight views inside the row's source view by resource id and stores them in
 * the holder's fields. unbind() nulls the same fields and can run only once per binding.
 */
package com.aldevel.news.ui.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldevel.news.R;
import com.aldevel.news.view.text.AutoSplitTextView;

public class FragmentTask$RCAdapter$RCViewHolder_ViewBinding implements Unbinder {
    private FragmentTask.RCAdapter.RCViewHolder holder;

    @UiThread
    public FragmentTask$RCAdapter$RCViewHolder_ViewBinding(FragmentTask.RCAdapter.RCViewHolder holder, View source) {
        this.holder = holder;
        // Each lookup fails at once if the id is missing from the row layout or the view has
        // another type, so a layout change must keep these ids and classes.
        holder.itemAvatarImage = Utils.findRequiredViewAsType(source, R.id.item_avatar_image, "field 'itemAvatarImage'", ImageView.class);
        holder.itemNameText = Utils.findRequiredViewAsType(source, R.id.item_name_text, "field 'itemNameText'", TextView.class);
        holder.itemContentText = Utils.findRequiredViewAsType(source, R.id.item_content_text, "field 'itemContentText'", AutoSplitTextView.class);
        holder.itemDesDownImage = Utils.findRequiredViewAsType(source, R.id.item_des_down_image, "field 'itemDesDownImage'", ImageView.class);
        holder.itemDesUpImage = Utils.findRequiredViewAsType(source, R.id.item_des_up_image, "field 'itemDesUpImage'", ImageView.class);
        holder.itemAddGoldText = Utils.findRequiredViewAsType(source, R.id.item_add_gold_text, "field 'itemAddGoldText'", TextView.class);
        // itemGoldText reads the add_gold_text id and itemAddGoldText reads item_add_gold_text;
        // the two are easy to confuse when editing the layout.
        holder.itemGoldText = Utils.findRequiredViewAsType(source, R.id.add_gold_text, "field 'itemGoldText'", TextView.class);
        holder.itemRootView = Utils.findRequiredView(source, R.id.root_view, "field 'itemRootView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        FragmentTask.RCAdapter.RCViewHolder holder = this.holder;
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The holder reference is cleared before the fields, so a second unbind() call throws
        // instead of running again.
        this.holder = null;

        holder.itemAvatarImage = null;
        holder.itemNameText = null;
        holder.itemContentText = null;
        holder.itemDesDownImage = null;
        holder.itemDesUpImage = null;
        holder.itemAddGoldText = null;
        holder.itemGoldText = null;
        holder.itemRootView = null;
    }
}
