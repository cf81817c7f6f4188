/*
 * Callback contract that a share flow reports to, from the content and the chosen way through
 * results, rewards and logging to completion, with one boolean hook. Adapter2 supplies empty
 * defaults, so an implementer can override only what it needs.
 */
package com.ss.android.article.base.feature.app.action;

import com.ss.android.article.share.entity.BaseShareContent;

import org.json.JSONObject;

public interface ShareListener {
    void onShareResult(int shareStatus);

    void onHint(long hintId);

    void onAward(long awardCoin, String awardDesc);

    void onShareContent(BaseShareContent bdContent);

    void onShareWaySelected(String shareWay);

    void logEvent(String log_extra, JSONObject extraJson);

    void onExtra(JSONObject extraJson);

    void logExtraEvent(String log_extra, JSONObject extraJson);

    /**
     * The only member that returns a value; the other nine are void notifications.
     */
    boolean interceptShare(BaseShareContent bdContent);

    void onComplete();

    /**
     * Empty implementation of every method; subclass it and override only the needed ones.
     */
    class Adapter2 implements ShareListener {
        @Override
        public void onShareWaySelected(String shareWay) {
        }

        @Override
        public void onShareResult(int shareStatus) {
        }

        @Override
        public void logEvent(String log_extra, JSONObject extraJson) {
        }

        @Override
        public void onExtra(JSONObject extraJson) {
        }

        @Override
        public void logExtraEvent(String log_extra, JSONObject extraJson) {
        }

        @Override
        public boolean interceptShare(BaseShareContent bdContent) {
            // Returns false without delegating anywhere, so an Adapter2 subclass that doesn't
            // override this always reports false.
            return false;
        }

        @Override
        public void onHint(long hintId) {
        }

        @Override
        public void onComplete() {
        }

        @Override
        public void onAward(long awardCoin, String awardDesc) {
        }

        @Override
        public void onShareContent(BaseShareContent bdContent) {
        }
    }
}
