// Stand-in for the ByteDance utility Logger under its shortened name; all of it lives in Logger.
package com.bytedance.common.utility;

public class h extends Logger {
}
