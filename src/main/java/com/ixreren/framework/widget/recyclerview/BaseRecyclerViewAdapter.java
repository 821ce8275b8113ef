/*
 * Runs a RecyclerView list with an optional header row at position 0 and an optional footer row at
 * the last position, with the data rows between them. A header or footer counts as present when
 * its View is set or its layout id is not -1. onCreateViewHolder picks an item, header or footer
 * holder by view type, inflating header and footer layouts on first use and caching them in the
 * View fields. onBindViewHolder shifts positions back by one when a header view exists before
 * calling the subclass's bindItemViewHolder. The sticky-header callbacks take ids from
 * getDataItemId and build header views from emptyLayoutId. Mutators change the shared data list
 * and then notify the RecyclerView.
 */
package com.ixreren.framework.widget.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.Collection;
import java.util.List;

public abstract class BaseRecyclerViewAdapter<M> extends RecyclerView.Adapter implements StickyRecyclerHeadersAdapter {

    private final static String TAG = "HTRecyclerViewAdapter";
    /**
     * Every method reads this list directly, so it must be non-null; it is held by reference, not
     * copied.
     */
    protected List<M> data;
    protected onItemClickListener itemClickListener;
    protected onItemDeleteListener itemDeleteListener;
    protected OnItemLongClickListener itemLongClickListener;
    /**
     * -1 means unset; createItemViewHolder inflates this layout for every TYPE_ITEM row.
     */
    protected int itemLayoutId = -1;
    /**
     * Inflated by createEmptyViewHolder for the sticky-header views, not for a row shown when the
     * list is empty.
     */
    protected int emptyLayoutId = -1;
    protected Context context;
    /**
     * getItemCount and getItemViewType treat a header as present if either headerView or
     * headerLayoutId is set, but bindViewHolder, getHeaderId, removeAt and insert test headerView
     * alone; they agree once createViewHolderForType has inflated the layout into headerView.
     */
    protected View headerView;
    protected View footerView;
    protected int headerLayoutId = -1;
    protected int footerLayoutId = -1;

    public BaseRecyclerViewAdapter(Context context, List<M> data) {
        this.data = data;
        this.context = context;
    }

    public BaseRecyclerViewAdapter(Context context, List<M> data, int itemLayoutId) {
        this.data = data;
        this.context = context;
        this.itemLayoutId = itemLayoutId;

    }

