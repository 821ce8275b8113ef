/*
 * Holds one pushed message and parcels it for passing between Android components. It carries a
 * title, bodies, send time, sender photo, source fields, a business type, extras and a read flag.
 */
package com.ixreren.arena.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PushMessage implements Parcelable {

    /**
     * The empty-string defaults apply only to objects built with the no-arg constructor. The
     * Parcel constructor overwrites them with whatever was written, including null.
     */
    public String title = "";
    public String body = "";
    public String comBody = "";
    public String sendTime = "";
    public String senderPhoto = "";
    public String srcBodyImg;
    public String srcBody;

    public int id;
    public String extras;
    public int bizType;
    public int hasRead;

    public boolean hasRead() {
        // Only 1 counts as read; 0 or any other value gives false.
        return hasRead == 1;
    }

    public PushMessage() {
    }

    protected PushMessage(Parcel in) {
        // id, extras and bizType come first, before the text fields, in the same order
        // writeToParcel writes them; hasRead is last on both sides.
        id = in.readInt();
        extras = in.readString();
        bizType = in.readInt();
        title = in.readString();
        body = in.readString();
        comBody = in.readString();
        sendTime = in.readString();
        senderPhoto = in.readString();
        srcBodyImg = in.readString();
        srcBody = in.readString();
        hasRead = in.readInt();
    }

    public static final Creator<PushMessage> CREATOR = new Creator<PushMessage>() {
        @Override
        public PushMessage createFromParcel(Parcel in) {
            return new PushMessage(in);
        }

        @Override
        public PushMessage[] newArray(int size) {
            return new PushMessage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(extras);
        dest.writeInt(bizType);
        dest.writeString(title);
        dest.writeString(body);
        dest.writeString(comBody);
        dest.writeString(sendTime);
        dest.writeString(senderPhoto);
        dest.writeString(srcBodyImg);
        dest.writeString(srcBody);
        dest.writeInt(hasRead);
    }
}
