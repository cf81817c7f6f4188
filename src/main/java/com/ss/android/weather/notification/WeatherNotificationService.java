/*
 * Keeps an ongoing weather notification in the status bar, optionally with one feed article under
 * the weather. Start intents drive it. The show and scheduled-update actions run
 * refreshNotification, which loads weather through NotificationDataManager, takes the next article
 * and sets an alarm that sends the scheduled-update action again. Refreshes therefore repeat until
 * the feature is disabled or dismissed. Message-bus events re-enter through showFeedItem and
 * loadWeather, and updateNotification draws only once the shared NotificationDataManager reports
 * its data ready. The dismissed flag and updateCount live in the service instance, so both reset
 * when a new instance is created.
 */
package com.ss.android.weather.notification;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RemoteViews;

import com.bytedance.common.compat.ToolUtils;
import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.feed.cache.FeedDataProvider;
import com.ss.android.article.base.feature.feed.cache.PreloadRequest;
import com.ss.android.article.base.feature.feed.cache.PreloadResult;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.base.feature.model2.CellRef;
import com.ss.android.article.weather.R;
import com.ss.android.common.event.EventLogger;
import com.ss.android.image.FrescoImageLoader;
import com.ss.android.image.Image;
import com.ss.android.image.model.ImageInfo;
import com.ss.android.messagebus.MessageBus;
import com.ss.android.messagebus.Subscriber;
import com.ss.android.newmedia.favorite.OngoingNotificationEvent;
import com.ss.android.newmedia.browser.AdsAppBaseActivity;
import com.ss.android.storage.KeyValueStore;
import com.ss.android.weather.WeatherDataManager;
import com.ss.android.weather.activity.RainDetailActivity;
import com.ss.android.weather.city.model.PickCityInfo;
import com.ss.android.weather.city.b.CityUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class WeatherNotificationService extends Service {
  /**
   * Passed to every PatchProxy check in this class; when a check succeeds, the call goes through
   * PatchProxy.accessDispatch and the method's own body is skipped.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
  private static final String TAG = "WeatherNotificationService";
  /**
   * Number of feed articles shown by this instance; showFeedItem stops once it reaches the
   * configured maximum, and it only resets when the service is recreated.
   */
  private int updateCount = 0;
  /**
   * Created lazily by requestFeed and then reused for every later feed request.
   */
  FeedDataProvider feedLoader;
  /**
   * Queue of fetched articles; showFeedItem takes them from the front, one per call.
   */
  List<CellRef> feedItems = new ArrayList<>();
  private static final String WEATHER_ONGOING_NOTIFICATION_CHANNEL = "weather_ongoing_notify";
  private static final String ONGOING_NOTIFY_CLICK_POSITION_FEED = "feed";
  /**
   * Request code for the update alarm's PendingIntent; it is private and only ever set to 0, so
   * each scheduleUpdate reuses the same PendingIntent and replaces the pending alarm instead of
   * adding another.
   */
  private static int requestCode = 0;
  /**
   * Set by the dismiss action; while true, every start command cancels the notification and stops
   * the service.
   */
  private boolean dismissed = false;
  private NotificationManager notificationManager;
  /**
   * City read by the last refreshNotification; it stays null until that first runs, and
   * onUpdateLocation reloads weather for it.
   */
  private PickCityInfo currentCity;

  /**
   * Asks the service to show the notification; any exception from startService is printed and
   * swallowed, so callers never see it.
   */
  public static void showNotification(Context context) {
    if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 30384, new Class[]{Context.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, 30384, new Class[]{Context.class}, Void.TYPE);
      return;
    }
    try {
      Intent intent = new Intent(context, WeatherNotificationService.class);
      intent.setAction("com.ss.android.article.weather.action_show_notification");
      context.startService(intent);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Sends the dismiss action; the service cancels the notification but keeps running until its
   * next start command stops it.
   */
  public static void dismissNotification(Context context) {
    if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 30385, new Class[]{Context.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, 30385, new Class[]{Context.class}, Void.TYPE);
      return;
    }
    try {
      Intent intent = new Intent(context, WeatherNotificationService.class);
      intent.setAction("com.ss.android.article.weather.action_dismiss_notification");
      context.startService(intent);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * The service is only started, never bound, so binding returns null.
   */
  @Nullable
  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  /**
   * The enabled and dismissed check runs before the action is read, so a scheduled update that
   * arrives after a dismiss cancels and stops instead of refreshing. Both the untagged and the
   * tagged id 273 are cancelled because startForeground posts the notification without a tag while
   * notify posts it under the channel tag. Exceptions are printed so one failed refresh does not
   * crash the service.
   */
  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    if (PatchProxy.isSupport(new Object[]{intent, Integer.valueOf(flags), Integer.valueOf(startId)}, this, changeQuickRedirect, false, 30388, new Class[]{Intent.class, Integer.TYPE, Integer.TYPE}, Integer.TYPE)) {
      return ((Integer) PatchProxy.accessDispatch(new Object[]{intent, Integer.valueOf(flags), Integer.valueOf(startId)}, this, changeQuickRedirect, false, 30388, new Class[]{Intent.class, Integer.TYPE, Integer.TYPE}, Integer.TYPE)).intValue();
    }
    try {
      //如果应该关闭或者已经dismiss，则关闭服务
      if (!isOngoingEnabled() || this.dismissed) {
        notificationManager.cancel(273);
        notificationManager.cancel(WEATHER_ONGOING_NOTIFICATION_CHANNEL, 273);
        stopSelf();
        return super.onStartCommand(intent, flags, startId);
      }
      // A null intent arrives when the system restarts the service; nothing is done then.
      if (intent != null) {
        final String action = intent.getAction();
        Logger.debug(TAG, "onStartCommand: action = " + action);
        // Both refresh actions draw the same way; they differ only in the is_manual value
        // reported: 1 for the show action and 0 for the alarm.
        if ("com.ss.android.article.weather.action_show_notification".equals(action)) {
          refreshNotification();
          reportShow(true);
        } else if ("com.ss.android.article.weather.action_schedule_update".equals(action)) {
          refreshNotification();
          reportShow(false);
        } else if ("com.ss.android.article.weather.action_dismiss_notification".equals(action)) {
          this.dismissed = true;
          notificationManager.cancel(273);
          notificationManager.cancel(WEATHER_ONGOING_NOTIFICATION_CHANNEL, 273);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return super.onStartCommand(intent, flags, startId);
  }

  /**
   * Enabled and dismissed are re-checked here because this is the entry point for every refresh.
   * When the current city fails CityUtils.isLocationValid, nothing is loaded, drawn or
   * rescheduled, so the alarm chain ends until another show action arrives. The feed step and the
   * next alarm follow as soon as the loadWeather call returns, and its result arrives through
   * ServiceLoadCallback.
   */
  private void refreshNotification() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30389, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 30389, new Class[0], Void.TYPE);
      return;
    }
    if (!isOngoingEnabled() || this.dismissed) {
      notificationManager.cancel(273);
      stopSelf();
      return;
    }
    this.currentCity = WeatherDataManager.getInstance(getApplicationContext()).getCurrentCity();
    if (CityUtils.isLocationValid(this.currentCity)) {
      loadWeather(this.currentCity);
      if (AppData.getInstance().getAppSettings().isShowNotificationFeedData()) {
        showFeedItem();
      }
      scheduleUpdate();
    }
  }

  private void loadWeather(PickCityInfo currentCity) {
    if (PatchProxy.isSupport(new Object[]{currentCity}, this, changeQuickRedirect, false, 30390, new Class[]{PickCityInfo.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{currentCity}, this, changeQuickRedirect, false, 30390, new Class[]{PickCityInfo.class}, Void.TYPE);
      return;
    }
    NotificationDataManager.getInstance().loadWeather(currentCity , new ServiceLoadCallback(this));
  }

  /**
   * True while a feed article is to be drawn; updateNotification clears it when feed data is
   * turned off in settings.
   */
  boolean hasFeedItem;
  /**
   * Returned by measureBackgroundColor after the traversal and compared by isBackgroundWhite; if
   * measuring throws, it keeps its previous value, which is 0 at first.
   */
  int backgroundColor;

  /**
   * Returns at once when the cap is reached. With an empty queue it only starts a feed request and
   * does not count an update. Otherwise the front article becomes the shared CellRef and its cover
   * is prefetched, with NotificationIconCallback taking over. Without a cover, the app icon is
   * used and the notification is redrawn at once. updateCount grows on both of those last two
   * paths.
   */
  final void showFeedItem() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30391, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 30391, new Class[0], Void.TYPE);
      return;
    }
    //达到最大更新次数，不再显示
    if (updateCount >= AppData.getInstance().getAppSettings().getOngoingNotificationMaxUpdateTime()) return;
    if (feedItems.isEmpty()) {
      requestFeed();
    } else {
      hasFeedItem = true;
      NotificationDataManager.getInstance().setCellRef(feedItems.get(0));
      feedItems.remove(0);
      final Article article = NotificationDataManager.getInstance().getCellRef().article;
      ImageInfo coverImage = null;
      // Priority order is the middle image, then the large image, then the first of the image
      // list; coverImage stays null when none exist.
      if (article.getMiddleImage() != null) {
        coverImage = article.getMiddleImage();
      } else if (article.getLargeImage() != null) {
        coverImage = article.getLargeImage();
      } else if (article.getImageList() != null && !article.getImageList().isEmpty()) {
        coverImage = article.getImageList().get(0);
      }
      Image image = ImageInfo.createImage(coverImage);
      // When createImage gives null, the app icon stands in and the notification is redrawn here
      // instead of waiting for a prefetch.
      if (image != null) {
        FrescoImageLoader.prefetchWithListener(Uri.parse(image.url), new NotificationIconCallback(this));
      } else {
        NotificationDataManager.getInstance().setIconBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon));
        updateNotification();
      }
      //更新一次，数量+1
      updateCount++;
    }
  }

  /**
   * Builds and posts the notification from whatever NotificationDataManager holds; if isDataReady
   * is false, it posts nothing and waits for a later call. Both posting paths use id 273, which
   * the cancels in onStartCommand rely on.
   */
  final void updateNotification() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30392, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 30392, new Class[0], Void.TYPE);
      return;
    }
    try {
      if (!isOngoingEnabled()) {
        notificationManager.cancel(273);
        stopSelf();
      } else {
        // Clearing hasFeedItem here keeps a stale article out when feed data is switched off
        // between refreshes.
        if (!AppData.getInstance().getAppSettings().isShowNotificationFeedData()) {
          hasFeedItem = false;
        }
        NotificationDataManager dataManager = NotificationDataManager.getInstance();
        if (dataManager == null) return;
        if (dataManager.isDataReady()) {
          NotificationCompat.Builder b = new NotificationCompat.Builder(getApplicationContext());
          b.setAutoCancel(false);
          b.setOngoing(true);
          // KITKAT_WATCH is API 20, so API 21 and up get status_icon_l and older releases get
          // status_icon.
          if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
            b.setSmallIcon(R.drawable.status_icon_l);
          } else {
            b.setSmallIcon(R.drawable.status_icon);
          }
          RemoteViews bigStyle;
          RemoteViews smallStyle;
          //判断是否白色
          boolean whiteBg = isBackgroundWhite();
          if (AppData.getInstance().getAppSettings().isOngoingNotificationForceShowBlackStyle()) {
            whiteBg = true;
          } else if (AppData.getInstance().getAppSettings().isOngoingNotificationForceShowWhiteStyle()) {
            whiteBg = false;
          }
          //根据当前背景颜色，获取图层的样式
          if (whiteBg) {
            bigStyle = new RemoteViews(this.getPackageName(), R.layout.weather_notification_with_white_bg);
            smallStyle = new RemoteViews(this.getPackageName(), R.layout.weather_small_notification_with_white_bg);
          } else {
            bigStyle = new RemoteViews(this.getPackageName(), R.layout.weather_notification);
            smallStyle = new RemoteViews(this.getPackageName(), R.layout.weather_small_notification);
          }
          bigStyle.setImageViewResource(R.id.notification_weather_icon, dataManager.getWeatherIcon());
          smallStyle.setImageViewResource(R.id.notification_weather_icon, dataManager.getWeatherIcon());
          // Appends the Celsius sign U+2103, so a temperature of 23 reads 23℃.
          bigStyle.setTextViewText(R.id.notification_current_temperature, dataManager.getTemperature() + "\u2103");
          smallStyle.setTextViewText(R.id.notification_current_temperature, dataManager.getTemperature() + "\u2103");
          // The low and high values fill the placeholders of the min_max_temperature_place string.
          String tempString = getString(R.string.min_max_temperature_place, dataManager.getLowTemperature(), dataManager.getHighTemperature());
          bigStyle.setTextViewText(R.id.notification_today_temperature, tempString);
          smallStyle.setTextViewText(R.id.notification_today_temperature, tempString);
          String weatherTips;
          // With minutely text, the tips read "A | B", where A is the weather text and B the
          // minutely text; otherwise they hold only the weather text. An empty result leaves the
          // layout's own text.
          if (!TextUtils.isEmpty(dataManager.getMinutelyText())) {
            weatherTips = dataManager.getWeatherText() + " | " + dataManager.getMinutelyText();
          } else {
            weatherTips = dataManager.getWeatherText();
          }
          if (!TextUtils.isEmpty(weatherTips)) {
            bigStyle.setTextViewText(R.id.notification_today_weather_tips, weatherTips);
            smallStyle.setTextViewText(R.id.notification_today_weather_tips, weatherTips);
          }
          bigStyle.setTextViewText(R.id.notification_location, dataManager.getCityName());
          smallStyle.setTextViewText(R.id.notification_location, dataManager.getCityName());
          bigStyle.setTextViewText(R.id.notification_publish_time, dataManager.getPublishTime());
          smallStyle.setTextViewText(R.id.notification_publish_time, dataManager.getPublishTime());
          // Only this branch touches the feed views. A missing or recycled bitmap is replaced by
          // the app icon, since a recycled bitmap cannot be used.
          if (hasFeedItem) {
            bigStyle.setTextViewText(R.id.content_txt, dataManager.getCellRef().article.abstractText);
            smallStyle.setTextViewText(R.id.content_txt, dataManager.getCellRef().article.abstractText);
            if (dataManager.getIconBitmap() == null || dataManager.getIconBitmap().isRecycled()) {
              dataManager.setIconBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon));
            }
            bigStyle.setImageViewBitmap(R.id.icon_img, dataManager.getIconBitmap());
            smallStyle.setImageViewBitmap(R.id.icon_img, dataManager.getIconBitmap());
            Intent feedIntent = createFeedIntent(dataManager);
            if (feedIntent != null) {
              // Request code 0 here and 1 for the detail intent keep the two PendingIntents apart;
              // FLAG_UPDATE_CURRENT refreshes the extras of an existing matching one. The feed
              // click is set on the big view only.
              PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, feedIntent, PendingIntent.FLAG_UPDATE_CURRENT);
              bigStyle.setOnClickPendingIntent(R.id.feed_box, pendingIntent);
            }
          }
          // Without a current city there is no detail intent, and the weather area stays
          // unclickable.
          Intent detailIntent = createDetailIntent(getApplicationContext());
          if (detailIntent != null) {
            PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 1, detailIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            bigStyle.setOnClickPendingIntent(R.id.weather_container, pendingIntent);
            smallStyle.setOnClickPendingIntent(R.id.weather_container, pendingIntent);
          }
          Notification notification = b.build();
          // Plain assignment replaces every flag the builder set, leaving only FLAG_ONGOING_EVENT.
          notification.flags = Notification.FLAG_ONGOING_EVENT;
          // The expanded view is attached only on API 16 and up and only with a feed article;
          // otherwise only the small view shows.
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            if (hasFeedItem) {
              notification.bigContentView = bigStyle;
            }
          }
          notification.contentView = smallStyle;
          // The setting chooses between foreground mode and a plain tagged notify; both use id
          // 273.
          if (AppData.getInstance().getAppSettings().isOngoingNotificationStartForeground()) {
            startForeground(273, notification);
          } else {
            notificationManager.notify(WEATHER_ONGOING_NOTIFICATION_CHANNEL, 273, notification);
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Opens RainDetailActivity for the current city, marked with "weather_notification" as the entry
   * point. NEW_TASK is set because the launch does not come from an Activity.
   */
  private Intent createDetailIntent(Context context) {
    if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 30393, new Class[]{Context.class}, Intent.class)) {
      return (Intent) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 30393, new Class[]{Context.class}, Intent.class);
    }
    final PickCityInfo currentCity = WeatherDataManager.getInstance(context).getCurrentCity();
    if (currentCity == null) {
      return null;
    }

    Intent i = new Intent(context, RainDetailActivity.class);
    i.putExtra(RainDetailActivity.cityExtraKey, currentCity);
    i.putExtra(RainDetailActivity.enterExtraKey, "weather_notification");
    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    return i;
  }

  private Intent createFeedIntent(NotificationDataManager dataManager) {
    if (PatchProxy.isSupport(new Object[]{dataManager}, this, changeQuickRedirect, false, 30394, new Class[]{NotificationDataManager.class}, Intent.class)) {
      return (Intent) PatchProxy.accessDispatch(new Object[]{dataManager}, this, changeQuickRedirect, false, 30394, new Class[]{NotificationDataManager.class}, Intent.class);
    }
    if (dataManager == null) return null;
    final CellRef cellRef = dataManager.getCellRef();
    if (cellRef == null) return null;
    Article article = cellRef.article;
    Intent intent = new Intent();
    intent.setAction(Intent.ACTION_VIEW);
    intent.putExtra("extra_is_form_ongoing_notification", true);
    intent.putExtra("is_from_self", true);
    intent.putExtra("enter_from", "ongoing_notification");
    intent.putExtra("extra_ongoing_notification_click_position", ONGOING_NOTIFY_CLICK_POSITION_FEED);
    String detailUrl = "sslocal://detail?groupid=" + article.getGroupId();
    detailUrl = AdsAppBaseActivity.replaceScheme(detailUrl);
    intent.setData(Uri.parse(detailUrl));
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    return intent;
  }

  /**
   * feedLoader回调
   */
  private FeedDataProvider.FeedCallback feedListener = new NotificationFeedListener(this);

  /**
   * Loads the "__all__" category without caching and reuses one FeedDataProvider across calls.
   * attachView registers feedListener again on each call, and queryFeed starts the load whose
   * result reaches that listener.
   */
  private void requestFeed() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30395, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 30395, new Class[0], Void.TYPE);
      return;
    }
    String category = "__all__";
    if(feedLoader == null){
      feedLoader = new FeedDataProvider();
    }
    PreloadRequest request =
        new PreloadRequest(category)
            .setCategory(category)
            .setPriority(1)
            .setForceLoad(false)
            .setInterval(0L)
            .setTag("")
            .setSilent(false)
            .setSource("")
            .setMaxCount(-1)
            .setExtra("")
            .setCacheable(false)
            .setCacheCount(2);
    feedLoader.setChannel(request);
    feedLoader.attachView(feedListener);
    feedLoader.setConcernId(-1L);
    feedLoader.queryFeed(PreloadResult.ofError(12, null), true);
  }

  /**
   * Sets a wake-up alarm at now plus the configured interval that sends action_schedule_update
   * back to this service; with an interval of 1800000 ms, the next refresh comes 30 minutes later.
   * Because refreshNotification calls this every time, each refresh schedules the next one.
   * Throwable is caught so a refused alarm does not break the refresh.
   */
  public void scheduleUpdate() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30396, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 30396, new Class[0], Void.TYPE);
      return;
    }
    try {
      Logger.debug(TAG, "scheduleCheckScreen: ");
      AlarmManager alarmManager = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);
      final Intent noLockScreenIntent = new Intent(getApplicationContext(), WeatherNotificationService.class);
      noLockScreenIntent.setAction("com.ss.android.article.weather.action_schedule_update");
      //确认不会requestCode超范围了
      if(requestCode >= Integer.MAX_VALUE) {
        requestCode = 0;
      }
      final PendingIntent pendingIntent = PendingIntent.getService(getApplicationContext(), requestCode, noLockScreenIntent, PendingIntent.FLAG_UPDATE_CURRENT);
      // RTC_WAKEUP uses wall-clock time, so the trigger is System.currentTimeMillis() plus the
      // interval, and the alarm can wake the device.
      ToolUtils.setExactAndAllowWhileIdle(alarmManager, AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + AppData.getInstance().getAppSettings().getOngoingNotificationUpdateInterval(), pendingIntent);
    } catch (Throwable e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onCreate() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30382, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 30382, new Class[0], Void.TYPE);
      return;
    }
    super.onCreate();
    MessageBus.register(this);
    this.notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
  }

  /**
   * Logs weather_notification_show with is_manual set to 1 for the show action and 0 for an alarm
   * refresh; JSON errors are swallowed.
   */
  private void reportShow(boolean whetherManual) {
    if (PatchProxy.isSupport(new Object[]{Byte.valueOf(whetherManual ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 30397, new Class[]{Boolean.TYPE}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{Byte.valueOf(whetherManual ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 30397, new Class[]{Boolean.TYPE}, Void.TYPE);
      return;
    }
    try {
      JSONObject jo = new JSONObject();
      jo.put("is_manual", whetherManual ? 1 : 0);
      EventLogger.onEvent("weather_notification_show", jo);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Unregisters from MessageBus so a destroyed instance no longer receives events.
   */
  @Override
  public void onDestroy() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30383, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 30383, new Class[0], Void.TYPE);
      return;
    }
    MessageBus.unregister(this);
    super.onDestroy();
  }

  /**
   * Each feed event shows the next queued article and counts toward the update cap.
   */
  @Subscriber
  public void onClickFeedEvent(OngoingNotificationEvent event) {
    if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, 30398, new Class[]{OngoingNotificationEvent.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, 30398, new Class[]{OngoingNotificationEvent.class}, Void.TYPE);
    } else {
      showFeedItem();
    }
  }

  /**
   * Reloads weather for the city from the last refresh rather than reading the city again.
   */
  @Subscriber
  public void onUpdateLocation(LocationUpdateEvent event) {
    if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, 30399, new Class[]{LocationUpdateEvent.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, 30399, new Class[]{LocationUpdateEvent.class}, Void.TYPE);
    } else {
      loadWeather(currentCity);
    }
  }

  /**
   * Measures the default notification background, then reports whether it lies within distance 180
   * of black. If measuring throws, the previous backgroundColor is used. Since backgroundColor
   * starts at 0, which becomes opaque black, a failed first measurement returns true.
   */
  public boolean isBackgroundWhite() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30400, new Class[0], Boolean.TYPE)) {
      return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 30400, new Class[0], Boolean.TYPE)).booleanValue();
    }
    try {
      measureBackgroundColor(getApplicationContext());
    } catch (Exception e) {
      Logger.debug(TAG, "isNotificationBgWhite: " + e.getMessage());
      e.printStackTrace();
    }
    return isNearWhite(Color.BLACK, backgroundColor);
  }

  /**
   * Builds a throwaway default-template notification, inflates its content view into a detached
   * FrameLayout and walks every view with TitleColorFilter. The result is read from
   * backgroundColor, and nothing is posted.
   */
  public int measureBackgroundColor(Context context) {
    if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 30401, new Class[]{Context.class}, Integer.TYPE)) {
      return ((Integer) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 30401, new Class[]{Context.class}, Integer.TYPE)).intValue();
    }
    NotificationCompat.Builder b = new NotificationCompat.Builder(context);
    b.setSmallIcon(R.drawable.status_icon_l);
    b.setContentTitle("weather_title");
    b.setContentText("weather_context");
    Notification notification = b.build();
    RemoteViews remoteViews = notification.contentView;
    FrameLayout frameLayout = new FrameLayout(context);
    View view = remoteViews.apply(context, frameLayout);
    traverseViews((ViewGroup) view, new TitleColorFilter(this));
    return backgroundColor;
  }

  /**
   * Computes the Euclidean RGB distance after forcing alpha to opaque and returns true when it is
   * under 180. Black against white gives sqrt(3 × 255²) ≈ 441.7, so false; black against
   * (60,60,60) gives sqrt(3 × 3600) ≈ 103.9, so true. Because alpha is ignored, a fully
   * transparent color compares like its opaque form.
   */
  public boolean isNearWhite(int color1, int color2) {
    if (PatchProxy.isSupport(new Object[]{Integer.valueOf(color1), Integer.valueOf(color2)}, this, changeQuickRedirect, false, 30402, new Class[]{Integer.TYPE, Integer.TYPE}, Boolean.TYPE)) {
      return ((Boolean) PatchProxy.accessDispatch(new Object[]{Integer.valueOf(color1), Integer.valueOf(color2)}, this, changeQuickRedirect, false, 30402, new Class[]{Integer.TYPE, Integer.TYPE}, Boolean.TYPE)).booleanValue();
    }
    int R1 = Color.red(color1 | 0xff000000);
    int G1 = Color.green(color1 | 0xff000000);
    int B1 = Color.blue(color1 | 0xff000000);
    int R2 = Color.red(color2 | 0xff000000);
    int G2 = Color.green(color2 | 0xff000000);
    int B2 = Color.blue(color2 | 0xff000000);
    double value = Math.sqrt((R1 - R2) * (R1 - R2) + (G1 - G2) * (G1 - G2) + (B1 - B2) * (B1 - B2));
    Logger.debug(TAG, "isWhiteBg: value = " + value);
    return value < 180;
  }

  /**
   * Walks the tree depth-first, visiting each parent before its children; a null view or callback
   * stops that branch.
   */
  private void traverseViews(View view, ViewCallback callback) {
    if (PatchProxy.isSupport(new Object[]{view, callback}, this, changeQuickRedirect, false, 30403, new Class[]{View.class, ViewCallback.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{view, callback}, this, changeQuickRedirect, false, 30403, new Class[]{View.class, ViewCallback.class}, Void.TYPE);
      return;
    }
    if (view == null || callback == null) return;
    callback.visit(view);
    if (view instanceof ViewGroup) {
      ViewGroup viewGroup = (ViewGroup) view;
      int size = viewGroup.getChildCount();
      for (int i = 0; i < size; i++) {
        traverseViews(viewGroup.getChildAt(i), callback);
      }
    }
  }

  /**
   * Visitor that traverseViews applies to every view in a tree.
   */
  interface ViewCallback {
    void visit(View view);
  }

  /**
   * The locally stored weather_notification_local_enable value wins; the app setting
   * isShowOngoingNotification is only the default used when no local value is stored.
   */
  public static boolean isOngoingEnabled() {
    if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 30386, new Class[0], Boolean.TYPE)) {
      return ((Boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 30386, new Class[0], Boolean.TYPE)).booleanValue();
    }
    return KeyValueStore.getInstance().getBoolean("weather_notification_local_enable", AppData.getInstance().getAppSettings().isShowOngoingNotification());
  }
}
