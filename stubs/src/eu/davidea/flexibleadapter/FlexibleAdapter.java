// Stand-in for FlexibleAdapter 5.0 (eu.davidea), which no registry serves for the support library: only the members this app calls.
package eu.davidea.flexibleadapter;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.items.IHeader;
import eu.davidea.flexibleadapter.items.ISectionable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * RecyclerView adapter over a list of IFlexible items: the view type of an item is its layout,
 * the item creates and binds its own holder. Shown headers are inserted above the first item of
 * their section; with an EndlessScrollListener a progress item is appended when an item near the
 * end is bound, and onLoadMoreComplete replaces it with the new page.
 */
public class FlexibleAdapter<T extends IFlexible> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        /** @return true if the click was handled */
        boolean onItemClick(int position);
    }

    public interface EndlessScrollListener {
        /** The last page held fewer than the page size (or no) items. */
        void noMoreLoad(int newItemsSize);

        void onLoadMore(int lastPosition, int currentPage);
    }

    protected RecyclerView mRecyclerView;
    public OnItemClickListener mItemClickListener;
    private final List<T> mItems;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mHeadersShown;
    private boolean mStickyHeaders;
    private boolean mUnlinkAllItemsOnRemoveHeaders;
    private EndlessScrollListener mEndlessScrollListener;
    private T mProgressItem;
    private int mEndlessThreshold = 1;
    private int mEndlessPageSize;
    private boolean mLoadPending;

    public FlexibleAdapter(@Nullable List<T> items, @Nullable Object listeners) {
        this(items, listeners, false);
    }

    /** listeners: an object implementing the listener interfaces it wants called. */
    public FlexibleAdapter(@Nullable List<T> items, @Nullable Object listeners, boolean stableIds) {
        mItems = items == null ? new ArrayList<T>() : new ArrayList<>(items);
        if (listeners instanceof OnItemClickListener) {
            mItemClickListener = (OnItemClickListener) listeners;
        }
        setHasStableIds(stableIds);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        mRecyclerView = null;
    }

    // ---- items

    @Nullable
    public T getItem(int position) {
        return position < 0 || position >= mItems.size() ? null : mItems.get(position);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public long getItemId(int position) {
        return mItems.get(position).hashCode();
    }

    @Override
    public int getItemViewType(int position) {
        return mItems.get(position).getLayoutRes();
    }

    public boolean isEmpty() {
        return mItems.isEmpty();
    }

    public int getItemCountOfTypes(Integer... viewTypes) {
        List<Integer> types = Arrays.asList(viewTypes);
        int count = 0;
        for (T item : mItems) {
            if (types.contains(item.getLayoutRes())) {
                count++;
            }
        }
        return count;
    }

    public List<IHeader> getHeaderItems() {
        List<IHeader> headers = new ArrayList<>();
        for (T item : mItems) {
            if (item instanceof IHeader) {
                headers.add((IHeader) item);
            }
        }
        return headers;
    }

    public void updateDataSet(@Nullable List<T> items) {
        mItems.clear();
        addItems(0, items == null ? Collections.<T>emptyList() : items);
        notifyDataSetChanged();
    }

    public boolean addItem(@NonNull T item) {
        return addItem(mItems.size(), item);
    }

    public boolean addItem(int position, @NonNull T item) {
        return addItems(position, Collections.singletonList(item));
    }

    /** Inserts the items at position (clamped to the list), with the headers not yet shown when headers are shown. */
    public boolean addItems(int position, @NonNull List<T> items) {
        List<T> toAdd = new ArrayList<>();
        for (T item : items) {
            if (mHeadersShown && item instanceof ISectionable) {
                T header = (T) ((ISectionable) item).getHeader();
                if (header != null && !mItems.contains(header) && !toAdd.contains(header)) {
                    toAdd.add(header);
                }
            }
            toAdd.add(item);
        }
        position = Math.max(0, Math.min(position, mItems.size()));
        mItems.addAll(position, toAdd);
        notifyItemRangeInserted(position, toAdd.size());
        return !toAdd.isEmpty();
    }

    public void removeItem(int position) {
        removeRange(position, 1);
    }

    public void removeRange(int positionStart, int itemCount) {
        int end = Math.min(positionStart + itemCount, mItems.size());
        if (positionStart < 0 || positionStart >= end) {
            return;
        }
        mItems.subList(positionStart, end).clear();
        notifyItemRangeRemoved(positionStart, end - positionStart);
    }

    public void removeItemsOfType(Integer... viewTypes) {
        List<Integer> types = Arrays.asList(viewTypes);
        for (int i = mItems.size() - 1; i >= 0; i--) {
            if (types.contains(mItems.get(i).getLayoutRes())) {
                removeItem(i);
            }
        }
    }

    public void clear() {
        removeRange(0, mItems.size());
    }

    public void updateItem(@NonNull T item, @Nullable Object payload) {
        int position = mItems.indexOf(item);
        if (position >= 0) {
            updateItem(position, item, payload);
        }
    }

    public void updateItem(int position, @NonNull T item, @Nullable Object payload) {
        if (position < 0 || position >= mItems.size()) {
            return;
        }
        mItems.set(position, item);
        notifyItemChanged(position, payload);
    }

    // ---- headers

    public FlexibleAdapter<T> setDisplayHeadersAtStartUp(boolean displayHeaders) {
        if (displayHeaders) {
            showAllHeaders();
        }
        return this;
    }

    /** Inserts the header of every sectionable item above the first item of its section. */
    public FlexibleAdapter<T> showAllHeaders() {
        mHeadersShown = true;
        for (int i = 0; i < mItems.size(); i++) {
            T item = mItems.get(i);
            if (item instanceof ISectionable) {
                T header = (T) ((ISectionable) item).getHeader();
                if (header != null && !mItems.contains(header)) {
                    mItems.add(i, header);
                    notifyItemInserted(i++);
                }
            }
        }
        return this;
    }

    /** Only a flag here: this stand-in draws no sticky header. */
    public FlexibleAdapter<T> setStickyHeaders(boolean sticky) {
        mStickyHeaders = sticky;
        return this;
    }

    /** Only a flag here: this stand-in removes no header on its own. */
    public FlexibleAdapter<T> setUnlinkAllItemsOnRemoveHeaders(boolean unlink) {
        mUnlinkAllItemsOnRemoveHeaders = unlink;
        return this;
    }

    /** Container of the sticky header view; the stand-in draws none and never asks for it. */
    public ViewGroup getStickySectionHeadersHolder() {
        return null;
    }

    // ---- endless scroll

    public FlexibleAdapter<T> setEndlessScrollListener(@Nullable EndlessScrollListener listener, @NonNull T progressItem) {
        mEndlessScrollListener = listener;
        mProgressItem = progressItem;
        return this;
    }

    /** Load more when an item this close to the end is bound (default 1). */
    public FlexibleAdapter<T> setEndlessScrollThreshold(int thresholdItems) {
        mEndlessThreshold = Math.max(1, thresholdItems);
        return this;
    }

    /** A page with fewer new items than this ends the endless scroll; 0 = no page size. */
    public FlexibleAdapter<T> setEndlessPageSize(int pageSize) {
        mEndlessPageSize = pageSize;
        return this;
    }

    private void onLoadMore(int position) {
        if (mEndlessScrollListener == null || mProgressItem == null || mLoadPending
                || mItems.contains(mProgressItem) || position < mItems.size() - mEndlessThreshold) {
            return;
        }
        mLoadPending = true;
        // The list can't change while the RecyclerView binds: show the progress item afterwards
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mLoadPending = false;
                if (mProgressItem == null) {
                    return;
                }
                int lastPosition = mItems.size() - 1;
                int mainItems = 0;
                for (T item : mItems) {
                    if (!(item instanceof IHeader)) {
                        mainItems++;
                    }
                }
                mItems.add(mProgressItem);
                notifyItemInserted(mItems.size() - 1);
                mEndlessScrollListener.onLoadMore(lastPosition,
                        mEndlessPageSize > 0 ? mainItems / mEndlessPageSize : 0);
            }
        });
    }

    public void onLoadMoreComplete(@Nullable List<T> newItems) {
        onLoadMoreComplete(newItems, 0L);
    }

    /** Removes the progress item (after delay ms if positive) and appends the new items. */
    public void onLoadMoreComplete(@Nullable List<T> newItems, long delay) {
        final int size = newItems == null ? 0 : newItems.size();
        final T progressItem = mProgressItem;
        if (delay > 0) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    removeProgressItem(progressItem);
                }
            }, delay);
        } else {
            removeProgressItem(progressItem);
        }
        if (size > 0) {
            addItems(mItems.size() - (mItems.contains(progressItem) ? 1 : 0), newItems);
        }
        if (size == 0 || (mEndlessPageSize > 0 && size < mEndlessPageSize)) {
            if (mEndlessPageSize > 0) {
                mProgressItem = null;
            }
            if (mEndlessScrollListener != null) {
                mEndlessScrollListener.noMoreLoad(size);
            }
        }
    }

    private void removeProgressItem(T progressItem) {
        int position = progressItem == null ? -1 : mItems.indexOf(progressItem);
        if (position >= 0) {
            removeItem(position);
        }
    }

    // ---- binding

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        for (T item : mItems) {
            if (item.getLayoutRes() == viewType) {
                return item.createViewHolder(this, LayoutInflater.from(parent.getContext()), parent);
            }
        }
        throw new IllegalStateException("No item of view type " + viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder(holder, position, Collections.emptyList());
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        mItems.get(position).bindViewHolder(this, holder, position, payloads);
        if (mItems.get(position) != mProgressItem) {
            onLoadMore(position);
        }
    }
}