    public BaseRecyclerViewAdapter(Context context, List<M> data, int itemLayoutId, int emptyLayoutId) {
        this.data = data;
        this.context = context;
        this.emptyLayoutId = emptyLayoutId;
        this.itemLayoutId = itemLayoutId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createViewHolderForType(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((RecyclerViewHolder) holder, position);

    }

    /**
     * Counts only data rows; getItemCount adds the header and footer rows on top.
     */
    public int getDataCount() {
        return data.size();
    }

    /**
     * 数据条数加上 header 和 footer 的数量
     */
    @Override
    public int getItemCount() {
        // Example: 3 data items with both a header and a footer gives 3 + 2 = 5 rows.
        int itemCount = 0;
        if (footerView != null || footerLayoutId != -1) {
            itemCount += 1;
        }
        if (headerView != null || headerLayoutId != -1) {
            itemCount += 1;
        }
        return getDataCount() + itemCount;
    }

    protected abstract void bindItemViewHolder(RecyclerViewHolder holder, int position);

    protected void onBindHeaderView(RecyclerViewHolder holder) {

    }

    protected void onBindFooterView(RecyclerViewHolder holder) {

    }

    /**
     * 由 onBindHeaderViewHolder 调用
     * 子类可重写
     */
    public void onBindEmptyViewHolder(RecyclerViewHolder holder, int position) {

    }

    public interface onItemDeleteListener<M> {
        void onItemDelete(M data);
    }

    public interface onItemClickListener<M> {
        void onItemClick(int position, M data);
    }

    /**
     * Item长按监听器接口
     */
    public interface OnItemLongClickListener<M> {
        void onItemLongClick(int position, M data);
    }

    public void setOnItemLongClickListener(
            OnItemLongClickListener onItemLongClickListener) {
        this.itemLongClickListener = onItemLongClickListener;
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnItemDeleteListener(onItemDeleteListener listener) {
        this.itemDeleteListener = listener;
    }

    @Override
    public long getHeaderId(int position) {

        // The header row, the footer row and an empty data list all get id -1; any other row
        // passes its raw adapter position, not shifted for the header, to getDataItemId.
        if (((headerView != null && position == 0) ||
                (footerView != null && position >= (this.getItemCount() - 1))) ||
                getDataCount() <= 0
                ) {
            return -1;
        }

        return getDataItemId(position);
    }

    /**
     * Notifies even when items is null, which forces a full rebind with no change to the data.
     */
    public void appendAll(Collection<? extends M> items) {
        if (items != null) {
            data.addAll(items);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns -1 for every row unless a subclass overrides it; the position it receives still
     * includes the header row.
     */
    public long getDataItemId(int position) {
        return -1;
    }

    public int getItemViewType(int position) {
        // The footer is tested first, so with no data and both a header and a footer there are 2
        // rows: position 0 is the header and position 1 is the footer.
        if (position == getItemCount() - 1 && (footerView != null || footerLayoutId != -1)) {
            return VIEW_TYPES.TYPE_FOOTER;
        }
        if (position == 0 && (headerView != null || headerLayoutId != -1)) {
            return VIEW_TYPES.TYPE_HEADER;
        }
        return VIEW_TYPES.TYPE_ITEM;
    }

    /**
     * A null collection leaves the data and the views untouched.
     */
    public void replaceAll(Collection<? extends M> items) {
        if (items != null) {
            data.clear();
            data.addAll(items);
            notifyDataSetChanged();
        }
    }

    /**
     * Matches the item with List.remove(Object); nothing is notified when the list is already
     * empty.
     */
    public void remove(M item) {
        if (data.size() > 0) {
            data.remove(item);
            notifyDataSetChanged();
        }
    }

    public void removeAt(int position) {
        if (data.size() > 0) {
            // position is an adapter position; with a header view, adapter position 3 removes data
            // index 2.
            data.remove(headerView != null ? position - 1 : position);
            notifyDataSetChanged();
            notifyItemRemoved(position);
        }
    }

    public void clearData() {
        data.clear();
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return createEmptyViewHolder(parent);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindEmptyViewHolder((RecyclerViewHolder) holder, position);
    }

    /**
     * position is a data index; with a header view, inserting at data index 2 reports adapter
     * position 3.
     */
    public void insert(int position, M item) {
        data.add(position, item);
        int index = position;
        if (headerView != null) {
            index = position + 1;
        }
        notifyDataSetChanged();
        notifyItemInserted(index);
    }

    /**
     * position is a data index and is not shifted for the header row.
     */
    public void insertAll(int position, Collection<? extends M> items) {
        if (items != null) {
            data.addAll(position, items);
        }
        notifyDataSetChanged();
    }

    public RecyclerViewHolder createViewHolderForType(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPES.TYPE_ITEM) {
            return createItemViewHolder(parent, viewType);
        } else if (viewType == VIEW_TYPES.TYPE_HEADER) {
            // Inflates the header layout once and keeps it in headerView; later holders reuse that
            // same View.
            if (headerView == null && headerLayoutId != -1) {
                headerView = LayoutInflater.from(context).inflate(headerLayoutId, parent, false);
            }
            return new RecyclerViewHolder(context, headerView);
        } else if (viewType == VIEW_TYPES.TYPE_FOOTER) {
            if (footerView == null && footerLayoutId != -1) {
                footerView = LayoutInflater.from(context).inflate(footerLayoutId, parent, false);
            }
            RecyclerViewHolder recyclerViewHolder = new RecyclerViewHolder(context, footerView);
            // Visibility is fixed when the holder is created: the footer is shown only if the data
            // was empty at that moment.
            if (getDataCount() != 0) {
                recyclerViewHolder.itemView.setVisibility(View.GONE);
            }
            return recyclerViewHolder;
        }
        // Any view type other than the three in VIEW_TYPES gets no holder.
        return null;
    }

    /**
     * Supplies the views for the sticky-header library's onCreateHeaderViewHolder.
     */
    public RecyclerViewHolder createEmptyViewHolder(ViewGroup parent) {
        if (emptyLayoutId != 0) {
            return new RecyclerViewHolder(context, LayoutInflater.from(context).inflate(emptyLayoutId, parent, false));
        }
        return null;
    }

    protected RecyclerViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(itemLayoutId, parent, false);
        return new RecyclerViewHolder(context, view);
    }

    public void clear() {
        // Unlike clearData, this reports a range removal rather than a full data-set change, so
        // the RecyclerView can update only the removed rows.
        int s = data.size();
        data.clear();
        // Reports s removals starting at the first data row, after the header row if present.
        notifyItemRangeRemoved((headerView != null || headerLayoutId != -1) ? 1 : 0, s);
    }

    public void set(int position, M item) {
        data.set(position, item);
        notifyDataSetChanged();
    }

    /**
     * Takes a data index, not an adapter position, and returns null for any index outside
     * 0..size-1.
     */
    public M getItem(int position) {
        return (position >= 0 && position < data.size()) ?
                data.get(position) : null;
    }

    /**
     * Returns the live list; changes made through it are not notified.
     */
    public List<M> getData() {
        return data;
    }

    public void setFooterLayoutId(int footerLayoutId) {
        this.footerLayoutId = footerLayoutId;
    }

    public void setHeaderLayoutId(int headerLayoutId) {
        this.headerLayoutId = headerLayoutId;
    }

    /**
     * Header and footer types are negative so they never clash with TYPE_ITEM 0.
     */
    protected class VIEW_TYPES {
        public static final int TYPE_ITEM = 0;
        public static final int TYPE_HEADER = -1;
        public static final int TYPE_FOOTER = -2;
    }

    public void setFooterView(View view) {
        this.footerView = view;
    }

    public void setHeaderView(View view) {
        this.headerView = view;
    }

    public View getHeaderView() {
        return headerView;
    }

    /**
     * Replaces any footer with a blank spacer View that is MATCH_PARENT wide and pxHeight pixels
     * tall.
     */
    public void setFooterHeight(int pxHeight) {
        View v = new View(context);
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, pxHeight);
        v.setLayoutParams(layoutParams);
        footerView = v;
    }

    public void bindViewHolder(RecyclerViewHolder holder, int position) {
        // With a header view, data rows start at adapter position 1; without one, every non-footer
        // position goes straight to bindItemViewHolder.
        boolean useInnerHeaderWay = (headerView != null);
        if (useInnerHeaderWay) {
            if (getItemViewType(position) == VIEW_TYPES.TYPE_ITEM) {
                // Example: adapter position 1 binds data index 0.
                bindItemViewHolder(holder, position - 1);
            } else if (getItemViewType(position) == VIEW_TYPES.TYPE_HEADER) {
                onBindHeaderView(holder);
            } else if (getItemViewType(position) == VIEW_TYPES.TYPE_FOOTER) {
                onBindFooterView(holder);
            }
        } else {
            if (getItemViewType(position) == VIEW_TYPES.TYPE_FOOTER) {
                onBindFooterView(holder);
            } else {
                bindItemViewHolder(holder, position);
            }
        }
    }
}
