package com.ss.android.common.app;

import java.util.Map;

/** A detail screen that takes the context it was entered from (for its statistics). */
public interface DetailViewHolder {
    void setEnterContext(Map<String, String> enterContext);
}
