/*
 * Holds the current air conditions as Gson maps them: a location, an Air wrapper and an update
 * stamp. The readings sit two levels down, in Air.City. SelfAirNowModel flattens this tree by
 * copying City's fields into its own SelfAir, so a missing air or city object leaves those copies
 * empty. Each toString delegates to the nested object's toString and prints "null" for absent
 * parts.
 */
package com.ss.android.weather.api.model.air;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.weather.api.model.Location;

public class AirNowModel {

    /**
     * Robust hook read by the outer toString guard; while it holds no patch, the normal string is
     * built.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("location")
    public Location location;
    @SerializedName("air")
    public Air air;
    @SerializedName("last_update")
    public String last_update;

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29686, new Class[0], String.class)) {
            // A registered patch supplies the result; otherwise the location, the air tree and
            // last_update are concatenated.
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29686, new Class[0], String.class);
        }
        return "AirNowModel{" +
                "location=" + location +
                ", air=" + air +
                ", last_update='" + last_update + '\'' +
                '}';
    }

    /**
     * Extra nesting level in the JSON; any reading is reached only through air.city.
     */
    public static class Air {

        public static ChangeQuickRedirect changeQuickRedirect;

        @SerializedName("city")
        public City city;

        @Override
        public String toString() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29687, new Class[0], String.class)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29687, new Class[0], String.class);
            }
            return "Air{" +
                    "city=" + city +
                    '}';
        }

        /**
         * Current readings, kept as strings; its own last_update is separate from the outer one,
         * and SelfAir copies neither of them.
         */
        public static class City {

            public static ChangeQuickRedirect changeQuickRedirect;

            @SerializedName("aqi")
            public String aqi;
            @SerializedName("pm25")
            public String pm25;
            @SerializedName("pm10")
            public String pm10;
            @SerializedName("so2")
            public String so2;
            @SerializedName("no2")
            public String no2;
            @SerializedName("co")
            public String co;
            @SerializedName("o3")
            public String o3;
            @SerializedName("quality")
            public String quality;
            @SerializedName("last_update")
            public String last_update;

            @Override
            public String toString() {
                // Same patch guard; the fallback lists all nine fields in declaration order.
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29688, new Class[0], String.class)) {
                    return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29688, new Class[0], String.class);
                }
                return "City{" +
                        "aqi='" + aqi + '\'' +
                        ", pm25='" + pm25 + '\'' +
                        ", pm10='" + pm10 + '\'' +
                        ", so2='" + so2 + '\'' +
                        ", no2='" + no2 + '\'' +
                        ", co='" + co + '\'' +
                        ", o3='" + o3 + '\'' +
                        ", quality='" + quality + '\'' +
                        ", last_update='" + last_update + '\'' +
                        '}';
            }
        }
    }
}
