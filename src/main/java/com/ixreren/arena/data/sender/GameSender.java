/*
 * Builds and posts the game-related requests: game lists, one game's detail, in-game, finished and
 * playback video clips, the bound check, event descriptions and basketball statistics. Each method
 * fills an IxrerenRequest with its parameters and creates a SenderCallBack that parses the
 * response into fields of the page bean it was given. It then wraps the request in a ResultModel
 * and hands request, callback and model to the inherited postResult. Most methods first pass a
 * BusinessExchangeModel.Builder over that same ResultModel to the optional register, before
 * anything is posted. Callers read parsed data from the page bean they passed in or from the
 * ResultModel that some methods return.
 */
package com.ixreren.arena.data.sender;

import android.text.TextUtils;

import com.ixreren.arena.data.IxrerenRequest;
import com.ixreren.arena.data.OnBusRegister;
import com.ixreren.arena.data.UserDataManager;
import com.ixreren.arena.data.model.BasketballShowColumn;
import com.ixreren.arena.data.model.BasketballStatistics;
import com.ixreren.arena.data.model.Game;
import com.ixreren.arena.data.model.GameEventModel;
import com.ixreren.arena.data.model.NodeScore;
import com.ixreren.arena.data.model.Video;
import com.ixreren.arena.tools.SportTypeHelper;
import com.ixreren.arena.ui.game.GameListPresenter;
import com.ixreren.arena.ui.game.detail.GameDetailPresenter;
import com.ixreren.arena.ui.game.event.GameEventPresenter;
import com.ixreren.arena.ui.game.statistics.GameStatisticsPresenter;
import com.ixreren.arena.ui.game.video.GameVideoPresenter;
import com.ixreren.framework.api.BaseSender;
import com.ixreren.framework.api.ResultModel;
import com.ixreren.framework.api.SenderCallBack;
import com.ixreren.framework.base.BusinessExchangeModel;
import com.ixreren.framework.util.DeviceUtil;
import com.ixreren.framework.util.JSONUtil;

import org.json.JSONException;

/**
 * 赛事请求类
 */
public class GameSender extends BaseSender {

    /**
     * Single shared sender, created lazily by getInstance; the constructor is private, so
     * getInstance is the only way to obtain it.
     */
    private static GameSender instance;

    private GameSender() {
    }

    /**
     * Creates the sender inside a lock on the class when the field is still null; otherwise it
     * returns the stored object.
     */
    public static GameSender getInstance() {
        if (instance == null) {
            synchronized (GameSender.class) {
                instance = new GameSender();
            }
        }
        return instance;
    }

