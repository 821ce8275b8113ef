/*
 * Builds official cards. secondType 1003 gives a video card filled from the JSON, 4001 gives a
 * rank-score card, and every other value gives an HonorCard taken from the Card.
 */
package com.ixreren.arena.ui.card.factory;

import android.app.Activity;

import com.ixreren.arena.data.model.Card;
import com.ixreren.arena.data.model.Video;
import com.ixreren.arena.ui.card.model.AbstractCard;
import com.ixreren.arena.ui.card.model.HonorCard;
import com.ixreren.arena.ui.card.model.ICard;
import com.ixreren.arena.ui.card.model.RankScoreCard;
import com.ixreren.arena.ui.card.model.VideoShowCard;
import com.ixreren.framework.util.JSONUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class OfficialCardFactory implements ICardFactory {
    /**
     * createCard tests only VIDEO_SHOW_CARD_TYPE and RANK_SCORE_CARD_TYPE. 1001 and 1002 reach the
     * HonorCard branch in the same way as any unlisted value.
     */
    public static final int HONOR_CARD_TYPE = 1001;
    public static final int TYPE_1002 = 1002;
    public static final int VIDEO_SHOW_CARD_TYPE = 1003;
    public static final int RANK_SCORE_CARD_TYPE = 4001;

    private OfficialCardFactory() {

    }

    public static OfficialCardFactory create() {
        return new OfficialCardFactory();
    }

    @Override
    public ICard createCard(Activity context, Card participateCard, JSONObject cardJsonObject) {
        // Every branch assigns card, so the result is never null.
        AbstractCard card = null;
        if (participateCard.getSecondType() == VIDEO_SHOW_CARD_TYPE) {
            card = new VideoShowCard(context);
            bindVideoShowCard((VideoShowCard) card, cardJsonObject);
        } else if(participateCard.getSecondType() == RANK_SCORE_CARD_TYPE){
            card = new RankScoreCard(context);
            this.bindRankScoreCard((RankScoreCard) card, cardJsonObject, participateCard);
        }else {
            card = new HonorCard(context);
            bindHonorCard((HonorCard) card, participateCard);
        }
        return card;
    }

    /**
     * scoreVariation is stored through setScoreChange. Both scores default to 0 when the JSON
     * or a key read fails.
     */
    private void bindRankScoreCard(RankScoreCard card, JSONObject cardJsonObject, Card participateCard){
        int historyScore = 0;
        int scoreVariation = 0;
        if(null != cardJsonObject){
            try {
                historyScore = JSONUtil.getInt(cardJsonObject, "historyScore");
                scoreVariation = JSONUtil.getInt(cardJsonObject, "scoreVariation");

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        card.setRankScore(historyScore);
        card.setScoreChange(scoreVariation);
        // The title comes from the Card whether or not the JSON was read.
        card.setTitle(participateCard.getTitle());
    }

    /**
     * Reads the play count, then the game id, then a Video parsed from "videoClip", and tags that
     * Video with the game id. Video stays null when the JSON is null or a read fails before the
     * Video is assigned. The play count survives a later failure.
     */
    private void bindVideoShowCard(VideoShowCard card, JSONObject cardJsonObject) {
        int playCount = 0;
        Video video = null;
        if (cardJsonObject != null) {
            try {
                playCount = JSONUtil.getInt(cardJsonObject, "videoNum");
                String raceId = JSONUtil.getString(cardJsonObject, "gameId");
                video = JSONUtil.getObject(cardJsonObject, "videoClip", Video.class);
                video.setGameId(raceId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        card.setVideoCount(playCount);
        card.setVideo(video);
    }

    /**
     * Copies only the title and picture URL from the Card, so any JSON for these cards is ignored.
     */
    public void bindHonorCard(HonorCard card, Card participateCard) {
        card.setTitle(participateCard.getTitle());
        card.setPicUrl(participateCard.getPicUrl());
    }
}
