/*
 * Shows one category of push messages in a paged, pull-to-refresh list and lets the user open
 * them. The message type comes from the fragment arguments and decides both the presenter and the
 * empty and error texts. The presenter reports back through setData, showLoading, showContent,
 * setViewState and refreshList. Refresh, retry after an error and the first lazy load all ask for
 * the first page, while load-more passes the id of the last shown message as the paging cursor.
 * Tapping a row asks the presenter to mark it read and then hands its extras JSON to
 * PushMessageHandler for navigation.
 */
package com.ixreren.arena.ui.message;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.model.PushMessage;
import com.ixreren.arena.ui.base.ArenaMvpFragment;
import com.ixreren.arena.ui.base.RecycleViewDividerFactory;
import com.ixreren.framework.mvp.Presenter;
import com.ixreren.framework.widget.recyclerview.HTRecyclerView;
import com.ixreren.framework.widget.recyclerview.RecyclerItemClickListener;
import com.ixreren.framework.widget.refreshlayout.MaterialRefreshLayout;
import com.ixreren.framework.widget.refreshlayout.MaterialRefreshListener;

import java.util.List;

public class MessageListFragment extends ArenaMvpFragment implements MessageListContract.View {
    @BindView(R.id.rv_list)
    HTRecyclerView recyclerView;
    private MessageListAdapter adapter;

    /**
     * Defaults to system messages when no arguments are supplied; onCreate overwrites it from
     * MESSAGE_TYPE_KEY.
     */
    private int messageType = MessagePageBean.TYPE_SYSTEM;

    private RecyclerItemClickListener itemClickListener = new RecyclerItemClickListener(activity, new RecyclerItemClickListener.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // The row object returned here is the same instance the presenter later marks as read,
            // so the refreshed row shows the new state without reloading.
            PushMessage message = adapter.getItem(position);
            if (message != null) {
                // 标记为已读
                ((MessageListContract.Presenter)presenter).handleMessageClick(message);

                // 跳转预处理
                Bundle bundle = new Bundle();
                // Only the raw extras string travels. PushMessageHandler parses it and picks the
                // destination, so a message with unusable extras is still sent to be marked read
                // but opens nothing.
                bundle.putString(PushMessageHandler.EXTRA_MESSAGE_KEY, message.extras);
                PushMessageHandler.dispatchPushMessage(activity, bundle);
            }
        }
    });

    private static final String MESSAGE_TYPE_KEY = "message_type";

    /**
     * The type is stored in the arguments rather than a field, so it is restored when Android
     * re-creates the fragment.
     */
    public static MessageListFragment newInstance(int messageType) {
        Bundle args = new Bundle();
        MessageListFragment fragment = new MessageListFragment();
        args.putInt(MESSAGE_TYPE_KEY, messageType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void refreshList() {
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onLazyLoad(boolean isVisibleToUser) {
        ((MessageListContract.Presenter)presenter).loadMessages();
    }

    @Override
    public void setData(boolean isReplaceMode, List<PushMessage> messages) {
        if (isReplaceMode) {
            adapter.replaceAll(messages);
        } else {
            adapter.appendAll(messages);
        }

        // A batch of fewer than 20 messages is taken as the last page: 12 results turn load-more
        // off, while exactly 20 keep it on so the next scroll asks for more. This applies to
        // replace and append alike, so a short first page also disables load-more.
        if (messages.size() < 20) {
            recyclerView.setCanLoadMore(false);
        } else {
            recyclerView.setCanLoadMore(true);
        }
    }

    protected MessageListContract.Presenter createMessagePresenter() {
        // The presenter keeps this type for every request, so messageType must already hold the
        // argument value when this runs.
        return new MessageListFragmentPresenter(messageType);
    }

    @Override
    public void setViewState(int loadType) {
        // 0 means the first page failed and 1 means a load-more failed, as mapped by the presenter
        // from lastId == 0.
        if (loadType == 0) {
            recyclerView.showState(HTRecyclerView.TYPE_ERROR);
        } else if (loadType == 1) {
            recyclerView.showState(HTRecyclerView.TYPE_TOAST);
        }
    }

    @Override
    public void showLoading() {
        recyclerView.showLoadedContent();
    }

    @Override
    public void initViews() {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new MessageListAdapter(getContext(), messageType);
        recyclerView.addItemDecoration(RecycleViewDividerFactory.createDivider(activity));
        recyclerView.setAdapter(adapter);
        recyclerView.setCanRefresh(true);
        recyclerView.setCanLoadMore(true);
        // A type other than the three constants sets no empty or error text.
        switch (messageType) {
            case MessagePageBean.TYPE_SYSTEM:
                recyclerView.setEmptyMessage("暂无系统消息", getResources().getDrawable(R.drawable.ico_common_no_data));
                recyclerView.setErrorMessage("系统消息加载失败了\n请点击重试", getResources().getDrawable(R.drawable.ico_common_load_fail));
                break;
            case MessagePageBean.TYPE_INTERACTION:
                recyclerView.setEmptyMessage("暂无互动消息", getResources().getDrawable(R.drawable.ico_common_no_data));
                recyclerView.setErrorMessage("互动消息加载失败了\n请点击重试", getResources().getDrawable(R.drawable.ico_common_load_fail));
                break;
            case MessagePageBean.TYPE_COMMENT:
                recyclerView.setEmptyMessage("暂无评论消息", getResources().getDrawable(R.drawable.ico_common_no_data));
                recyclerView.setErrorMessage("评论消息加载失败了\n请点击重试", getResources().getDrawable(R.drawable.ico_common_load_fail));
                break;
        }
        recyclerView.setNoNetworkMessage(getString(R.string.error_message_network_fault), getResources().getDrawable(R.drawable.ico_common_net_error));
        recyclerView.addOnItemTouchListener(itemClickListener);
        // Retry from the error view restarts from the first page, the same as pull-to-refresh.
        recyclerView.setRefreshAfterErrorCallback(new HTRecyclerView.RefreshCallback() {
            @Override
            public void onRetry() {
                ((MessageListContract.Presenter)presenter).loadMessages();
            }
        });
        recyclerView.setRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // 刷新：最新数据
                ((MessageListContract.Presenter)presenter).loadMessages();
            }

            // Load-more sends the id of the last item as lastId. The presenter then appends the
            // result instead of replacing it, since only lastId 0 means replace.
            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // 加载：更多消息
                ((MessageListContract.Presenter)presenter).loadPage(adapter.getItem(adapter.getItemCount() - 1).id);
            }
        });
    }

    @Override
    protected void initView() {

        ((MessageListContract.Presenter)presenter).attachView(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.partial_list;
    }

    @Override
    protected Presenter createPresenter() {
        return createMessagePresenter();
    }

    @Override
    public void showContent() {
        recyclerView.finishLoading();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The argument is read before super.onCreate, so if the base class builds the presenter
        // through createPresenter during creation it already sees the real type rather than the
        // TYPE_SYSTEM default.
        if (getArguments() != null) {
            messageType = getArguments().getInt(MESSAGE_TYPE_KEY);
        }
        super.onCreate(savedInstanceState);
    }
}
