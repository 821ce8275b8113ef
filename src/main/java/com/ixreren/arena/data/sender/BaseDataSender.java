/*
 * Loads shared reference data (city and region lists, default team logos, message levels) and
 * checks text for sensitive words. Every request uses the sender itself as its tag and hands
 * parsing to the caller's SenderCallBack. The list requests send a local version number read from
 * SharedPreferencesUtils, and each method returns the posted ResultModel.
 */
package com.ixreren.arena.data.sender;

import com.ixreren.arena.data.IxrerenRequest;
import com.ixreren.framework.api.BaseSender;
import com.ixreren.framework.api.ResultModel;
import com.ixreren.framework.api.SenderCallBack;
import com.ixreren.framework.util.SharedPreferencesUtils;

/**
 * 基础模块接口
 */
public class BaseDataSender extends BaseSender {
    /**
     * volatile, together with the second null check inside the lock, means only one instance is
     * created and other threads see it fully constructed.
     */
    private static volatile BaseDataSender instance = null;

    private BaseDataSender() {
    }

    public static BaseDataSender getInstance() {
        if (instance == null) {
            synchronized (BaseDataSender.class) {
                if (instance == null) {
                    instance = new BaseDataSender();
                }
            }
        }
        return instance;
    }

    /**
     * 根据版本号获取所有城市列表
     */
    public ResultModel loadAllCityList(SenderCallBack sendCallBack) {
        IxrerenRequest requestModel = new IxrerenRequest(this, "getAllCityList",
                "BaseData/");
        // The stored ver_city value, or 0 when none is stored, is sent as versionNo; for example,
        // a stored 3 sends versionNo 3.
        int localCityVersion = SharedPreferencesUtils.getInstance().getInt("ver_city", 0);
        requestModel.params.put("versionNo", localCityVersion);
        ResultModel result = new ResultModel(requestModel);
        postResult(this, requestModel, sendCallBack, result);
        return result;
    }

    /**
     * 获取所有省市县列表
     */
    public ResultModel loadAllProCityCountys(SenderCallBack sendCallBack, boolean isUpdate) {
        IxrerenRequest requestModel = new IxrerenRequest(this, "getAllProCtiyCountys",
                "BaseData/");
        // Example: with ver_pro_city stored as 5, isUpdate false sends 5 and isUpdate true sends
        // 0.
        int localCityVersion = 0;
        if (!isUpdate) {
            //不需要强制更新时，传本地版本号
            localCityVersion = SharedPreferencesUtils.getInstance().getInt("ver_pro_city", 0);
        }
        requestModel.params.put("versionNo", localCityVersion);
        ResultModel result = new ResultModel(requestModel);
        postResult(this, requestModel, sendCallBack, result);
        return result;
    }

    /**
     * 速查敏感词
     */
    public ResultModel checkSensitiveWord(String keywords, SenderCallBack sendCallBack) {
        IxrerenRequest requestModel = new IxrerenRequest(this, "isContainSensitiveWord",
                "BaseData/");
        // The text is sent under the keyWord parameter, and only the caller's callback interprets
        // the result.
        requestModel.params.put("keyWord", keywords);
        ResultModel result = new ResultModel(requestModel);
        postResult(this, requestModel, sendCallBack, result);
        return result;
    }

    /**
     * 获取默认球队logo列表
     */
    public ResultModel loadTeamDefaultLogoList(SenderCallBack sendCallBack) {
        IxrerenRequest requestModel = new IxrerenRequest(this, "getTeamDefaultLogoList",
                "QueryGameData/");
        // Reads the default team logo version key, with 0 when unset.
        int localLogoVersion = SharedPreferencesUtils.getInstance().getInt("ver_default_team_logo", 0);
        requestModel.params.put("versionNo", localLogoVersion);
        ResultModel result = new ResultModel(requestModel);
        postResult(this, requestModel, sendCallBack, result);
        return result;
    }

    /**
     * 获取消息等级
     */
    public ResultModel loadLevelOfMessage(SenderCallBack sendCallBack) {
        // No parameters are sent, and this request goes to the arena/ path rather than BaseData/.
        IxrerenRequest requestModel = new IxrerenRequest(this, "getLevelOfMsg",
                "arena/");
        ResultModel result = new ResultModel(requestModel);
        postResult(this, requestModel, sendCallBack, result);
        return result;
    }
}
