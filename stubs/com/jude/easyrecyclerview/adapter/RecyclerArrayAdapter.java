// Stand-in for the list adapter of the easy RecyclerView library: items plus a load-more / no-more footer row.
package com.jude.easyrecyclerview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class RecyclerArrayAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public interface OnErrorListener {
        void onErrorShow();

        void onErrorClick();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final List<T> items = new ArrayList<>();
    private int moreRes, noMoreRes, errorRes;
    private OnLoadMoreListener moreListener;
    private OnErrorListener errorListener;
    private OnItemClickListener clickListener;
    /** Layout of the footer row at the list's end, 0 for none; it is also the footer's view type. */
    private int footer;
    /** True once onLoadMore was called for the "more" footer now shown. */
    private boolean asked;

    public RecyclerArrayAdapter(Context context) {
    }

    /** Makes an item row (view type 0). */
    public abstract BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType);

    /** Adds items; then the footer shows "more" if any were added, else "no more". */
    public void addAll(Collection<? extends T> collection) {
        items.addAll(collection);
        setFooter(collection.isEmpty() ? noMoreRes : moreRes);
    }

    public void clear() {
        items.clear();
        setFooter(0);
    }

    public T getItem(int position) {
        return items.get(position);
    }

    public int getCount() {
        return items.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        clickListener = listener;
    }

    public void setMore(int layoutRes, OnLoadMoreListener listener) {
        moreRes = layoutRes;
        moreListener = listener;
    }

    public void setNoMore(int layoutRes) {
        noMoreRes = layoutRes;
    }

    /** Kept only: the error view is never shown. */
    public void setError(int layoutRes, OnErrorListener listener) {
        errorRes = layoutRes;
        errorListener = listener;
    }

    public void resumeMore() {
        setFooter(moreRes);
    }

    private void setFooter(int layoutRes) {
        footer = layoutRes;
        asked = false;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size() + (footer != 0 ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position < items.size() ? 0 : footer;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType != 0) {
            return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false));
        }
        BaseViewHolder holder = OnCreateViewHolder(parent, viewType);
        holder.itemView.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (clickListener != null && position >= 0) {
                clickListener.onItemClick(position);
            }
        });
        return holder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (position < items.size()) {
            holder.setData(items.get(position));
        } else if (footer == moreRes && !asked && moreListener != null) {
            // The "more" footer came into view: ask once.
            asked = true;
            moreListener.onLoadMore();
        }
    }
}
