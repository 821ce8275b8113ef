/*
 * Sends account requests through postResult, each with its own callback and ResultModel: password
 * and code login, logout, sending and checking codes, registration, password recovery and reset,
 * third-party binding, and token checks. Login, registration with needToRegister, a successful
 * association and a bound-account check all store the returned token and user id in
 * UserDataManager and SharedPreferences. They also set cacheOnly and attach a serial service that
 * calls refreshUserInfo with the same ResultModel. refreshUserInfo saves the parsed UserInfo and
 * then sets the push alias. validateToken reloads the saved id and token when a user id comes
 * back, and clears user data on a 404 failure.
 */
package com.ixreren.arena.data.sender;

import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.alibaba.fastjson.JSON;
import com.ixreren.arena.ArenaGameApplication;
import com.ixreren.arena.JPushReceiver;
import com.ixreren.arena.data.IxrerenRequest;
import com.ixreren.arena.data.UserDataManager;
import com.ixreren.arena.data.model.UserInfo;
import com.ixreren.arena.tools.SportTypeHelper;
import com.ixreren.arena.ui.login.LoginPageBean;
import com.ixreren.framework.R;
import com.ixreren.framework.api.BaseSender;
import com.ixreren.framework.api.ResultModel;
import com.ixreren.framework.api.SenderCallBack;
import com.ixreren.framework.util.CommonUtil;
import com.ixreren.framework.util.DeviceUtil;
import com.ixreren.framework.util.JSONUtil;
import com.ixreren.framework.util.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginSender extends BaseSender {
    /**
     * volatile, so under double-checked locking a thread that sees a non-null reference also sees
     * a fully built object.
     */
    private static volatile LoginSender instance;

    private LoginSender() {

    }

    public static LoginSender getInstance() {
        if (instance == null) {
            synchronized (LoginSender.class) {
                // Checked a second time inside the lock, so two threads that both pass the first
                // check still create only one instance.
                if (instance == null) {
                    instance = new LoginSender();
                }
            }
        }

        return instance;
    }

    /**
     * Requests info for the user id that UserDataManager holds, with accountType always "1". A
     * given resultModel is reused, so the user-info result goes through the caller's model; only
     * null makes a new one for this request. The model used is returned.
     */
    private ResultModel sendUserInfo(final Object tag, SenderCallBack senderCallBack, ResultModel resultModel) {
        IxrerenRequest request = new IxrerenRequest(tag, "getUserInfo", "my/");
        request.params.putBody("accountId", UserDataManager.getUserId())
                .putBody("accountType", "1");
        if (resultModel == null) resultModel = new ResultModel(request);
        postResult(tag, request, senderCallBack, resultModel);
        return resultModel;
    }

    /**
     * Checks the code sent to registerPhone for the scenario in pageBean.action. On success it
     * stores the returned token in the bean; a JSONException returns false.
     */
    public ResultModel sendValidateCode(final Object tag, final LoginPageBean pageBean) {
        IxrerenRequest request = new IxrerenRequest(tag, "validateCode", "Auth/");
        request.params.putBody("phone", pageBean.registerPhone).putBody("code", pageBean.verifyCode).putBody("businessScenario", pageBean.action);

        SenderCallBack senderCallBack = new SenderCallBack() {
            @Override
            public boolean shouldPostSuccess(ResultModel resultModel) {
                try {
                    // findBackPassword later sends this token back.
                    pageBean.validatePhoneToken = JSONUtil.getString(resultModel.response, "data", "validatePhonetoken");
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
        postResult(tag, request, senderCallBack, resultModel);
        return resultModel;
    }

    public ResultModel sendLogin(final Object tag, final LoginPageBean pageBean, boolean isVerify) {
        // isVerify selects both the method name and the credential: the encrypted password for
        // password login, or verifyCode for code login.
        IxrerenRequest request = new IxrerenRequest(tag, isVerify ? "validateCodeLoginUser" : "loginUser", "Auth/");
        request.params.putBody("phone", pageBean.phone);
        if (!isVerify) {
            // The password goes into the body only after LoginPageBean.encryptPassword. Code login
            // sends verifyCode as validationCode instead.
            request.params.putBody("password", LoginPageBean.encryptPassword(pageBean.password));
        } else {
            request.params.putBody("validationCode", pageBean.verifyCode);
        }
        // The device type is read through the application instance, so this needs
        // ArenaGameApplication to be set up.
        request.params.putBody("deviceType", DeviceUtil.getDeviceType(ArenaGameApplication.getInstance()));

        SenderCallBack senderCallBack = new SenderCallBack() {
            @Override
            public boolean shouldPostSuccess(ResultModel resultModel) {
                try {
                    // Both values are read before anything is stored. If either read throws,
                    // nothing is saved, and false is still returned.
                    String token = JSONUtil.getString(resultModel.response, "data", "token");
                    String id = JSONUtil.getString(resultModel.response, "data", "userId");
                    // Kept in memory here and written to SharedPreferences below, where
                    // validateToken reads them back.
                    UserDataManager.setToken(token);
                    UserDataManager.setUserId(id);

                    //存入SharedPreferences
                    SharedPreferencesUtils.getInstance().putString("userId", id);
                    SharedPreferencesUtils.getInstance().putString("token", token);

                    // The serial service calls refreshUserInfo with this same login ResultModel
                    // and returns true from isSerial, so the user-info request is posted through
                    // the login's model.
                    resultModel.cacheOnly = true;
                    resultModel.setSerialService(new ResultModel.SerialServiceImpl() {
                        @Override
                        public boolean isSerial() {
                            refreshUserInfo(tag, resultModel);
                            return true;
                        }
                    });

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Returns false both after a successful parse and after a JSONException. On
                // success, the effects are the stored credentials and the serial service set
                // above.
                return false;
            }

            @Override
            public boolean shouldPostFailure(ResultModel resultModel) {
                return true;
            }
        };

        ResultModel resultModel = new ResultModel(request);
        this.postResult(tag, request, senderCallBack, resultModel);
        return resultModel;
    }

    /**
     * Both callbacks return true without reading the response, and no local user data is cleared
     * here.
     */
    public ResultModel sendLogout(final Object tag, String userId) {
        IxrerenRequest request = new IxrerenRequest(tag, "logoutUser", "my/");
        request.params.putBody("userId", userId);

        SenderCallBack senderCallBack = new SenderCallBack() {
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
        this.postResult(tag, request, senderCallBack, resultModel);
        return resultModel;
    }

    /**
     * 发送验证码
     */
    public ResultModel sendValidationCode(final Object requestTag, String phone, String businessScenario) {
        // Asks the server to send a code to the phone for the given scenario; the device IMEI goes
        // under the key client_id.
        IxrerenRequest request = new IxrerenRequest(requestTag, "getValidationCode", "Auth/");
        request.params.putBody("phone", phone).putBody("client_id", DeviceUtil.getImei()).putBody("businessScenario", businessScenario);

        SenderCallBack senderCallBack = new SenderCallBack() {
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
        this.postResult(requestTag, request, senderCallBack, resultModel);
        return resultModel;
    }

    /**
     * Fetches user info through sendUserInfo and passes the caller's resultModel so it is reused;
     * null lets sendUserInfo build one. Both callbacks return true, including after a parse error,
     * which only prints its stack trace.
     */
    public void refreshUserInfo(final Object tag, ResultModel resultModel) {
        sendUserInfo(tag, new SenderCallBack() {
            @Override
            public boolean shouldPostSuccess(ResultModel userInfoResultModel) {
                try {
                    UserInfo userInfo = JSONUtil.getObject(userInfoResultModel.response, "data", UserInfo.class);
                    UserDataManager.saveUserInfo(userInfo);

                    // The alias is set only after the user info is saved, and a JSONException from
                    // getObject skips both steps.
                    setPushAlias();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return true;
            }

            @Override
            public boolean shouldPostFailure(ResultModel userInfoResultModel) {
                return true;
            }
        }, resultModel);
    }

    //校验token
    public void validateToken(String token) {
        // The sender itself is the request tag, as no caller tag is given.
        IxrerenRequest request = new IxrerenRequest(this, "validateToken", "Auth/");
        request.params.putBody("token", token);

        postResult(this, request, new SenderCallBack() {
            @Override
            public boolean shouldPostSuccess(ResultModel resultModel) {
                try {
                    String userId = JSONUtil.getString(resultModel.response, "data", "userId");
                    // The roles array is parsed but not kept. It matters only because a failure to
                    // read it throws, and the callback then returns false.
                    JSONUtil.getArray(resultModel.response, "data", "roles", String.class);
                    // An empty or missing userId clears all user data. Otherwise the push alias is
                    // set, and the id and token saved in SharedPreferences, not the response's
                    // userId, are loaded back into UserDataManager before the user info is
                    // refreshed.
                    if (TextUtils.isEmpty(userId)) {
                        UserDataManager.clearUserData();
                    } else {
                        getInstance().setPushAlias();

                        UserDataManager.setUserId(SharedPreferencesUtils.getInstance().getString("userId"));
                        UserDataManager.setToken(SharedPreferencesUtils.getInstance().getString("token"));
                        // Here this is the anonymous callback, so it becomes the user-info tag,
                        // and the user-info request reuses the validation result.
                        refreshUserInfo(this, resultModel);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return false;
                }
                return true;
            }

            @Override
            public boolean shouldPostFailure(ResultModel resultModel) {
                // Code 404 clears user data and shows a toast. Any other failure still refreshes
                // user info for whatever user id UserDataManager holds.
                if(resultModel.code == 404){
                    UserDataManager.clearUserData();
                    CommonUtil.showToast("登录信息已过期,请重新登录");
                }else{
                    refreshUserInfo(this, resultModel);
                }
                return true;
            }
        }, new ResultModel(request));
    }

    /**
     * Sends the push binding for userId with bindFlag passed through. The group list has one fixed
     * entry, the platform list is Android, and the alias is the device IMEI, the same alias
     * setPushAlias sets.
     */
    public void setAliasAndGroup(String userId,int flag){
        List<String> platform = new ArrayList<>();
        platform.add("Android");
        List<String> group = new ArrayList<>();
        group.add("basketball");
        IxrerenRequest request = new IxrerenRequest(this, "setAliasAndGroup", "Push/");
        ResultModel resultModel = new ResultModel(request);
        try {
            // The lists go through fastjson to JSON text and are parsed back into org.json
            // JSONArray values. If that fails, the stack trace is printed, and the request is
            // still posted with the keys put before the failure.
            request.params.putBody("appName", ArenaGameApplication.getInstance().getString(R.string.app_name))
                    .putBody("userId", userId)
                    .putBody("bindFlag", flag)
                    .putBody("groups",new JSONArray(JSON.toJSONString(group)))
                    .putBody("alias",DeviceUtil.getImei())
                    .putBody("platforms",new JSONArray(JSON.toJSONString(platform)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        postResult(this, request, new SenderCallBack() {
            @Override
            public boolean shouldPostSuccess(ResultModel resultModel) {
                return true;
            }

            @Override
            public boolean shouldPostFailure(ResultModel resultModel) {
                // Returns false, unlike every other failure callback in this class.
                return false;
            }
        }, resultModel);
    }

    public ResultModel findBackPassword(final Object tag, final LoginPageBean pageBean){
        IxrerenRequest request = new IxrerenRequest(tag, "findBackPwd", "Auth/");
        // validatePhoneToken is the one obtained from sendValidateCode.
        request.params.putBody("phone", pageBean.registerPhone).putBody("newPwd", LoginPageBean.encryptPassword(pageBean.newPassword)).putBody("validatePhoneToken", pageBean.validatePhoneToken);

        ResultModel resultModel = new ResultModel(request);
        postResult(tag, request, new SenderCallBack() {
            @Override
            public boolean shouldPostSuccess(ResultModel res) {
                return true;
            }

            @Override
            public boolean shouldPostFailure(ResultModel res) {
                return true;
            }
        }, resultModel);
        return resultModel;
    }

    /**
     * Resumes push first if it is stopped, then sets the device IMEI as the push alias.
     */
    public void setPushAlias(){
        //注册极光推送
        if (JPushInterface.isPushStopped(ArenaGameApplication.getInstance())) {
            JPushInterface.resumePush(ArenaGameApplication.getInstance());
        }
        JPushInterface.setAlias(ArenaGameApplication.getInstance(), DeviceUtil.getImei(), new TagAliasCallback() {
            @Override
            public void gotResult(int responseCode, String s, Set<String> set) {
                // Code 0 sends message 0 to JPushReceiver.handler at once. Code 6002 sends the
                // same message after 1000*60 = 60000 ms, one minute. Any other code sends nothing.
                switch (responseCode){
                    case 0:
                        JPushReceiver.handler.sendEmptyMessage(0);
                        break;
                    case 6002:
                        JPushReceiver.handler.sendEmptyMessageDelayed(0, 1000*60);
                        break;
                }
            }
        });
    }
    /**
     * Changes the password of registerPhone through the my/ path. Both callbacks return true
     * without reading the response.
     */
    public ResultModel resetPassword(final Object tag, final LoginPageBean pageBean) {
        IxrerenRequest request = new IxrerenRequest(tag, "resetPassword", "my/");
        // The old password is encrypted the same way as the new one.
        request.params.putBody("phone", pageBean.registerPhone).putBody("newPwd", LoginPageBean.encryptPassword(pageBean.newPassword)).putBody("oldPwd", LoginPageBean.encryptPassword(pageBean.oldPassword));

        ResultModel resultModel = new ResultModel(request);
        postResult(tag, request, new SenderCallBack() {
            @Override
            public boolean shouldPostSuccess(ResultModel resultModel) {
                return true;
            }

            @Override
            public boolean shouldPostFailure(ResultModel resultModel) {
                return true;
            }
        }, resultModel);
        return resultModel;
    }

    /**
     * Sends the phone, code, encrypted password, needToRegister flag, current sport type as
     * favoriteSportType, and device IMEI as clientId.
     */
    public ResultModel registerUser(final Object tag, final LoginPageBean pageBean) {
        IxrerenRequest request = new IxrerenRequest(tag, "registerUser", "Account/");
        request.params.putBody("phone", pageBean.registerPhone).putBody("validationCode", pageBean.verifyCode)
                .putBody("password", LoginPageBean.encryptPassword(pageBean.password))
                .putBody("needToRegister", pageBean.needToRegister)
                .putBody("favoriteSportType", SportTypeHelper.getSportType())
                .putBody("clientId", DeviceUtil.getImei());
        // Declared final so the serial service built in the callback can refer to it.
        final ResultModel resultModel = new ResultModel(request);

        postResult(tag, request, new SenderCallBack() {
            @Override
            public boolean shouldPostSuccess(ResultModel res) {
                try {
                    // roleIdList is stored whether or not needToRegister is set.
                    pageBean.roleIdList = JSONUtil.getArray(res.response, "data", "roleIdList", String.class);

                    // Token and id are read in every case. If a read throws, roleIdList has
                    // already been stored and nothing else has.
                    String token = JSONUtil.getString(res.response, "data", "token");
                    String id = JSONUtil.getString(res.response, "data", "userId");
                    // The token and user id are stored, and the user-info refresh is chained, only
                    // when needToRegister is true.
                    if (pageBean.needToRegister) {
                        UserDataManager.setToken(token);
                        UserDataManager.setUserId(id);

                        //存入SharedPreferences
                        SharedPreferencesUtils.getInstance().putString("userId", id);
                        SharedPreferencesUtils.getInstance().putString("token", token);

                        resultModel.cacheOnly = true;
                        resultModel.setSerialService(new ResultModel.SerialServiceImpl() {
                            @Override
                            public boolean isSerial() {
                                refreshUserInfo(tag, resultModel);
                                return true;
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Returns false on every path, whether or not credentials were stored.
                return false;
            }

            @Override
            public boolean shouldPostFailure(ResultModel res) {
                return true;
            }
        }, resultModel);

        return resultModel;
    }

    /**
     * 关联第三方平台
     */
    public ResultModel associateUserWithAccount(final Object tag, final LoginPageBean pageBean) {
        IxrerenRequest request = new IxrerenRequest(tag, "associateUserWithAccount", "Auth/");
        // The phone goes as phoneNum and the open id as account, and unionId is sent both as
        // thirdPartyUserId and as unionId.
        request.params.putBody("phoneNum", pageBean.registerPhone).putBody("accountType", pageBean.accountType).putBody("account", pageBean.openId)
                .putBody("thirdPartyUserId", pageBean.unionId).putBody("unionId", pageBean.unionId)
                .putBody("validationCode", pageBean.verifyCode).putBody("favoriteType", SportTypeHelper.getSportType());
        final ResultModel resultModel = new ResultModel(request);

        postResult(tag, request, new SenderCallBack() {
            @Override
            public boolean shouldPostSuccess(ResultModel res) {
                try {
                    // All four values are read before isSuccessful is checked. The token and user
                    // id sit in an object under data.token, not directly under data.
                    boolean isSuccessful = JSONUtil.getBoolean(res.response, "data", "isSuccessful");
                    JSONObject loginResult = JSONUtil.getJsonObject(res.response, "data", "token");
                    String token = JSONUtil.getString(loginResult, "token");
                    String id = JSONUtil.getString(loginResult, "userId");

                    if (isSuccessful) {
                        UserDataManager.setToken(token);
                        UserDataManager.setUserId(id);

                        //存入SharedPreferences
                        SharedPreferencesUtils.getInstance().putString("userId", id);
                        SharedPreferencesUtils.getInstance().putString("token", token);

                        // cacheOnly and the serial service are set on res, the model passed to
                        // this callback, and refreshUserInfo later reuses that same res.
                        res.cacheOnly = true;
                        res.setSerialService(new ResultModel.SerialServiceImpl() {
                            @Override
                            public boolean isSerial() {
                                refreshUserInfo(tag, res);
                                return true;
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Returns false whether or not the association succeeded, and also after a
                // JSONException.
                return false;
            }

            @Override
            public boolean shouldPostFailure(ResultModel res) {
                return true;
            }
        }, resultModel);

        return resultModel;
    }

    public ResultModel unAssociateUserWithAccount(final Object tag, final LoginPageBean pageBean) {
        IxrerenRequest request = new IxrerenRequest(tag, "unAssociateUserWithAccount", "Auth/");
        // The open id is sent as the account.
        request.params.putBody("userId", pageBean.userId)
                .putBody("accountType", pageBean.accountType)
                .putBody("account", pageBean.openId);
        // Both callbacks return true without reading the response, and no local credentials are
        // changed.
        final ResultModel resultModel = new ResultModel(request);

        postResult(tag, request, new SenderCallBack() {
            @Override
            public boolean shouldPostSuccess(ResultModel resultModel) {
                return true;
            }

            @Override
            public boolean shouldPostFailure(ResultModel resultModel) {
                return true;
            }
        }, resultModel);

        return resultModel;
    }

    /**
     * Asks whether the third-party account, given by open id and union id, is already bound to a
     * user.
     */
    public ResultModel checkUserBindAccount(final Object tag, final LoginPageBean pageBean) {
        IxrerenRequest request = new IxrerenRequest(tag, "checkUserBindAccount", "Auth/");
        request.params.putBody("accountType", pageBean.accountType).putBody("account", pageBean.openId)
                .putBody("unionId", pageBean.unionId);
        final ResultModel resultModel = new ResultModel(request);

        postResult(tag, request, new SenderCallBack() {
            @Override
            public boolean shouldPostSuccess(ResultModel res) {
                try {
                    // isBound lets the caller tell an already bound account from an unbound one.
                    pageBean.isBound = JSONUtil.getBoolean(res.response, "data", "isBound");
                    // A bound account is signed in the same way as in associateUserWithAccount and
                    // returns false. An unbound one returns true with only isBound set, and a
                    // JSONException ends in false.
                    if(pageBean.isBound) {
                        JSONObject loginResult = JSONUtil.getJsonObject(res.response, "data", "token");
                        String token = JSONUtil.getString(loginResult, "token");
                        String id = JSONUtil.getString(loginResult, "userId");

                        UserDataManager.setToken(token);
                        UserDataManager.setUserId(id);

                        //存入SharedPreferences
                        SharedPreferencesUtils.getInstance().putString("userId", id);
                        SharedPreferencesUtils.getInstance().putString("token", token);

                        res.cacheOnly = true;
                        res.setSerialService(new ResultModel.SerialServiceImpl() {
                            @Override
                            public boolean isSerial() {
                                refreshUserInfo(tag, res);
                                return true;
                            }
                        });
                        return false;
                    }
                    return true;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return false;
            }

            @Override
            public boolean shouldPostFailure(ResultModel res) {
                return true;
            }
        }, resultModel);

        return resultModel;
    }
}
