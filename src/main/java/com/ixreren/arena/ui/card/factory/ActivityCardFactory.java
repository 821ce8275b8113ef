/*
 * Builds activity cards for two secondType values, 1006 and 1003, filling them from the card JSON.
 * Any other secondType makes the factory return null.
 */
package com.ixreren.arena.ui.card.factory;

import android.app.Activity;

import com.ixreren.arena.data.model.Card;
import com.ixreren.arena.ui.card.model.ActivityCard;
import com.ixreren.arena.ui.card.model.ActivityCard1003;
import com.ixreren.arena.ui.card.model.ICard;
import com.ixreren.framework.util.JSONUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityCardFactory implements ICardFactory {

    private ActivityCardFactory() {

    }

    /**
     * Returns a new factory on every call. The factory holds no state.
     */
    public static ActivityCardFactory create() {
        return new ActivityCardFactory();
    }

    @Override
    public ICard createCard(Activity context, Card participateCard, JSONObject cardJsonObject) {
        switch (participateCard.getSecondType()) {
            case 1006:
                ActivityCard card = new ActivityCard(context);
                int status = 0;
                int days = 0;
                int finishCount = 0;
                // Each value starts at 0 and the reads run in order, so a JSONException partway
                // through keeps the values already read and leaves the rest at 0.
                if (cardJsonObject != null) {
                    try {
                        status = JSONUtil.getInt(cardJsonObject, "activeStatus");
                        days = JSONUtil.getInt(cardJsonObject, "totalDay");
                        finishCount = JSONUtil.getInt(cardJsonObject, "joinCount");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // The title comes from the Card itself, not from the JSON.
                card.setTitle(participateCard.getTitle());
                card.setStatus(status);
                card.setFinishCount(finishCount);
                card.setDays(days);
                return card;
            case 1003:
                ActivityCard1003 activityCard1003 = new ActivityCard1003(context);
                int status1003 = 0;
                int days1003 = 0;
                boolean registered = false;
                boolean joined = false;
                // A 1003 card takes its title from the JSON key "taskName" instead of from the
                // Card.
                String title = "";
                if (cardJsonObject != null) {
                    try {
                        days1003 = JSONUtil.getInt(cardJsonObject, "totalDay");
                        title = JSONUtil.getString(cardJsonObject, "taskName");
                        status1003 = JSONUtil.getInt(cardJsonObject, "activeStatus");
                        // The two flags are true only when the value is exactly 1.
                        registered = JSONUtil.getInt(cardJsonObject, "isJoin") == 1 ? true : false;
                        joined = JSONUtil.getInt(cardJsonObject, "isMark") == 1 ? true : false;
                    } catch (JSONException e) {
                    }
                    // These setters run only when JSON is present. With null JSON the card is
                    // returned untouched, still holding the values its constructor gave it.
                    activityCard1003.setDays(days1003);
                    activityCard1003.setTitle(title);
                    activityCard1003.setStatus(status1003);
                    activityCard1003.setRegistered(registered);
                    activityCard1003.setJoined(joined);
                }
                return activityCard1003;
        }
        // Both cases return before this point, so only a secondType other than 1006 or 1003
        // reaches this null.
        return null;
    }
}
