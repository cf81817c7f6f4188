// Stand-in for the video engine's source of the video-info API address.
package com.ss.ttvideoengine;

import java.util.Map;

public interface DataSource {
    String apiForFetcher(Map params, int apiVersion);
}
