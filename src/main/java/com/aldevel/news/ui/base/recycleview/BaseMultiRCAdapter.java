/*
 * Lets one RecyclerView show rows of several holder classes without fixed view-type constants.
 * getItemViewType asks the subclass for a class and registers it the first time it is seen.
 * onCreateViewHolder inflates the class stored at that index. Binding and clicks are routed by the
 * trailing digit of the holder's class name. Numbers 1 to 5 have bind hooks and numbers 1 to 3
 * have click hooks; a holder with any other number, or none, is bound and clicked with no effect.
 */
package com.aldevel.news.ui.base.recycleview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Several row types. getHolderClass picks the holder class of each row, and the digit that ends the
 * class name picks the hooks: NewsViewHolder4 and RCViewHolder4 both go to bindHolder4.
 */
public abstract class BaseMultiRCAdapter extends BaseRCAdapter<BaseRCViewHolder> {

    /**
     * The view type of a row is the index of its holder class here.
     */
    private List<Class> holderClasses = new ArrayList<>();

    public BaseMultiRCAdapter(Context context) {
        super(context);
    }

    public BaseMultiRCAdapter(Context context, List data) {
        super(context, data);
    }

    protected abstract Class getHolderClass(Object item, int position);

    @Override
    protected final Class getViewHolderClass() {
        return BaseRCViewHolder.class;
    }

    @Override
    public int getItemViewType(int position) {
        Class holderClass = getHolderClass(getItem(position), position);
        // indexOf compares classes with equals, so each class keeps one index for the life of this
        // adapter. The first class seen becomes type 0, and the next new one becomes type 1.
        int viewType = holderClasses.indexOf(holderClass);
        if (viewType < 0) {
            holderClasses.add(holderClass);
            viewType = holderClasses.size() - 1;
        }
        return viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // RecyclerView passes back only view types that getItemViewType returned, so the index is
        // one already added to holderClasses.
        return inflateViewHolder(holderClasses.get(viewType), parent);
    }

    @Override
    protected final void bindViewHolder(BaseRCViewHolder holder, int position) {
        switch (getHolderNumber(holder)) {
            case 1:
                bindHolder1(holder, position);
                break;
            case 2:
                bindHolder2(holder, position);
                break;
            case 3:
                bindHolder3(holder, position);
                break;
            case 4:
                bindHolder4(holder, position);
                break;
            case 5:
                bindHolder5(holder, position);
                break;
        }
    }

    @Override
    protected void onItemClick(BaseRCViewHolder holder, int position, View view) {
        switch (getHolderNumber(holder)) {
            case 1:
                onClickHolder1(holder, position, view);
                break;
            case 2:
                onClickHolder2(holder, position, view);
                break;
            case 3:
                onClickHolder3(holder, position, view);
                break;
        }
    }

    protected void bindHolder1(BaseRCViewHolder holder, int position) {
    }

    protected void bindHolder2(BaseRCViewHolder holder, int position) {
    }

    protected void bindHolder3(BaseRCViewHolder holder, int position) {
    }

    protected void bindHolder4(BaseRCViewHolder holder, int position) {
    }

    protected void bindHolder5(BaseRCViewHolder holder, int position) {
    }

    protected void onClickHolder1(BaseRCViewHolder holder, int position, View view) {
    }

    protected void onClickHolder2(BaseRCViewHolder holder, int position, View view) {
    }

    protected void onClickHolder3(BaseRCViewHolder holder, int position, View view) {
    }

    /**
     * The digit that ends the holder's class name, or 0 when there is none.
     */
    private static int getHolderNumber(BaseRCViewHolder holder) {
        String name = holder.getClass().getSimpleName();
        char last = name.charAt(name.length() - 1);
        // For NewsViewHolder4, '4' minus '0' gives 4. A name ending in a letter gives 0. Only the
        // final digit counts, so a name ending in 12 gives 2.
        return Character.isDigit(last) ? last - '0' : 0;
    }
}
