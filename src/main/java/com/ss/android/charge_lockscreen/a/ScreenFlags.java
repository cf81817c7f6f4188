/*
 * Holds one boolean flag, false until setFlag is called.
 */
package com.ss.android.charge_lockscreen.a;

public class ScreenFlags {
    private boolean flag;
    public void setFlag(boolean flag){
        this.flag = flag;
    }
    public boolean getFlag(){
        return flag;
    }
}
