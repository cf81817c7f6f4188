/*
 * Contract for a crash catcher that is installed with a Context and reports recognized crashes to
 * a CrashHandlerRegistry.
 */
package com.bytedance.article.common.launchcrash;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 启动crash监控接口
 */

public interface ICrashRecognizer {
    /**
     * crash类型
     */
    enum CrashType{
        /**
         * getName supplies the lowercase label written into the crash_type field of each launch
         * crash report.
         */
        NATIVE("native"), JAVA("java");
        public static ChangeQuickRedirect changeQuickRedirect;
        private String mName;

        CrashType(String name) {
            mName = name;
        }

        public String getName() {
            return mName;
        }
    }

    /**
     * 安装crash捕获器
     */
    void install(Context c);

    /**
     * 设置启动crash监听器
     */
    void setListener(CrashHandlerRegistry listener);
}
