/*
 * Runs a keyword search screen whose setup depends on a mode read from the launching intent.
 * initViews prepares the input field, the result list and the history view, and in stadium mode
 * installs the stadium adapter. doSearch checks the input and builds a SearchRequest with the
 * trimmed keyword and the application's stored coordinates. It then records the keyword in
 * history, hides both lists, and hands the request to SearchDataManager together with a
 * SearchResultCallback that also receives the request.
 */
package com.welrozo.app.android.smartcourt.view.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.welrozo.app.android.smartcourt.IxrerenApplication;
import com.welrozo.app.android.smartcourt.R;
import com.welrozo.app.android.smartcourt.util.StringUtil;
import com.welrozo.app.android.smartcourt.view.base.BaseActivity;
import com.welrozo.app.android.smartcourt.view.search.history.SearchHistoryItem;
import com.welrozo.app.android.smartcourt.view.stadium.StadiumSearchAdapter;
import com.welrozo.app.android.smartcourt.widget.HTDeleteEditText;
import com.welrozo.app.android.smartcourt.widget.SimpleRecyclerView;
import com.welrozo.app.android.smartcourt.widget.recyclerview.RecyclerItemAdapter;
import com.welrozo.statistics.HuPuMountInterface;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class SearchActivity extends BaseActivity {

    public static final int MODE_STADIUM = 1;
    public static final int MODE_SECONDARY = 2;

    public static final String EXTRA_SEARCH_MODE = "search_mode";

    private static final String PAGE_NAME = "stadium_search";
    /**
     * Default value before onCreate runs. onCreate overwrites it from the extras, and getInt
     * returns 0 when the key is missing.
     */
    private int mode = MODE_STADIUM;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_layout);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        mode = bundle.getInt(EXTRA_SEARCH_MODE);
        initViews();
    }

    public void initViews() {

        //输入框
        searchInput = (HTDeleteEditText) findViewById(R.id.search_input);
        searchInput.setInputType(InputType.TYPE_CLASS_TEXT);
        // IME_ACTION_SEARCH puts a search action on the soft keyboard. The key listener set next
        // receives the field's key events.
        searchInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchInput.setOnKeyListener(keyListener);
        searchInput.setWatcherExternal(new SearchTextWatcher(this));
        //取消按钮
        View cancleButton = findViewById(R.id.search_back);
        cancleButton.setOnClickListener(new BackClickListener(this));

        loadingView = findViewById(R.id.loading);
        loadingView.setVisibility(View.GONE);
        //结果列表
        resultList = (SimpleRecyclerView) findViewById(R.id.search_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        resultList.getRecycleView().setLayoutManager(layoutManager);
        // A divider 1 pixel thick in the given color, inset on both left and right by the
        // layout_marginX10 dimension.
        resultList.getRecycleView().addItemDecoration(
                new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(this)
                        .color(R.color.color_f0f0f0)
                        .size(1)
                        .margin(getResources().getDimensionPixelSize(R.dimen.layout_marginX10))
                        .build());

        //历史列表
        historyView = (HistoryView) findViewById(R.id.search_history);
        historyView.setHistoryItemClickListener(historyClickListener);
        // This reloads the history, which becomes visible when entries exist, and hides the result
        // list, so the screen opens on the saved history.
        hideHistory();
        //适配器
        if (mode == MODE_STADIUM) {
            searchInput.setHint(getString(R.string.search_stadium_edittext_hint));
            adapter = new StadiumSearchAdapter(this, new ArrayList<>(), R.layout.view_stadium_item);
            adapter.setOnItemClickListener(new StadiumResultCallback(this));
        }
        resultList.getRecycleView().setAdapter(adapter);

    }

    /**
     * Field initializers run while the activity object is constructed, before onCreate. That is
     * why this listener and historyClickListener already exist when initViews hands them to the
     * views.
     */
    private View.OnKeyListener keyListener = new SearchKeyListener(this);

    HTDeleteEditText searchInput;

    SimpleRecyclerView resultList;

    private HistoryView historyView;
    private HistoryView.OnHistoryItemClickListener historyClickListener = new HistoryClickHandler(this);

    RecyclerItemAdapter adapter;

    View loadingView;

    final void hideHistory() {
        historyView.refresh();
        resultList.setVisibility(View.INVISIBLE);
    }

    final void doSearch() {
        if (!validateKeyword()) {
            return;
        }

        // The emptiness check runs on the raw text, while the request carries the trimmed text.
        final String keyword = searchInput.getText().toString().trim();
        SearchRequest request = new SearchRequest();
        request.keyword = keyword;
        request.longitude = IxrerenApplication.getInstance().getLongitude();
        request.latitude = IxrerenApplication.getInstance().getLatitude();
        //加入历史记录
        historyView.addHistory(new SearchHistoryItem(keyword));
        // Both the history and the result list are hidden before the request is sent.
        historyView.setVisibility(View.INVISIBLE);
        resultList.setVisibility(View.INVISIBLE);
        //加载请求
        StringUtil.hideSoftInput(SearchActivity.this, searchInput);
        // The soft keyboard is hidden before the search starts. The callback receives the request
        // as well as the activity.
        SearchDataManager.getInstance().search(request, new SearchResultCallback(this, request));
    }

    private boolean validateKeyword() {
        if (StringUtil.isEmpty(searchInput.getText().toString())) {
            StringUtil.showToast(getString(R.string.error_message_keyword_cannot_empty));
            return false;
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Paired with the end calls in onPause under the same page name, so both analytics
        // services see matching begin and end events.
        MobclickAgent.onPageStart(PAGE_NAME);
        HuPuMountInterface.onBeginEvent(this, PAGE_NAME);
    }

    @Override
    public void onPause() {
        super.onPause();

        MobclickAgent.onPageEnd(PAGE_NAME);
        HuPuMountInterface.onEndEvent(this, PAGE_NAME);
    }
}
