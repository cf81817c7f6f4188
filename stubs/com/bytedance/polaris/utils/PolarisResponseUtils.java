// Stand-in for the red-packet/task SDK's check of an API answer.
package com.bytedance.polaris.utils;

import org.json.JSONObject;

public class PolarisResponseUtils {
    /** An answer succeeded when its "err_no" is 0 or its "message" is "success". */
    public static boolean isSuccess(JSONObject response) {
        if (response == null) {
            return false;
        }
        if (response.has("err_no")) {
            return response.optInt("err_no", -1) == 0;
        }
        return "success".equals(response.optString("message"));
    }
}
