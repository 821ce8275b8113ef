/*
 * Search screen with a text field, a history list and a results area. A search starts from the
 * Enter key, the search button or a history item. performSearch checks the trimmed text, stores it
 * in history, hides the keyboard and the history, and then requestSearch sends one index search
 * through the Bus. The callback shows the results area, which displays tabs for the non-empty
 * lists of pageBean or a no-result message. Emptying the field hides the results and reloads the
 * history, and the mode from the launching intent only chooses the tab selected first.
 */
package com.ixreren.arena.ui.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.local.LocalHistory;
import com.ixreren.arena.data.sender.SearchSender;
import com.ixreren.arena.ui.base.ArenaBaseActivity;
import com.ixreren.arena.widget.HTWaitingDialog;
import com.ixreren.framework.api.ResultModel;
import com.ixreren.framework.api.ViewCallback;
import com.ixreren.framework.base.Bus;
import com.ixreren.framework.base.BusinessExchangeModel;
import com.ixreren.framework.util.CommonUtil;
import com.ixreren.framework.widget.HTDeleteEditText;

public class SearchActivity extends ArenaBaseActivity {

    /**
     * Mode values choose the initial result tab in SearchResultTabbedPager. They are bytes because
     * createIntent stores them as a byte extra and onCreate reads them with getByteExtra.
     */
    public static final byte MODE_GAME = 1;
    public static final byte MODE_LEAGUE = 2;
    public static final byte MODE_VIDEO = 3;
    public static final byte MODE_TEAM = 4;
    public static final byte MODE_STADIUM = 5;
    private static final String EXTRA_SEARCH_MODE = "search_mode";
    private HistoryView historyView;
    HTDeleteEditText searchInput;
    private ResultView resultView;
    private int searchMode = MODE_GAME;
    private String keywords = "";
    /**
     * Created on the first search and reused afterwards. Each search overwrites its keyword, and
     * the result tabs receive this same object.
     */
    private SearchPageBean pageBean;
    private ViewCallback viewCallback = new ViewCallback() {
        @Override
        public void onStart(ResultModel response) {
            HTWaitingDialog.show(SearchActivity.this);
        }

        @Override
        public void onSuccess(ResultModel response) {
            HTWaitingDialog.dismiss(SearchActivity.this);
            // Skips view updates once the activity is finishing, because the reply can arrive
            // after the user has left.
            if (!isFinishing())
                showResults();
        }

        @Override
        public void onFailed(ResultModel response) {
            HTWaitingDialog.dismiss(SearchActivity.this);
            if (!isFinishing()) {
                CommonUtil.showToast("搜索失败");
                // A failed search still shows the results area. If every list in pageBean is
                // empty, this ends in the no-result message.
                showResults();
            }
        }

        @Override
        public void onCancel(ResultModel response) {

        }
    };

    /**
     * Takes a byte so the extra matches the getByteExtra read in onCreate. An extra of another
     * type would make that read fall back to MODE_GAME.
     */
    public static Intent createIntent(Context context, byte searchMode) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra(EXTRA_SEARCH_MODE, searchMode);
        return intent;
    }

    private void findViews() {
        historyView = (HistoryView) findViewById(R.id.search_history);
        resetSearchState();
    }

    /**
     * Also runs from findViews at startup, while resultView is still null, so at that point only
     * the history is loaded.
     */
    private void resetSearchState() {
        if (resultView != null) {
            resultView.clearEmptyView();
            resultView.setVisibility(View.GONE);
        }
        historyView.loadHistory();
    }

    private void bindListeners() {
        searchInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean consumed = false;
                // Acting only on ACTION_UP gives one search per Enter press, rather than one for
                // the down event and another for the up event.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    performSearch();
                    consumed = true;
                }
                return consumed;
            }
        });
        searchInput.setWatcherExternal(new HTDeleteEditText.TextWatcherExternal() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only an empty field resets the screen; other edits leave the current results in
                // place.
                if (TextUtils.isEmpty(searchInput.getText().toString())) {
                    CommonUtil.showKeyboard(SearchActivity.this, searchInput);
                    resetSearchState();
                }
            }
        });
        findViewById(R.id.search_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performSearch();
            }
        });
        historyView.setHistoryItemClickListener(new HistoryView.HistoryItemClickListener() {
            @Override
            public void onHistoryItemClick(LocalHistory history) {
                searchInput.setText(history.getKeyword());
                performSearch();
            }
        });
    }

    void performSearch() {
        // Trimmed text is what gets stored and sent. Validation below checks the trimmed text.
        String keywords = searchInput.getText().toString().trim();
        if (validateInput()) {
            this.keywords = keywords;
            historyView.saveHistory(new LocalHistory(this.keywords));
            CommonUtil.hideKeyboard(this, searchInput);
            historyView.setVisibility(View.GONE);
            requestSearch();
        }
    }

    private void requestSearch() {
        if(pageBean==null){
            pageBean = new SearchPageBean();
        }
        pageBean.keyword = keywords;
        // SearchSender receives pageBean, and updateResultView later reads the result lists from
        // this same object.
        ResultModel resultModel = SearchSender.getInstance().searchIndex(this, pageBean);
        BusinessExchangeModel.Builder builder = new BusinessExchangeModel.Builder(resultModel);
        builder.addCallback(viewCallback);
        Bus.register(this, builder.build());
    }

    private void showResults() {
        if (resultView == null) {
            resultView = (ResultView) findViewById(R.id.search_result);
        }
        resultView.setVisibility(View.VISIBLE);
        updateResultView();
    }

    private void updateResultView() {
        // If none of the five lists has a result, the no-result message is shown. Otherwise any
        // leftover message is removed before the tabs are rebuilt.
        if (pageBean.stadiums.isEmpty()
                && pageBean.games.isEmpty()
                && pageBean.videos.isEmpty()
                && pageBean.leagues.isEmpty()
                && pageBean.teams.isEmpty()) {
            resultView.showEmptyView(pageBean.keyword);
        } else {
            resultView.clearEmptyView();
            resultView.showResults(pageBean, searchMode);
        }
    }

    private boolean validateInput() {
        boolean flag = true;
        if (TextUtils.isEmpty(searchInput.getText().toString().trim())) {
            // Input that is empty or only whitespace blocks the search and turns the hint red
            // instead.
            searchInput.setHintTextColor(getResources().getColor(R.color.color_ff3c3c));
            flag = false;
        }
        return flag;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.search_layout;
    }

    public void initSearchViews() {
        searchInput = (HTDeleteEditText) findViewById(R.id.search_input);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViews();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            searchMode = getIntent().getByteExtra(EXTRA_SEARCH_MODE, MODE_GAME);
        }

        initSearchViews();
        bindListeners();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the last searched keyword, which onSaveInstanceState stored under the same key.
        keywords = savedInstanceState.getString("keywords");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("keywords", keywords);
    }
}
