// Stand-in for GalleryFinal's PhotoInfo, which no registry serves.
package cn.finalteam.galleryfinal.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PhotoInfo implements Parcelable {

    /**
     * Only a path and a selected flag are kept here; GalleryFinal's PhotoInfo also carries a photo
     * id and size.
     */
    private String photoPath;
    private boolean selected;

    public PhotoInfo() {
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(photoPath);
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    public static final Creator<PhotoInfo> CREATOR = new Creator<PhotoInfo>() {
        @Override
        public PhotoInfo createFromParcel(Parcel in) {
            PhotoInfo info = new PhotoInfo();
            info.photoPath = in.readString();
            info.selected = in.readByte() != 0;
            return info;
        }

        @Override
        public PhotoInfo[] newArray(int size) {
            return new PhotoInfo[size];
        }
    };
}
