/*
 * Plain holder for an enabled flag, a count and a time value. Each has a getter and a setter, with
 * no checks or behavior of its own.
 */
package com.ss.android.charge_lockscreen.a;

public class ChargeState {
    private boolean enabled;

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }


    private long time;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
