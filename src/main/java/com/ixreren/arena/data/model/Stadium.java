/*
 * Carries a venue's details (location, contact, hours, live streaming settings, feature and
 * business lists) and moves them between Android components as a Parcel. The Parcel constructor
 * and writeToParcel handle the same 34 values in the same order, including three typed lists
 * rebuilt through the CREATORs of BusinessInfo, StadiumFeature and BusinessHour. Two pairs of
 * fields overlap: getId prefers stadiumId over id, and getName prefers stadiumName over name. The
 * business list drives the per-business-type queries getSportListByBusinessType, isHardWareOn and
 * isSupportGameLive, each of which matches the type ignoring case.
 */
package com.ixreren.arena.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixreren.arena.util.DistanceUtils;
import com.ixreren.framework.util.StringUtils;

import java.util.ArrayList;

public class Stadium implements Parcelable {

    /**
     * Routes platform unmarshalling through readFromParcel to the protected Parcel constructor;
     * newArray likewise goes through createArray.
     */
    public static final Creator<Stadium> CREATOR = new Creator<Stadium>() {
        public Stadium readFromParcel(Parcel source) {
            return new Stadium( source );
        }

        public Stadium[] createArray(int size) {
            return new Stadium[ size ];
        }

        @Override
        public Stadium createFromParcel(Parcel source) {
            return readFromParcel( source );
        }

        @Override
        public Stadium[] newArray(int size) {
            return createArray( size );
        }
    };
    public String alias;
    public String rating;
    /**
     * 城市id
     */
    public long cityId;
    /**
     * The empty-string defaults mean a freshly constructed Stadium returns "" rather than null
     * from these getters; fields without an initializer, such as alias or distance, start null.
     */
    public String id = "";
    public String address = "";
    /**
     * 开场时间
     */
    public String openingTime = "";
    /**
     * 收场时间
     */
    public String closingTime = "";
    /**
     * 电话
     */
    public String receiverPhone = "";
    public String description = "";
    /**
     * 城市名称
     */
    public String cityName = "";
    public String sportType = "";
    /**
     * 经度
     */
    public double longitude;
    /**
     * 纬度
     */
    public double latitude;
    /**
     * 代理人
     */
    public String receiver;
    /**
     * 图片资源
     */
    public String images = "";
    public String mainLivePath;
    public String distance;
    /**
     * Read by isOperationOn, which treats only the exact string "1" as on.
     */
    public String operation;
    /**
     * Kept as a raw string; isHardWareOn does not consult it and decides from businessList
     * instead.
     */
    public String enableHardware;
    public String networkType;
    public String realityUplink;
    public String realityDownlink;
    public String livePushMinTime;
    public String livePushMaxTime;
    public boolean isFavourite;
    /**
     * Lists start empty, but the setters or a Parcel round trip can leave them null if null was
     * passed or written.
     */
    public ArrayList<StadiumFeature> stadiumFeatures = new ArrayList<>();
    public int attention;
    public String mainCourtId;

    public ArrayList<BusinessHour> businessHours = new ArrayList<>();

    // 场馆名称
    private String stadiumName;
    // 场馆Id,有值时优先于id
    public String stadiumId;

    private long districtId;
    private String name = "";

    // 场馆的商务信息
    private ArrayList<BusinessInfo> businessList = new ArrayList<>();

    public Stadium() {
    }

