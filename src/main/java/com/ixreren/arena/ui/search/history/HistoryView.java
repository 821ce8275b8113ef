/*
 * Fragment that lists recent search keywords. The list comes from its arguments at start or later
 * from setHistoryList. In both cases populateItems rebuilds the adapter from scratch: a header
 * row, one row per entry and a clear footer, or a single empty-state row when there are no
 * entries. Taps on entry rows are passed to the host context, which must implement
 * HistoryItemClickListener.
 */
package com.ixreren.arena.ui.search.history;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.local.LocalHistory;
import com.ixreren.arena.ui.base.ArenaBaseFragment;
import com.ixreren.arena.ui.flexible.ArenaFlexibleAdapter;
import com.ixreren.arena.ui.flexible.StateViewItem;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.common.FlexibleItemDecoration;
import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;
import eu.davidea.flexibleadapter.items.IFlexible;

import java.util.ArrayList;
import java.util.List;

public class HistoryView extends ArenaBaseFragment implements FlexibleAdapter.OnItemClickListener {

    @BindView(R.id.rv_list)
    RecyclerView rvList;
    /**
     * Starts empty, so populateItems can call isEmpty before any list has been set.
     */
    private List<LocalHistory> historyList = new ArrayList<>();
    private ArenaFlexibleAdapter adapter;
    private HistoryItemClickListener listener;

    /**
     * Copies into a new ArrayList because putParcelableArrayList needs that type; later changes to
     * the caller's list do not reach the arguments.
     */
    public static HistoryView newInstance(List<LocalHistory> histories) {
        Bundle args = new Bundle();
        ArrayList<LocalHistory> list = new ArrayList<>();
        list.addAll(histories);
        args.putParcelableArrayList("history", list);
        HistoryView fragment = new HistoryView();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initArguments() {
        // Reads back the list that newInstance stored under the "history" key.
        historyList = getArguments().getParcelableArrayList("history");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.partial_simple_list;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException when the host does not implement
        // HistoryItemClickListener, so a wrong host fails on attach and not on the first tap.
        listener = (HistoryItemClickListener) context;
    }

    /**
     * Returns true only for entry rows; taps on the header, footer or empty-state row are reported
     * as not handled.
     */
    @Override
    public boolean onItemClick(int position) {
        IFlexible item = adapter.getItem(position);
        if (item instanceof HistoryItem) {
            listener.onHistoryItemClick(((HistoryItem) item).getModel());
            return true;

        } else {
            return false;
        }

    }

    @Override
    protected void initView() {
        adapter = new ArenaFlexibleAdapter(this);
        rvList.setAdapter(adapter);
        rvList.setLayoutManager(new SmoothScrollLinearLayoutManager(getContext()));
        // Dividers are drawn over item_search_history rows only, so the header, footer and
        // empty-state rows have none.
        rvList.addItemDecoration(new FlexibleItemDecoration(getContext())
                .withDefaultDivider().withDrawOver(true)
                .addItemViewType(R.layout.item_search_history)
        );
    }

    @Override
    protected void loadData(boolean isRefresh) {
        populateItems();
    }

    /**
     * Keeps the caller's list and redraws at once; the adapter from initView must already exist.
     */
    public void setHistoryList(List<LocalHistory> list) {
        historyList = list;
        populateItems();
    }

    private void populateItems() {
        List<IFlexible> items = new ArrayList<>();
        // The adapter is cleared before the new rows are inserted, so old rows never mix with new
        // ones. For example, three entries give five rows: header, three entries, footer.
        adapter.clear();
        if (historyList.isEmpty()) {
            // Empty case: one state row with a no-data icon, and no header or footer.
            items.add(new StateViewItem("暂无历史搜索记录", R.drawable.ico_common_no_data));
        } else {
            items.add(new HistoryHeaderItem());
            for (LocalHistory history : historyList) {
                items.add(new HistoryItem(history));
            }
            items.add(new HistoryClearItem());
        }
        // All rows are inserted in one call, starting at position 0.
        adapter.addItems(0, items);
    }

    /**
     * Must be implemented by the host context; it receives the LocalHistory record of the tapped
     * row.
     */
    public interface HistoryItemClickListener {
        void onHistoryItemClick(LocalHistory history);
    }
}
