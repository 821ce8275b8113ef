/*
 * Builds and posts the requests for the user's own area: the profile update, the reminder flags,
 * the player's basketball statistics, video clips, game data and career figures. Each method
 * creates an IxrerenRequest from an action name and a path, fills its params from the current user
 * id, stored browse times or a page bean, wraps the request in a ResultModel and passes all of it
 * to postResult with a SenderCallBack. Most success callbacks parse result.response under "data"
 * and write the parsed values into the page bean the caller passed in, so the caller reads its
 * results from that bean. The void methods first give an optional OnBusRegister a
 * BusinessExchangeModel.Builder on the same ResultModel, and only then post the request.
 */
package com.ixreren.arena.data.sender;

import com.alibaba.fastjson.JSON;
import com.ixreren.arena.data.IxrerenRequest;
import com.ixreren.arena.data.OnBusRegister;
import com.ixreren.arena.data.UserDataManager;
import com.ixreren.arena.data.model.BasketballCareerMax;
import com.ixreren.arena.data.model.MyBasketballDataStatistics;
import com.ixreren.arena.data.model.PlayerGameStatistics;
import com.ixreren.arena.data.model.UserInfo;
import com.ixreren.arena.data.model.Video;
import com.ixreren.arena.data.model.VideoWrapper;
import com.ixreren.arena.tools.SportTypeHelper;
import com.ixreren.arena.ui.my.statistics.MyStatisticsPresenter;
import com.ixreren.arena.ui.my.video.MyVideoPresenter;
import com.ixreren.arena.ui.statistics.StatisticsHomePresenter;
import com.ixreren.arena.ui.video.VideoPagebean;
import com.ixreren.framework.api.BaseSender;
import com.ixreren.framework.api.ResultModel;
import com.ixreren.framework.api.SenderCallBack;
import com.ixreren.framework.base.BusinessExchangeModel;
import com.ixreren.framework.util.JSONUtil;
import com.ixreren.framework.util.SharedPreferencesUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MySender extends BaseSender {
    /**
     * Lazily created single instance; volatile makes the double-checked lock in getInstance hand
     * other threads a fully constructed object.
     */
    private static volatile MySender instance;

    /**
     * Private, so getInstance is the only way to get a MySender.
     */
    private MySender() {
    }


    public static MySender getInstance() {

        // The outer check skips the lock once the instance exists; the inner check stops a thread
        // that waited on the lock from creating a second instance.
        if (null == instance) {
            synchronized (MySender.class) {
                if (null == instance) {
                    instance = new MySender();
                }
            }
        }
        return instance;
    }

    /**
     * Sends the whole UserInfo as the "user" parameter, and saves that same object locally only
     * when the success callback runs. The model returned is the one given to postResult.
     */
    public ResultModel updateUserInfo(final Object target, final UserInfo userinfo) {
        IxrerenRequest request = new IxrerenRequest(target, "updateUserInfo", "my/");
        ResultModel model = new ResultModel(request);
        try {
            // fastjson turns the bean into a string, and org.json parses it back, so the parameter
            // goes in as an org.json JSONObject rather than as text.
            JSONObject userinfoJSON = new JSONObject(JSON.toJSONString(userinfo));
            request.params.put("user", userinfoJSON);
        } catch (JSONException e) {
            // If that parse fails, the model is returned before postResult is called, so no
            // callback runs for this request.
            return model;
        }

        postResult(target, request, new SenderCallBack() {

            @Override
            public boolean shouldPostSuccess(ResultModel result) {
                // The local profile is written only on this path, so a failed update leaves the
                // stored profile as it was.
                UserDataManager.saveUserInfo(userinfo);
                return true;
            }

            @Override
            public boolean shouldPostFailure(ResultModel result) {
                return true;
            }
        }, model);

        return model;
    }

    /**
     * 是否有视频，是否有数据（统计或成就）
     */
    public ResultModel queryRemindData(Object target, SenderCallBack callback) {

        IxrerenRequest request = new IxrerenRequest(target, "queryRemindData", "my/");
        // Sends the last video-browse time stored in shared preferences; if none was ever saved,
        // the fixed default string is sent instead.
        request.params.put("lastGetVideoTime",
                SharedPreferencesUtils.getInstance().getString("time_browse_video", "2015-06-30 00:00:00"));

        ResultModel model = new ResultModel(request);
        // Here the caller supplies the callback, so parsing the reply is left entirely to the
        // caller.
        postResult(target, request, callback, model);
        return model;
    }

    // 获取球员篮球数据
    public void getPlayerBasketballData(final Object target, final MyStatisticsPresenter.MyStatisticsPageBean pageBean, OnBusRegister register) {
        // Pages through the current user's basketball statistics; pageIndex and pageSize go in as
        // strings, whereas getMyVideoClips puts them in unconverted.
        IxrerenRequest request = new IxrerenRequest(target, "getPlayerBasketballData", "my/");
        request.params.put("playerId", UserDataManager.getUserId());
        request.params.put("pageIndex", String.valueOf(pageBean.pageIndex));
        request.params.put("pageSize", String.valueOf(pageBean.pageSize));

        SenderCallBack call = new SenderCallBack() {
            @Override
            public boolean shouldPostSuccess(ResultModel result) {
                boolean success = false;
                try {
                    // The two fields are assigned in order; if the list parses but careerMax
                    // throws, the bean keeps the new list with the old careerMax, and the
                    // catch-all leaves success false.
                    pageBean.statistics = JSONUtil.getArray(result.response, "data", "basketballStatisticsList", MyBasketballDataStatistics.class);
                    pageBean.careerMax = JSONUtil.getObject(result.response, "data",
                            "basketballCareerMax", BasketballCareerMax.class);
                    success = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return success;
            }

            // Every callback in this file returns true on failure, whatever the failure was.
            @Override
            public boolean shouldPostFailure(ResultModel result) {
                return true;
            }
        };

        ResultModel resultModel = new ResultModel(request);
        // The builder wraps the same ResultModel that postResult fills, so any callback the
        // register adds sees this request's outcome.
        BusinessExchangeModel.Builder builder = new BusinessExchangeModel.Builder(resultModel);
        if (null != register) {
            // Registration comes before postResult, so the caller's hooks are in place before the
            // request is posted.
            register.onRegister(builder);
        }
        postResult(target, request, call, resultModel);
    }

    // 获取我的视频列表
    public void getMyVideoClips(final Object target, final MyVideoPresenter.MyVideoPageBean myVideoPageBean, OnBusRegister register) {
        // Calls getMyVideoClips_v2 for the current user and the current sport type; the
        // VideoPagebean overload calls the same action but stores the clips without wrapping them.
        IxrerenRequest request = new IxrerenRequest(target, "getMyVideoClips_v2", "my/");
        String userId = UserDataManager.getUserId();
        request.params.put("userId", userId)
                .put("pageSize", myVideoPageBean.pageSize)
                .put("pageIndex", myVideoPageBean.pageIndex)
                .put("sportType", SportTypeHelper.getSportType());

        final ResultModel model = new ResultModel(request);
        SenderCallBack call = new SenderCallBack() {

            @Override
            public boolean shouldPostSuccess(ResultModel result) {

                boolean success = false;
                try {
                    ArrayList<Video> videos = new ArrayList<>();
                    // The parsed list is copied into an ArrayList, and then each Video goes into
                    // its own VideoWrapper with only the video field set; three clips give three
                    // wrappers, in the same order.
                    videos.addAll(JSONUtil.getArray(result.response, "data", "videoClipsList", Video.class));
                    ArrayList<VideoWrapper> videoWrappers = new ArrayList<>();
                    for (Video video : videos) {
                        VideoWrapper wrapper = new VideoWrapper();
                        wrapper.video = video;
                        videoWrappers.add(wrapper);
                    }
                    // Replaces the bean's previous list rather than appending to it.
                    myVideoPageBean.videos = videoWrappers;
                    success = true;
                } catch (JSONException e) {
                }
                // A JSONException leaves the bean untouched, and false is returned.
                return success;
            }

            @Override
            public boolean shouldPostFailure(ResultModel result) {
                return true;
            }
        };

        BusinessExchangeModel.Builder builder = new BusinessExchangeModel.Builder(model);
        if (null != register) {
            register.onRegister(builder);
        }
        postResult(target, request, call, model);
    }

    // 数据分析首页 -> 获取球员比赛数据列表 ( /QueryPersonData/ getPlayerGameData )
    public void getPlayerGameData(final Object target, final StatisticsHomePresenter.StatisticsHomePageBean homePageBean, OnBusRegister register) {
        // Goes to QueryPersonData/ instead of my/ and sends no player id, only the page values as
        // strings.
        IxrerenRequest request = new IxrerenRequest(target, "getPlayerGameData", "QueryPersonData/");
        request.params.put("pageIndex", String.valueOf(homePageBean.pageIndex));
        request.params.put("pageSize", String.valueOf(homePageBean.pageSize));

        final ResultModel model = new ResultModel(request);
        SenderCallBack call = new SenderCallBack() {

            @Override
            public boolean shouldPostSuccess(ResultModel result) {
                boolean success = false;
                try {
                    // The whole gameStatisticsList is replaced by the page just received.
                    homePageBean.gameStatisticsList = JSONUtil.getArray(result.response, "data", "playerGameDTOList", PlayerGameStatistics.class);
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

        BusinessExchangeModel.Builder builder = new BusinessExchangeModel.Builder(model);
        if (null != register) {
            register.onRegister(builder);
        }
        postResult(target, request, call, model);
    }

    // 获取用户视频列表
    public void getMyVideoClips(final Object target, final VideoPagebean videoPagebean, OnBusRegister register) {
        IxrerenRequest request = new IxrerenRequest(target, "getMyVideoClips_v2", "my/");
        String userId = UserDataManager.getUserId();
        request.params.put("userId", userId)
                .put("pageSize", videoPagebean.pageSize)
                .put("pageIndex", videoPagebean.pageIndex)
                .put("sportType", SportTypeHelper.getSportType());

        ResultModel model = new ResultModel(request);
        SenderCallBack call = new SenderCallBack() {
            @Override
            public boolean shouldPostSuccess(ResultModel result) {
                boolean success = false;
                try {
                    // Stores the parsed Video list directly, without VideoWrapper, unlike the
                    // MyVideoPageBean overload.
                    videoPagebean.videos = JSONUtil.getArray(result.response, "data", "videoClipsList", Video.class);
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

        BusinessExchangeModel.Builder builder = new BusinessExchangeModel.Builder(model);
        if (null != register) {
            register.onRegister(builder);
        }
        postResult(target, request, call, model);
    }

    // /QueryPersonData/ getPeoplePlayerInfoData
    public void getPeoplePlayerInfoData(final Object target, final StatisticsHomePresenter.StatisticsHomePageBean homePageBean, OnBusRegister register) {
        IxrerenRequest request = new IxrerenRequest(target, "getPeoplePlayerInfoData", "QueryPersonData/");
        // Sends the user id and both stored browse times, one for achievements and one for videos;
        // each falls back to the same default string if it was never saved.
        request.params.put("playerId", UserDataManager.getUserId())
                .put("lastGetAchievementTime",
                        SharedPreferencesUtils.getInstance().getString("time_browse_achievement", "2015-06-30 00:00:00"))
                .put("lastGetVideoTime",
                        SharedPreferencesUtils.getInstance().getString("time_browse_video", "2015-06-30 00:00:00"));

        ResultModel model = new ResultModel(request);
        SenderCallBack call = new SenderCallBack() {
            @Override
            public boolean shouldPostSuccess(ResultModel result) {
                boolean success = false;
                try {
                    homePageBean.basketballCareerMax = JSONUtil.getObject(result.response, "data",
                            "basketballCareerMax", StatisticsHomePresenter.StatisticsHomePageBean.BasketballCareerMax.class);
                    homePageBean.userCareerSum = JSONUtil.getObject(result.response, "data",
                            "player", StatisticsHomePresenter.StatisticsHomePageBean.UserCareerSum.class);
                    // A missing object is replaced by an empty instance, so after success both
                    // fields are non-null and readers need no null checks.
                    if (homePageBean.basketballCareerMax == null) {
                        homePageBean.basketballCareerMax = new StatisticsHomePresenter.StatisticsHomePageBean.BasketballCareerMax();
                    }
                    if (homePageBean.userCareerSum == null) {
                        homePageBean.userCareerSum = new StatisticsHomePresenter.StatisticsHomePageBean.UserCareerSum();
                    }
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

        BusinessExchangeModel.Builder builder = new BusinessExchangeModel.Builder(model);
        if (null != register) {
            register.onRegister(builder);
        }
        postResult(target, request, call, model);
    }
}
