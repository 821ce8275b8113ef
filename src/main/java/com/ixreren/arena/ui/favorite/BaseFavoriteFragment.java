/*
 * Runs a paged list of favorite items in which subclasses supply the adapter, the page bean, the
 * request in loadPage, and how an item is opened or marked for removal. Loading starts lazily,
 * pull-to-refresh resets the page to 1, and load-more advances the page only when the last page
 * held 20 items. loadCallback then merges results into the shared items list the adapter shows, or
 * rolls the page back on failure. Deleting, from a row's delete button or a confirmed long press,
 * first lets the subclass record the target in pageBean, then sends the removal and drops the item
 * from the adapter on success. The host activity must implement OnFragmentionListener, which hears
 * whether the list has rows.
 */
package com.ixreren.arena.ui.favorite;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.sender.FavoriteSender;
import com.ixreren.arena.ui.base.ArenaBaseFragment;
import com.ixreren.arena.ui.base.RecycleViewDividerFactory;
import com.ixreren.arena.util.DialogUtil;
import com.ixreren.framework.api.ResultModel;
import com.ixreren.framework.api.SimpleViewCallback;
import com.ixreren.framework.api.ViewCallback;
import com.ixreren.framework.base.Bus;
import com.ixreren.framework.base.BusinessExchangeModel;
import com.ixreren.framework.util.CommonUtil;
import com.ixreren.framework.widget.recyclerview.BaseRecyclerViewAdapter;
import com.ixreren.framework.widget.recyclerview.HTRecyclerView;
import com.ixreren.framework.widget.refreshlayout.MaterialRefreshLayout;
import com.ixreren.framework.widget.refreshlayout.MaterialRefreshListener;

import java.util.ArrayList;

public abstract class BaseFavoriteFragment<T> extends ArenaBaseFragment {
    protected HTRecyclerView recyclerView;
    /**
     * Must be set before setListeners runs, since setListeners attaches the three listeners below
     * to it directly.
     */
    protected BaseRecyclerViewAdapter adapter;
    /**
     * Holds the page index, the last fetched page and the removal target id; both loading and
     * deleting read it.
     */
    protected FavoritePageBean pageBean;
    /**
     * Backing list shared with the adapter; loadCallback edits it in place and then notifies the
     * adapter.
     */
    protected ArrayList<T> items = new ArrayList<>();
    private OnFragmentionListener fragmentionListener;

    protected BaseRecyclerViewAdapter.onItemClickListener<T> itemClickListener = new BaseRecyclerViewAdapter.onItemClickListener<T>() {
        @Override
        public void onItemClick(int position, T item) {
            openItem(item);
        }
    };

    protected BaseRecyclerViewAdapter.onItemDeleteListener<T> itemDeleteListener = new BaseRecyclerViewAdapter.onItemDeleteListener<T>() {
        @Override
        public void onItemDelete(T item) {
            deleteFavorite(item);
        }
    };

