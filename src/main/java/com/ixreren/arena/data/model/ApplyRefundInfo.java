/*
 * Carries the order and refund details of a refund request through a Parcel. Money, price and both
 * status values are kept as strings, so no parsing or arithmetic happens here.
 */
package com.ixreren.arena.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/********************
 * 提交退款的信息*
 ********************/
public class ApplyRefundInfo implements Parcelable{
    /**
     * isAuto is parcelled first and is the only int. The seven strings follow in declaration order
     * on both sides.
     */
    public int isAuto;
    public String orderId;
    public String payMoney;
    public String payStatus;
    public String price;
    public String productName;
    public String productNumber;
    public String refundStatus;

    public static final Creator<ApplyRefundInfo> CREATOR = new Creator() {
        public ApplyRefundInfo createFromParcel(Parcel source) {
            return new ApplyRefundInfo(source);
        }

        public ApplyRefundInfo[] newArray(int size) {
            return new ApplyRefundInfo[size];
        }
    };

    /**
     * Leaves isAuto at 0 and every string null until the fields are assigned.
     */
    public ApplyRefundInfo() {
    }

    protected ApplyRefundInfo(Parcel in) {
        this.isAuto = in.readInt();
        this.orderId = in.readString();
        this.payMoney = in.readString();
        this.payStatus = in.readString();
        this.price = in.readString();
        this.productName = in.readString();
        this.productNumber = in.readString();
        this.refundStatus = in.readString();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.isAuto);
        dest.writeString(this.orderId);
        dest.writeString(this.payMoney);
        dest.writeString(this.payStatus);
        dest.writeString(this.price);
        dest.writeString(this.productName);
        dest.writeString(this.productNumber);
        dest.writeString(this.refundStatus);
    }
}
