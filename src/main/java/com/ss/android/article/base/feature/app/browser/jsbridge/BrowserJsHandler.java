/*
 * Extends the article JS bridge with browser-page calls. handleJsCall routes a few extra method
 * names to browser-UI changes and a status-bar query, and passes every other name to the parent
 * bridge. The on* callbacks turn app-side changes to comments, items and feed cells into events
 * pushed to the page through sendEvent. UI changes go through a BrowserUiCallback supplied with
 * setBrowserOps. collectAllMethods and collectVisibleMethods add the new method names to the
 * parent's lists.
 */
package com.ss.android.article.base.feature.app.browser.jsbridge;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.action.ArticleJsBridge;
import com.ss.android.article.base.feature.update.feed.FeedCell;
import com.ss.android.article.base.feature.update.feed.UpdateComment;
import com.ss.android.common.util.ImmersiveStatusBar;
import com.ss.android.newmedia.activity.browser.BrowserActivity;
import com.ss.android.newmedia.activity.browser.BrowserUiCallback;
import com.ss.android.newmedia.browser.BrowserOverlayHost;
import com.ss.android.newmedia.favorite.JsBridge;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BrowserJsHandler extends ArticleJsBridge {
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Target for toolbar, menu and back-button changes. It stays null until setBrowserOps is called,
   * and each helper that uses it returns early while it is null.
   */
  private BrowserUiCallback browserOps;

  public BrowserJsHandler(AppData appData, Context context) {
    super(appData, context);
  }

  public void setBrowserOps(BrowserUiCallback browserOps) {
    this.browserOps = browserOps;
  }

  @Override
  public boolean handleJsCall(JsBridge.JsCall call, JSONObject result) throws Exception {
    if (PatchProxy.isSupport(new Object[] { call, result }, this, changeQuickRedirect, false, 8359, new Class[] { JsBridge.JsCall.class, JSONObject.class }, boolean.class))
      return ((Boolean)PatchProxy.accessDispatch(new Object[] { call, result }, this, changeQuickRedirect, false, 8359, new Class[] { JsBridge.JsCall.class, JSONObject.class }, boolean.class)).booleanValue(); 
    // Tells the bridge whether the call was answered here; the default branch takes the parent's
    // answer, statusBar sets it to true, and getStatusBarInfo sets it to true when a live context
    // is present.
    boolean handled = false;
    String method = call.method;
    String name = method;
    // A null or empty method name becomes "" because a String switch throws on null; "" then falls
    // to the default branch and the parent bridge decides.
    if (TextUtils.isEmpty(method))
      name = ""; 
    switch (name) {
      default:
        handled = super.handleJsCall(call, result);
        break;
      case "statusBar":
        // name is reused to hold the requested color. Any value other than "white" or "black",
        // including a missing key (which optString turns into ""), leaves the menu untouched, but
        // code is still filled in.
        name = call.params.optString("color");
        if ("white".equals(name)) {
          setStatusBarDark(false);
        } else if ("black".equals(name)) {
          setStatusBarDark(true);
        } 
        // code is 1 only when immersive mode is available and the OS is API 23 (Android 6.0) or
        // newer; otherwise it is 0.
        if (ImmersiveStatusBar.isImmersiveAvailable() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
          result.put("code", 1);
        } else {
          result.put("code", 0);
        } 
        handled = true;
        break;
      case "setBrowserOpBtnVisible":
        setOperationButtonsVisible(call.params);
        break;
      case "getStatusBarInfo":
        // Without a live context the status-bar height can't be computed, so the call is left
        // unhandled and result gets no code.
        if (this.contextRef.get() == null) {
          handled = false;
          break;
        } 
        // Unlike statusBar, code here holds a nested object with isEnable and height instead of a
        // number.
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("isEnable", ImmersiveStatusBar.isImmersiveAvailable());
        jSONObject.put("height", ImmersiveStatusBar.computeStatusBarHeight(this.contextRef.get(), false));
        result.put("code", jSONObject);
        handled = true;
        break;
      case "disableHistory":
        loginForAction();
        break;
      case "backButton":
        openThirdPartyShop(call.params);
        break;
    } 
    return handled;
  }

  @Override
  public void onCommentPublished(long id, UpdateComment comment) {
    if (PatchProxy.isSupport(new Object[] { Long.valueOf(id), comment }, this, changeQuickRedirect, false, 8360, new Class[] { long.class, UpdateComment.class }, void.class)) {
      PatchProxy.accessDispatch(new Object[] { Long.valueOf(id), comment }, this, changeQuickRedirect, false, 8360, new Class[] { long.class, UpdateComment.class }, void.class);
      return;
    } 
    // Sent only for a non-null comment and a positive id. The id goes as a string beside the
    // comment's own JSON, and a JSON error drops the event silently.
    if (comment != null && id > 0L)
      try {
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("comment", comment.toJson());
        jSONObject.put("id", String.valueOf(id));
        sendEvent("commentPublishEvent", jSONObject);
        return;
      } catch (JSONException jSONException) {
        return;
      }  
  }

  @Override
  public void handleUri(Uri uri) {
    if (PatchProxy.isSupport(new Object[] { uri }, this, changeQuickRedirect, false, 8361, new Class[] { Uri.class }, void.class)) {
      PatchProxy.accessDispatch(new Object[] { uri }, this, changeQuickRedirect, false, 8361, new Class[] { Uri.class }, void.class);
      return;
    } 
    // Only the disable_overlay host is handled here: it hides the night-mode overlay when the
    // context is a BrowserOverlayHost. An empty host is ignored, and every other host goes to the
    // parent. Any exception, including one from the parent, is swallowed.
    if (uri != null)
      try {
        String host = uri.getHost();
        if (StringUtils.isEmpty(host))
          return; 
        if ("disable_overlay".equals(host)) {
          Context context;
          if (this.contextRef != null) {
            context = this.contextRef.get();
          } else {
            context = null;
          } 
          if (context instanceof BrowserOverlayHost)
            ((BrowserOverlayHost)context).hideNightModeOverlay(); 
          return;
        } 
        super.handleUri(uri);
        return;
      } catch (Exception exception) {
        return;
      }  
  }

  @Override
  public void collectAllMethods(List<String> methods) {
    if (PatchProxy.isSupport(new Object[] { methods }, this, changeQuickRedirect, false, 8362, new Class[] { List.class }, void.class)) {
      PatchProxy.accessDispatch(new Object[] { methods }, this, changeQuickRedirect, false, 8362, new Class[] { List.class }, void.class);
      return;
    } 
    // The parent's names come first, then the four added here; getStatusBarInfo is added in
    // collectVisibleMethods instead.
    super.collectAllMethods(methods);
    methods.add("setBrowserOpBtnVisible");
    methods.add("disableHistory");
    methods.add("statusBar");
    methods.add("backButton");
  }

  @Override
  public void collectVisibleMethods(List<String> methods) {
    if (PatchProxy.isSupport(new Object[] { methods }, this, changeQuickRedirect, false, 8363, new Class[] { List.class }, void.class)) {
      PatchProxy.accessDispatch(new Object[] { methods }, this, changeQuickRedirect, false, 8363, new Class[] { List.class }, void.class);
      return;
    } 
    super.collectVisibleMethods(methods);
    methods.add("getStatusBarInfo");
  }

  @Override
  public void onItemDeleted(long id) {
    if (PatchProxy.isSupport(new Object[] { Long.valueOf(id) }, this, changeQuickRedirect, false, 8364, new Class[] { long.class }, void.class)) {
      PatchProxy.accessDispatch(new Object[] { Long.valueOf(id) }, this, changeQuickRedirect, false, 8364, new Class[] { long.class }, void.class);
      return;
    } 
    // Item events require a positive id. This one also tags the payload with type 201, for example
    // {"id":"42","type":201} for id 42.
    if (id > 0L)
      try {
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("id", String.valueOf(id));
        jSONObject.put("type", 201);
        sendEvent("deleteDiggEvent", jSONObject);
        return;
      } catch (JSONException jSONException) {
        return;
      }  
  }

  @Override
  public void onItemUpdated(long id) {
    if (PatchProxy.isSupport(new Object[] { Long.valueOf(id) }, this, changeQuickRedirect, false, 8365, new Class[] { long.class }, void.class)) {
      PatchProxy.accessDispatch(new Object[] { Long.valueOf(id) }, this, changeQuickRedirect, false, 8365, new Class[] { long.class }, void.class);
      return;
    } 
    // Same payload as onItemDeleted without type, for example {"id":"42"}, sent as
    // updateDiggEvent.
    if (id > 0L)
      try {
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("id", String.valueOf(id));
        sendEvent("updateDiggEvent", jSONObject);
        return;
      } catch (JSONException jSONException) {
        return;
      }  
  }

  @Override
  public void onCommentPublishedById(long id) {
    if (PatchProxy.isSupport(new Object[] { Long.valueOf(id) }, this, changeQuickRedirect, false, 8366, new Class[] { long.class }, void.class)) {
      PatchProxy.accessDispatch(new Object[] { Long.valueOf(id) }, this, changeQuickRedirect, false, 8366, new Class[] { long.class }, void.class);
      return;
    } 
    // Uses the same commentPublishEvent name as onCommentPublished but sends only the id, so the
    // page can receive that event both with and without a comment body.
    if (id > 0L)
      try {
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("id", String.valueOf(id));
        sendEvent("commentPublishEvent", jSONObject);
        return;
      } catch (JSONException jSONException) {
        return;
      }  
  }

  @Override
  public void onCommentDeleted(long itemId, long commentId) {
    if (PatchProxy.isSupport(new Object[] { Long.valueOf(itemId), Long.valueOf(commentId) }, this, changeQuickRedirect, false, 8367, new Class[] { long.class, long.class }, void.class)) {
      PatchProxy.accessDispatch(new Object[] { Long.valueOf(itemId), Long.valueOf(commentId) }, this, changeQuickRedirect, false, 8367, new Class[] { long.class, long.class }, void.class);
      return;
    } 
    // No id check here: the payload carries only comment_id as a string, for any value, including
    // zero or a negative number.
    try {
      JSONObject jSONObject = new JSONObject();
      jSONObject.put("comment_id", String.valueOf(commentId));
      sendEvent("commentDeleteEvent", jSONObject);
      return;
    } catch (JSONException jSONException) {
      return;
    } 
  }

  @Override
  public void onFeedCellUpdated(FeedCell cell) {
    if (PatchProxy.isSupport(new Object[] { cell }, this, changeQuickRedirect, false, 8368, new Class[] { FeedCell.class }, void.class)) {
      PatchProxy.accessDispatch(new Object[] { cell }, this, changeQuickRedirect, false, 8368, new Class[] { FeedCell.class }, void.class);
      return;
    } 
    // The cell's own JSON is the whole payload; a null cell or a JSON error sends nothing.
    if (cell != null)
      try {
        sendEvent("updateForwardEvent", cell.toJson());
        return;
      } catch (JSONException jSONException) {
        return;
      }  
  }

  private void setOperationButtonsVisible(JSONObject params) {
    if (PatchProxy.isSupport(new Object[] { params }, this, changeQuickRedirect, false, 8369, new Class[] { JSONObject.class }, void.class)) {
      PatchProxy.accessDispatch(new Object[] { params }, this, changeQuickRedirect, false, 8369, new Class[] { JSONObject.class }, void.class);
      return;
    } 
    // Needs params, a live activity and browserOps. If any of them is missing, or data is absent
    // or empty, nothing is passed to browserOps.
    Activity activity = getActivity();
    if (params == null || activity == null || this.browserOps == null)
      return; 
    JSONArray data = params.optJSONArray("data");
    if (data == null || data.length() <= 0)
      return; 
    ArrayList<BrowserActivity.OperationButton> buttons = new ArrayList<>();
    // Builds the button list in the order of data. It keeps entries whose key is one of the four
    // known names and whose visible is 1 (a missing visible counts as 1), and skips unknown keys
    // and entries that aren't objects. Example:
    // [{"key":"share"},{"key":"refresh","visible":0},{"key":"copylink"}] yields [SHARE, COPYLINK].
    for (int i = 0; i < data.length(); i++) {
      params = data.optJSONObject(i);
      if (params != null) {
        String key = params.optString("key");
        int visible = params.optInt("visible", 1);
        // Duplicate keys are not filtered, so a key listed twice adds its button twice.
        if (!StringUtils.isEmpty(key) && visible == 1) {
          switch (key) {
            case "refresh":
              buttons.add(BrowserActivity.OperationButton.REFRESH);
              break;
            case "copylink":
              buttons.add(BrowserActivity.OperationButton.COPYLINK);
              break;
            case "openwithbrowser":
              buttons.add(BrowserActivity.OperationButton.OPEN_WITH_BROWSER);
              break;
            case "share":
              buttons.add(BrowserActivity.OperationButton.SHARE);
              break;
            default:
              break;
          } 
        } 
      } 
    } 
    // Called even when no entry matched, in which case an empty list reaches setOperationButtons.
    this.browserOps.setOperationButtons(buttons);
  }

  private void openThirdPartyShop(JSONObject params) {
    if (PatchProxy.isSupport(new Object[] { params }, this, changeQuickRedirect, false, 8370, new Class[] { JSONObject.class }, void.class)) {
      PatchProxy.accessDispatch(new Object[] { params }, this, changeQuickRedirect, false, 8370, new Class[] { JSONObject.class }, void.class);
      return;
    } 
    // Icon, color and position are each applied on their own and only when non-empty, so a call
    // can set one attribute without passing the others on.
    if (params == null || this.browserOps == null)
      return; 
    String icon = params.optString("icon");
    String color = params.optString("color");
    String position = params.optString("position");
    if (!StringUtils.isEmpty(icon))
      this.browserOps.setBackButtonIcon(icon); 
    if (!StringUtils.isEmpty(color))
      this.browserOps.setBackButtonColor(color); 
    if (!StringUtils.isEmpty(position))
      this.browserOps.setBackButtonPosition(position); 
  }

  private void loginForAction() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8371, new Class[0], void.class)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8371, new Class[0], void.class);
      return;
    } 
    if (this.browserOps == null)
      return; 
    this.browserOps.setRefreshEnabled(true);
  }

  private void setStatusBarDark(boolean dark) {
    if (PatchProxy.isSupport(new Object[] { Byte.valueOf(dark ? (byte) 1 : (byte) 0) }, this, changeQuickRedirect, false, 8372, new Class[] { boolean.class }, void.class)) {
      PatchProxy.accessDispatch(new Object[] { Byte.valueOf(dark ? (byte) 1 : (byte) 0) }, this, changeQuickRedirect, false, 8372, new Class[] { boolean.class }, void.class);
      return;
    } 
    if (this.browserOps == null)
      return; 
    // dark is passed on unchanged, so "black" enables the menu and "white" disables it.
    this.browserOps.setMenuEnabled(dark);
  }
}
