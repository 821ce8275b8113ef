/*
 * Builds the favourite service requests and posts them through BaseSender.postResult, reading and
 * writing the FavoritePageBean the caller passes in. Every request sends the device IMEI as
 * clientId and adds userId only when a non-empty one is stored. checkIsFavorite, addBizFavorite
 * and removeBizFavorite keep the bean's favourite flag in step with the server's reply. The five
 * getFavourite list calls page through teams, clips, stadiums, games or leagues, store the parsed
 * list with setItems and register the caller's ViewCallback on the Bus under tag before posting.
 * addFavorite, removeFavorite and queryFavorite wrap the three flag calls for callers that attach
 * callbacks through an OnBusRegister.
 */
package com.ixreren.arena.data.sender;

import android.text.TextUtils;

import com.ixreren.arena.data.IxrerenRequest;
import com.ixreren.arena.data.OnBusRegister;
import com.ixreren.arena.data.UserDataManager;
import com.ixreren.arena.data.model.Game;
import com.ixreren.arena.data.model.League;
import com.ixreren.arena.data.model.Stadium;
import com.ixreren.arena.data.model.Team;
import com.ixreren.arena.data.model.Video;
import com.ixreren.arena.tools.SportTypeHelper;
import com.ixreren.arena.ui.favorite.FavoritePageBean;
import com.ixreren.framework.api.BaseSender;
import com.ixreren.framework.api.ResultModel;
import com.ixreren.framework.api.SenderCallBack;
import com.ixreren.framework.api.ViewCallback;
import com.ixreren.framework.base.Bus;
import com.ixreren.framework.base.BusinessExchangeModel;
import com.ixreren.framework.util.DeviceUtil;
import com.ixreren.framework.util.JSONUtil;

import java.util.ArrayList;

import org.json.JSONException;

public class FavoriteSender extends BaseSender {
    /**
     * Created on the first getInstance call and reused after that; the private constructor leaves
     * getInstance as the only way to get one.
     */
    private static FavoriteSender mFavoriteSender;

    private FavoriteSender() {
    }

    public static FavoriteSender getInstance() {
        // The field is null only before the first call, and the lock wraps just the creation.
        if (null == mFavoriteSender) {
            synchronized (FavoriteSender.class) {
                mFavoriteSender = new FavoriteSender();
            }
        }
        return mFavoriteSender;
    }

