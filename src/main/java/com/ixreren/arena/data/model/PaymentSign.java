/*
 * Holds the signing data for an order's payment, together with the parameters a payment SDK call
 * needs, and passes it between components as a Parcelable. The SDK parameters come both as a raw
 * string in sdkParam and as the parsed SdkParam object in sdkParamMap, whose JSON keys are bound
 * to fields by fastjson annotations. PaymentSign parcels its fields in one fixed order and embeds
 * SdkParam through that class's own writeToParcel and CREATOR, so both classes' read and write
 * sequences must stay in step.
 */
package com.ixreren.arena.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 支付宝或微信支付的 签名 对象
 */
public class PaymentSign implements Parcelable {

    private String callbackUrl;
    private String nonceStr;
    private long orderInfoId;
    private int payInfoId;
    private int payType;
    private String prepayId;
    private String sdkParam;
    /**
     * Parsed form of the SDK parameters; it may be null, which writeParcelable and readParcelable
     * carry through as null.
     */
    private SdkParam sdkParamMap;
    private String sign;
    private String timestampDate;
    private int timestampLong;
    public PaymentSign()
    {}

    public String getCallbackUrl() {
        return callbackUrl;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public long getOrderInfoId() {
        return orderInfoId;
    }

    public int getPayInfoId() {
        return payInfoId;
    }

    public int getPayType() {
        return payType;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getSdkParam() {
        return sdkParam;
    }

    public SdkParam getSdkParamMap() {
        return sdkParamMap;
    }

    public String getSign() {
        return sign;
    }

    public String getTimestampDate() {
        return timestampDate;
    }

    public int getTimestampLong() {
        return timestampLong;
    }

    /**
     * Setters return this for chaining, e.g. new PaymentSign().setOrderInfoId(42L).setPrepayId(id)
     * builds one object holding both values; none of them validates its argument.
     */
    public PaymentSign setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
        return this;
    }

    public PaymentSign setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
        return this;
    }

    public PaymentSign setOrderInfoId(long orderInfoId) {
        this.orderInfoId = orderInfoId;
        return this;
    }

    public PaymentSign setPayInfoId(int payInfoId) {
        this.payInfoId = payInfoId;
        return this;
    }

    public PaymentSign setPayType(int payType) {
        this.payType = payType;
        return this;
    }

    public PaymentSign setPrepayId(String prepayId) {
        this.prepayId = prepayId;
        return this;
    }

    public PaymentSign setSdkParam(String sdkParam) {
        this.sdkParam = sdkParam;
        return this;
    }

    public PaymentSign setSdkParamMap(SdkParam sdkParamMap) {
        this.sdkParamMap = sdkParamMap;
        return this;
    }

    public PaymentSign setSign(String sign) {
        this.sign = sign;
        return this;
    }

    public PaymentSign setTimestampDate(String timestampDate) {
        this.timestampDate = timestampDate;
        return this;
    }

    public PaymentSign setTimestampLong(int timestampLong) {
        this.timestampLong = timestampLong;
        return this;
    }

    ///////////////////////////////////////////////////////////////////////////
    // Parcelable 方法
    ///////////////////////////////////////////////////////////////////////////

    protected PaymentSign(Parcel in) {
        // Reads the ten parcelled fields in the order writeToParcel writes them; timestampDate is
        // not in the parcel, so it stays null on an instance rebuilt here.
        callbackUrl = in.readString();
        nonceStr = in.readString();
        orderInfoId = in.readLong();
        payInfoId = in.readInt();
        payType = in.readInt();
        prepayId = in.readString();
        sdkParam = in.readString();
        // Needs SdkParam's class loader so the framework can resolve the nested class named in the
        // parcel and call its CREATOR.
        sdkParamMap = in.readParcelable(SdkParam.class.getClassLoader());
        sign = in.readString();
        timestampLong = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is passed on to writeParcelable, so the nested SdkParam receives the same write flags.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(callbackUrl);
        dest.writeString(nonceStr);
        dest.writeLong(orderInfoId);
        dest.writeInt(payInfoId);
        dest.writeInt(payType);
        dest.writeString(prepayId);
        dest.writeString(sdkParam);
        // writeParcelable records the class name before the object's own fields, which is what
        // lets readParcelable rebuild it; a null sdkParamMap is written as a null marker instead.
        dest.writeParcelable(sdkParamMap, flags);
        dest.writeString(sign);
        dest.writeInt(timestampLong);
    }

    public static final Creator<PaymentSign> CREATOR = new Creator<PaymentSign>() {
        @Override
        public PaymentSign createFromParcel(Parcel in) {
            return new PaymentSign(in);
        }

        @Override
        public PaymentSign[] newArray(int size) {
            return new PaymentSign[size];
        }
    };

    /**
     * Holds the payment SDK fields decoded from JSON; the fastjson annotations bind JSON keys such
     * as notify_url or sign_type to the camel-case fields, and fields without an annotation use
     * their own names as keys.
     */
    public static class SdkParam implements Parcelable {

        @JSONField(name = "appid")
        public String appId;
        @JSONField(name = "bizContent")
        public String bizContent;
        public String charset;
        public String format;
        @JSONField(name = "notify_url")
        public String notifyUrl;
        public String sign;
        @JSONField(name = "sign_type")
        public String signType;
        public String timestamp;
        public String version;

        //以下是微信的参数
        @JSONField(name = "partnerid")
        public String partnerId;
        /**
         * Separate from PaymentSign's own nonceStr; this one is bound to the JSON key noncestr
         * inside the SDK parameter object.
         */
        @JSONField(name = "noncestr")
        public String nonceStr;

        //以下是自己添加的原始参数
        public String toolsServiceHiddenUrl;

        public SdkParam() {
        }

        /**
         * Reads twelve strings in the same order writeToParcel writes them; any string written as
         * null comes back as null.
         */
        protected SdkParam(Parcel in) {
            appId = in.readString();
            bizContent = in.readString();
            charset = in.readString();
            format = in.readString();
            notifyUrl = in.readString();
            sign = in.readString();
            signType = in.readString();
            timestamp = in.readString();
            version = in.readString();
            partnerId = in.readString();
            nonceStr = in.readString();
            toolsServiceHiddenUrl = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(appId);
            dest.writeString(bizContent);
            dest.writeString(charset);
            dest.writeString(format);
            dest.writeString(notifyUrl);
            dest.writeString(sign);
            dest.writeString(signType);
            dest.writeString(timestamp);
            dest.writeString(version);
            dest.writeString(partnerId);
            dest.writeString(nonceStr);
            dest.writeString(toolsServiceHiddenUrl);
        }

        /**
         * Used through PaymentSign's readParcelable to rebuild the nested object, so the field
         * must keep the name CREATOR.
         */
        public static final Creator<SdkParam> CREATOR = new Creator<SdkParam>() {
            @Override
            public SdkParam createFromParcel(Parcel in) {
                return new SdkParam(in);
            }

            @Override
            public SdkParam[] newArray(int size) {
                return new SdkParam[size];
            }
        };
    }
}
