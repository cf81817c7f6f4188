/*
 * Collects impression records from registered packers and from cached per-list actions, stores
 * them in an impression store, and builds the JSON batch that goes out with a report. Activity
 * changes on cached actions call onActiveChanged, which posts message 101 to a main-looper handler
 * after 25 s; handleMsg then runs flushIfDue, which does a partial pack and inserts the result
 * into the store. packAndSend, running on a caller thread, posts message 100 and blocks on
 * packLock until the main thread does a full pack and hands the list over through pendingList. The
 * caller then merges that list with the stored impressions for the same time and writes it into
 * the target under "item_impression".
 */
package com.ss.android.action.impression;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.CollectionUtils;
import com.bytedance.common.utility.collection.ListenerContainer;
import com.bytedance.common.utility.collection.WeakHandler;
import com.ss.android.article.common.module.service.ServiceLocator;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ImpressionService;
import com.ss.android.action.ActionManager2;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.util.EventDebugger;
import com.ss.android.storage.ImpressionStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Single shared instance. Each method below first asks PatchProxy.isSupport with its own id. When
 * that returns true, the body is skipped and the result of PatchProxy.accessDispatch is used
 * instead.
 */
public class ImpressionHelper implements WeakHandler.HandlerCallback, ImpressionAction.ActiveListener {
    /**
     * Passed to every PatchProxy.isSupport check in this class. It decides whether a method runs
     * its own body or the dispatched one.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Created lazily by getInstance, which is synchronized so two threads cannot each build one.
     */
    private static ImpressionHelper instance;
    /**
     * Built on first use by getNoopListener and shared by every handle returned for a list that
     * shouldRecord rejects.
     */
    private NoopListener noopListener;
    /**
     * Consulted by collectImpressions on every full pack and every timed flush.
     */
    private ListenerContainer<ImpressionPacker> packers;
    /**
     * Keyed by listType, then "_", then keyName. For example, list type 1 and key "news" give
     * "1_news". It holds only actions that passed shouldRecord. Entries whose key starts with
     * "subject_" are dropped after a full pack.
     */
    private HashMap<String, ImpressionAction> groupCache;
    /**
     * Stamped onto saved impressions. flushIfDue only flushes while this is greater than zero.
     */
    private AtomicLong eventTime;
    /**
     * True while a delayed 101 flush is treated as pending. A full pack, a due flush, or a
     * non-positive eventTime clears it.
     */
    private boolean packScheduled;
    /**
     * Wall-clock milliseconds of the last full pack or timed flush. flushIfDue measures its 25 000
     * ms interval from this value.
     */
    private long lastPackTime;
    /**
     * Used both as a value and as a monitor. 0 means no pack request is outstanding and 1 means
     * message 100 is posted but not yet handled. Concurrent packAndSend callers therefore post a
     * single message and wait on the same monitor.
     */
    private final AtomicInteger packLock;
    /**
     * Carries a full pack result from the main thread to the waiting caller. It is written and
     * read under packLock, and the caller nulls it so each result is taken once.
     */
    private volatile List<ActionInfo> pendingList;
    /**
     * Delivers messages 100 and 101 to handleMsg on the main looper. Message-driven packing
     * therefore always runs on the main thread.
     */
    private final Handler handler;
    /**
     * When set, packAndSend builds each batch item through this hook instead of calling
     * JSONObject.put directly.
     */
    private ImpressionJsonHook jsonHook;

    /**
     * pendingList starts null and lastPackTime starts at 0. The first flushIfDue is therefore due
     * as soon as eventTime is positive, because any current time minus 0 passes the 25 000 ms
     * check.
     */
    private ImpressionHelper() {
        this.groupCache = new HashMap<>();
        this.eventTime = new AtomicLong();
        this.packScheduled = false;
        this.packLock = new AtomicInteger();
        this.handler = new WeakHandler(Looper.getMainLooper(), this);
        this.packers = new ListenerContainer<>();
    }

