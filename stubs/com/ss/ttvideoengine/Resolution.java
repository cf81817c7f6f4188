// Stand-in for the video engine's clarity levels.
package com.ss.ttvideoengine;

public enum Resolution {
    Standard,
    High,
    SuperHigh
}
