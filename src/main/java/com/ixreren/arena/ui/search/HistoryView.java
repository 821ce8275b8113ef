/*
 * Shows the recent search keywords stored by SearchDbManager in a list with a footer that clears
 * them. loadHistory reads the stored entries and builds a new adapter over that list, and
 * clearHistory later empties the same list object, so loadHistory must run before clearHistory or
 * item clicks. A tapped entry goes to the HistoryItemClickListener if one is set. saveHistory only
 * writes to the database, so new entries appear after the next loadHistory.
 */
package com.ixreren.arena.ui.search;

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
import com.ixreren.arena.data.local.LocalHistory;

import java.util.ArrayList;
import java.util.List;

public class HistoryView extends LinearLayout implements AdapterView.OnItemClickListener {

    private HistoryAdapter adapter;
    private ListView listView;
    /**
     * After loadHistory this is the very list the adapter holds, so clearing it here also empties
     * the adapter.
     */
    private List<LocalHistory> histories = new ArrayList<>();
    private SearchDbManager dbManager;
    private HistoryItemClickListener itemClickListener;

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

    private void initView() {
        dbManager = SearchDbManager.getInstance();


        LayoutInflater.from(getContext()).inflate(R.layout.search_history_layout, this);
        listView = (ListView) findViewById(R.id.search_history_listview);
        // adapter is still null at this point; the list gets a real adapter in loadHistory.
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        //加入footerview
        View footerView = View.inflate(getContext(), R.layout.search_history_list_footer, null);
        footerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clearHistory();
            }
        });
        // The footer sits after the last keyword row and clears all history when clicked.
        listView.addFooterView(footerView);
    }

    private void clearHistory() {
        // The database is cleared first, then the in-memory list; then the view switches to the
        // empty placeholder, matching the empty case in loadHistory.
        dbManager.clearHistory();
        histories.clear();
        adapter.notifyDataSetChanged();
        listView.setVisibility(GONE);
        findViewById(R.id.search_history_empty).setVisibility(VISIBLE);
    }

    /**
     * 载入最近的搜索界面
     */
    public void loadHistory() {
        setVisibility(VISIBLE);
        // A new adapter is made on each call rather than notifying the old one. With no stored
        // entries the list is hidden and the empty placeholder is shown.
        histories = dbManager.getRecentHistory();
        adapter = new HistoryAdapter(getContext(), histories);
        listView.setAdapter(adapter);
        if (histories.size() > 0) {
            findViewById(R.id.search_history_empty).setVisibility(GONE);
            listView.setVisibility(VISIBLE);
        } else {
            listView.setVisibility(GONE);
            findViewById(R.id.search_history_empty).setVisibility(VISIBLE);
        }
    }

    /**
     * 储存最近搜索
     */
    public void saveHistory(LocalHistory history) {
        dbManager.saveHistory(history);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // position indexes the histories list directly, since no header views are added.
        LocalHistory history = (LocalHistory) adapter.getItem(position);
        // Without a listener the click is ignored.
        if (itemClickListener != null) {
            itemClickListener.onHistoryItemClick(history);
        }
    }

    public void setHistoryItemClickListener(HistoryItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface HistoryItemClickListener {
        void onHistoryItemClick(LocalHistory history);
    }

    private class HistoryAdapter extends BaseAdapter {


        private List<LocalHistory> histories;
        private Context context;

        private HistoryAdapter(Context context, List<LocalHistory> histories) {
            this.context = context;
            this.histories = histories;
        }

        @Override
        public int getCount() {
            return histories.size();
        }

        @Override
        public Object getItem(int position) {
            return histories.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled: a new row is inflated only when convertView is null, and its
            // ViewHolder is kept as the view tag for reuse.
            ViewHolder viewHolder = null;
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.search_history_list_item, null);
                viewHolder = new ViewHolder();
                viewHolder.titleText = (TextView) convertView.findViewById(R.id.history_item_text);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.titleText.setText(histories.get(position).getKeyword());
            return convertView;
        }

        class ViewHolder {
            TextView titleText;
        }
    }
}
