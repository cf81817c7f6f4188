// Stand-in for the red-packet/task SDK's run modes.
package com.bytedance.polaris.depend;

public enum PolarisMode {
    DEFAULT
}
