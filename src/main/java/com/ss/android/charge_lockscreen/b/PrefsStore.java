/*
 * Caches one SharedPreferences wrapper per preference file name, opened in private mode. It writes
 * booleans and longs through apply and reads booleans with a caller default. getDefault and
 * getInstance return the same cached object for the same name, so the Context passed on the first
 * request for a name is the one used to open it.
 */
package com.ss.android.charge_lockscreen.b;

import android.content.Context;
import android.content.SharedPreferences;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class PrefsStore {

    public static ChangeQuickRedirect patchRedirect;

    /**
     * Keyed by preference file name. Entries are added but never removed, so each instance lives
     * as long as the class.
     */
    private static Map<String,PrefsStore>instances =  new HashMap<>();
    private SharedPreferences prefs = null;
    private PrefsStore(Context context,String key){
        prefs = context.getSharedPreferences(key, Context.MODE_PRIVATE);
    }

    public static PrefsStore getDefault(Context context){
        if(PatchProxy.isSupport(new Object[]{context},null,patchRedirect,true,17505,new Class[]{Context.class},PrefsStore.class)){
            return (PrefsStore) PatchProxy.accessDispatch(new Object[]{context},null,patchRedirect,true,17505,new Class[]{Context.class},PrefsStore.class);
        }
        // Shorthand for the charge_lock_screen_info.prefs file.
        return getInstance(context,"charge_lock_screen_info.prefs");
    }
    public static PrefsStore getInstance(Context context,String key){
        if(PatchProxy.isSupport(new Object[]{context,key},null,patchRedirect,true,17506,new Class[]{Context.class,String.class},PrefsStore.class)){
            return (PrefsStore)PatchProxy.accessDispatch(new Object[]{context,key},null,patchRedirect,true,17506,new Class[]{Context.class,String.class},PrefsStore.class);
        }

        // Unlocked fast path. On a miss the map is checked again under the class lock, so a thread
        // that waited on the lock reuses the instance another thread stored rather than making a
        // second one.
        PrefsStore instance = instances.get(key);
        if(instance == null){
            synchronized (PrefsStore.class){
                instance = instances.get(key);
                if(instance == null) {
                    instance = new PrefsStore(context,key);
                    instances.put(key,instance);
                }
            }
        }
        return instance;
    }

    public void putBoolean(String key, boolean value) {
        if(PatchProxy.isSupport(new Object[]{key,new Byte(value ? (byte) 1 : (byte) 0)},this,patchRedirect,false,17507,new Class[]{String.class,boolean.class},void.class)){
            PatchProxy.accessDispatch(new Object[]{key,new Byte(value ? (byte) 1 : (byte) 0)},this,patchRedirect,false,17507,new Class[]{String.class,boolean.class},void.class);
            return;
        }

        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        // apply queues the disk write and returns at once, so getBoolean sees the value straight
        // away even before it reaches disk.
        editor.apply();
    }



    public void putLong(String key, long value) {
        if(PatchProxy.isSupport(new Object[]{key,new Long(value)},this,patchRedirect,false,17512,new Class[]{String.class,long.class},void.class)){
            PatchProxy.accessDispatch(new Object[]{key,new Long(value)},this,patchRedirect,false,17512,new Class[]{String.class,long.class},void.class);
            return;
        }

        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(key, value);
        // Same asynchronous apply as putBoolean.
        editor.apply();
    }




    public boolean getBoolean(String key, Boolean bvalue) {
        if(PatchProxy.isSupport(new Object[]{key,bvalue},this,patchRedirect,false,17513,new Class[]{String.class,Boolean.class},boolean.class)){
            return (boolean)PatchProxy.accessDispatch(new Object[]{key,bvalue},this,patchRedirect,false,17513,new Class[]{String.class,Boolean.class},boolean.class);
        }

        // bvalue is unboxed for the platform call, so it must be non-null or a
        // NullPointerException is thrown instead of a default being returned.
        return prefs.getBoolean(key, bvalue);
    }
}
