/*
 * A flag that starts false and stays true once markDone is called.
 */
package com.bytedance.article.common.model.feed;

public class OneShotFlag {
    private boolean done = false;
    public boolean isDone() {
        return done;
    }
    public void markDone() {
        done = true;
    }
}
