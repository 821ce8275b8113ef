/*
 * Runs keyword searches: one combined index search that fills every result list, and one search
 * for each type, namely stadiums, teams, games, videos and leagues. Each request method builds an
 * IxrerenRequest under Search/ from the SearchPageBean keyword and page size, posts it with a
 * callback that casts the parsed list into the matching SearchPageBean field, and returns the
 * ResultModel. The OnBusRegister overloads call the matching request method and then pass a
 * Builder on the returned model to the register. This means registration happens after postResult
 * has been called, the opposite order to MySender.
 */
package com.ixreren.arena.data.sender;

import com.ixreren.arena.data.IxrerenRequest;
import com.ixreren.arena.data.OnBusRegister;
import com.ixreren.arena.data.model.Game;
import com.ixreren.arena.data.model.League;
import com.ixreren.arena.data.model.Stadium;
import com.ixreren.arena.data.model.Team;
import com.ixreren.arena.data.model.Video;
import com.ixreren.arena.tools.SportTypeHelper;
import com.ixreren.arena.ui.search.SearchPageBean;
import com.ixreren.framework.api.BaseSender;
import com.ixreren.framework.api.ResultModel;
import com.ixreren.framework.api.SenderCallBack;
import com.ixreren.framework.base.BusinessExchangeModel;
import com.ixreren.framework.util.JSONUtil;

import java.util.ArrayList;

import org.json.JSONException;

public class SearchSender extends BaseSender {
    private static SearchSender instance;

    private SearchSender() {
    }


    public static SearchSender getInstance() {

        if (null == instance) {
            synchronized (SearchSender.class) {
                instance = new SearchSender();
            }
        }
        return instance;
    }

