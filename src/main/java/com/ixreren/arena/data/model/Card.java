/*
 * Represents a user's card: business id, card and template ids, type codes, title, picture, mark
 * date and marked flag. It can be turned into two other forms: a UI card through CardContext, and
 * a CardTemplate entity. Most setters return this so calls can be chained, but setIsMarked returns
 * nothing. As a Parcelable, its Parcel constructor and writeToParcel share one field order that
 * both must keep.
 */
package com.ixreren.arena.data.model;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import com.ixreren.arena.ui.card.factory.CardContext;
import com.ixreren.arena.ui.card.model.ICard;

public class Card implements Parcelable {

    private String bizId;
    private long cardId;
    private String extraInfo;
    private int firstType;
    private long markDate;
    private String picUrl;
    private int secondType;
    private int templateId;
    private String title;
    private int isMarked;

    public Card() {
    }

    /**
     * Reads mirror writeToParcel exactly: string, long, string, int, long, string, int, int,
     * string, int.
     */
    protected Card(Parcel in) {
        bizId = in.readString();
        cardId = in.readLong();
        extraInfo = in.readString();
        firstType = in.readInt();
        markDate = in.readLong();
        picUrl = in.readString();
        secondType = in.readInt();
        templateId = in.readInt();
        title = in.readString();
        isMarked = in.readInt();
    }


    /** 转成业务卡片类 */
    public ICard convertBizCard(Activity activity) {

        // The card itself and its extraInfo string are handed to CardContext.createCard, and that
        // call's result is returned as is.
        return CardContext.createCard(activity, this, extraInfo);

    }

    /** 转成卡片模板实体 */
    public CardTemplate covertModel() {
        // Copies template id, card id, title, picture URL and both type codes. bizId, extraInfo,
        // markDate and isMarked are not carried over.
        CardTemplate cardTemplate = new CardTemplate();
        cardTemplate.templateId = this.templateId;
        cardTemplate.cardId = this.cardId;
        cardTemplate.title = this.title;
        cardTemplate.picUrl = this.picUrl;
        cardTemplate.firstType = this.firstType;
        cardTemplate.secondType = this.secondType;
        // Set to 1 so that isAdded() on the resulting template returns true.
        cardTemplate.isAdded = 1;
        return cardTemplate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getBizId() {
        return bizId;
    }

    public long getCardId() {
        return cardId;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public int getFirstType() {
        return firstType;
    }

    public int getIsMarked() {
        return isMarked;
    }

    public long getMarkDate() {
        return markDate;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public int getSecondType() {
        return secondType;
    }

    /**
     * templateId is stored as an int and widened to long here, while setTemplateId takes an int.
     */
    public long getTemplateId() {
        return templateId;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Fluent setter; returning this allows chains such as new Card().setBizId(id).setCardId(n).
     */
    public Card setBizId(String bizId) {
        this.bizId = bizId;
        return this;
    }

    public Card setCardId(long cardId) {
        this.cardId = cardId;
        return this;
    }

    public Card setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
        return this;
    }

    public Card setFirstType(int firstType) {
        this.firstType = firstType;
        return this;
    }

    /**
     * Unlike the other setters, this one returns void, so it cannot take part in a chain.
     */
    public void setIsMarked(int isMarked) {
        this.isMarked = isMarked;
    }

    public Card setMarkDate(long markDate) {
        this.markDate = markDate;
        return this;
    }

    public Card setPicUrl(String picUrl) {
        this.picUrl = picUrl;
        return this;
    }

    public Card setSecondType(int secondType) {
        this.secondType = secondType;
        return this;
    }

    public Card setTemplateId(int templateId) {
        this.templateId = templateId;
        return this;
    }

    public Card setTitle(String title) {
        this.title = title;
        return this;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bizId);
        dest.writeLong(cardId);
        dest.writeString(extraInfo);
        dest.writeInt(firstType);
        dest.writeLong(markDate);
        dest.writeString(picUrl);
        dest.writeInt(secondType);
        dest.writeInt(templateId);
        dest.writeString(title);
        dest.writeInt(isMarked);
    }

    public static final Creator<Card> CREATOR = new Creator<Card>() {
        @Override
        public Card createFromParcel(Parcel in) {
            return new Card(in);
        }

        @Override
        public Card[] newArray(int size) {
            return new Card[size];
        }
    };
}
