// Stand-in for the Umeng share SDK's Config, which no registry serves.
package com.umeng.socialize;

public class Config {

    public static String REDIRECT_URL;
    public static boolean IsToastTip = true;
}
