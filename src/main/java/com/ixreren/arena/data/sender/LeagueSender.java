/*
 * Builds league requests for the league list, league details, games, team and player statistics,
 * teams and videos, and hands each one to BaseSender's postResult with a callback and a new
 * ResultModel. Every send method follows the same order: it fills an IxrerenRequest body from a
 * page bean, then creates a callback that parses the response into fields of that same bean. It
 * then wraps the ResultModel in a BusinessExchangeModel.Builder, lets the optional OnBusRegister
 * see that builder, and posts. The page bean is the shared state: it carries the query in and the
 * parsed results out. One lazily created instance is shared through getInstance.
 */
package com.ixreren.arena.data.sender;

import android.text.TextUtils;

import com.ixreren.arena.data.IxrerenRequest;
import com.ixreren.arena.data.OnBusRegister;
import com.ixreren.arena.data.model.Game;
import com.ixreren.arena.data.model.League;
import com.ixreren.arena.data.model.LeagueGroup;
import com.ixreren.arena.data.model.LeaguePlayerRankModel;
import com.ixreren.arena.data.model.Team;
import com.ixreren.arena.data.model.Video;
import com.ixreren.arena.tools.SportTypeHelper;
import com.ixreren.arena.ui.league.LeaguePageBean;
import com.ixreren.arena.ui.league.detail.LeagueDetailPresenter;
import com.ixreren.arena.ui.league.detail.schedule.LeagueGamesPageBean;
import com.ixreren.arena.ui.league.detail.statistics.LeagueStatisticsPresenter;
import com.ixreren.arena.ui.league.detail.team.LeagueTeamPageBean;
import com.ixreren.arena.ui.league.detail.video.LeagueVideoPresenter;
import com.ixreren.framework.api.BaseRequest;
import com.ixreren.framework.api.BaseSender;
import com.ixreren.framework.api.ResultModel;
import com.ixreren.framework.api.SenderCallBack;
import com.ixreren.framework.api.SimpleSenderCallBack;
import com.ixreren.framework.base.BusinessExchangeModel;
import com.ixreren.framework.util.DeviceUtil;
import com.ixreren.framework.util.JSONUtil;

import java.util.List;

import org.json.JSONException;

public class LeagueSender extends BaseSender {

    /**
     * Shared instance, created on the first getInstance call.
     */
    private static LeagueSender instance;

    private LeagueSender() {

    }

    /**
     * Builds the instance on first use inside a lock on the class and returns the same object
     * after that.
     */
    public static LeagueSender getInstance(){
        if(instance == null){
            synchronized(LeagueSender.class){
                instance = new LeagueSender();
            }
        }

        return instance;
    }

