/*
 * Turns a level number into the path of its icon through BaseDataHelper.
 */
package com.ixreren.arena.data.model;

import android.text.TextUtils;

import com.ixreren.arena.tools.BaseDataHelper;

public class RankLevel {

    /**
     * An empty lookup result yields "". With big set, every ".png" becomes "_big.png", e.g.
     * "lv3.png" becomes "lv3_big.png".
     */
    public static String getLevelIcon(int level, boolean big) {
        String ret = BaseDataHelper.getInstance().getLevelPic(level);
        if (TextUtils.isEmpty(ret)) {
            ret = "";
        } else {
            if (big) {
                ret = ret.replace(".png", "_big.png");
            }
        }
        return ret;
    }
}