    /**
     * The synchronized modifier keeps the lazy creation below from running twice under concurrent
     * first calls.
     */
    public static synchronized ImpressionHelper getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, 6920, new Class[0], ImpressionHelper.class)) {
            return (ImpressionHelper) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, 6920, new Class[0], ImpressionHelper.class);
        }
        if (instance == null)
            instance = new ImpressionHelper();
        return instance;
    }

    /**
     * Adds a packer that collectImpressions will ask for impressions on each pack.
     */
    public void registerPacker(ImpressionPacker packer) {
        if (PatchProxy.isSupport(new Object[]{packer}, this, patchRedirect, false, 6921, new Class[]{ImpressionPacker.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{packer}, this, patchRedirect, false, 6921, new Class[]{ImpressionPacker.class}, Void.TYPE);
        } else {
            this.packers.add(packer);
        }
    }

    /**
     * Removes a packer so later packs no longer ask it.
     */
    public void unregisterPacker(ImpressionPacker packer) {
        if (PatchProxy.isSupport(new Object[]{packer}, this, patchRedirect, false, 6922, new Class[]{ImpressionPacker.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{packer}, this, patchRedirect, false, 6922, new Class[]{ImpressionPacker.class}, Void.TYPE);
        } else {
            this.packers.remove(packer);
        }
    }

    /**
     * Has no redirect check. Passing null returns packAndSend to direct JSONObject.put calls.
     */
    public void setJsonHook(ImpressionJsonHook hook) {
        this.jsonHook = hook;
    }

    /**
     * Stamps every given info with the current eventTime, changing the caller's objects, then
     * inserts them all in one call. Nothing happens when the service is unavailable or the list is
     * null or empty.
     */
    public void saveImpressions(List<ActionInfo> infos) {
        if (PatchProxy.isSupport(new Object[]{infos}, this, patchRedirect, false, 6923, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{infos}, this, patchRedirect, false, 6923, new Class[]{List.class}, Void.TYPE);
        } else {
            ImpressionService service = ServiceLocator.getService(ImpressionService.class);
            if (service != null && !CollectionUtils.isEmpty(infos)) {
                long time = this.getEventTime();

                ActionInfo info;
                // The update clause assigns the time after the body's next() call, so each element
                // gets stamped once, the last one included.
                for (Iterator iterator = infos.iterator(); iterator.hasNext(); info.eventTime = time) {
                    info = (ActionInfo) iterator.next();
                }

                service.getImpressionStore(null).insertImpressions(infos);
                // Debug builds log each saved record and mirror it to EventDebugger as "save_new".
                if (Logger.isDebug()) {
                    Iterator logIterator = infos.iterator();

                    while (logIterator.hasNext()) {
                        ActionInfo saved = (ActionInfo) logIterator.next();
                        Logger.info("ImpressionHelper", "save impression:" + saved.listType + " " + saved.keyName + " " + saved.extra + " impression " + saved.impression);
                        this.logImpression("save_new", saved);
                    }
                }
            }

        }
    }

    /**
     * Runs only in debug builds with EventDebugger enabled. Any exception, including a JSON put
     * failure, is swallowed, so logging never disturbs the caller.
     */
    private void logImpression(String event, ActionInfo info) {
        if (PatchProxy.isSupport(new Object[]{event, info}, this, patchRedirect, false, 6924, new Class[]{String.class, ActionInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event, info}, this, patchRedirect, false, 6924, new Class[]{String.class, ActionInfo.class}, Void.TYPE);
        } else {
            if (Logger.isDebug()) {
                try {
                    if (EventDebugger.getInstance().isEnabled()) {
                        JSONObject object = new JSONObject();
                        object.put("event", event);
                        object.put("list_type", info.listType);
                        object.put("key_name", info.keyName);
                        object.put("extra", info.extra);
                        object.put("impression", info.impression);
                        EventDebugger.getInstance().addEvent(object);
                    }
                } catch (Exception ignored) {
                }
            }

        }
    }

    /**
     * Same guards as logImpression, but the payload is a whole JSONArray, used for the built
     * batch.
     */
    private void logImpressionArray(String event, JSONArray impressions) {
        if (PatchProxy.isSupport(new Object[]{event, impressions}, this, patchRedirect, false, 6925, new Class[]{String.class, JSONArray.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event, impressions}, this, patchRedirect, false, 6925, new Class[]{String.class, JSONArray.class}, Void.TYPE);
        } else {
            if (Logger.isDebug()) {
                try {
                    if (EventDebugger.getInstance().isEnabled()) {
                        JSONObject object = new JSONObject();
                        object.put("event", event);
                        object.put("impression", impressions);
                        EventDebugger.getInstance().addEvent(object);
                    }
                } catch (Exception ignored) {
                }
            }

        }
    }

    /**
     * Forwards to EventLogger.onEvent. packAndSend sends each "feed_group_impression" summary
     * through here.
     */
    private void logEvent(String event, JSONObject params) {
        if (PatchProxy.isSupport(new Object[]{event, params}, this, patchRedirect, false, 6926, new Class[]{String.class, JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event, params}, this, patchRedirect, false, 6926, new Class[]{String.class, JSONObject.class}, Void.TYPE);
        } else {
            EventLogger.onEvent(event, params);
        }
    }

    /**
     * Atomic, so any thread may set it. A value of zero or below stops flushIfDue from flushing.
     */
    public void setEventTime(long time) {
        if (PatchProxy.isSupport(new Object[]{new Long(time)}, this, patchRedirect, false, 6927, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(time)}, this, patchRedirect, false, 6927, new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.eventTime.set(time);
        }
    }

    public long getEventTime() {
        return PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 6928, new Class[0], Long.TYPE) ? (Long) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 6928, new Class[0], Long.TYPE) : this.eventTime.get();
    }

    /**
     * Asks ActionManager2 whether the list may record impressions. If that call throws, recording
     * defaults to on.
     */
    private boolean shouldRecord(int listType, String keyName) {
        if (PatchProxy.isSupport(new Object[]{new Integer(listType), keyName}, this, patchRedirect, false, 6929, new Class[]{Integer.TYPE, String.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(listType), keyName}, this, patchRedirect, false, 6929, new Class[]{Integer.TYPE, String.class}, Boolean.TYPE);
        } else {
            boolean record;
            try {
                record = ActionManager2.getInstance().isImpressionEnabled(listType, keyName);
            } catch (Exception e) {
                record = true;
            }

            return record;
        }
    }

    /**
     * Lazy and unsynchronized. Concurrent first calls could create more than one NoopListener, but
     * each one behaves the same.
     */
    private ActionHandle getNoopListener() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 6930, new Class[0], ActionHandle.class)) {
            return (ActionHandle) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 6930, new Class[0], ActionHandle.class);
        } else {
            if (this.noopListener == null) {
                this.noopListener = new NoopListener();
            }

            return this.noopListener;
        }
    }

    /**
     * Same as getActionWithExtra with a null extra.
     */
    public ActionHandle getAction(int listType, String keyName) {
        return PatchProxy.isSupport(new Object[]{new Integer(listType), keyName}, this, patchRedirect, false, 6931, new Class[]{Integer.TYPE, String.class}, ActionHandle.class) ? (ActionHandle) PatchProxy.accessDispatch(new Object[]{new Integer(listType), keyName}, this, patchRedirect, false, 6931, new Class[]{Integer.TYPE, String.class}, ActionHandle.class) : this.getActionWithExtra(listType, keyName, (String) null);
    }

    /**
     * Returns a fresh, uncached ImpressionAction with no ActiveListener. Its activity never
     * schedules a flush, and collectImpressions never packs it because it is not in groupCache. In
     * this class, saveOldImpression is the path that stores such a handle's impressions.
     */
    public ActionHandle getActionWithExtra(int listType, String keyName, String extra) {
        if (PatchProxy.isSupport(new Object[]{new Integer(listType), keyName, extra}, this, patchRedirect, false, 6932, new Class[]{Integer.TYPE, String.class, String.class}, ActionHandle.class)) {
            return (ActionHandle) PatchProxy.accessDispatch(new Object[]{new Integer(listType), keyName, extra}, this, patchRedirect, false, 6932, new Class[]{Integer.TYPE, String.class, String.class}, ActionHandle.class);
        } else {
            return this.shouldRecord(listType, keyName) ? new ImpressionAction(listType, keyName, extra, (ImpressionAction.ActiveListener) null) : this.getNoopListener();
        }
    }

    /**
     * Returns null for an empty key. Otherwise it returns the cached action or creates and caches
     * one that reports activity back to this helper. Rejected lists get the shared no-op handle
     * uncached, so shouldRecord is asked again on the next call.
     */
    public ActionHandle getCachedAction(int listType, String keyName) {
        if (PatchProxy.isSupport(new Object[]{new Integer(listType), keyName}, this, patchRedirect, false, 6933, new Class[]{Integer.TYPE, String.class}, ActionHandle.class)) {
            return (ActionHandle) PatchProxy.accessDispatch(new Object[]{new Integer(listType), keyName}, this, patchRedirect, false, 6933, new Class[]{Integer.TYPE, String.class}, ActionHandle.class);
        } else if (StringUtils.isEmpty(keyName)) {
            return null;
        } else {
            // groupCache is set in the constructor. This only rebuilds it if it has been cleared
            // to null.
            if (this.groupCache == null) {
                this.groupCache = new HashMap<>();
            }

            String cacheKey = listType + "_" + keyName;
            ActionHandle action = this.groupCache.get(cacheKey);
            if (action == null) {
                if (!this.shouldRecord(listType, keyName)) {
                    action = this.getNoopListener();
                } else {
                    action = new ImpressionAction(listType, keyName, this);
                    this.groupCache.put(cacheKey, (ImpressionAction) action);
                }
            }

            return action;
        }
    }

    /**
     * The extra is used only when the action is created. If "1_news" is first requested with extra
     * "a" and later with "b", the second call returns the cached action still holding "a".
     */
    public ActionHandle getCachedActionWithExtra(int listType, String keyName, String extra) {
        if (PatchProxy.isSupport(new Object[]{new Integer(listType), keyName, extra}, this, patchRedirect, false, 6934, new Class[]{Integer.TYPE, String.class, String.class}, ActionHandle.class)) {
            return (ActionHandle) PatchProxy.accessDispatch(new Object[]{new Integer(listType), keyName, extra}, this, patchRedirect, false, 6934, new Class[]{Integer.TYPE, String.class, String.class}, ActionHandle.class);
        } else if (StringUtils.isEmpty(keyName)) {
            return null;
        } else {
            if (this.groupCache == null) {
                this.groupCache = new HashMap<>();
            }

            String cacheKey = listType + "_" + keyName;
            Object action = this.groupCache.get(cacheKey);
            if (action == null) {
                if (!this.shouldRecord(listType, keyName)) {
                    action = this.getNoopListener();
                } else {
                    action = new ImpressionAction(listType, keyName, extra, this);
                    this.groupCache.put(cacheKey, (ImpressionAction) action);
                }
            }

            return (ActionHandle) action;
        }
    }

    /**
     * Builds the upload batch. A full pack on the main thread supplies fresh impressions, which
     * are persisted and then combined with stored ones for the given time. Each valid info becomes
     * one item in "item_impression". Does nothing if target or store is null.
     */
    public void packAndSend(long time, String sessionId, JSONObject target, ImpressionStore store) {
        if (PatchProxy.isSupport(new Object[]{new Long(time), sessionId, target, store}, this, patchRedirect, false, 6935, new Class[]{Long.TYPE, String.class, JSONObject.class, ImpressionStore.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(time), sessionId, target, store}, this, patchRedirect, false, 6935, new Class[]{Long.TYPE, String.class, JSONObject.class, ImpressionStore.class}, Void.TYPE);
        } else {
            if (target != null && store != null) {
                JSONArray batch = new JSONArray();
                long startTime = System.currentTimeMillis();
                List<ActionInfo> packed;
                // Ask the main thread to pack pending impressions and wait up to 8 s for the result.
                synchronized (this.packLock) {
                    // Only the caller that moves packLock from 0 to 1 posts message 100. Later
                    // callers skip posting and just wait for the same result.
                    if (this.packLock.compareAndSet(0, 1)) {
                        Message message = this.handler.obtainMessage(100);
                        message.obj = time;
                        this.handler.sendMessage(message);
                    }

                    try {
                        // wait releases the monitor so handleMsg can enter it. The wait returns on
                        // notify, after the 8 000 ms timeout, or spuriously, and an interrupt is
                        // swallowed. On timeout, pendingList is usually still null.
                        this.packLock.wait(8000L);
                    } catch (Exception ignored) {
                    }

                    // Taking the list and nulling it in the same locked block makes sure one
                    // caller consumes each handed-over result.
                    packed = this.pendingList;
                    this.pendingList = null;
                }

                long endTime = System.currentTimeMillis();
                if (Logger.isDebug()) {
                    Logger.debug("ImpressionHelper", "wait for pack impression take " + (endTime - startTime) + " ms");
                }

                // Freshly packed records are written to the store before loadImpressions reads
                // from it for the same time.
                if (packed != null && !packed.isEmpty()) {
                    store.updateImpressions(packed, false, true);
                }

                // A timed-out or empty handover still needs a list for loadImpressions to fill.
                if (packed == null) {
                    packed = new ArrayList<>();
                }

                store.loadImpressions(time, packed);
                if (packed != null && !packed.isEmpty()) {
                    try {
                        for (ActionInfo info : packed) {
                            // Infos failing isValid produce neither a batch item nor a group
                            // event.
                            if (info.isValid()) {
                                JSONObject item = new JSONObject();
                                // With a hook, the order is onPreBuild, then key_name, list_type,
                                // impression, extra and session_id through put, then onPostBuild.
                                // Without a hook, session_id is put before extra. An extra that is
                                // not a JSON object throws and ends the loop at the catch below,
                                // but items already added stay in the batch.
                                if (this.jsonHook != null) {
                                    this.jsonHook.onPreBuild(item, info);
                                    this.jsonHook.put(item, "key_name", info.keyName);
                                    this.jsonHook.put(item, "list_type", Integer.valueOf(info.listType));
                                    this.jsonHook.put(item, "impression", info.impression);
                                    if (!StringUtils.isEmpty(info.extra)) {
                                        this.jsonHook.put(item, "extra", new JSONObject(info.extra));
                                    }

                                    if (!StringUtils.isEmpty(sessionId)) {
                                        this.jsonHook.put(item, "session_id", sessionId);
                                    }

                                    this.jsonHook.onPostBuild(item, info);
                                } else {
                                    item.put("key_name", info.keyName);
                                    item.put("list_type", info.listType);
                                    item.put("impression", info.impression);
                                    if (!StringUtils.isEmpty(sessionId)) {
                                        item.put("session_id", sessionId);
                                    }

                                    if (!StringUtils.isEmpty(info.extra)) {
                                        item.put("extra", new JSONObject(info.extra));
                                    }
                                }

                                // The item goes into the batch before the group summary is built.
                                // A failure while building the summary still leaves this item in
                                // the batch.
                                batch.put(item);
                                JSONArray groupImpressions = new JSONArray();
                                // Keys containing a digit get no summary. For example, "news" is
                                // summarised and "feed1" is not.
                                if (info != null && info.impression != null && this.isValidKeyName(info.keyName)) {
                                    // Each impression entry must be a JSONObject. Otherwise
                                    // getJSONObject throws and ends the whole loop.
                                    for (int index = 0; index < info.impression.length(); ++index) {
                                        JSONObject source = info.impression.getJSONObject(index);
                                        JSONObject entry = new JSONObject();
                                        // Missing fields fall back to an empty item_id and zero
                                        // durations.
                                        entry.put("item_id", source.optString("item_id", ""));
                                        entry.put("duration", source.optLong("duration", 0L));
                                        entry.put("max_duration", source.optLong("max_duration", 0L));
                                        entry.put("category_name", info.keyName);
                                        groupImpressions.put(entry);
                                    }

                                    JSONObject groupEvent = new JSONObject();
                                    groupEvent.put("category_name", info.keyName);
                                    groupEvent.put("impression", groupImpressions);
                                    // Each summary carries its own entry count. An info with three
                                    // impressions, for example, reports impression_length 3.
                                    groupEvent.put("impression_length", groupImpressions.length());
                                    this.logEvent("feed_group_impression", groupEvent);
                                }
                            }
                        }

                        Logger.debug("ImpressionHelper", "batchImpression: " + batch.toString());
                        this.logImpressionArray("batch", batch);
                    } catch (Exception e) {
                        Logger.warn("ImpressionHelper", "batch impression exception: " + e);
                    }
                }

                // The target is changed only when at least one item was built.
                if (batch.length() > 0) {
                    try {
                        target.put("item_impression", batch);
                    } catch (JSONException ignored) {
                    }
                }

            }
        }
    }

    /**
     * Runs on the main looper. Message 100 is a full pack for a waiting packAndSend; message 101
     * is the delayed timed flush.
     */
    @Override
    public void handleMsg(Message msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, patchRedirect, false, 6936, new Class[]{Message.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, patchRedirect, false, 6936, new Class[]{Message.class}, Void.TYPE);
        } else {
            ArrayList<ActionInfo> collected;
            long time;
            switch (msg.what) {
                case 100:
                    time = 0;
                    // A missing or non-Long obj leaves time at 0. With a non-positive time nothing
                    // is collected or handed over, so the waiting packAndSend returns after its
                    // timeout.
                    if (msg.obj instanceof Long) {
                        time = ((Long) msg.obj).longValue();
                    }

                    if (time > 0L) {
                        collected = new ArrayList<>();
                        this.collectImpressions(time, collected, true);
                        // The list is published, the lock value reset to 0 and a waiter notified,
                        // all inside one monitor section. The reader therefore sees the list set
                        // before it wakes.
                        synchronized (this.packLock) {
                            this.pendingList = collected;
                            this.packLock.set(0);
                            this.packLock.notify();
                        }

                        // A full pack makes any pending timed flush redundant, so it is cancelled
                        // and the 25 s interval restarts.
                        this.handler.removeMessages(101);
                        this.lastPackTime = System.currentTimeMillis();
                        this.packScheduled = false;
                    }
                    break;
                case 101:
                    this.flushIfDue();
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * Appends to out whatever each packer returns, then one ActionInfo per cached action with
     * packed impressions. packAll is true for the full pack on message 100 and false for timed
     * flushes.
     */
    private void collectImpressions(long time, List<ActionInfo> out, boolean packAll) {
        if (PatchProxy.isSupport(new Object[]{new Long(time), out, new Byte((byte) (packAll ? 1 : 0))}, this, patchRedirect, false, 6937, new Class[]{Long.TYPE, List.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(time), out, new Byte((byte) (packAll ? 1 : 0))}, this, patchRedirect, false, 6937, new Class[]{Long.TYPE, List.class, Boolean.TYPE}, Void.TYPE);
        } else {
            Iterator packerIterator = this.packers.iterator();

            while (packerIterator.hasNext()) {
                ImpressionPacker packer = (ImpressionPacker) packerIterator.next();
                if (packer != null) {
                    List<ActionInfo> packedInfos = packer.packImpressions(time, packAll);
                    if (!CollectionUtils.isEmpty(packedInfos)) {
                        out.addAll(packedInfos);
                    }

                    // Debug builds log every record a packer returned and mirror it to
                    // EventDebugger as "pack_new".
                    if (Logger.isDebug() && packedInfos != null) {
                        ActionInfo info;
                        for (Iterator infoIterator = packedInfos.iterator(); infoIterator.hasNext(); this.logImpression("pack_new", info)) {
                            info = (ActionInfo) infoIterator.next();
                            Logger.info("ImpressionHelper", "pack new: " + info.listType + " " + info.keyName + " " + info.extra + " impression " + info.impression);
                        }
                    }
                }
            }

            if (!this.groupCache.isEmpty()) {
                Iterator<Map.Entry<String, ImpressionAction>> entryIterator = this.groupCache.entrySet().iterator();

                while (entryIterator.hasNext()) {
                    Map.Entry<String, ImpressionAction> entry = entryIterator.next();
                    ImpressionAction action = entry.getValue();
                    if (action != null) {
                        String key = action.key;
                        if (!StringUtils.isEmpty(key)) {
                            JSONArray impressions = action.pack(packAll);
                            // Only a full pack removes "subject_" entries, after packing them. For
                            // example, "subject_a" is dropped while "news" stays cached. Removing
                            // through the iterator keeps the ongoing map iteration valid.
                            if (packAll && key.startsWith("subject_")) {
                                entryIterator.remove();
                            }

                            // An action with nothing new to pack adds no record.
                            if (impressions != null && impressions.length() > 0) {
                                ActionInfo info = new ActionInfo();
                                info.keyName = key;
                                info.listType = action.type;
                                info.eventTime = time;
                                info.extra = action.extra;
                                info.impression = impressions;
                                out.add(info);
                                this.logImpression("pack_old", info);
                            }
                        }
                    }
                }
            }

        }
    }

    /**
     * Does a partial pack and inserts the result straight into the store. Any failure during the
     * insert is dropped without retry.
     */
    private void flushImpressions(long time) {
        if (PatchProxy.isSupport(new Object[]{new Long(time)}, this, patchRedirect, false, 6938, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(time)}, this, patchRedirect, false, 6938, new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            List<ActionInfo> collected = new ArrayList<>();
            this.collectImpressions(time, collected, false);
            if (!collected.isEmpty()) {
                try {
                    ImpressionService service = ServiceLocator.getService(ImpressionService.class);
                    if (service != null) {
                        service.getImpressionStore(null).insertImpressions(collected);
                    }
                } catch (Exception ignored) {
                }
            }

        }
    }

    // True for non-null key names that contain no digit.
    private boolean isValidKeyName(String keyName) {
        // The pattern is compiled again on every call.
        return PatchProxy.isSupport(new Object[]{keyName}, this, patchRedirect, false, 6939, new Class[]{String.class}, Boolean.TYPE) ? (Boolean) PatchProxy.accessDispatch(new Object[]{keyName}, this, patchRedirect, false, 6939, new Class[]{String.class}, Boolean.TYPE) : keyName != null && !Pattern.compile(".*\\d+.*").matcher(keyName).matches();
    }

    /**
     * Flushes at most once per 25 000 ms. For example, with lastPackTime 10 000, a call at 30 000
     * does nothing (20 000 elapsed) and a call at 35 000 flushes. When not due, packScheduled
     * stays as it was and no new message is posted.
     */
    public void flushIfDue() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 6940, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 6940, new Class[0], Void.TYPE);
        } else {
            long time = this.eventTime.get();
            if (time > 0L) {
                long now = System.currentTimeMillis();
                if (now - this.lastPackTime >= 25000L) {
                    // The flush happens now, so a queued 101 would only repeat it.
                    this.handler.removeMessages(101);
                    this.lastPackTime = now;
                    this.flushImpressions(time);
                    this.packScheduled = false;
                }
            } else {
                // With no positive event time nothing is flushed, and the flag is cleared so the
                // next activity change can schedule again.
                this.packScheduled = false;
            }

        }
    }

    /**
     * The active value is ignored. Any change posts one 101 message 25 s later, unless a flush is
     * already scheduled or queued.
     */
    @Override
    public void onActiveChanged(boolean active) {
        if (PatchProxy.isSupport(new Object[]{new Byte((byte) (active ? 1 : 0))}, this, patchRedirect, false, 6941, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte((byte) (active ? 1 : 0))}, this, patchRedirect, false, 6941, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (!this.packScheduled) {
            if (!this.handler.hasMessages(101)) {
                this.handler.sendEmptyMessageDelayed(101, 25000L);
            }

            this.packScheduled = true;
        }

    }

    /**
     * Stores the current impressions of an ImpressionAction handle as one record stamped with the
     * current eventTime. Other handles, such as the no-op one, are ignored. The record uses the
     * keyName argument rather than the action's own key, along with the action's type and extra.
     */
    public void saveOldImpression(ActionHandle handle, String keyName) {
        if (PatchProxy.isSupport(new Object[]{handle, keyName}, this, patchRedirect, false, 6942, new Class[]{ActionHandle.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{handle, keyName}, this, patchRedirect, false, 6942, new Class[]{ActionHandle.class, String.class}, Void.TYPE);
        } else {
            if (handle != null && !StringUtils.isEmpty(keyName)) {
                ImpressionAction action = null;
                if (handle instanceof ImpressionAction) {
                    action = (ImpressionAction) handle;
                }

                if (action != null) {
                    int listType = action.type;
                    String extra = action.extra;
                    ImpressionService service = ServiceLocator.getService(ImpressionService.class);
                    if (service != null) {
                        ImpressionStore store = service.getImpressionStore(null);
                        JSONArray impressions = action.getImpressions();
                        if (impressions != null && store != null && impressions.length() > 0) {
                            ActionInfo info = new ActionInfo();
                            info.keyName = keyName;
                            info.listType = listType;
                            info.impression = impressions;
                            info.eventTime = this.getEventTime();
                            info.extra = extra;
                            List<ActionInfo> infos = new ArrayList<>();
                            infos.add(info);
                            store.insertImpressions(infos);
                            if (Logger.isDebug()) {
                                Logger.debug("ImpressionHelper", listType + " " + keyName + " " + extra + " impression " + impressions.toString());
                                this.logImpression("save_old", info);
                            }
                        }
                    }
                }

            }
        }
    }

    /**
     * Every callback is empty, so handles for rejected lists record nothing and never trigger a
     * flush.
     */
    static class NoopListener implements ActionHandle {
        NoopListener() {
        }

        @Override
        public void onRecordAdded(ImpressionRecord record) {
        }

        @Override
        public void onRecordRemoved(ImpressionRecord record) {
        }

        @Override
        public void onEventAdded(ImpressionEvent event) {
        }

        @Override
        public void onEventRemoved(ImpressionEvent event) {
        }

        @Override
        public void onActionRecorded(int listType, String keyName, String value, String extra, long time, String label, int flag) {
        }
    }

    /**
     * packAndSend calls onPreBuild first, then put once per field, then onPostBuild, all on the
     * same item.
     */
    public interface ImpressionJsonHook {
        void onPostBuild(JSONObject item, ActionInfo info);

        void put(JSONObject item, String key, Object value);

        void onPreBuild(JSONObject item, ActionInfo info);
    }

    /**
     * packAll is true from a full pack and false from a timed flush. A null or empty result is
     * skipped.
     */
    public interface ImpressionPacker {
        List<ActionInfo> packImpressions(long time, boolean packAll);
    }
}
