package com.welrozo.app.android.smartcourt.view.base;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the objects that PageExchangeDataModel passes between screens, under the keys it makes
 * (a Parcel carries only the keys).
 */
public class DialogUtil {
    private static final Map<String, ViewDataModel> viewData = new HashMap<>();
    private static final Map<String, Bundle> extraData = new HashMap<>();

    public static void putViewData(ViewDataModel data) {
        viewData.put(data.hashCode() + "#" + data.getClass().getName(), data);
    }

    public static void putExtraData(Bundle data) {
        extraData.put((data.hashCode() + data.getClass().getSimpleName()).hashCode() + data.toString(), data);
    }

    public static ViewDataModel getViewData(String key) {
        return viewData.get(key);
    }

    public static Bundle getExtraData(String key) {
        return extraData.get(key);
    }
}
