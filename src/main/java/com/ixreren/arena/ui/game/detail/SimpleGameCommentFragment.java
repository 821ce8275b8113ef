/*
 * A comment list fragment shown as a drawer inside the game detail screen. newInstance packs the
 * business id, name and polling flag into its arguments. The parent screen sets reply targets and
 * triggers refreshes through the presenter. Tapping the arrow removes the drawer and hands the
 * current comments to the host through OnFragmentListener.
 */
package com.ixreren.arena.ui.game.detail;

import android.content.Context;
import android.os.Bundle;

import butterknife.OnClick;

import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.model.Comment;
import com.ixreren.arena.ui.comment.CommentAdapter;
import com.ixreren.arena.ui.comment.CommentContract;
import com.ixreren.arena.ui.comment.CommentListFragment;

import java.util.ArrayList;

public class SimpleGameCommentFragment extends CommentListFragment {

    interface OnFragmentListener {
        void onCommentsSelected(ArrayList<Comment> comments);
    }

    public SimpleGameCommentFragment()  {
        super();
    }

    private OnFragmentListener listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the interface leaves listener null, and an arrow tap then
        // only removes the fragment.
        if (context instanceof OnFragmentListener) {
            listener = (OnFragmentListener)context;
        }
    }

    public static SimpleGameCommentFragment newInstance(String bizId, String bizName, boolean isPolling)  {
        final Bundle args = new Bundle();
        args.putInt("bizType", 3);
        args.putString("bizId", bizId);
        args.putString("bizName", bizName);
        args.putBoolean("polling", isPolling);
        SimpleGameCommentFragment fragment = new SimpleGameCommentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_simple_game_comment;
    }

    ArrayList<Comment> getComments() {
        // Copies the adapter's data into a new list, so later changes to the adapter do not reach
        // the caller's list. The adapter must be a CommentAdapter.
        return new ArrayList<>(((CommentAdapter) getRecyclerView().getRecyclerView().getAdapter()).getData());
    }

    /**
     * The next comment posted replies to the selected one.
     */
    void selectComment(Comment comment) {
        ((CommentContract.ICommentPresenter) presenter).setReplyToId(comment.commentId);
    }

    void refresh() {
        ((CommentContract.ICommentPresenter) presenter).refresh();
    }

    @OnClick(R.id.iv_arrow)
    public void onViewClicked() {
        // commit only schedules the removal, so the recycler view can still be read when
        // getComments runs below.
        getFragmentManager().beginTransaction().remove(this).commit();
        if (listener != null) {
            listener.onCommentsSelected(getComments());
        }
    }
}
