/*
 * Formats play counts into short Chinese display text.
 */
package com.ixreren.framework.util;

import java.util.Locale;

public class FormatUtil  {
    /**
     * 大于等于10000的显示为N万次，否则为N次
     */
    public static String formatCount(long numberCount){
        if(numberCount >= 10000){
            // 12345 gives "1.2万次" (separator follows default locale); 9999 gives "9999次".
            return String.format(Locale.getDefault(),"%.1f",numberCount / 10000.0F) + "万次";
        }else{
            return numberCount + "次";
        }
    }

}
