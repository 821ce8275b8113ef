/*
 * Builds and posts the team, player and video requests for the arena screens. Each request method
 * fills an IxrerenRequest with an action name, a service path and body fields, pairs it with a
 * ResultModel and a success/failure callback, and hands all three to the inherited postResult. The
 * callbacks copy the parsed reply into the caller's page bean, Team or player list, so callers
 * read results from those objects. getTeams, applyForAddTeam and bindPlayer also return the model.
 * For methods that take an OnBusRegister, a non-null one receives a BusinessExchangeModel.Builder
 * over the same model before postResult is called, and the shared sender itself comes from
 * getInstance.
 */
package com.ixreren.arena.data.sender;

import com.ixreren.arena.data.IxrerenRequest;
import com.ixreren.arena.data.OnBusRegister;
import com.ixreren.arena.data.UserDataManager;
import com.ixreren.arena.data.model.BasketballCareerMax;
import com.ixreren.arena.data.model.Game;
import com.ixreren.arena.data.model.MyBasketballDataStatistics;
import com.ixreren.arena.data.model.Player;
import com.ixreren.arena.data.model.Team;
import com.ixreren.arena.data.model.TeamRecord;
import com.ixreren.arena.data.model.TeamRecordSum;
import com.ixreren.arena.data.model.Video;
import com.ixreren.arena.data.model.VideoWrapper;
import com.ixreren.arena.ui.player.PlayerDetailPresenter;
import com.ixreren.arena.ui.player.bind.PlayerBindPresenter;
import com.ixreren.arena.ui.player.game.PlayerGameListPresenter;
import com.ixreren.arena.ui.player.statistics.PlayerStatisticsPresenter;
import com.ixreren.arena.ui.player.video.PlayerVideoPresenter;
import com.ixreren.arena.ui.team.TeamHomePageBean;
import com.ixreren.arena.ui.team.TeamVideoPageBean;
import com.ixreren.arena.ui.team.detail.TeamDetailPresenter;
import com.ixreren.arena.ui.team.game.TeamGameListPresenter;
import com.ixreren.arena.ui.team.list.TeamListPageBean;
import com.ixreren.arena.ui.team.statistics.TeamStatisticsPresenter;
import com.ixreren.framework.api.BaseSender;
import com.ixreren.framework.api.ResultModel;
import com.ixreren.framework.api.SenderCallBack;
import com.ixreren.framework.api.SimpleSenderCallBack;
import com.ixreren.framework.base.BusinessExchangeModel;
import com.ixreren.framework.util.JSONUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class TeamSender extends BaseSender {

    private TeamSender() {

    }

    /**
     * Returns the one shared sender, creating it on the first call. The private constructor leaves
     * this as the only way to obtain a TeamSender, and the static field at the end of the class
     * keeps it.
     */
    public static TeamSender getInstance() {
        if (instance == null) {
            synchronized (TeamSender.class) {
                instance = new TeamSender();
            }
        }
        return instance;
    }

    /**
     * Requests one page of teams for a sport and stores the parsed list in pageBean.teams when the
     * reply arrives. This method takes no OnBusRegister, so the caller follows the result through
     * the returned model, which is the same object passed to postResult.
     */
    public ResultModel getTeams(final Object tag, final TeamListPageBean pageBean, String sportType) {
        IxrerenRequest request = new IxrerenRequest(tag, "getTeams", "QueryGameData/");
        // The page size is always sent as the string "20", whatever the bean holds.
        request.params.putBody("pageSize", String.valueOf(20));
        // A pageIndex of 0 is left out of the body. For example, pageIndex 0 sends only pageSize,
        // sportType and possibly cityId, while pageIndex 3 adds pageIndex "3".
        if (pageBean.pageIndex != 0) {
            request.params.putBody("pageIndex", String.valueOf(pageBean.pageIndex));
        }
        // Only a positive districtId is sent, and it travels under the key cityId. Zero or a
        // negative value means the request carries no city field at all.
        if (pageBean.districtId > 0) {
            request.params.putBody("cityId", pageBean.districtId);
        }
        request.params.putBody("sportType", sportType);
        SenderCallBack callback = new SenderCallBack() {
            @Override
            public boolean shouldPostSuccess(ResultModel resultModel) {
                try {
                    // Reads data.teams as Team objects and replaces pageBean.teams. A
                    // JSONException leaves the previous list in place and reports false to
                    // postResult instead of success.
                    pageBean.teams = JSONUtil.getArray(resultModel.response, "data", "teams", Team.class);
                    return true;
                } catch (JSONException e) {
                    e.printStackTrace();
                    return false;
                }
            }

            @Override
            public boolean shouldPostFailure(ResultModel resultModel) {
                return true;
            }
        };
        // The model is created after the callback but is the same instance that is both posted and
        // returned, so the caller holds the live result.
        ResultModel model = new ResultModel(request);
        postResult(tag, request, callback, model);
        return model;
    }


    /**
     * Sends a request to join the given team with a memo. Neither callback inspects the reply, so
     * the outcome is carried only by the model itself, which is returned and also exposed to a
     * non-null register before posting.
     */
    public ResultModel applyForAddTeam(final Object tag, String teamId, String userId, String memo,
                                       OnBusRegister register) { //teamId userId memo
        IxrerenRequest request = new IxrerenRequest(tag, "applyForAddTeam", "GameCommand/");
        request.params.putBody("teamId", teamId).putBody("userId", userId).putBody("memo", memo);

        ResultModel model = new ResultModel<>(request);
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
        // The builder wraps the very model that is posted, so anything the register attaches is
        // tied to this request's result. It is handed over before postResult runs, and a null
        // register simply skips this step.
        BusinessExchangeModel.Builder builder = new BusinessExchangeModel.Builder(model);
        if (register != null) {
            register.onRegister(builder);
        }
        postResult(tag, request, callback, model);
        return model;
    }

    /**
     * Saves a player's number, name and photo for the signed-in user. The team id is read from
     * player.team, so player.team must be non-null for the body to be built.
     */
    public void updatePlayerInfo(Object tag, final Player player, OnBusRegister register) {
        IxrerenRequest request = new IxrerenRequest(tag, "updatePlayerInfo", "QueryGameData/");
        request.params
                .putBody("playerId", player.playerId)
                .putBody("userId", UserDataManager.getUserId())
                .putBody("teamId", player.team.teamId)
                .putBody("playerNum", player.playerNumber)
                .putBody("playerName", player.playerName)
                .putBody("photoUrl", player.logoUrl);
        ResultModel model = new ResultModel<>(request);
        SenderCallBack callback = new SenderCallBack() {
            @Override
            public boolean shouldPostSuccess(ResultModel resultModel) {
                return true;
            }

            @Override
            public boolean shouldPostFailure(ResultModel resultModel) {
                // Picks the failure message. For codes 701 and 500 the server's own message is
                // copied; for a null response or any other code a fixed local text is used. If
                // reading code or message throws, the message keeps what it held and failure is
                // still posted.
                try {
                    if (resultModel.response != null
                            && (
                            (701 == JSONUtil.getInt(resultModel.response, "code"))
                                    || (500 == JSONUtil.getInt(resultModel.response, "code"))
                    )) {
                        resultModel.message = resultModel.response.getString("message");
                    } else {
                        resultModel.message = "修改失败";
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return true;
            }
        };
        BusinessExchangeModel.Builder builder = new BusinessExchangeModel.Builder(model);
        if (register != null) {
            register.onRegister(builder);
        }
        postResult(tag, request, callback, model);
    }


    /**
     * Removes the signed-in user, taken from UserDataManager.getUserId, from team.teamId. Both
     * callbacks pass the result through untouched.
     */
    public void quitTeam(Object tag, final Team team, OnBusRegister register) {
        IxrerenRequest request = new IxrerenRequest(tag, "quitTeam", "GameCommand/");
        request.params
                .putBody("userId", UserDataManager.getUserId())
                .putBody("teamId", team.teamId);
        ResultModel model = new ResultModel<>(request);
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
        BusinessExchangeModel.Builder builder = new BusinessExchangeModel.Builder(model);
        if (register != null) {
            register.onRegister(builder);
        }
        postResult(tag, request, callback, model);
    }


    /**
     * 获取球员基本信息-根据球员ID
     *
     * @param tag
     * @param pageBean
     * @param register
     */
    public void getTeamPlayerInfo(Object tag,
                                  final PlayerDetailPresenter.PlayerDetailPageBean pageBean,
                                  OnBusRegister register) {
        IxrerenRequest request = new IxrerenRequest(tag, "getTeamPlayerInfo", "QueryGameData/");

        // The player is looked up within a team, so both playerId and teamId from the bean are
        // sent.
        request.params.putBody("playerId", pageBean.playerId)
                .putBody("teamId", pageBean.teamId);

        ResultModel model = new ResultModel(request);
        SenderCallBack callback = new SenderCallBack() {
            @Override
            public boolean shouldPostSuccess(ResultModel resultModel) {
                try {
                    // Stores data.player into pageBean.player. A parse error makes the callback
                    // return false instead of posting success.
                    pageBean.player = JSONUtil.getObject(resultModel.response,"data","player",Player.class);
                    return true;
                } catch (JSONException e) {
                    e.printStackTrace();
                    return false;
                }
            }

            @Override
            public boolean shouldPostFailure(ResultModel resultModel) {
                try {
                    // Code 503 sets state to 5 and a team-specific "player not found" message.
                    // Every other code gets the generic retry text, and a JSONException while
                    // reading code leaves the message unchanged.
                    int code = JSONUtil.getInt(resultModel.response,"code");
                    if(code == 503){
                        resultModel.state = 5;
                        resultModel.message = "球队内未找到该球员";
                    } else {
                        resultModel.message = "网络连接失败，点击重试";
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return true;
            }
        };
        BusinessExchangeModel.Builder builder = new BusinessExchangeModel.Builder(model);
        if (register != null) {
            register.onRegister(builder);
        }
        postResult(tag, request, callback, model);
    }


    /**
     * 获取球员比赛列表
     *
     * @param tag
     * @param pageBean
     * @param register
     */
    public void getPlayerGames(Object tag,
                               final PlayerGameListPresenter.PlayerGamePageBean pageBean,
                               OnBusRegister register) {
        // The action name is getTeamGames, the same one getTeamGameList uses. Here playerId is
        // added and gameStatus is always 0 instead of coming from the bean.
        IxrerenRequest request = new IxrerenRequest(tag, "getTeamGames", "QueryGameData/");
        request.params
                .putBody("playerId", pageBean.playerId)
                .putBody("pageSize", String.valueOf(pageBean.pageSize))
                .putBody("pageIndex", String.valueOf(pageBean.pageIndex))
                .putBody("teamId", pageBean.teamId)
                .putBody("gameStatus", 0);
        SenderCallBack callback = new SenderCallBack() {
            @Override
            public boolean shouldPostSuccess(ResultModel resultModel) {
                try {
                    // Any exception while parsing, not only a JSONException, turns into false, and
                    // nothing is printed.
                    pageBean.setGames(JSONUtil.getArray(resultModel.response,"data","games", Game.class));
                    return true;
                } catch (Exception e) {
                    return false;
                }
            }

            @Override
            public boolean shouldPostFailure(ResultModel resultModel) {
                return true;
            }
        };

        ResultModel model = new ResultModel(request);
        BusinessExchangeModel.Builder builder = new BusinessExchangeModel.Builder(model);
        if (register != null) {
            register.onRegister(builder);
        }
        postResult(tag, request, callback, model);
    }


    /**
     * 获取球员统计
     *
     * @param tag
     * @param pageBean
     * @param register
     */
    public void getPlayerStatistics(Object tag,
                                    final PlayerStatisticsPresenter.PlayerStatisticsPageBean pageBean,
                                    OnBusRegister register) {

        // Fetches a player's statistics page and career maxima in one call; playerId comes from
        // the bean's getter, the paging values from its fields.
        IxrerenRequest request = new IxrerenRequest(tag, "getPlayerBasketballDataByPlayerId", "QueryGameData/");
        request.params.putBody("playerId", pageBean.getPlayerId());
        request.params
                .putBody("pageIndex", String.valueOf(pageBean.pageIndex))
                .putBody("pageSize", String.valueOf(pageBean.pageSize))
                .putBody("teamId", pageBean.teamId);
        SenderCallBack callback = new SenderCallBack() {
            @Override
            public boolean shouldPostSuccess(ResultModel resultModel) {
                try {
                    // The two fields are assigned in order. If the list parses but
                    // basketballCareerMax fails, statistics is already replaced while careerMax
                    // keeps its old value, and false is returned.
                    pageBean.statistics = JSONUtil.getArray(resultModel.response,
                            "data",
                            "basketballStatisticsList",
                            MyBasketballDataStatistics.class);
                    pageBean.careerMax = JSONUtil.getObject(resultModel.response,
                            "data",
                            "basketballCareerMax",
                            BasketballCareerMax.class);
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }

            @Override
            public boolean shouldPostFailure(ResultModel resultModel) {
                return true;
            }
        };

        ResultModel model = new ResultModel(request);
        BusinessExchangeModel.Builder builder = new BusinessExchangeModel.Builder(model);
        if (register != null) {
            register.onRegister(builder);
        }
        postResult(tag, request, callback,model);
    }


    /**
     * 根据playerId获取球员视频
     *
     * @param tag
     * @param pageBean
     * @param register
     */
    public void getPlayerVideos(Object tag,
                                final PlayerVideoPresenter.PlayerVideoPageBean pageBean,
                                boolean isPlayer,
                                OnBusRegister register) {
        // isPlayer picks the action: true asks for the player's clips, false for the team's manual
        // videos. The body is the same either way, with both playerId and teamId always sent, and
        // both replies are read from data.videoClipsList.
        IxrerenRequest request = new IxrerenRequest(tag,
                isPlayer ? "getVideoClipsByPlayerId" : "getManualVideosByTeamId",
                "ClipInfo/");
        request.params
                .putBody("playerId", pageBean.playerId)
                .putBody("pageSize", String.valueOf(pageBean.pageSize))
                .putBody("pageIndex", String.valueOf(pageBean.pageIndex))
                .putBody("teamId",pageBean.teamId);
        SenderCallBack callback = new SenderCallBack() {
            @Override
            public boolean shouldPostSuccess(ResultModel resultModel) {
                try {
                    // The raw ArrayList cast lets the parsed list be assigned to the bean's videos
                    // field. Any exception yields false without a trace.
                    pageBean.videos = (ArrayList) JSONUtil.getArray(resultModel.response,"data","videoClipsList", Video.class);
                    return true;
                } catch (Exception e) {
                    return false;
                }
            }

            @Override
            public boolean shouldPostFailure(ResultModel resultModel) {
                return true;
            }
        };

        ResultModel model = new ResultModel(request);
        BusinessExchangeModel.Builder builder = new BusinessExchangeModel.Builder(model);
        if (register != null) {
            register.onRegister(builder);
        }
        postResult(tag, request, callback,model);
    }


    /**
     * 获取球员创建球队权限
     *
     * @param tag
     * @param pageBean
     * @param register
     */
    public void getPlayerCreateTeamsCount(Object tag,
                                                final TeamHomePageBean pageBean,
                                                OnBusRegister register) {
        // Asks how many more teams the signed-in user may create, keyed only by userId.
        IxrerenRequest request = new IxrerenRequest(tag, "getPlayerCreateTeamsCount", "QueryGameData/");
        request.params.putBody("userId", UserDataManager.getUserId());
        ResultModel model = new ResultModel(request);
        SenderCallBack callback = new SenderCallBack() {
            @Override
            public boolean shouldPostSuccess(ResultModel resultModel) {
                try {
                    // The server sends a remaining count, and canCreate is true only when it is
                    // above zero. For example, 2 gives true, while 0 or -1 gives false; a parse
                    // error leaves canCreate as it was.
                    int remaindCreateTeamsCount = JSONUtil.getInt(resultModel.response, "data", "remaindCreateTeamsCount");
                    pageBean.canCreate = remaindCreateTeamsCount > 0;
                    return true;
                } catch (JSONException e) {
                    e.printStackTrace();
                    return false;
                }
            }

            @Override
            public boolean shouldPostFailure(ResultModel resultModel) {
                return true;
            }
        };
        BusinessExchangeModel.Builder builder = new BusinessExchangeModel.Builder(model);
        if (register != null) {
            register.onRegister(builder);
        }
        postResult(tag, request, callback,model);
    }


    /**
     * 获取球队视频
     *
     * @param tag
     * @param pageBean
     * @param register
     */
    public void getTeamVideos(Object tag, final TeamVideoPageBean pageBean, OnBusRegister register) {
        // teamId, pageSize, pageIndex and displayFlag are put in the body as the bean's own
        // values, without the String.valueOf conversion the other paging requests use.
        IxrerenRequest request = new IxrerenRequest(tag, "getVideoClipsByTeamId", "ClipInfo/");
        request.params.putBody("teamId", pageBean.teamId);
        request.params.putBody("pageSize", pageBean.pageSize);
        request.params.putBody("pageIndex", pageBean.pageIndex);
        request.params.putBody("displayFlag", pageBean.displayFlag);
        ResultModel model = new ResultModel(request);
        SenderCallBack callback = new SenderCallBack() {
            @Override
            public boolean shouldPostSuccess(ResultModel resultModel) {
                try {
                    // Team videos come back as VideoWrapper items under data.wrappers, not as
                    // Video items under videoClipsList.
                    pageBean.videos = (ArrayList) JSONUtil.getArray(resultModel.response, "data", "wrappers", VideoWrapper.class);
                    return true;
                } catch (JSONException e) {
                    return false;
                }
            }

            @Override
            public boolean shouldPostFailure(ResultModel resultModel) {
                return true;
            }
        };

        BusinessExchangeModel.Builder builder = new BusinessExchangeModel.Builder(model);
        if (register != null) {
            register.onRegister(builder);
        }
        postResult(tag, request, callback,model);
    }


    public void getTeamDetail(Object tag, final TeamDetailPresenter.TeamDetailPageBean pageBean, OnBusRegister register) {
        // Fills three bean fields from one getSimpleTeamRecordIndex reply.
        IxrerenRequest request = new IxrerenRequest(tag, "getSimpleTeamRecordIndex", "QueryGameData/");
        request.params.putBody("teamId", pageBean.getTeamId());
        SenderCallBack callback = new SenderCallBack() {
            @Override
            public boolean shouldPostSuccess(ResultModel resultModel) {
                try {
                    // The fields are filled in the order team, recordSum, joinStatus, the last
                    // read from data.applyState. A JSONException stops at the failing field and
                    // leaves it and later ones unchanged, yet success is still posted because true
                    // is returned outside the try.
                    pageBean.team = JSONUtil.getObject(resultModel.response, "data", "team", Team.class);
                    pageBean.recordSum = JSONUtil.getObject(resultModel.response, "data", "teamRecordSum", TeamRecordSum.class);
                    pageBean.joinStatus = JSONUtil.getInt(resultModel.response, "data", "applyState");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return true;
            }

            @Override
            public boolean shouldPostFailure(ResultModel resultModel) {
                return true;
            }
        };

        ResultModel model = new ResultModel(request);
        BusinessExchangeModel.Builder builder = new BusinessExchangeModel.Builder(model);
        if (register != null) {
            register.onRegister(builder);
        }
        postResult(tag, request, callback,model);
    }


    public void getTeamGameList(Object tag, final TeamGameListPresenter.TeamGamePageBean pageBean, OnBusRegister register) {
        // Same action as getPlayerGames but without playerId, and gameStatus is taken from the
        // bean.
        IxrerenRequest request = new IxrerenRequest(tag, "getTeamGames", "QueryGameData/");
        request.params.putBody("pageIndex", String.valueOf(pageBean.pageIndex));
        request.params.putBody("pageSize", String.valueOf(pageBean.pageSize));
        request.params.putBody("gameStatus",pageBean.getGameStatus());
        request.params.putBody("teamId", pageBean.getTeamId());
        ResultModel model = new ResultModel(request);
        // Both overrides are written out here, so whatever defaults SimpleSenderCallBack has for
        // them are not used.
        SimpleSenderCallBack callback = new SimpleSenderCallBack() {
            @Override
            public boolean shouldPostSuccess(ResultModel resultModel) {
                try {
                    // setGames receives the parsed list; a JSONException returns false and leaves
                    // the bean's games as they were.
                    pageBean.setGames(JSONUtil.getArray(resultModel.response, "data", "games", Game.class));
                    return true;
                } catch (JSONException e) {
                    return false;
                }
            }

            @Override
            public boolean shouldPostFailure(ResultModel resultModel) {
                return true;
            }
        };

        BusinessExchangeModel.Builder builder = new BusinessExchangeModel.Builder(model);
        if (register != null) {
            register.onRegister(builder);
        }
        postResult(tag, request, callback,model);
    }

    public void getTeamStatistics(Object tag, final TeamStatisticsPresenter.TeamStatisticsPageBean pageBean, OnBusRegister register) {
        // Fetches the team's statistics list together with its record sum.
        IxrerenRequest request = new IxrerenRequest(tag, "getTeamBasketballData", "QueryGameData/");
        request.params.putBody("pageIndex", String.valueOf(pageBean.pageIndex));
        request.params.putBody("pageSize", String.valueOf(pageBean.pageSize));
        request.params.putBody("teamId", pageBean.getTeamId());
        ResultModel model = new ResultModel(request);
        SimpleSenderCallBack callback = new SimpleSenderCallBack() {
            @Override
            public boolean shouldPostSuccess(ResultModel resultModel) {
                try {
                    // statistics is assigned before recordSum, so a failure on teamRecordSum
                    // leaves the new list beside the old sum, and false is returned.
                    pageBean.statistics = JSONUtil.getArray(resultModel.response, "data", "basketballStatisticsList", MyBasketballDataStatistics.class);
                    pageBean.recordSum = JSONUtil.getObject(resultModel.response, "data", "teamRecordSum", TeamRecordSum.class);
                    return true;
                } catch (JSONException e) {
                    return false;
                }
            }

            @Override
            public boolean shouldPostFailure(ResultModel resultModel) {
                return true;
            }
        };

        BusinessExchangeModel.Builder builder = new BusinessExchangeModel.Builder(model);
        if (register != null) {
            register.onRegister(builder);
        }
        postResult(tag, request, callback,model);
    }

    /**
     * Removes one player from the given team; only player.playerId is read from the Player.
     */
    public void deleteTeamPlayer(Object tag, final String teamId, Player player, OnBusRegister register) {
        IxrerenRequest request = new IxrerenRequest(tag, "deleteTeamPlayer", "GameCommand/");
        // The single id is wrapped in a JSONArray under playerIds, so the body carries a
        // one-element list such as ["p1"].
        request.params
                .putBody("teamId", teamId)
                .putBody("playerIds", new JSONArray().put(player.playerId));
        ResultModel model = new ResultModel(request);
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
        BusinessExchangeModel.Builder builder = new BusinessExchangeModel.Builder(model);
        if (register != null) {
            register.onRegister(builder);
        }
        postResult(tag, request, callback, model);
    }

    public void getMyTeamsIndex(Object tag, String userId, String sportType, String teamId, final TeamHomePageBean pageBean, OnBusRegister register) {
        // Loads the user's teams, team record and game count for the team home page.
        IxrerenRequest request = new IxrerenRequest(tag, "getMyTeamsIndex", "QueryGameData/");
        // pageIndex 1 and pageSize 100 are fixed, so the request always asks for the first page of
        // up to a hundred teams regardless of the bean.
        request.params
                .putBody("userId", userId)
                .putBody("teamId", teamId)
                .putBody("sportType", sportType)
                .putBody("pageIndex", 1)
                .putBody("pageSize", 100);
        ResultModel model = new ResultModel(request);
        SenderCallBack callback = new SenderCallBack() {
            @Override
            public boolean shouldPostSuccess(ResultModel resultModel) {
                try {
                    // Fills teams from data.playerTeams, teamRecord from data.teamRecordIndex and
                    // gamesCount from data.gamesCount, in that order.
                    pageBean.teams = JSONUtil.getArray(resultModel.response, "data", "playerTeams", Team.class);
                    pageBean.teamRecord = JSONUtil.getObject(resultModel.response, "data", "teamRecordIndex", TeamRecord.class);
                    // As in the team detail, a parse failure part way through leaves later fields
                    // as they were and success is still posted.
                    pageBean.gamesCount = JSONUtil.getInt(resultModel.response, "data", "gamesCount");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return true;
            }

            @Override
            public boolean shouldPostFailure(ResultModel resultModel) {
                return true;
            }
        };
        BusinessExchangeModel.Builder builder = new BusinessExchangeModel.Builder(model);
        if (register != null) {
            register.onRegister(builder);
        }
        postResult(tag, request, callback,model);
    }

    /**
     * Fills the caller-owned players list in place rather than handing back a new list, so callers
     * must pass a non-null list they keep.
     */
    public void getTeamPlayers(Object tag, String teamId, final ArrayList<Player> players, OnBusRegister register) {
        IxrerenRequest request = new IxrerenRequest(tag, "getTeamPlayers", "QueryGameData/");
        request.params.putBody("teamId", teamId);
        ResultModel model = new ResultModel<>(request);
        SenderCallBack callback = new SenderCallBack() {
            @Override
            public boolean shouldPostSuccess(ResultModel resultModel) {
                try {
                    // The list is cleared before parsing, so if data.players cannot be read the
                    // caller's list ends up empty rather than holding the old players, and false
                    // is returned.
                    players.clear();
                    players.addAll(JSONUtil.getArray(resultModel.response, "data", "players", Player.class));
                    return true;
                } catch (JSONException e) {
                    e.printStackTrace();
                    return false;
                }
            }

            @Override
            public boolean shouldPostFailure(ResultModel resultModel) {
                return true;
            }
        };
        BusinessExchangeModel.Builder builder = new BusinessExchangeModel.Builder(model);
        if (register != null) {
            register.onRegister(builder);
        }
        postResult(tag, request, callback, model);
    }

    /**
     * 绑定球员
     *
     * @param tag
     * @param pageBean
     * @param register
     * @return
     */
    public ResultModel bindPlayer(final Object tag, final PlayerBindPresenter.PlayerBindPageBean pageBean, OnBusRegister register) {
        // Binds a player to a phone-verified user, sending the bean's name, phone, verification
        // code, team and source.
        IxrerenRequest request = new IxrerenRequest(tag, "bind", "GameCommand/");
        request.params
                .putBody("playerId", pageBean.playerId)
                .putBody("userName", pageBean.name)
                .putBody("phoneNum", pageBean.phone)
                .putBody("teamId", pageBean.teamId)
                .putBody("verificationCode", pageBean.verificationCode)
                .putBody("sourceFrom", pageBean.sourceFrom);

        ResultModel model = new ResultModel<>(request);
        SenderCallBack callback = new SenderCallBack() {
            @Override
            public boolean shouldPostSuccess(ResultModel resultModel) {
                // Only when no user info is stored does the reply log the user in. Token and
                // userId are both read before either is saved, so a missing userId leaves
                // UserDataManager unchanged and returns false.
                if (!UserDataManager.hasUserInfo()) {
                    try {
                        String token = JSONUtil.getString(resultModel.response,"data","token");
                        String userId = JSONUtil.getString(resultModel.response,"data","userId");
                        UserDataManager.setToken(token);
                        UserDataManager.setUserId(userId);
                        // The model is marked cacheOnly and given a serial service whose isSerial
                        // call makes LoginSender refresh user info with the same tag and model,
                        // then reports true. When user info already exists, none of this runs and
                        // success is posted directly.
                        resultModel.cacheOnly = true;
                        resultModel.setSerialService(new ResultModel.SerialServiceImpl() {
                            @Override
                            public boolean isSerial() {
                                LoginSender.getInstance().refreshUserInfo(tag,resultModel);
                                return true;
                            }
                        });
                    } catch (Exception e) {
                        return false;
                    }
                }
                return true;
            }

            @Override
            public boolean shouldPostFailure(ResultModel resultModel) {
                return true;
            }
        };
        BusinessExchangeModel.Builder builder = new BusinessExchangeModel.Builder(model);
        if (register != null) {
            register.onRegister(builder);
        }
        postResult(tag, request, callback,model);
        // The returned model is the one posted and, when set above, the one LoginSender later
        // refreshes.
        return model;
    }


    public void updateTeamInfo(Object tag, final Team team, OnBusRegister register) {
        // Sends the whole editable team profile. sportType is the English name from
        // team.sportTypeObj, so that object must be set.
        IxrerenRequest request = new IxrerenRequest(tag, "updateTeamInfo", "GameCommand/");
        request.params.putBody("teamId", team.teamId);
        request.params.putBody("teamName", team.teamName);
        request.params.putBody("teamNameBrief", team.teamNameBrief);
        request.params.putBody("sportType", team.sportTypeObj.sportEName);
        request.params.putBody("proId", team.proId);
        request.params.putBody("cityId", team.cityId);
        request.params.putBody("countyId", team.countyId);
        request.params.putBody("teamBrief", team.teamBrief);
        request.params.putBody("logoUrl", team.logoUrl);
        ResultModel model = new ResultModel<>(request);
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
        BusinessExchangeModel.Builder builder = new BusinessExchangeModel.Builder(model);
        if (register != null) {
            register.onRegister(builder);
        }
        postResult(tag, request, callback, model);
    }

    public void addTeam(Object tag, final Team team, OnBusRegister register) {
        // Creates a team from the same profile fields as updateTeamInfo, except teamId, which
        // comes back in the reply.
        IxrerenRequest request = new IxrerenRequest(tag, "addTeam", "GameCommand/");
        request.params.putBody("teamName", team.teamName);
        request.params.putBody("teamNameBrief", team.teamNameBrief);
        request.params.putBody("teamBrief", team.teamBrief);
        request.params.putBody("sportType", team.sportTypeObj.sportEName);
        request.params.putBody("proId", team.proId);
        request.params.putBody("cityId", team.cityId);
        request.params.putBody("countyId", team.countyId);
        request.params.putBody("logoUrl", team.logoUrl);

        ResultModel model = new ResultModel<>(request);
        SenderCallBack callback = new SenderCallBack() {
            @Override
            public boolean shouldPostSuccess(ResultModel resultModel) {
                try {
                    // The new id from data.teamId is written back into the caller's Team, so the
                    // same object can be used afterwards in calls such as updateTeamInfo. A parse
                    // error leaves teamId as it was and returns false.
                    team.teamId = JSONUtil.getString(resultModel.response, "data", "teamId");
                    return true;
                } catch (JSONException e) {
                    e.printStackTrace();
                    return false;
                }
            }

            @Override
            public boolean shouldPostFailure(ResultModel resultModel) {
                return true;
            }
        };
        BusinessExchangeModel.Builder builder = new BusinessExchangeModel.Builder(model);
        if (register != null) {
            register.onRegister(builder);
        }
        postResult(tag, request, callback, model);
    }


    /**
     * Holds the shared sender once getInstance has created it; it is null until the first call.
     */
    private static TeamSender instance;
}
