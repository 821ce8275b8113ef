/*
 * Holds one goods order, with its product, prices, payment, status and venue, and lets Android
 * pass it between components as a Parcelable. Amounts and times are kept as strings exactly as
 * set. The two ids are longs and the quantity is an int. The Parcel constructor reads fields in
 * the order writeToParcel writes them, which is what makes a round trip work, and that order
 * differs from the declaration order. Most setters return this so they can be chained, but the
 * coupon, status, venue and validity setters return void and end a chain.
 */
package com.ixreren.arena.data.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class GoodsOrder implements Parcelable {

  /**
   * 市场价
   */
  private String           marketPrice; // 市场价
  private long             orderId; // 订单id
  private String           payMoney; // 支付金额
  private String           payTypeName; // 支付方式
  private String           price; // 销售价
  private long             productId; // 商品id
  private String           productName; // 商品名称
  private int              productNumber; // 商品数量
  private String           totalPrice; // 金额
  /**
   * 购买时间
   */
  private String           addTime;
  /**
   * 优惠金额
   */
  private String           couponsMoney;
  /**
   * 订单状态id
   */
  private String           orderStatus;
  private String           orderStatusMessage; // 订单状态描述
  private String           productDetails; // 商品详情
  private String           stadiumId; // 场地id
  private String           stadiumName; // 场地名称
  /**
   * 优惠券有效期
   */
  private String           validDate;

  /**
   * The platform uses this to rebuild instances; newArray only allocates an array of nulls of the
   * requested size.
   */
  public static final Creator<GoodsOrder> CREATOR = new Creator<GoodsOrder>() {
    public GoodsOrder createFromParcel(Parcel parcel) {
      return new GoodsOrder(parcel);
    }

    public GoodsOrder[] newArray(int size) {
      return new GoodsOrder[size];
    }

  };

  /**
   * Leaves every field at its default: null strings, zero ids and zero quantity.
   */
  public GoodsOrder() {
    super();
  }

  /**
   * Must read in exactly the order writeToParcel writes, since a shift at one position would
   * misassign every later field. productDetails is read before totalPrice, the opposite of the
   * declarations.
   */
  protected GoodsOrder(Parcel parcel) {
    this.marketPrice = parcel.readString();
    this.orderId = parcel.readLong();
    this.payMoney = parcel.readString();
    this.payTypeName = parcel.readString();
    this.price = parcel.readString();
    this.productId = parcel.readLong();
    this.productName = parcel.readString();
    this.productNumber = parcel.readInt();
    this.productDetails = parcel.readString();
    this.totalPrice = parcel.readString();
    this.addTime = parcel.readString();
    this.couponsMoney = parcel.readString();
    this.orderStatus = parcel.readString();
    this.orderStatusMessage = parcel.readString();
    this.stadiumId = parcel.readString();
    this.stadiumName = parcel.readString();
    this.validDate = parcel.readString();
  }

  /**
   * No file descriptors are written, so no content flags are reported.
   */
  @Override
  public int describeContents() {
    return 0;
  }

  public String getAddTime() {
    return addTime;
  }

  public String getCouponsMoney() {
    return couponsMoney;
  }

  public String getMarketPrice() {
    return marketPrice;
  }

  public long getOrderId() {
    return orderId;
  }

  public String getOrderStatus() {
    return orderStatus;
  }

  public String getOrderStatusMessage() {
    return orderStatusMessage;
  }

  public String getPayMoney() {
    return payMoney;
  }

  public String getPayTypeName() {
    return payTypeName;
  }

  public String getPrice() {
    return price;
  }

  public String getProductDetails() {
    return productDetails;
  }

  public long getProductId() {
    return productId;
  }

  public String getProductName() {
    return productName;
  }

  public int getProductNumber() {
    return productNumber;
  }

  public String getStadiumId() {
    return stadiumId;
  }

  /**
   * Unlike the other getters, never returns null: a null or an empty name both come back as "", so
   * callers can show it directly.
   */
  public String getStadiumName() {
    return TextUtils.isEmpty(stadiumName) ? "" : stadiumName;
  }

  public String getTotalPrice() {
    return totalPrice;
  }

  public String getValidDate() {
    return validDate;
  }

  /**
   * Returns this, so calls such as setAddTime(t).setOrderId(id) can be chained.
   */
  public GoodsOrder setAddTime(String addTime) {
    this.addTime = addTime;
    return this;
  }

  /**
   * Returns void, so it cannot sit inside a setter chain.
   */
  public void setCouponsMoney(String couponsMoney) {
    this.couponsMoney = couponsMoney;
  }

  public GoodsOrder setMarketPrice(String marketPrice) {
    this.marketPrice = marketPrice;
    return this;
  }

  public GoodsOrder setOrderId(long orderId) {
    this.orderId = orderId;
    return this;
  }

  public void setOrderStatus(String orderStatus) {
    this.orderStatus = orderStatus;
  }

  public void setOrderStatusMessage(String orderStatusMessage) {
    this.orderStatusMessage = orderStatusMessage;
  }

  public GoodsOrder setPayMoney(String payMoney) {
    this.payMoney = payMoney;
    return this;
  }

  public GoodsOrder setPayTypeName(String payTypeName) {
    this.payTypeName = payTypeName;
    return this;
  }

  public GoodsOrder setPrice(String price) {
    this.price = price;
    return this;
  }

  public GoodsOrder setProductDetails(String productDetails) {
    this.productDetails = productDetails;
    return this;
  }

  public GoodsOrder setProductId(long productId) {
    this.productId = productId;
    return this;
  }

  public GoodsOrder setProductName(String productName) {
    this.productName = productName;
    return this;
  }

  public GoodsOrder setProductNumber(int productNumber) {
    this.productNumber = productNumber;
    return this;
  }

  public void setStadiumId(String stadiumId) {
    this.stadiumId = stadiumId;
  }

  public void setStadiumName(String stadiumName) {
    this.stadiumName = stadiumName;
  }

  public GoodsOrder setTotalPrice(String totalPrice) {
    this.totalPrice = totalPrice;
    return this;
  }

  public void setValidDate(String validDate) {
    this.validDate = validDate;
  }

  /**
   * Any field added here needs a matching read at the same position in the Parcel constructor; the
   * flags argument is ignored.
   */
  @Override
  public void writeToParcel(Parcel parcel, int i) {
    parcel.writeString(this.marketPrice);
    parcel.writeLong(this.orderId);
    parcel.writeString(this.payMoney);
    parcel.writeString(this.payTypeName);
    parcel.writeString(this.price);
    parcel.writeLong(this.productId);
    parcel.writeString(this.productName);
    parcel.writeInt(this.productNumber);
    parcel.writeString(this.productDetails);
    parcel.writeString(this.totalPrice);
    parcel.writeString(this.addTime);
    parcel.writeString(this.couponsMoney);
    parcel.writeString(this.orderStatus);
    parcel.writeString(this.orderStatusMessage);
    parcel.writeString(this.stadiumId);
    parcel.writeString(this.stadiumName);
    parcel.writeString(this.validDate);
  }

}
