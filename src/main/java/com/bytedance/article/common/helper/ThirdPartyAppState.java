/*
 * Tracks, in static flags, whether the packages com.tencent.mobileqq, com.tencent.mm and
 * com.sina.weibo are present on the device. Loading the class runs checkInstalledApps once against
 * the NewMediaAppBase instance, which sets qqInstalled from the installed version name and
 * wechatInstalled from the WXAPI registration result. After registerPackageReceiver is called,
 * PackageChangeReceiver updates all three flags as packages are added or removed and calls
 * ShareSortManager.markDirty on each match. The non-trivial methods first ask PatchProxy whether a
 * patch is bound to their redirect field and, if so, hand the whole call to it and skip their own
 * body.
 */
package com.bytedance.article.common.helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.newmedia.NewMediaAppBase;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/*
 * ThirdPartyAppState maintain the global states about the third party app
 * installing state. 
 */
public class ThirdPartyAppState {
    
    /**
     * Read by every PatchProxy check in this class; nothing shown here assigns it.
     */
    public static ChangeQuickRedirect redirect;
    
    /**
     * Set true at the initial check only for version name 4.1 or newer; the receiver later sets it
     * on add or remove without looking at the version.
     */
    private static boolean qqInstalled = false;
    private static boolean wechatInstalled = false;
    /**
     * Not touched by checkInstalledApps, so it stays false until PackageChangeReceiver sees the
     * package added.
     */
    private static volatile boolean weiboInstalled = false;
    
    /**
     * Set before the check work starts, so the check runs at most once even if that work throws.
     */
    private static boolean initDone = false;
    private static boolean receiverRegistered = false;
    private static PackageChangeReceiver appReceiver;
    
    
    static {
        // A null instance leaves initDone false, so a later explicit call with a real context can
        // still run the check.
        checkInstalledApps(NewMediaAppBase.getInstance());
    }
    
    public static boolean isSupported() {
		return false;
    }
    
    public static boolean isWechatInstalled() {
        return wechatInstalled;
    }
    
    public static boolean isWeiboInstalled() {
        return weiboInstalled;
    }
    
