/*
 * Records one check-in on a card: when and where it happened, pictures and text, game result and
 * score total, and the verifying user's name and photo. It also holds praise and comment counts,
 * and the card, template and goal the check-in belongs to. It only holds public fields and
 * implements Parcelable. writeToParcel and the Parcel constructor share one order, which differs
 * from the declaration order.
 */
package com.ixreren.arena.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class CardRecord implements Parcelable {

    public int addGoal;
    public String markDate;// 打卡时间
    /**
     * Starts as an empty list, but the Parcel constructor replaces it, and a null list written to
     * the Parcel comes back as null.
     */
    public List<String> pictures = new ArrayList<>();
    public String address;
    public int winlose;
    public int seqPerDay; // 打卡序号（一天内第几次）
    public int countSum; // 比分合计
    public String content; // 打卡文字备注
    public String extraInfo; // 比赛信息（游戏卡）
    public int markId; // 打卡id
    public int totalDays; // 验证天数
    public String userName; // 验证人用户名
    public String userPhotoUrl; // 验证人头像
    public String createTime; // 打卡完成时间
    public int praiseNum; // 点赞数
    public boolean hasPraised; // 是否已点赞
    public int commentNum; // 评论数
    public String bizId; // 业务id
    public int firstType; // 一级分类标签
    public int secondType; // 二级分类标签
    public int nodeId; // 目标进度id
    public int target; // 目标值
    public int cardId; // 卡片id
    public String templateTitle;
    public String templatePicUrl;
    public int finishedCount;

    public CardRecord() {
    }

    /**
     * Reads start with content and extraInfo rather than the first declared field. The sequence
     * must match writeToParcel one-for-one, with target and finishedCount last.
     */
    protected CardRecord(Parcel in) {
        content = in.readString();
        extraInfo = in.readString();
        totalDays = in.readInt();
        pictures = in.createStringArrayList();
        markId = in.readInt();
        addGoal = in.readInt();
        markDate = in.readString();
        address = in.readString();
        winlose = in.readInt();
        seqPerDay = in.readInt();
        countSum = in.readInt();
        userName = in.readString();
        userPhotoUrl = in.readString();
        createTime = in.readString();
        praiseNum = in.readInt();
        // The boolean travels as one byte, 1 for true and 0 for false; any non-zero byte reads
        // back as true.
        hasPraised = in.readByte() != 0;
        commentNum = in.readInt();
        bizId = in.readString();
        firstType = in.readInt();
        secondType = in.readInt();
        nodeId = in.readInt();
        cardId = in.readInt();
        templateTitle = in.readString();
        templatePicUrl = in.readString();
        // target is read after the template strings, not beside nodeId where it is declared,
        // because that is where writeToParcel puts it.
        target = in.readInt();
        finishedCount = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(content);
        dest.writeString(extraInfo);
        dest.writeInt(totalDays);
        dest.writeStringList(pictures);
        dest.writeInt(markId);
        dest.writeInt(addGoal);
        dest.writeString(markDate);
        dest.writeString(address);
        dest.writeInt(winlose);
        dest.writeInt(seqPerDay);
        dest.writeInt(countSum);
        dest.writeString(userName);
        dest.writeString(userPhotoUrl);
        dest.writeString(createTime);
        dest.writeInt(praiseNum);
        // Encodes hasPraised as a byte because the constructor decodes it with readByte.
        dest.writeByte((byte) (hasPraised ? 1 : 0));
        dest.writeInt(commentNum);
        dest.writeString(bizId);
        dest.writeInt(firstType);
        dest.writeInt(secondType);
        dest.writeInt(nodeId);
        dest.writeInt(cardId);
        dest.writeString(templateTitle);
        dest.writeString(templatePicUrl);
        dest.writeInt(target);
        dest.writeInt(finishedCount);
    }

    public static final Creator<CardRecord> CREATOR = new Creator<CardRecord>() {
        @Override
        public CardRecord createFromParcel(Parcel in) {
            return new CardRecord(in);
        }

        @Override
        public CardRecord[] newArray(int size) {
            return new CardRecord[size];
        }
    };
}
