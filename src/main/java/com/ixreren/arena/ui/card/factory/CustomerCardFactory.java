/*
 * Builds customer cards, choosing the card class by secondType. Each bind method then copies
 * values from the card JSON and the title from the Card. For a secondType not in the table below,
 * it builds an HonorCard filled only from the Card's title and picture URL.
 */
package com.ixreren.arena.ui.card.factory;

import android.app.Activity;

import com.ixreren.arena.data.model.Card;
import com.ixreren.arena.ui.card.model.AbstractCard;
import com.ixreren.arena.ui.card.model.CountCard;
import com.ixreren.arena.ui.card.model.HonorCard;
import com.ixreren.arena.ui.card.model.ICard;
import com.ixreren.arena.ui.card.model.PictureCard;
import com.ixreren.arena.ui.card.model.QuickCard;
import com.ixreren.arena.ui.card.model.WildBallGameCard;
import com.ixreren.framework.util.JSONUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomerCardFactory implements ICardFactory {
    /**
     * These codes are the secondType values tested in createCard.
     */
    public static final int WILD_BALL_GAME_CARD_TYPE = 1001;
    public static final int QUICK_CARD_TYPE = 1002;
    public static final int PICTURE_CARD_TYPE = 1003;
    public static final int COUNT_CARD_TYPE = 1004;

    private CustomerCardFactory() {

    }

    public static CustomerCardFactory create() {
        return new CustomerCardFactory();
    }

    @Override
    public ICard createCard(Activity context, Card participateCard, JSONObject cardJsonObject) {
        // Every branch assigns card, so the factory never returns null.
        AbstractCard card = null;
        switch (participateCard.getSecondType()) {
            case WILD_BALL_GAME_CARD_TYPE:
                card = new WildBallGameCard(context);
                bindWildBallGameCard((WildBallGameCard) card, participateCard, cardJsonObject);
                break;
            case QUICK_CARD_TYPE:
                card = new QuickCard(context);
                bindQuickCard((QuickCard) card, participateCard, cardJsonObject);
                break;
            case PICTURE_CARD_TYPE:
                card = new PictureCard(context);
                bindPictureCard((PictureCard) card, participateCard, cardJsonObject);
                break;
            case COUNT_CARD_TYPE:
                card = new CountCard(context);
                bindCountCard((CountCard) card, participateCard, cardJsonObject);
                break;
            default:
                card = new HonorCard(context);
                ((HonorCard)card).setTitle(participateCard.getTitle());
                ((HonorCard)card).setPicUrl(participateCard.getPicUrl());
        }
        return card;
    }

    /**
     * Maps "completedCount" to finished days, "target" to total days and "totalDay" to days.
     * Values default to 0. Because the reads run in that order, a missing "target" keeps the
     * finished count and leaves the other two at 0.
     */
    private void bindCountCard(CountCard card, Card participateCard, JSONObject cardJsonObject) {
        int currentDays = 0;
        int targetDays = 0;
        int finishDays = 0;
        if (cardJsonObject != null) {
            try {
                finishDays = JSONUtil.getInt(cardJsonObject, "completedCount");
                targetDays = JSONUtil.getInt(cardJsonObject, "target");
                currentDays = JSONUtil.getInt(cardJsonObject, "totalDay");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        card.setDays(currentDays);
        card.setTotalDays(targetDays);
        card.setFinishedDays(finishDays);
        // The name comes from the Card, so it is set even when the JSON is null.
        card.setName(participateCard.getTitle());
    }

    private void bindPictureCard(PictureCard card, Card participateCard, JSONObject cardJsonObject){
        int days = 0;
        // An empty string is passed to the card when JSON is null or "picUrl" cannot be read. A
        // missing "totalDay" fails first and leaves both defaults in place.
        String imageUrl = "";
        if(cardJsonObject != null){
            try {
                days = JSONUtil.getInt(cardJsonObject, "totalDay");
                imageUrl = JSONUtil.getString(cardJsonObject, "picUrl");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        card.setDays(days);
        card.setImageUrl(imageUrl);
        card.setName(participateCard.getTitle());
    }

    private void bindQuickCard(QuickCard card, Card participateCard, JSONObject cardJsonObject) {
        int hasFinishedDays = 0;
        if (cardJsonObject != null) {
            try {
                // Only "totalDay" is read, and it defaults to 0.
                hasFinishedDays = JSONUtil.getInt(cardJsonObject, "totalDay");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        card.setDays(hasFinishedDays);
        card.setName(participateCard.getTitle());
    }

    /**
     * Reads "winlose" first and then "address". A failed address read keeps the status already
     * read and an empty location.
     */
    private void bindWildBallGameCard(WildBallGameCard card, Card participateCard, JSONObject cardJsonObject) {
        int status = 0;
        String placeName = "";
        if (cardJsonObject != null) {
            try {
                status = JSONUtil.getInt(cardJsonObject, "winlose");
                placeName = JSONUtil.getString(cardJsonObject, "address");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Unlike the other bind methods, the setters here sit inside the null check. With null
            // JSON even the title from the Card is not set.
            card.setName(participateCard.getTitle());
            card.setResult(status);
            card.setLocation(placeName);
        }
    }
}
