package com.ss.android.article.base.app;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.bytedance.article.common.setting.SettingsManager;
import com.bytedance.common.antifraud.AntiFraudManager;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.ItemContainer;
import com.bytedance.common.utility.compat.EditorCompat;
import com.bytedance.ttnet.config.TTNetConfigManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.abtest.ABTestManager;
import com.ss.android.account.SpipeData;
import com.ss.android.account.follow.RelationListener;
import com.ss.android.article.base.app.setting.AbSettings;
import com.ss.android.article.base.app.setting.AppSettings;
import com.ss.android.article.base.app.setting.FeedFullSettings;
import com.ss.android.article.base.feature.feed.FeedActivity;
import com.ss.android.article.base.feature.feed.presenter.FeedPreloader;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.base.feature.subscribe.manager.SubscribeManager;
import com.ss.android.article.base.utils.UrlHelper;
import com.ss.android.article.common.entity.item.ItemState;
import com.ss.android.article.common.helper.ProfileProxy;
import com.ss.android.article.common.share.session.ShareSession;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.component.AppStateMonitor;
import com.ss.android.common.location.ColdBootManager;
import com.ss.android.common.location.LocationReceiver;
import com.ss.android.common.stat.StatHelper;
import com.ss.android.common.util.NetworkStatusMonitor;
import com.ss.android.launch.LaunchHelper;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.newmedia.activity.AbsSplashActivity;
import com.ss.android.newmedia.plugin.PluginInstaller;
import com.ss.android.newmedia.redbadge.BadgeManager;
import com.ss.android.newmedia.favorite.RecentTaskHelper;
import com.ss.android.perf.DeviceHelper;
import com.ss.android.perf.trace.PerfTracer;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一般业务通过此类的接口获取app相关的配置、状态。
 */
