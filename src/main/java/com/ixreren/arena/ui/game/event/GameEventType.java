/*
 * Event-code tables and lookups for basketball events. Numeric type codes are stored as decimal
 * strings in lists built once in the static block, so callers test an eventId string with
 * contains. GameEventFragment drops events listed in FILTERED_EVENT_IDS, and isStatType checks two
 * private lists. getIconResId maps a numeric event code to a drawable and falls back to a default
 * icon.
 */
package com.ixreren.arena.ui.game.event;

import com.ixreren.arena.basketball.R;
import com.ixreren.framework.util.SafeUtil;

import java.util.ArrayList;

public class GameEventType {

    /**
     * Only some of these constants are placed in the lists below; the others are not referenced in
     * this class.
     */
    public static final int TYPE_CODE_20 = 20;
    public static final int TYPE_CODE_21 = 21;
    public static final int TYPE_CODE_22 = 22;
    public static final int TYPE_CODE_23 = 23;
    public static final int TYPE_CODE_24 = 24;
    public static final int TYPE_CODE_25 = 25;
    public static final int TYPE_CODE_26 = 26;
    public static final int TYPE_CODE_62 = 62;
    public static final int TYPE_CODE_70 = 70;
    public static final int TYPE_CODE_80 = 80;
    public static final int TYPE_CODE_81 = 81;
    public static final int TYPE_CODE_82 = 82;
    public static final int TYPE_CODE_83 = 83;
    public static final int TYPE_CODE_99 = 99;
    public static final int TYPE_CODE_100 = 100;
    public static final int TYPE_CODE_201 = 201;
    public static final int TYPE_CODE_202 = 202;
    public static final int TYPE_CODE_203 = 203;
    public static final int TYPE_CODE_204 = 204;
    public static final int TYPE_CODE_NEG1 = -1;
    public static final int TYPE_CODE_NEG2 = -2;
    public static final int TYPE_CODE_NEG3 = -3;
    public static final int TYPE_CODE_NEG4 = -4;
    public static final int TYPE_CODE_NEG5 = -5;
    public static final int TYPE_CODE_NEG6 = -6;

    /**
     * Every list holds String.valueOf forms, so a match needs the exact decimal text: "21" matches
     * TYPE_CODE_21, while "021" does not.
     */
    public static final ArrayList<String> VISIBLE_EVENT_IDS = new ArrayList<>();
    /**
     * GameEventFragment.filterEvents removes events with these ids before paged events are
     * appended.
     */
    public static final ArrayList<String> FILTERED_EVENT_IDS = new ArrayList<>();
    public static final ArrayList<String> CLOSING_EVENT_IDS = new ArrayList<>();
    /**
     * Private; reachable only through isStatType.
     */
    private static final ArrayList<String> STAT_CODES_A = new ArrayList<>();
    private static final ArrayList<String> STAT_CODES_B = new ArrayList<>();

