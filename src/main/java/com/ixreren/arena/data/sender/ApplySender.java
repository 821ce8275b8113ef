/*
 * Handles team join applications: answering an application, loading the red-dot flag for a team,
 * and paging through the application list. Each method builds an IxrerenRequest, wraps it in a
 * ResultModel, gives the optional register a BusinessExchangeModel.Builder over that result, and
 * then calls postResult. Parsed data goes into objects the caller passes in, either a
 * MessagePageBean or an Apply list, and the caller reads them after the success callback.
 */
package com.ixreren.arena.data.sender;

import com.ixreren.arena.data.IxrerenRequest;
import com.ixreren.arena.data.OnBusRegister;
import com.ixreren.arena.data.UserDataManager;
import com.ixreren.arena.data.model.Apply;
import com.ixreren.arena.ui.message.MessagePageBean;
import com.ixreren.framework.api.BaseSender;
import com.ixreren.framework.api.ResultModel;
import com.ixreren.framework.api.SenderCallBack;
import com.ixreren.framework.base.BusinessExchangeModel;
import com.ixreren.framework.util.JSONUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class ApplySender extends BaseSender {
    private static ApplySender instance = null;

    private ApplySender() {
    }

    /**
     * Returns the shared sender, creating it on the first call while the field is null.
     */
    public static ApplySender getInstance() {

        if (instance == null) {
            synchronized (ApplySender.class) {
                instance = new ApplySender();
            }
        }
        return instance;
    }

    /**
     * 同意/拒绝申请
     */
    public ResultModel agreeOrRefuseApply(Object tag, String teamId, final String userId,
                                          int applyState, OnBusRegister register) {
        // teamId, userId and applyState go to the GameCommand/ endpoint as given; applyState
        // carries the agree or refuse choice as an int.
        IxrerenRequest request = new IxrerenRequest(tag, "agreeOrRefuseApply", "GameCommand/");
        request.params
                .put("teamId", teamId)
                .put("userId", userId)
                .put("applyState", applyState);
        ResultModel result = new ResultModel(request);
        // Both outcomes return true without parsing anything; the caller keeps the returned
        // ResultModel to inspect the response.
        SenderCallBack callBack = new SenderCallBack() {
            @Override
            public boolean shouldPostSuccess(ResultModel result) {
                return true;
            }

            @Override
            public boolean shouldPostFailure(ResultModel result) {
                return true;
            }
        };

        BusinessExchangeModel.Builder dataBuilder = new BusinessExchangeModel.Builder(result);
        if (register != null) {
            register.onRegister(dataBuilder);
        }

        postResult(tag, request, callBack, result);

        return result;
    }

    /**
     * 获取申请红点
     */
    public void loadApplyRedDot(Object tag, MessagePageBean pageBean, OnBusRegister register) {
        // This request goes to QueryGameData/ with the current user id from UserDataManager, not
        // with a caller-supplied id as in loadApplyList.
        IxrerenRequest request = new IxrerenRequest(tag, "getApplyRedDotByTeamId", "QueryGameData/");
        // The team id is carried in pageBean.fifthText for this request.
        request.params
                .put("teamId", pageBean.fifthText)
                .put("userId", UserDataManager.getUserId());
        ResultModel result = new ResultModel(request);
        SenderCallBack callBack = new SenderCallBack() {
            @Override
            public boolean shouldPostSuccess(ResultModel result) {
                boolean isSuccess = true;
                try {
                    // The red-dot flag is stored in flag. A JSONException reports failure and
                    // leaves flag unchanged. Other exceptions are not caught here.
                    pageBean.flag = JSONUtil.getBoolean(result.response, "data", "result");
                } catch (JSONException e) {
                    isSuccess = false;
                }

                return isSuccess;
            }

            @Override
            public boolean shouldPostFailure(ResultModel result) {
                return true;
            }
        };

        BusinessExchangeModel.Builder dataBuilder = new BusinessExchangeModel.Builder(result);
        if (register != null) {
            register.onRegister(dataBuilder);
        }

        postResult(tag, request, callBack, result);
    }

    /**
     * 申请记录
     */
    public void loadApplyList(Object tag, String teamId, String userId, int pageIndex,
                              final ArrayList<Apply> applies, OnBusRegister register) {
        IxrerenRequest request = new IxrerenRequest(tag, "getApplyListByTeamId", "QueryGameData/");
        // The page size is fixed at 20 and sent with every call, so only pageIndex varies between
        // calls.
        int pageSize = 20;
        request.params
                .put("teamId", teamId)
                .put("userId", userId)
                .put("pageIndex", pageIndex)
                .put("pageSize", pageSize);
        ResultModel result = new ResultModel(request);
        SenderCallBack callBack = new SenderCallBack() {
            @Override
            public boolean shouldPostSuccess(ResultModel result) {
                boolean isSuccess = true;
                try {
                    List<Apply> temp = JSONUtil.getArray(result.response, "data", "applyList", Apply.class);
                    // Parsed applies are appended without clearing the list, so the caller's list
                    // accumulates across pages: two calls that each return 20 entries leave 40. A
                    // caller that reloads from the first page must clear the list itself.
                    applies.addAll(temp);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // On a parse error the list keeps whatever it held before, and false is
                    // returned.
                    isSuccess = false;
                }

                return isSuccess;
            }

            @Override
            public boolean shouldPostFailure(ResultModel result) {
                return true;
            }
        };

        BusinessExchangeModel.Builder dataBuilder = new BusinessExchangeModel.Builder(result);
        if (register != null) {
            register.onRegister(dataBuilder);
        }

        postResult(tag, request, callBack, result);
    }
}
