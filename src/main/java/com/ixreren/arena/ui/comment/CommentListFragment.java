/*
 * Shows the comment list for one business id and lets the user post and reply. newInstance stores
 * the id, name, type and polling flag as arguments; handleArguments copies them into fields, and
 * createCommentPresenter passes those fields to a CommentPresenter. List gestures, the input frame
 * and row taps are forwarded to the presenter, which calls back through setData, showContent,
 * setViewState, hideInput and resetInputStatus. The polling flag turns the list into a live feed,
 * and a host activity that implements OnFragmentInteractionListener is told when the editor opens
 * or closes.
 */
package com.ixreren.arena.ui.comment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.model.Comment;
import com.ixreren.arena.data.model.Game;
import com.ixreren.arena.ui.base.ArenaMvpFragment;
import com.ixreren.arena.widget.CenterHintEditTextV2;
import com.ixreren.framework.mvp.Presenter;
import com.ixreren.framework.widget.recyclerview.BaseRecyclerViewAdapter;
import com.ixreren.framework.widget.recyclerview.HTRecyclerView;
import com.ixreren.framework.widget.refreshlayout.MaterialRefreshLayout;
import com.ixreren.framework.widget.refreshlayout.MaterialRefreshListener;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class CommentListFragment extends ArenaMvpFragment implements CommentContract.View {

    /**
     * These argument keys are read in handleArguments and rewritten by updateGame and switchBiz,
     * so a recreated fragment starts from the latest values.
     */
    private final static String KEY_BIZ_TYPE = "bizType";
    private final static String KEY_BIZ_ID = "bizId";
    private final static String KEY_BIZ_NAME = "bizName";
    private final static String KEY_POLLING = "polling";
    private static String TAG = "CommentListFragment";

    private int bizType;
    private String bizId;
    private String bizName;
    /**
     * When true, load more stays enabled, state overlays are suppressed, and new data scrolls the
     * list to the bottom if the user was already there.
     */
    private boolean polling = false;

    @BindView(R.id.hot_line_live_list)
    HTRecyclerView mRecyclerView;
    @BindView(R.id.fragment_comment_edit_text)
    CenterHintEditTextV2 mEditText;

    private CommentAdapter adapter;
    /**
     * Set only when the attached context implements OnFragmentInteractionListener; every use
     * checks for null.
     */
    private OnFragmentInteractionListener listener;

    /**
     * The values go into the arguments bundle rather than fields so they survive fragment
     * recreation; handleArguments reads them back.
     */
    public static CommentListFragment newInstance(String bizId, String bizName, boolean polling, int bizType){
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_BIZ_TYPE, bizType);
        bundle.putString(KEY_BIZ_ID, bizId);
        bundle.putString(KEY_BIZ_NAME, bizName);
        bundle.putBoolean(KEY_POLLING, polling);
        CommentListFragment fragment = new CommentListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void bindListeners() {
        // Retry after an error restarts from the first page.
        mRecyclerView.setRefreshAfterErrorCallback(new HTRecyclerView.RefreshCallback() {
            @Override
            public void onRetry() {
                ((CommentContract.ICommentPresenter) presenter).refresh();
            }
        });
        // The host is told when the frame opens. Text sent from the frame goes straight to the
        // presenter, which answers with hideInput on success or resetInputStatus on empty text or
        // failure.
        mEditText.setInputFrameOpenedListener(new CenterHintEditTextV2.OnInputFrameOpenedListener() {
            @Override
            public void onFrameOpen() {
                if(listener != null){
                    listener.onInputOpened();
                }
            }

            @Override
            public void onFrameInput(String content) {
                ((CommentContract.ICommentPresenter) presenter).sendComment(content);
            }

            // Cancelling clears the reply target with 0 and empties the hint, so the next comment
            // is not sent as a reply.
            @Override
            public void onFrameCancel() {
                ((CommentContract.ICommentPresenter) presenter).setReplyToId(0);
                mEditText.setTextHint("");
                if(listener != null){
                    listener.onInputClosed();
                }
            }
        });

        // refresh restarts at the first page, while loadMore continues from the id of the last
        // loaded comment.
        mRecyclerView.setRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout meterialRefreshLayout) {
                ((CommentContract.ICommentPresenter) presenter).refresh();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout meterialRefreshLayout) {
                ((CommentContract.ICommentPresenter) presenter).loadMore();
            }
        });

        // Tapping a comment makes it the reply target. The host is told first, the list scrolls to
        // the row, the presenter records the comment id, and the editor opens with a hint naming
        // the author.
        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.onItemClickListener<Comment>() {
            @Override
            public void onItemClick(int position, Comment item) {
                if(listener != null){
                    listener.onReplyRequested();
                }
                mRecyclerView.smoothScrollToPosition(position);
                ((CommentContract.ICommentPresenter) presenter).setReplyToId(item.commentId);
                mEditText.setTextHint(MessageFormat.format("回复@{0}:", item.alias));
                mEditText.openEdit();
            }
        });
    }

    /**
     * Left empty; after a post, the presenter's immediate reload brings in the new comment.
     */
    @Override
    public void onCommentPosted(int commentNum) {

    }

    /**
     * The new name and live flag are written into the arguments so a recreated fragment sees them,
     * and into the local flag that setData and setViewState read. The presenter is updated only if
     * it already exists, and its page size stays as set at construction.
     */
    public void updateGame(Game game){
        getArguments().putString(KEY_BIZ_NAME, game.gameName);
        getArguments().putBoolean(KEY_POLLING, game.hasLiveVideo());
        polling = game.hasLiveVideo();
        if(presenter != null){
            ((CommentContract.ICommentPresenter) presenter).setBizName(game.gameName);
            ((CommentContract.ICommentPresenter) presenter).setPolling(game.hasLiveVideo());
        }
    }

    /**
     * Updates the arguments and forwards to the presenter, which reloads only if the id differs
     * ignoring case.
     */
    public void switchBiz(String bizId, String name){
        getArguments().putString(KEY_BIZ_ID, bizId);
        getArguments().putString(KEY_BIZ_NAME, name);
        ((CommentContract.ICommentPresenter) presenter).switchBiz(bizId, name);
    }

    @Override
    public void setData(boolean refresh, List<Comment> data) {
        // This is measured before the adapter changes. It is true when the last visible row is the
        // last existing item, for example position 9 visible with 10 items. Only then does polled
        // data scroll the list, so a user reading older comments is not moved.
        boolean bottom = mRecyclerView.findLastVisiblePosition() == adapter.getDataCount()-1;
        if(refresh){
            adapter.clear();
        }
        adapter.appendAll(data);
        if(polling && !data.isEmpty() && bottom && mRecyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE){
            mRecyclerView.scrollToPosition(adapter.getDataCount()-1);
        }
        // Outside polling, a batch of fewer than 20 items ends load more: 12 items disable it and
        // 20 keep it. While polling it stays enabled whatever the batch size.
        if(!polling && data.size() < 20){
            mRecyclerView.setCanLoadMore(false);
        }else{
            mRecyclerView.setCanLoadMore(true);
        }
    }

    /**
     * Creates the adapter that bindListeners then wires, so the two must run in this order;
     * initViews calls this.
     */
    public void setUpList(){
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setCanLoadMore(!polling);
        // Pull-to-refresh starts disabled; load more is off only while polling.
        mRecyclerView.setCanRefresh(false);
        adapter = new CommentAdapter(getActivity(), new ArrayList<Comment>());
        mRecyclerView.setAdapter(adapter);
        mEditText.setMaxWord(120);
        bindListeners();
    }

    @Override
    public void setViewState(int state) {
        // While polling, the state overlays never replace the list, so repeated five-second loads
        // do not hide it.
        if(!polling){
            mRecyclerView.showState(state);
        }
    }

    @Override
    public void showLoading() {
        // The presenter calls this at the start of every load, and it reveals the list rather than
        // a loading indicator.
        mRecyclerView.showLoadedContent();
    }

    @Override
    protected void initViews() {
        super.initViews();
        setUpList();
    }

    @Override
    protected void handleArguments() {
        // Fills the fields that createCommentPresenter passes on. If it has not run first, the
        // presenter gets null ids and polling false.
        bizType = getArguments().getInt(KEY_BIZ_TYPE);
        bizId = getArguments().getString(KEY_BIZ_ID);
        bizName = getArguments().getString(KEY_BIZ_NAME);
        polling = getArguments().getBoolean(KEY_POLLING);
    }

    /**
     * Attaches this fragment as the presenter's view so presenter callbacks reach it.
     */
    @Override
    protected void initView() {
        ((CommentContract.ICommentPresenter) presenter).attachView(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_game_comment;
    }

    @Override
    protected Presenter createPresenter() {
        return createCommentPresenter();
    }

    @Override
    public Context getContext() {
        // Returns the activity field held by the base fragment.
        return activity;
    }

    @Override
    public void showContent() {
        mRecyclerView.finishLoading();
    }

    @Override
    public void hideInput() {
        mEditText.closeInputFrame();
        if(listener != null){
            listener.onInputClosed();
        }
    }

    @Override
    public void resetInputStatus() {
        mEditText.resetStatus();
    }

    /**
     * This factory can be overridden; it builds the presenter from the fields set in
     * handleArguments.
     */
    protected CommentContract.ICommentPresenter createCommentPresenter() {
        return new CommentPresenter(bizId, bizName, polling, bizType);
    }

    public HTRecyclerView getRecyclerView(){
        return mRecyclerView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if(context instanceof OnFragmentInteractionListener){
            listener = (OnFragmentInteractionListener) context;
        }
    }

    @Override
    public void onDestroyView() {
        // Cancels the scheduled polling load before the views are torn down, since the presenter's
        // callbacks call into this fragment.
        if(presenter != null){
            ((CommentContract.ICommentPresenter) presenter).stopPolling();
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        // Each resume asks for more comments, starting from the last loaded id. On first display
        // this is the load that fills the list, because nothing else in this class starts one.
        super.onResume();
        ((CommentContract.ICommentPresenter) presenter).loadMore();
    }

    /**
     * The host activity implements this to react when the comment editor opens or closes and when
     * a reply is requested.
     */
    public interface OnFragmentInteractionListener{

        void onInputOpened();

        void onReplyRequested();

        void onInputClosed();
    }
}
