/*
 * Extends the base city record with a row id, a city index and a weather string, and carries them
 * through a Parcel after the base fields. writeToParcel calls the base writer first and the Parcel
 * constructor calls the base constructor first. Both sides therefore use the same order: base
 * fields, then _id, cityIndex and cityWeather. extractBaseData fills this object from a plain
 * BaseCityInfo, the reverse of BaseCityInfo.extractPickData.
 */
package com.ss.android.weather.city.model;

import android.os.Parcel;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PickCityInfo extends BaseCityInfo{
    public static ChangeQuickRedirect changeQuickRedirect;
    public int _id;
    public int cityIndex;
    public String cityWeather;

    public PickCityInfo() {
    }

    /**
     * Sets only the six shared fields; the pinyin fields stay null, and _id, cityIndex and
     * cityWeather stay at 0, 0 and null.
     */
    public PickCityInfo(String cityName, String parentName, String provinceName,
                        double longitude, double latitude, int isLocation) {
        this.cityName = cityName;
        this.parentName = parentName;
        this.provinceName = provinceName;
        this.longitude = longitude;
        this.latitude = latitude;
        this.isLocation = isLocation;
    }

    /**
     * A null input changes nothing; the pinyin fields and this subclass's three fields are not
     * touched.
     */
    public void extractBaseData(BaseCityInfo cityInfo) {
        if (cityInfo != null) {
            this.cityName = cityInfo.cityName;
            this.parentName = cityInfo.parentName;
            this.provinceName = cityInfo.provinceName;
            this.longitude = cityInfo.longitude;
            this.latitude = cityInfo.latitude;
            this.isLocation = cityInfo.isLocation;
        }
    }

    public PickCityInfo(Parcel in) {
        super(in);
        _id = in.readInt();
        cityIndex = in.readInt();
        cityWeather = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.isSupport(new Object[]{dest,new Integer(flags)}, this, changeQuickRedirect, false, 29865, new Class[]{Parcel.class,Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dest,new Integer(flags)}, this, changeQuickRedirect, false, 29865, new Class[]{Parcel.class,Integer.TYPE}, Void.TYPE);
            return;
        }
        super.writeToParcel(dest, flags);
        dest.writeInt(_id);
        dest.writeInt(cityIndex);
        dest.writeString(cityWeather);
    }

    @Override
    public String toString() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29866, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29866, new Class[0], String.class) : "PickCityInfo [city=" + cityName + ", parentName= " + parentName + ", provinceName="
                + provinceName + ", longitude=" + longitude + ", latitude="
                + latitude + ", cityNamePy=" + cityNamePy + ", parentNamePy="
                + parentNamePy + ", provinceNamePy=" + provinceNamePy
                + ", cityIndex=" + cityIndex + ", isLocation=" + isLocation
                + ", cityWeather=" + cityWeather + "]";
    }

    /**
     * Same as toString, but without the pinyin names and the weather string.
     */
    public String toShortString() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29867, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29867, new Class[0], String.class) : "PickCityInfo [city=" + cityName + ", parentName= " + parentName + ", provinceName="
                + provinceName + ", longitude=" + longitude + ", latitude="
                + latitude + ", cityIndex=" + cityIndex + ", isLocation="
                + isLocation + "]";
    }

    /**
     * Hides BaseCityInfo.CREATOR, so PickCityInfo parcels are rebuilt as PickCityInfo. Code
     * reading one must use this field, since the base creator stops after the base fields.
     */
    public static final Creator<PickCityInfo> CREATOR = new PickCityInfoCreator();

}
