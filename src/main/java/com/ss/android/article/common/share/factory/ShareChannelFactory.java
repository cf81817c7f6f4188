/*
 * Lazily created singleton that maps an integer channel code to a ShareHandler. createChannel
 * switches on the code: codes 1 and 2 share the WeixinShareHelper instance lookup and differ only
 * in its third argument (1 or 0), while codes 3, 10, 11 and 17 construct a fresh handler from the
 * context. Any other code yields null. createChannelByAction reads the code from a ShareAction's
 * item id and delegates to createChannel, so both paths give the same mapping.
 */
package com.ss.android.article.common.share.factory;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.common.share.model.ShareHandler;
import com.ss.android.article.common.share.entry.ShareSession;
import com.ss.android.article.common.share.weixin.CopyLinkChannel;
import com.ss.android.article.common.share.weixin.QqShareHelper;
import com.ss.android.article.common.share.weixin.QuickCopyChannel;
import com.ss.android.article.common.share.weixin.SystemShareHelper;
import com.ss.android.article.common.share.weixin.WeixinShareHelper;
import com.ss.android.article.share.entity.ShareAction;

public class ShareChannelFactory {

    public static ChangeQuickRedirect patchRedirect;
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static ShareChannelFactory instance;

    public static ShareChannelFactory getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, 16760, new Class[0], ShareChannelFactory.class)) {
            return (ShareChannelFactory) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, 16760, new Class[0], ShareChannelFactory.class);
        }
        // The outer check skips the lock once the instance exists; the inner check stops two
        // threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (ShareChannelFactory.class) {
                if (instance == null) {
                    instance = new ShareChannelFactory();
                }
            }
        }
        return instance;
    }

    public ShareHandler createChannel(Context context, int channel, ShareSession session) {
        if (PatchProxy.isSupport(new Object[]{context, new Integer(channel), session}, this, patchRedirect, false, 16758, new Class[]{Context.class, Integer.TYPE, ShareSession.class}, ShareHandler.class)) {
            return (ShareHandler) PatchProxy.accessDispatch(new Object[]{context, new Integer(channel), session}, this, patchRedirect, false, 16758, new Class[]{Context.class, Integer.TYPE, ShareSession.class}, ShareHandler.class);
        }
        ShareHandler shareHandler = null;
        switch (channel) {
            case 1:
                // Only the Weixin codes pass the session along, and they obtain the handler
                // through getInstance instead of constructing it.
                shareHandler = WeixinShareHelper.getInstance(context, session, 1);
                break;
            case 2:
                shareHandler = WeixinShareHelper.getInstance(context, session, 0);
                break;
            case 3:
                shareHandler = new QqShareHelper(context);
                break;
            case 10:
                shareHandler = new SystemShareHelper(context);
                break;
            case 11:
                shareHandler = new QuickCopyChannel(context);
                break;
            case 17:
                shareHandler = new CopyLinkChannel(context);
                break;
            // Unknown codes fall through and return null, so callers must check the result before
            // sharing.
            default:
                break;
        }
        return shareHandler;
    }

    public ShareHandler createChannelByAction(Context context, ShareAction action, ShareSession session) {
        if (PatchProxy.isSupport(new Object[]{context, action, session}, this, patchRedirect, false, 16759, new Class[]{Context.class, ShareAction.class, ShareSession.class}, ShareHandler.class)) {
            return (ShareHandler) PatchProxy.accessDispatch(new Object[]{context, action, session}, this, patchRedirect, false, 16759, new Class[]{Context.class, ShareAction.class, ShareSession.class}, ShareHandler.class);
        }
        // For example, an action whose item id is 17 produces a CopyLinkChannel, and one with an
        // unmapped id produces null.
        return createChannel(context, action.getItemId(), session);
    }
}
