/*
 * Builds and sends the stadium screens' network requests and parses their replies into page beans.
 * Each method creates an IxrerenRequest from an action name and a path, and fills its params from
 * the page bean, the device IMEI, the logged-in user id and, for the list, the current location.
 * It then calls postResult with a SenderCallBack. That callback's shouldPostSuccess parses the
 * response JSON into the same bean, and its shouldPostFailure returns true. Some methods return
 * the ResultModel to the caller; the void ones instead let an OnBusRegister receive a
 * BusinessExchangeModel.Builder wrapping the model before the request is posted.
 */
package com.ixreren.arena.data.sender;

import android.text.TextUtils;

import com.ixreren.arena.data.IxrerenRequest;
import com.ixreren.arena.data.OnBusRegister;
import com.ixreren.arena.data.UserDataManager;
import com.ixreren.arena.data.model.Court;
import com.ixreren.arena.data.model.Game;
import com.ixreren.arena.data.model.SportDistrict;
import com.ixreren.arena.data.model.Stadium;
import com.ixreren.arena.data.model.Video;
import com.ixreren.arena.tools.SportTypeHelper;
import com.ixreren.arena.ui.stadium.StadiumListPageBean;
import com.ixreren.arena.ui.stadium.detail.StadiumDetailPageBean;
import com.ixreren.arena.ui.stadium.detail.StadiumGameListPresenter;
import com.ixreren.arena.ui.stadium.detail.StadiumVideoPresenter;
import com.ixreren.arena.util.LocationMgr;
import com.ixreren.framework.api.BaseRequest;
import com.ixreren.framework.api.BaseSender;
import com.ixreren.framework.api.ResultModel;
import com.ixreren.framework.api.SenderCallBack;
import com.ixreren.framework.base.BusinessExchangeModel;
import com.ixreren.framework.util.DeviceUtil;
import com.ixreren.framework.util.JSONUtil;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * Singleton that builds stadium-related requests. Each method fills a IxrerenRequest from a page
 * bean, then sends it with a callback that writes the parsed result back into that same bean.
 */
public class StadiumSender extends BaseSender {

    /**
     * Private so that getInstance is the only way to obtain an instance.
     */
    private StadiumSender() {
    }

    /**
     * volatile is what makes the double-checked locking below correct: without it, another thread
     * could see a non-null reference to an object that is not yet fully constructed.
     */
    private static volatile StadiumSender instance = null;

