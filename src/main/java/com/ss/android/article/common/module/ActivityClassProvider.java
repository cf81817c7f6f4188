/*
 * Contract exposing a target class and a switch that enables it.
 */
package com.ss.android.article.common.module;

public interface ActivityClassProvider {
    Class<?> getTargetClass();

    void setTargetEnabled(boolean enabled);
}
