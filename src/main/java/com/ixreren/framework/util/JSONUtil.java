package com.ixreren.framework.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads org.json JSONObject values and turns them into beans with fastjson. A key that is missing
 * or holds JSON null gives a default: an empty list, null, 0, "" or false.
 */
public class JSONUtil {
    public static String TAG = "JSONUtil";

    /**
     * Serialize features: write null map values, null list as empty list, null number as zero,
     * null boolean as false, null string as empty string.
     */
    public static final SerializerFeature[] DEFAULT_SERIALIZER_FEATURES =
            { SerializerFeature.WriteMapNullValue, SerializerFeature.WriteNullListAsEmpty,
                    SerializerFeature.WriteNullNumberAsZero, SerializerFeature.WriteNullBooleanAsFalse,
                    SerializerFeature.WriteNullStringAsEmpty };

    /**
     * Serialize Java Object to JSON String.
     * @param object
     * @return JSON String.
     */
    public static String toJsonString(Object object) {
        // Uses fastjson's default features, not DEFAULT_SERIALIZER_FEATURES, so null fields are
        // left out of the output.
        return JSON.toJSONString(object);
    }

    /**
     * Parse all content into a list of objects.
     * @param text
     * @param clazz
     * @return
     * @throws JSONException
     */
    public static <T> List<T> parseArray(String text, Class<T> clazz) throws JSONException {
        // Parses the whole text as a JSON array with elements of clazz.
        return JSON.parseArray(text, clazz);
    }

    /**
     * Parse the value of the given key into a list of objects; an empty list if the key is
     * missing or null.
     * @param jsonObject
     * @param key
     * @param clazz
     * @return
     * @throws JSONException
     * <pre>
     * json:
     * {
     *     "members": [
     *         {
     *             "key": "key1",
     *             "value": "value0"
     *         },
     *         {
     *             "key": "key2",
     *             "value": "value1"
     *         },
     *         ...
     *     ]
     * }
     *
     * javabean:
     * public class Pair {
     *     public String key;
     *     public String value;
     * }
     *
     * call:
     * List<Pair> pairList = JSONUtil.getArray(root, "members", Pair.class);
     * </pre>
     * <br/>
     */
    public static <T> List<T> getArray(JSONObject jsonObject, String key,
                                       Class<T> clazz) throws JSONException {
        // The value is turned back into JSON text by getString and reparsed by fastjson, so a
        // value that is not an array makes parsing fail.
        if (jsonObject != null && jsonObject.has(key) && !jsonObject.isNull(key)) {
            return parseArray(jsonObject.getString(key), clazz);
        } else {
            return new ArrayList<T>();
        }
    }

    /**
     * Parse the value of the child key inside the parent key's object into a list of objects;
     * an empty list if either key is missing or null.
     * @param jsonObject
     * @param parentKey
     * @param childkey
     * @param clazz
     * @return
     * @throws JSONException
     * <pre>
     * json:
     * {
     *     "team": {
     *         "members": [
     *             {
     *                 "key": "key1",
     *                 "value": "value0"
     *             },
     *             {
     *                 "key": "key2",
     *                 "value": "value1"
     *             },
     *             ...
     *         ]
     *     }
     * }
     *
     * javabean:
     * public class Pair {
     *     public String key;
     *     public String value;
     * }
     *
     * call:
     * List<Pair> pairList = JSONUtil.getArray(root, "team", "members", Pair.class);
     * </pre>
     * <br/>
     */
    public static <T> List<T> getArray(JSONObject jsonObject, String parentKey, String childkey,
                                       Class<T> clazz) throws JSONException {
        if (jsonObject != null && jsonObject.has(parentKey) && !jsonObject.isNull(parentKey)) {
            // getJSONObject throws JSONException when the parent value is not an object, for
            // example an array or a string.
            return getArray(jsonObject.getJSONObject(parentKey), childkey, clazz);
        } else {
            return new ArrayList<T>();
        }
    }

    /**
     * Parse JSON text into an object of the given type.
     * @param text
     * @param type
     * @return
     */
    public static <T> T parseObject(String text, Type type) {
        // An empty feature array adds no parser features beyond fastjson's defaults.
        return JSON.parseObject(text, type, new Feature[0]);
    }

    /**
     * Parse a JSONObject into an object of the given class.
     * @param jsonObject
     * @param clazz
     * @return
     * @throws JSONException
     */
    public static <T> T parseObject(JSONObject jsonObject, Class<T> clazz) throws JSONException {
        // Goes through the object's JSON text, so the bean is built from the same fields that text
        // holds.
        return parseObject(jsonObject.toString(), clazz);
    }

    public static JSONObject newJsonObject(String json) throws JSONException {
        return new JSONObject(json);
    }

    /**
     * Get JSONObject corresponding to the specified key from the JSONObject .
     * @param jsonObject
     * @param key
     * @return
     * @throws JSONException
     */
    public static JSONObject getJsonObject(JSONObject jsonObject, String key) throws JSONException {
        // Missing and JSON null are treated alike, and a caller cannot tell them apart from the
        // null result.
        if (jsonObject != null && jsonObject.has(key) && !jsonObject.isNull(key)) {
            return jsonObject.getJSONObject(key);
        } else {
            return null;
        }
    }

    /**
     * Get JSONObject corresponding to the specified key from the child JSONObject of the
     * parent JSONObject
     * <pre>
     * EX:
     * json:
     * {
     *     "root": {
     *         "team": {
     *             ...
     *         }
     *         ...
     *     }
     * }
     *
     * call:
     * JSONObject teamJson = JSONUtil.getJsonObject(json, "root", "team");
     * </pre>
     * @param jsonObject
     * @param parentKey
     * @param key
     * @return
     * @throws JSONException
     */
    public static JSONObject getJsonObject(JSONObject jsonObject, String parentKey, String key) throws JSONException {
        if (jsonObject != null && jsonObject.has(parentKey) && !jsonObject.isNull(parentKey)) {
            return getJsonObject(jsonObject.getJSONObject(parentKey), key);
        } else {
            return null;
        }
    }

