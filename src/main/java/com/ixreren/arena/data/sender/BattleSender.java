/*
 * Sends battle hall and challenge requests to the QueryGarenaData/ and GarenaCommand/ services and
 * stores parsed results on page beans owned by the presenters and dialog that call it. Each method
 * builds an IxrerenRequest from bean fields and wraps it in a ResultModel. It then defines a
 * SenderCallBack that writes parsed fields back onto the same bean, gives the optional register a
 * BusinessExchangeModel.Builder over the result, and calls postResult. Because the callbacks
 * change the caller's bean, its fields hold new values only once a callback has run.
 */
package com.ixreren.arena.data.sender;

import android.text.TextUtils;

import com.ixreren.arena.data.IxrerenRequest;
import com.ixreren.arena.data.OnBusRegister;
import com.ixreren.arena.data.UserDataManager;
import com.ixreren.arena.data.model.Battle;
import com.ixreren.arena.data.model.BattleGame;
import com.ixreren.arena.data.model.BattleUserSort;
import com.ixreren.arena.ui.battle.BattleListPresenter;
import com.ixreren.arena.ui.battle.detail.BattleDetailPresenter;
import com.ixreren.arena.ui.battle.detail.BattleGameListPresenter;
import com.ixreren.arena.ui.battle.detail.BattleRegistrationDialog;
import com.ixreren.arena.ui.battle.detail.BattleUserSortListPresenter;
import com.ixreren.arena.ui.battle.detail.UserArenaInfo;
import com.ixreren.framework.api.BaseSender;
import com.ixreren.framework.api.ResultModel;
import com.ixreren.framework.api.SenderCallBack;
import com.ixreren.framework.base.BusinessExchangeModel;
import com.ixreren.framework.util.JSONUtil;

import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 约赛、约战业务
 */
public class BattleSender extends BaseSender {

    /**
     * Shared instance, built lazily on the first getInstance call.
     */
    private static BattleSender instance = null;

    private BattleSender() {
    }

    /**
     * Returns the shared sender, constructing it while the field is still null.
     */
    public static BattleSender getInstance() {
        if (instance == null) {
            synchronized (BattleSender.class) {
                instance = new BattleSender();
            }
        }

        return instance;
    }

