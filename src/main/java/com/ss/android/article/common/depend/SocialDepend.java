package com.ss.android.article.common.depend;

/**
 * What the app hands the social (topic) module when it binds it: SocialServiceProxy.performAction
 * passes it on to the module's TopicRetrofitManager.
 */
public interface SocialDepend {
}
