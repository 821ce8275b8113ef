/*
 * Parses strings to numbers without throwing, falling back to 0 on any failure including null
 * input, and adds an unchecked cast and a List-to-ArrayList adapter.
 */
package com.ixreren.framework.util;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 提供安全转换类型的方法
 */
public class SafeUtil {

    /**
     * 转换为int型
     */
    public static int tryParseToInt(String value) {
        // A failed parse returns 0, so callers cannot tell "0" from bad input; "12a" and null both
        // give 0.
        int result = 0;
        try {
            result = Integer.parseInt(value);
        } catch (Exception e) {
            Log.e("CommonUtil", "tryParseToInt:" + value + " exception");
        }
        return result;
    }

    /**
     * 转换为double型
     */
    public static double tryParseToDouble(String value) {
        // Unlike the other parsers, this one logs nothing when parsing fails.
        double result = 0;
        try {
            result = Double.parseDouble(value);
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * 转换为long型
     */
    public static long tryParseToLong(String value) {
        long result = 0;
        try {
            result = Long.parseLong(value);
        } catch (Exception e) {
            Log.e("CommonUtil", "tryParseToLong:" + value + " exception");
        }
        return result;
    }

    /**
     * 转换为float型
     */
    public static float tryParseToFloat(String value) {
        float result = 0;
        try {
            result = Float.parseFloat(value);
        } catch (Exception e) {
            Log.e("CommonUtil", "tryParseToFloat:" + value + " exception");
        }
        return result;
    }
    
    public static <T> T castOrNull(Object obj) {
        if (obj == null) {
            return null;
        } else {
            // The cast is unchecked, so a wrong type surfaces as a ClassCastException where the
            // caller uses the result.
            return (T) obj;
        }
    }

    /**
     * List转换为ArrayList
     * @param list 原列表，已是ArrayList时直接返回
     */
	public static <T> ArrayList<T> toArrayList(List<T> list) {
		// An ArrayList argument comes back as the same instance, so changes through the result
		// also change the caller's list; any other list is copied.
		return (list instanceof ArrayList) ? (ArrayList) list : new ArrayList<T>(list);
	}

}
