/*
 * Fetches the "AppConfig" group from the server for the ten key names in keys and saves each
 * returned pair as a string in shared preferences. The constants name the requested keys, but
 * values are stored under whatever key the server sends back. loadConfig only starts the request;
 * the stored values change when the success callback runs.
 */
package com.ixreren.arena.tools;

import com.ixreren.arena.data.sender.ConfigSender;
import com.ixreren.framework.api.ResultModel;
import com.ixreren.framework.api.SenderCallBack;
import com.ixreren.framework.util.JSONUtil;
import com.ixreren.framework.util.SharedPreferencesUtils;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;

/**
 * 配置信息管理类
 */
public class ConfigHelper {

    public static final String exceptionDelayTimeKey = "ExceptionDelayTime";

    public static final String startUpStadiumLivePwdKey = "StartUpStadiumLivePwd";

    public static final String startUpHideStadiumPwdKey = "StartUpHideStadiumPwd";

    public static final String normalDelayTimeKey = "NormalDelayTime";

    public static final String footballScoresShowDurationKey = "FootballScoresShowDuration";

    public static final String basketballScoresShowDurationKey = "BasketballScoresShowDuration";

    public static final String basketballScoresShowIntervalKey = "BasketballScoresShowInterval";

    public static final String footballScoresShowIntervalKey = "FootballScoresShowInterval";

    public static final String needTipsKey = "needTips";

    public static final String appEnableUpdatePromptKey = "AppEnableUpdatePrompt";

    /**
     * This list is what loadConfig asks the server for; a new config key must be added here as
     * well as declared above.
     */
    public static final String[] keys = {
            exceptionDelayTimeKey,
            startUpStadiumLivePwdKey,
            startUpHideStadiumPwdKey,
            normalDelayTimeKey,
            footballScoresShowDurationKey,
            basketballScoresShowDurationKey,
            basketballScoresShowIntervalKey,
            footballScoresShowIntervalKey,
            needTipsKey,
            appEnableUpdatePromptKey
    };

    /**
     * 加载配置的值
     */
    public static void loadConfig() {
        ConfigSender.getInstance().getConfig(new Object(),
                new SenderCallBack() {
                    @Override
                    public boolean shouldPostSuccess(ResultModel resultModel) {

                        try {
                            // Pairs are read from the data.keyValue array of the response.
                            List<KeyValue> list = JSONUtil.getArray(resultModel.response,
                                    "data", "keyValue", KeyValue.class);
                            if (list == null) {
                                // A missing array returns false without calling the superclass; a
                                // JSON error skips the loop and still returns the superclass
                                // result.
                                return false;
                            }
                            for (KeyValue item : list) {
                                // Each pair overwrites any earlier value under the same key, so
                                // the last duplicate in the response wins.
                                saveConfigValue(item.getKey(), item.getValue());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        return super.shouldPostSuccess(resultModel);
                    }
                },
                "AppConfig", Arrays.asList(keys));
    }

    private static void saveConfigValue(String key, String value) {
        SharedPreferencesUtils.getInstance().putString(key, value);
    }

    /**
     * One key/value pair of the config response array.
     */
    public static class KeyValue {
        public String key;
        public String value;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
