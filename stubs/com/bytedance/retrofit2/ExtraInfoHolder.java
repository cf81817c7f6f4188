// Stand-in for the app's retrofit-like HTTP library: a call that carries the extra info object
// given with @ExtraInfo.
package com.bytedance.retrofit2;

public interface ExtraInfoHolder {
    Object d();
}
