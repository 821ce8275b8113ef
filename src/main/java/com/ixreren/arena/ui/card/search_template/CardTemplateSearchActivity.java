/*
 * Provides the search screen for card templates. Typing queues a search one second after the last
 * change through a Handler message, and Enter searches at once. doSearch hands the trimmed keyword
 * to CardTemplateSearchPresenter, which answers through setData or setViewState. Results replace
 * the whole list, while an empty result or a failure shows a message with the keyword and a button
 * that creates a template of that name, going through login first when the user is logged out.
 * Pending search messages are removed on cancel, create and destroy.
 */
package com.ixreren.arena.ui.card.search_template;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.UserDataManager;
import com.ixreren.arena.data.model.CardTemplate;
import com.ixreren.arena.ui.base.ArenaBaseActivity;
import com.ixreren.arena.ui.base.RecycleViewDividerFactory;
import com.ixreren.arena.ui.card.create_template.CreateCustomCardTemplateActivity;
import com.ixreren.arena.ui.card.detail.CardDetailActivity;
import com.ixreren.arena.ui.discover.CardTemplateAdapter;
import com.ixreren.arena.ui.login.LoginActivity;
import com.ixreren.framework.util.CommonUtil;
import com.ixreren.framework.util.NetworkUtil;
import com.ixreren.framework.widget.HTDeleteEditText;
import com.ixreren.framework.widget.recyclerview.BaseRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 卡片模板搜索页
 */
public class CardTemplateSearchActivity extends ArenaBaseActivity implements View.OnClickListener, CardTemplateSearchView {
    private HTDeleteEditText searchInput;
    private TextView searchResultText;
    private LinearLayout searchResultArea;
    private RecyclerView resultList;
    private TextView createTemplateButton;

    private CardTemplateAdapter adapter;
    private CardTemplateSearchPresenter presenter;

    /**
     * what-code for the delayed search message. It is checked in the handler callback and used to
     * drop a pending search.
     */
    public static final int MSG_SEARCH = 270644;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so the
     * delayed doSearch runs on that thread.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what == MSG_SEARCH) {
                doSearch();
            }

            return false;
        }
    });

    public static Intent newIntent(Context context) {
        return new Intent(context, CardTemplateSearchActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_card_template_search;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is attached before the listeners are installed, so any search they trigger
        // has a view to report to.
        presenter = new CardTemplateSearchPresenter();
        presenter.attachView(this);

        initViews();
        initListeners();
    }

    @Override
    public void onDestroy() {
        // Drops a queued search so doSearch does not run against a destroyed activity.
        handler.removeMessages(MSG_SEARCH);
        super.onDestroy();
    }

    public void initViews() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        searchInput = (HTDeleteEditText) findViewById(R.id.search_input);
        searchResultText = (TextView) findViewById(R.id.tv_search_result);
        searchResultArea = (LinearLayout) findViewById(R.id.area_search_result_message);
        createTemplateButton = (TextView) findViewById(R.id.tv_create_new_template);

        resultList = (RecyclerView) findViewById(R.id.rv_search_result);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        resultList.setLayoutManager(linearLayoutManager);
        resultList.addItemDecoration(RecycleViewDividerFactory.createDivider(this));
        adapter = new CardTemplateAdapter(this, new ArrayList<CardTemplate>());
        resultList.setAdapter(adapter);
        // A tapped result opens the detail screen for that template.
        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.onItemClickListener<CardTemplate>() {
            @Override
            public void onItemClick(final int position, CardTemplate item) {
                startActivity(CardDetailActivity.createIntent(CardTemplateSearchActivity.this, item));
            }
        });
    }

    private void initListeners() {
        searchInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean handled = true;
                // Only the ACTION_UP of ENTER searches and is consumed. ENTER's ACTION_DOWN and
                // all other keys return false, so the field handles them as usual.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    doSearch();
                } else {
                    handled = false;
                }
                return handled;
            }
        });

        searchInput.setWatcherExternal(new HTDeleteEditText.TextWatcherExternal() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change drops the queued message and queues a new one 1000 ms later. Typing
                // "abc" quickly therefore runs one search about a second after "c". Emptying the
                // field queues nothing, but a search already queued still fires.
                if (s.length() != 0) {
                    handler.removeMessages(MSG_SEARCH);
                    handler.sendEmptyMessageDelayed(MSG_SEARCH, 1000);
                }
            }
        });

        findViewById(R.id.search_cancel).setOnClickListener(this);
        findViewById(R.id.btn_create_new_template).setOnClickListener(this);
    }

    private void doSearch() {
        // The keyword is trimmed. An empty or whitespace-only entry does not search and instead
        // recolors the hint with color_ff3c3c as a prompt.
        String keyword = searchInput.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            searchInput.setHintTextColor(getResources().getColor(R.color.color_ff3c3c));
        } else {
            presenter.setKeyword(keyword);
            presenter.search();
        }
    }

    @Override
    public void setData(boolean isFirstPage, List<CardTemplate> newData) {
        // isFirstPage is not used here; every non-empty result replaces the whole list through
        // replaceAll.
        if (newData == null || newData.isEmpty()) {
            showEmptyState();
        } else {
            searchResultArea.setVisibility(View.GONE);
            resultList.setVisibility(View.VISIBLE);
            adapter.replaceAll(newData);
        }
    }

    /**
     * Also clears the adapter, so stale results are gone if the list is shown again. Both texts
     * embed the presenter's last searched keyword.
     */
    private void showEmptyState() {
        searchResultArea.setVisibility(View.VISIBLE);
        resultList.setVisibility(View.GONE);
        adapter.clear();
        searchResultText.setText(getString(R.string.message_data_empty_card_search, presenter.getKeyword()));
        createTemplateButton.setText(String.format("立即创建卡片「%s」", presenter.getKeyword()));

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showContent() {

    }

    @Override
    public void setViewState(int stateCode) {
        // Every state code leads to the empty state. A toast is added only when no network is
        // available.
        showEmptyState();

        if (!NetworkUtil.isNetworkAvailable()) {
            CommonUtil.showToast(getString(R.string.error_message_network_fault));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            // 26231 is the request code the create button uses when starting LoginActivity. After
            // a successful login, creation continues with the same keyword.
            case 26231:
                if (resultCode == RESULT_OK) {
                    startActivity(CreateCustomCardTemplateActivity.createIntentWithName(CardTemplateSearchActivity.this, presenter.getKeyword()));
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_cancel:
                handler.removeMessages(MSG_SEARCH);
                finish();
                break;

            case R.id.btn_create_new_template:
                // Drops the pending search so none fires after leaving. A logged-in user goes
                // straight to creation; otherwise login is started for a result.
                handler.removeMessages(MSG_SEARCH);
                if (UserDataManager.isLoggedIn()) {
                    startActivity(CreateCustomCardTemplateActivity.createIntentWithName(CardTemplateSearchActivity.this, presenter.getKeyword()));
                } else {
                    startActivityForResult(LoginActivity.createIntent(this), 26231);
                }
                break;
        }
    }

}
