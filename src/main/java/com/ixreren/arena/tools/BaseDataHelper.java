/*
 * Loads and caches the app's base reference data: the sport city list, the province/city/district
 * tree, default team logos and level pictures. Data comes from the server, from a private file
 * cache or from a bundled asset, and results are published into HTSession for other code to read.
 * Responses carry a versionNo that is compared with a number kept in shared preferences; the
 * comparison decides whether the file cache is overwritten or read back. City loading goes through
 * one stored callback: loadCities starts it, the sender's success or failure handler fills
 * hotCities and allCities, and notifyCityCallback hands over the merged list only once
 * cityListReady is set.
 */
package com.ixreren.arena.tools;

import android.text.TextUtils;

import com.ixreren.arena.ArenaGameApplication;
import com.ixreren.arena.data.model.City;
import com.ixreren.arena.data.model.District;
import com.ixreren.arena.data.model.LevelInfo;
import com.ixreren.arena.data.model.Logo;
import com.ixreren.arena.data.model.Province;
import com.ixreren.arena.data.model.SportCity;
import com.ixreren.arena.data.sender.BaseDataSender;
import com.ixreren.framework.api.ResultModel;
import com.ixreren.framework.api.SenderCallBack;
import com.ixreren.framework.util.CommonUtil;
import com.ixreren.framework.util.JSONUtil;
import com.ixreren.framework.util.SharedPreferencesUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于管理和加载基础数据
 *
 */

public class BaseDataHelper {

    /**
     * Volatile so the double-checked locking in getInstance never hands out a reference to a
     * half-built helper.
     */
    private static volatile BaseDataHelper instance;

    private BaseDataSender sender;

    /**
     * Cities from the response's "hotCities" array; each gets a pinyin of "*" plus its index when
     * parsed.
     */
    private List<SportCity> hotCities;
    private List<SportCity> allCities;
    /**
     * versionNo of the last parsed city list, from the network or from the cache; after a good
     * fetch it is saved as "ver_city".
     */
    private int cityVersion = 0;

    /**
     * Static map from level value to its picture string. It is built lazily by getLevelPics from
     * the file cache, or replaced wholesale when requestLevelPics succeeds.
     */
    private static ConcurrentHashMap<Integer, String> levelPics;

    private BaseDataHelper() {

        sender = BaseDataSender.getInstance();
    }

    /**
     * 根据名字查找城市id,名字中包含城市名即匹配
     *
     * @return 找不到时返回-1
     */
    public static long getCityIdByName(String name) {

        // The list stored here by notifyCityCallback has hot cities first, so a hot city wins over
        // an entry in the full list.
        List<SportCity> cities = HTSession.get(HTSession.cityListKey);
        if (!CommonUtil.isEmpty(cities)) {
            int size = cities.size();
            for (int i = 0; i < size; i++) {
                // Substring match on the given name, first hit in list order; e.g. "Guangzhou
                // Tianhe" contains "Guangzhou", so that city's id is returned.
                if (name.contains(cities.get(i).getName())) {
                    return cities.get(i).getId();
                }
            }
        }
        return -1L;
    }

    public static BaseDataHelper getInstance() {

        if (instance == null) {
            synchronized (BaseDataHelper.class) {
                if (instance == null) {
                    instance = new BaseDataHelper();
                }
            }
        }
        return instance;
    }


