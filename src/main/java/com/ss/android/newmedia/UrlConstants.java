/*
 * Builds the app's endpoint URLs once at class load through UrlConfig, and holds fixed lists of
 * device and brand strings.
 */
package com.ss.android.newmedia;

import com.ss.android.common.util.UrlConfig;

public class UrlConstants extends UrlConfig {
    public static final String COMMAND_FEEDBACK_PATH;
    /**
     * Built with buildSecondaryUrl; it is the only path here that uses it instead of buildUrl.
     */
    public static final String AD_EVENT_PATH = UrlConfig.buildSecondaryUrl("/2/data/ad_event/");
    public static final String FAQ_PATH = UrlConfig.buildUrl("/faq/v2/");
    public static final String FEEDBACK_REPORT_JSON_PATH;
    public static final String VIDEO_REPORT_PATH;
    public static final String FEEDBACK_REPORT_USER_PATH;
    public static final String[] EXCLUDED_HUAWEI_MODELS;
    public static final String UNINSTALL_QUESTIONNAIRE_PATH;
    public static final String JS_SDK_CONFIG_PATH;
    public static final String[] SUPPORTED_BRANDS;
    public static final String[] EXCLUDED_DEVICES;

    static {
        // The field initializers above run first, in declaration order, and then this block fills
        // the remaining constants.
        FEEDBACK_REPORT_JSON_PATH = UrlConfig.buildUrl("/feedback/1/report_json/");
        VIDEO_REPORT_PATH = UrlConfig.buildUrl("/video_api/report/");
        FEEDBACK_REPORT_USER_PATH = UrlConfig.buildUrl("/feedback/1/report_user/");
        COMMAND_FEEDBACK_PATH = UrlConfig.buildUrl("/command/feedback/");
        UNINSTALL_QUESTIONNAIRE_PATH = UrlConfig.buildUrl("/questionnaire/uninstall/");
        JS_SDK_CONFIG_PATH = UrlConfig.buildUrl("/client_auth/js_sdk/config/v1/");
        // Entries are exact strings, with case and separators kept as written.
        EXCLUDED_HUAWEI_MODELS = new String[]{"yidong-HUAWEI-M100-TL00", "yidong-HUAWEI-SUR-TL00"};
        SUPPORTED_BRANDS = new String[]{"wo", "SAMSUNG", "google", "91dingzhi"};
        EXCLUDED_DEVICES = new String[]{"com/xiaomi", "itell", "yusun1", "Coolpad8297N-W00", "Coolpad8713", "Coolpad5313S"};
    }
}