    public static void checkInstalledApps(Context context) {
        
    	// When a patch claims this method, the dispatch replaces the whole body below.
    	if (PatchProxy.isSupport(new Object[]{context}, null, redirect, true, 243, new Class[]{Context.class}, Void.TYPE)) {
    		PatchProxy.accessDispatch(new Object[]{context}, null, redirect, true, 243, new Class[]{Context.class}, Void.TYPE);
        } else { 
        
	    if (!initDone && context != null) {
	        
	        initDone = true;
	        try {
	            
	        	PackageManager packageManager = context.getPackageManager();          
	        	
	        	try {
	                // getPackageInfo throws when the package is absent, and the catch turns that
	                // into false.
	                PackageInfo info = packageManager.getPackageInfo("com.tencent.mobileqq", 0);
	                if (info != null) {
	                    // For example versionName "4.0.5" compares below "4.1" and gives false,
	                    // while "5.2" gives true.
	                    qqInstalled = (compareVersion(info.versionName, "4.1") >= 0);
	                }
	            } catch (Exception e) {
	                qqInstalled = false;
	            }
	        	
	            String wxAppId = AppData.inst().getWxAppId();
	            // With no app id the WeChat check is skipped and wechatInstalled keeps whatever
	            // value it already had.
	            if (!StringUtils.isEmpty(wxAppId)) {
	                IWXAPI api = WXAPIFactory.createWXAPI(context.getApplicationContext(), wxAppId, true);
	                // Only the registerApp result decides the flag; the API object is detached in
	                // both branches, and nulling it on failure makes the later test false.
	                boolean success = api.registerApp(wxAppId);
	                if (!success) {
	                    api.detach();
	                    api = null;
	                } else {
	                    api.detach();
	                }
	                wechatInstalled = (api != null);
	            }    
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	        
        }
        
        }
    }
    
    /**
     * register a BroadcastReceiver to listen to the install state of weixin, qq and weibo
     * @param context
     */
    public static void registerPackageReceiver(Context context) {
    	
    	if (PatchProxy.isSupport(new Object[]{context}, null, redirect, true, 244, new Class[]{Context.class}, Void.TYPE)) {
    		PatchProxy.accessDispatch(new Object[]{context}, null, redirect, true, 244, new Class[]{Context.class}, Void.TYPE);
        } else {
        // receiverRegistered keeps the receiver from being registered twice; the receiver goes on
        // the Application from AppData, so the passed context is only checked for null.
        if (context != null && !receiverRegistered) {
           IntentFilter filter = new IntentFilter();
           filter.addAction(Intent.ACTION_PACKAGE_ADDED);
           filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
           // Package broadcasts carry a package: URI, and a filter without this scheme would not
           // match them.
           filter.addDataScheme("package");
           appReceiver = new PackageChangeReceiver();
           AppData.inst().getApplication().registerReceiver(appReceiver, filter);
           receiverRegistered = true;
        }
        }
    }
    
    /**
     * compare two version string
     * @param version1
     * @param version2
     * @return int
     */
    private static int compareVersion(String version1, String version2) {
        
        if (PatchProxy.isSupport(new Object[]{version1, version2}, null, redirect, true, 246, new Class[]{String.class, String.class}, Integer.TYPE)) {
    		return (Integer) PatchProxy.accessDispatch(new Object[]{version1, version2}, null, redirect, true, 246, new Class[]{String.class, String.class}, Integer.TYPE);
        }
        
        // Null sorts before any non-null version, and two nulls are equal.
        if (version1 == null && version2 == null)
            return 0;
        else if(version1 != null && version2 == null)
            return 1;
        else if(version1 == null && version2 != null)
            return -1;
        
        String[] arr1 = version1.split("\\.");
        String[] arr2 = version2.split("\\.");
        
        int i = 0;
        int result = 0;
        
        try {
            
            // Parts are compared as integers, so "4.10" is newer than "4.9"; the first differing
            // part decides.
            while (i < arr1.length && i < arr2.length) {
                int num1 = Integer.parseInt(arr1[i]);
                int num2 = Integer.parseInt(arr2[i]);            
                if (num1 < num2) {
                    result = -1;
                    break;
                } else if (num1 > num2) {
                    result = 1;
                    break;
                }
                i++;
            }
            
            // For example "4.1.2" against "4.1" matches on 4 and 1, then the longer array gives 1.
            if (result == 0) {
                // All digits in the shortest string are matched, we consider the longer version is newer
                if (arr1.length > arr2.length) {
                    result = 1;
                } else if (arr1.length < arr2.length) {
                    result = -1;
                }
            }
            
            return result;
            
        } catch (NumberFormatException ex) {
            // Any part that is not a plain integer falls back to String.compareTo, so "4.1a"
            // against "4.1" returns a positive value from the length difference.
            return version1.compareTo(version2);
        }
        
    }
    
        
    /**
     * BroadcastReceiver to listen to the installing state of weixin and qq and weibo
     */
    private static class PackageChangeReceiver extends BroadcastReceiver {
        
        public static ChangeQuickRedirect redirect;
        
        @Override
        public void onReceive(Context context, Intent intent) {
            
        	if (PatchProxy.isSupport(new Object[]{context, intent}, this, redirect, false, 247, new Class[]{Context.class, Intent.class}, Void.TYPE)) {
        		PatchProxy.accessDispatch(new Object[]{context, intent}, this, redirect, false, 247, new Class[]{Context.class, Intent.class}, Void.TYPE);
            } else {
            // getDataString returns the whole URI, which is why the names below include the
            // "package:" prefix.
            if ( intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
                String packageName = intent.getDataString();
                if ( !TextUtils.isEmpty(packageName)) {
                    if(TextUtils.equals(packageName,"package:com.tencent.mobileqq")) {
                        qqInstalled = true;
                        ShareSortManager.getInstance().markDirty();
                    } else  if(TextUtils.equals(packageName,"package:com.tencent.mm")) {
                        wechatInstalled = true;
                        ShareSortManager.getInstance().markDirty();
                    } else if(TextUtils.equals(packageName,"package:com.sina.weibo")) {
                        weiboInstalled = true;
                        ShareSortManager.getInstance().markDirty();
                    }
                }
            } 
            // A separate if rather than else-if; an intent has a single action, so at most one of
            // the two blocks matches.
            if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)) {
                String packageName = intent.getDataString();
                if( !TextUtils.isEmpty(packageName)) {
                    if (TextUtils.equals(packageName,"package:com.tencent.mobileqq")) {
                        qqInstalled = false;
                        ShareSortManager.getInstance().markDirty();
                    } else  if (TextUtils.equals(packageName,"package:com.tencent.mm")) {
                        wechatInstalled = false;
                        ShareSortManager.getInstance().markDirty();
                    } else if (TextUtils.equals(packageName,"package:com.sina.weibo")) {
                        weiboInstalled = false;
                        ShareSortManager.getInstance().markDirty();
                    }
                }
            }
            
            }
        }
    }
}
