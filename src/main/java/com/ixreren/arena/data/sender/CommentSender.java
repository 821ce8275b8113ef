/*
 * Builds the comment service requests from a paging bean and posts them through
 * BaseSender.postResult. Each request carries a callback that writes the parsed reply back into
 * the same bean, so the bean is read when the request is built and written later from the
 * callback. getComments and getCommentsWithRegister send the same list query and replace the
 * bean's comments on success. addComment posts new text and stores the returned comment count. The
 * one sender comes from getInstance, as the constructor is private.
 */
package com.ixreren.arena.data.sender;

import android.text.TextUtils;

import com.ixreren.arena.data.IxrerenRequest;
import com.ixreren.arena.data.OnBusRegister;
import com.ixreren.arena.data.UserDataManager;
import com.ixreren.arena.data.model.Comment;
import com.ixreren.arena.ui.comment.CommentPageBean;
import com.ixreren.framework.api.BaseSender;
import com.ixreren.framework.api.ResultModel;
import com.ixreren.framework.api.SenderCallBack;
import com.ixreren.framework.base.BusinessExchangeModel;
import com.ixreren.framework.util.DeviceUtil;
import com.ixreren.framework.util.JSONUtil;

import org.json.JSONException;

public class CommentSender extends BaseSender {
    private static CommentSender instance;

    private CommentSender() {
    }

    /**
     * Creates the instance on the first call, while the field is still null, and returns the
     * stored one after that.
     */
    public static CommentSender getInstance() {
        if (null == instance) {
            synchronized (CommentSender.class) {
                instance = new CommentSender();
            }
        }
        return instance;
    }

    /**
     * 获取评论列表
     *
     * @param tag      请求Tag
     */
    public ResultModel getComments(Object tag, final CommentPageBean pageBean) {
        // The list query goes out as getComments under Comment/ with every paging and filter field
        // of the bean in the body, including the bean's Down value under the Updown key.
        IxrerenRequest request = new IxrerenRequest(tag, "getComments", "Comment/");
        request.params.putBody("pageSize", pageBean.pageSize);
        request.params.putBody("pageIndex", pageBean.pageIndex);
        request.params.putBody("bizId", pageBean.bizId);
        request.params.putBody("Updown", pageBean.Down);
        request.params.putBody("commentId", pageBean.commentId);
        request.params.putBody("commentType", pageBean.getCommentType());

        SenderCallBack senderCallBack = new SenderCallBack() {
            @Override
            public boolean shouldPostSuccess(ResultModel result) {
                boolean ok = false;
                try {
                    // The old list object is emptied before the field is pointed at the newly
                    // parsed list, so anything still holding the old list sees it empty. If
                    // getArray throws, comments stays the emptied old list and false is returned.
                    pageBean.comments.clear();
                    pageBean.comments = JSONUtil.getArray(result.response, "data", Comment.class);
                    ok = true;
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return ok;
            }

            @Override
            public boolean shouldPostFailure(ResultModel result) {
                // Failures are always passed on and leave the bean unchanged.
                return true;
            }
        };

        ResultModel resultModel = new ResultModel(request);
        postResult(tag, request, senderCallBack, resultModel);
        return resultModel;
    }

    /**
     * 添加评论
     */
    public ResultModel addComment(Object tag, final CommentPageBean pageBean, final String content, String alias) {
        IxrerenRequest request = new IxrerenRequest(tag, "addComments", "Comment/");
        // The poster is named by userId when a non-empty one is stored and by the device IMEI
        // otherwise, never both.
        String userId = UserDataManager.getUserId();
        if (TextUtils.isEmpty(userId)) {
            String deviceId = DeviceUtil.getImei();
            request.params.putBody("deviceId", deviceId);
        } else {
            request.params.putBody("userId", userId);
        }
        request.params.putBody("bizId", pageBean.bizId);
        request.params.putBody("bizName", pageBean.bizName);
        request.params.putBody("commentType", pageBean.getCommentType());
        request.params.putBody("content", content);
        request.params.putBody("contentParentId", pageBean.parentId);
        // alias is left out of the body when it is null or empty.
        if (!TextUtils.isEmpty(alias))
            request.params.putBody("alias", alias);

        SenderCallBack senderCallBack = new SenderCallBack() {
            @Override
            public boolean shouldPostSuccess(ResultModel result) {
                boolean ok = false;
                try {
                    // Only the count is taken from the reply, from data.countComment; the comments
                    // list is not touched, so it stays as it was until it is fetched again.
                    pageBean.commentCount = JSONUtil.getInt(result.response, "data", "countComment");
                    ok = true;
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return ok;
            }

            @Override
            public boolean shouldPostFailure(ResultModel result) {
                return true;
            }
        };

        ResultModel resultModel = new ResultModel(request);
        postResult(tag, request, senderCallBack, resultModel);
        return resultModel;
    }


    /**
     * 获取评论列表
     *
     * @param tag      请求Tag
     */
    public void getCommentsWithRegister(Object tag, final CommentPageBean pageBean, OnBusRegister register) {
        // Builds the same query and parsing as getComments but returns nothing, so the caller gets
        // the result only through what register attaches.
        IxrerenRequest request = new IxrerenRequest(tag, "getComments", "Comment/");
        request.params.putBody("pageSize", pageBean.pageSize);
        request.params.putBody("pageIndex", pageBean.pageIndex);
        request.params.putBody("bizId", pageBean.bizId);
        request.params.putBody("Updown", pageBean.Down);
        request.params.putBody("commentId", pageBean.commentId);
        request.params.putBody("commentType", pageBean.getCommentType());

        SenderCallBack senderCallBack = new SenderCallBack() {
            @Override
            public boolean shouldPostSuccess(ResultModel result) {
                boolean ok = false;
                try {
                    pageBean.comments.clear();
                    pageBean.comments = JSONUtil.getArray(result.response, "data", Comment.class);
                    ok = true;
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return ok;
            }

            @Override
            public boolean shouldPostFailure(ResultModel result) {
                return true;
            }
        };

        ResultModel resultModel = new ResultModel(request);
        BusinessExchangeModel.Builder builder = new BusinessExchangeModel.Builder(resultModel);
        // The builder wrapping resultModel goes to register before postResult is called, so
        // whatever it sets up is in place first; with a null register the request is still sent
        // and nothing is attached.
        if (null != register) {
            register.onRegister(builder);
        }
        postResult(tag, request, senderCallBack, resultModel);
    }
}