    private void cacheProvinceData(JSONObject response) {

        JSONObject obj;
        try {

            // The server's version is checked against the stored "ver_pro_city". Only a different
            // number replaces the file cache; an equal number means the cached copy is parsed
            // instead of this response.
            int version = JSONUtil.getInt(response, "data", "versionNo");
            if (version != SharedPreferencesUtils.getInstance().getInt(
                    "ver_pro_city", 0)) {

                SharedPreferencesUtils.getInstance().putInt("ver_pro_city", version);
                FileCache.writeCache(FileCache.CacheFile.PRO2District,
                        response.toString());
                obj = response;
            } else {
                // 读取缓存
                String ret = FileCache.readCache(FileCache.CacheFile.PRO2District);

                if (TextUtils.isEmpty(ret)) {
                    // Resetting the stored version to 0 makes the next response with a nonzero
                    // version count as new, so requestProvinces refills the empty cache.
                    SharedPreferencesUtils.getInstance().putInt("ver_pro_city", 0);
                    // 再次请求,并且进行保存
                    requestProvinces();
                    return;
                } else {
                    obj = new JSONObject(ret);
                }
            }
            ArrayList<Province> provinces = (ArrayList<Province>) JSONUtil.getArray(obj, "data", "pros", Province.class);
            HTSession.put(HTSession.provinceDistrictKey, provinces);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 对获得的城市列表数据进行数据处理
     *
     * @param raw 接口返回的原始数据
     */
    private void onCityListReceived(String raw) {

        // Must be set before notifying, since notifyCityCallback returns early while this is
        // false; a reload started by the cache load clears it again.
        cityListReady = true;
        // parseCities sets hotCities, allCities and cityVersion. The raw text is cached, together
        // with its version, only when hasCityData accepts the result; otherwise the previous
        // cached list is loaded in its place.
        parseCities(raw);
        if (hasCityData()) {
            FileCache.writeCache(FileCache.CacheFile.CityList_Normal, raw);
            SharedPreferencesUtils.getInstance().putInt(
                    "ver_city", cityVersion);
        } else {

            loadCityListFromCache();
        }
        notifyCityCallback();
    }


    private void cacheTeamLogos(JSONObject response) {
        if (response != null) {
            try {
                ArrayList<Logo> logos;
                // The logo array is read from data.logoList; an exception here leaves the session
                // entry unchanged.
                logos = (ArrayList<Logo>) JSONUtil.getArray(response, "data", "logoList", Logo.class);
                HTSession.put(HTSession.defaultTeamLogoKey, logos);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 得到省市区的列表
     */
    public static ArrayList<Province> getProvinces() {

        ArrayList<Province> provinces = null;

        if (HTSession.contains(HTSession.provinceDistrictKey)) {
            provinces = HTSession.get(HTSession.provinceDistrictKey);
        }

        // A session miss or an empty list falls through to the file cache or the bundled asset, so
        // callers see persisted data even before requestProvinces has run.
        if (CommonUtil.isEmpty(provinces)) {

            provinces = loadProvincesFromAssets();
        }

        return provinces;
    }

    private boolean parseCities(String raw) {
        if (TextUtils.isEmpty(raw)) {
            return false;
        }

        try {
            JSONObject jsonObject = new JSONObject(raw);

            // The fields are assigned in order, so an exception after hotCities is set leaves
            // allCities and cityVersion as they were.
            List<SportCity> cityList = JSONUtil.getArray(jsonObject, "data", "hotCities", SportCity.class);
            for (int i = 0; i < cityList.size(); i++) {
                // Hot cities are tagged by position: the first gets "*0", the third "*2".
                cityList.get(i).setPinyin("*" + i);
            }
            hotCities = cityList;
            allCities = JSONUtil.getArray(jsonObject, "data", "allCities", SportCity.class);
            cityVersion = JSONUtil.getInt(jsonObject, "data", "versionNo");
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Only one listener is kept; each loadCities call replaces it, and reloads started from the
     * cache path reuse it.
     */
    private CityFinishCallback cityFinishCallback;

    private boolean cityListReady;

    /**
     * Set only once and never cleared in this class, so the reload after a cache miss happens at
     * most once per helper instance.
     */
    private boolean cityReloadSent;

    /**
     * 加载城市列表的回调
     *
     * @see #loadCities(CityFinishCallback)
     */
    public interface CityFinishCallback {

        public void onCitiesLoaded(List<SportCity> cities);
    }

    private void handleTeamLogoData(String response) {
        if (!TextUtils.isEmpty(response)) {
            JSONObject obj = null;
            try {
                obj = new JSONObject(response);
                int version = JSONUtil.getInt(obj, "data", "versionNo");
                // A version of 0 always counts as new, so such a response is written to the cache
                // every time. A nonzero version that matches the stored one reads the cache
                // instead.
                if (version == 0 || version != SharedPreferencesUtils.getInstance().getInt(
                        "ver_default_team_logo", 0)) {

                    SharedPreferencesUtils.getInstance().putInt("ver_default_team_logo", version);
                    FileCache.writeCache(FileCache.CacheFile.DEFAULTTEAMLOGO, response);
                } else {
                    String ret = FileCache.readCache(FileCache.CacheFile.DEFAULTTEAMLOGO);
                    // If the cache is empty or unparsable, the exception is caught before obj is
                    // reassigned, so the logos still come from the server response.
                    obj = new JSONObject(ret);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            cacheTeamLogos(obj);
        }
    }

    public static ArrayList<Logo> getDefaultTeamLogos() {
        ArrayList<Logo> logos;
        // Looks in the session first, then in the cached file, whose parsed result is stored back
        // into the session. When neither yields a list, an empty list is returned, never null.
        if (HTSession.contains(HTSession.defaultTeamLogoKey)) {
            logos = HTSession.get(HTSession.defaultTeamLogoKey);
        } else {
            String ret = FileCache.readCache(FileCache.CacheFile.DEFAULTTEAMLOGO);
            if (!TextUtils.isEmpty(ret)) {
                try {
                    logos = (ArrayList<Logo>) JSONUtil.getArray(new JSONObject(ret), "data", "logoList", Logo.class);
                    HTSession.put(HTSession.defaultTeamLogoKey, logos);
                    return logos;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            logos = new ArrayList<>();
        }
        return logos;
    }

    private static ArrayList<Province> loadProvincesFromAssets() {
        String response = null;

        ArrayList<Province> provinces = null;

        BufferedReader reader = null;
        InputStream inputStream = null;
        response = FileCache.readCache(FileCache.CacheFile.PRO2District);

        // The bundled asset is only a fallback for a missing file cache, and only its first line
        // is read.
        if (TextUtils.isEmpty(response)) {

            try {
                inputStream = ArenaGameApplication.getInstance()
                        .getAssets().open("pro2district.txt");
                reader = new BufferedReader(new InputStreamReader(inputStream));
                response = reader.readLine();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        try {
            JSONObject obj = new JSONObject(response);
            provinces = (ArrayList<Province>) JSONUtil.getArray(obj, "data", "pros", Province.class);

            // Stores whatever parsed, so later getProvinces calls hit the session and skip the
            // file and asset reads.
            HTSession.put(HTSession.provinceDistrictKey, provinces);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return provinces;
    }

    private void onCityListFailed() {

        // Set before the cache load, so a reload started there clears it and this call does not
        // notify; otherwise the callback gets the cached or empty list.
        cityListReady = true;
        loadCityListFromCache();
        notifyCityCallback();
    }

    private void notifyCityCallback() {

        if (!cityListReady)
            return;

        // Builds a fresh list of hot cities followed by all cities, without removing duplicates;
        // e.g. 3 hot and 20 others give 23 entries.
        List<SportCity> cities = new ArrayList<>();
        if (hotCities != null) {
            cities.addAll(hotCities);
        }
        if (allCities != null) {
            cities.addAll(allCities);
        }
        // An empty result is not stored in the session, so the next loadCities goes back to the
        // network. The callback still receives the empty list.
        if (!cities.isEmpty()) {
            HTSession.put(HTSession.cityListKey, cities);
        }

        if (cityFinishCallback != null)
            cityFinishCallback.onCitiesLoaded(cities);
    }

    private boolean hasCityData() {

        // hotCities may be empty but not null, while allCities must contain at least one city.
        return hotCities != null && allCities != null && !allCities.isEmpty();
    }

    private void loadCityListFromCache() {

        String ret = FileCache.readCache(FileCache.CacheFile.CityList_Normal);
        if (TextUtils.isEmpty(ret)) {
            // With no cached file, the stored version is reset and the list requested again once;
            // the current callback is kept for that request.
            if (!cityReloadSent) {
                cityReloadSent = true;
                SharedPreferencesUtils.getInstance().putInt("ver_city", 0);
                BaseDataHelper.getInstance().loadCities(cityFinishCallback);
            }
        } else {
            // Parsing the cached copy also restores cityVersion from it.
            parseCities(ret);
        }
    }

    /**
     * 等级对应的图片
     */
    private ConcurrentHashMap getLevelPics() {
        List<LevelInfo> infos;
        // The in-memory map is reused only when it is non-empty; otherwise it is rebuilt from the
        // LEVEL_MSG cache.
        if (levelPics != null && levelPics.size() > 0) {
            return levelPics;
        } else {
            String ret = FileCache.readCache(FileCache.CacheFile.LEVEL_MSG);
            if (!TextUtils.isEmpty(ret)) {
                try {
                    infos = JSONUtil.getArray(new JSONObject(ret), "data", "levelMsg", LevelInfo.class);
                    if (infos != null) {
                        levelPics = new ConcurrentHashMap<>();
                        for (int i = 0; i < infos.size(); i++) {
                            // Keeps only positive level values that have a picture; e.g. entries
                            // (0, a) and (2, b) yield a map holding only 2 → b.
                            if (infos.get(i).levelValue > 0 && infos.get(i).levelPic != null) {
                                levelPics.put(infos.get(i).levelValue, infos.get(i).levelPic);
                            }
                        }
                    }
                } catch (JSONException e) {
                }
            } else {
                // The request is asynchronous, so this call still returns the current map, which
                // may be null; the map is filled when the response arrives.
                requestLevelPics();
            }
            return levelPics;
        }
    }

    /**
     * 查找province中的city
     */
    public City findCity(Province province, int cityId) {

        if (province == null || province.getCitys() == null) {
            return null;
        }

        // Linear scan that returns the first city with a matching id, or null when none matches.
        for (int i = 0; i < province.getCitys().size(); i++) {
            City city = province.getCitys().get(i);
            if (city.getCityId() == cityId) {
                return city;
            }
        }
        return null;
    }

    /**
     * 查找city中的district
     */
    public District findDistrict(City city, int districtId) {

        if (city == null || city.getCountys() == null) {
            return null;
        }

        // Linear scan that returns the first district with a matching county id, or null.
        for (int i = 0; i < city.getCountys().size(); i++) {
            District district = city.getCountys().get(i);
            if (district.getCountyId() == districtId) {
                return district;
            }
        }
        return null;
    }

    /**
     * 查找省份
     */
    public Province findProvince(int proId) {

        // getProvinces may read the file cache or the asset, so this lookup works before any
        // server request has finished.
        ArrayList<Province> provinces = getProvinces();
        if (provinces == null) {
            return null;
        }

        for (int i = 0; i < provinces.size(); i++) {
            Province province = getProvinces().get(i);
            if (province.getProId() == proId) {
                return province;
            }
        }
        return null;
    }

    public void loadCities(CityFinishCallback callback) {

        // Clearing the flag blocks notifyCityCallback until the new request's handler sets it
        // again.
        cityListReady = false;
        this.cityFinishCallback = callback;
        // A session hit answers synchronously with the stored list and sends no request;
        // cityListReady stays false on this path.
        if (HTSession.contains(HTSession.cityListKey)) {
            List<SportCity> cities = HTSession.get(HTSession.cityListKey);
            if (cities == null) {
                cities = new ArrayList<>();
            }
            if (callback != null) {
                callback.onCitiesLoaded(cities);
            }
        } else {
            sender.loadAllCityList(new SenderCallBack() {
                @Override
                public boolean shouldPostSuccess(ResultModel resultModel) {
                    onCityListReceived(resultModel.response.toString());
                    return true;
                }

                @Override
                public boolean shouldPostFailure(ResultModel resultModel) {
                    onCityListFailed();
                    return true;
                }
            });
        }
    }

    /**
     * Returns "" when no map could be built, and null when the map exists but has no entry for
     * this level.
     */
    public String getLevelPic(int value) {
        ConcurrentHashMap map = getLevelPics();
        if (map == null) {
            return "";
        } else {
            return (String) map.get(value);
        }
    }

    /**
     * 获取所有省市区数据
     */
    public void requestProvinces() {

        // A failed request is accepted silently; getProvinces then keeps using the cache or the
        // asset.
        sender.loadAllProCityCountys(new SenderCallBack() {
            @Override
            public boolean shouldPostSuccess(ResultModel resultModel) {
                cacheProvinceData(resultModel.response);
                return true;
            }

            @Override
            public boolean shouldPostFailure(ResultModel resultModel) {
                return true;
            }
        }, false);
    }

    /**
     * 下载默认的队伍Logo
     */
    public ResultModel requestTeamLogos() {

        // On failure the cached file goes through the same handler as a fresh response. An empty
        // cache makes that handler do nothing. The sender's ResultModel is returned to the caller.
        return sender.loadTeamDefaultLogoList(new SenderCallBack() {
            @Override
            public boolean shouldPostSuccess(ResultModel resultModel) {
                handleTeamLogoData(resultModel.response.toString());
                return true;
            }

            @Override
            public boolean shouldPostFailure(ResultModel resultModel) {
                String ret = FileCache.readCache(FileCache.CacheFile.DEFAULTTEAMLOGO);
                handleTeamLogoData(ret);
                return true;
            }
        });
    }

    public void requestLevelPics() {
        sender.loadLevelOfMessage(new SenderCallBack() {
            @Override
            public boolean shouldPostSuccess(ResultModel resultModel) {
                List<LevelInfo> infos;
                // The raw response is written to the cache before parsing, so getLevelPics can
                // rebuild the map from it later.
                FileCache.writeCache(FileCache.CacheFile.LEVEL_MSG, resultModel.response.toString());
                try {
                    infos = JSONUtil.getArray(resultModel.response, "data", "levelMsg", LevelInfo.class);
                    if (infos != null) {
                        levelPics = new ConcurrentHashMap<>();
                        for (int i = 0; i < infos.size(); i++) {
                            if (infos.get(i).levelValue > 0 && infos.get(i).levelPic != null) {
                                levelPics.put(infos.get(i).levelValue, infos.get(i).levelPic);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return true;
            }
        });
    }
}
