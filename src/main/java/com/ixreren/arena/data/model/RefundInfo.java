/*
 * Carries the details of one refund and parcels them for passing between Android components. These
 * are the order, the product, prices and amounts as strings, the reason text, a phone number and
 * an isAuto int.
 */
package com.ixreren.arena.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class RefundInfo implements Parcelable {

    /**
     * isAuto is a plain int; this class gives it no meaning beyond storing and parcelling it.
     */
    public int isAuto;
    public String orderId;
    public String price;
    public String productName;
    public String productNumber;
    public String refundMoney;
    /**
     * payMoney is declared here but parcelled last, after userPhone, on both the read and the
     * write side.
     */
    public String payMoney;
    public String refundReasonExplanation;
    public String userPhone;

    public RefundInfo() {
    }

    protected RefundInfo(Parcel in) {
        // Read order must mirror writeToParcel exactly; adding a field on one side only would
        // shift every later string into the wrong field.
        isAuto = in.readInt();
        orderId = in.readString();
        price = in.readString();
        productName = in.readString();
        productNumber = in.readString();
        refundMoney = in.readString();
        refundReasonExplanation = in.readString();
        userPhone = in.readString();
        payMoney = in.readString();
    }

    public static final Creator<RefundInfo> CREATOR = new Creator<RefundInfo>() {
        @Override
        public RefundInfo createFromParcel(Parcel in) {
            return new RefundInfo(in);
        }

        @Override
        public RefundInfo[] newArray(int size) {
            return new RefundInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(isAuto);
        dest.writeString(orderId);
        dest.writeString(price);
        dest.writeString(productName);
        dest.writeString(productNumber);
        dest.writeString(refundMoney);
        dest.writeString(refundReasonExplanation);
        dest.writeString(userPhone);
        dest.writeString(payMoney);
    }
}
