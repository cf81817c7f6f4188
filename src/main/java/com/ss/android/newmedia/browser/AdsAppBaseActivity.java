/*
 * Receives scheme links that open pages inside the app, logs where the launch came from, routes
 * the link and then finishes itself. onCreate takes the link from an open_url extra on
 * com.ss.android.sdk.* actions or else from the intent data, records ad return and push-click
 * events, copies host and path into fields, then calls routeLaunch. routeLaunch sends Polaris
 * links to Polaris; an empty host, feedback, or a notification webview link starts a common page;
 * anything else reaches the subclass's performLaunch. The static openUrl overloads let other code
 * open a link or an installed package, building BrowserActivity intents through buildBrowserIntent
 * and applyUriParams.
 */
package com.ss.android.newmedia.browser;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.bytedance.article.common.utils.AppUtils;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.ss.android.article.common.module.service.ServiceLocator;
import com.bytedance.polaris.depend.Polaris;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.account.model.AccountConfig;
import com.ss.android.ad.manager.DeepLinkEventManager;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.common.util.IntentUtils;
import com.ss.android.messagebus.MessageBus;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.newmedia.activity.TransitionToastActivity;
import com.ss.android.newmedia.activity.browser.BrowserActivity;
import com.ss.android.newmedia.session.SessionHolder;
import com.ss.android.newmedia.favorite.OngoingNotificationEvent;
import com.ss.android.newmedia.favorite.RecentTaskHelper;
import com.ss.android.newmedia.feedback.FeedbackActivity;
import com.ss.android.newmedia.message.MessageAckHelper;
import com.ss.android.newmedia.message.NewsMessageTracker;
import com.ss.android.newmedia.util.DelayedFlag;
import com.ss.android.pushmanager.client.MessageAppManager;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通过 scheme 链接拉起应用内页面的入口基类
 */
public abstract class AdsAppBaseActivity extends TransitionToastActivity {
	/**
	 * Patch hook read by PatchProxy at the top of most methods here; when PatchProxy.isSupport
	 * reports a patch for the call, the accessDispatch result is returned and the rest of the
	 * method body is skipped.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Link being handled, set once in onCreate; the query helpers read it, and before it is set
	 * their lookups throw, which they catch and turn into their fallback values.
	 */
	protected Uri dataUri;
	/**
	 * Copied from dataUri by initHostAndPath just before routeLaunch; buildLaunchIntent chooses
	 * its target from this host.
	 */
	protected String host;
	protected String path;
	/**
	 * Used by buildLaunchIntent for the feedback app key.
	 */
	private BaseAppData appSettings;
	/**
	 * Guards ensureInitialized so registerActivity runs at most once per instance.
	 */
	protected boolean commonInitialized = false;
	//用于标记 download app
	protected String downloadLogExtra;
	/**
	 * From the bundle_ad_intercept_flag extra, 0 when the extra is absent.
	 */
	protected int adInterceptFlag;
	/**
	 * True when openUrl's app-scheme branch started this activity with is_from_self;
	 * startCommonActivity then leaves out FLAG_ACTIVITY_NEW_TASK.
	 */
	protected boolean fromSelf = false;
	protected boolean fromNotification = false;
    /**
     * The link's source query parameter, read only for notification launches and forwarded as
     * notification_source.
     */
    protected String notificationSource = null;
	protected SpipeData account;
	/**
	 * Stays -1 unless a notification launch supplies msg_from; values 1 and 2 choose the view
	 * event and the dismiss flag in onCreate.
	 */
	protected int msgFrom = -1;
	protected int msgId = -1;
	protected String msgPostBack = "";
	protected boolean isStrongMessage = false;
	protected boolean isFromOngoingNotification = false;