    /**
     * Long press asks for confirmation first; only the positive button deletes, the negative one
     * just cancels the dialog.
     */
    protected BaseRecyclerViewAdapter.OnItemLongClickListener<T> itemLongClickListener = new BaseRecyclerViewAdapter.OnItemLongClickListener<T>() {
        @Override
        public void onItemLongClick(int position, final T item) {
            if (item != null) {
                DialogInterface.OnClickListener deleteFavouriteGameDialogListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_NEGATIVE:
                                dialog.cancel();
                                break;
                            case DialogInterface.BUTTON_POSITIVE:
                                deleteFavorite(item);
                                break;
                        }
                    }
                };
                DialogUtil.showDialog(getActivity(), "提示", "是否要删除？",
                        "是", deleteFavouriteGameDialogListener,
                        "否", deleteFavouriteGameDialogListener);
            }
        }
    };

    protected boolean deleteMode;

    protected SimpleViewCallback loadCallback = new SimpleViewCallback() {

        @Override
        public void onFailed(ResultModel resultModel) {
            super.onFailed(resultModel);
            // Responses can arrive after the fragment is detached, when its views and host are no
            // longer usable, so all work is skipped then.
            if (isAdded()) {
                if (getUserVisibleHint()) {
                    // With no rows the host gets View.GONE, the same signal onSuccess sends for an
                    // empty list.
                    if (getItemCount() == 0) {
                        fragmentionListener.setEmptyVisibility(View.GONE);
                    }
                }
                recyclerView.stopRefreshing(false);
                // A failed first page shows the full error state with retry; a failed later page
                // shows a toast and steps pageIndex back, so if page 3 fails the index returns to
                // 2 and the next load-more asks for page 3 again.
                if (pageBean.pageIndex == 1) {
                    recyclerView.showState(HTRecyclerView.TYPE_ERROR);
                } else {
                    recyclerView.showState(HTRecyclerView.TYPE_TOAST);
                    pageBean.pageIndex--;
                }
            }
        }

        @Override
        public void onSuccess(ResultModel resultModel) {
            super.onSuccess(resultModel);
            if (isAdded()) {
                if (pageBean.pageIndex == 1) {
                    // Page 1 replaces the list and later pages append, which is why refresh resets
                    // pageIndex to 1 before loading.
                    items.clear();
                }
                items.addAll(pageBean.getItems());
                recyclerView.stopRefreshing(true);
                if (items.isEmpty()) {
                    if (getUserVisibleHint()) {
                        fragmentionListener.setEmptyVisibility(View.GONE);
                    }
                } else {
                    if (getUserVisibleHint()) {
                        fragmentionListener.setEmptyVisibility(View.VISIBLE);
                    }
                }
                // A page with fewer than 20 items is taken as the last one: 20 items keeps
                // load-more on, 7 turns it off.
                recyclerView.setCanLoadMore(pageBean.getItems().size() >= 20);
                adapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    protected void onLazyLoad(boolean isVisibleToUser) {
        super.onLazyLoad(isVisibleToUser);
        // Each lazy-load call fetches the page at the current pageIndex.
        loadPage();
    }

    protected abstract void openItem(T item);

    protected abstract void loadPage();

    private void deleteFavorite(final T item) {
        ViewCallback deleteCallback = new ViewCallback() {
            @Override
            public void onCancel(ResultModel resultModel) {

            }

            @Override
            public void onFailed(ResultModel resultModel) {
                if (isAdded()) {
                    // On failure nothing is removed, so the row stays in the list.
                    CommonUtil.showToast("取消收藏失败");
                }
            }

            @Override
            public void onStart(ResultModel resultModel) {

            }

            @Override
            public void onSuccess(ResultModel resultModel) {
                if (isAdded()) {
                    CommonUtil.showToast("取消收藏");
                    // The item leaves the adapter only after the server reports success, and the
                    // host is told when that empties the list.
                    adapter.remove(item);
                    if (adapter.getItemCount() == 0) {
                        fragmentionListener.setEmptyVisibility(View.GONE);
                    }
                }
            }
        };

        // removeItem must run first so the subclass writes the target into pageBean before
        // removeBizFavorite reads it.
        removeItem(item);
        ResultModel model = FavoriteSender.getInstance().removeBizFavorite(this, pageBean);

        BusinessExchangeModel.Builder builder = new BusinessExchangeModel.Builder(model);
        builder.addCallback(deleteCallback);
        // The request result reaches deleteCallback through Bus, registered against this fragment.
        Bus.register(BaseFavoriteFragment.this, builder.build());
    }

    protected abstract void removeItem(T item);

    protected abstract String getEmptyMessage();

    protected abstract void setDeleteMode(boolean deleteMode);

    @Override
    protected int getLayoutId() {
        return R.layout.favorite_fragment_common_layout;
    }

    @Override
    protected void initViews() {
        // Subclasses call this before creating their adapter, so it sets up only the view: layout
        // manager, divider, refresh and load-more, and the empty, error and no-network messages.
        super.initViews();

        recyclerView = (HTRecyclerView) rootView.findViewById(R.id.htrecyclerview);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());

        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(RecycleViewDividerFactory.createDivider(activity));
        recyclerView.setCanLoadMore(true);
        recyclerView.setCanRefresh(true);
        // getEmptyMessage is called here, so subclasses must answer it before their own initViews
        // code has run.
        recyclerView.setEmptyMessage(
                getEmptyMessage(),
                getResources().getDrawable(R.drawable.ico_common_no_data));
        recyclerView.setErrorMessage("加载失败,点击重试",
                getResources().getDrawable(R.drawable.ico_common_load_fail));
        recyclerView.setNoNetworkMessage(getString(R.string.error_message_network_fault),
                getResources().getDrawable(R.drawable.ico_common_net_error));

    }

    /**
     * Needs adapter set beforehand, since it attaches listeners to it directly; pageBean is read
     * later, inside the refresh callbacks.
     */
    protected void setListeners() {
        // 加载失败,设置重新加载回调
        recyclerView.setRefreshAfterErrorCallback(new HTRecyclerView.RefreshCallback() {
            @Override
            public void onRetry() {
                loadPage();
            }
        });
        adapter.setOnItemDeleteListener(itemDeleteListener);
        adapter.setOnItemClickListener(itemClickListener);
        adapter.setOnItemLongClickListener(itemLongClickListener);
        recyclerView.setRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                pageBean.pageIndex = 1;
                loadPage();
            }

            @Override
            public void onLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onLoadMore(materialRefreshLayout);
                // The next page is requested only when the last response held exactly 20 items;
                // otherwise the spinner just stops, so 20 items from page 2 lead to page 3 and 19
                // end paging.
                if (pageBean.getItems().size() != 20) {
                    recyclerView.stopRefreshing(true);
                } else {
                    pageBean.pageIndex++;
                    loadPage();
                }
            }
        });

    }

    /**
     * 获取数据列表的长度
     */
    public int getItemCount() {
        // Counts what the adapter holds, or zero before the adapter exists.
        return adapter == null ? 0 : adapter.getDataCount();
    }

    public boolean isDeleteMode() {
        return deleteMode;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at attach time if the host lacks OnFragmentionListener, because the callbacks
        // above call it without a null check.
        if (!(context instanceof OnFragmentionListener)) {
            throw new IllegalArgumentException(activity.getClass().getSimpleName() + "should be implements OnFragmentionListener");
        }
        this.fragmentionListener = (OnFragmentionListener) context;
    }

    /**
     * Receives View.GONE whenever the list is empty after a load, failure or delete, and
     * View.VISIBLE when a load leaves rows.
     */
    public interface OnFragmentionListener {
        void setEmptyVisibility(int emptyVisibility);
    }
}
