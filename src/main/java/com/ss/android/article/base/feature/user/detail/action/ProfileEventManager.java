/*
 * Process-wide manager that links profile page events with the web page shown in a
 * BrowserWebFragment. register subscribes two EventBus callbacks, and unregister removes them and
 * drops the singleton, so the next getInstance builds a fresh manager with empty
 * ProfileActionState. sendPageStateEvents replays the collected state into the page's JsBridge as
 * events. fetchLoadMore starts the load-more request whose result LoadMoreCallback posts back on
 * the EventBus.
 */
package com.ss.android.article.base.feature.user.detail.action;

import android.content.Context;

import com.bytedance.retrofit2.Call;
import com.bytedance.ttnet.utils.RetrofitUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.app.browser.BrowserWebFragment;
import com.ss.android.article.base.feature.user.detail.api.ILoadmoreApi;
import com.ss.android.article.common.model.ProfileActionState;
import com.ss.android.common.event.Callback;
import com.ss.android.common.event.EventBus;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.newmedia.activity.browser.WebViewHost;
import com.ss.android.newmedia.favorite.JsBridge;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileEventManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Lazily built by getInstance and cleared by unregister.
     */
    private static ProfileEventManager instance = null;
    /**
     * The context is held weakly so the singleton does not keep an activity alive.
     */
    private WeakReference<Context> contextRef;
    /**
     * Both callbacks are created per manager, so unregister removes exactly the objects that this
     * instance's register added.
     */
    private Callback commentListener = new UserInfoCallback(this);
    private Callback userActionListener = new ShortVideoLoadMoreCallback(this);
    /**
     * State the page events are built from; its id must be positive before anything is sent.
     */
    ProfileActionState profileData;

    /**
     * The context is used only when a new instance is built, so on later calls the argument is
     * ignored until unregister clears the singleton.
     */
    public static ProfileEventManager getInstance(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 14576, new Class[]{Context.class}, ProfileEventManager.class)) {
            return (ProfileEventManager) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, 14576, new Class[]{Context.class}, ProfileEventManager.class);
        }
        if (instance == null) {
            synchronized (ProfileEventManager.class) {
                if (instance == null) {
                    instance = new ProfileEventManager(context);
                }
            }
        }
        return instance;
    }

    private ProfileEventManager(Context context) {
        contextRef = new WeakReference<>(context);
        profileData = new ProfileActionState();
    }

    /**
     * Binds userActionListener to the load-more channel and commentListener to the article info
     * change channel; each register call needs a matching unregister on this same instance.
     */
    public void register() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14577, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14577, new Class[0], Void.TYPE);
            return;
        }
        EventBus.register(BaseAppData.shortVideoProfileLoadmore, userActionListener);
        EventBus.register(BaseAppData.storyVideoArticleInfoChange, commentListener);
    }

    public void unregister() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14578, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14578, new Class[0], Void.TYPE);
            return;
        }
        EventBus.unregister(BaseAppData.shortVideoProfileLoadmore, userActionListener);
        EventBus.unregister(BaseAppData.storyVideoArticleInfoChange, commentListener);
        instance = null;
    }

    /**
     * Does nothing unless the host is a BrowserWebFragment with a JsBridge and the state has a
     * positive id.
     */
    public void sendPageStateEvents(WebViewHost host) {
        if (PatchProxy.isSupport(new Object[]{host}, this, changeQuickRedirect, false, 14579, new Class[]{WebViewHost.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{host}, this, changeQuickRedirect, false, 14579, new Class[]{WebViewHost.class}, Void.TYPE);
            return;
        }

        if (!(host instanceof BrowserWebFragment) || profileData == null) {
            return;
        }
        long id = profileData.getId();
        if (id <= 0) {
            return;
        }

        JSONObject args = new JSONObject();
        try {
            args.put("id", String.valueOf(id));
            JsBridge bridge = ((BrowserWebFragment) host).getJsBridge();
            if (bridge != null) {
                // the lowest bit of the user actions marks a digg change
                if (profileData.getDiggState() == 1) {
                    // For example, userActions 3 with diggState 1 sends updateDiggEvent,
                    // userActions 2 sends no digg event, and a negative value is clamped to 0 and
                    // sends none.
                    int userActions = Math.max(0, profileData.getUserActions());
                    if ((userActions & 0x1) == 1)
                        bridge.sendEvent("updateDiggEvent", args);
                } else if (profileData.getDiggState() != 1) {
                    int userActions = Math.max(0, profileData.getUserActions());
                    if ((userActions & 0x1) == 1)
                        bridge.sendEvent("deleteDiggEvent", args);
                }
                // One commentPublishEvent per counted comment, so a count of 3 sends three
                // identical events and a count of zero or less sends none.
                int count = profileData.getCommentCount();
                for (int i = 0; i < count; i++) {
                    bridge.sendEvent("commentPublishEvent", args);
                }

                // Type and status are added last, for the final page_state_change event.
                args.put("type", "user_action");
                args.put("status", profileData.getStatus());
                bridge.sendEvent("page_state_change", args);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the request asynchronously; the result reaches listeners only through the event that
     * LoadMoreCallback posts.
     */
    void fetchLoadMore(Map<String, String> params){
        ILoadmoreApi api = RetrofitUtils.createService("http://api.example",ILoadmoreApi.class);
        LoadMoreCallback callback = new LoadMoreCallback(this);
        Call<String> call = api.getProfileLoadMoreData(params);
        call.enqueue(callback);
    }

}
