package com.bytedance.ttstat;

/**
 * Stage times of one screen. On the first resume after a create it reports create-to-start and
 * create-to-resume under the screen's name (or the tracker's kind when unnamed).
 */
class ActivityTracker {
    private String name;
    private long createTime;
    private long startTime;

    String kind() {
        return "activity";
    }

    void setName(String name) {
        this.name = name;
    }

    void onCreate() {
        this.createTime = System.currentTimeMillis();
        this.startTime = 0L;
    }

    void onStart() {
        if (this.createTime > 0L && this.startTime == 0L) {
            this.startTime = System.currentTimeMillis();
        }
    }

    void onResume() {
        if (this.createTime <= 0L) {
            return;
        }
        long now = System.currentTimeMillis();
        String key = this.name != null ? this.name : kind();
        if (this.startTime > 0L) {
            StatReporter.report(key + "_createToStart", this.startTime - this.createTime);
        }
        StatReporter.report(key + "_createToResume", now - this.createTime);
        this.createTime = 0L;
    }

    void onPause() {
    }

    void onStop() {
    }

    void onDestroy() {
        this.createTime = 0L;
        this.startTime = 0L;
    }
}
