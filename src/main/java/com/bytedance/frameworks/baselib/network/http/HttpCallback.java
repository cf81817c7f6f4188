package com.bytedance.frameworks.baselib.network.http;

import com.bytedance.retrofit2.a.a;

/**
 * Declares nothing of its own; implementers only take on what a declares.
 */
public interface HttpCallback extends a {
}
