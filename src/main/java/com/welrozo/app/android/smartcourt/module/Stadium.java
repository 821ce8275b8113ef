/*
 * Carries one stadium's details as mutable public fields with matching accessors, and lets them
 * cross Android component boundaries as a Parcelable. writeToParcel and the Parcel constructor
 * must handle the same fields in the same order, including the three nested lists of BusinessInfo,
 * StadiumFeature and BusinessHour entries. The business list also answers lookups by business
 * type, either to fetch that type's sport list or to test whether the type is present at all.
 * StadiumFeature and BusinessHour are declared here as nested types, and each parcels its three
 * strings.
 */
package com.welrozo.app.android.smartcourt.module;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.ixreren.arena.util.DistanceUtils;

import java.util.ArrayList;

/**
 * 球场简要信息
 */
public class Stadium implements Parcelable {

    /**
     * Most string fields start as empty strings, but alias, receiver, mainLivePath, mainCourtId
     * and distance start as null. Any of them can come back null after unparceling if null was
     * written.
     */
    public String id = "";
    public String name = "";
    public String alias;
    public long cityId;
    public String cityName = "";
    /**
     * districtId is private yet still parcelled, and it is reached only through its getter and
     * setter.
     */
    private long districtId;
    public int rating;
    public String description = "";
    public String address = "";
    public double longitude;
    public double latitude;
    public String sportType = "";
    public String openingTime = "";
    public String closingTime = "";
    public String receiver;
    public String receiverPhone = "";
    public String images = "";
    public String mainLivePath;
    public int attention;
    public String mainCourtId;
    public String distance;

    public boolean isFavourite; // 是否是常去球场

    /**
     * The three lists start empty, but a setter given null, or unparceling a list that was written
     * as null, can leave them null; the lookup methods below guard against that only for
     * businessList.
     */
    private ArrayList<BusinessInfo> businessList = new ArrayList<>();
    public ArrayList<StadiumFeature> stadiumFeatures = new ArrayList<>();
    public ArrayList<BusinessHour> businessHours = new ArrayList<>();

    public Stadium() {
    }

