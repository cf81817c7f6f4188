/*
 * Loads and caches paged lists of update messages (category 4) or notifications (category 5) for
 * one user. init sets the paused and stopped flags and starts LoadListTask, which reads the cached
 * list off the main thread. Back on the main thread, the cache is shown only if nothing has loaded
 * yet and it belongs to the current user; an empty list then triggers a refresh. buildRequestUrl
 * fetches pages from the server using cursor parameters, and saveItems writes the latest list back
 * through SaveListTask. getPrefName keeps separate cache files for comment, digg and other update
 * lists and for notifications.
 */
package com.ss.android.article.base.feature.message;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.compat.EditorCompat;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.app.config.ApiUrls;
import com.ss.android.article.base.feature.update.comment.BaseUpdateListManager;
import com.ss.android.article.base.feature.update.feed.FeedCellWrapper;
import com.ss.android.article.base.feature.update.feed.UpdateItem;
import com.ss.android.article.base.feature.update.feed.UpdateRecord;
import com.ss.android.article.base.utils.prefs.AppPrefs;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.common.util.UrlParamBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UpdateMessageListManager extends BaseUpdateListManager
{
  public static ChangeQuickRedirect patchRedirect;
  /**
   * Sent as action_type when non-empty, and used by getPrefName to pick the cache file for
   * category 4.
   */
  private String actionType;
  /**
   * The user whose messages are requested. When positive it is sent as user_id and lets a request
   * go out even without a logged-in account.
   */
  protected long mUserId2;
  /**
   * When true, each request carries from_home=1.
   */
  private boolean showRecommendMoreLayout;

  @Override
  public FeedCellWrapper wrapItem(UpdateItem item)
  {
    // Throws ClassCastException for any item that is not a DongtaiMessage; items produced by
    // parseItem always are.
    return wrapMessage((DongtaiMessage) item);
  }

  @Override
  public UpdateItem parseItem(JSONObject json)
  {
    return parseMessage(json);
  }

  public UpdateMessageListManager(Context context, long userId, int type)
  {
    super(context, type);
    this.showRecommendMoreLayout = false;
    setUserId(userId);
  }

  public UpdateMessageListManager(Context context, long userId, int type, String actionType)
  {
    super(context, type);
    this.showRecommendMoreLayout = false;
    setUserId(userId);
    setActionType(actionType);
  }

  public void setUserId(long userId)
  {
    this.mUserId2 = userId;
  }

  public void setShowRecommendMoreLayout(boolean show)
  {
    this.showRecommendMoreLayout = show;
  }

  public void setActionType(String actionType)
  {
    this.actionType = actionType;
  }

  @Override
  public boolean isSupportedType(int type)
  {
    // Only categories 4 and 5 get a base URL in buildRequestUrl.
    return type == 4 || type == 5;
  }

  @Override
  public boolean hasCache()
  {
    return true;
  }

  @Override
  public boolean requiresAccountLogin()
  {
    return true;
  }

  @Override
  public void init()
  {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 13274, new Class[0], void.class))
      PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 13274, new Class[0], void.class);
    else
    {
      // deliverResult clears paused again once the cache read finishes.
      this.stopped = true;
      this.paused = true;
      // The cached list is read on a background thread, and its result comes back through
      // onPostExecute.
      new LoadListTask().execute(new Void[0]);
    }
  }

  String buildKey(String prefName, String key)
  {
    if (PatchProxy.isSupport(new Object[] { prefName, key }, this, patchRedirect, false, 13278, new Class[] { String.class, String.class }, String.class))
      return (String)PatchProxy.accessDispatch(new Object[] { prefName, key }, this, patchRedirect, false, 13278, new Class[] { String.class, String.class }, String.class);
    // For prefName sp_update_msg and key last_time this gives sp_update_msg@last_time.
    return prefName + "@" + key;
  }

  @Override
  public String buildRequestUrl(LoadRequest request, NetworkUtils.NetworkType networkType)
  {
    String response;
    if (PatchProxy.isSupport(new Object[] { request, networkType }, this, patchRedirect, false, 13275, new Class[] { LoadRequest.class, NetworkUtils.NetworkType.class }, String.class))
      response = (String)PatchProxy.accessDispatch(new Object[] { request, networkType }, this, patchRedirect, false, 13275, new Class[] { LoadRequest.class, NetworkUtils.NetworkType.class }, String.class);
    else
    {
      UrlParamBuilder builder = new UrlParamBuilder();
      // The category picks the endpoint: 4 uses the update message list URL and 5 the notification
      // list URL.
      if (this.category == 4)
        builder.setBaseUrl(ApiUrls.dongtaiMsgListUrl);
      else if (this.category == 5)
        builder.setBaseUrl(ApiUrls.notificationListUrl);
      // With neither a positive target user nor a logged-in account, no request is sent and null
      // is returned instead of a response body.
      if ((this.mUserId2 <= 0L) && (!this.accountManager.isLogin()))
        response = null;
      else
      {
        int count = getPageSize(true, networkType);
        // A page size of zero or less falls back to 20.
        builder.addIntParam("count", count <= 0 ? 20 : count);
        if (this.showRecommendMoreLayout)
          builder.addIntParam("from_home", 1);
        if (this.mUserId2 > 0L)
          builder.addLongParam("user_id", this.mUserId2);
        // A refresh sends a positive cursor as min_cursor and any other load sends it as
        // max_cursor. A cursor of 0 sends neither, which requests the first page.
        if (request.cursor > 0L)
          builder.addLongParam(request.isRefresh ? "min_cursor" : "max_cursor", request.cursor);
        if (!StringUtils.isEmpty(this.actionType))
          builder.addStringParam("action_type", this.actionType);
        String url = builder.toString();
        response = null;
        try
        {
          // 204800 is passed to executeGet along with the URL. Any exception is printed and leaves
          // response null.
          response = NetworkUtils2.executeGet(204800, url);
          if (Logger.debug() && !StringUtils.isEmpty(response))
            Logger.debug("UpdateMessageListManager", response);
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }
    }
    return response;
  }

  @Override
  public void saveItems(Context context, long userId, long minCursor, long maxCursor, long lastTime, List list)
  {
    if (PatchProxy.isSupport(new Object[] { context, new Long(userId), new Long(minCursor), new Long(maxCursor), new Long(lastTime), list }, this, patchRedirect, false, 13277, new Class[] { Context.class, Long.TYPE, Long.TYPE, Long.TYPE, Long.TYPE, List.class }, void.class))
      PatchProxy.accessDispatch(new Object[] { context, new Long(userId), new Long(minCursor), new Long(maxCursor), new Long(lastTime), list }, this, patchRedirect, false, 13277, new Class[] { Context.class, Long.TYPE, Long.TYPE, Long.TYPE, Long.TYPE, List.class }, void.class);
    else
      new SaveListTask(lastTime, list, userId).execute(new Void[0]);
  }

  // the cache file depends on the list category and the action type
  public String getPrefName()
  {
    String prefName;
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 13279, new Class[0], String.class))
      prefName = (String)PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 13279, new Class[0], String.class);
    else if (this.category == 4)
    {
      // In category 4, comment and digg lists get their own files, and any other action type,
      // including null, shares sp_update_msg. Every category other than 4, not only 5, uses
      // sp_update_notification.
      if ("comment".equals(this.actionType))
        prefName = "sp_update_reply_msg";
      else if ("digg".equals(this.actionType))
        prefName = "sp_update_digg_msg";
      else
        prefName = "sp_update_msg";
    }
    else
      prefName = "sp_update_notification";
    return prefName;
  }

  public DongtaiMessage parseMessage(JSONObject json)
  {
    if (PatchProxy.isSupport(new Object[] { json }, this, patchRedirect, false, 13280, new Class[] { JSONObject.class }, DongtaiMessage.class))
      return (DongtaiMessage)PatchProxy.accessDispatch(new Object[] { json }, this, patchRedirect, false, 13280, new Class[] { JSONObject.class }, DongtaiMessage.class);
    // Returns null for input without a positive id; the cache loader skips such entries.
    return DongtaiMessage.fromJson(json);
  }

  @Override
  public void onItemsLoaded(List list)
  {
  }

  public FeedCellWrapper<DongtaiMessage> wrapMessage(DongtaiMessage message)
  {
    if (PatchProxy.isSupport(new Object[] { message }, this, patchRedirect, false, 13281, new Class[] { DongtaiMessage.class }, FeedCellWrapper.class))
      return (FeedCellWrapper)PatchProxy.accessDispatch(new Object[] { message }, this, patchRedirect, false, 13281, new Class[] { DongtaiMessage.class }, FeedCellWrapper.class);
    return new FeedCellWrapper<>(message);
  }

  @Override
  public void onChangeIdsReceived(List list)
  {
    if (PatchProxy.isSupport(new Object[] { list }, this, patchRedirect, false, 13282, new Class[] { List.class }, void.class))
      PatchProxy.accessDispatch(new Object[] { list }, this, patchRedirect, false, 13282, new Class[] { List.class }, void.class);
    else if ((this.category == 4) && (list != null) && (list.isEmpty()))
    {
    }
  }

  /**
   * Reads the cached list in the background, then on the main thread offers it to the manager as
   * the first page.
   */
  class LoadListTask extends AsyncTask<Void, Void, LoadRequest<DongtaiMessage>>
  {
    public static ChangeQuickRedirect patchRedirect;

    LoadListTask()
    {
    }

    @Override
    public LoadRequest<DongtaiMessage> doInBackground(Void... params)
    {
      return loadMessages(params);
    }

    @Override
    public void onPostExecute(LoadRequest<DongtaiMessage> request)
    {
      deliverResult(request);
    }

    private boolean applyResult(LoadRequest<DongtaiMessage> request)
    {
      boolean applied = false;
      if (PatchProxy.isSupport(new Object[] { request }, this, patchRedirect, false, 13285, new Class[] { LoadRequest.class }, Boolean.TYPE))
        applied = ((Boolean)PatchProxy.accessDispatch(new Object[] { request }, this, patchRedirect, false, 13285, new Class[] { LoadRequest.class }, Boolean.TYPE)).booleanValue();
      else if ((!UpdateMessageListManager.this.hasLoaded) && (request != null) && (request.items != null) && (!request.items.isEmpty()) && (UpdateMessageListManager.this.items.isEmpty()) && ((UpdateMessageListManager.this.userId <= 0L) || (UpdateMessageListManager.this.userId == request.accountId)))
      {
        UpdateMessageListManager.this.savedUserId = request.accountId;
        // topItems keeps the cached items even when the visible list is not filled below because a
        // load is running or no account is logged in.
        UpdateMessageListManager.this.topItems.clear();
        UpdateMessageListManager.this.topItems.addAll(request.items);
        if ((!UpdateMessageListManager.this.loading) && (UpdateMessageListManager.this.accountManager.isLogin()))
        {
          // Cursors come from the first and last cached items' times: with 500 first and 300 last,
          // maxCursor is 500 and minCursor 300.
          UpdateMessageListManager.this.maxCursor = request.items.get(0).time;
          UpdateMessageListManager.this.minCursor = request.items.get(request.items.size() - 1).time;
          UpdateMessageListManager.this.hasMore = true;
          UpdateMessageListManager.this.resetPending = true;
          UpdateMessageListManager.this.items.addAll(UpdateMessageListManager.this.topItems);
          // Listeners are told the list changed before the load state is reset. This is the only
          // path that returns true.
          UpdateMessageListManager.this.notifyListeners(true, 0, -1, null);
          UpdateMessageListManager.this.resetLoadState();
          applied = true;
        }
      }
      return applied;
    }

    public void deliverResult(LoadRequest<DongtaiMessage> request)
    {
      if (PatchProxy.isSupport(new Object[] { request }, this, patchRedirect, false, 13284, new Class[] { LoadRequest.class }, Void.TYPE))
        PatchProxy.accessDispatch(new Object[] { request }, this, patchRedirect, false, 13284, new Class[] { LoadRequest.class }, Void.TYPE);
      else
      {
        // Cleared whether or not the cache was applied; when it was not, the load state is still
        // reset.
        UpdateMessageListManager.this.paused = false;
        if (!applyResult(request))
          UpdateMessageListManager.this.resetLoadState();
        // A list that is still empty starts a network refresh. That happens when the cache was
        // empty, belonged to another user, or was held back by a running load or a missing login.
        if (UpdateMessageListManager.this.items.isEmpty())
          UpdateMessageListManager.this.refreshWhenEmpty(2);
      }
    }

    public LoadRequest<DongtaiMessage> loadMessages(Void... params)
    {
      LoadRequest<DongtaiMessage> request;
      if (PatchProxy.isSupport(new Object[] { params }, this, patchRedirect, false, 13283, new Class[] { Void[].class }, LoadRequest.class))
        request = (LoadRequest)PatchProxy.accessDispatch(new Object[] { params }, this, patchRedirect, false, 13283, new Class[] { Void[].class }, LoadRequest.class);
      else
      {
        String prefName = UpdateMessageListManager.this.getPrefName();
        // Missing entries give 0, 0 and null, and a null or empty list string skips parsing.
        long lastTime = AppPrefs.getInstance().getLong(prefName, UpdateMessageListManager.this.buildKey(prefName, "last_time"), 0L);
        long userId = AppPrefs.getInstance().getLong(prefName, UpdateMessageListManager.this.buildKey(prefName, "user_id"), 0L);
        String json = AppPrefs.getInstance().getString(prefName, UpdateMessageListManager.this.buildKey(prefName, "update_list"), null);
        List list = new ArrayList();
        if (!StringUtils.isEmpty(json))
        {
          try
          {
            if (Logger.debug() && !StringUtils.isEmpty(json))
              Logger.debug("UpdateMessageListManager LoadListTask", json);
            JSONArray array = new JSONArray(json);
            int length = array.length();
            // Entries without a positive id parse to null and are dropped. Any JSON error stops
            // parsing but keeps the entries already added.
            for (int i = 0; i < length; i++)
            {
              JSONObject item = array.getJSONObject(i);
              DongtaiMessage message = UpdateMessageListManager.this.parseMessage(item);
              if (message != null)
                list.add(new FeedCellWrapper(message));
            }
          }
          catch (Exception e)
          {
          }
        }
        // A cache with no usable items, or one saved without a positive user id, yields null, and
        // nothing from it is shown.
        if ((!list.isEmpty()) && (userId > 0L))
        {
          request = new LoadRequest<>(0, false, 0L, userId, 2);
          request.items = list;
          request.fetchTime = lastTime;
        }
        else
          request = null;
      }
      return request;
    }
  }

  /**
   * Writes the given records' item JSON as one array, plus the fetch time and user id, to the
   * manager's current preference file in a single editor apply.
   */
  class SaveListTask extends AsyncTask<Void, Void, Void>
  {
    public static ChangeQuickRedirect patchRedirect;
    private long lastTime;
    private List<UpdateRecord> messages;
    private final long userId;

    @Override
    public Void doInBackground(Void... params)
    {
      return saveInBackground(params);
    }

    public SaveListTask(long lastTime, List<UpdateRecord> messages, long userId)
    {
      this.userId = userId;
      this.lastTime = lastTime;
      this.messages = messages;
    }

    public Void saveInBackground(Void... params)
    {
      Void result;
      if (PatchProxy.isSupport(new Object[] { params }, this, patchRedirect, false, 13286, new Class[] { Void[].class }, Void.class))
        result = (Void)PatchProxy.accessDispatch(new Object[] { params }, this, patchRedirect, false, 13286, new Class[] { Void[].class }, Void.class);
      else if (this.messages.isEmpty())
        result = null;
      else
      {
        try
        {
          JSONArray array = new JSONArray();
          for (UpdateRecord record : this.messages)
            array.put(new JSONObject(record.itemJson));
          String json = array.toString();
          if (Logger.debug() && !StringUtils.isEmpty(json))
            Logger.debug("UpdateMessageListManager SaveListTask", json);
          // getPrefName is read when the task runs, so a change to actionType after scheduling
          // sends the list to the new file.
          String prefName = UpdateMessageListManager.this.getPrefName();
          SharedPreferences.Editor editor = AppPrefs.getInstance().getEditor(prefName);
          editor.putLong(AppPrefs.prefixKey(prefName, UpdateMessageListManager.this.buildKey(prefName, "last_time")), this.lastTime);
          editor.putString(AppPrefs.prefixKey(prefName, UpdateMessageListManager.this.buildKey(prefName, "update_list")), json);
          editor.putLong(AppPrefs.prefixKey(prefName, UpdateMessageListManager.this.buildKey(prefName, "user_id")), this.userId);
          // The three values go out in one batch, so a later load reads a list, time and user id
          // that were saved together.
          EditorCompat.apply(editor);
        }
        catch (Exception e)
        {
          Logger.d("UpdateMessageListManager", "save update list exception: " + e);
        }
        result = null;
      }
      return result;
    }
  }
}