    /**
     * 查询赛事列表
     */
    public void queryGames(Object tag, final GameListPresenter.GameListPageBean pageBean, OnBusRegister register) {
        // Named getGames under the QueryGameData/ path. pageSize is sent as a string while
        // pageIndex is put as is, and sportType comes from SportTypeHelper rather than the page
        // bean.
        IxrerenRequest request = new IxrerenRequest(tag, "getGames", "QueryGameData/");
        request.params
                .put("pageIndex", pageBean.pageIndex)
                .put("pageSize", String.valueOf(pageBean.pageSize))
                .put("gameStatus", pageBean.filterType)
                .put("sportType", SportTypeHelper.getSportType());

        // Location filters are optional: a cityId or districtId of 0 or below leaves that
        // parameter out, so cityId 0 lists games without a city filter.
        if (pageBean.cityId > 0) {
            request.params.put("cityId", pageBean.cityId);
        }
        if (pageBean.districtId > 0) {
            request.params.put("districtId", pageBean.districtId);
        }
        // showInApp is sent as the string 1 on every list query, after the optional filters.
        request.params.put("showInApp", "1");

        // The success hook replaces the page bean's games with the parsed data array. The failure
        // hook returns true without looking at the result.
        SenderCallBack callback = new SenderCallBack() {
            @Override
            public boolean shouldPostSuccess(ResultModel resultModel) {
                try {
                    // If parsing throws, the assignment never happens, so games keeps its
                    // previous value and false is returned. Any exception type is caught here.
                    pageBean.games = JSONUtil.getArray(resultModel.response, "data", Game.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
                return true;
            }

            @Override
            public boolean shouldPostFailure(ResultModel resultModel) {
                return true;
            }
        };

        // The register, when given, receives a builder over the same ResultModel that is then
        // passed to postResult, and it is called before the request is posted.
        ResultModel resultModel = new ResultModel(request);
        BusinessExchangeModel.Builder builder = new BusinessExchangeModel.Builder(resultModel);
        if (null != register) {
            register.onRegister(builder);
        }
        postResult(tag, request, callback, resultModel);
    }

    /**
     * 查询比赛信息
     */
    public void queryGame(Object tag, final GameDetailPresenter.GamePageBean pageBean, OnBusRegister register) {
        // clientId carries the device IMEI. userId is added only when the stored user id is
        // neither null nor empty.
        IxrerenRequest request = new IxrerenRequest(tag, "getGame", "QueryGameData/");
        request.params.put("clientId", DeviceUtil.getImei());
        if (!TextUtils.isEmpty(UserDataManager.getUserId())) {
            request.params.put("userId", UserDataManager.getUserId());
        }

        request.params.put("gameId", pageBean.gameId);

        SenderCallBack callback = new SenderCallBack() {
            @Override
            public boolean shouldPostSuccess(ResultModel resultModel) {
                try {
                    // Reads the game object nested as data.game. Any exception logs, leaves game
                    // at its previous value and returns false.
                    pageBean.game = JSONUtil.getObject(resultModel.response, "data", "game", Game.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
                return true;
            }

            @Override
            public boolean shouldPostFailure(ResultModel resultModel) {
                return true;
            }
        };

        ResultModel resultModel = new ResultModel(request);
        BusinessExchangeModel.Builder builder = new BusinessExchangeModel.Builder(resultModel);
        if (null != register) {
            register.onRegister(builder);
        }
        postResult(tag, request, callback, resultModel);
    }

    /**
     * 查询赛事视频片段
     */

    public ResultModel queryGameInVideoClips(Object tag, final GameVideoPresenter.GameVideoPageBean pageBean, OnBusRegister register) {
        // Paged by cursor rather than by page number: videoId carries the page bean's lastVideoId,
        // sent together with pageSize and displayFlag.
        IxrerenRequest request = new IxrerenRequest(tag, "getGameInVideoClips", "ClipInfo/");
        request.params.put("gameId", pageBean.gameId);
        request.params.put("pageSize", pageBean.pageSize).put("videoId", pageBean.lastVideoId)
                .put("displayFlag", pageBean.displayFlag);

        SenderCallBack callBack = new SenderCallBack() {
            @Override
            public boolean shouldPostSuccess(ResultModel resultModel) {
                try {
                    // Only JSONException is caught here, so other exceptions thrown while parsing
                    // leave this callback. On failure videos keeps its previous value.
                    pageBean.videos = JSONUtil.getArray(resultModel.response, "data", "videoList", Video.class);
                } catch (JSONException e) {
                    e.printStackTrace();

                    return false;
                }

                return true;
            }

            @Override
            public boolean shouldPostFailure(ResultModel resultModel) {
                return true;
            }
        };

        ResultModel resultModel = new ResultModel(request);
        BusinessExchangeModel.Builder builder = new BusinessExchangeModel.Builder(resultModel);
        if (null != register) {
            register.onRegister(builder);
        }
        postResult(tag, request, callBack, resultModel);

        // The ResultModel is returned as well as handed to the register's builder, so a caller
        // without a register still holds the posted model.
        return resultModel;
    }

    /**
     * 查询赛事视频片段(结束观看)
     */

    public ResultModel queryGameOverVideoClips(Object tag, final GameVideoPresenter.GameVideoPageBean pageBean, OnBusRegister register) {
        // Unlike the in-game variant, this one pages by pageIndex and can narrow the clips to one
        // team; teamId is sent only when non-empty.
        IxrerenRequest request = new IxrerenRequest(tag, "getGameOverVideoClips", "ClipInfo/");
        request.params.put("gameId", pageBean.gameId);

        if (!TextUtils.isEmpty(pageBean.teamId)) {
            request.params.put("teamId", pageBean.teamId);
        }
        request.params.put("pageSize", pageBean.pageSize).put("pageIndex", pageBean.pageIndex);
        request.params.put("displayFlag", pageBean.displayFlag);

        SenderCallBack callBack = new SenderCallBack() {
            @Override
            public boolean shouldPostSuccess(ResultModel resultModel) {
                try {
                    // Same parsing as the in-game clips: videos is replaced only when
                    // data.videoList parses, and a JSONException returns false.
                    pageBean.videos = JSONUtil.getArray(resultModel.response, "data", "videoList", Video.class);
                } catch (JSONException e) {
                    e.printStackTrace();

                    return false;
                }

                return true;
            }

            @Override
            public boolean shouldPostFailure(ResultModel resultModel) {
                return true;
            }
        };

        ResultModel resultModel = new ResultModel(request);
        BusinessExchangeModel.Builder builder = new BusinessExchangeModel.Builder(resultModel);
        if (null != register) {
            register.onRegister(builder);
        }
        postResult(tag, request, callBack, resultModel);

        return resultModel;
    }

    /**
     * 查询比赛是否已绑定
     */
    public void checkGameBound(Object tag, String gameId, OnBusRegister register) {
        // Sends only the gameId to the hasGameBound command under GameCommand/.
        IxrerenRequest request = new IxrerenRequest(tag, "hasGameBound", "GameCommand/");
        request.params.put("gameId", gameId);

        // Nothing is parsed here, and both hooks return true without reading the response. The
        // method returns nothing, so the register's builder is how a caller reaches this
        // ResultModel.
        SenderCallBack callback = new SenderCallBack() {
            @Override
            public boolean shouldPostSuccess(ResultModel resultModel) {
                return true;
            }

            @Override
            public boolean shouldPostFailure(ResultModel resultModel) {
                return true;
            }
        };

        ResultModel resultModel = new ResultModel(request);
        BusinessExchangeModel.Builder builder = new BusinessExchangeModel.Builder(resultModel);
        if (null != register) {
            register.onRegister(builder);
        }
        postResult(tag, request, callback, resultModel);

    }

    /**
     * 查询比赛事件列表
     */
    public ResultModel queryGameEvents(Object tag, final GameEventPresenter.GameEventPageBean pageBean, OnBusRegister register) {
        // Events are paged by cursor: autoId is the page bean's lastAutoId, pageSize limits the
        // page, and orderBy carries the bean's sortOrder.
        IxrerenRequest request = new IxrerenRequest(tag, "getAppGameEventDescrips", "QueryGameData/");
        request.params
                .put("gameId", pageBean.gameId)
                .put("autoId", pageBean.lastAutoId)
                .put("pageSize", pageBean.pageSize)
                .put("orderBy", pageBean.sortOrder);

        SenderCallBack callback = new SenderCallBack() {
            @Override
            public boolean shouldPostSuccess(ResultModel resultModel) {
                try {
                    // Both reads share one try. If gameMixStatus fails, events has already been
                    // replaced with the new page and false is still returned.
                    pageBean.events = JSONUtil.getArray(resultModel.response, "data", "eventDescrips", GameEventModel.class);
                    pageBean.gameMixStatus = JSONUtil.getInt(resultModel.response, "data", "gameMixStatus");
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
                return true;
            }

            @Override
            public boolean shouldPostFailure(ResultModel resultModel) {
                return true;
            }
        };
        ResultModel resultModel = new ResultModel(request);
        BusinessExchangeModel.Builder builder = new BusinessExchangeModel.Builder(resultModel);
        if (null != register) {
            register.onRegister(builder);
        }
        postResult(tag, request, callback, resultModel);
        // Returns the posted model, as the video clip queries do.
        return resultModel;
    }

    /**
     * 查询回放视频片段
     */

    public ResultModel queryPlayBackVideoClips(Object tag, final GameVideoPresenter.GameVideoPageBean pageBean) {
        // Takes no register and builds no BusinessExchangeModel.Builder. Only the gameId is sent,
        // with no paging parameters, and the caller works with the returned ResultModel.
        IxrerenRequest request = new IxrerenRequest(tag, "getPlayBackVideoClips", "ClipInfo/");
        request.params.put("gameId", pageBean.gameId);

        SenderCallBack callBack = new SenderCallBack() {
            @Override
            public boolean shouldPostSuccess(ResultModel resultModel) {
                try {
                    pageBean.videos = JSONUtil.getArray(resultModel.response, "data", "videoList", Video.class);
                } catch (JSONException e) {
                    e.printStackTrace();

                    return false;
                }

                return true;
            }

            @Override
            public boolean shouldPostFailure(ResultModel resultModel) {
                return true;
            }
        };

        ResultModel resultModel = new ResultModel(request);
        postResult(tag, request, callBack, resultModel);

        return resultModel;
    }

    /**
     * 查询关键数据，暂只有篮球
     */
    public void queryBasketballStatistics(Object tag, final GameStatisticsPresenter.GameStatisticsPageBean pageBean, OnBusRegister register) {
        // Sends the gameId together with the page bean's gameEventSequenceNo.
        IxrerenRequest request = new IxrerenRequest(tag, "getBasketballStatistics", "QueryGameData/");
        request.params
                .put("gameId", pageBean.gameId)
                .put("gameEventSequenceNo", pageBean.gameEventSequenceNo);

        SenderCallBack callBack = new SenderCallBack() {
            @Override
            public boolean shouldPostSuccess(ResultModel resultModel) {
                try {
                    // Three arrays are read in order from data: nodesScore, statisticsList and
                    // basketballShowColumnList. They share one try, so if the second read throws a
                    // JSONException, nodeScores already holds the new data while statistics and
                    // showColumns keep their old values, and false is returned.
                    pageBean.nodeScores = JSONUtil.getArray(resultModel.response, "data", "nodesScore", NodeScore.class);
                    pageBean.statistics = JSONUtil.getArray(resultModel.response, "data", "statisticsList", BasketballStatistics.class);
                    pageBean.showColumns = JSONUtil.getArray(resultModel.response, "data", "basketballShowColumnList", BasketballShowColumn.class);
                } catch (JSONException e) {
                    e.printStackTrace();

                    return false;
                }

                return true;
            }

            @Override
            public boolean shouldPostFailure(ResultModel resultModel) {
                return true;
            }
        };

        ResultModel resultModel = new ResultModel(request);
        BusinessExchangeModel.Builder builder = new BusinessExchangeModel.Builder(resultModel);
        if (null != register) {
            register.onRegister(builder);
        }

        postResult(tag, request, callBack, resultModel);
    }
}
