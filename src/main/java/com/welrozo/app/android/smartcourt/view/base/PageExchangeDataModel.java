/*
 * A Parcelable that carries only two string keys. The ViewDataModel and Bundle themselves are
 * handed to DialogUtil when set and fetched back through the keys when read. Parceling this object
 * therefore moves the keys, not the data, so the receiver depends on DialogUtil still holding the
 * values.
 */
package com.welrozo.app.android.smartcourt.view.base;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class PageExchangeDataModel implements Parcelable {

    public static final Parcelable.Creator<PageExchangeDataModel> CREATOR = new PageModelCreator();
    //data store in DialogUtil.
    private String beanKey;
    private String dataKey;

    public PageExchangeDataModel() {}
    
    public PageExchangeDataModel(Parcel in) {
    	// Reads in the same order that writeToParcel writes: beanKey first, then dataKey.
    	beanKey = in.readString();
    	dataKey = in.readString();
    }

    public void setViewData(ViewDataModel viewData) {
    	// Key made of the object's hashCode, a "#", and its class name.
    	this.beanKey = viewData.hashCode() + "#" + viewData.getClass().getName();
    	DialogUtil.putViewData(viewData);
    }
    
    public void setExtraData(Bundle data) {
    	// Key made of the hash of the bundle's hashCode joined to its class name, followed by the
    	// bundle's toString text.
    	this.dataKey = (data.hashCode() + data.getClass().getSimpleName()).hashCode() + data.toString();
    	DialogUtil.putExtraData(data);
    }
    
    public ViewDataModel getViewData() {
    	return DialogUtil.getViewData(beanKey);
    }
    
    public Bundle getExtraData() {
    	return DialogUtil.getExtraData(dataKey);
    }

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flag) {
		// Either key may be null if its setter was never called; writeString accepts null.
		dest.writeString(beanKey);
		dest.writeString(dataKey);
	}
}
