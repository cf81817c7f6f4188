// Stand-in for the ByteDance utility JsonHelper, the same JSON puts as JsonUtils; all of it lives there.
package com.bytedance.common.utility;

public class JsonHelper extends JsonUtils {
}
