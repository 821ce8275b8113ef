/*
 * Fetches achievement data for the current user from the achievement/ service and writes the
 * parsed records into lists the caller owns. Each load method follows the same order: build an
 * IxrerenRequest with the user id from UserDataManager, wrap it in a ResultModel, define a
 * SenderCallBack that fills the lists, hand a BusinessExchangeModel.Builder over that result to
 * the optional register, then call postResult. The caller reads its lists once the success
 * callback has run, and the shared instance keeps no per-request state.
 */
package com.ixreren.arena.data.sender;

import com.ixreren.arena.data.IxrerenRequest;
import com.ixreren.arena.data.OnBusRegister;
import com.ixreren.arena.data.UserDataManager;
import com.ixreren.arena.data.model.Achievement;
import com.ixreren.framework.api.BaseSender;
import com.ixreren.framework.api.ResultModel;
import com.ixreren.framework.api.SenderCallBack;
import com.ixreren.framework.base.BusinessExchangeModel;
import com.ixreren.framework.util.JSONUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 成就
 */
public class AchievementSender extends BaseSender {

    /**
     * Shared instance, created lazily by getInstance and reused by every later call.
     */
    private static AchievementSender instance = null;

    private AchievementSender() {
    }

    /**
     * Returns the shared sender, constructing it on the first call while the field is still null.
     */
    public static AchievementSender getInstance() {
        if (instance == null) {
            synchronized (AchievementSender.class) {
                instance = new AchievementSender();
            }
        }

        return instance;
    }

    /**
     * 最新成就明细
     */
    public void loadNewestAchievements(Object tag, String latelyTime, final List<Achievement> achievements, OnBusRegister register) {
        // latelyTime is sent as given, next to the current user id, and the parsed achievementList
        // replaces the contents of achievements.
        IxrerenRequest requestModel = new IxrerenRequest(tag, "getNewestAchievement",
                "achievement/");
        requestModel.params
                .put("userId", UserDataManager.getUserId())
                .put("latelyTime", latelyTime);

        final ResultModel result = new ResultModel(requestModel);
        SenderCallBack callBack = new SenderCallBack() {
            @Override
            public boolean shouldPostSuccess(ResultModel result) {
                boolean isSuccess = false;
                try {
                    // The list is cleared before parsing. If getArray throws, the caller's list
                    // therefore stays empty and false is returned, rather than the list keeping
                    // stale entries.
                    achievements.clear();
                    List<Achievement> temp = JSONUtil.getArray(result.response, "data", "achievementList", Achievement.class);
                    achievements.addAll(temp);

                    isSuccess = true;
                } catch (Exception e) {
                }

                return isSuccess;
            }

            @Override
            public boolean shouldPostFailure(ResultModel result) {
                // Returns true on every failure and leaves the caller's list as it was.
                return true;
            }
        };

        BusinessExchangeModel.Builder dataBuilder = new BusinessExchangeModel.Builder(result);
        // The register receives the builder before postResult is called, so anything it attaches
        // is already in place by then.
        if (register != null) {
            register.onRegister(dataBuilder);
        }

        postResult(tag, requestModel, callBack, result);
    }

    /**
     * 用户当前待达成列表
     */
    public void loadUserAchievements(Object tag, ArrayList<Achievement> achievements, OnBusRegister register) {
        // Same flow as loadNewestAchievements but without a time filter; the parsed
        // achievementList replaces the contents of the given ArrayList.
        IxrerenRequest requestModel = new IxrerenRequest(tag, "getUserAchievement",
                "achievement/");
        requestModel.params
                .put("userId", UserDataManager.getUserId());

        final ResultModel result = new ResultModel(requestModel);
        SenderCallBack callBack = new SenderCallBack() {
            @Override
            public boolean shouldPostSuccess(ResultModel result) {
                boolean isSuccess = false;
                try {
                    achievements.clear();
                    List<Achievement> temp = JSONUtil.getArray(result.response, "data", "achievementList", Achievement.class);
                    achievements.addAll(temp);

                    isSuccess = true;
                } catch (Exception e) {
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

        postResult(tag, requestModel, callBack, result);
    }

    /**
     * 用户全部成就（纪念日类与数据类）
     */
    public void loadUserAllAchievements(Object tag, final List<Achievement> anniversaryList,
                                        final List<Achievement> dataList,
                                        OnBusRegister register) {
        IxrerenRequest requestModel = new IxrerenRequest(tag, "getUserAllAchievement",
                "achievement/");
        requestModel.params
                .put("userId", UserDataManager.getUserId());

        final ResultModel result = new ResultModel(requestModel);
        SenderCallBack callBack = new SenderCallBack() {
            @Override
            public boolean shouldPostSuccess(ResultModel result) {
                boolean isSuccess = false;
                try {
                    // Both lists are cleared up front, and the two arrays are then parsed in
                    // order. If dataType fails after anniversaryType succeeded, anniversaryList
                    // holds the new records, dataList stays empty and false is returned.
                    anniversaryList.clear();
                    dataList.clear();

                    List<Achievement> temp = JSONUtil.getArray(result.response,
                            "data", "anniversaryType", Achievement.class);
                    anniversaryList.addAll(temp);

                    temp = JSONUtil.getArray(result.response,
                            "data", "dataType", Achievement.class);
                    dataList.addAll(temp);

                    isSuccess = true;
                } catch (Exception e) {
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

        postResult(tag, requestModel, callBack, result);
    }
}
