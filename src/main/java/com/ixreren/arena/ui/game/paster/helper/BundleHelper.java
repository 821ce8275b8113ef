/*
 * Reads and writes the data board's state in an Android Bundle under fixed string keys, so a
 * fragment's arguments can carry team, score, period, league and game-mode fields plus parcelable
 * statistic lists. createArguments fills a fresh bundle from a DataBoardHelper. The put methods
 * then overwrite parts of it as events arrive, and the getters read the same keys back for the
 * view. Each put returns the bundle it was given, so calls can be chained.
 */
package com.ixreren.arena.ui.game.paster.helper;

import android.os.Bundle;
import android.os.Parcelable;

import com.ixreren.arena.ui.game.event.EventServiceModel;

import java.util.ArrayList;

public class BundleHelper {

    /**
     * Each key is shared by a put path and a getter; renaming a key on only one side makes the
     * getter return null or its default.
     */
    private static final String KEY_NODE_NAME = "key_node_name";
    private static final String KEY_HOME_ID = "key_home_id";
    private static final String KEY_HOME_LOGO = "key_home_logo";
    private static final String KEY_HOME_NAME = "key_home_name";
    private static final String KEY_HOME_COLOR = "key_home_color";
    private static final String KEY_HOME_SCORE = "key_home_score";
    private static final String KEY_GUEST_ID = "key_guest_id";
    private static final String KEY_GUEST_LOGO = "key_guest_logo";
    private static final String KEY_GUEST_NAME = "key_guest_name";
    private static final String KEY_GUEST_COLOR = "key_guest_color";
    private static final String KEY_GUEST_SCORE = "key_guest_score";
    private static final String KEY_HOME_DATA = "key_home_data";
    private static final String KEY_GUEST_DATA = "key_guest_data";
    private static final String KEY_FOOTBALL_DATA = "key_football_data";
    /**
     * Holds the helper's league name; read back by getLeagueInfo.
     */
    private static final String KEY_LEAGUE_INFO = "key_league_info";
    private static final String KEY_GAME_MODEL = "key_game_model";

    public static Bundle createArguments(DataBoardHelper helper) {
        Bundle args = new Bundle();
        return putDataBoardHelper(helper, args);
    }

    /**
     * Copies every helper field over earlier values. Default scores of -1 are stored as they are.
     * Home, guest and football lists are not written here.
     */
    public static Bundle putDataBoardHelper(DataBoardHelper helper, Bundle args) {
        args.putString(KEY_NODE_NAME, helper.nodeName);
        args.putString(KEY_HOME_ID, helper.homeId);
        args.putString(KEY_HOME_LOGO, helper.homeLogo);
        args.putString(KEY_HOME_NAME, helper.homeName);
        args.putInt(KEY_HOME_SCORE, helper.homeScore);
        args.putString(KEY_GUEST_ID, helper.guestId);
        args.putString(KEY_GUEST_LOGO, helper.guestLogo);
        args.putString(KEY_GUEST_NAME, helper.guestName);
        args.putInt(KEY_GUEST_SCORE, helper.guestScore);
        args.putString(KEY_HOME_COLOR,helper.homeColor);
        args.putString(KEY_GUEST_COLOR,helper.guestColor);
        args.putString(KEY_LEAGUE_INFO,helper.leagueName);
        args.putInt(KEY_GAME_MODEL,helper.gameModel);
        return args;
    }

    /**
     * A null model leaves the bundle untouched. Scores change only when the model has a score, but
     * the period name is overwritten whenever the model is non-null, even with null.
     */
    public static Bundle putEventData(EventServiceModel data, Bundle args) {
        if (data != null) {
            if (data.score != null) {
                args.putInt(KEY_HOME_SCORE, data.score.homeScore);
                args.putInt(KEY_GUEST_SCORE, data.score.awayScore);
            }
            args.putString(KEY_NODE_NAME, data.getPeriodName());
        }
        return args;
    }

    /**
     * A null list keeps whatever list was stored before, while an empty list replaces it.
     */
    public static Bundle putHomeData(Bundle args, ArrayList<? extends Parcelable> data) {
        if (data != null) {
            args.putParcelableArrayList(KEY_HOME_DATA, data);
        }
        return args;
    }

    public static Bundle putGuestData(Bundle args, ArrayList<? extends Parcelable> data) {
        if (data != null) {
            args.putParcelableArrayList(KEY_GUEST_DATA, data);
        }
        return args;
    }

    public static Bundle putFootballData(Bundle arguments, ArrayList<? extends Parcelable> dataList) {
        if(dataList!=null){
            arguments.putParcelableArrayList(KEY_FOOTBALL_DATA,dataList);
        }

        return arguments;
    }

    /**
     * The element type is chosen by the caller and not checked, so a mismatch surfaces as a
     * ClassCastException when elements are used; returns null when nothing was stored.
     */
    public static <T extends Parcelable>  ArrayList<T> getFootballData(Bundle args){
        return args.getParcelableArrayList(KEY_FOOTBALL_DATA);
    }

    public static String getHomeId(Bundle args) {
        return args.getString(KEY_HOME_ID);
    }

    public static String getGuestId(Bundle args) {
        return args.getString(KEY_GUEST_ID);
    }

    public static String getNodeName(Bundle args) {
        return args.getString(KEY_NODE_NAME);
    }

    public static String getHomeLogo(Bundle args) {
        return args.getString(KEY_HOME_LOGO);
    }

    public static String getHomeName(Bundle args) {
        return args.getString(KEY_HOME_NAME);
    }

    public static String getHomeColor(Bundle args){
        return args.getString(KEY_HOME_COLOR);
    }
    public static String getGuestColor(Bundle args){
        return args.getString(KEY_GUEST_COLOR);
    }
    /**
     * Defaults to 0 only when the key is absent; bundles built by createArguments always hold a
     * score, which is -1 if the helper had none.
     */
    public static int getHomeScore(Bundle args) {
        return args.getInt(KEY_HOME_SCORE, 0);
    }

    public static String getGuestLogo(Bundle args) {
        return args.getString(KEY_GUEST_LOGO);
    }

    public static String getGuestName(Bundle args) {
        return args.getString(KEY_GUEST_NAME);
    }

    public static int getGuestScore(Bundle args) {
        return args.getInt(KEY_GUEST_SCORE, 0);
    }

    public static String getLeagueInfo(Bundle args){
        return args.getString(KEY_LEAGUE_INFO);
    }

    public static <T extends Parcelable> ArrayList<T> getHomeData(Bundle args) {
        return args.getParcelableArrayList(KEY_HOME_DATA);
    }

    public static <T extends Parcelable> ArrayList<T> getGuestData(Bundle args) {
        return args.getParcelableArrayList(KEY_GUEST_DATA);
    }

    /**
     * Falls back to 0 when no game mode was stored.
     */
    public static int getGameModel(Bundle arguments) {
        return arguments.getInt(KEY_GAME_MODEL);
    }
}
