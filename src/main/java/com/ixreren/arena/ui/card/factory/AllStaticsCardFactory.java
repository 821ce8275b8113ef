/*
 * Gives out one shared factory, created when the class loads, that makes a new AllStaticsCard for
 * each call. It ignores both the card data and the JSON.
 */
package com.ixreren.arena.ui.card.factory;

import android.app.Activity;

import com.ixreren.arena.data.model.Card;
import com.ixreren.arena.ui.card.model.AllStaticsCard;
import com.ixreren.arena.ui.card.model.ICard;

import org.json.JSONObject;

public class AllStaticsCardFactory implements ICardFactory {

    private static AllStaticsCardFactory instance;

    static {
        // The static initializer creates the instance before getInstance can run, so getInstance
        // never returns null.
        instance = new AllStaticsCardFactory();
    }

    private AllStaticsCardFactory() {

    }

    public static AllStaticsCardFactory getInstance() {
        return instance;
    }

    @Override
    public ICard createCard(Activity context, Card participateCard, JSONObject cardJsonObject) {
        return new AllStaticsCard(context);
    }
}
