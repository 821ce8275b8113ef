/*
 * Maps sport keys to display names from a bundled asset. The single instance is created on first
 * use. Its constructor reads the first line of sportmap.txt as a JSON array of DictionaryItem and
 * stores it as a key-to-value map, and getSportName answers lookups from that map.
 */
package com.ixreren.arena.tools;

import android.content.Context;
import android.content.res.AssetManager;

import com.ixreren.arena.ArenaGameApplication;
import com.ixreren.framework.util.JSONUtil;
import com.ixreren.framework.util.StringUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.List;

public class SportTypeHelper {

    private static SportTypeHelper instance;
    private HashMap<String, String> itemMap;

    public static SportTypeHelper getInstance() {
        if (null == instance) {
            instance = new SportTypeHelper();
        }
        return instance;
    }


    private SportTypeHelper() {
        loadSportMap(ArenaGameApplication.getAppContext());
    }

    /**
     * A later item with a duplicate key overwrites the earlier one; a null list yields an empty
     * map.
     */
    private HashMap<String, String> toMap(List<DictionaryItem> itemList) {
        HashMap<String, String> map = new HashMap<String, String>();
        if (null != itemList) {
            for (DictionaryItem item: itemList) {
                map.put(item.itemKey, item.itemValue);
            }
        }

        return map;
    }

    private void loadSportMap(Context context) {
        List<DictionaryItem> dictionaryItems = null;
        if (null != context) {
            InputStream inputStream = null;
            BufferedReader reader = null;
            try {
                AssetManager assetManager = context.getAssets();
                inputStream = assetManager.open("sportmap.txt");
                reader =new BufferedReader(new InputStreamReader(inputStream));
                // Only the first line is parsed, so the asset's whole JSON array must sit on one
                // line.
                String s = reader.readLine();
                if(null != s) {
                    dictionaryItems = JSONUtil.parseArray(s, DictionaryItem.class);
                }
                if(null != dictionaryItems) {
                    storeItems(dictionaryItems);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if(null != inputStream)
                        inputStream.close();
                    if(null != reader)
                        reader.close();
                } catch (IOException e) {
                    // A close failure is ignored; if closing the stream throws, the reader is not
                    // closed.
                    return;
                }
            }
        }
    }

    public static String getSportType() {
        return "basketball";
    }

    private void storeItems(List<DictionaryItem> dictionaryItems) {
        itemMap = toMap(dictionaryItems);
    }

    /**
     * Example: null or "" gives "", a key present in the map gives its value, and any other key,
     * or any key when loading failed, gives "其它".
     */
    public String getSportName(String sportKey) {

        if (StringUtils.isNullOrEmpty(sportKey)) {
            return "";
        }

        if (null != itemMap && itemMap.containsKey(sportKey)) {
            return itemMap.get(sportKey);
        }

        return "其它";
    }
}
