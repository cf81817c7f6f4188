package com.bytedance.frameworks.baselib.network.http;

/**
 * Plain data passed to HostResolver.rewriteUrl and held as RequestMetrics.info. No field is
 * checked.
 */
public class RequestInfo {
    public int code;
    public String name;
    /**
     * create time
     */
    public long createTime;
    /**
     * update time
     */
    public long updateTime;
    /**
     * expire time
     */
    public long expireTime;
}