    /**
     * Get Java Object corresponding to the specified key from the JSONObject.
     * @param jsonObject
     * @param key
     * @param type
     * @return
     * @throws JSONException
     */
    public static <T> T getObject(JSONObject jsonObject, String key, Type type) throws JSONException {
        // Any non-null value, including a number or a string, is passed as text to the parser for
        // the given type.
        if (jsonObject != null && jsonObject.has(key) && !jsonObject.isNull(key)) {
            String jsonStr = jsonObject.getString(key);
            return parseObject(jsonStr, type);
        } else {
            return null;
        }
    }

    /**
     * @Description: Get the int of the child key inside the parent key's object
     * @param jsonObject
     * @param parentKey
     * @param childKey
     * @return
     * @throws JSONException
     */
    public static int getInt(JSONObject jsonObject, String parentKey, String childKey) throws JSONException {
        // Returns 0 when either the parent object or the child key is absent, so a stored 0 cannot
        // be told from absence.
        JSONObject dataObject = JSONUtil.getJsonObject(jsonObject, parentKey);
        if (dataObject != null) {
            return JSONUtil.getInt(dataObject, childKey);
        } else {
            return 0;
        }
    }

    /**
     * @Description: Get int corresponding to specified key
     * @param jsonObject
     * @param key
     * @return
     * @throws JSONException
     */
    public static int getInt(JSONObject jsonObject, String key) throws JSONException {
        if (jsonObject != null && jsonObject.has(key) && !jsonObject.isNull(key)) {
            // org.json also accepts numeric strings such as "12" and truncates decimals such as
            // 3.7 to 3. Other values throw JSONException.
            return jsonObject.getInt(key);
        } else {
            return 0;
        }
    }

    /**
     * @Description:Parse JSON string into an object of the given class
     * @param jsonStr
     * @return
     * @throws JSONException
     */
    public static <T> T parseObject(String jsonStr, Class<T> clazz) throws JSONException {
        return JSON.parseObject(jsonStr, clazz);
    }

    /**
     * @Description:Get the object corresponding to the key from the given jsonObject according to the specified class
     * @param jsonObject
     * @param key
     * @param clazz
     * @return
     * @throws JSONException
     */
    public static <T> T getObject(JSONObject jsonObject, String key, Class<T> clazz) throws JSONException {
        if (jsonObject != null && jsonObject.has(key) && !jsonObject.isNull(key)) {
            String jsonStr = jsonObject.getString(key);
            return parseObject(jsonStr, clazz);
        } else {
            return null;
        }
    }

    /**
     * @Description: Get objects in the child object of the parent key using the given class
     * @param jsonObject
     * @param parentKey
     * @param childKey
     * @param clazz
     * @return
     * @throws JSONException
     */
    public static <T> T getObject(JSONObject jsonObject, String parentKey, String childKey, Class<T> clazz) throws JSONException {
        if (jsonObject != null && jsonObject.has(parentKey) && !jsonObject.isNull(parentKey)) {
            return JSONUtil.getObject(jsonObject.getJSONObject(parentKey), childKey, clazz);
        } else {
            return null;
        }
    }

    /**
     * @Description:Get the string of the given key
     * @param jsonObject
     * @param key
     * @return
     * @throws JSONException
     */
    public static String getString(JSONObject jsonObject, String key) throws JSONException {
        if (jsonObject != null && jsonObject.has(key) && !jsonObject.isNull(key)) {
            // Non-string values come back in text form, e.g. 5 as "5" and an object as its JSON
            // text.
            return jsonObject.getString(key);
        } else {
            return "";
        }
    }

    /**
     * @Description: Get the string of the child key inside the parent key's object
     * @param jsonObject
     * @param parentKey
     * @param childKey
     * @return
     * @throws JSONException
     */
    public static String getString(JSONObject jsonObject, String parentKey, String childKey) throws JSONException {
        JSONObject dataJsonObject = JSONUtil.getJsonObject(jsonObject, parentKey);
        if (dataJsonObject != null) {
            return JSONUtil.getString(dataJsonObject, childKey);
        } else {
            return "";
        }
    }

    /**
     * @Description:Get Boolean values in the given key
     * @param jsonObject
     * @param key
     * @return
     * @throws JSONException
     */
    public static boolean getBoolean(JSONObject jsonObject, String key) throws JSONException {
        if (jsonObject != null && jsonObject.has(key) && !jsonObject.isNull(key)) {
            // org.json accepts booleans and the strings "true" and "false" in any case. Anything
            // else throws JSONException.
            return jsonObject.getBoolean(key);
        } else {
            return false;
        }
    }

    /**
     * @Description:Get Boolean values in the given parent and child key
     * @param jsonObject
     * @param parentKey
     * @param childKey
     * @return
     * @throws JSONException
     */
    public static boolean getBoolean(JSONObject jsonObject, String parentKey, String childKey) throws JSONException {
        JSONObject dataJsonObject = JSONUtil.getJsonObject(jsonObject, parentKey);
        if (dataJsonObject != null) {
            return JSONUtil.getBoolean(dataJsonObject, childKey);
        } else {
            return false;
        }
    }


    /**
     * @Description:Parse JSON bytes into an object of the given type
     * @param jsonStr
     * @param type
     * @return
     */
    public static <T> T parseObject(byte[] jsonStr, Type type) {
        // Byte form of parseObject(String, Type), with the same empty feature list.
        return JSON.parseObject(jsonStr, type, new Feature[0]);
    }
}