    /**
     * Requests one page of leagues for the current sport type, with the sort order sent as upDown.
     * cityId is added only when it is positive, so a value of 0 or below sends no city filter.
     */
    public void sendLeagueList(final Object tag, final LeaguePageBean pageBean, OnBusRegister register){
        IxrerenRequest request = new IxrerenRequest(tag, "getLeagueList", "QueryLeagueData/");
        request.params.putBody("pageIndex", pageBean.pageIndex).putBody("pageSize", pageBean.pageSize)
                .putBody("sportType", SportTypeHelper.getSportType());
        request.params.putBody("upDown", pageBean.sortOrder);
        if (pageBean.cityId > 0) request.params.putBody("cityId", pageBean.cityId);

        SenderCallBack senderCallBack = new SenderCallBack() {
            @Override
            public boolean shouldPostSuccess(ResultModel resultModel) {
                try {
                    // Any exception here, not only JSONException, prints its stack trace and makes
                    // the callback return false. Otherwise the parsed list replaces
                    // pageBean.leagues.
                    pageBean.leagues = JSONUtil.getArray(resultModel.response, "data", "leagues", League.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
                return true;
            }

            @Override
            public boolean shouldPostFailure(ResultModel resultModel) {
                // Returns true for every failed result, without looking at it.
                return true;
            }
        };

        // The builder wraps the same ResultModel that is posted below, and the register gets it
        // before the request is posted.
        ResultModel resultModel = new ResultModel(request);
        BusinessExchangeModel.Builder builder = new BusinessExchangeModel.Builder(resultModel);
        // register is optional: with null, no builder is handed out, but the request is still
        // posted.
        if(register != null) register.onRegister(builder);
        postResult(tag, request, senderCallBack, resultModel);
    }

    public void sendLeagueInfo(final Object tag, final LeagueDetailPresenter.LeagueInfoPageBean pageBean, OnBusRegister register) {
        IxrerenRequest request = new IxrerenRequest(tag, "getLeagueInfo", "QueryLeagueData/");
        // The device IMEI goes as clientId, together with the league id the bean holds.
        request.params.putBody("clientId", DeviceUtil.getImei()).putBody("leagueId", pageBean.getLeagueId());
        SimpleSenderCallBack senderCallBack = new SimpleSenderCallBack() {
            @Override
            public boolean shouldPostSuccess(ResultModel resultModel) {
                try {
                    pageBean.league = JSONUtil.getObject(resultModel.response, "data", "league", League.class);
                    // A league that parses to null counts as failure, as a JSONException does.
                    return pageBean.league != null;
                } catch (JSONException e) {
                    return false;
                }
            }
        };

        ResultModel resultModel = new ResultModel(request);
        BusinessExchangeModel.Builder builder = new BusinessExchangeModel.Builder(resultModel);
        if(register != null) register.onRegister(builder);
        postResult(tag, request, senderCallBack, resultModel);
    }

    /**
     * Requests one page of a league's games: the bean's filterType is sent as gameStatus, and the
     * parsed list is stored in pageBean.games.
     */
    public void sendLeagueGames(final Object tag, final LeagueGamesPageBean pageBean, OnBusRegister register) {
        IxrerenRequest request = new IxrerenRequest(tag, "getLeagueGames", "QueryLeagueData/");
        BaseRequest.RequestParam requestParam = request.params;
        requestParam.putBody("clientId", DeviceUtil.getImei()).putBody("leagueId", pageBean.getLeagueId())
                .putBody("pageIndex", pageBean.pageIndex).putBody("pageSize", pageBean.pageSize).putBody("gameStatus", pageBean.filterType);
        // startDate is sent only when it is non-empty; otherwise no date filter is sent.
        if (!TextUtils.isEmpty(pageBean.startDate)) requestParam.putBody("startDate", pageBean.startDate);
        // showInApp is sent on every call, whatever the bean holds.
        requestParam.putBody("showInApp","1");
        SenderCallBack senderCallBack = new SenderCallBack() {
            @Override
            public boolean shouldPostSuccess(ResultModel resultModel) {
                try {
                    // Only JSONException is caught here, so other runtime exceptions from parsing
                    // leave the callback uncaught, unlike in sendLeagueList.
                    pageBean.games = JSONUtil.getArray(resultModel.response, "data", "games", Game.class);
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

        ResultModel resultModel = new ResultModel(request);
        BusinessExchangeModel.Builder builder = new BusinessExchangeModel.Builder(resultModel);
        if(register != null) register.onRegister(builder);
        postResult(tag, request, senderCallBack, resultModel);
    }

    public void sendLeagueTeamStatistics(final Object tag, final LeagueStatisticsPresenter.LeagueStatisticsPageBean pageBean, OnBusRegister register) {
        // Uses the QueryGameData path, not QueryLeagueData, and sends the league id alone.
        IxrerenRequest request = new IxrerenRequest(tag, "getLeagueTeamStatistics", "QueryGameData/");
        request.params.putBody("leagueId", pageBean.getLeagueId());
        SimpleSenderCallBack senderCallBack = new SimpleSenderCallBack() {
            @Override
            public boolean shouldPostSuccess(ResultModel resultModel) {
                try {
                    // Here data itself is the array of LeagueGroup, not an object that holds a
                    // named list.
                    pageBean.groups = JSONUtil.getArray(resultModel.response, "data", LeagueGroup.class);
                    return true;
                } catch (JSONException e) {
                    return false;
                }
            }
        };

        ResultModel resultModel = new ResultModel(request);
        BusinessExchangeModel.Builder builder = new BusinessExchangeModel.Builder(resultModel);
        if(register != null) register.onRegister(builder);
        postResult(tag, request, senderCallBack, resultModel);
    }

    public void sendLeagueTeams(final Object tag, final LeagueTeamPageBean pageBean, OnBusRegister register) {
        IxrerenRequest request = new IxrerenRequest(tag, "getLeagueTeamsById", "QueryGameData/");
        // The page size is fixed at 20 and not read from the bean, and the page index comes from
        // pageBean.page.
        request.params.putBody("leagueId", pageBean.leagueId).putBody("pageIndex", pageBean.page).putBody("pageSize", 20);
        SenderCallBack senderCallBack = new SenderCallBack() {
            @Override
            public boolean shouldPostSuccess(ResultModel resultModel) {
                try {
                    pageBean.teams = JSONUtil.getArray(resultModel.response, "data", Team.class);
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

        ResultModel resultModel = new ResultModel(request);
        BusinessExchangeModel.Builder builder = new BusinessExchangeModel.Builder(resultModel);
        if(register != null) register.onRegister(builder);
        postResult(tag, request, senderCallBack, resultModel);
    }

    public void sendLeagueVideos(final Object tag, final LeagueVideoPresenter.LeagueVideoPageBean pageBean, OnBusRegister onBusRegister) {
        // Videos come from the ClipInfo path and are paged by the bean's pageIndex and pageSize.
        IxrerenRequest request = new IxrerenRequest(tag, "getVideoesByLeagueId", "ClipInfo/");
        request.params.putBody("leagueId", pageBean.leagueId);
        request.params.putBody("pageSize", pageBean.pageSize);
        request.params.putBody("pageIndex", pageBean.pageIndex);

        SenderCallBack senderCallBack = new SenderCallBack() {
            @Override
            public boolean shouldPostSuccess(ResultModel resultModel) {
                try {
                    // data is read directly as an array of Video, and a JSONException prints its
                    // stack trace and returns false.
                    pageBean.videos = JSONUtil.getArray(resultModel.response, "data", Video.class);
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

        ResultModel resultModel = new ResultModel(request);
        BusinessExchangeModel.Builder builder = new BusinessExchangeModel.Builder(resultModel);
        if(onBusRegister != null) onBusRegister.onRegister(builder);
        this.postResult(tag, request, senderCallBack, resultModel);
    }

    /**
     * One LeagueStatisticsPageBean holds three ranking lists. Each call fetches the ranking for
     * pageBean.getType() and fills only the matching list, so filling all three takes one call per
     * type.
     */
    public void sendLeaguePlayerStatistics(final Object tag, final LeagueStatisticsPresenter.LeagueStatisticsPageBean pageBean, OnBusRegister register) {
        IxrerenRequest request = new IxrerenRequest(tag, "getLeaguePlayerStatistics", "QueryGameData/");
        request.params.putBody("leagueId", pageBean.getLeagueId()).putBody("rankingType", pageBean.getType())
                .putBody("pageIndex", pageBean.pageIndex).putBody("pageSize", pageBean.pageSize);
        SimpleSenderCallBack senderCallBack = new SimpleSenderCallBack() {
            @Override
            public boolean shouldPostSuccess(ResultModel resultModel) {
                try {
                    List<LeaguePlayerRankModel> lists = JSONUtil.getArray(resultModel.response, "data", "players", LeaguePlayerRankModel.class);
                    // The type read here is the same one sent as rankingType: 101 fills
                    // firstRanks, 102 secondRanks and 103 thirdRanks. Any other type still returns
                    // true but stores nothing, so the parsed list is dropped.
                    switch (pageBean.getType()) {
                        case 101:
                            pageBean.firstRanks = lists;
                            break;
                        case 102:
                            pageBean.secondRanks = lists;
                            break;
                        case 103:
                            pageBean.thirdRanks = lists;
                            break;
                        default:
                            break;
                    }
                    return true;
                } catch (JSONException e) {
                    return false;
                }
            }
        };

        ResultModel resultModel = new ResultModel(request);
        BusinessExchangeModel.Builder builder = new BusinessExchangeModel.Builder(resultModel);
        if(register != null) register.onRegister(builder);
        postResult(tag, request, senderCallBack, resultModel);
    }
}
