/*
 * Builds the argument Bundle for a friend-list page from a user id and a tab path, marking whether
 * the list is the signed-in user's own.
 */
package com.bytedance.article.common.helper.friend;

import android.os.Bundle;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;

public class FriendBundleBuilder {
    
    public static ChangeQuickRedirect redirect;
    
    /**
     * 根据传进来的参数来构造Bundle，供页面间跳转间传递参数用
     * @param user_id  
     * @param tabId 	"/following"或空-关注/被关注列表 "/follower"-粉丝/被粉丝列表
     * @return
     */
    public static Bundle buildFriendArgs(long user_id , String tabId) {
    	
    	if (PatchProxy.isSupport(new Object[]{user_id, tabId}, null, redirect, true, 248, new Class[]{long.class, String.class}, Bundle.class)) {
    		return (Bundle) PatchProxy.accessDispatch(new Object[]{user_id, tabId}, null, redirect, true, 248, new Class[]{long.class, String.class}, Bundle.class);
        }
        
        // "/following", null or empty maps to 1, "/follower" to 2, and any other tab leaves -1 so
        // the method returns null.
        int type = -1;
        if ("/following".equals(tabId) || StringUtils.isEmpty(tabId)) {
            type = 1;
        } else if ("/follower".equals(tabId)) {
            type = 2;
        }
        if ( type < 0) {
            return null;
        }
        Bundle args = new Bundle();
        //当前登录着，且点击的头像是当前的登录用户; 或者该参数传进来直接无效
        if (SpipeData.getInstance().isLogin() && user_id == SpipeData.getInstance().getUserId() || (user_id <= 0l)) {
            args.putInt("friend_type", type);
            // The own-list case stores 0 instead of the real id.
            args.putLong("user_id", 0L);
            args.putBoolean("is_self", true);
        } else {//点击的是别人的，即中间件头像
            args.putInt("friend_type", type);
            args.putLong("user_id", user_id);
            args.putBoolean("is_self", false);
        }
        return args;
    }
    
}
