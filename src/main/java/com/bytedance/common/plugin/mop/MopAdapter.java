package com.bytedance.common.plugin.mop;

/**
 * Plugin-engine stand-in (see README): the base of the plugin proxies, which hand each
 * {@link MopAgent} call to the loaded plugin. No plugin code is loaded here, so a call does
 * nothing and a function call answers null (the proxy then keeps its own default).
 */
public abstract class MopAdapter {

    protected void mopAction(Class[] parameterTypes, Object... args) {
    }

    protected Object mopFuncSingle(Class[] parameterTypes, Object... args) {
        return null;
    }
}
