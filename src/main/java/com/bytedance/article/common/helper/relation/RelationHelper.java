/*
 * Holds static helpers for relations between users: one refuses an action on a feed cell whose
 * author has a block relation with the signed-in user, and one builds the default text for
 * reposting a comment or a cell.
 */
package com.bytedance.article.common.helper.relation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.article.base.feature.update.feed.FeedCell;
import com.ss.android.article.base.feature.update.feed.UpdateComment;
import com.ss.android.article.weather.R;
import com.ss.android.common.app.BaseApplication;
import com.ss.android.common.util.ToastUtils;

public class RelationHelper {
    
    public static ChangeQuickRedirect redirect;
    
     /**
     * 判断是否存在block关系，包括互相屏蔽关系，或者是单向屏蔽
     * @param feed
     * @return
     */
    public static boolean checkBlockRelation(SpipeData spipe, FeedCell feed) {

    	if (PatchProxy.isSupport(new Object[]{spipe, feed}, null, redirect, true, 249, new Class[]{SpipeData.class,  FeedCell.class}, boolean.class)) {
    		return (Boolean) PatchProxy.accessDispatch(new Object[]{spipe, feed}, null, redirect, true, 249, new Class[]{SpipeData.class,  FeedCell.class}, boolean.class);
        }
        
        // Without a spipe or a login the check is skipped and true is returned.
        if (spipe != null && spipe.isLogin()) {
            if (feed != null && feed.user != null
                    && feed.user.hasBlockRelation()) {
                int msgId = 0;
                // Blocking is tested before blocked, so when both hold the blocking message is
                // shown.
                if (feed.user.isBlocking()) {
                    msgId = R.string.user_toast_has_blocking;
                } else if (feed.user.isBlocked()) {
                    msgId = R.string.user_toast_has_blocked;
                }
                ToastUtils.show(BaseApplication.getInstance(), msgId, R.drawable.close_popup_textpage);
                // False tells the caller to stop; the toast has already told the user why.
                return false;
            }
        }
        return true;
    
    }
    
    /**
     * 转发cell或comment时，构建默认的text文本内容：
     * //@转发者昵称: 转发者留言（如果有）//@原cell发表者昵称: cell内容（如果有）
     * @param commentToForward 转发的comment（转发cell时为null）
     * @param cellToForward 转发的group（转发comment时不为null)
     * @return
     */
    public static  String buildRepostText(UpdateComment commentToForward, FeedCell cellToForward) {
        
    	if (PatchProxy.isSupport(new Object[]{commentToForward, cellToForward}, null, redirect, true, 250, new Class[]{UpdateComment.class, FeedCell.class}, String.class)) {
    		return (String) PatchProxy.accessDispatch(new Object[]{commentToForward, cellToForward}, null, redirect, true, 250, new Class[]{UpdateComment.class, FeedCell.class}, String.class);
        }
        
            StringBuilder builder = new StringBuilder();
            //转发评论
            if (commentToForward != null && commentToForward.user != null) {
                
                // For example a comment by "A" saying "hi" on a cell by "B" saying "post" builds
                // "//@A: hi//@B: post".
                builder.append("//@").append(commentToForward.user.screenName).append(": ");
                
                builder.append(commentToForward.content);
                
                // A comment that replies to another comment returns here, so the cell part is left
                // out.
                if (commentToForward.replyToComment != null) {
                    return builder.toString();
                }
            }
            
            //转发cell
            if (cellToForward != null && cellToForward.user != null) {
                
                builder.append("//@").append(cellToForward.user.screenName).append(": ");
                
                builder.append(cellToForward.content); 
            }
            
            // With both arguments null or without users the result is an empty string.
            return builder.toString();
    
    }
}
