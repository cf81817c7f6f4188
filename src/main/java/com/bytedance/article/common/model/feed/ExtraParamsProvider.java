/*
 * Supplies a map of extra string parameters from the implementing object.
 */
package com.bytedance.article.common.model.feed;

import java.util.HashMap;

public interface ExtraParamsProvider {
    /**
     * 获取额外参数
     * @return map
     */
    HashMap<String, String> getExtraParams();
}
