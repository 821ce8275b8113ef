/*
 * Describes one row of the user's order list, with price, quantity and validity data, and carries
 * it between components as a Parcelable. The static status codes are plain ints from 0 to 6, while
 * orderStatus itself is stored as a String.
 */
package com.ixreren.arena.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 我的订单页
 */
public class OrderListItemInfo implements Parcelable {
    //未付款
    public static final int STATUS_NO_PAY = 0;

    //已支付-有效期内
    public static final int STATUS_PAY_DONE1 = 1;

    //已支付-待评价
    public static final int STATUS_PAY_DONE2 = 2;

    //已支付-已评价/订单关闭
    public static final int STATUS_PAY_DONE3 = 3;

    //退款申请中
    public static final int STATUS_REFUND_CHECKING = 4;

    //已退款
    public static final int STATUS_REFUND_DONE = 5;

    //退款拒绝
    public static final int STATUS_REFUND_REFUSED = 6;

    public String orderStatus;
    public String orderStatusMessage;
    public String addTime; //订单生成时间
    public long orderId; //ID
    public double payMoney; //支付金额
    public double price; //单价
    public long productId; //产品ID
    public String productName; //产品名
    public int productNumber; //产品购买数量
    public String validDate; //有效截至日期

    public OrderListItemInfo() {
    }

    /**
     * Reads eight values in the order writeToParcel writes them; orderStatus and
     * orderStatusMessage are not in the parcel, so they stay null on an instance rebuilt here.
     */
    protected OrderListItemInfo(Parcel in) {
        addTime = in.readString();
        orderId = in.readLong();
        payMoney = in.readDouble();
        price = in.readDouble();
        productId = in.readLong();
        productName = in.readString();
        productNumber = in.readInt();
        validDate = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Money values go out as doubles and ids as longs; changing a field's type means changing the
     * matching read in the Parcel constructor, since readDouble and readLong must line up with
     * what was written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(addTime);
        dest.writeLong(orderId);
        dest.writeDouble(payMoney);
        dest.writeDouble(price);
        dest.writeLong(productId);
        dest.writeString(productName);
        dest.writeInt(productNumber);
        dest.writeString(validDate);
    }

    public static final Creator<OrderListItemInfo> CREATOR = new Creator<OrderListItemInfo>() {
        @Override
        public OrderListItemInfo createFromParcel(Parcel in) {
            return new OrderListItemInfo(in);
        }

        @Override
        public OrderListItemInfo[] newArray(int size) {
            return new OrderListItemInfo[size];
        }
    };
}