public class AppData extends BaseAppData
	implements 
	RelationListener,
	ShareSession,
	AppLog.LogListener, AppStateMonitor.Listener {

	public static ChangeQuickRedirect changeQuickRedirect;

	public interface ItemChangeListener {
		public void onItemChanged(long itemId);

		public void onItemChanged(long itemId, boolean state);
	}

	private int videoCommentCover;

	private int posterAdClickEnabled;

	private boolean adEnabled;

	private int videoAccelerometerRotation;
	
	private String forumSettings;

	private String wendaSettings;

	public String getAccountKey() {
		return forumSettings;
	}

	public String getSessionId() {
		return wendaSettings;
	}

	private int trafficTrackIntervalSec = 60;

	private int singleImageLimit = 3;
	private int normalLimit = 2;
	private int articleAbstractLimit = 4;
	private int articlePostContentLimit = 3;
	private int articleCommentLimit = 2;
	private int topicCommentLimit = 5;
	private int topicTitleLimit = 3;
	private int topicContentLimit = 10;

	/**
	 * LinkedHashMap keeps parameters in insertion order. Putting an existing key replaces its
	 * value without moving it.
	 */
	private Map<String, String> extraParams = new LinkedHashMap<>();
	private long dialogLastShowTime = 0;
	
	public void setCurrentArticle(Article currentArticle) {
		this.currentArticle = currentArticle;
	}

	private Article currentArticle;

	public Article getCurrentArticle() {
		return currentArticle;
	}

	private int videoAutoPlayFlag = 0;
	
	private int quickLogin = 1;
	private int hotFlag = 1;
	private int localFlag = 1;
	
	private long lastVideoTabClickTime = 0; //最近一次点击视频tab的时间
	private int exitVideoDetailDays = 0; //以天计的时间窗口
	private int exitVideoDetailCount = 0; //退出视频详情页时记录的标记，取值0或1
	private boolean videoTabFirstClick = false;
	

	public boolean isVideoTabEnabled(){
		// If a hot patch is installed for this method, the call is routed to it and the body below
		// is skipped. The method id and signature passed here must match the accessDispatch call.
		// The same guard opens the other methods.
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7710, new Class[0], boolean.class)) {
			return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7710,
					new Class[0], boolean.class);
		}
		boolean ret = false;
		if(PluginInstaller.isLiteReady()){
			if(videoAutoPlayFlag == 1){
				ret = true;
			}
		}
		return ret;
	}

	//记录点击视频tab的时间；本地尚无记录且打开成功时标记为首次点击
	public void recordVideoTabClick(boolean ret){
		// The boolean argument is boxed as a Byte, 1 for true and 0 for false, to match the patch
		// dispatch convention used throughout.
		if (PatchProxy.isSupport(new Object[]{new Byte(ret ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
				7711, new Class[]{boolean.class}, void.class)) {
			PatchProxy.accessDispatch(new Object[]{new Byte(ret ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
					false, 7711, new Class[]{boolean.class}, void.class);
			return;
		}
		// Compute this before lastVideoTabClickTime is overwritten below. It counts as a first
		// click only when no earlier time was recorded (value 0 or less) and the open succeeded.
		videoTabFirstClick = lastVideoTabClickTime <= 0 && ret;
		lastVideoTabClickTime = System.currentTimeMillis();
		SharedPreferences sp = getAppPreferences(appContext);
		SharedPreferences.Editor editor = sp.edit();  
		editor.putLong("last_click_video_tab_time", lastVideoTabClickTime);
		EditorCompat.apply(editor);
	}

	public void markLastSeen(){
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7712, new Class[0], void.class)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7712, new Class[0], void.class);
			return;
		}
		// The seen version only advances while there is an unseen one, and settings are then
		// marked dirty so the change gets saved.
		if (hasNewActivity()) {
			seenRedspotVersion = videoRedspotVersion;
			settingsDirty = true;
		}

	}

	public boolean hasNewActivity() {
		// The red spot shows only when the flag is exactly 1 and the version is strictly newer
		// than the last one seen.
		if (videoRedspotFlag == 1 && videoRedspotVersion > seenRedspotVersion) {
			return true;
		}
		return false;
	}
	
	public void updateExitVideoDetailCount(){
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7713, new Class[0], void.class)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7713, new Class[0], void.class);
			return;
		}
		long now = System.currentTimeMillis();
		// Converts the day window to milliseconds. For example, 3 days gives 3 * 86,400,000 =
		// 259,200,000 ms.
		long period = exitVideoDetailDays * 24 * 60 * 60 * 1000;//ms

		// The flag is 0 only when the last tab click is inside the window and was not a first
		// click; otherwise it is 1. With a window of 0 days the result is 1 unless no millisecond
		// has passed since the click.
		if (now - lastVideoTabClickTime <= period && !videoTabFirstClick) {
			exitVideoDetailCount = 0;
		} else {
			exitVideoDetailCount = 1;
		}

		SharedPreferences sp = getAppPreferences(appContext);
		SharedPreferences.Editor editor = sp.edit();  
		editor.putInt("exit_video_detail_count",    exitVideoDetailCount);
		EditorCompat.apply(editor);
	}

	public boolean getAdEnabled() {
		return this.adEnabled;
	}
	
	public boolean getRecommendFlag() {
		// Any non-zero value counts as enabled. All three flags default to 1.
		return quickLogin!=0;
	}
	
	public boolean getHotFlag() {
		return hotFlag!=0;
	}
	
	public boolean getLocalFlag() {
		return localFlag!=0;
	}
	
	private int videoRedspotFlag;
	private long videoRedspotVersion;
	private long seenRedspotVersion = 0;
	private String loginPageTitle;
	
	private String registerPageTitle;
	private String registerButtonText;
	
	public String getShareTitle() {
		return registerPageTitle;
	}
	
	public String getShareContent() {
		return registerButtonText;
	}
	
	public String getShareUrl() {
		return loginPageTitle;
	}
	
	private int detailSearchTabStyle;
	
	public boolean isPhoneLogin() {
		return detailSearchTabStyle == 2;
	}

	public boolean getCommentEnabled() {
		return videoAccelerometerRotation != 0;
	}

	public boolean getSubscribeEnabled() {
		return resizeWebView != 0;
	}
	
	public boolean getFavoriteEnabled() {
		return reAddWebView != 0;
	}

	private int resizeWebView = 1;
	private int reAddWebView = 1;

	public boolean getFeedLoading() {
		return feedLoading;
	}

	public void setFeedLoading(boolean feedLoading) {
		this.feedLoading = feedLoading;
	}

	private boolean feedLoading = false;
	private int liteCategoryRefresh = 0;
	private int showLiteSubentranceList = 0;
	long lastCheckTime = 0;
	
	private void checkFeedInterval() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7714, new Class[0], void.class)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7714, new Class[0], void.class);
			return;
		}
		long now = System.currentTimeMillis();
		// Throttles checks to once per interval. With the default 60 s, it returns early if less
		// than 60,000 ms have passed since lastCheckTime. Intervals below 60 s skip the throttle
		// entirely.
		if (trafficTrackIntervalSec >= 60 && now - lastCheckTime < trafficTrackIntervalSec * 1000)
			return;
		
	}

	@Override
	public String handleUrl(String url) {
		if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, 7716, new Class[]{String.class},
				String.class)) {
			return (String) PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, 7716,
					new Class[]{String.class}, String.class);
		}
		return UrlHelper.processUrl(url, isVivoSupported());
	}

	public void putExtraParam(String key, String value) {
		if (PatchProxy.isSupport(new Object[]{key, value}, this, changeQuickRedirect, false, 7717,
				new Class[]{String.class, String.class}, void.class)) {
			PatchProxy.accessDispatch(new Object[]{key, value}, this, changeQuickRedirect, false, 7717,
					new Class[]{String.class, String.class}, void.class);
			return;
		}
		extraParams.put(key, value);
	}

	public String getExtraParam(String key) {
		if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, false, 7718, new Class[]{String.class},
				String.class)) {
			return (String) PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, false, 7718,
					new Class[]{String.class}, String.class);
		}
		return extraParams.get(key);
	}

	public void removeExtraParam(String key) {
		if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, false, 7719, new Class[]{String.class},
				void.class)) {
			PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, false, 7719,
					new Class[]{String.class}, void.class);
			return;
		}
		extraParams.remove(key);
	}

	private void resetFeedInterval() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7715, new Class[0], void.class)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7715, new Class[0], void.class);
			return;
		}
		// Runs the check first, then zeroes the timestamp, so the next check sees a large elapsed
		// time and is not throttled.
		checkFeedInterval();
		lastCheckTime = 0;
	}

	private class PackageAddedReceiver extends BroadcastReceiver {
		public static ChangeQuickRedirect changeQuickRedirect;

		@Override
		public void onReceive(Context context, Intent intent) {
			if (PatchProxy.isSupport(new Object[]{context, intent}, this, changeQuickRedirect, false, 7774,
					new Class[]{Context.class, Intent.class}, void.class)) {
				PatchProxy.accessDispatch(new Object[]{context, intent}, this, changeQuickRedirect, false, 7774,
						new Class[]{Context.class, Intent.class}, void.class);
				return;
			}
			if (intent == null)
				return;
			String action = intent.getAction();
			if (!"android.intent.action.PACKAGE_ADDED".equals(action))
				return;
			try {
				// The data string has the form "package:<name>", so the prefix is stripped before
				// comparing. A missing data string throws inside the try and is silently dropped.
				String packagePrefix = "package:";
				String pkgName = intent.getDataString();
				Logger.d("AppData", "package added: " + pkgName);
				if ("com.storm.smart".equals(pkgName.substring(packagePrefix.length()))) {
					onVideoAppInstalled();
				}
			} catch (Exception ex) {
			}
		}
	}

	private static class CounterRecord {

		public long startTime;
		public long endTime;
		public long minTime;
		public long maxTime;
		public int count;
		public long endOffset;
		public final String key;
		public String label;
		public String detail;
		
		public CounterRecord(String key) {
			this.key = key;
		}
		
		/**
		 * Clears every field except the final key, so a record can be reused for the same key.
		 */
		public void reset() {
			count = 0;
			startTime = 0;
			endTime = 0;
			minTime = 0;
			maxTime = 0;
			endOffset = 0;
			label = null;
			detail = null;
		}
		
	}

	private static boolean defaultContactConfirmed = false;

	/**
	 * Static, so the value is shared by all instances.
	 */
	public static void setSkipCheck(boolean check) {
		defaultContactConfirmed = check;
	}

	private ItemContainer<Article> feedListeners = new ItemContainer<>();
	protected long lastUpdateTime = 0;
	protected boolean hasShowFlowSplash = false;
	protected boolean switchDomain = false;
	protected int updateBadgeInterval2 = 0;
	protected String answerHostList = "";
	
	private SuggestionAdapter activityHelper;

	private NetworkStatusMonitor networkMonitor;

	public AppSettings getAppSettings() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7722, new Class[0],
				AppSettings.class)) {
			return (AppSettings) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7722,
					new Class[0], AppSettings.class);
		}
		// Falls back to a default instance when SettingsManager returned null for the field, so
		// callers never receive null here.
		if( appSettings==null ) {
			Logger.d("AppSettings is null.");
			appSettings = new AppSettings();
		}
		return appSettings;
	}

	private AbSettings abSettings = SettingsManager.obtain(AbSettings.class);
	public AbSettings getAbSettings() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7723, new Class[0],
				AbSettings.class)) {
			return (AbSettings) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7723,
					new Class[0], AbSettings.class);
		}
		// Same fallback as getAppSettings: a null from SettingsManager is replaced by a default
		// instance.
		if (abSettings == null) {
			Logger.d("AbSettings is null.");
			abSettings = new AbSettings();
		}
		return abSettings;
	}

	private AppSettings appSettings = SettingsManager.obtain(AppSettings.class);

	public FeedFullSettings getAppConfig() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7724, new Class[0],
				FeedFullSettings.class)) {
			return (FeedFullSettings) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7724,
					new Class[0], FeedFullSettings.class);
		}
		return FeedFullSettings.getInstance();
	}

	private void parseFeedConfig(String cfg) {
		if (PatchProxy.isSupport(new Object[]{cfg}, this, changeQuickRedirect, false, 7720, new Class[]{String.class},
				void.class)) {
			PatchProxy.accessDispatch(new Object[]{cfg}, this, changeQuickRedirect, false, 7720,
					new Class[]{String.class}, void.class);
			return;
		}
		// An empty or null config leaves every limit unchanged.
		if (StringUtils.isEmpty(cfg)) {
			return;
		}
		// Only keys present in the JSON overwrite a limit. A present key whose value is not an int
		// falls back to the listed default, not to the current value. Malformed JSON is caught and
		// leaves all limits unchanged.
		try {
			JSONObject json = new JSONObject(cfg);
			if (json.has("single_image")) {
				singleImageLimit = json.optInt("single_image", 3);
			}
			if (json.has("normal")) {
				normalLimit = json.optInt("normal", 2);
			}
			if (json.has("article_abstract")) {
				articleAbstractLimit = json.optInt("article_abstract", 4);
			}
			if (json.has("article_post_content")) {
				articlePostContentLimit = json.optInt("article_post_content", 3);
			}
			if (json.has("article_comment")) {
				articleCommentLimit = json.optInt("article_comment", 2);
			}
			if (json.has("topic_comment")) {
				topicCommentLimit = json.optInt("topic_comment", 5);
			}
			if (json.has("topic_title")) {
				topicTitleLimit = json.optInt("topic_title", 3);
			}
			if (json.has("topic_content")) {
				topicContentLimit = json.optInt("topic_content", 10);
			}
		} catch (JSONException e) {
		}

	}

	public ABTestManager getCallbackManager() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7725, new Class[0],
				ABTestManager.class)) {
			return (ABTestManager) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7725,
					new Class[0], ABTestManager.class);
		}
		return ABTestManager.getInstance(getContext());
	}

	public boolean isNetworkAllowed() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7726, new Class[0], boolean.class)) {
			return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7726,
					new Class[0], boolean.class);
		}
		// Network use is refused when any one of three checks fails: fewer than 4 cores, a max
		// frequency below 2000000 as reported by DeviceHelper, or the second value of the memory
		// state being true.
		if (DeviceHelper.getCpuCoreCount() < 4 || DeviceHelper.getCpuMaxFreq() < 2000000 ||
				((Boolean) DeviceHelper.getMemoryState(BaseApplication.getInstance()).second).booleanValue()) {
			return false;
		}
		return true;
	}

	public HashMap<Long, ItemState> entryCache = new HashMap<Long, ItemState>();

	/**
	 * 功能描述：更新评论数、读取状态、点赞数
	 *
	 * @param groupId      groupId
	 * @param hasRead      true:已读
	 *                     false:未读
	 * @param commentCount 评论数
	 * @param diggCount    点赞数
	 */
	public void updateItemState(long groupId, boolean hasRead, int commentCount,
								int diggCount) {
		if (PatchProxy.isSupport(new Object[]{new Long(groupId), new Byte(hasRead ? (byte) 1 : (byte) 0),
				new Integer(commentCount), new Integer(diggCount)}, this, changeQuickRedirect, false, 7730,
				new Class[]{long.class, boolean.class, int.class, int.class}, void.class)) {
			PatchProxy.accessDispatch(new Object[]{new Long(groupId), new Byte(hasRead ? (byte) 1 : (byte) 0),
					new Integer(commentCount), new Integer(diggCount)}, this, changeQuickRedirect, false, 7730,
					new Class[]{long.class, boolean.class, int.class, int.class}, void.class);
			return;
		}
		updateItemStateFull(groupId, hasRead, commentCount, diggCount, false);
	}

	/**
	 * 功能描述：更新评论数、读取状态、点赞数
	 *
	 * @param groupId      groupId
	 * @param hasRead      true:已读
	 *                     false:未读
	 * @param commentCount 评论数
	 * @param diggCount    点赞数
	 * @param deleted      true:已删除
	 *                     false:未删除
	 */
    public void updateItemStateFull(long groupId, boolean hasRead, int commentCount,
                                    int diggCount, boolean deleted) {
        if (PatchProxy.isSupport(new Object[]{new Long(groupId), new Byte(hasRead ? (byte) 1 : (byte) 0),
                new Integer(commentCount), new Integer(diggCount), new Byte(deleted ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 7731,
                new Class[]{long.class, boolean.class, int.class, int.class, boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Long(groupId), new Byte(hasRead ? (byte) 1 : (byte) 0),
                    new Integer(commentCount), new Integer(diggCount), new Byte(deleted ? (byte) 1 : (byte) 0)},
                    this, changeQuickRedirect, false, 7731,
                    new Class[]{long.class, boolean.class, int.class, int.class, boolean.class}, void.class);
            return;
        }
        // Merge rules: an unknown id is stored with the given values as they are. For a known id,
        // read and deleted only move from false to true, and counts only grow. A lower incoming
        // count never replaces a higher cached one.
        ItemState entry = entryCache.get(groupId);
        if (entry == null) {
            entry = new ItemState(groupId);
            entry.commentCount = commentCount;
            entry.hasRead = hasRead;
            entry.diggCount = diggCount;
            entry.deleted = deleted;
            entryCache.put(groupId, entry);
        } else {
            boolean needFlushCache = false;
            if (!entry.hasRead && hasRead) {
                entry.hasRead = true;
                needFlushCache = true;
            }
            if (entry.commentCount < commentCount) {
                entry.commentCount = commentCount;
                needFlushCache = true;
            }
            if (entry.diggCount < diggCount) {
                entry.diggCount = diggCount;
                needFlushCache = true;
            }
            if (!entry.deleted && deleted) {
                entry.deleted = true;
                needFlushCache = true;
            }
            if (needFlushCache) {
                entryCache.put(groupId, entry);
            }
        }
    }

	public int getLiteCategoryRefresh() {
		return liteCategoryRefresh;
	}

	public boolean isShowLiteSubentranceList() {
		// Only the exact value 1 enables the list.
		return showLiteSubentranceList == 1;
	}

	public NetworkUtils.NetworkType getNetworkType() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7732, new Class[0],
				NetworkUtils.NetworkType.class)) {
			return (NetworkUtils.NetworkType) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect,
					false, 7732, new Class[0], NetworkUtils.NetworkType.class);
		}
		return networkMonitor.getNetworkType();
	}

	@Override
	public void onSettingsReady() {
	}

	public void tryInitCanDelayed(Context context){
		if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 7733,
				new Class[]{Context.class}, void.class)) {
			PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 7733,
					new Class[]{Context.class}, void.class);
			return;
		}
		SubscribeManager.initialize(context);
		initDelayedTasks();
		//ttnet配置管理类初始化
		TTNetConfigManager.getInstance(context).init(context instanceof Activity);
		Logger.i("Appdata-" + "tryInitCanDelayed");
	}

	public final void handleActivityStart(Activity activity) {
		if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, 7734,
				new Class[]{Activity.class}, void.class)) {
			PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, 7734,
					new Class[]{Activity.class}, void.class);
			return;
		}

		// These steps run only for the main activity. Everything after this block runs for every
		// activity passed in.
		if (isMainActivity(activity)) {
			onMainActivityStart(activity);
			ProfileProxy.update();
			this.activityStateHelper.onStart(activity);
			SpipeData.instance().onActivityStart(activity);
			RecentTaskHelper.check(activity);
			ColdBootManager.getInstance(activity).start();
			AntiFraudManager.getInstance(activity.getApplication()).report();
		}
		reportInfoStructure();

		tryUpdateConfig();

		// Feed preloading happens only when the splash screen is itself the main activity.
		if (activity instanceof AbsSplashActivity) {
			if (isMainActivity(activity)) {
				FeedPreloader.getInstance(activity).preload(false);
			}
		}

		if (activity instanceof FeedActivity){
			LocationReceiver.getInstance(activity).start();
			this.handleSchemaAction(activity);
		}

		checkFeedInterval();
		BadgeManager.getInstance(activity).refresh();
		activityHelper.update();
		
	}

	@Override
	public final void onActivityResumed(Activity activity) {
		if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, 7735,
				new Class[]{Activity.class}, void.class)) {
			PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, 7735,
					new Class[]{Activity.class}, void.class);
			return;
		}
		PerfTracer.begin("AppData#onActivityResumed");
		if (activity instanceof com.ss.android.common.app.AbsActivity && ((com.ss.android.common.app.AbsActivity) activity).enableMobClick()) {
			StatHelper.onResume(activity);
		}
		long time = System.currentTimeMillis();
		// A weak reference keeps the current activity from being retained after it is destroyed.
		currentActivityRef = new WeakReference<>(activity);
		//记录本次进入前台的时间点
		lastResumeTime = time;
		if ((time - lastPauseTime) > 180000) {
			//离开超过3分钟，重置会话开始时间
			sessionStartTime = 0;
		}
		// Before initialization, only stats and resume timestamps are recorded. Start handling
		// then runs on every resume of a non-ignored activity, not just the first.
		if (initialized) {
			if (isMainActivity(activity)) {
				this.activityStateHelper.onResume(activity);
				onMainActivityResume(activity);
				LaunchHelper.getInstance().onResume();
			}
			if(!isIgnoredActivity(activity)){
				handleActivityStart(activity);
			}
			
		}
	}

	private boolean fromDetail;

	public boolean getFromDetail() {
		return fromDetail;
	}

	public void setFromDetail(boolean fromDetail) {
		this.fromDetail = fromDetail;
	}

	private JSONObject extraJson = new JSONObject();

	//仅在传入的json不为空且内容有变化时替换，返回是否替换
	public boolean setExtraJson(JSONObject json) {
		if (PatchProxy.isSupport(new Object[]{json}, this, changeQuickRedirect, false, 7736,
				new Class[]{JSONObject.class}, boolean.class)) {
			return (Boolean) PatchProxy.accessDispatch(new Object[]{json}, this, changeQuickRedirect, false, 7736,
					new Class[]{JSONObject.class}, boolean.class);
		}
		boolean need = false;
		// A null argument is ignored and returns false. Changes are detected by comparing the
		// serialized text, so equal content serialized in a different key order still counts as a
		// change and replaces the stored object.
		if (json != null) {
			if (this.extraJson == null) {
				this.extraJson = json;
				need = true;
			} else {
				String jsonstr = json.toString();
				String extra = this.extraJson.toString();
				if (!extra.equals(jsonstr)) {
					this.extraJson = json;
					need = true;
				}
			}

		}
		return need;
	}

	public JSONObject getExtraJson() {
		return extraJson;
	}

	//上次弹出反馈窗口的时间
	private long feedbackShowTime = 0;

	private int feedbackShowCount = 0;//弹出反馈窗口的次数
	//弹出反馈窗口时的版本号
	private String feedbackShowCurPatch = "0";

	//弹出反馈窗口，记录弹出时间，弹出次数，版本号
	public void recordFeedbackShow(long now) {
		if (PatchProxy.isSupport(new Object[]{new Long(now)}, this, changeQuickRedirect, false, 7737,
				new Class[]{long.class}, void.class)) {
			PatchProxy.accessDispatch(new Object[]{new Long(now)}, this, changeQuickRedirect, false, 7737,
					new Class[]{long.class}, void.class);
			return;
		}
		// The same timestamp is stored both as the feedback-specific time and as the shared dialog
		// time. The count grows by one per call, and the current app version is saved with it.
		feedbackShowTime = now;
		dialogLastShowTime = now;
		feedbackShowCount ++;
		feedbackShowCurPatch = AppLog.getAppVersion(appContext);
		SharedPreferences sp = getAppPreferences(appContext);
		SharedPreferences.Editor editor = sp.edit();
		editor.putLong("key_feedback_dlg_show_last_time", feedbackShowTime);
		editor.putLong("per_dlg_show_last", dialogLastShowTime);
		editor.putInt("key_feedback_dlg_show_count", feedbackShowCount);
		editor.putString("key_feedback_dlg_show_version", feedbackShowCurPatch);
		editor.apply();
	}
}
