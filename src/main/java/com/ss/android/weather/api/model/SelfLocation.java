/*
 * Holds a place as text: three name levels plus latitude and longitude strings, with private
 * isLocation and locationFrom flags. Instances come from Gson through the no-argument constructor
 * (source 0), from a Location whose path is read by position (source 2), or from a two-element
 * coordinate list (source 1). convert2PickCityInfo copies the fields into a PickCityInfo and
 * parses the coordinates to Double. isValidLocation accepts an instance once any of its five
 * strings is non-empty.
 */
package com.ss.android.weather.api.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.weather.city.model.PickCityInfo;

import java.io.Serializable;
import java.util.List;

public class SelfLocation implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Values of locationFrom; getLocationFromStr gives each its own label and treats any value
     * other than 1 or 2 like 0.
     */
    public static final int LOCATION_FROM_SELF = 0;
    public static final int LOCATION_FROM_CAIYUN = 1;
    public static final int LOCATION_FROM_XINZHI = 2;
    @SerializedName("admin_area")
    public String admin_area;
    @SerializedName("locality")
    public String locality;
    @SerializedName("district")
    public String district;
    @SerializedName("latitude")
    public String latitude;
    @SerializedName("longitude")
    public String longitude;
    /**
     * Filled from is_location; isLocation() is true only for exactly 1, while convert2PickCityInfo
     * copies the raw int.
     */
    @SerializedName("is_location")
    private int isLocation;
    private int locationFrom;

    public SelfLocation() {
        this.locationFrom = 0;
    }

    public SelfLocation(Location location) {
        this.admin_area = "";
        this.locality = "";
        this.district = "";
        this.longitude = "";
        this.latitude = "";
        this.isLocation = 0;
        this.locationFrom = 0;
        // Overrides the 0 written just above, so every instance from this constructor reports
        // source 2; a null Location leaves all five strings "" and isValidLocation false.
        this.locationFrom = 2;
        if (location != null) {
            String[] paths = location.parsePath();
            this.district = location.name;
            if (TextUtils.isEmpty(this.district)) {
                this.district = paths[0];
            }

            // Segments are taken by position: with four, locality and admin_area come from the
            // second and third; with three, both take the second; any other count leaves them "".
            if (paths.length == 4) {
                this.locality = paths[1];
                this.admin_area = paths[2];
            } else if (paths.length == 3) {
                this.locality = paths[1];
                this.admin_area = paths[1];
            }
        }

    }

    public SelfLocation(List<Double> location) {
        this.admin_area = "";
        this.locality = "";
        this.district = "";
        this.longitude = "";
        this.latitude = "";
        this.isLocation = 0;
        this.locationFrom = 0;
        this.locationFrom = 1;
        // Any size but exactly two leaves the coordinates ""; element 0 becomes latitude, and a
        // null element becomes the text "null".
        if (location != null && location.size() == 2) {
            this.latitude = String.valueOf(location.get(0));
            this.longitude = String.valueOf(location.get(1));
        }

    }

    public boolean isLocation() {
        return this.isLocation == 1;
    }

    public boolean isFromSelfLocation() {
        return this.locationFrom == 0;
    }

    public String getLocationFromStr() {
        String locationFrom = "self";
        if (this.locationFrom == 1) {
            locationFrom = "caiyun";
        } else if (this.locationFrom == 2) {
            locationFrom = "xinzhi";
        }

        return locationFrom;
    }

    public PickCityInfo convert2PickCityInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29678, new Class[0], PickCityInfo.class)) {
            return (PickCityInfo)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29678, new Class[0], PickCityInfo.class);
        }
        PickCityInfo cityInfo = new PickCityInfo();

        try {
            // Both parses share one try, so a bad latitude also skips longitude; the ""
            // coordinates of a Location-built instance throw here and leave PickCityInfo's own
            // defaults.
            cityInfo.latitude = Double.valueOf(this.latitude);
            cityInfo.longitude = Double.valueOf(this.longitude);
        } catch (Throwable ignored) {
        }

        cityInfo.cityName = this.district;
        cityInfo.parentName = this.locality;
        cityInfo.provinceName = this.admin_area;
        cityInfo.cityIndex = 0;
        cityInfo.isLocation = this.isLocation;
        return cityInfo;
    }

    @Override
    public String toString() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29679, new Class[0], String.class) ? (String)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29679, new Class[0], String.class) : "SelfLocation{admin_area='" + this.admin_area + '\'' + ", locality='" + this.locality + '\'' + ", district='" + this.district + '\'' + ", latitude='" + this.latitude + '\'' + ", longitude='" + this.longitude + '\'' + ", isLocation='" + this.isLocation + '\'' + '}';
    }


    public boolean isValidLocation(){
        if (PatchProxy.isSupport(new Object[0],this,changeQuickRedirect,false,29680,new Class[0],boolean.class)){
            return ((Boolean)PatchProxy.accessDispatch(new Object[0],this,changeQuickRedirect,false,29680,new Class[0],boolean.class)).booleanValue();
        }
        // One non-empty string suffices, so an instance with only coordinates from the list
        // constructor is valid; the two flags are not consulted.
        if (!TextUtils.isEmpty(this.latitude)||
        !TextUtils.isEmpty(this.longitude)||
        !TextUtils.isEmpty(this.locality)||
        !TextUtils.isEmpty(this.district)||
        !TextUtils.isEmpty(this.admin_area)){

            return true;
        }
        return false;
    }
}
