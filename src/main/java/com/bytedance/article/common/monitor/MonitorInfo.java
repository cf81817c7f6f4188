/*
 * Getters for a URI, a status, a count and a duration.
 */
package com.bytedance.article.common.monitor;

/**
 * 监测项信息
 */
public interface MonitorInfo {

    String getUri();

    int getStatus();

    int getCount();

    int getDuration();

}