    /**
     * Asks whether the bean's target is a favourite, with the bean's type sent as bizType. On
     * success setFavorite gets data.hasFavorite; on a JSONException the flag keeps its old value
     * and false is returned.
     */
    public ResultModel checkIsFavorite(Object tag, final FavoritePageBean bean) {
        IxrerenRequest request = new IxrerenRequest(tag, "checkIsFavorite", "Favourite/");
        request.params.putBody("bizId", bean.getTargetId());
        String type = bean.getType();
        request.params.putBody("bizType", type);
        // clientId is always the device IMEI, whether or not a user id is stored.
        request.params.putBody("clientId", DeviceUtil.getImei());
        // Only the type "-1", compared without regard to case, also carries the current sport type
        // from SportTypeHelper; any other type is sent without it.
        if ("-1".equalsIgnoreCase(type)) {
            request.params.putBody("sportType", SportTypeHelper.getSportType());
        }
        String userId = UserDataManager.getUserId();
        // A null or empty user id leaves userId out of the body, so only clientId names the
        // caller.
        if (userId != null && !userId.isEmpty()) {
            request.params.putBody("userId", userId);
        }

        SenderCallBack senderCallBack = new SenderCallBack() {
            @Override
            public boolean shouldPostSuccess(ResultModel result) {
                boolean ok = false;
                try {
                    boolean hasFavorite = JSONUtil.getBoolean(result.response, "data", "hasFavorite");
                    bean.setFavorite(hasFavorite);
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
     * Fetches one page of favourite teams. The sport type is always sent as basketball here, while
     * games and leagues read it from SportTypeHelper.
     */
    public ResultModel getFavouriteTeams(Object tag, final FavoritePageBean bean, ViewCallback viewCallback) {
        IxrerenRequest request = new IxrerenRequest(tag, "getFavouriteTeams", "Favourite/");
        request.params.putBody("sportType", "basketball");
        request.params.putBody("clientId", DeviceUtil.getImei());
        String userId = UserDataManager.getUserId();
        if (userId != null && !userId.isEmpty()) {
            request.params.putBody("userId", userId);
        }
        // A zero pageIndex or pageSize is left out of the body; with pageIndex 0 and pageSize 20,
        // only pageSize 20 is sent.
        if (0 != bean.pageIndex)
            request.params.putBody("pageIndex", bean.pageIndex);
        if (0 != bean.pageSize)
            request.params.putBody("pageSize", bean.pageSize);

        SenderCallBack senderCallBack = new SenderCallBack() {
            @Override
            public boolean shouldPostSuccess(ResultModel result) {
                boolean ok = false;
                try {
                    // The list is read from data.teams and cast to ArrayList; only JSONException
                    // is caught, and on that path the bean's items keep their old value.
                    ArrayList<Team> teams = (ArrayList<Team>) JSONUtil.getArray(result.response, "data", "teams", Team.class);
                    bean.setItems(teams);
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
        // The ViewCallback is wrapped around this resultModel and registered on the Bus under tag
        // before postResult is called, so it is in place before the request is posted.
        BusinessExchangeModel.Builder builder = new BusinessExchangeModel.Builder(resultModel);
        builder.addCallback(viewCallback);
        Bus.register(tag, builder.build());
        postResult(tag, request, senderCallBack, resultModel);
        return resultModel;
    }

    /**
     * Marks the bean's target as a favourite, sending the same identity fields as checkIsFavorite
     * but never the sport type.
     */
    public ResultModel addBizFavorite(Object tag, final FavoritePageBean bean) {
        IxrerenRequest request = new IxrerenRequest(tag, "addBizFavorite", "Favourite/");
        request.params.putBody("bizId", bean.getTargetId());
        request.params.putBody("bizType", bean.getType());
        request.params.putBody("clientId", DeviceUtil.getImei());
        String userId = UserDataManager.getUserId();
        if (userId != null && !userId.isEmpty()) {
            request.params.putBody("userId", userId);
        }

        SenderCallBack senderCallBack = new SenderCallBack() {
            @Override
            public boolean shouldPostSuccess(ResultModel result) {
                // As in removeBizFavorite, success is posted only when data.successful can be
                // read.
                boolean ok = false;
                try {
                    boolean successful = JSONUtil.getBoolean(result.response, "data", "successful");
                    bean.setRequestSuccess(successful);
                    // With successful false the favourite flag keeps its old value, and only
                    // requestSuccess records the refusal.
                    if (successful) {
                        bean.setFavorite(true);
                    }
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
     * Same paging and Bus registration as getFavouriteTeams, with the list read from data.videos
     * and the sport type fixed to basketball.
     */
    public ResultModel getFavouriteClips(Object tag, final FavoritePageBean bean, final ViewCallback viewCallback) {
        IxrerenRequest request = new IxrerenRequest(tag, "getFavouriteClips", "Favourite/");
        request.params.putBody("sportType", "basketball");
        request.params.putBody("clientId", DeviceUtil.getImei());
        if (!TextUtils.isEmpty(UserDataManager.getUserId()))
            request.params.putBody("userId", UserDataManager.getUserId());
        if (0 != bean.pageIndex)
            request.params.putBody("pageIndex", bean.pageIndex);
        if (0 != bean.pageSize)
            request.params.putBody("pageSize", bean.pageSize);

        SenderCallBack senderCallBack = new SenderCallBack() {
            @Override
            public boolean shouldPostSuccess(ResultModel result) {
                boolean ok = false;
                try {
                    ArrayList<Video> videos = (ArrayList<Video>) JSONUtil.getArray(result.response, "data", "videos", Video.class);
                    bean.setItems(videos);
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
        builder.addCallback(viewCallback);
        Bus.register(tag, builder.build());
        postResult(tag, request, senderCallBack, resultModel);
        return resultModel;
    }

    /**
     * Mirrors addBizFavorite: data.successful goes to setRequestSuccess, and only a true value
     * clears the favourite flag.
     */
    public ResultModel removeBizFavorite(Object tag, final FavoritePageBean bean) {
        IxrerenRequest request = new IxrerenRequest(tag, "removeBizFavorite", "Favourite/");
        request.params.putBody("bizId", bean.getTargetId());
        request.params.putBody("bizType", bean.getType());
        request.params.putBody("clientId", DeviceUtil.getImei());
        String userId = UserDataManager.getUserId();
        if (userId != null && !userId.isEmpty()) {
            request.params.putBody("userId", userId);
        }

        SenderCallBack senderCallBack = new SenderCallBack() {
            @Override
            public boolean shouldPostSuccess(ResultModel result) {
                boolean ok = false;
                try {
                    boolean successful = JSONUtil.getBoolean(result.response, "data", "successful");
                    bean.setRequestSuccess(successful);
                    if (successful) {
                        // A refused removal keeps the flag set, so the bean still shows the target
                        // as a favourite.
                        bean.setFavorite(false);
                    }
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
     * Same as getFavouriteClips except that the list is read from data.stadiums.
     */
    public ResultModel getFavouriteStadiums(Object tag, final FavoritePageBean bean, final ViewCallback viewCallback) {
        IxrerenRequest request = new IxrerenRequest(tag, "getFavouriteStadiums", "Favourite/");
        request.params.putBody("sportType", "basketball");
        request.params.putBody("clientId", DeviceUtil.getImei());
        if (!TextUtils.isEmpty(UserDataManager.getUserId()))
            request.params.putBody("userId", UserDataManager.getUserId());
        if (0 != bean.pageIndex)
            request.params.putBody("pageIndex", bean.pageIndex);
        if (0 != bean.pageSize)
            request.params.putBody("pageSize", bean.pageSize);

        SenderCallBack senderCallBack = new SenderCallBack() {
            @Override
            public boolean shouldPostSuccess(ResultModel result) {
                boolean ok = false;
                try {
                    ArrayList<Stadium> stadiums = (ArrayList<Stadium>) JSONUtil.getArray(result.response, "data", "stadiums", Stadium.class);
                    bean.setItems(stadiums);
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
        builder.addCallback(viewCallback);
        Bus.register(tag, builder.build());
        postResult(tag, request, senderCallBack, resultModel);
        return resultModel;
    }

    /**
     * Pages the favourite games for the sport type SportTypeHelper reports at call time, reading
     * data.games into the bean.
     */
    public ResultModel getFavouriteGames(Object tag, final FavoritePageBean bean, final ViewCallback viewCallback) {
        IxrerenRequest request = new IxrerenRequest(tag, "getFavouriteGames", "Favourite/");
        request.params.putBody("sportType", SportTypeHelper.getSportType());
        request.params.putBody("clientId", DeviceUtil.getImei());
        if (!TextUtils.isEmpty(UserDataManager.getUserId()))
            request.params.putBody("userId", UserDataManager.getUserId());
        if (0 != bean.pageIndex)
            request.params.putBody("pageIndex", bean.pageIndex);
        if (0 != bean.pageSize)
            request.params.putBody("pageSize", bean.pageSize);

        SenderCallBack senderCallBack = new SenderCallBack() {
            @Override
            public boolean shouldPostSuccess(ResultModel result) {
                boolean ok = false;
                try {
                    ArrayList<Game> games = (ArrayList<Game>) JSONUtil.getArray(result.response, "data", "games", Game.class);
                    bean.setItems(games);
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
        builder.addCallback(viewCallback);
        Bus.register(tag, builder.build());
        postResult(tag, request, senderCallBack, resultModel);
        return resultModel;
    }

    /**
     * Same as getFavouriteGames with the list taken from data.leagues.
     */
    public ResultModel getFavouriteLeagues(Object tag, final FavoritePageBean bean, final ViewCallback viewCallback) {
        IxrerenRequest request = new IxrerenRequest(tag, "getFavouriteLeagues", "Favourite/");
        request.params.putBody("sportType", SportTypeHelper.getSportType());
        request.params.putBody("clientId", DeviceUtil.getImei());
        if (!TextUtils.isEmpty(UserDataManager.getUserId()))
            request.params.putBody("userId", UserDataManager.getUserId());
        if (0 != bean.pageIndex)
            request.params.putBody("pageIndex", bean.pageIndex);
        if (0 != bean.pageSize)
            request.params.putBody("pageSize", bean.pageSize);

        SenderCallBack senderCallBack = new SenderCallBack() {
            @Override
            public boolean shouldPostSuccess(ResultModel result) {
                boolean ok = false;
                try {
                    ArrayList<League> leagues = (ArrayList<League>) JSONUtil.getArray(result.response, "data", "leagues", League.class);
                    bean.setItems(leagues);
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
        builder.addCallback(viewCallback);
        Bus.register(tag, builder.build());
        postResult(tag, request, senderCallBack, resultModel);
        return resultModel;
    }

    /**
     * The favourite calls of a page with one favourite button: addBizFavorite, removeBizFavorite
     * and checkIsFavorite with the caller's callbacks registered on their results.
     */
    public void addFavorite(Object tag, FavoritePageBean bean, OnBusRegister register) {
        // addBizFavorite calls postResult before its resultModel reaches register, so here the
        // callbacks are attached after the request has been posted.
        register(addBizFavorite(tag, bean), register);
    }

    /**
     * Same order as addFavorite, using removeBizFavorite.
     */
    public void removeFavorite(Object tag, FavoritePageBean bean, OnBusRegister register) {
        register(removeBizFavorite(tag, bean), register);
    }

    /**
     * Same order as addFavorite, using checkIsFavorite, so the bean's flag is refreshed from the
     * server.
     */
    public void queryFavorite(Object tag, FavoritePageBean bean, OnBusRegister register) {
        register(checkIsFavorite(tag, bean), register);
    }

    /**
     * Wraps the result in a new builder and hands it to register without building it. A null
     * register means the request is still posted but no callback is attached.
     */
    private static void register(ResultModel resultModel, OnBusRegister register) {
        if (register != null) {
            register.onRegister(new BusinessExchangeModel.Builder(resultModel));
        }
    }
}
