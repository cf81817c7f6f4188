/*
 * Wraps the given Context as a ContextDependency and keeps it unchanged in a final field.
 */
package com.ss.android.article.weather;

import android.content.Context;

import com.ss.android.article.common.module.ContextDependency;

public class ContextHolder implements ContextDependency {
    private final Context context;

    public ContextHolder(Context ctx){
        this.context = ctx;
    }

}
