package com.ixreren.arena.data.sender;

import com.ixreren.arena.data.IxrerenRequest;
import com.ixreren.arena.data.OnBusRegister;
import com.ixreren.arena.data.UserDataManager;
import com.ixreren.arena.data.model.PushMessage;
import com.ixreren.arena.ui.message.MessagePageBean;
import com.ixreren.framework.api.BaseSender;
import com.ixreren.framework.api.ResultModel;
import com.ixreren.framework.api.SenderCallBack;
import com.ixreren.framework.base.BusinessExchangeModel;
import com.ixreren.framework.util.JSONUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Sender for the Push/ message endpoints. Each request method writes its results into the page
 * bean it was given.
 */
public class MessageSender extends BaseSender {
    private static MessageSender instance;

    private MessageSender() {
    }


    /**
     * Creates the shared instance on the first call. The constructor is private, so this is the
     * only way to get one.
     */
    public static MessageSender getInstance() {

        if (null == instance) {
            synchronized (MessageSender.class) {
                instance = new MessageSender();
            }
        }
        return instance;
    }

    public void getUnreadMsgCount(final Object target, final MessagePageBean pageBean, OnBusRegister register) {
        // The request fields are read from pageBean.firstText, secondText and thirdText, in that order, as the
        // system, comment and interact last-read times.
        final IxrerenRequest request = new IxrerenRequest(target, "getMyUnreadMsgCount", "Push/");
        request.params.put("userId", UserDataManager.getUserId())
                .put("systemLastTime", pageBean.firstText)
                .put("commentLastTime", pageBean.secondText)
                .put("interactLastTime", pageBean.thirdText);
        SenderCallBack call = new SenderCallBack() {
            @Override
            public boolean shouldPostSuccess(ResultModel result) {
                boolean success = false;
                try {
                    // The response counts land in the numbered fields: totalCount in firstNumber,
                    // systemCount in secondNumber, interactCount in thirdNumber, commentCount in
                    // fourthNumber, and currTime in fourthText.
                    pageBean.firstNumber = JSONUtil.getInt(result.response, "data", "totalCount");
                    pageBean.secondNumber = JSONUtil.getInt(result.response, "data", "systemCount");
                    pageBean.thirdNumber = JSONUtil.getInt(result.response, "data", "interactCount");
                    pageBean.fourthNumber = JSONUtil.getInt(result.response, "data", "commentCount");
                    pageBean.fourthText = JSONUtil.getString(result.response, "data", "currTime");
                    // Success becomes true only after every field parses. A JSONException leaves
                    // the fields already assigned above updated and reports false.
                    success = true;
                } catch (JSONException e) {

                }
                return success;
            }

            @Override
            public boolean shouldPostFailure(ResultModel result) {
                return true;
            }
        };

        ResultModel resultModel = new ResultModel(request);
        BusinessExchangeModel.Builder builder = new BusinessExchangeModel.Builder(resultModel);
        // This hands the caller the builder that wraps this request's model before the request is
        // posted. With a null register, nothing is attached.
        if (null != register) {
            register.onRegister(builder);
        }
        postResult(target, request, call, resultModel);
    }

    public void setMsgReadable(final Object target, List<Integer> msgIds, final int readFlag) {
        // Without user info the method returns without posting anything.
        if (UserDataManager.getUserInfo() == null) {
            return;
        }
        final IxrerenRequest request = new IxrerenRequest(target, "setMsgReadable", "Push/");
        request.params.put("userId", UserDataManager.getUserId())
                .put("msgIds", new JSONArray(msgIds))
                .put("readFlag", readFlag);
        postResult(target, request, new SenderCallBack() {
                    @Override
                    public boolean shouldPostSuccess(ResultModel result) {
                        return true;
                    }

                    @Override
                    public boolean shouldPostFailure(ResultModel result) {
                        return true;
                    }
                },
                new ResultModel(request));
    }


    /**
     * This overload always sends readFlag 1 and lets the caller attach through register.
     */
    public void setMsgReadable(final Object target, List<Integer> msgIds, OnBusRegister register) {
        if (UserDataManager.getUserInfo() == null) {
            return;
        }

        final int readFlag = 1;
        final IxrerenRequest request = new IxrerenRequest(target, "setMsgReadable", "Push/");
        request.params.put("userId", UserDataManager.getUserId())
                .put("msgIds", new JSONArray(msgIds))
                .put("readFlag", readFlag);
        SenderCallBack call = new SenderCallBack() {
            @Override
            public boolean shouldPostSuccess(ResultModel result) {
                return true;
            }

            @Override
            public boolean shouldPostFailure(ResultModel result) {
                return true;
            }
        };

        ResultModel resultModel = new ResultModel(request);
        BusinessExchangeModel.Builder builder = new BusinessExchangeModel.Builder(resultModel);
        if (null != register) {
            register.onRegister(builder);
        }
        postResult(target, request, call, resultModel);
    }

    public void getMyMsgList(final Object target, final MessagePageBean pageBean, OnBusRegister register) {
        final IxrerenRequest request = new IxrerenRequest(target, "getMyMsgList", "Push/");
        request.params.put("userId", UserDataManager.getUserId())
                .put("pageSize", pageBean.pageSize)
                .put("id", pageBean.lastId)
                .put("msgLabel", pageBean.messageType);

        SenderCallBack call = new SenderCallBack() {
            @Override
            public boolean shouldPostSuccess(ResultModel result) {
                pageBean.messages.clear();
                boolean success = false;
                try {
                    if (pageBean.lastId == 0) {
                        pageBean.messages.clear();
                    }
                    pageBean.messages.addAll(JSONUtil.getArray(result.response, "data", "messages", PushMessage.class));
                    if (!pageBean.messages.isEmpty()) {
                        // The id of the last message becomes the cursor sent as "id" on the next
                        // call. For messages with ids 50, 49, 48, lastId becomes 48. An empty page
                        // leaves the cursor unchanged.
                        pageBean.lastId = pageBean.messages.get(pageBean.messages.size() - 1).id;
                    }
                    success = true;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return success;
            }

            @Override
            public boolean shouldPostFailure(ResultModel result) {
                return true;
            }
        };

        ResultModel resultModel = new ResultModel(request);
        BusinessExchangeModel.Builder builder = new BusinessExchangeModel.Builder(resultModel);
        if (null != register) {
            register.onRegister(builder);
        }
        postResult(target, request, call, resultModel);
    }


}
