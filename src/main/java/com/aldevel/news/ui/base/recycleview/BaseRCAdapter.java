package com.aldevel.news.ui.base.recycleview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

import aldevel.appbase.annotation.ContentLayout;

/**
 * Single-type adapter. Each row inflates the @ContentLayout of getViewHolderClass(). Views given to
 * setItemClickListener, or set up with this adapter as their click listener, report to onItemClick.
 * It extends Adapter<ViewHolder> rather than Adapter<VH>, so that bindViewHolder(VH, int) does not
 * clash with the adapter's final bindViewHolder.
 */
public abstract class BaseRCAdapter<VH extends BaseRCViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements View.OnClickListener {

    protected Context context;
    private List data;

    public BaseRCAdapter(Context context) {
        this(context, null);
    }

    /**
     * The list is used as it is, so a list kept from getData() keeps its rows. Null means empty.
     */
    public BaseRCAdapter(Context context, List data) {
        this.context = context;
        this.data = data != null ? data : new ArrayList();
    }

    protected abstract Class getViewHolderClass();

    protected abstract void bindViewHolder(VH holder, int position);

    /**
     * view is the clicked view, which may be a child of the row.
     */
    protected void onItemClick(VH holder, int position, View view) {
    }

    /**
     * Null when the position is out of range.
     */
    public Object getItem(int position) {
        if (position < 0 || position >= data.size()) {
            return null;
        }
        return data.get(position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public List getData() {
        return data;
    }

    /**
     * Replaces all rows; null clears them.
     */
    public void setData(List list) {
        data = new ArrayList();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void appendData(List list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        int start = data.size();
        data.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    public void insertData(int index, List list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        data.addAll(index, list);
        notifyItemRangeInserted(index, list.size());
    }

    /**
     * NO_POSITION, as given for a view that is not a row, removes nothing.
     */
    public void removeItem(int position) {
        if (position < 0 || position >= data.size()) {
            return;
        }
        data.remove(position);
        notifyItemRemoved(position);
    }

    protected void setItemClickListener(View view) {
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Walks up to the RecyclerView's direct child, the row that holds the clicked view.
        View child = view;
        ViewParent parent = view.getParent();
        while (parent instanceof View && !(parent instanceof RecyclerView)) {
            child = (View) parent;
            parent = parent.getParent();
        }
        if (!(parent instanceof RecyclerView)) {
            return;
        }
        RecyclerView recyclerView = (RecyclerView) parent;
        int position = RecyclerViewHelper.getChildPosition(recyclerView, child);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        onItemClick((VH) recyclerView.getChildViewHolder(child), position, view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(getViewHolderClass(), parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((VH) holder, position);
    }

    /**
     * Holders nested in screens are package-private, so their constructor is made accessible.
     */
    BaseRCViewHolder inflateViewHolder(Class holderClass, ViewGroup parent) {
        ContentLayout contentLayout = (ContentLayout) holderClass.getAnnotation(ContentLayout.class);
        if (contentLayout == null) {
            throw new IllegalStateException(holderClass.getName() + " has no @ContentLayout");
        }
        View itemView = LayoutInflater.from(parent.getContext()).inflate(contentLayout.value(), parent, false);
        try {
            Constructor constructor = holderClass.getDeclaredConstructor(View.class);
            constructor.setAccessible(true);
            return (BaseRCViewHolder) constructor.newInstance(itemView);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + holderClass.getName(), e);
        }
    }
}