    /**
     * Formatting is left entirely to DistanceUtils; distance may be null here.
     */
    public String getFormattedDistance() {
        return DistanceUtils.formatDistanceDefault(distance);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        // Returns an empty string for both null and empty names, so callers need no null check
        // here.
        return TextUtils.isEmpty(name) ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public int getRating() {
        return rating;
    }

    public String getAddress() {
        return address;
    }

    public String getImages() {
        return images;
    }

    public String getDescription() {
        return description;
    }

    public String getOpeningTime() {
        return openingTime;
    }

    public String getClosingTime() {
        return closingTime;
    }

    public String getSportType() {
        return sportType;
    }

    /**
     * Returns the same field as getReceiverPhone.
     */
    public String getReservationPhone() {
        return receiverPhone;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setCityId(long cityId) {
        this.cityId = cityId;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public long getDistrictId() {
        return districtId;
    }

    public void setDistrictId(long districtId) {
        this.districtId = districtId;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setSportType(String sportType) {
        this.sportType = sportType;
    }

    public void setOpeningTime(String openingTime) {
        this.openingTime = openingTime;
    }

    public void setClosingTime(String closingTime) {
        this.closingTime = closingTime;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getReceiverPhone() {
        return receiverPhone;
    }

    public void setReceiverPhone(String receiverPhone) {
        this.receiverPhone = receiverPhone;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getMainLivePath() {
        return mainLivePath;
    }

    public void setMainLivePath(String mainLivePath) {
        this.mainLivePath = mainLivePath;
    }

    public int getAttention() {
        return attention;
    }

    public void setAttention(int attention) {
        this.attention = attention;
    }

    public String getMainCourtId() {
        return mainCourtId;
    }

    public void setMainCourtId(String mainCourtId) {
        this.mainCourtId = mainCourtId;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public boolean isFavourite() {
        return isFavourite;
    }

    public void setIsFavourite(boolean isFavourite) {
        this.isFavourite = isFavourite;
    }

    public ArrayList<BusinessInfo> getBusinessList() {
        // Returns the live list, not a copy, so a caller's changes show up in this stadium and in
        // anything parcelled from it afterwards.
        return businessList;
    }

    public void setBusinessList(ArrayList<BusinessInfo> businessList) {
        // Replaces the list reference; passing null is allowed and makes the two lookups return
        // their empty or false result.
        this.businessList = businessList;
    }

    public ArrayList<StadiumFeature> getStadiumFeatures() {
        return stadiumFeatures;
    }

    public void setStadiumFeatures(ArrayList<StadiumFeature> stadiumFeatures) {
        this.stadiumFeatures = stadiumFeatures;
    }

    public ArrayList<BusinessHour> getBusinessHours() {
        return businessHours;
    }

    public void setBusinessHours(ArrayList<BusinessHour> businessHours) {
        this.businessHours = businessHours;
    }


    /**
     * One feature entry of a stadium, parcelled as sequence, feature and description, in that
     * order.
     */
    public static class StadiumFeature implements Parcelable {

        public String sequence = "";
        public String feature = "";
        public String description = "";

        public StadiumFeature() {
        }

        /**
         * Reads in the order writeToParcel writes; reordering either side swaps field values.
         */
        protected StadiumFeature(Parcel in) {
            sequence = in.readString();
            feature = in.readString();
            description = in.readString();
        }

        /**
         * Parcelable requires this public static CREATOR, and createTypedArrayList in the Stadium
         * constructor uses it to rebuild each entry.
         */
        public static final Creator<StadiumFeature> CREATOR = new StadiumFeatureCreator();

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(sequence);
            dest.writeString(feature);
            dest.writeString(description);
        }
    }

    /**
     * One business-hours entry holding a day and its start and end times, all as strings,
     * parcelled as whatDay, startTime and endTime.
     */
    public static class BusinessHour implements Parcelable {

        public String whatDay = "";
        public String startTime = "";
        public String endTime = "";

        public BusinessHour() {
        }

        protected BusinessHour(Parcel in) {
            whatDay = in.readString();
            startTime = in.readString();
            endTime = in.readString();
        }

        public static final Creator<BusinessHour> CREATOR = new BusinessHourCreator();

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(whatDay);
            dest.writeString(startTime);
            dest.writeString(endTime);
        }
    }

    /**
     * Returns the sport list of the first business whose type equals businessTypeDesc ignoring
     * case, so "live" matches a business of type "LIVE". With no match, or a null businessList, it
     * returns a new empty list. businessTypeDesc must not be null, since equalsIgnoreCase is
     * called on it.
     */
    public ArrayList<String> getSportListByBusinessType(String businessTypeDesc) {
        if (businessList != null) {
            for (BusinessInfo business : businessList) {
                if (businessTypeDesc.equalsIgnoreCase(business.getBusinessType())) {
                    // Later businesses with the same type are never examined.
                    return business.getSportTypes();
                }
            }
        }
        return new ArrayList<>();
    }

    /**
     * Uses the same case-insensitive match as getSportListByBusinessType, but only reports whether
     * any business of that type exists, without looking at its sports. businessTypeDesc must not
     * be null here either.
     */
    public boolean isSupportGameLive(String businessTypeDesc) {
        if (businessList != null) {
            for (BusinessInfo business : businessList) {
                if (businessTypeDesc.equalsIgnoreCase(business.getBusinessType())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the wire format: the Parcel constructor reads the same fields in
        // exactly this order. Adding or moving a field needs the same change on both sides, or
        // every later value lands in the wrong field.
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(alias);
        dest.writeLong(cityId);
        dest.writeString(cityName);
        dest.writeLong(districtId);
        dest.writeInt(rating);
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
        // The flag goes out as a single byte, 1 for true and 0 for false, matching readByte() != 0
        // on the read side.
        dest.writeByte((byte) (isFavourite ? 1 : 0));
        // writeTypedList writes each element through its own writeToParcel, and a null list is
        // written as a marker that reads back as null.
        dest.writeTypedList(businessList);
        dest.writeTypedList(stadiumFeatures);
        dest.writeTypedList(businessHours);
    }

    protected Stadium(Parcel in) {
        id = in.readString();
        name = in.readString();
        alias = in.readString();
        cityId = in.readLong();
        cityName = in.readString();
        districtId = in.readLong();
        rating = in.readInt();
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
        // Any nonzero byte reads back as true.
        isFavourite = in.readByte() != 0;
        // Each list needs its element type's CREATOR, and the lists read back are new ArrayList
        // instances rather than the originals.
        businessList = in.createTypedArrayList(BusinessInfo.CREATOR);
        stadiumFeatures = in.createTypedArrayList(StadiumFeature.CREATOR);
        businessHours = in.createTypedArrayList(BusinessHour.CREATOR);
    }

    /**
     * The framework looks up this field by name to unparcel a Stadium.
     */
    public static final Creator<Stadium> CREATOR = new StadiumCreator();
}
