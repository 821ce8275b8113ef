/*
 * Contract for the per-type card builders. Each one takes the Activity, the Card metadata and the
 * parsed JSON, which may be null.
 */
package com.ixreren.arena.ui.card.factory;

import android.app.Activity;

import com.ixreren.arena.data.model.Card;
import com.ixreren.arena.ui.card.model.ICard;

import org.json.JSONObject;

public interface ICardFactory {
    ICard createCard(Activity context, Card participateCard, JSONObject cardJsonObject);
}
