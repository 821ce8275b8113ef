// Stand-in for the Umeng share SDK's Log, which no registry serves: the switch for its logging.
package com.umeng.socialize.utils;

public class Log {

    public static boolean LOG = true;
}
