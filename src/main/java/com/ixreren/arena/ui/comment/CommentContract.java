package com.ixreren.arena.ui.comment;

import com.ixreren.arena.data.model.Comment;
import com.ixreren.framework.mvp.LceView;
import com.ixreren.framework.mvp.Presenter;

/**
 * MVP contract between the comment list screen and its presenter.
 */
public interface CommentContract {

    interface View extends LceView<Comment>{
        /**
         * 评论发送成功后回调
         * @param commentNum
         */
        void onCommentPosted(int commentNum);
        /**
         * 输入成功, 隐藏输入
         */
        void hideInput();
        /**
         * 因为某些原因输入没有成功, 重置输入状态, 显示正确的提示
         */
        void resetInputStatus();
    }

    /**
     * setReplyToId(0) is how callers clear the reply target.
     */
    interface ICommentPresenter extends Presenter<View>{
        /**
         * 加载更多评论
         */
        void loadMore();
        /**
         * 设置回复的评论id
         * @param replyToId
         */
        void setReplyToId(int replyToId);
        /**
         * 发送评论
         */
        void sendComment(String text);
        /**
         * 切换赛事
         * @param bizId
         * @param bizName
         */
        void switchBiz(String bizId, String bizName);
        /**
         * 设置是否直播中, 轮询
         * @param polling
         */
        void setPolling(boolean polling);
        /**
         * 刷新
         */
        void refresh();
        /**
         * 设置赛事名字
         * @param gameName
         */
        void setBizName(String gameName);

        /**
         * Cancels any scheduled reload; the fragment calls it when its view is destroyed.
         */
        void stopPolling();
    }

}
