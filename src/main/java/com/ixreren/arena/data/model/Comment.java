/*
 * Holds one comment record, with its author, timestamps, flags and an optional quoted comment, and
 * carries it between Android components as a Parcelable. The Parcel constructor reads fields in
 * exactly the order writeToParcel writes them, so the two must change together. Only thirteen
 * fields travel in the parcel. quotedComment, hasPraised and praiseNum are not written, so a copy
 * rebuilt from a parcel has null, false and 0 for them.
 */
package com.ixreren.arena.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

public class Comment implements Parcelable {

    public String content;
    public String createTime;
    public String alias;
    public String userId;
    public String deviceId;
    public int isEssence;

    public String isShield;
    public int commentType;
    public String bizId;
    public String bizName;
    public int absoluteTime;
    public int commentId;// 评论id
    public boolean hasPraised;
    public int praiseNum;
    public String photoUrl;

    // 被回复的信息: 该字段没有@非空检验，故有可能为空
    @JSONField(name = "contentDto")
    public Comment quotedComment;


    public Comment() {
    }

    /**
     * Reads strings and ints in the writeToParcel sequence, with ints for isEssence, commentType,
     * absoluteTime and commentId; reordering either side shifts every later field.
     */
    protected Comment(Parcel in) {
        content = in.readString();
        createTime = in.readString();
        alias = in.readString();
        userId = in.readString();
        deviceId = in.readString();
        isEssence = in.readInt();
        isShield = in.readString();
        commentType = in.readInt();
        bizId = in.readString();
        bizName = in.readString();
        absoluteTime = in.readInt();
        commentId = in.readInt();
        photoUrl = in.readString();
    }

    /**
     * Raw Creator that the framework calls to rebuild comments, for example through
     * createTypedArrayList in Game; newArray returns an array of the given size with every slot
     * null.
     */
    public static final Creator<Comment> CREATOR = new Creator() {
        @Override
        public Object createFromParcel(Parcel source) {
            return new Comment(source);
        }

        @Override
        public Object[] newArray(int size) {
            return new Comment[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(content);
        dest.writeString(createTime);
        dest.writeString(alias);
        dest.writeString(userId);
        dest.writeString(deviceId);
        dest.writeInt(isEssence);
        dest.writeString(isShield);
        dest.writeInt(commentType);
        dest.writeString(bizId);
        dest.writeString(bizName);
        dest.writeInt(absoluteTime);
        dest.writeInt(commentId);
        dest.writeString(photoUrl);
    }

    public String getAlias() {
        return alias;
    }

    public int getCommentId() {
        return commentId;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setBizId(String bizId) {
        this.bizId = bizId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
