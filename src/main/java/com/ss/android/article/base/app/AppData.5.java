package com.ss.android.article.base.app;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.util.Log;
import com.bytedance.article.common.crash.FinalizerLimit;
import com.bytedance.article.common.monitor.MonitorReporter;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.collection.ObjectContainer;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.account.follow.RelationListener;
import com.ss.android.article.base.feature.app.cache.ArticleDbHelper;
import com.ss.android.article.base.feature.category.applog.CategoryManager;
import com.ss.android.article.base.feature.feed.presenter.FeedState;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.base.feature.splash.SplashAdActivity;
import com.ss.android.article.base.feature.update.comment.UpdateItemManager;
import com.ss.android.article.common.share.session.ShareSession;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.event.EventBus;
import com.ss.android.common.helper.StateHelper;
import com.ss.android.common.stats.StatsReporter;
import com.ss.android.common.util.DisplayHelper;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.newmedia.browser.AdsAppBaseActivity;
import com.ss.android.newmedia.splash.SplashAdManager;
import com.ss.android.newmedia.util.DelayedFlag;
import java.util.HashMap;
import java.util.List;
import org.json.JSONObject;

public class AppData extends BaseAppData implements RelationListener, ShareSession, AppLog.AppStateListener, StateHelper.Listener {
  public static ChangeQuickRedirect patchRedirect3;
  private static String temaiUrlList;
  protected int categoryTipDuration;
  private String loginDialogStrategy;
  private ObjectContainer<Article> feedListeners = new ObjectContainer<>();
  protected boolean backRefresh = true;
  protected int flowMode = 0;
  protected int refreshMode = 0;
  protected int fontSizeMode = 0;
  protected int commentMode = 0;
  protected int categoryForceStreamInterval = 0;
  protected boolean switchDomain = false;
  protected int launchShowCount = 0;
  protected String openSrcWithBrowserList = "";
  protected int[] categoryIds = null;
  protected int layoutStyle = 1;
  
  protected boolean loggedIn = false;
  // id of the user that was logged in at the last check, -1 when none
  protected long lastUserId = -1L;
  
  private boolean permanentNotifyEnable = false;
  protected int firstVersionCode = 0;
  private boolean keepNotification = true;
  
  private boolean silenceTimeout = false;
  
  // cached feed states, keyed by buildCacheKey()
  protected HashMap<String, FeedState> presenterCache = new HashMap<>();
  
  private boolean appActive = false;
  
  private long foregroundSince = 0L;
  
  private DisplayHelper activeTimer;
  
  private class PackageAddedReceiver extends BroadcastReceiver
  {
    public static ChangeQuickRedirect patchRedirect;
    
    @Override
    public void onReceive(Context context, Intent intent)
    {
      if (PatchProxy.isSupport(new Object[] { context, intent }, this, patchRedirect, false, 7774, new Class[] { Context.class, Intent.class }, Void.TYPE))
      {
        PatchProxy.accessDispatch(new Object[] { context, intent }, this, patchRedirect, false, 7774, new Class[] { Context.class, Intent.class }, Void.TYPE);
        return;
      }
      
      if ((intent == null) || (!"android.intent.action.PACKAGE_ADDED".equals(intent.getAction()))) {
        return;
      }
      // A null or too-short data string throws inside substring. The catch drops it, so that
      // broadcast is ignored.
      try
      {
        String dataString = intent.getDataString();
        Logger.debug("AppData", "package added: " + dataString);
        final String needListenApp = "com.storm.smart";
        // The data string has the form "package:<name>", so the prefix is stripped before
        // comparing.
        if (needListenApp.equals(dataString.substring("package:".length()))) {
          onVideoAppInstalled();
        }
      }
      catch (Exception localException) {}
    }
  }
  
  private static class CounterRecord
  {
    public int count;
    public long startTime;
    public long endTime;
    public long minTime;
    public long maxTime;
    public long endOffset;
    public String label;
    public String detail;
    public final String key;
    
