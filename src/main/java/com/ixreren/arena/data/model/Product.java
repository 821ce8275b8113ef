/*
 * Describes a sellable item: its name, units, picture, prices as strings, details, the int flags
 * isDel and isHitsShelves, and the list of ways it can be paid for. Both Product and its nested
 * PayInfo are Parcelable. The outer writeToParcel writes the pay list as a typed list, so each
 * PayInfo is written by its own writeToParcel and rebuilt through PayInfo.CREATOR. Reader and
 * writer order must match in both classes.
 */
package com.ixreren.arena.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Product implements Parcelable {

    public String productMiniPicUrl;
    public String productName;
    public String productUnits;
    /**
     * Prices are strings kept as given; nothing here parses or compares them.
     */
    public String price;
    public String marketPrice;
    public String productDetails;
    public int id;
    public List<PayInfo> payInfos;
    /**
     * isDel and isHitsShelves have no accessors and are the last two values in the Parcel.
     */
    public int isDel;
    public int isHitsShelves;

    public int getId() {
        return id;
    }

    /**
     * Setters return this so that calls chain, e.g. new Product().setId(5).setPrice(p).
     */
    public Product setId(int id) {
        this.id = id;
        return this;
    }

    public String getMarketPrice() {
        return marketPrice;
    }

    public Product setMarketPrice(String marketPrice) {
        this.marketPrice = marketPrice;
        return this;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<PayInfo> getPayInfos() {
        return payInfos;
    }

    public Product setPayInfos(List<PayInfo> payInfos) {
        this.payInfos = payInfos;
        return this;
    }

    public String getPrice() {
        return price;
    }

    public Product setPrice(String price) {
        this.price = price;
        return this;
    }

    public String getProductDetails() {
        return productDetails;
    }

    public Product setProductDetails(String productDetails) {
        this.productDetails = productDetails;
        return this;
    }

    public String getProductMiniPicUrl() {
        return productMiniPicUrl;
    }

    public Product setProductMiniPicUrl(String productMiniPicUrl) {
        this.productMiniPicUrl = productMiniPicUrl;
        return this;
    }

    public String getProductName() {
        return productName;
    }

    public Product setProductName(String productName) {
        this.productName = productName;
        return this;
    }

    public String getProductUnits() {
        return productUnits;
    }

    public Product setProductUnits(String productUnits) {
        this.productUnits = productUnits;
        return this;
    }

    public Product() {
    }

    protected Product(Parcel in) {
        // Reading starts with id and then takes the strings alphabetically by field name, which
        // differs from declaration order. This order must mirror writeToParcel line for line.
        id = in.readInt();
        marketPrice = in.readString();
        price = in.readString();
        productDetails = in.readString();
        productMiniPicUrl = in.readString();
        productName = in.readString();
        productUnits = in.readString();
        // A null pay list written by writeTypedList comes back as null here, not as an empty list.
        payInfos = in.createTypedArrayList(PayInfo.CREATOR);
        isDel = in.readInt();
        isHitsShelves = in.readInt();
    }

    public static final Creator<Product> CREATOR = new Creator<Product>() {
        @Override
        public Product createFromParcel(Parcel in) {
            return new Product(in);
        }

        @Override
        public Product[] newArray(int size) {
            return new Product[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(marketPrice);
        dest.writeString(price);
        dest.writeString(productDetails);
        dest.writeString(productMiniPicUrl);
        dest.writeString(productName);
        dest.writeString(productUnits);
        // Inside this list, each PayInfo writes its payType and then its payTypeName.
        dest.writeTypedList(payInfos);
        dest.writeInt(isDel);
        dest.writeInt(isHitsShelves);
    }

    /**
     * One payment option: an int payType and its display name, parcelled as the int and then the
     * string.
     */
    public static class PayInfo implements Parcelable {

        /**
         * Named payType values; SANDBOX is one more value alongside the three commented ones
         * below.
         */
        public static final int SANDBOX = 100;
        /** 免费*/
        public static final int FREE = 0;
        /** 微信支付*/
        public static final int WEPAY = 3;
        /** 支付宝*/
        public static final int ALIPAY = 4;

        /**
         * payType holds any int it is given; the setter does not restrict it to the constants
         * above.
         */
        private int payType;
        private String payTypeName;

        public int getPayType() {
            return payType;
        }

        /**
         * Returns this, so payType and payTypeName can be set in one chain.
         */
        public PayInfo setPayType(int payType) {
            this.payType = payType;
            return this;
        }

        public String getPayTypeName() {
            return payTypeName;
        }

        public PayInfo setPayTypeName(String payTypeName) {
            this.payTypeName = payTypeName;
            return this;
        }

        public PayInfo() {
        }

        protected PayInfo(Parcel in) {
            payType = in.readInt();
            payTypeName = in.readString();
        }

        public static final Creator<PayInfo> CREATOR = new Creator<PayInfo>() {
            @Override
            public PayInfo createFromParcel(Parcel in) {
                return new PayInfo(in);
            }

            @Override
            public PayInfo[] newArray(int size) {
                return new PayInfo[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(payType);
            dest.writeString(payTypeName);
        }
    }

}
