/*
 * An empty settings class; it declares no fields, methods or state.
 */
package com.ss.android.article.base.app.setting;

public class DefaultSettings {
}
