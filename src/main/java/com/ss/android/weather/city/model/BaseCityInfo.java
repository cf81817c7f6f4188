/*
 * Holds one city's names, parent and province names, their pinyin forms, coordinates and a
 * location flag, and moves them through an Android Parcel. The Parcel constructor reads fields in
 * exactly the order that writeToParcel writes them. PickCityInfo appends its own fields after
 * these, so both orders must change together. extractPickData copies six fields from a
 * PickCityInfo and leaves the pinyin fields alone.
 */
package com.ss.android.weather.city.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BaseCityInfo implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String cityName;
    public String parentName;
    public String provinceName;
    public double longitude;
    public double latitude;
    //拼音
    public String cityNamePy;
    public String parentNamePy;
    public String provinceNamePy;
    /**
     * Location flag kept as an int; extractPickData copies it, and it is written to the Parcel
     * after the pinyin strings.
     */
    public int isLocation;

    public BaseCityInfo() {
    }

    /**
     * A null argument leaves this object unchanged; the three pinyin fields are never copied, so
     * they keep whatever values they had.
     */
    public void extractPickData(PickCityInfo cityInfo) {
        if (cityInfo != null) {
            this.cityName = cityInfo.cityName;
            this.parentName = cityInfo.parentName;
            this.provinceName = cityInfo.provinceName;
            this.longitude = cityInfo.longitude;
            this.latitude = cityInfo.latitude;
            this.isLocation = cityInfo.isLocation;
        }
    }

    public BaseCityInfo(Parcel in) {
        cityName = in.readString();
        parentName = in.readString();
        provinceName = in.readString();
        longitude = in.readDouble();
        latitude = in.readDouble();
        cityNamePy = in.readString();
        parentNamePy = in.readString();
        provinceNamePy = in.readString();
        isLocation = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // When PatchProxy.isSupport reports a replacement for this method, the call goes to
        // accessDispatch and the body below is skipped; the other methods here that check
        // PatchProxy work the same way.
        if (PatchProxy.isSupport(new Object[]{dest,new Integer(flags)}, this, changeQuickRedirect, false, 29852, new Class[]{Parcel.class,Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dest,new Integer(flags)}, this, changeQuickRedirect, false, 29852, new Class[]{Parcel.class,Integer.TYPE}, Void.TYPE);
            return;
        }
        dest.writeString(cityName);
        dest.writeString(parentName);
        dest.writeString(provinceName);
        dest.writeDouble(longitude);
        dest.writeDouble(latitude);
        dest.writeString(cityNamePy);
        dest.writeString(parentNamePy);
        dest.writeString(provinceNamePy);
        dest.writeInt(isLocation);
    }

    @Override
    public String toString() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29853, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29853, new Class[0], String.class) : "BaseCityInfo [city=" + cityName + ", parentName= " + parentName + ", provinceName="
                + provinceName + ", longitude=" + longitude + ", latitude="
                + latitude + ", cityNamePy=" + cityNamePy + ", parentNamePy="
                + parentNamePy + ", provinceNamePy=" + provinceNamePy
                + ", isLocation=" + isLocation + "]";
    }

    /**
     * Parcel readers look up this static field, and it builds objects through the Parcel
     * constructor above.
     */
    public static final Creator<BaseCityInfo> CREATOR = new BaseCityInfoCreator();
}
