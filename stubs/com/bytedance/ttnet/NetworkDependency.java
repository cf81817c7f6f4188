// Stand-in for the TTNet network library's hook through which it asks the app for its context,
// settings, domains and event reporting.
package com.bytedance.ttnet;

import android.content.Context;
import android.location.Address;
import java.util.Map;
import org.json.JSONObject;

public interface NetworkDependency {
    Context getContext();

    boolean isCronetEnabled();

    void sendUmengEvent(Context context, String category, String tag, JSONObject obj);

    void sendEvent(Context context, JSONObject obj);

    Address getAddress(Context context);

    String requestString(int method, String url) throws Exception;

    int getErrorCode(Throwable e, String[] message);

    void sendEventV3(String category, JSONObject jObject);

    int getInt(Context context, String name, int defaultValue);

    String getString(Context context, String name, String defaultValue);

    void saveAll(Context context, Map<String, ?> map);

    String[] getDomains();

    String getSecondaryHost();

    String getApiDomainSuffix();

    String getIbKey();

    String getStaticDomainSuffix();

    Map<String, String> getDomainMapping();
}