    /**
     * 获得竞技大厅列表
     */
    public void loadGarenaList(Object tag, final BattleListPresenter.BattleListPageBean pageBean, OnBusRegister register) {
        // Location and paging come from the page bean, so the caller sets latitude, longitude,
        // pageIndex and pageSize before calling.
        IxrerenRequest requestModel = new IxrerenRequest(tag, "getGarenaList", "QueryGarenaData/");
        requestModel.params
                .put("latitude", pageBean.latitude)
                .put("longitude", pageBean.longitude)
                .put("pageIndex", pageBean.pageIndex)
                .put("pageSize", pageBean.pageSize);

        final ResultModel result = new ResultModel(requestModel);
        SenderCallBack callBack = new SenderCallBack() {
            @Override
            public boolean shouldPostSuccess(ResultModel result) {
                try {
                    // Success is reported even when parsing fails. In that case battles keeps the
                    // value it had before, so the presenter may see the previous page's list.
                    pageBean.battles = JSONUtil.getArray(result.response, "data",
                            "garenaList", Battle.class);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return true;
            }

            @Override
            public boolean shouldPostFailure(ResultModel result) {
                return true;
            }
        };

        // The register receives the builder before postResult is called, so anything it attaches
        // is in place by then.
        BusinessExchangeModel.Builder dataBuilder = new BusinessExchangeModel.Builder(result);
        if (register != null) {
            register.onRegister(dataBuilder);
        }

        postResult(tag, requestModel, callBack, result);
    }

    /**
     * 获得约战详情
     */
    public void loadGarena(Object tag, final BattleDetailPresenter.BattlePageBean pageBean, OnBusRegister register) {
        IxrerenRequest requestModel = new IxrerenRequest(tag, "getGarena", "QueryGarenaData/");
        requestModel.params
                .put("id", pageBean.battleId);

        final ResultModel result = new ResultModel(requestModel);
        SenderCallBack callBack = new SenderCallBack() {
            @Override
            public boolean shouldPostSuccess(ResultModel result) {
                try {
                    // The whole data object is parsed into one Battle. On a JSONException, battle
                    // keeps its previous value and success is still reported.
                    pageBean.battle = JSONUtil.getObject(result.response,
                            "data", Battle.class);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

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

        postResult(tag, requestModel, callBack, result);
    }

    /**
     * 约战已下战帖列表
     */
    public void loadGarenaGameList(Object tag, final BattleGameListPresenter.BattleGamePageBean pageBean, OnBusRegister register) {
        IxrerenRequest requestModel = new IxrerenRequest(tag, "endGarenaGameList", "QueryGarenaData/");
        // Only the battle id is sent, and the response's garenaGameList is parsed into BattleGame
        // records.
        requestModel.params.put("id", pageBean.battleId);

        final ResultModel result = new ResultModel(requestModel);
        SenderCallBack callBack = new SenderCallBack() {
            @Override
            public boolean shouldPostSuccess(ResultModel result) {
                // Unlike loadGarenaList, a parse failure here returns false and leaves games
                // unchanged.
                boolean isSuccess = false;
                try {
                    pageBean.games = JSONUtil.getArray(result.response, "data",
                            "garenaGameList", BattleGame.class);
                    isSuccess = true;
                } catch (JSONException e) {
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
     * 根据手机号查询用户
     */
    public void loadUserByPhone(Object tag, final BattleRegistrationDialog.GetUserByPhonePageBean pageBean, OnBusRegister register) {
        IxrerenRequest requestModel = new IxrerenRequest(tag, "getUserByPhone", "QueryGarenaData/");
        requestModel.params.put("phone", pageBean.phone);

        final ResultModel result = new ResultModel(requestModel);
        SenderCallBack callBack = new SenderCallBack() {
            @Override
            public boolean shouldPostSuccess(ResultModel result) {
                boolean isSuccess = false;
                try {
                    // The phone sent in the request is overwritten with the one in the response.
                    // Fields are read in the order phone, userName, userId. If userName fails, the
                    // bean holds the new phone with the old userName and userId, and false is
                    // returned.
                    pageBean.phone = JSONUtil.getString(result.response,
                            "data", "phone");

                    pageBean.userName = JSONUtil.getString(result.response,
                            "data", "userName");

                    pageBean.userId = JSONUtil.getString(result.response,
                            "data", "userId");

                    isSuccess = true;
                } catch (JSONException e) {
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
     * 代表队报名
     */
    public void representativeJoin(Object tag,
                                   final BattleRegistrationDialog.RepresentativeJoinPageBean pageBean, OnBusRegister register) {
        IxrerenRequest requestModel = new IxrerenRequest(tag, "representativeJoin", "GarenaCommand/");
        // Builds the userList array by hand: each user becomes an object with phone and userName,
        // and a user whose object throws a JSONException is left out. For example, three users
        // with one failure produce a two-element array.
        JSONArray userList = new JSONArray();
        JSONObject temp = null;
        for (BattleRegistrationDialog.RepresentativeJoinPageBean.User user : pageBean.users) {
            try {
                temp = new JSONObject();
                temp.put("phone", user.phone);
                temp.put("userName", user.userName);
            } catch (JSONException e) {
                e.printStackTrace();

                // Clearing temp makes the check below skip the partially built object.
                temp = null;
            }

            if (temp != null) {
                userList.put(temp);
            }
        }

        // garenaId is the bean's battleId, and the users array goes in as a JSONArray value.
        requestModel.params.put("garenaId", pageBean.battleId);
        requestModel.params.put("userList", userList);

        final ResultModel result = new ResultModel(requestModel);
        SenderCallBack callBack = new SenderCallBack() {
            @Override
            public boolean shouldPostSuccess(ResultModel result) {
                boolean isSuccess = true;
                try {
                    // On success, the returned userList of phone strings is stored in phones; a
                    // parse error returns false and leaves phones as it was.
                    pageBean.phones = JSONUtil.getArray(result.response, "data",
                            "userList", String.class);
                } catch (JSONException e) {
                    isSuccess = false;
                }

                return isSuccess;
            }

            @Override
            public boolean shouldPostFailure(ResultModel result) {
                // A code of 900 sets errorPhones to an empty list without reading the response.
                // Any other code reads data.phoneList, and if that read throws, errorPhones keeps
                // its previous value. The method returns true for every code.
                if (900 != result.code) {
                    try {
                        pageBean.errorPhones = JSONUtil.getArray(result.response,
                                "data", "phoneList", String.class);
                    } catch (JSONException e) {
                    }
                } else {
                    // Collections.emptyList is immutable, so later code that adds to errorPhones
                    // would throw UnsupportedOperationException.
                    pageBean.errorPhones = Collections.emptyList();
                }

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
     * 获得记分列表
     */
    public void loadUserGarenaSort(Object tag, final BattleUserSortListPresenter.BattleUserSortPageBean pageBean, OnBusRegister register) {
        IxrerenRequest requestModel = new IxrerenRequest(tag, "queryUserGarenaSort", "QueryGarenaData/");
        // userId is added only when UserDataManager returns a non-empty id; when the id is null or
        // empty, the parameter is left out rather than sent blank.
        if (!TextUtils.isEmpty(UserDataManager.getUserId())) {
            requestModel.params.put("userId", UserDataManager.getUserId());
        }
        requestModel.params.put("garenaId", pageBean.battleId);
        requestModel.params.put("pageSize", pageBean.pageSize);
        requestModel.params.put("pageIndex", pageBean.pageIndex);

        final ResultModel result = new ResultModel(requestModel);
        SenderCallBack callBack = new SenderCallBack() {
            @Override
            public boolean shouldPostSuccess(ResultModel result) {
                try {
                    // The three reads share one try block and run in order. If selectedSort fails,
                    // sorts already holds the new list while selectedSort and userArenaInfo keep
                    // their old values. Success is reported either way.
                    pageBean.sorts = JSONUtil.getArray(result.response,
                            "data", "userGarenaSortDtoList", BattleUserSort.class);
                    pageBean.selectedSort = JSONUtil.getObject(result.response, "data", "userGarenaInfo",
                            BattleUserSort.class);
                    pageBean.userArenaInfo = JSONUtil.getObject(result.response, "data", "userArenaInfo",
                            UserArenaInfo.class);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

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

        postResult(tag, requestModel, callBack, result);
    }

    /**
     * 查询剩余报名次数
     */
    public void loadVoucherNum(Object tag, final BattleDetailPresenter.BattlePageBean pageBean, OnBusRegister register) {
        IxrerenRequest requestModel = new IxrerenRequest(tag, "getVoucherNum", "QueryGarenaData/");
        // voucherId and battleId come from the bean and the user id from UserDataManager; data.num
        // from the answer is written to count.
        requestModel.params.put("voucherId", pageBean.voucherId)
                .put("garenaId", pageBean.battleId)
                .put("userId", UserDataManager.getUserId());

        final ResultModel result = new ResultModel(requestModel);
        SenderCallBack callBack = new SenderCallBack() {
            @Override
            public boolean shouldPostSuccess(ResultModel result) {
                boolean isSuccess = false;
                try {
                    // count changes only on a successful read; on a JSONException it keeps its old
                    // value and false is returned.
                    pageBean.count = JSONUtil.getInt(result.response, "data", "num");
                    isSuccess = true;
                } catch (JSONException e) {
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
     * 报名约赛
     */
    public void joinGarena(Object tag, final BattleDetailPresenter.BattlePageBean bean, OnBusRegister register) {
        IxrerenRequest requestModel = new IxrerenRequest(tag, "joinGarena", "QueryGarenaData/");
        // The bean's players collection is wrapped in a JSONArray and sent as userList next to
        // garenaId.
        requestModel.params.put("garenaId", bean.battleId)
                .put("userList", new JSONArray(bean.players));

        final ResultModel result = new ResultModel(requestModel);
        // Nothing is parsed: both outcomes return true and the bean is not modified.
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

        postResult(tag, requestModel, callBack, result);
    }
}