    /**
     * Every read must follow the write order in writeToParcel; a new field has to be added at the
     * same position in both, or all later values shift. The boolean comes back as a byte, nonzero
     * meaning true.
     */
    protected Stadium(Parcel in) {
        id = in.readString();
        name = in.readString();
        alias = in.readString();
        cityId = in.readLong();
        cityName = in.readString();
        districtId = in.readLong();
        rating = in.readString();
        description = in.readString();
        address = in.readString();
        longitude = in.readDouble();
        latitude = in.readDouble();
        sportType = in.readString();
        openingTime = in.readString();
        closingTime = in.readString();
        receiver = in.readString();
        receiverPhone = in.readString();
        images = in.readString();
        mainLivePath = in.readString();
        attention = in.readInt();
        mainCourtId = in.readString();
        distance = in.readString();
        isFavourite = in.readByte() != 0;
        operation = in.readString();
        enableHardware = in.readString();
        networkType = in.readString();
        realityUplink = in.readString();
        realityDownlink = in.readString();
        livePushMinTime = in.readString();
        livePushMaxTime = in.readString();
        // createTypedArrayList returns null when the writer stored a null list, so these three
        // fields may be null after unmarshalling.
        businessList = in.createTypedArrayList(BusinessInfo.CREATOR);
        stadiumFeatures = in.createTypedArrayList(StadiumFeature.CREATOR);
        businessHours = in.createTypedArrayList(BusinessHour.CREATOR);
        stadiumName = in.readString();
        stadiumId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the 34 values in constructor order; isFavourite is packed as one byte, 1 or 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(alias);
        dest.writeLong(cityId);
        dest.writeString(cityName);
        dest.writeLong(districtId);
        dest.writeString(rating);
        dest.writeString(description);
        dest.writeString(address);
        dest.writeDouble(longitude);
        dest.writeDouble(latitude);
        dest.writeString(sportType);
        dest.writeString(openingTime);
        dest.writeString(closingTime);
        dest.writeString(receiver);
        dest.writeString(receiverPhone);
        dest.writeString(images);
        dest.writeString(mainLivePath);
        dest.writeInt(attention);
        dest.writeString(mainCourtId);
        dest.writeString(distance);
        dest.writeByte((byte)(isFavourite ? 1 : 0));
        dest.writeString(operation);
        dest.writeString(enableHardware);
        dest.writeString(networkType);
        dest.writeString(realityUplink);
        dest.writeString(realityDownlink);
        dest.writeString(livePushMinTime);
        dest.writeString(livePushMaxTime);
        // writeTypedList stores each element through its own writeToParcel, so BusinessInfo,
        // StadiumFeature and BusinessHour must keep their own read and write orders matched too.
        dest.writeTypedList(businessList);
        dest.writeTypedList(stadiumFeatures);
        dest.writeTypedList(businessHours);
        dest.writeString(stadiumName);
        dest.writeString(stadiumId);
    }

    public String getAddress() {
        return address;
    }

    public String getAlias() {
        return alias;
    }

    public int getAttention() {
        return attention;
    }

    /**
     * The list getters return the stored reference, so callers that modify the list modify this
     * Stadium.
     */
    public ArrayList<BusinessHour> getBusinessHours() {
        return businessHours;
    }

    public ArrayList<BusinessInfo> getBusinessList() {
        return businessList;
    }

    public long getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public String getClosingTime() {
        return closingTime;
    }

    public String getDescription() {
        return description;
    }

    public String getDistance() {
        return distance;
    }

    public long getDistrictId() {
        return districtId;
    }

    public String getEnableHardware() {
        return enableHardware;
    }

    /**
     * Both overloads hand the raw distance string to DistanceUtils; the second passes a
     * caller-chosen text for the fallback case.
     */
    public String getFormattedDistance() {
        return DistanceUtils.formatDistanceDefault(distance);
    }

    public String getFormattedDistance( String defaultText ) {
        return DistanceUtils.formatDistanceWithFallback(distance, defaultText);
    }

    /**
     * Returns stadiumId when it is non-null and non-empty, otherwise id; e.g. stadiumId "" with id
     * "42" gives "42". setId changes only the fallback.
     */
    public String getId() {
        return stadiumId != null && !stadiumId.isEmpty() ? stadiumId : id;
    }

