/*
 * Holds one A/B experiment layer (name, experiment, random number, end timestamp) and converts it
 * to and from a JSONObject. fromJson reads the same four keys that toJson writes, and it returns
 * null instead of a layer when the input is incomplete.
 */
package com.ss.android.abtest;

import com.bytedance.common.utility.JsonUtils;
import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

/**
 * AB 实验分层信息
 */
public class ABLayer {
    /**
     * Each method below first asks PatchProxy whether this redirect supports it. If it does, the
     * dispatched result is returned and the method's own body does not run.
     */
    public static ChangeQuickRedirect quickRedirect;
    String name;
    String experiment;
    int randomNum;
    long endTimeStamp;

    public ABLayer(String name, String experiment, int randomNum, long endTimeStamp) {
        this.name = name;
        this.experiment = experiment;
        this.randomNum = randomNum;
        this.endTimeStamp = endTimeStamp;
    }

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 6141, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 6141, new Class[0], String.class);
        }
        return "ABLayer{" +
                "name='" + name + '\'' +
                ", experiment='" + experiment + '\'' +
                ", randomNum=" + randomNum +
                ", endTimeStamp=" + endTimeStamp +
                '}';
    }

    public JSONObject toJson() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 6142, new Class[0], JSONObject.class)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 6142, new Class[0], JSONObject.class);
        }
        JSONObject o = new JSONObject();
        JsonUtils.put(o, "name", this.name);
        JsonUtils.put(o, "experiment", this.experiment);
        JsonUtils.put(o, "randomNum", this.randomNum);
        JsonUtils.put(o, "endTimeStamp", this.endTimeStamp);
        return o;
    }

    public static ABLayer fromJson(JSONObject o) {
        if (PatchProxy.isSupport(new Object[]{o}, null, quickRedirect, true, 6143, new Class[]{JSONObject.class}, ABLayer.class)) {
            return (ABLayer) PatchProxy.accessDispatch(new Object[]{o}, null, quickRedirect, true, 6143, new Class[]{JSONObject.class}, ABLayer.class);
        }
        if (o == null) {
            return null;
        }

        String name = o.optString("name");
        String experiment = o.optString("experiment");
        // The default of -1 makes a missing or non-numeric randomNum fail the check below. For
        // example, {"name":"a","experiment":"b"} returns null, while a randomNum of 0 is accepted.
        int randomNum = o.optInt("randomNum", -1);
        long endTimeStamp = o.optLong("endTimeStamp", -1L);

        // optString gives an empty string for a missing key, so a missing or empty name or
        // experiment both lead to null. endTimeStamp is never checked, and a missing one stays at
        // -1.
        if (StringUtils.isEmpty(name) || StringUtils.isEmpty(experiment) || randomNum < 0) {
            return null;
        }

        return new ABLayer(name, experiment, randomNum, endTimeStamp);
    }


}
