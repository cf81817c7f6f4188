package com.bytedance.frameworks.baselib.network.http;

import com.bytedance.retrofit2.client.Client;

/**
 * Declares nothing of its own; implementers only take on what Client declares.
 */
public interface HttpCallback extends Client {
}
