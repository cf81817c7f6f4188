/*
 * Holds three public mutable fields and no logic; callers set and read them directly.
 */
package com.bytedance.article.common.model.metric;

/**
 * 一个metric事件的数据.
 */
public class MetricSnapshot {
    public long startTime;
    public long endTime;
    public int state;
}