    /**
     * Sends pagebean.pageIndex, whereas the single-type searches take the page as an argument.
     * sportType is the fixed value basketball, as in every search here except searchStadiums.
     */
    public ResultModel searchIndex(final Object target, final SearchPageBean pagebean) {
        final IxrerenRequest request = new IxrerenRequest(target, "searchIndex", "Search/");
        request.params.put("keyword", pagebean.keyword);
        request.params.put("sportType", "basketball");
        request.params.put("pageSize", pagebean.pageSize);
        request.params.put("pageIndex", pagebean.pageIndex);
        SenderCallBack callback = new SenderCallBack() {
            @Override
            public boolean shouldPostSuccess(ResultModel result) {
                boolean success = false;
                try {
                    // The five lists are assigned one after another; a JSONException partway
                    // through leaves the earlier lists updated and the later ones as they were,
                    // and success stays false.
                    pagebean.leagues = (ArrayList<League>) JSONUtil.getArray(result.response, "data", "leagueList", League.class);
                    // Each cast assumes getArray returns an ArrayList. Any other List type would
                    // throw ClassCastException, which is not caught here.
                    pagebean.games = (ArrayList<Game>) JSONUtil.getArray(result.response, "data", "gameList", Game.class);
                    pagebean.videos = (ArrayList<Video>) JSONUtil.getArray(result.response, "data", "videoList", Video.class);
                    pagebean.stadiums = (ArrayList<Stadium>) JSONUtil.getArray(result.response, "data", "stadiumList", Stadium.class);
                    pagebean.teams = (ArrayList<Team>) JSONUtil.getArray(result.response, "data", "teamList", Team.class);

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
        postResult(target, request, callback, resultModel);
        return resultModel;
    }

    /**
     * Searches only stadiums, for the page given as an argument; a successful reply replaces
     * pagebean.stadiums with that page alone.
     */
    public ResultModel searchStadiums(final Object target, final SearchPageBean pagebean, int page) {
        final IxrerenRequest request = new IxrerenRequest(target, "searchStadiums", "Search/");
        request.params.put("keyword", pagebean.keyword);
        // Only this search takes sportType from SportTypeHelper instead of the fixed value.
        request.params.put("sportType", SportTypeHelper.getSportType());
        // The page comes from the argument and not from pagebean.pageIndex, so the combined search
        // and the tab searches can page independently.
        request.params.put("pageIndex", page);
        request.params.put("pageSize", pagebean.pageSize);
        SenderCallBack callback = new SenderCallBack() {
            @Override
            public boolean shouldPostSuccess(ResultModel result) {
                try {
                    pagebean.stadiums = (ArrayList<Stadium>) JSONUtil.getArray(result.response, "data", "stadiumList", Stadium.class);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A parse failure leaves the previous stadiums list in place and reports false.
                    return false;
                }
                return true;
            }

            @Override
            public boolean shouldPostFailure(ResultModel result) {
                return true;
            }
        };
        ResultModel resultModel = new ResultModel(request);
        postResult(target, request, callback, resultModel);
        return resultModel;
    }

    /**
     * Searches only teams, for the given page; on success pagebean.teams holds just that page, and
     * earlier pages are not kept in the bean.
     */
    public ResultModel searchTeams(final Object target, final SearchPageBean pagebean, int page) {
        final IxrerenRequest request = new IxrerenRequest(target, "searchTeams", "Search/");
        request.params.put("keyword", pagebean.keyword);
        request.params.put("sportType", "basketball");
        request.params.put("pageSize", pagebean.pageSize);
        request.params.put("pageIndex", page);
        SenderCallBack callback = new SenderCallBack() {
            @Override
            public boolean shouldPostSuccess(ResultModel result) {
                boolean success = false;
                try {
                    pagebean.teams = (ArrayList<Team>) JSONUtil.getArray(result.response, "data", "teamList", Team.class);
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
        postResult(target, request, callback, resultModel);
        return resultModel;
    }

    /**
     * Games-only search; on success it replaces pagebean.games with the given page, and on a
     * JSONException it leaves games unchanged and returns false.
     */
    public ResultModel searchGames(final Object target, final SearchPageBean pagebean, int page) {
        final IxrerenRequest request = new IxrerenRequest(target, "searchGames", "Search/");
        request.params.put("keyword", pagebean.keyword);
        request.params.put("sportType", "basketball");
        request.params.put("pageSize", pagebean.pageSize);
        request.params.put("pageIndex", page);
        SenderCallBack callback = new SenderCallBack() {
            @Override
            public boolean shouldPostSuccess(ResultModel result) {
                boolean success = false;
                try {
                    pagebean.games = (ArrayList<Game>) JSONUtil.getArray(result.response, "data", "gameList", Game.class);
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
        postResult(target, request, callback, resultModel);
        return resultModel;
    }

    /**
     * Videos-only search; on success it replaces pagebean.videos with the given page, and on a
     * JSONException it leaves videos unchanged and returns false.
     */
    public ResultModel searchVideos(final Object target, final SearchPageBean pagebean, int page) {
        final IxrerenRequest request = new IxrerenRequest(target, "searchVideos", "Search/");
        request.params.put("keyword", pagebean.keyword);
        request.params.put("sportType", "basketball");
        request.params.put("pageSize", pagebean.pageSize);
        request.params.put("pageIndex", page);
        SenderCallBack callback = new SenderCallBack() {
            @Override
            public boolean shouldPostSuccess(ResultModel result) {
                boolean success = false;
                try {
                    pagebean.videos = (ArrayList<Video>) JSONUtil.getArray(result.response, "data", "videoList", Video.class);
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
        postResult(target, request, callback, resultModel);
        return resultModel;
    }

    /**
     * Leagues-only search; on success it replaces pagebean.leagues with the given page, and on a
     * JSONException it leaves leagues unchanged and returns false.
     */
    public ResultModel searchLeagues(final Object target, final SearchPageBean pagebean, int page) {
        final IxrerenRequest request = new IxrerenRequest(target, "searchLeagues", "Search/");
        request.params.put("keyword", pagebean.keyword);
        request.params.put("sportType", "basketball");
        request.params.put("pageSize", pagebean.pageSize);
        request.params.put("pageIndex", page);
        SenderCallBack callback = new SenderCallBack() {
            @Override
            public boolean shouldPostSuccess(ResultModel result) {
                boolean success = false;
                try {
                    pagebean.leagues = (ArrayList<League>) JSONUtil.getArray(result.response, "data", "leagueList", League.class);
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
        postResult(target, request, callback, resultModel);
        return resultModel;
    }
    /**
     * searchIndex, with the caller's callbacks registered on its result.
     */
    public void search(Object target, SearchPageBean pagebean, OnBusRegister register) {
        // searchIndex builds and posts the request first; the register receives the builder only
        // after that call returns.
        register(searchIndex(target, pagebean), register);
    }

    /*
     * The per-type searches of the result tabs: the page comes from pagebean.page.
     */

    public void searchStadiums(Object target, SearchPageBean pagebean, OnBusRegister register) {
        // pagebean.page is read when this is called, so the caller must set it before calling; the
        // reply lands in pagebean.stadiums.
        register(searchStadiums(target, pagebean, pagebean.page), register);
    }

    public void searchTeams(Object target, SearchPageBean pagebean, OnBusRegister register) {
        // Same pattern for teams: the page comes from pagebean.page, and the reply lands in
        // pagebean.teams.
        register(searchTeams(target, pagebean, pagebean.page), register);
    }

    public void searchGames(Object target, SearchPageBean pagebean, OnBusRegister register) {
        register(searchGames(target, pagebean, pagebean.page), register);
    }

    public void searchVideos(Object target, SearchPageBean pagebean, OnBusRegister register) {
        register(searchVideos(target, pagebean, pagebean.page), register);
    }

    public void searchLeagues(Object target, SearchPageBean pagebean, OnBusRegister register) {
        register(searchLeagues(target, pagebean, pagebean.page), register);
    }

    /**
     * Shared by all six OnBusRegister overloads; a null register skips registration, but the
     * search has already been posted.
     */
    private static void register(ResultModel resultModel, OnBusRegister register) {
        if (register != null) {
            // A new Builder wraps the returned model, so the callbacks the caller adds are tied to
            // this search's result.
            register.onRegister(new BusinessExchangeModel.Builder(resultModel));
        }
    }
}
