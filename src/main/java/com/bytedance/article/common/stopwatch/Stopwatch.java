/*
 * Accumulates wall-clock time over start and stop segments, tracking the total, the longest
 * segment and the latest one. suspend stops timing and blocks start until resume, which restarts
 * timing only if the suspend asked for it. finish stops, returns the total and clears the counts.
 */
package com.bytedance.article.common.stopwatch;

/**计时器*/
public class Stopwatch{
    private long startTime;
    private boolean running;

    private long totalElapsed;
    private long maxSegment;
    private long lastSegment;

    /**
     * Set by suspend(true), consumed and cleared by resume.
     */
    private boolean resumeAfterPause;
    /*package*/ boolean suspended;

    public void start() {
        if (!running && !suspended) {
            running = true;
            startTime = System.currentTimeMillis();
        }
    }

    /*resume()方法解除suspend()造成的暂停状态,如果暂停时要求恢复,则重新开始计时*/
    public void resume() {
        suspended = false;
        if (resumeAfterPause) {
            start();
        }
        resumeAfterPause = false;
    }

    /*suspend()方法令Stopwatch暂时关闭,这个状态下start方法是没有效果的,相当于又一层保护*/
    /*如果传入true,当调用resume的时候就会立即开始计时.*/
    public void suspend(boolean resumeAfterPause) {
        suspended = true;
        this.resumeAfterPause = resumeAfterPause;
        stop();
    }

    /*stop()方法停止Stopwatch,函数中判断如果已经停止了,就不再进行*/
    public void stop() {
        if (running) {
            running = false;
            long end = System.currentTimeMillis();
            if (startTime > 0L) {
                lastSegment = end - startTime;
                // A segment only updates the maximum when it is longer, e.g. segments of 300 and
                // 200 ms leave maxSegment at 300 and totalElapsed at 500.
                maxSegment = Math.max(lastSegment, maxSegment);
                totalElapsed += lastSegment;
            } else {
                lastSegment = 0L;
            }
            startTime = System.currentTimeMillis();
        }
    }

    /*清空计时数据;传入true时同时清除resume时恢复计时的标记.*/
    public void reset(boolean startAfterReset) {
        // Only a true argument clears resumeAfterPause; suspended is left as is, so a suspended
        // stopwatch still ignores start after a reset.
        if (startAfterReset) {
            resumeAfterPause = false;
        }
        startTime = 0;
        totalElapsed = 0;
        maxSegment = 0;
        lastSegment = 0;
        running = false;
    }

    public long finish(){
        this.stop();
        long elapsed = getTotalElapsed();
        // reset(false) keeps any pending resumeAfterPause, so a later resume still restarts
        // timing.
        reset(false);
        return elapsed;
    }

    /**返回累计的计时时长.*/
    private long getTotalElapsed() {
        return totalElapsed;
    }
}