	/**
	 * 获取对应应用的snssdk scheme
	 */
	public static String getSnssdkScheme() {
		if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 23310, new Class[0], String.class)) {
			return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 23310, new Class[0], String.class);
		}
		// With an app id of 13 the result is snssdk13.
		return "snssdk" + AccountConfig.getAppId();
	}
	
	/**
	 * 替换sslocal为对应应用的snssdk scheme
	 */
	public static String replaceScheme(String url){
		if (PatchProxy.isSupport(new Object[]{url}, null, changeQuickRedirect, true, 23311, new Class[]{String.class}, String.class)) {
			return (String) PatchProxy.accessDispatch(new Object[]{url}, null, changeQuickRedirect, true, 23311, new Class[]{String.class}, String.class);
		}
		// Null or empty input comes back unchanged.
		if(StringUtils.isEmpty(url)) return url;
		try{
			Uri uri = Uri.parse(url);
			String scheme = uri.getScheme();
			String snssdkScheme = "snssdk" + AccountConfig.getAppId();
			if("sslocal".equals(scheme) || "localsdk".equals(scheme)){
				url = snssdkScheme + url.substring(scheme.length());
			}
		}catch(Exception e){
		}
		return url;
	}

	public static boolean openUrl(Context context, String openUrl, String openAppPackageName) {
		if (PatchProxy.isSupport(new Object[]{context, openUrl, openAppPackageName}, null, changeQuickRedirect, true, 23313, new Class[]{Context.class, String.class, String.class}, Boolean.TYPE)) {
			return ((Boolean) PatchProxy.accessDispatch(new Object[]{context, openUrl, openAppPackageName}, null, changeQuickRedirect, true, 23313, new Class[]{Context.class, String.class, String.class}, Boolean.TYPE)).booleanValue();
		}
		// Pulls ad_id from the link so a numeric ad id reaches the full overload; without one the
		// four-argument form passes ad id 0.
		String adIdStr = null;
		if (!StringUtils.isEmpty(openUrl)) {
			try {
				Uri uri = Uri.parse(openUrl);
				adIdStr = uri.getQueryParameter("ad_id");
			} catch (Exception e) {
				if (Logger.isLoggable()) {
					Logger.debug("AdsAppBaseActivity", "openUrl is not a url " + e);
				}
				adIdStr = null;
			}
		}
		if (!StringUtils.isEmpty(adIdStr)) {
			return openUrl(context, openUrl, openAppPackageName, null, Long.parseLong(adIdStr));
		} else {
			return openUrl(context, openUrl, openAppPackageName, null);
		}
	}

	public static boolean openUrl(Context context, String openUrl, String openAppPackageName, String logExtra) {
		if (PatchProxy.isSupport(new Object[]{context, openUrl, openAppPackageName, logExtra}, null, changeQuickRedirect, true, 23314, new Class[]{Context.class, String.class, String.class, String.class}, Boolean.TYPE)) {
			return ((Boolean) PatchProxy.accessDispatch(new Object[]{context, openUrl, openAppPackageName, logExtra}, null, changeQuickRedirect, true, 23314, new Class[]{Context.class, String.class, String.class, String.class}, Boolean.TYPE)).booleanValue();
		}
		// Delegates with ad id 0.
		return openUrl(context, openUrl, openAppPackageName, logExtra, 0);
	}

    public static boolean openUrl(Context context, String openUrl, String openAppPackageName, String logExtra, long ad_id) {
		if (PatchProxy.isSupport(new Object[] { context, openUrl, openAppPackageName, logExtra, new Long(ad_id) }, null, changeQuickRedirect, true, 23315, new Class[] { Context.class, String.class, String.class, String.class, Long.TYPE }, Boolean.TYPE)) {
			return ((Boolean) PatchProxy.accessDispatch(new Object[] { context, openUrl, openAppPackageName, logExtra, new Long(ad_id) }, null, changeQuickRedirect, true, 23315, new Class[] { Context.class, String.class, String.class, String.class, Long.TYPE }, Boolean.TYPE)).booleanValue();
		}
        // Delegates with intercept flag 0.
        return openUrl(context, openUrl, openAppPackageName, logExtra, ad_id, 0);
    }

    /**
	 * 如果有打开的url, 就打开open url
	 * 否则打开open app包名
	 */
	public static boolean openUrl(Context context, String openUrl, String openAppPackageName, String logExtra, long ad_id, int interceptFlag) {
		if (PatchProxy.isSupport(new Object[] { context, openUrl, openAppPackageName, logExtra, new Long(ad_id), new Integer(interceptFlag) }, null, changeQuickRedirect, true, 23316, new Class[] { Context.class, String.class, String.class, String.class, Long.TYPE, Integer.TYPE }, Boolean.TYPE)) {
			return ((Boolean) PatchProxy.accessDispatch(new Object[] { context, openUrl, openAppPackageName, logExtra, new Long(ad_id), new Integer(interceptFlag) }, null, changeQuickRedirect, true, 23316, new Class[] { Context.class, String.class, String.class, String.class, Long.TYPE, Integer.TYPE }, Boolean.TYPE)).booleanValue();
		}
		// Tries in order: http links in BrowserActivity, Polaris links, app-scheme webview links,
		// other app-scheme links in the ad activity class, any activity that resolves ACTION_VIEW
		// for the link, a com.ss.android.sdk.<scheme> action for snssdk schemes, and finally the
		// launch intent of openAppPackageName; false when none applies.
		if (context == null) return false;
		// 启动阶段抛出的异常仍按已处理返回 true
		boolean launching = false;
		try {
			//启动详情urlintent
			if (!StringUtils.isEmpty(openUrl)) {
				Uri uri = Uri.parse(openUrl);
				//http 链接通过浏览器打开
				if (AppUtils.isHttpUrl(openUrl)) {
					launching = true;
					Intent intent = new Intent(context, BrowserActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setData(uri);
					intent.putExtra("swipe_mode", 2);
					intent.putExtra("ad_id", ad_id);
					intent.putExtra("bundle_ad_intercept_flag", interceptFlag);
					if (!StringUtils.isEmpty(logExtra)) {
						intent.putExtra("bundle_download_app_log_extra", logExtra);
					}
					if (!StringUtils.isEmpty(openAppPackageName)) {
						intent.putExtra("bundle_app_package_name", openAppPackageName);
					}
					intent.putExtra("ad_id", ad_id);
					if (!(context instanceof Activity)) {
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					}
					// Query parameters of the http link itself, such as back_button_icon or
					// hide_bar, become BrowserActivity extras.
					applyUriParams(intent, uri);
					context.startActivity(intent);
					return true;
				}
	
				String scheme = uri.getScheme();
				// isAppScheme accepts sslocal or this app's snssdk scheme; any other scheme skips
				// the next three branches.
				boolean isAppScheme = isAppScheme(scheme);
				String host = uri.getHost();
	
				if(isAppScheme && Polaris.isPolarisUrl(openUrl)){
					Polaris.openPolarisUrl(context, openUrl, false);
					return true;
				}
				// A webview link carries its page in the url parameter; when buildBrowserIntent
				// returns null this reports false instead of trying the later branches.
				if (isAppScheme && "webview".equals(host)) {
					launching = true;
					Intent intent = buildBrowserIntent(context, uri);
					if (intent == null) return false;
					if (!StringUtils.isEmpty(logExtra)) {
						intent.putExtra("bundle_download_app_log_extra", logExtra);
					}
					intent.putExtra("bundle_ad_intercept_flag", interceptFlag);
					intent.putExtra("swipe_mode", 2);
					if (!(context instanceof Activity)) {
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					}
					context.startActivity(intent);
					return true;
				} else if(isAppScheme){
					launching = true;
					// The ad activity class comes from BaseAppData; when it is null nothing
					// starts, yet true is returned, so app-scheme links never reach the
					// ACTION_VIEW or package branches.
					Class adActivityClass = BaseAppData.getInstance().getAdActivityClass();
					if(adActivityClass != null){
						Intent intent = new Intent(context, adActivityClass);
						intent.setData(uri);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						// Lets the started activity's onCreate set fromSelf.
						intent.putExtra("is_from_self", true);
						if(!StringUtils.isEmpty(logExtra)){
							intent.putExtra("bundle_download_app_log_extra", logExtra);
						}
						intent.putExtra("ad_id", ad_id);
						intent.putExtra("bundle_ad_intercept_flag", interceptFlag);
						if (!(context instanceof Activity)) {
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						}
						context.startActivity(intent);
					}
					return true;
				}
	
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(uri);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// Only an intent that some activity can handle is started, so a deep link whose
				// target app is not installed falls through to the snssdk action and the package
				// check.
				if (IntentUtils.canResolveIntent(context, intent)) {
					launching = true;
					intent.putExtra("open_url", openUrl);
					if (!(context instanceof Activity)) {
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					}
					// For a positive ad id the deep link event manager is told, with the log
					// extra, before the jump.
					if (ad_id > 0) {
						DeepLinkEventManager.Companion.getInstance().postEventDelayed(ad_id, logExtra);
					}
					context.startActivity(intent);
					return true;
				}
	
				final String prefix = "snssdk";
				// For another snssdk scheme, e.g. snssdk35, the action com.ss.android.sdk.snssdk35
				// is tried with the whole link in open_url; onCreate reads the link back from that
				// extra.
				if (scheme != null && scheme.startsWith(prefix)) {
					String suffixSdk = "com.ss.android.sdk.";
					Intent implicitIntent = new Intent(suffixSdk + scheme);
					if (IntentUtils.canResolveIntent(context, implicitIntent)) {
						launching = true;
						implicitIntent.putExtra("open_url", openUrl);
						if (!(context instanceof Activity)) {
							implicitIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						}
						context.startActivity(implicitIntent);
						return true;
					}
				}
			}
	
			// Reached when openUrl is empty or no earlier branch launched; the package must be
			// installed.
			if (!StringUtils.isEmpty(openAppPackageName) && IntentUtils.isPackageInstalled(context, openAppPackageName)) {
				launching = true;
				context.startActivity(IntentUtils.getLaunchIntent(context, openAppPackageName));
				return true;
			}

		} catch (Exception e) {
			e.printStackTrace();
			return launching;
		}
		return false;
	}

	/**
	 * @return true 为本应用相关的scheme
	 */
	public static boolean isAppScheme(String scheme) {
		if (PatchProxy.isSupport(new Object[]{scheme}, null, changeQuickRedirect, true, 23317, new Class[]{String.class}, Boolean.TYPE)) {
			return (boolean) PatchProxy.accessDispatch(new Object[]{scheme}, null, changeQuickRedirect, true, 23317, new Class[]{String.class}, Boolean.TYPE);
		}
		// With app id 13, sslocal and snssdk13 are accepted while snssdk35, http, localsdk and
		// null are not.
		if(StringUtils.isEmpty(scheme)) return false;
		if("sslocal".equals(scheme)) return true;
		String appScheme = getSnssdkScheme();
		if(StringUtils.isEmpty(appScheme)) return false;
		return appScheme.equals(scheme);
	}

	@Override
	public void onNewIntent(Intent intent) {
		if (PatchProxy.isSupport(new Object[]{intent}, this, changeQuickRedirect, false, 23318, new Class[]{Intent.class}, void.class)) {
			PatchProxy.accessDispatch(new Object[]{intent}, this, changeQuickRedirect, false, 23318, new Class[]{Intent.class}, void.class);
			return;
		}
		// Only logs the task id; the new intent is not routed, since routing happens in onCreate,
		// which finishes the activity.
		super.onNewIntent(intent);
		if (Logger.isLoggable()) {
			Logger.debug("AdsAppBaseActivity", "onNewIntent start task_id = " + getTaskId());
		}
	}

	private void trackOngoingNotificationClick(final Intent intent) {
		if (PatchProxy.isSupport(new Object[]{intent}, this, changeQuickRedirect, false, 23319, new Class[]{Intent.class}, void.class)) {
			PatchProxy.accessDispatch(new Object[]{intent}, this, changeQuickRedirect, false, 23319, new Class[]{Intent.class}, void.class);
			return;
		}
		// Sets isFromOngoingNotification from the extra; when it is true, posts an
		// OngoingNotificationEvent on the message bus and logs click_weather_notification with the
		// click position.
		if (intent == null) {
			return;
		}
		isFromOngoingNotification = intent.getBooleanExtra("extra_is_form_ongoing_notification", false);
		if (isFromOngoingNotification) {
			// Errors while posting or logging are swallowed so the launch goes on.
			try {
				MessageBus.post(new OngoingNotificationEvent());
				String clickPosition = intent.getStringExtra("extra_ongoing_notification_click_position");
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("click_position", clickPosition);
				EventLogger.onEvent("click_weather_notification", jsonObject);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 23320, new Class[]{Bundle.class}, void.class)) {
			PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 23320, new Class[]{Bundle.class}, void.class);
			return;
		}
		super.onCreate(savedInstanceState);
		if (Logger.isLoggable()) {
			Logger.debug("AdsAppBaseActivity", "onCreate start task_id = " + getTaskId());
		}
		// Safe to run before the null check below because it returns early for a null intent.
		trackOngoingNotificationClick(getIntent());
		account = SpipeData.getInstance();
		this.appSettings = BaseAppData.getInstance();
		// Registration happens before any finish, so even a link rejected below has registered
		// this activity with BaseAppData.
		ensureInitialized();
		Intent intent = getIntent();
		if (intent == null) {
			if (!isFinishing()) {
				finish();
			}
			return;
		}
		String action = intent.getAction();
		fromSelf = intent.getBooleanExtra("is_from_self", false);
		// An action starting with com.ss.android.sdk. means openUrl's implicit route started this,
		// so the real link is in open_url rather than in the data.
		if (!StringUtils.isEmpty(action) && action.indexOf("com.ss.android.sdk.") == 0) {
			String openUrl = intent.getStringExtra("open_url");
			if (!StringUtils.isEmpty(openUrl)) {
				dataUri = Uri.parse(openUrl);
			}
		}
		// Falls back to the intent data when that extra was missing or empty.
		if (dataUri == null) {
			dataUri = intent.getData();
		}
		// Without a link there is nothing to route, so the activity closes at once.
		if (dataUri == null) {
			if (!isFinishing()) {
				finish();
			}
			return;
		}
		
		// adId is -1 when the link has no numeric adId parameter; logExtra is null when log_extra
		// is absent.
		long adId = getLongQueryParam("adId");
		String logExtra = getStringQueryParam("log_extra");
		JSONObject jsonObject = new JSONObject();
		String uriHost = dataUri.getHost();
		try {
			if (!StringUtils.isEmpty(logExtra))
				jsonObject.put("log_extra", logExtra);
			// These four hosts mark a return from an ad; the host chooses the label, embeded_ad
			// for feed or detail_ad for detail, and the tag, sdk_appback or open_url_appback, so
			// openurldetail logs detail_ad with open_url_appback.
			if("sdkfeed".equals(uriHost) || "sdkdetail".equals(uriHost) ||"openurlfeed".equals(uriHost) || "openurldetail".equals(uriHost)){
				jsonObject.put("is_ad_event", "1");
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		if ("sdkfeed".equals(uriHost)) {
			EventLogger2.onEvent(this, "embeded_ad", "sdk_appback", adId, 0, jsonObject);
		} else if ("sdkdetail".equals(uriHost)) {
			EventLogger2.onEvent(this, "detail_ad", "sdk_appback", adId, 0, jsonObject);
		}else if("openurlfeed".equals(uriHost)){
			EventLogger2.onEvent(this, "embeded_ad", "open_url_appback", adId, 0, jsonObject);
		}else if("openurldetail".equals(uriHost)){
			EventLogger2.onEvent(this, "detail_ad", "open_url_appback", adId, 0, jsonObject);
		}

		downloadLogExtra = intent.getStringExtra("bundle_download_app_log_extra");
		adInterceptFlag = intent.getIntExtra("bundle_ad_intercept_flag", 0);
		fromNotification = intent.getBooleanExtra("from_notification", false);
		// Validity is read before resetSession, so the view events below depend on the session
		// state from before this launch.
		boolean sessionValid = ServiceLocator.getService(SessionHolder.class).isSessionValid();
		ServiceLocator.getService(SessionHolder.class).resetSession();
		if (fromNotification) {
            notificationSource = getStringQueryParam("source");
			try {
				msgFrom = intent.getIntExtra("msg_from", -1);
				msgId = intent.getIntExtra("msg_id", -1);
				// The message is acknowledged by its id, which is -1 when the extra is missing.
				MessageAckHelper.getInstance(this).ackMessage(msgId);
				isStrongMessage = intent.getBooleanExtra("is_strong_message", false);
				msgPostBack = intent.getStringExtra("msg_post_back");
				// 通知栏点击统计
				jsonObject = new JSONObject();
				jsonObject.put("isStrong", isStrongMessage);
				jsonObject.put("rule_id", msgId);
				boolean isDismiss = true;
				// msg_from 1 counts as a dismissed notification view and 2 as a non-dismissed
				// alert view, each logged only for a valid session; other values keep isDismiss
				// true and log no view event.
				switch (msgFrom) {
				case 1:
					isDismiss = true;
					if (sessionValid) {
						NewsMessageTracker.track(this, "news_notify_view", msgId, -1, false);
					}
					break;
				case 2:
					isDismiss = false;
					if (sessionValid) {
						NewsMessageTracker.track(this, "news_alert_view", msgId, -1, false);
					}
					break;
				default:
					break;
				}
				jsonObject = new JSONObject(jsonObject.toString());
				// _staging_flag 1 is added only for staging sessions.
				if(ServiceLocator.getService(SessionHolder.class).isStaging()) {
					jsonObject.put("_staging_flag", 1);
				}
				MessageAppManager.inst().trackClickPush(this, msgId, isDismiss, msgPostBack, jsonObject);

				int messageFrom = intent.getIntExtra("message_from", -1);
				String msgExtra = intent.getStringExtra("message_extra");
				// The second push tracking call needs both message_from and a non-empty
				// message_extra.
				if (messageFrom != -1 && !StringUtils.isEmpty(msgExtra)) {
					MessageAppManager.inst().trackPush(getApplicationContext(), messageFrom, msgExtra);
				}

				int imageType = intent.getIntExtra("notification_image_type", 0);
				String imageTypeStr;
				// notification_image_type 1 maps to big_picture, 2 to small_picture, and anything
				// else, including the default 0, to normal.
				switch (imageType) {
				case 1:
					imageTypeStr = "big_picture";
					break;
				case 2:
					imageTypeStr = "small_picture";
					break;
				default:
					imageTypeStr = "normal";
					break;
				}
				jsonObject = new JSONObject();
				jsonObject.put("push_type", imageTypeStr);
				NewsMessageTracker.track(this, "news_push_click", msgId, -1, false, jsonObject);
			} catch (Exception e) {
				// ignore
			}
		}
		// Must run before routeLaunch, because buildLaunchIntent reads the host field.
		initHostAndPath();
		routeLaunch();
		if (Logger.isLoggable()) {
			Logger.debug("AdsAppBaseActivity", "onCreate end");
		}
		// The activity finishes after routing whether or not anything started, so it never stays
		// on screen.
		finish();
	}

	public void ensureInitialized() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23321, new Class[0], void.class)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23321, new Class[0], void.class);
			return;
		}
		// Later calls are no-ops once the flag is set.
		if (!commonInitialized) {
			registerActivity();
			commonInitialized = true;
		}
	}

	public void registerActivity(){
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23322, new Class[0], void.class)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23322, new Class[0], void.class);
			return;
		}
		BaseAppData.getInstance().registerActivity(this);
	}

	public boolean handleUri(Uri uri){
		return false;
	}

	private void initHostAndPath(){
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23325, new Class[0], void.class)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23325, new Class[0], void.class);
			return;
		}
		host = dataUri.getHost();
		path = dataUri.getPath();
	}

	/**
	 * Subclass hook, reached from routeLaunch only for a link that is not a Polaris link and for
	 * which startCommonActivity started nothing.
	 */
	public abstract void performLaunch();
	
	private void routeLaunch(){
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23326, new Class[0], void.class)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23326, new Class[0], void.class);
			return;
		}
		// The cooldown starts before any routing choice, for every link.
		DelayedFlag.startCooldown();
		if(dataUri!=null && Polaris.isPolarisUrl(dataUri.toString())){
			// Polaris links are opened here with true as the last argument, whereas openUrl passes
			// false.
			Polaris.openPolarisUrl(this, dataUri.toString(), true);
		}else if (!startCommonActivity()) {
			performLaunch();
		}
	}

	private boolean startCommonActivity() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23327, new Class[0], Boolean.TYPE)) {
			return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23327, new Class[0], Boolean.TYPE)).booleanValue();
		}
		if (Logger.isLoggable()) {
			Logger.debug("AdsAppBaseActivity", "startCommonActivity start");
		}
		// A null intent means the host is not one this class handles itself, so the subclass gets
		// the link.
		Intent commonIntent = buildLaunchIntent();
        if(commonIntent==null) return false;
        if(fromNotification){
            commonIntent.putExtra("from_notification", true);
            if(!StringUtils.isEmpty(notificationSource)){
                commonIntent.putExtra("notification_source", notificationSource);
            }
        }
        try {
			// Only launches not marked is_from_self get FLAG_ACTIVITY_NEW_TASK.
			if (!fromSelf) {
				commonIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
            startActivity(commonIntent);
        } catch (Exception e) {
            // A failed start returns false so that performLaunch still gets a chance.
            return false;
        }
		return true;
	}
	
	private Intent buildLaunchIntent(){
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23328, new Class[0], Intent.class)) {
			return (Intent) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23328, new Class[0], Intent.class);
		}
		Intent commonIntent = null;
		// A link with no host opens this app's own launch intent.
		if(StringUtils.isEmpty(host)){
			commonIntent = IntentUtils.getLaunchIntent(this, getPackageName());
		} else if ("feedback".equals(host)) {
			commonIntent = new Intent(this, FeedbackActivity.class);
			// The feedback page receives the app key from the app context.
			commonIntent.putExtra("key_appkey", appSettings.getAppContext().getFeedbackAppKey());
		}

        // webview is taken here only for notification launches; otherwise commonIntent stays null,
        // since webview is neither empty nor feedback, and performLaunch handles it.
        if("webview".equals(host)){
            if(fromNotification){
                commonIntent = buildBrowserIntent(this, dataUri);
            }
        }
		return commonIntent;
	}
	
	public static Intent buildBrowserIntent(Context context, Uri uri) {
		if (PatchProxy.isSupport(new Object[]{context, uri}, null, changeQuickRedirect, true, 23329, new Class[]{Context.class, Uri.class}, Intent.class)) {
			return (Intent) PatchProxy.accessDispatch(new Object[]{context, uri}, null, changeQuickRedirect, true, 23329, new Class[]{Context.class, Uri.class}, Intent.class);
		}
		if (uri == null) return null;
		try {
			Intent commonIntent = new Intent(context, BrowserActivity.class);
			String urlStr = uri.getQueryParameter("url");
			// Without a url parameter there is no page to load, so null is returned.
			if(StringUtils.isEmpty(urlStr)) return null;

			// 屏幕旋转
			boolean rotate = uri == null ? false : isTrueFlag(uri.getQueryParameter("rotate"));

			// 关闭硬件加速
			boolean hardware = uri == null ? false : isTrueFlag(uri.getQueryParameter("no_hw"));

			// 隐藏更多按钮
			boolean hide_more = uri == null ? false : isTrueFlag(uri.getQueryParameter("hide_more"));

			// 设置广告id值
			String adIdStr = uri.getQueryParameter("ad_id");
			if (!StringUtils.isEmpty(adIdStr)) {
				// An unparsable ad_id is skipped without failing the whole intent.
				try {
					commonIntent.putExtra("ad_id", Long.parseLong(adIdStr));
				} catch (Exception e) {
				}
			}

            // The page url passes through BaseAppData.handleUrl before it becomes the intent data.
            urlStr = BaseAppData.getInstance().handleUrl(urlStr);
			commonIntent.setData(Uri.parse(urlStr));
			commonIntent.putExtra("swipe_mode", 2);
			commonIntent.putExtra("show_toolbar", true);
			// rotate=1 sends orientation 0, while no_hw=1 and hide_more=1 send true flags; absent
			// or other values add nothing.
			if (rotate) commonIntent.putExtra("orientation", 0);
			if (hardware) commonIntent.putExtra("bundle_no_hw_acceleration", hardware);
			if (hide_more) commonIntent.putExtra("hide_more", hide_more);


			// applyUriParams copies title again with the same value.
			String title = uri.getQueryParameter("title");
			if (!StringUtils.isEmpty(title)) 
                commonIntent.putExtra("title", title);
			String gdLabel = uri.getQueryParameter("gd_label");
			if (!StringUtils.isEmpty(gdLabel)) 
                commonIntent.putExtra("gd_label", gdLabel);
			
			String gdExtJson = uri.getQueryParameter("gd_ext_json");
			if (!StringUtils.isEmpty(gdExtJson)) 
                commonIntent.putExtra("gd_ext_json", gdExtJson);
			
			String webviewTrackKey = uri.getQueryParameter("webview_track_key");
			if (!StringUtils.isEmpty(webviewTrackKey)) 
                commonIntent.putExtra("webview_track_key", webviewTrackKey);
			
			String wapHeaders = uri.getQueryParameter("wap_headers");
			if (!StringUtils.isEmpty(wapHeaders)) 
                commonIntent.putExtra("wap_headers", wapHeaders);
			
			applyUriParams(commonIntent, uri);
			return commonIntent;
		} catch (Exception e) {
		}
		return null;
	}
	
	public long getLongParam(String key, long defValue){
		if (PatchProxy.isSupport(new Object[]{key, new Long(defValue)}, this, changeQuickRedirect, false, 23330, new Class[]{String.class, Long.TYPE}, Long.TYPE)) {
			return (long) PatchProxy.accessDispatch(new Object[]{key, new Long(defValue)}, this, changeQuickRedirect, false, 23330, new Class[]{String.class, Long.TYPE}, Long.TYPE);
		}
		long value = getLongQueryParam(key);
		// -1 doubles as the not-found marker, so a link that really carries -1 also gets defValue:
		// adId=-1 with defValue 7 returns 7.
		if(value!=-1) return value;
		return defValue;
	}
	
	public long getLongQueryParam(String key) {
		if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, false, 23331, new Class[]{String.class}, Long.TYPE)) {
			return (long) PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, false, 23331, new Class[]{String.class}, Long.TYPE);
		}
		long value = -1;
		try {
			String param = dataUri.getQueryParameter(key);
			// Missing, non-numeric or out-of-range values, and a null dataUri, all end in the
			// caught exception and give -1.
			value = Long.valueOf(param);
		} catch (Exception e) {
		}
		return value;
	}
	
	public int getIntParam(String key, int defValue){
		if (PatchProxy.isSupport(new Object[]{key, new Integer(defValue)}, this, changeQuickRedirect, false, 23332, new Class[]{String.class, Integer.TYPE}, Integer.TYPE)) {
			return (int) PatchProxy.accessDispatch(new Object[]{key, new Integer(defValue)}, this, changeQuickRedirect, false, 23332, new Class[]{String.class, Integer.TYPE}, Integer.TYPE);
		}
		int value = getIntQueryParam(key);
		// Same -1 rule as getLongParam.
		if(value!=-1) return value;
		return defValue;
	}
	
	public int getIntQueryParam(String key) {
		if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, false, 23333, new Class[]{String.class}, Integer.TYPE)) {
			return (int) PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, false, 23333, new Class[]{String.class}, Integer.TYPE);
		}
		int value = -1;
		try {
			String param = dataUri.getQueryParameter(key);
			// Values outside int range, e.g. 3000000000, throw and give -1, as do missing or
			// non-numeric ones.
			value = Integer.valueOf(param);
		} catch (Exception e) {
		}
		return value;
	}

	
	public String getStringQueryParam(String key){
		if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, false, 23336, new Class[]{String.class}, String.class)) {
			return (String) PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, false, 23336, new Class[]{String.class}, String.class);
		}
		String result = "";
		try {
			// An absent parameter gives null, as getQueryParameter returns; the empty string
			// remains only when the lookup throws.
			result = dataUri.getQueryParameter(key);
		} catch (Exception e) {
		}
		return result;
	}

	public static boolean isTrueFlag(String flag) {
		if (PatchProxy.isSupport(new Object[]{flag}, null, changeQuickRedirect, true, 23337, new Class[]{String.class}, Boolean.TYPE)) {
			return (boolean) PatchProxy.accessDispatch(new Object[]{flag}, null, changeQuickRedirect, true, 23337, new Class[]{String.class}, Boolean.TYPE);
		}
		if (StringUtils.isEmpty(flag)) return false;
		// Only the exact text 1 counts: true, yes or 2 all give false.
		return "1".equals(flag);
	}

	@Override
	public void onPause() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23338, new Class[0], void.class)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23338, new Class[0], void.class);
			return;
		}
		super.onPause();
		if (Logger.isLoggable()) {
			Logger.debug("AdsAppBaseActivity", "onPause start task_id = " + getTaskId());
		}
	}
	
	public static void applyUriParams(Intent commonIntent, Uri uri) {
		if (PatchProxy.isSupport(new Object[]{commonIntent, uri}, null, changeQuickRedirect, true, 23339, new Class[]{Intent.class, Uri.class}, void.class)) {
			PatchProxy.accessDispatch(new Object[]{commonIntent, uri}, null, changeQuickRedirect, true, 23339, new Class[]{Intent.class, Uri.class}, void.class);
			return;
		}
		if (commonIntent == null || uri == null) return;

		// In local builds the settings append back-button parameters first; getQueryParameter
		// returns the first value of a repeated key, so values already in the link win.
		uri = appendBackButtonParams(uri);

		String backButtonColor = uri.getQueryParameter("back_button_color");
		String backButtonIcon = uri.getQueryParameter("back_button_icon");
		String backButtonPosition = uri.getQueryParameter("back_button_position");
		String disableHistory = uri.getQueryParameter("disableHistory"); // 传0表示不禁用离开本地回退栈(默认) ；传1表示禁用离开本地回退栈 。
		String hideBar = uri.getQueryParameter("hide_bar");// 是否隐藏导航栏
		String hideNavBar = uri.getQueryParameter("hide_nav_bar");

		String title = uri.getQueryParameter("title");
		if (!StringUtils.isEmpty(title)) {
			commonIntent.putExtra("title", title);
		}

		String statusBarColor = uri.getQueryParameter("status_bar_color");
		String statusBarBackground = uri.getQueryParameter("status_bar_background");
		String hideStatusBar = uri.getQueryParameter("hide_status_bar");// 是否隐藏状态栏，默认为否

		if (!StringUtils.isEmpty(backButtonColor)) {
			commonIntent.putExtra("back_button_color", backButtonColor);
		}
		if (!StringUtils.isEmpty(backButtonIcon)) {
			commonIntent.putExtra("back_button_icon", backButtonIcon);
		}
		if (!StringUtils.isEmpty(backButtonPosition)) {
			commonIntent.putExtra("back_button_position", backButtonPosition);
		}
		if (!StringUtils.isEmpty(statusBarColor)) {
			commonIntent.putExtra("status_bar_color", statusBarColor);
		}
		if (!StringUtils.isEmpty(statusBarBackground)) {
			commonIntent.putExtra("status_bar_background", statusBarBackground);
		}
		// Adds true only for a positive number; 0, negative or non-numeric text adds nothing.
		if (!StringUtils.isEmpty(hideStatusBar)) {
			int hide_status_bar = 0;
			try {
				hide_status_bar = Integer.parseInt(hideStatusBar);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			if (hide_status_bar > 0) {
				commonIntent.putExtra("hide_status_bar", true);
			}
		}
		// disableHistory and hide_bar add a boolean for any non-empty value: a positive number
		// gives true, anything else false.
		if (!StringUtils.isEmpty(disableHistory)) {
			int history = 0;
			try {
				history = Integer.parseInt(disableHistory);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			commonIntent.putExtra("back_button_disable_history", history > 0);
		}
		if (!StringUtils.isEmpty(hideBar)) {
			int bar = 0;
			try {
				bar = Integer.parseInt(hideBar);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			commonIntent.putExtra("key_hide_bar", bar > 0);
		}
		// hide_nav_bar writes the same key_hide_bar extra after hide_bar, so when both are present
		// hide_nav_bar decides.
		if (!StringUtils.isEmpty(hideNavBar)) {
			int bar = 0;
			try {
				bar = Integer.parseInt(hideNavBar);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			commonIntent.putExtra("key_hide_bar", bar > 0);
		}

		// A down_arrow or close icon at top_left, top_right or no position sets
		// activity_trans_type 3; bottom positions or back_arrow leave it unset.
		if(("down_arrow".equals(backButtonIcon) || "close".equals(backButtonIcon)) 
		    && ("top_left".equals(backButtonPosition) || "top_right".equals(backButtonPosition) || StringUtils.isEmpty(backButtonPosition))){
			commonIntent.putExtra("activity_trans_type", 3); 
		}
		
	}
	
	public static Uri appendBackButtonParams(Uri uri){
		if (PatchProxy.isSupport(new Object[]{uri}, null, changeQuickRedirect, true, 23340, new Class[]{Uri.class}, Uri.class)) {
			return (Uri) PatchProxy.accessDispatch(new Object[]{uri}, null, changeQuickRedirect, true, 23340, new Class[]{Uri.class}, Uri.class);
		}
		
		BaseAppData settings = BaseAppData.getInstance();
		// Outside local builds the link comes back unchanged.
		if (!settings.isLocalBuild()) return uri;
		Uri.Builder builder = uri.buildUpon();
		// Each switch maps a settings value to one parameter and appends nothing for unlisted
		// values such as 0: feedOffset 1 or 2 gives black or white.
		switch (settings.feedOffset) {
		case 1:
			builder.appendQueryParameter("back_button_color", "black");
			break;
		case 2:
			builder.appendQueryParameter("back_button_color", "white");
			break;
		}
		
		// With feedPosition 2 and feedCount 1 the link gains back_button_icon=down_arrow and
		// back_button_position=top_left, which applyUriParams turns into activity_trans_type 3
		// unless the link had its own values.
		switch (settings.feedPosition) {
		case 1:
			builder.appendQueryParameter("back_button_icon", "back_arrow");
			break;
		case 2:
			builder.appendQueryParameter("back_button_icon", "down_arrow");
			break;
		case 3:
			builder.appendQueryParameter("back_button_icon", "close");
			break;
		}
		
		switch (settings.feedCount) {
		case 1:
			builder.appendQueryParameter("back_button_position", "top_left");
			break;
		case 2:
			builder.appendQueryParameter("back_button_position", "top_right");
			break;
		case 3:
			builder.appendQueryParameter("back_button_position", "bottom_left");
			break;
		case 4:
			builder.appendQueryParameter("back_button_position", "bottom_right");
			break;
		}
		
		// feedVersion 1 gives disableHistory 1 and 2 gives 0.
		switch (settings.feedVersion) {
		case 1:
			builder.appendQueryParameter("disableHistory", "1");
			break;
		case 2:
			builder.appendQueryParameter("disableHistory", "0");
			break;
		}
		
		return builder.build();
	}

	/**
	 * finish 期间临时将 mIsOverrideAnimation 置为 true
	 */
	@Override
	public void finish() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23341, new Class[0], void.class)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23341, new Class[0], void.class);
			return;
		}
		boolean isOverrideAnimation = mIsOverrideAnimation;

		mIsOverrideAnimation = true;

		super.finish();

		// Checked case by case, the field always ends at its value from before the call; true is
		// in force only while super.finish runs.
		if (isOverrideAnimation != mIsOverrideAnimation) {
			mIsOverrideAnimation = isOverrideAnimation;
		}
	}


	/**
	 * Process-wide, 0 until markStartTime runs; read through getStartTime.
	 */
	private static long startTime = 0L;
	public static void markStartTime() {
		if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 23323, new Class[0], void.class)) {
			PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 23323, new Class[0], void.class);
			return;
		}
		// Wall-clock milliseconds.
		startTime = System.currentTimeMillis();
	}

	public static long getStartTime() {
		return startTime;
	}
	


	/**
	 * 判断当前任务是否由其他应用的包启动
	 */
	public boolean isTaskInAnotherPackage() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23324, new Class[0], Boolean.TYPE)) {
			return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23324, new Class[0], Boolean.TYPE)).booleanValue();
		}
		boolean isAnother = false;
		try {
			// Only the recent task whose id matches this activity's task is examined.
			List<ActivityManager.RecentTaskInfo> refreshedRecentTasks = RecentTaskHelper.getRecentTasks(getApplicationContext(), 2, 2);
			if (refreshedRecentTasks != null) {
				for (ActivityManager.RecentTaskInfo task : refreshedRecentTasks) {
					// The loop stops at the matching task; if its base component belongs to a
					// package other than this app's, the result is true.
					if (task.id == getTaskId() && task != null && task.baseIntent != null && task.baseIntent.getComponent() != null) {
						if (!getPackageName().equals(task.baseIntent.getComponent().getPackageName())) {
							isAnother = true;
						}
						break;
					}
				}
			}
		} catch (Exception e) {
		}
		// Any failure, or no matching task, gives false.
		return isAnother;
	}

}
