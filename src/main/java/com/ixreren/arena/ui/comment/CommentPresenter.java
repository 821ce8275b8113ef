/*
 * Loads and posts comments for one business id and tells a CommentContract.View what to show.
 * Every load goes through loadComments, which sends the shared page bean with the id of the last
 * loaded comment as its cursor. While polling, each load schedules another through a Handler
 * message five seconds after its reply. sendComment posts text and then triggers an immediate
 * reload, and refresh and switchBiz reset the list and cursor before loading. A view must be
 * attached before any of this runs, since the callbacks call it without a null check.
 */
package com.ixreren.arena.ui.comment;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.ixreren.arena.data.UserDataManager;
import com.ixreren.arena.data.model.UserInfo;
import com.ixreren.arena.data.sender.CommentSender;
import com.ixreren.framework.api.ResultModel;
import com.ixreren.framework.api.SimpleViewCallback;
import com.ixreren.framework.base.Bus;
import com.ixreren.framework.base.BusinessExchangeModel;
import com.ixreren.framework.mvp.BasePresenter;
import com.ixreren.framework.util.CommonUtil;

public class CommentPresenter extends BasePresenter<CommentContract.View> implements CommentContract.ICommentPresenter{

    private static final int MSG_LOAD = 1;
    private static String TAG = "CommentPresenter";

    private final CommentPageBean pageBean = new CommentPageBean();
    private boolean polling;

    /**
     * Bound to the looper of the thread that creates the presenter. MSG_LOAD is the only message
     * it acts on, and each one runs a full load.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if(msg.what == MSG_LOAD){
                loadComments();
            }
            return false;
        }
    });

    public CommentPresenter(String bizId, String bizName, boolean polling, int bizType){
        pageBean.bizId = bizId;
        pageBean.bizName = bizName;
        this.polling = polling;
        pageBean.setBizType(bizType);
        // In live mode each load asks for 100 comments; otherwise the page bean's default size
        // applies. Later calls to setPolling do not change it.
        if(polling){
            pageBean.pageSize = 100;
        }
    }

    private void handleError(ResultModel model){
        // Only state 3 changes the view state; other states leave it unchanged.
        switch (model.state){
            case 3:
                view.setViewState(1);
                break;
        }
        if(model.code == 700){
            // 评论敏感词提示
            CommonUtil.showToast("您发布的评论内容包含敏感词，请更改后再发送");
        }
        // Runs on every failure so the input leaves its sending state.
        view.resetInputStatus();
    }

    private void loadComments(){
        // Drops any scheduled poll so that a manual load and a pending one do not both run.
        handler.removeMessages(MSG_LOAD);
        // The cursor becomes the last comment's id: a list ending in id 57 loads with 57. An empty
        // list keeps the current value, which refresh and switchBiz set to 0.
        pageBean.commentId = getLastCommentId();
        SimpleViewCallback callback = new SimpleViewCallback(){

            @Override
            public void onFailed(ResultModel model) {
                // A cursor of 0 means the first page, so that failure gets state 0 and a failure
                // on a later page gets state 1.
                if(pageBean.commentId == 0){
                    view.setViewState(0);
                }else{
                    view.setViewState(1);
                }
                view.showContent();
                if(polling){
                    // Polling continues after a failure too, five seconds later.
                    handler.sendEmptyMessageDelayed(MSG_LOAD, 5000);
                }
            }

            @Override
            public void onStart(ResultModel model) {
                view.showLoading();
            }

            @Override
            public void onSuccess(ResultModel model) {
                // A cursor of 0 tells the view to replace its list rather than append to it.
                view.setData(pageBean.commentId == 0, pageBean.comments);
                view.showContent();
                if(polling){
                    handler.sendEmptyMessageDelayed(MSG_LOAD, 5000);
                }
            }
        };
        // pageBean is given to the sender here and read again in the callbacks, so its cursor and
        // list are state that both share.
        ResultModel resultModel = CommentSender.getInstance().getComments(this, pageBean);
        BusinessExchangeModel.Builder builder = new BusinessExchangeModel.Builder(resultModel);
        builder.addCallback(callback);
        Bus.register(this, builder.build());
    }

    private int getLastCommentId(){
        int lastCommentId = pageBean.commentId;
        if(pageBean.comments.size() > 0){
            lastCommentId = pageBean.comments.get(pageBean.comments.size() - 1).getCommentId();
        }
        return lastCommentId;
    }

    @Override
    public void loadMore() {
        loadComments();
    }

    @Override
    public void setReplyToId(int replyToId) {
        pageBean.parentId = replyToId;
    }

    @Override
    public void sendComment(String text) {
        // Falls back to an empty alias when no user info is stored.
        String userAlias = "";
        UserInfo info = UserDataManager.getUserInfo();
        if(info != null){
            userAlias = info.alias;
        }
        SimpleViewCallback callback = new SimpleViewCallback(){
            @Override
            public void onFailed(ResultModel model) {
                handleError(model);
            }

            @Override
            public void onSuccess(ResultModel model) {
                view.hideInput();
                view.onCommentPosted(pageBean.commentCount);
                CommonUtil.showToast("发送成功");
                // An immediate load replaces any scheduled poll, so the new comment appears
                // without waiting.
                handler.removeMessages(MSG_LOAD);
                handler.sendEmptyMessage(MSG_LOAD);
            }
        };
        // Empty or null text never reaches the sender, and the view is reset so the input can be
        // used again.
        if(TextUtils.isEmpty(text)){
            CommonUtil.showToast("评论内容不能为空");
            view.resetInputStatus();
        }else{
            ResultModel resultModel = CommentSender.getInstance().addComment(this, pageBean, text, userAlias);
            BusinessExchangeModel.Builder builder = new BusinessExchangeModel.Builder(resultModel);
            builder.addCallback(callback);
            Bus.sendRequest(builder.build());
        }
    }

    @Override
    public void switchBiz(String bizId, String bizName) {
        // The same id in any letter case does nothing. A new id clears the reply target, cursor
        // and list before reloading.
        if(!pageBean.bizId.equalsIgnoreCase(bizId)) {
            pageBean.bizId = bizId;
            pageBean.bizName = bizName;
            pageBean.parentId = 0;
            pageBean.commentId = 0;
            pageBean.comments.clear();
            refresh();
        }
    }

    @Override
    public void setPolling(boolean polling) {
        // Only the flag changes and no load starts, so the five-second cycle begins after the next
        // load finishes.
        this.polling = polling;
    }

    @Override
    public void refresh() {
        // Resetting the cursor to 0 and emptying the list makes this load count as a first page.
        pageBean.commentId = 0;
        pageBean.comments.clear();
        loadComments();
    }

    @Override
    public void setBizName(String gameName) {
        pageBean.bizName = gameName;
    }

    @Override
    public void stopPolling() {
        // Only the scheduled message is removed. A load already in flight still schedules the next
        // one when it ends if polling is on.
        if(handler != null){
            handler.removeMessages(MSG_LOAD);
        }
    }
}
