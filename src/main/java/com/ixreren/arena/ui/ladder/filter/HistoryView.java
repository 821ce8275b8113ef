/*
 * Shows recently picked stadiums from StadiumDbManager in a list, with a footer that wipes them.
 * reloadHistory reads the stored stadiums, builds a fresh adapter over that list and switches
 * between the list and the empty view. It has to run before clearHistory or any item click,
 * because the adapter field is only assigned there. addHistory only writes to storage, so a newly
 * saved stadium appears after the next reloadHistory. Taps on rows go to the registered
 * HistoryItemClickListener.
 */
package com.ixreren.arena.ui.ladder.filter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.local.LocalStadium;

import java.util.ArrayList;
import java.util.List;

public class HistoryView extends LinearLayout implements AdapterView.OnItemClickListener {
    private ListView historyList;
    private HistoryAdapter adapter;
    private StadiumDbManager dbManager;
    private HistoryItemClickListener itemClickListener;

    /**
     * Replaced on every reloadHistory. The current adapter wraps this same list object, so
     * clearing it also empties what the adapter shows.
     */
    private List<LocalStadium> stadiums = new ArrayList<>();

    /**
     * Callback for a tapped history row; when no listener is registered, taps do nothing.
     */
    public interface HistoryItemClickListener {
        void onStadiumSelected(LocalStadium stadium);
    }

    public HistoryView(Context context) {
        this(context, null);
    }

    public HistoryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HistoryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Runs from every constructor. The adapter is still unset here, so the list has no adapter
     * until reloadHistory supplies one.
     */
    private void initView() {
        dbManager = StadiumDbManager.getInstance();

        LayoutInflater.from(getContext()).inflate(R.layout.search_history_layout, this);
        historyList = (ListView) findViewById(R.id.search_history_listview);
        historyList.setAdapter(adapter);
        historyList.setOnItemClickListener(this);

        // add footer
        View view = View.inflate(getContext(), R.layout.search_history_list_footer, null);
        // The footer sits below the rows, and a tap anywhere on it clears the whole history.
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clearHistory();
            }
        });
        historyList.addFooterView(view);
    }

    /**
     * Clears storage first, then the in-memory list, then refreshes the adapter, so the rows are
     * gone before the list is swapped for the empty view.
     */
    private void clearHistory() {
        dbManager.clearAll();
        stadiums.clear();
        adapter.notifyDataSetChanged();

        historyList.setVisibility(GONE);
        findViewById(R.id.search_history_empty).setVisibility(VISIBLE);
    }

    /**
     * Besides refreshing the rows, this makes the whole view visible, so a caller that hid it
     * needs only this call to show it again.
     */
    public void reloadHistory() {
        // 重置可见性
        this.setVisibility(VISIBLE);

        stadiums = dbManager.getRecentStadiums();
        adapter = new HistoryAdapter(getContext(), stadiums);
        historyList.setAdapter(adapter);

        // Exactly one of the list and the empty view stays visible: three stored stadiums show the
        // list, zero show the empty view.
        if (stadiums.size() > 0) {
            findViewById(R.id.search_history_empty).setVisibility(View.GONE);
            historyList.setVisibility(View.VISIBLE);
        } else {
            historyList.setVisibility(GONE);
            findViewById(R.id.search_history_empty).setVisibility(VISIBLE);
        }
    }

    /**
     * Persists only; the shown list stays the same until reloadHistory runs.
     */
    public void addHistory(LocalStadium stadium) {
        dbManager.saveRecent(stadium);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the adapter's items directly, which matches the rows because no
        // header view is added.
        LocalStadium stadium = (LocalStadium) adapter.getItem(position);
        if (null != itemClickListener) {
            itemClickListener.onStadiumSelected(stadium);
        }
    }

    public void setHistoryItemClickListener(HistoryItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Adapter over the list passed in; it keeps that reference rather than copying it.
     */
    private class HistoryAdapter extends BaseAdapter {
        private Context context;
        private List<LocalStadium> items;

        private HistoryAdapter(Context context, List<LocalStadium> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the id, so an id matches a stadium only while the list
            // is unchanged.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Inflates a row and caches its name TextView only when nothing is recycled. A
            // recycled row reuses the holder stored in its tag, which skips findViewById.
            if (null == convertView) {
                convertView = View.inflate(context, R.layout.search_history_list_item, null);

                viewHolder = new ViewHolder();
                viewHolder.nameText = (TextView) convertView.findViewById(R.id.history_item_text);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.nameText.setText(items.get(position).getStadiumName());
            return convertView;
        }

        class ViewHolder {
            TextView nameText;
        }
    }
}