    public CounterRecord(String key)
    {
      this.key = key;
    }
    
    /**
     * Clears every field except the final key, so a record can be reused for the same key.
     */
    public void reset()
    {
      this.count = 0;
      this.startTime = 0L;
      this.endTime = 0L;
      this.minTime = 0L;
      this.maxTime = 0L;
      this.endOffset = 0L;
      this.label = null;
      this.detail = null;
    }
  }
  
  @Override
  public void onBackgroundSwitch(boolean isEnterBackground, boolean forceNotShowingSplashAd)
  {
    // When PatchProxy reports a redirect for this method, the booleans are passed as Bytes (1 or
    // 0), and the redirected body runs instead of the code below.
    if (PatchProxy.isSupport(new Object[] { new Byte(isEnterBackground ? (byte) 1 : (byte) 0), new Byte(forceNotShowingSplashAd ? (byte) 1 : (byte) 0) }, this, patchRedirect3, false, 7597, new Class[] { Boolean.TYPE, Boolean.TYPE }, Void.TYPE))
    {
      PatchProxy.accessDispatch(new Object[] { new Byte(isEnterBackground ? (byte) 1 : (byte) 0), new Byte(forceNotShowingSplashAd ? (byte) 1 : (byte) 0) }, this, patchRedirect3, false, 7597, new Class[] { Boolean.TYPE, Boolean.TYPE }, Void.TYPE);
      return;
    }
    
    boolean isEnterForeground = !isEnterBackground;
    
    if (!isEnterBackground)
    {
      this.foregroundSince = System.currentTimeMillis();
    }
    else if (this.foregroundSince > 0L)
    {
      Bundle b = new Bundle();
      b.putLong("stay_time", System.currentTimeMillis() - this.foregroundSince);
      StatsReporter.report("active_duration", b);
    }
    
    Log.d("AppData", "onAppBackgroundSwitch() called with: isEnterBackground = [" + isEnterBackground + "], forceNotShowingSplashAd = [" + forceNotShowingSplashAd + "]");
    
    super.onBackgroundSwitch(isEnterBackground, forceNotShowingSplashAd);
    EventBus.post(BaseAppData.EVENT_APP_BACKGROUND, Boolean.valueOf(isEnterBackground));
    MonitorReporter.setBackground(isEnterBackground);
    
    // appActive changes only here, so listeners reached through super and the EventBus still see
    // the previous isAppActive() value.
    this.appActive = isEnterForeground;
    
    if (isEnterBackground)
    {
      // activeTimer is dereferenced in both branches, so it must be set before the first switch.
      this.activeTimer.pause();
      ArticleDbHelper articleDbHelper = ArticleDbHelper.getInstance(getContext());
      // When no helper instance is available, the cleanup and shrink are skipped.
      if (articleDbHelper != null) {
        articleDbHelper.scheduleDbCleanup();
        
        articleDbHelper.postShrinkEvent();
      }
    }
    else
    {
      this.activeTimer.resume();
    }
    
    if (isEnterForeground)
    {
      // The silence timeout is evaluated on each foreground switch and cleared again on
      // background.
      this.silenceTimeout = isSilenceTimeout();
      
      AdsAppBaseActivity.markStartTime();
      showSplashAd(appContext, forceNotShowingSplashAd);
    }
    else if (AppData.getInstance4().getAbSettings().isSilenceRefreshOpen())
    {
      SharedPreferences.Editor editor = getPrefs().edit();
      editor.putLong("lite_enter_background_time", System.currentTimeMillis());
      editor.apply();
    }
    
    if (isEnterBackground)
    {
      this.silenceTimeout = false;
      SplashAdManager.getTracker(getContext()).onEnterBackground();
      // The finalizer limit is on while in the foreground and off in the background.
      FinalizerLimit.getInstance().disableLimit();
    }
    else
    {
      FinalizerLimit.getInstance().enableLimit();
    }
  }
  
