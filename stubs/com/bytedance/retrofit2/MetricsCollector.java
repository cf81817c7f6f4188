// Stand-in for the app's retrofit-like HTTP library: a call that records when its body was read.
package com.bytedance.retrofit2;

public interface MetricsCollector {
    /** Marks the end of reading the response. */
    void c();
}
