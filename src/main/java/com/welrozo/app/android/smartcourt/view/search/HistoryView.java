/*
 * Shows stored search keywords in a list, with a footer meant for clearing them, and reports taps
 * on an entry to an outside listener. SearchHistoryStore holds the entries. refresh reads all of
 * them, builds a new HistoryAdapter over the loaded list, and shows or hides the view depending on
 * whether any exist. addHistory writes only to the store, so the visible list changes only after
 * the next refresh. clearHistory empties both the store and the list the adapter reads, so refresh
 * must have run first for an adapter to exist.
 */
package com.welrozo.app.android.smartcourt.view.search;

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

import com.welrozo.app.android.smartcourt.R;
import com.welrozo.app.android.smartcourt.view.search.history.SearchHistoryItem;
import com.welrozo.app.android.smartcourt.view.search.history.SearchHistoryStore;

import java.util.ArrayList;
import java.util.List;

public class HistoryView extends LinearLayout implements AdapterView.OnItemClickListener {

    /**
     * After refresh this is the same list instance the current adapter reads, so clearing it here
     * also empties the adapter.
     */
    private ArrayList<SearchHistoryItem> historyItems = new ArrayList<SearchHistoryItem>();

    private SearchHistoryStore historyStore;

    private ListView listView;
    private HistoryAdapter adapter;

    private TextView titleView;

    public void setHistoryItemClickListener(OnHistoryItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    private OnHistoryItemClickListener itemClickListener;

    public HistoryView(Context context) {
        this(context, null);
    }

    public HistoryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HistoryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        historyStore = new SearchHistoryStore(getContext());
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.search_history_layout, this);
        titleView = (TextView) findViewById(R.id.search_history_title);
        listView = (ListView) findViewById(R.id.search_history_listview);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        View footerView = View.inflate(getContext(), R.layout.search_history_list_footer, null);
        footerView.setOnClickListener(new ClearHistoryClickListener(this));
        listView.addFooterView(footerView);
    }

    public void refresh() {
        historyItems = historyStore.loadAll();
        adapter = new HistoryAdapter(getContext(), historyItems);
        listView.setAdapter(adapter);
        // An empty store leaves the view INVISIBLE, which still keeps its space in the layout,
        // unlike GONE.
        if (historyItems.size() > 0) {
            setVisibility(VISIBLE);
        } else {
            setVisibility(INVISIBLE);
        }
    }

    public void addHistory(SearchHistoryItem item) {
        historyStore.add(item);
    }

    final void clearHistory() {
        historyStore.clearAll();
        // Clears the shared list in place before notifying, so the adapter then reports zero rows.
        historyItems.clear();
        adapter.notifyDataSetChanged();
        setVisibility(INVISIBLE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is looked up in the adapter's list. The listener is optional; when none is
        // set, the tap is ignored.
        SearchHistoryItem item = (SearchHistoryItem) adapter.getItem(position);
        if (itemClickListener != null) {
            itemClickListener.onHistoryItemClick(item);
        }
    }

    public interface OnHistoryItemClickListener {
        void onHistoryItemClick(SearchHistoryItem item);
    }

    private class HistoryAdapter extends BaseAdapter {

        private Context context;
        private List<SearchHistoryItem> items;

        private HistoryAdapter(Context context, List<SearchHistoryItem> items) {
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
            // The row position doubles as the id, so ids do not stay fixed for an entry across
            // reloads.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A row is inflated only when no recycled view is offered. Recycled rows reuse the
            // ViewHolder stored in their tag, which avoids repeating findViewById for each bind.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.search_history_list_item, null);
                holder = new ViewHolder();
                holder.label = (TextView) convertView.findViewById(R.id.history_item_text);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.label.setText(items.get(position).keyword);
            return convertView;
        }

        class ViewHolder {
            TextView label;
        }
    }

}