  private void showSplashAd(Context context, boolean forceNotShowingSplashAd)
  {
    if (PatchProxy.isSupport(new Object[] { context, new Byte(forceNotShowingSplashAd ? (byte) 1 : (byte) 0) }, this, patchRedirect3, false, 7598, new Class[] { Context.class, Boolean.TYPE }, Void.TYPE))
    {
      PatchProxy.accessDispatch(new Object[] { context, new Byte(forceNotShowingSplashAd ? (byte) 1 : (byte) 0) }, this, patchRedirect3, false, 7598, new Class[] { Context.class, Boolean.TYPE }, Void.TYPE);
    }
    else if ((context != null) && (!forceNotShowingSplashAd) && 
      (DelayedFlag.getActive()) && (SplashAdManager.getInstance(context).hasSplashAd()))
    {
      getInstance4().getAppContext().getAid();
      
      Intent intent = new Intent(context, SplashAdActivity.class);
      
      // The activity is started only if it resolves, so startActivity does not throw
      // ActivityNotFoundException.
      List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, 0);
      
      if ((list != null) && (list.size() > 0)) {
        context.startActivity(intent);
      }
    }
  }
  
  @Override
  public boolean isAppActive()
  {
    return this.appActive;
  }
  
  @Override
  public void onResumeTasks()
  {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect3, false, 7600, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, patchRedirect3, false, 7600, new Class[0], Void.TYPE);
    } else {
      super.onResumeTasks();
      resetFeedInterval();
      
      getAppConfig().invalidate();
    }
  }
  
  @Override
  public void onAccountRefresh(boolean ret, int type)
  {
    if (PatchProxy.isSupport(new Object[] { new Byte(ret ? (byte) 1 : (byte) 0), new Integer(type) }, this, patchRedirect3, false, 7601, new Class[] { Boolean.TYPE, Integer.TYPE }, Void.TYPE))
    {
      PatchProxy.accessDispatch(new Object[] { new Byte(ret ? (byte) 1 : (byte) 0), new Integer(type) }, this, patchRedirect3, false, 7601, new Class[] { Boolean.TYPE, Integer.TYPE }, Void.TYPE);
    }
    else
    {
      super.onAccountRefresh(ret, type);
      UpdateItemManager.getInstance(appContext).refreshAccountState(ret, type);
      // The login state is read before it is refreshed, so categories reload only when it actually
      // flips.
      boolean oldFlag = this.loggedIn;
      this.loggedIn = SpipeData.getInstance().isLogin();
      if (this.loggedIn) {
        saveLoginTipTime(true);
      }
      // Call this once per refresh: it updates lastUserId, so a second call would return false.
      boolean accountChanged = checkAccountChanged();
      
      if (accountChanged)
      {
        // States are reset before the default op is recorded for the new account.
        resetAllStates();
        
        ArticleDbHelper.getInstance(appContext).recordDefaultOp();
      }
      
      CategoryManager cm = CategoryManager.getInstance(appContext);
      if (oldFlag != this.loggedIn) {
        cm.reloadCategories();
      }
    }
  }
  
  private boolean checkAccountChanged()
  {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect3, false, 7602, new Class[0], Boolean.TYPE)) {
      return ((Boolean)PatchProxy.accessDispatch(new Object[0], this, patchRedirect3, false, 7602, new Class[0], Boolean.TYPE)).booleanValue();
    }
    boolean accountChanged = false;
    
    SpipeData spipeData = SpipeData.getInstance();
    if (spipeData.isLogin()) {
      // Logged in with an id other than lastUserId counts as a change, including the first login
      // when lastUserId is -1. Logged out counts only when lastUserId is above 0, which is then
      // reset to -1. For example, -1, then login as 42, is a change; logout is a change; a second
      // logout is not.
      if (this.lastUserId != spipeData.getUserId())
      {
        this.lastUserId = spipeData.getUserId();
        accountChanged = true;
      }
      
    } else if (this.lastUserId > 0L)
    {
      this.lastUserId = -1L;
      accountChanged = true;
    }
    
    return accountChanged;
  }
  
  // only the recent list is cached per category
  private static String buildCacheKey(int type, String name)
  {
    if (PatchProxy.isSupport(new Object[] { new Integer(type), name }, null, patchRedirect3, true, 7603, new Class[] { Integer.TYPE, String.class }, String.class)) {
      return (String)PatchProxy.accessDispatch(new Object[] { new Integer(type), name }, null, patchRedirect3, true, 7603, new Class[] { Integer.TYPE, String.class }, String.class);
    }
    // Only type 1 uses the name, so (1, "news") gives "_recent_news". Types 2 to 4 share one key
    // each, and any other type gives null, which callers treat as not cacheable.
    switch (type)
    {
    case 1: 
      return "_recent_" + name;
    case 2: 
      return "_favor_";
    case 3: 
      return "_search_";
    case 4: 
      return "_pgc_";
    }
    return null;
  }
  
  public boolean isCurrentVersion()
  {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect3, false, 7604, new Class[0], Boolean.TYPE)) {
      return ((Boolean)PatchProxy.accessDispatch(new Object[0], this, patchRedirect3, false, 7604, new Class[0], Boolean.TYPE)).booleanValue();
    }
    int versionCode = appInfo.getVersionCode();
    // False until firstVersionCode matches the installed version code; it defaults to 0.
    if (this.firstVersionCode == versionCode) {
      return true;
    }
    return false;
  }
  
  public String getFingerprint()
  {
    return temaiUrlList;
  }
  
  public String getToken()
  {
    return this.loginDialogStrategy;
  }
  
  public void cachePresenter(FeedState presenter, int type, String category)
  {
    if (PatchProxy.isSupport(new Object[] { presenter, new Integer(type), category }, this, patchRedirect3, false, 7605, new Class[] { FeedState.class, Integer.TYPE, String.class }, Void.TYPE))
    {
      PatchProxy.accessDispatch(new Object[] { presenter, new Integer(type), category }, this, patchRedirect3, false, 7605, new Class[] { FeedState.class, Integer.TYPE, String.class }, Void.TYPE);
    }
    else
    {
      String key = buildCacheKey(type, category);
      // Unknown types store nothing. A null presenter is stored as a null value, so a later
      // getPresenter returns a fresh FeedState.
      if (key != null)
      {
        if (presenter != null)
        {
          // The cache holds a new FeedState built from the argument, not the caller's instance.
          presenter = new FeedState(presenter);
        }
        this.presenterCache.put(key, presenter);
      }
    }
  }
  
  public FeedState getPresenter(int type, String category)
  {
    if (PatchProxy.isSupport(new Object[] { new Integer(type), category }, this, patchRedirect3, false, 7606, new Class[] { Integer.TYPE, String.class }, FeedState.class)) {
      return (FeedState)PatchProxy.accessDispatch(new Object[] { new Integer(type), category }, this, patchRedirect3, false, 7606, new Class[] { Integer.TYPE, String.class }, FeedState.class);
    }
    // Returns null for unknown types. Otherwise it returns a new FeedState each time, never the
    // cached instance.
    FeedState presenter = null;
    String key = buildCacheKey(type, category);
    if (key != null)
    {
      presenter = this.presenterCache.get(key);
      if (presenter != null) {
        presenter = new FeedState(presenter);
      } else {
        presenter = new FeedState();
      }
      // Only the recent list can continue paging from a cached state.
      if (type != 1) {
        presenter.hasMore = false;
      }
    }
    return presenter;
  }
  
  @Override
  public void collectSettingItems(boolean dellAll)
  {
    if (PatchProxy.isSupport(new Object[] { new Byte(dellAll ? (byte) 1 : (byte) 0) }, this, patchRedirect3, false, 7607, new Class[] { Boolean.TYPE }, Void.TYPE))
    {
      PatchProxy.accessDispatch(new Object[] { new Byte(dellAll ? (byte) 1 : (byte) 0) }, this, patchRedirect3, false, 7607, new Class[] { Boolean.TYPE }, Void.TYPE);
    }
    else
    {
      super.collectSettingItems(dellAll);
      // Unless dellAll is set, nothing is written when no setting key changed. The short-circuit
      // also keeps changedSettingKeys from being read when dellAll is true.
      if ((!dellAll) && ((changedSettingKeys == null) || (changedSettingKeys.isEmpty()))) {
        return;
      }
      if ((dellAll) || (changedSettingKeys.contains("font_size"))) {
        saveSettingItem("font_size", this.fontSizeMode);
      }
      if ((dellAll) || (changedSettingKeys.contains("comment_mode"))) {
        saveSettingItem("comment_mode", this.commentMode);
      }
      if ((dellAll) || (changedSettingKeys.contains("refresh_mode"))) {
        saveSettingItem("refresh_mode", this.refreshMode);
      }
      if ((dellAll) || (changedSettingKeys.contains("flow_mode"))) {
        saveSettingItem("flow_mode", this.flowMode);
      }
      if ((dellAll) || (changedSettingKeys.contains("switch_domain"))) {
        // Booleans are stored as 1 or 0.
        saveSettingItem("switch_domain", this.switchDomain ? 1 : 0);
      }
      if ((dellAll) || (changedSettingKeys.contains("permanent"))) {
        saveSettingItem("permanent", this.permanentNotifyEnable ? 1 : 0);
      }
      if ((dellAll) || (changedSettingKeys.contains("keep_notification"))) {
        saveSettingItem("keep_notification", this.keepNotification ? 1 : 0);
      }
      if ((dellAll) || (changedSettingKeys.contains("back_refresh"))) {
        saveSettingItem("back_refresh", this.backRefresh ? 1 : 0);
      }
    }
  }
  
  @Override
  public boolean mergeSettings(JSONObject json, boolean sp)
  {
    if (PatchProxy.isSupport(new Object[] { json, new Byte(sp ? (byte) 1 : (byte) 0) }, this, patchRedirect3, false, 7608, new Class[] { JSONObject.class, Boolean.TYPE }, Boolean.TYPE)) {
      return ((Boolean)PatchProxy.accessDispatch(new Object[] { json, new Byte(sp ? (byte) 1 : (byte) 0) }, this, patchRedirect3, false, 7608, new Class[] { JSONObject.class, Boolean.TYPE }, Boolean.TYPE)).booleanValue();
    }
    // Returns true if super reported a change or any value below was adopted.
    boolean ret = super.mergeSettings(json, sp);
    if (sp)
    {
      int comment = getSettingInt(json, "comment_mode");
      // A server value is adopted only while the local mode is still 0 and the value is within
      // 1..2 (font size 1..3). For example, commentMode 0 and comment_mode 2 gives 2; commentMode
      // 1 ignores the server.
      if ((this.commentMode == 0) && (comment > 0) && (comment <= 2))
      {
        this.commentMode = comment;
        ret = true;
      }
      int refresh = getSettingInt(json, "refresh_mode");
      if ((this.refreshMode == 0) && (refresh > 0) && (refresh <= 2))
      {
        this.refreshMode = refresh;
        ret = true;
      }
      int flow = getSettingInt(json, "flow_mode");
      if ((this.flowMode == 0) && (flow > 0) && (flow <= 2))
      {
        this.flowMode = flow;
        ret = true;
      }
      int fontSize = getSettingInt(json, "font_size");
      if ((this.fontSizeMode == 0) && (fontSize > 0) && (fontSize <= 3))
      {
        this.fontSizeMode = fontSize;
        ret = true;
      }
      int backRefresh = getSettingInt(json, "back_refresh");
      // back_refresh can only be switched on here, never off.
      if ((!this.backRefresh) && (backRefresh == 1))
      {
        this.backRefresh = true;
        ret = true;
      }
    }
    
    return ret;
  }
  
  public void setOptionValue(int optionValue)
  {
    this.optionValue = optionValue;
  }
}
