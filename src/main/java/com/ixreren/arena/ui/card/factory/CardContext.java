/*
 * Turns a Card and its JSON string into an ICard. It picks a factory by the card's first type,
 * parses the string, and hands both to that factory.
 */
package com.ixreren.arena.ui.card.factory;

import android.app.Activity;
import android.text.TextUtils;

import com.ixreren.arena.data.model.Card;
import com.ixreren.arena.ui.card.model.ICard;

import org.json.JSONException;
import org.json.JSONObject;

public class CardContext {
    public static final int TYPE_ALL_STATICS = -10;
    public static final int TYPE_TEN = 10;
    public static final int TYPE_TWENTY = 20;
    public static final int TYPE_MILESTONE = 30;
    public static final int TYPE_OFFICIAL = 40;
    public static final int TYPE_CUSTOMER = 50;
    public static final int TYPE_ACTIVITY = 60;
    /**
     * TYPE_TEN, TYPE_TWENTY and any unknown first type fall to the default, so they are built by
     * MileStoneCardFactory just as milestone cards are.
     */
    private static ICardFactory getFactory(int firstType) {
        ICardFactory factory;
        switch (firstType) {
            case TYPE_MILESTONE:
                factory = MileStoneCardFactory.create();
                break;
            case TYPE_OFFICIAL:
                factory = OfficialCardFactory.create();
                break;
            case TYPE_CUSTOMER:
                factory = CustomerCardFactory.create();
                break;
            case TYPE_ACTIVITY:
                factory = ActivityCardFactory.create();
                break;
            case TYPE_ALL_STATICS:
                factory = AllStaticsCardFactory.getInstance();
                break;
            default:
                factory = MileStoneCardFactory.create();
                break;
        }
        return factory;
    }
    /**
     * Returns null when the JSON is malformed, because the factory call is then skipped. It can
     * also return null when the chosen factory does so itself.
     */
    public static ICard createCard(Activity context, Card card, String jsonString) {
        ICard createdCard = null;
        try {
            JSONObject object = null;
            // A null or empty string is not parsed, and the factory receives a null object
            // instead.
            if(!TextUtils.isEmpty(jsonString)){
                object = new JSONObject(jsonString);
            }
            createdCard = getFactory(card.getFirstType()).createCard(context, card, object);
        } catch (JSONException e) {
        }
        return createdCard;
    }
}