    public static StadiumSender getInstance() {
        // The unlocked check skips synchronization once the instance exists. The second check
        // inside the lock stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (StadiumSender.class) {
                if (instance == null) {
                    instance = new StadiumSender();
                }
            }
        }

        return instance;
    }

    /**
     * 区县列表
     */
    public ResultModel loadCityCounties(Object callerId, final StadiumListPageBean pageBean) {
        // cityId is put exactly as it is held in the bean, with no zero check.
        // loadCityStadiumList, by contrast, sends it only when it is positive.
        IxrerenRequest request = new IxrerenRequest(callerId, "getCityCountys", "BaseData/");
        request.params.put("cityId", pageBean.cityId);

        SenderCallBack callBack = new SenderCallBack() {
            @Override
            public boolean shouldPostSuccess(ResultModel oResultModel) {
                try {
                    // clear() empties the old list object itself, so any other holder of that
                    // reference also sees it empty. This holds even when getArray then throws and
                    // the field keeps the old, now cleared, list. districts must be non-null
                    // here.
                    pageBean.districts.clear();
                    pageBean.districts = JSONUtil.getArray(oResultModel.response, "data", SportDistrict.class);
                    return true;
                } catch (JSONException e) {
                    e.printStackTrace();
                    return false;
                }
            }

            @Override
            public boolean shouldPostFailure(ResultModel oResultModel) {
                // Emptying the list on failure means the bean holds no districts left over from an
                // earlier reply. As in the success path, districts must be non-null here.
                pageBean.districts.clear();
                return true;
            }

        };

        // The returned model is the same object passed to postResult, so the caller can track
        // this request through it.
        ResultModel model = new ResultModel<>(request);

        postResult(callerId, request, callBack, model);

        return model;
    }

    /**
     * 加载场馆概览
     */
    public ResultModel loadStadiumOverview(Object callerId, final StadiumDetailPageBean pageBean) {
        IxrerenRequest request = new IxrerenRequest(callerId, "getStadiumOverview", "ClipInfo/");
        // clientId and stadiumId are always sent. The fields after them are optional and are added
        // only when set.
        request.params.put("clientId", DeviceUtil.getImei());
        request.params.put("stadiumId", pageBean.stadiumId);
        // userId is added only when UserDataManager returns a non-empty id, so a caller who is not
        // logged in sends no userId key at all.
        if (!TextUtils.isEmpty(UserDataManager.getUserId())) {
            request.params.put("userId", UserDataManager.getUserId());
        }
        if (!TextUtils.isEmpty(pageBean.courtId)) {
            request.params.put("courtId", pageBean.courtId);
        }
        if (!TextUtils.isEmpty(pageBean.sportType)) {
            request.params.put("sportType", pageBean.sportType);
        }
        // A zero here means "not set", and the param is then left out. For example, videoPageSize
        // 20 sends pageSize "20", while 0 sends no pageSize. Bean names differ from wire names:
        // videoPageSize becomes pageSize and pageNo becomes pageIndex.
        if (pageBean.videoPageSize != 0) {

            request.params.put("pageSize", String.valueOf(pageBean.videoPageSize));
        }
        if (pageBean.pageNo != 0) {
            request.params.put("pageIndex", String.valueOf(pageBean.pageNo));
        }
        if (pageBean.isHot != 0) {
            request.params.put("isHot", String.valueOf(pageBean.isHot));
        }
        SenderCallBack callBack = new SenderCallBack() {
            @Override
            public boolean shouldPostSuccess(ResultModel oResultModel) {
                try {
                    String data = oResultModel.response.getString("data");
                    // getString throws if "data" is absent, and a JSON null reads back as the text
                    // "null". getJSONObject throws if data is not an object, which makes
                    // shouldPostSuccess return false.
                    if (!TextUtils.isEmpty(data) && !data.equalsIgnoreCase("null") && oResultModel.response.getJSONObject("data") != null) {
                        // court, videos and isFavourite are updated only when data is a real
                        // object. Otherwise they keep whatever values they held before, and
                        // success is still reported.
                        pageBean.court = JSONUtil.getObject(oResultModel.response, "data", "mainCourt", Court.class);
                        pageBean.videos = JSONUtil.getArray(oResultModel.response, "data", "videos", Video.class);
                        pageBean.isFavourite = JSONUtil.getBoolean(oResultModel.response, "data", "isFavourite");
                    }
                    return true;
                } catch (JSONException e) {
                    e.printStackTrace();
                    return false;
                }
            }

            @Override
            public boolean shouldPostFailure(ResultModel oResultModel) {
                return true;
            }

        };
        // The model is created after the callback is built but before posting, and it is handed
        // back so the caller can track this request.
        ResultModel model = new ResultModel<>(request);
        postResult(callerId, request, callBack, model);
        return model;
    }

    /**
     * 获取场馆信息
     */
    public void loadStadiumInfo(Object callerId, final StadiumDetailPageBean pageBean, final OnBusRegister oBusRegister) {
        // Unlike loadStadiumOverview, this method returns nothing. The caller reaches the model
        // only through the builder passed to oBusRegister.
        IxrerenRequest request = new IxrerenRequest(callerId, "getStadiumInfo", "BaseData/");
        request.params.put("stadiumId", pageBean.stadiumId);
        request.params.put("clientId", DeviceUtil.getImei());
        if (!TextUtils.isEmpty(UserDataManager.getUserId())) {
            request.params.put("userId", UserDataManager.getUserId());
        }
        SenderCallBack callBack = new SenderCallBack() {
            @Override
            public boolean shouldPostSuccess(ResultModel oResultModel) {
                try {
                    // The whole data object is mapped to a single Stadium. If it cannot be parsed,
                    // pageBean.stadium keeps its previous value and false is returned.
                    pageBean.stadium = JSONUtil.getObject(oResultModel.response, "data", Stadium.class);
                } catch (JSONException e) {
                    e.printStackTrace();
                    return false;
                }
                return true;
            }

            @Override
            public boolean shouldPostFailure(ResultModel oResultModel) {
                return true;
            }

        };
        ResultModel model = new ResultModel<>(request);
        // The builder is handed to the register before postResult, so the registrant has the model
        // in hand before the request is sent.
        BusinessExchangeModel.Builder builder = new BusinessExchangeModel.Builder(model);
        if (oBusRegister != null) {
            oBusRegister.onRegister(builder);
        }
        postResult(callerId, request, callBack, model);
    }

    /**
     * Here pageIndex, pageSize and updown are always sent, without the zero checks used elsewhere,
     * so a zero value goes out as zero. showInApp is fixed at "1".
     */
    public void loadStadiumGames(Object callId, final StadiumGameListPresenter.StadiumGamePageBean oPageBean, OnBusRegister oBusRegister) {
        IxrerenRequest request = new IxrerenRequest(callId, "getStadiumGames", "QueryGameData/");
        BaseRequest.RequestParam param = request.params;
        param.put("clientId", DeviceUtil.getImei());
        if (!TextUtils.isEmpty(UserDataManager.getUserId())) {
            param.put("userId", UserDataManager.getUserId());
        }
        param.put("stadiumId", oPageBean.stadiumId);
        param.put("pageIndex", oPageBean.pageIndex);
        param.put("pageSize", oPageBean.pageSize);
        param.put("updown", oPageBean.order);
        param.put("showInApp", "1");

        SenderCallBack callBack = new SenderCallBack() {
            @Override
            public boolean shouldPostSuccess(ResultModel oResultModel) {
                try {
                    // The parsed games go through setGames rather than a direct field write, so
                    // the bean decides how they are stored.
                    oPageBean.setGames(JSONUtil.getArray(oResultModel.response, "data", Game.class));
                } catch (JSONException e) {
                    e.printStackTrace();
                    return false;
                }
                return true;
            }

            @Override
            public boolean shouldPostFailure(ResultModel oResultModel) {
                return true;
            }
        };
        ResultModel model = new ResultModel<>(request);
        BusinessExchangeModel.Builder builder = new BusinessExchangeModel.Builder(model);
        if (oBusRegister != null) {
            oBusRegister.onRegister(builder);
        }
        postResult(callId, request, callBack, model);
    }

    /**
     * 场馆视频
     */
    public void loadStadiumVideos(Object callerId, final StadiumVideoPresenter.StadiumVideoPageBean pageBean, final OnBusRegister busRegister) {
        // Uses the same getStadiumOverview action as loadStadiumOverview. Here, though, sportType
        // comes from SportTypeHelper rather than from the bean, and no courtId or isHot is sent.
        IxrerenRequest request = new IxrerenRequest(callerId, "getStadiumOverview", "ClipInfo/");
        request.params.put("clientId", DeviceUtil.getImei());
        request.params.put("stadiumId", pageBean.stadiumId);
        if (!TextUtils.isEmpty(UserDataManager.getUserId())) {
            request.params.put("userId", UserDataManager.getUserId());
        }
        request.params.put("sportType", SportTypeHelper.getSportType());
        if (pageBean.pageSize != 0) {

            request.params.put("pageSize", String.valueOf(pageBean.pageSize));
        }
        if (pageBean.pageIndex != 0) {
            request.params.put("pageIndex", String.valueOf(pageBean.pageIndex));
        }
        SenderCallBack callBack = new SenderCallBack() {
            @Override
            public boolean shouldPostSuccess(ResultModel oResultModel) {
                try {
                    String data = oResultModel.response.getString("data");
                    if (!TextUtils.isEmpty(data) && !data.equalsIgnoreCase("null") && oResultModel.response.getJSONObject("data") != null) {
                        // Only data.videos is read; any other fields in the reply are ignored by
                        // this method.
                        pageBean.videos = (ArrayList) JSONUtil.getArray(oResultModel.response, "data", "videos", Video.class);
                    }
                    return true;
                } catch (JSONException e) {
                    e.printStackTrace();
                    return false;
                }
            }

            @Override
            public boolean shouldPostFailure(ResultModel oResultModel) {
                return true;
            }

        };
        ResultModel model = new ResultModel<>(request);
        BusinessExchangeModel.Builder builder = new BusinessExchangeModel.Builder(model);
        // A null register is allowed; the request is still posted, but no one receives the
        // builder.
        if (busRegister != null) {
            busRegister.onRegister(builder);
        }
        postResult(callerId, request, callBack, model);
    }

    /**
     * 加载场馆列表
     */
    public ResultModel loadCityStadiumList(Object callerId, final StadiumListPageBean pageBean) {
        IxrerenRequest request = new IxrerenRequest(callerId, "getCityStadiumList", "BaseData/");
        // cityId is sent only when it is positive, converted to text, so 0 or a negative id means
        // no city filter.
        if (pageBean.cityId > 0) {

            request.params.put("cityId", String.valueOf(pageBean.cityId));
        }
        if (!TextUtils.isEmpty(pageBean.keyword)) {
            // A non-empty keyword adds two params at once, because put returns the param object:
            // businessType receives the keyword and IsReady receives isReady. IsReady is therefore
            // sent only alongside a keyword.
            request.params.put("businessType", pageBean.keyword).put("IsReady", pageBean.isReady);
        }
        // sportType must be non-null, because isEmpty is called on it directly, unlike the
        // TextUtils checks used for other fields.
        if (!pageBean.sportType.isEmpty()) {

            request.params.put("sportType", String.valueOf(pageBean.sportType));
        }
        // regionId is sent under the name countyId, and only when non-zero.
        if (pageBean.regionId != 0) {

            request.params.put("countyId", String.valueOf(pageBean.regionId));
        }
        // order is sent unconditionally, even when pageBean.sortOrder has no value.
        request.params.put("order", pageBean.sortOrder);
        // Latitude and longitude are checked separately, and 0.0 counts as unknown. A position
        // with latitude exactly 0.0 therefore sends only lng.
        if (LocationMgr.getLatitude() != 0.0) {
            request.params.put("lat", String.valueOf(LocationMgr.getLatitude()));
        }
        if (LocationMgr.getLongitude() != 0.0) {
            request.params.put("lng", String.valueOf(LocationMgr.getLongitude()));
        }
        if (pageBean.pageSize != 0) {
            request.params.put("pageSize", String.valueOf(pageBean.pageSize));
        }
        if (pageBean.pageIndex != 0) {
            request.params.put("pageIndex", String.valueOf(pageBean.pageIndex));
        }
        SenderCallBack callBack = new SenderCallBack() {
            @Override
            public boolean shouldPostSuccess(ResultModel oResultModel) {
                try {
                    // The list is read from data.stadiumList. On a JSONException, stadiums keeps
                    // its old value and failure to parse is reported by returning false.
                    pageBean.stadiums = JSONUtil.getArray(oResultModel.response, "data", "stadiumList", Stadium.class);
                    return true;
                } catch (JSONException e) {
                    e.printStackTrace();
                    return false;
                }
            }

            @Override
            public boolean shouldPostFailure(ResultModel oResultModel) {
                return true;
            }
        };
        ResultModel model = new ResultModel<>(request);
        postResult(callerId, request, callBack, model);
        return model;
    }
}
