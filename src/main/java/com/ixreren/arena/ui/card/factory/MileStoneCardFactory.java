/*
 * Builds an HonorCard from the Card's picture URL and title and ignores the JSON. CardContext also
 * uses it for first types it does not list.
 */
package com.ixreren.arena.ui.card.factory;

import android.app.Activity;

import com.ixreren.arena.data.model.Card;
import com.ixreren.arena.ui.card.model.HonorCard;
import com.ixreren.arena.ui.card.model.ICard;

import org.json.JSONObject;

public class MileStoneCardFactory implements ICardFactory {
    private MileStoneCardFactory() {

    }

    /**
     * Each call makes a new factory. The factory keeps no state, so instances can be swapped
     * freely.
     */
    public static MileStoneCardFactory create() {
        return new MileStoneCardFactory();
    }

    @Override
    public ICard createCard(Activity context, Card participateCard, JSONObject cardJsonObject) {
        HonorCard card = new HonorCard(context);
        card.setPicUrl(participateCard.getPicUrl());
        card.setTitle(participateCard.getTitle());
        return card;
    }
}