    public String getImages() {
        return images;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getLivePushMaxTime() {
        return livePushMaxTime;
    }

    public String getLivePushMinTime() {
        return livePushMinTime;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getMainCourtId() {
        return mainCourtId;
    }

    public String getMainLivePath() {
        return mainLivePath;
    }

    /**
     * Three-step fallback: a non-empty stadiumName wins, then name, then "" when
     * StringUtils.isNullOrEmpty(name) holds; e.g. stadiumName null with name "A" gives "A".
     */
    public String getName() {
        return stadiumName != null && !stadiumName.isEmpty() ? stadiumName : StringUtils.isNullOrEmpty(name) ? "" : name;
    }

    public String getNetworkType() {
        return networkType;
    }

    public String getOpeningTime() {
        return openingTime;
    }

    public String getOperation() {
        return operation;
    }

    public String getRating() {
        return rating;
    }

    public String getRealityDownlink() {
        return realityDownlink;
    }

    public String getRealityUplink() {
        return realityUplink;
    }

    public String getReceiver() {
        return receiver;
    }

    public String getReceiverPhone() {
        return receiverPhone;
    }

    // 场馆的预定电话
    public String getReservationPhone() {
        return receiverPhone;
    }

    /**
     * Scans businessList in order and returns the sport list of the first entry whose type equals
     * businessType ignoring case; with no list or no match it returns a new empty list.
     */
    public ArrayList<String> getSportListByBusinessType( String businessType ) {
        if (businessList != null) {
            for (BusinessInfo info : businessList) {
                if (businessType.equalsIgnoreCase( info.getBusinessType() )) {
                    return info.getSportTypes();
                }
            }
        }
        return new ArrayList<>();
    }

    public String getSportType() {
        return sportType;
    }

    public ArrayList<StadiumFeature> getStadiumFeatures() {
        return stadiumFeatures;
    }

    public String getStadiumId() {
        return stadiumId;
    }

    @Deprecated
    public String getStadiumName() {
        return stadiumName;
    }

    public boolean isFavourite() {
        return isFavourite;
    }

    /**
     * True as soon as any business entry's type matches businessType ignoring case; the entry's
     * contents and enableHardware are not checked. A null businessType or null list gives false.
     */
    public boolean isHardWareOn( String businessType ) {

        if (businessType != null && businessList != null) {
            for (BusinessInfo info : businessList) {
                if (businessType.equalsIgnoreCase( info.getBusinessType() )) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * "1".equals makes a null operation yield false instead of throwing; values such as "true" or
     * " 1" also yield false.
     */
    public boolean isOperationOn() {
        return "1".equals( operation );
    }

    /**
     * Like isHardWareOn but also requires the matched entry to report isReady; scanning continues
     * past matching entries that are not ready, so any ready match returns true.
     */
    public boolean isSupportGameLive( String businessType ) {

        if (businessType != null && businessList != null) {
            for (BusinessInfo info : businessList) {
                if (businessType.equalsIgnoreCase( info.getBusinessType() )) {

                    if (info.isReady()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setAttention(int attention) {
        this.attention = attention;
    }

    /**
     * List setters store the caller's reference directly, so later changes to that list show up in
     * this Stadium and in its Parcel output.
     */
    public void setBusinessHours(ArrayList<BusinessHour> businessHours) {
        this.businessHours = businessHours;
    }

    public void setBusinessList(ArrayList<BusinessInfo> businessList) {
        this.businessList = businessList;
    }

    public void setCityId(long cityId) {
        this.cityId = cityId;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setClosingTime(String closingTime) {
        this.closingTime = closingTime;
    }

    public void setDescription( String description ) {
        this.description = description;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setDistrictId( long districtId ) {
        this.districtId = districtId;
    }

    public void setEnableHardware(String enableHardware) {
        this.enableHardware = enableHardware;
    }

    /**
     * Returns this for chaining, unlike setIsFavourite, which sets the same flag and returns
     * nothing.
     */
    public Stadium setFavourite( boolean isFavourite ) {
        this.isFavourite = isFavourite;
        return this;
    }

    public void setId( String id ) {
        this.id = id;
    }

    public void setImages( String images ) {
        this.images = images;
    }

    public void setIsFavourite( boolean isFavourite ) {
        this.isFavourite = isFavourite;
    }

    public void setLatitude( double latitude ) {
        this.latitude = latitude;
    }

    public void setLivePushMaxTime(String livePushMaxTime) {
        this.livePushMaxTime = livePushMaxTime;
    }

    public void setLivePushMinTime(String livePushMinTime) {
        this.livePushMinTime = livePushMinTime;
    }

    public void setLongitude( double longitude ) {
        this.longitude = longitude;
    }

    public void setMainCourtId(String mainCourtId) {
        this.mainCourtId = mainCourtId;
    }

    public void setMainLivePath(String mainLivePath) {
        this.mainLivePath = mainLivePath;
    }

    public void setName( String name ) {
        this.name = name;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public void setOpeningTime( String openingTime ) {
        this.openingTime = openingTime;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    /**
     * setRating, setStadiumId and setStadiumName return this so calls can be chained.
     */
    public Stadium setRating( String rating ) {
        this.rating = rating;
        return this;
    }

    public void setRealityDownlink(String realityDownlink) {
        this.realityDownlink = realityDownlink;
    }

    public void setRealityUplink(String realityUplink) {
        this.realityUplink = realityUplink;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public void setReceiverPhone( String receiverPhone ) {
        this.receiverPhone = receiverPhone;
    }

    public void setSportType(String sportType) {
        this.sportType = sportType;
    }

    public void setStadiumFeatures(ArrayList<StadiumFeature> stadiumFeatures) {
        this.stadiumFeatures = stadiumFeatures;
    }

    /**
     * A non-empty stadiumId changes what getId returns, overriding id.
     */
    public Stadium setStadiumId( String stadiumId ) {
        this.stadiumId = stadiumId;
        return this;
    }

    /**
     * A non-empty stadiumName takes over getName from name.
     */
    public Stadium setStadiumName( String stadiumName ) {
        this.stadiumName = stadiumName;
        return this;
    }


}