    static {
        VISIBLE_EVENT_IDS.add(String.valueOf(TYPE_CODE_21));
        VISIBLE_EVENT_IDS.add(String.valueOf(TYPE_CODE_201));
        VISIBLE_EVENT_IDS.add(String.valueOf(TYPE_CODE_202));
        VISIBLE_EVENT_IDS.add(String.valueOf(TYPE_CODE_22));
        VISIBLE_EVENT_IDS.add(String.valueOf(TYPE_CODE_203));
        VISIBLE_EVENT_IDS.add(String.valueOf(TYPE_CODE_80));
        VISIBLE_EVENT_IDS.add(String.valueOf(TYPE_CODE_81));
        VISIBLE_EVENT_IDS.add(String.valueOf(TYPE_CODE_99));
        VISIBLE_EVENT_IDS.add(String.valueOf(TYPE_CODE_100));

        // Plain string codes, not drawn from the TYPE_CODE constants.
        STAT_CODES_A.add("1");
        STAT_CODES_A.add("40");
        STAT_CODES_A.add("41");
        STAT_CODES_A.add("42");
        STAT_CODES_A.add("33");
        STAT_CODES_A.add("5");
        STAT_CODES_A.add("7");
        STAT_CODES_A.add("34");
        STAT_CODES_A.add("6");
        STAT_CODES_A.add("8");
        STAT_CODES_B.add("53");
        STAT_CODES_B.add("58");
        STAT_CODES_B.add("66");

        // Every entry except 204 is also in VISIBLE_EVENT_IDS.
        FILTERED_EVENT_IDS.add(String.valueOf(TYPE_CODE_99));
        FILTERED_EVENT_IDS.add(String.valueOf(TYPE_CODE_201));
        FILTERED_EVENT_IDS.add(String.valueOf(TYPE_CODE_202));
        FILTERED_EVENT_IDS.add(String.valueOf(TYPE_CODE_203));
        FILTERED_EVENT_IDS.add(String.valueOf(TYPE_CODE_204));
        FILTERED_EVENT_IDS.add(String.valueOf(TYPE_CODE_100));

        // Both closing codes are also in FILTERED_EVENT_IDS.
        CLOSING_EVENT_IDS.add(String.valueOf(TYPE_CODE_99));
        CLOSING_EVENT_IDS.add(String.valueOf(TYPE_CODE_100));
    }

    /**
     * True if the code is in either private list, for example "40" from the first or "58" from the
     * second; matching is exact string equality.
     */
    public static boolean isStatType(String actionTypeCode) {
        return STAT_CODES_A.contains(actionTypeCode) || STAT_CODES_B.contains(actionTypeCode);
    }


    /**
     * Several codes share a drawable even across separate case groups: 6 and 34 both give
     * ico_basketball_3fmz, and 43, 46 and 152 all give ico_basketball_1fwz.
     */
    public static int getIconResId(String eventId) {
        int iconResId;
        // Some codes here are also stat codes with their own icons: 33 gives ico_basketball_2fmz
        // and 40 gives ico_basketball_1fmz.
        switch (SafeUtil.tryParseToInt(eventId)) {
            case 150:
            case 161:
            case 162:
                iconResId = R.drawable.ico_basketball_gm;
                break;
            case 1:
                iconResId = R.drawable.ico_basketball_fqmz;
                break;
            case 10:
            case 12:
            case 15:
            case 16:
            case 36:
            case 38:
            case 154:
                iconResId = R.drawable.ico_basketball_3fwz;
                break;
            case 6:
            case 8:
            case 34:
                iconResId = R.drawable.ico_basketball_3fmz;
                break;
            case 9:
            case 11:
            case 13:
            case 14:
            case 35:
            case 37:
            case 153:
                iconResId = R.drawable.ico_basketball_2fwz;
                break;
            case 5:
            case 7:
            case 33:
                iconResId = R.drawable.ico_basketball_2fmz;
                break;
            case 2:
            case 4:
            case 31:
            case 32:
            case 39:
            case 49:
            case 151:
                iconResId = R.drawable.ico_basketball_fqwz;
                break;
            case 17:
                iconResId = R.drawable.ico_basketball_qd;
                break;
            case 18:
                iconResId = R.drawable.ico_basketball_fg;
                break;
            case 19:
                iconResId = R.drawable.ico_basketball_sw;
                break;
            case 20:
                iconResId = R.drawable.ico_basketball_hr;
                break;
            case 152:
            case 48:
                iconResId = R.drawable.ico_basketball_1fwz;
                break;
            case 46:
                iconResId = R.drawable.ico_basketball_1fwz;
                break;
            case 41:
                iconResId = R.drawable.ico_basketball_1fmz;
                break;
            case 42:
            case 40:
                iconResId = R.drawable.ico_basketball_1fmz;
                break;
            case 43:
            case 45:
                iconResId = R.drawable.ico_basketball_1fwz;
                break;
            case 44:
            case 47:
                iconResId = R.drawable.ico_basketball_1fwz;
                break;
            // Any code not listed, such as 3, 21 or 99, gets ico_basketball_null.
            default:
                iconResId = R.drawable.ico_basketball_null;
                break;

        }
        return iconResId;
    }
}
