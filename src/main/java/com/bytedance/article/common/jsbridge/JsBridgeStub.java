/*
 * Declares an empty class with no fields, methods or behavior.
 */
package com.bytedance.article.common.jsbridge;

public class JsBridgeStub {
}
