/*
 * Tracks impressions of views and list items by group and turns them into report objects built by
 * a subclass. Items come in through addImpression, which builds or reuses one ImpressionTracker
 * per item and hands it to an ImpressionController, or through JSON via addImpressionsFromJson,
 * which resolves cached group and item objects and switches their trackers on or off. The maps
 * groupItems, groupSnapshots, itemStates and activeStates are shared by all methods and link
 * groups to items, items to trackers, and hold the trackers switched on by hand. peekImpressions
 * and pollImpressions walk every group except the default one, turn finished sessions into a
 * JSONArray and pass it to onImpressionsReady; polling also clears sessions and prunes idle items.
 * pauseImpressions and resumeImpressions stop or restart every controller still held in listeners,
 * together with the trackers switched on by hand.
 */
package com.bytedance.article.common.impression;

import android.annotation.TargetApi;
import android.database.DataSetObserver;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.Adapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ImpressionManager提供两件事情的支持：
 * 1. 管理需要跟踪impression的views. 承载列表容器： ImpressionController
 * 2. 管理impressions的统计. 数据结构：
 * impression_group   --> a list of impression
 * <p/>
 * impression_extras  --- JSONObject
 *
 * @param <T> The impression report root type
 */
public abstract class ImpressionManager<T> {
    /**
     * Robust hook checked at the top of every method except the constructor: when
     * PatchProxy.isSupport reports a replacement for that method, accessDispatch runs it and the
     * local body is skipped.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * 最大项数量
     */
    private int capacity;
    /**
     * 记录分组和分组内的曝光项目的对应关系，方便管理集合内的曝光项目
     */
    private Map<ImpressionContext, List<ImpressionInfo>> groupItems = new HashMap<>();
    /**
     * 每个分组最近加入的曝光项目，容量为capacity
     */
    private Map<ImpressionContext, LruKeySet<ImpressionInfo>> groupSnapshots = new HashMap<>();
    /**
     * 用于记录所有item的内部状态数据<p/>
     * key是item，value是session的一组状态信息
     */
    private Map<ImpressionInfo, ImpressionTracker> itemStates = new HashMap<>();
    /**
     * 记录在跟踪impression的ImpressionController，方便多容器管理
     */
    WeakHashMap<ImpressionController, Object> listeners = new WeakHashMap<>();

    /**
     * 为每一个曝光item提供独立的扩展信息
     */
    private WeakHashMap<ImpressionInfo, JSONObject> itemExtras = new WeakHashMap<>();

    /**
     * Placeholder value for activeStates, which is used as a set of trackers, so only its keys
     * matter.
     */
    private static final Object EMPTY_MARKER = new Object();
    /**
     * 由json解析生成的曝光分组缓存
     */
    private Map<String, ImpressionContext> groupCache;
    /**
     * 由json解析生成的曝光项目缓存
     */
    private WeakValueCache<String, ImpressionInfo> itemCache;

    /**
     * 通过setImpressionActive激活的曝光跟踪项
     */
    private HashMap<ImpressionTracker, Object> activeStates;


    /**
     * 集合可观察对象（adapter）更改的监听者
     */
    private DataSetObserver dataSetObserver = new AdapterDataSetObserver(this);

    /**
     * RecyclerView Adapter 数据更改监听者
     */
    private RecyclerView.AdapterDataObserver adapterDataObserver = new RecyclerAdapterDataObserver(this);

    /**
     * capacity becomes the size of each group's LruKeySet, created lazily in addImpression; items
     * still in that set are kept when polling even if idle.
     */
    public ImpressionManager(int capacity) {
        this.capacity = capacity;
    }

    /**
     * 统计并返回列表项的曝光信息，注意统计完成后原有信息不会被清除
     *
     * @return T
     */
    public List<T> peekImpressions() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 377, new Class[0], List.class)) {
            return (List<T>) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 377, new Class[0], List.class);
        }
        // With false, sessions and items stay in place, so a later peek or poll reports the same
        // sessions again.
        return collectImpressions(false);
    }

    /**
     * 统计并返回列表项的曝光信息，统计完成后可观察对象列表缓存信息将被删除
     *
     * @return T
     */
    public List<T> pollImpressions() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 378, new Class[0], List.class)) {
            return (List<T>) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 378, new Class[0], List.class);
        }
        // With true, each reported session is cleared and idle items may be dropped; see
        // buildGroupArray.
        return collectImpressions(true);
    }

    /**
     * 统计并返回列表项的曝光信息
     *
     * @param poll 若为true，则会清除统计过的项，否则将保留列表中的项
     * @return T
     */
    private List<T> collectImpressions(boolean poll) {
        if (PatchProxy.isSupport(new Object[]{new Byte(poll ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 379, new Class[]{boolean.class}, List.class)) {
            return (List<T>) PatchProxy.accessDispatch(new Object[]{new Byte(poll ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 379, new Class[]{boolean.class}, List.class);
        }
        // Holds at most one report per group, in HashMap key order, so the order of groups is not
        // stable.
        List<T> reports = new ArrayList<>();
        for (ImpressionContext impressionContext : groupItems.keySet()) {
            // The group keyed "__impression_default_group__" is skipped entirely, so its items are
            // never reported and are never pruned by a poll.
            if ("__impression_default_group__".equals(impressionContext.getKey())) {
                continue;
            }
            JSONArray group = buildGroupArray(impressionContext, poll);
            // A group with nothing that qualifies causes no call to onImpressionsReady, and a null
            // report from the subclass is left out of the list.
            if (group.length() > 0) {
                T report = onImpressionsReady(impressionContext, group);
                if (report != null) {
                    reports.add(report);
                }
            }
        }
        return reports;
    }

    /**
     * Turns one group's items into JSON objects holding id, type, start time in seconds, duration,
     * an optional max_duration and merged extras. An item qualifies only with a non-empty
     * impression id, a tracker set for immediate report, a session with startTime > 0 and
     * totalDuration > 0. When poll is true, every item that has a session gets it cleared whether
     * or not it qualified. The item is also removed from itemStates and from the group list when
     * its tracker is not timing and it is absent from the group's recent snapshot.
     */
    @TargetApi(12)
    private JSONArray buildGroupArray(ImpressionContext impressionContext, boolean poll) {
        if (PatchProxy.isSupport(new Object[]{impressionContext, new Byte(poll ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 380, new Class[]{ImpressionContext.class, boolean.class}, JSONArray.class)) {
            return (JSONArray) PatchProxy.accessDispatch(new Object[]{impressionContext, new Byte(poll ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 380, new Class[]{ImpressionContext.class, boolean.class}, JSONArray.class);
        }
        JSONArray impressionsJson = new JSONArray();
        List<ImpressionInfo> impressions = groupItems.get(impressionContext);
        if (impressions != null) {
            Map<ImpressionInfo, Object> activeImps = null;
            // The snapshot is read only when polling, since only then can items be pruned; a null
            // activeImps protects no item, so a group without an LruKeySet loses every idle item.
            if (poll) {
                LruKeySet<ImpressionInfo> impressionSet = groupSnapshots.get(impressionContext);
                if (impressionSet != null) {
                    activeImps = impressionSet.snapshot();
                }
            }
            // Both clocks are read once, so every item in the group is converted against the same
            // reference point; session.startTime is treated as an elapsedRealtime value.
            long currentRealTime = SystemClock.elapsedRealtime();
            long currentUnixTime = System.currentTimeMillis();
            // An explicit iterator is used so that iterator.remove() can drop items during the
            // walk without a ConcurrentModificationException.
            Iterator<ImpressionInfo> iterator = impressions.iterator();
            while (iterator.hasNext()) {
                ImpressionInfo impressionItem = iterator.next();
                ImpressionTracker impressionTracker = itemStates.get(impressionItem);
                // Items with no tracker or no session are skipped and stay in the group list even
                // when polling.
                if (impressionTracker == null) {
                    continue;
                }
                ImpressionTracker.ImpressionSession session = impressionTracker.getSession();
                if (session == null) {
                    continue;
                }
                if (!TextUtils.isEmpty(impressionItem.getImpressionId()) && impressionTracker.isImmediateReport() && session.startTime > 0 && session.totalDuration > 0) {
                    JSONObject impressionNode = new JSONObject();
                    try {
                        impressionNode.put("id", impressionItem.getImpressionId());
                        impressionNode.put("type", impressionItem.getImpressionType());
                        long startUnixTime = currentUnixTime;
                        // Moves the monotonic start time onto the wall clock: with real time now
                        // 50000, startTime 20000 and wall time 900000, the start becomes 870000
                        // and is written as 870. If startTime is not earlier than now, the current
                        // wall time is used.
                        if (currentRealTime > session.startTime) {
                            startUnixTime = currentUnixTime - (currentRealTime - session.startTime);
                        }
                        // update start ts
                        impressionNode.put("time", startUnixTime / 1000);
                        final long duration = session.totalDuration;
                        final long maxDuration = session.maxDuration;
                        if (duration > 0) {
                            impressionNode.put("duration", duration);
                        }
                        // max_duration is written only when it is positive and differs from the
                        // total: total 3000 with max 3000 omits it, while total 5000 with max 3000
                        // writes 3000.
                        if (maxDuration > 0 && duration != maxDuration) {
                            impressionNode.put("max_duration", maxDuration);
                        }
                        // 加入曝光项自带的扩展字段
                        JSONObject extras = impressionItem.getImpressionExtras();
                        // The item's own extras are copied after the base fields, so an extra
                        // named id, type, time or duration overwrites that field.
                        if (extras != null) {
                            Iterator<String> extIt = extras.keys();
                            while (extIt.hasNext()) {
                                String impression_key = extIt.next();
                                impressionNode.put(impression_key, extras.opt(impression_key));
                            }
                        }
                        // 这里写入附加字段
                        JSONObject extrasEx = itemExtras.get(impressionItem);
                        // Extras from itemExtras are copied last and override both the base fields
                        // and the item's own extras on shared keys.
                        if (extrasEx != null) {
                            Iterator<String> extIt = extrasEx.keys();
                            while (extIt.hasNext()) {
                                String impression_key = extIt.next();
                                impressionNode.put(impression_key, extrasEx.opt(impression_key));
                            }
                        }
                    } catch (JSONException jsonExt) {
                        // A failure here leaves the node partly filled, and it is still appended
                        // to the array below.
                        jsonExt.printStackTrace();
                    }
                    impressionsJson.put(impressionNode);
                    if (poll) {
                        // Clearing the session after it is reported keeps the next poll from
                        // counting the same duration again.
                        impressionTracker.clearSession();
                        // 当tracker未在计时且未包含在最近快照中时移除
                        if (!impressionTracker.isTiming() && (activeImps == null || !activeImps.containsKey(impressionItem))) {
                            itemStates.remove(impressionItem);
                            iterator.remove();
                        }
                    }
                } else {
                    // Sessions that did not qualify are also dropped on poll, so their partial
                    // time is lost rather than carried into a later report.
                    if (poll) {
                        impressionTracker.clearSession();
                        if (!impressionTracker.isTiming() && (activeImps == null || !activeImps.containsKey(impressionItem))) {
                            itemStates.remove(impressionItem);
                            iterator.remove();
                        }
                    }
                }
            }
        }
        return impressionsJson;
    }

    /**
     * 根据曝光分组和分组内曝光项的json数组生成上报结果，返回null时不加入结果列表
     *
     * @param impressions 曝光分组
     * @param jsonArray   分组内曝光项的json数组
     * @return 上报结果
     */
    public abstract T onImpressionsReady(final ImpressionContext impressions, final JSONArray jsonArray);

    /**
     * 绑定Adapter，监听adapter内容变化信息，重复注册时的异常会被忽略。
     *
     * @param adapter 被监听的adapter
     */
    public void bindAdapter(Adapter adapter) {
        if (PatchProxy.isSupport(new Object[]{adapter}, this, patchRedirect, false, 382, new Class[]{Adapter.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{adapter}, this, patchRedirect, false, 382, new Class[]{Adapter.class}, void.class);
            return;
        }
        // Registering first and then calling onChanged runs the observer once for the data already
        // there. A second bind makes registerDataSetObserver throw IllegalStateException, so
        // onChanged is not called again.
        try {
            // only need register once
            adapter.registerDataSetObserver(dataSetObserver);
            dataSetObserver.onChanged();
        } catch (IllegalStateException ex) {
            // throw exception when register observer again
        }
    }

    /**
     * 绑定RecyclerAdapter，监听adapter内容变化信息，重复注册时的异常会被忽略。
     *
     * @param adapter 被监听的adapter
     */
    public void bindRecyclerAdapter(RecyclerView.Adapter adapter) {
        if (PatchProxy.isSupport(new Object[]{adapter}, this, patchRedirect, false, 384, new Class[]{RecyclerView.Adapter.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{adapter}, this, patchRedirect, false, 384, new Class[]{RecyclerView.Adapter.class}, void.class);
            return;
        }
        // Works like bindAdapter: a repeat registration throws before onChanged, and the exception
        // is swallowed.
        try {
            adapter.registerAdapterDataObserver(adapterDataObserver);
            adapterDataObserver.onChanged();
        } catch (IllegalStateException illegalEx) {
            // nothing to do
        }
    }

    /**
     * 将一个曝光项目加入管理队列，并将其跟踪信息设置到{@link ImpressionController}
     *
     * @param group 曝光项所在的集合信息
     * @param item  被添加的曝光项
     * @param ic    观察视图
     */
    public void addImpression(@NonNull ImpressionContext group, @NonNull ImpressionInfo item, @NonNull ImpressionController ic) {
        if (PatchProxy.isSupport(new Object[]{group, item, ic}, this, patchRedirect, false, 386, new Class[]{ImpressionContext.class, ImpressionInfo.class, ImpressionController.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{group, item, ic}, this, patchRedirect, false, 386, new Class[]{ImpressionContext.class, ImpressionInfo.class, ImpressionController.class}, void.class);
            return;
        }
        // Defaults are no impression or visibility listener and immediate report on, so the item
        // can appear in reports.
        addImpression(group, item, ic, null, null, true);
    }

    /**
     * 将一个曝光项目加入管理队列，并将其跟踪信息设置到{@link ImpressionController}<p/>
     *
     * @param group      曝光项所在的集合信息
     * @param item       被添加的曝光项
     * @param ic         观察视图
     * @param visCbk     可见度回调
     * @param visListern 可见状态监听者
     */
    public void addImpression(@NonNull ImpressionContext group, @NonNull ImpressionInfo item, @NonNull ImpressionController ic, @Nullable OnImpressionChangeListener visCbk, @Nullable OnVisibilityChangedListener visListern, boolean immediateReport) {
        if (PatchProxy.isSupport(new Object[]{group, item, ic, visCbk, visListern, new Byte(immediateReport ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 396, new Class[]{ImpressionContext.class, ImpressionInfo.class, ImpressionController.class, OnImpressionChangeListener.class, OnVisibilityChangedListener.class, boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{group, item, ic, visCbk, visListern, new Byte(immediateReport ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 396, new Class[]{ImpressionContext.class, ImpressionInfo.class, ImpressionController.class, OnImpressionChangeListener.class, OnVisibilityChangedListener.class, boolean.class}, void.class);
            return;
        }
        // Monitor level 0 is passed when the caller gives none.
        addImpression(group, item, ic, visCbk, visListern, immediateReport, 0);
    }

    /**
     * 将一个曝光项目加入管理队列，并将其跟踪信息设置到{@link ImpressionController}<p/>
     *
     * @param group      曝光项所在的集合信息
     * @param item       被添加的曝光项
     * @param ic         观察视图
     * @param visCbk     可见度回调
     * @param visListern 可见状态监听者
     */
    @TargetApi(14)
    public void addImpression(@NonNull ImpressionContext group, @NonNull ImpressionInfo item, @NonNull ImpressionController ic, @Nullable OnImpressionChangeListener visCbk, @Nullable OnVisibilityChangedListener visListern, boolean immediateReport, @MonitorLevel int monitorLevel) {
        if (PatchProxy.isSupport(new Object[]{group, item, ic, visCbk, visListern, new Byte(immediateReport ? (byte) 1 : (byte) 0), monitorLevel}, this, patchRedirect, false, 397, new Class[]{ImpressionContext.class, ImpressionInfo.class, ImpressionController.class, OnImpressionChangeListener.class, OnVisibilityChangedListener.class, boolean.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{group, item, ic, visCbk, visListern, new Byte(immediateReport ? (byte) 1 : (byte) 0), monitorLevel}, this, patchRedirect, false, 397, new Class[]{ImpressionContext.class, ImpressionInfo.class, ImpressionController.class, OnImpressionChangeListener.class, OnVisibilityChangedListener.class, boolean.class, int.class}, void.class);
            return;
        }
        // The @NonNull annotations are not enforced, so null arguments are checked here and the
        // call returns without effect.
        if (group == null || item == null || ic == null) {
            return;
        }
        // 查找该曝光项已有统计数据
        ImpressionTracker impressionTracker = itemStates.get(item);
        // Thresholds, monitor level and immediateReport are read from the item only when the
        // tracker is first built. For an existing tracker only the two listeners are replaced,
        // even with null.
        if (impressionTracker == null) {
            ImpressionTracker.ImpressionTrackerBuilder trackerBuilder = new ImpressionTracker.ImpressionTrackerBuilder();
            impressionTracker = trackerBuilder.setDelayMillis(item.getMinValidDuration())
                    .setMinDuration(item.getMinViewablityDuration())
                    .setMinVisibleRatio(item.getMinViewabilityPercentage())
                    .setMonitorLevel(monitorLevel)
                    .setImmediateReport(immediateReport)
                    .setVisibilityListener(visCbk)
                    .setVisibilityCallback(visListern)
                    .build();
            itemStates.put(item, impressionTracker);
        } else {
            impressionTracker.setVisibilityListener(visCbk);
            impressionTracker.setVisibilityCallback(visListern);
        }
        // 设置跟踪信息
        ic.setImpressionConfig(impressionTracker);
        // listeners is a WeakHashMap used as a set, so a controller is dropped once nothing else
        // references it and is then skipped by pause and resume.
        if (!listeners.containsKey(ic)) {
            listeners.put(ic, null);
        }
        List<ImpressionInfo> impressions = groupItems.get(group);
        if (impressions == null) {
            impressions = new ArrayList<ImpressionInfo>();
            groupItems.put(group, impressions);
        }
        // contains is a linear scan that keeps each item once per group; the same item can still
        // be in several groups and share one tracker.
        if (!impressions.contains(item)) {
            impressions.add(item);
        }
        LruKeySet<ImpressionInfo> impressionSet = groupSnapshots.get(group);
        if (impressionSet == null) {
            impressionSet = new LruKeySet<>(capacity);
            groupSnapshots.put(group, impressionSet);
        }
        // Adding on every bind marks the item as recent, which keeps a poll from pruning it while
        // it stays within capacity.
        impressionSet.add(item);
    }

    /**
     * 根据json字段生成曝光分组和曝光项目并将它们加入管理队列
     *
     * @param imsJson 曝光集合Json
     */
    public void addImpressionsFromJson(JSONObject imsJson) {
        if (PatchProxy.isSupport(new Object[]{imsJson}, this, patchRedirect, false, 398, new Class[]{JSONObject.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{imsJson}, this, patchRedirect, false, 398, new Class[]{JSONObject.class}, void.class);
            return;
        }
        // getOrCreateGroup returns null for an invalid group type or key, and the two-argument
        // overload then does nothing.
        if (imsJson != null) {
            // parse & apply group
            ImpressionContext context = getOrCreateGroup(imsJson);
            addImpressionsFromJson(context, imsJson);
        }
    }


    /**
     * 根据json字段生成曝光项目并将它们加入管理队列
     *
     * @param group   曝光集合信息
     * @param imsJson 曝光集合Json
     */
    public void addImpressionsFromJson(ImpressionContext group, JSONObject imsJson) {
        if (PatchProxy.isSupport(new Object[]{group, imsJson}, this, patchRedirect, false, 399, new Class[]{ImpressionContext.class, JSONObject.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{group, imsJson}, this, patchRedirect, false, 399, new Class[]{ImpressionContext.class, JSONObject.class}, void.class);
            return;
        }
        if (group == null || imsJson == null) {
            return;
        }
        // impressions_in is handled before impressions_out, so an item listed in both ends up
        // stopped with its elapsed time recorded.
        List<ImpressionInfo> inImpressions = parseItems(imsJson.optJSONArray("impressions_in"));
        if (inImpressions != null && !inImpressions.isEmpty()) {
            setImpressionsActive(group, inImpressions, true);
        }
        List<ImpressionInfo> outImpressions = parseItems(imsJson.optJSONArray("impressions_out"));
        if (outImpressions != null && !outImpressions.isEmpty()) {
            setImpressionsActive(group, outImpressions, false);
        }
    }

    /**
     * 对{@link #setImpressionActive(ImpressionContext, ImpressionInfo, boolean)}
     * 的集合调用方法
     *
     * @param group       曝光项的所属分组信息
     * @param impressions 要设置状态的曝光项
     * @param active      true：开始跟踪，false：暂停跟踪
     */
    public void setImpressionsActive(ImpressionContext group, List<ImpressionInfo> impressions, boolean active) {
        if (PatchProxy.isSupport(new Object[]{group, impressions, new Byte(active ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 400, new Class[]{ImpressionContext.class, List.class, boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{group, impressions, new Byte(active ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 400, new Class[]{ImpressionContext.class, List.class, boolean.class}, void.class);
            return;
        }
        // Items are handled one at a time in list order, so a later duplicate overrides an earlier
        // state only when the flags differ.
        for (ImpressionInfo impressionItem : impressions) {
            setImpressionActive(group, impressionItem, active);
        }
    }

    /**
     * 设置impressionItem的状态
     *
     * @param group   曝光项的所属分组信息
     * @param item    要加入或移除跟踪统计的曝光项
     * @param enabled true：开始跟踪，false：暂停跟踪
     */
    public void setImpressionActive(ImpressionContext group, ImpressionInfo item, boolean enabled) {
        if (PatchProxy.isSupport(new Object[]{group, item, new Byte(enabled ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 401, new Class[]{ImpressionContext.class, ImpressionInfo.class, boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{group, item, new Byte(enabled ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 401, new Class[]{ImpressionContext.class, ImpressionInfo.class, boolean.class}, void.class);
            return;
        }
        if (group == null || item == null) {
            return;
        }
        // A tracker built here has no visibility listeners and no monitor level, and it is always
        // set to report immediately.
        ImpressionTracker impressionTracker = itemStates.get(item);
        if (impressionTracker == null) {
            ImpressionTracker.ImpressionTrackerBuilder trackerBuilder = new ImpressionTracker.ImpressionTrackerBuilder();
            impressionTracker = trackerBuilder.setDelayMillis(item.getMinValidDuration()).
                    setMinDuration(item.getMinViewablityDuration()).
                    setImmediateReport(true).build();
            itemStates.put(item, impressionTracker);
        }
        // 加入的曝光集合关系
        List<ImpressionInfo> impressions = groupItems.get(group);
        if (impressions == null) {
            impressions = new ArrayList<ImpressionInfo>();
            groupItems.put(group, impressions);
        }
        if (!impressions.contains(item)) {
            impressions.add(item);
        }
        // activeStates is created lazily; activateAll and deactivateAll treat null as empty.
        if (activeStates == null) {
            activeStates = new HashMap<>();
        }
        // Enabling starts the tracker and records it so that activateAll can restart it after a
        // pause. Disabling records the elapsed time and removes the tracker, so resume will not
        // restart it.
        if (enabled) {
            impressionTracker.start();
            activeStates.put(impressionTracker, EMPTY_MARKER);
        } else {
            // 统计当前进度
            impressionTracker.recordElapsed();
            activeStates.remove(impressionTracker);
        }
    }

    /**
     * 从json中获取或者创建一个分组
     *
     * @param imsJson json对象
     * @return 曝光分组实例
     */
    private ImpressionContext getOrCreateGroup(JSONObject imsJson) {
        if (PatchProxy.isSupport(new Object[]{imsJson}, this, patchRedirect, false, 402, new Class[]{JSONObject.class}, ImpressionContext.class)) {
            return (ImpressionContext) PatchProxy.accessDispatch(new Object[]{imsJson}, this, patchRedirect, false, 402, new Class[]{JSONObject.class}, ImpressionContext.class);
        }
        if (imsJson == null) {
            return null;
        }
        // A missing list type gives -1, which fails the type >= 0 check, and a missing key name
        // gives an empty string; in either case null is returned.
        int groupType = imsJson.optInt("imp_group_list_type", -1);
        String groupId = imsJson.optString("imp_group_key_name");
        String extraInfo = imsJson.optString("imp_group_extra");
        if (groupType >= 0 && !TextUtils.isEmpty(groupId)) {
            if (groupCache == null) {
                groupCache = new HashMap<>();
            }
            // The cache key joins type and key, so type 3 with key "feed" becomes "3:feed" and
            // maps to one ImpressionContext instance reused as the groupItems key.
            String gid = groupType + ":" + groupId;
            ImpressionContext impressionContext = groupCache.get(gid);
            if (impressionContext == null) {
                JSONObject extraJson = null;
                // Extras are parsed only when the group is first created; malformed JSON becomes
                // null extras instead of failing, and extras in later JSON for the same key are
                // ignored.
                if (!TextUtils.isEmpty(extraInfo)) {
                    try {
                        extraJson = new JSONObject(extraInfo);
                    } catch (JSONException jsonEx) {
                        extraJson = null;
                    }
                }
                impressionContext = createGroup(groupType, groupId, extraJson);
                groupCache.put(gid, impressionContext);
            }
            return impressionContext;
        }
        return null;
    }

    /**
     * 通过json列表解析生成impressions集合，如果列表为空返回null
     *
     * @param imsJson json对象数组
     * @return 如果id、type都合法，则返回曝光项的数组，列表为空返回null
     */
    private List<ImpressionInfo> parseItems(JSONArray imsJson) {
        if (PatchProxy.isSupport(new Object[]{imsJson}, this, patchRedirect, false, 403, new Class[]{JSONArray.class}, List.class)) {
            return (List<ImpressionInfo>) PatchProxy.accessDispatch(new Object[]{imsJson}, this, patchRedirect, false, 403, new Class[]{JSONArray.class}, List.class);
        }
        // Returns null for a missing or empty array. Entries that are not objects or fail
        // validation are skipped, so a non-null but empty list is possible.
        if (imsJson == null || imsJson.length() == 0) {
            return null;
        }
        List<ImpressionInfo> imps = new ArrayList<ImpressionInfo>();
        int num = imsJson.length();
        for (int index = 0; index < num; index++) {
            JSONObject jsonItem = imsJson.optJSONObject(index);
            ImpressionInfo impress = getOrCreateItem(jsonItem);
            if (impress != null) {
                imps.add(impress);
            }
        }
        return imps;
    }

    /**
     * 解析并生成曝光项目
     *
     * @param jsonInfo 曝光项目的json字段
     * @return 曝光项目实例
     */
    private ImpressionInfo getOrCreateItem(JSONObject jsonInfo) {
        if (PatchProxy.isSupport(new Object[]{jsonInfo}, this, patchRedirect, false, 404, new Class[]{JSONObject.class}, ImpressionInfo.class)) {
            return (ImpressionInfo) PatchProxy.accessDispatch(new Object[]{jsonInfo}, this, patchRedirect, false, 404, new Class[]{JSONObject.class}, ImpressionInfo.class);
        }
        if (jsonInfo == null) {
            return null;
        }
        // Uses the same rules as getOrCreateGroup: a non-negative type and a non-empty id are
        // required.
        int itemType = jsonInfo.optInt("imp_item_type", -1);
        String itemId = jsonInfo.optString("imp_item_id");
        String extraInfo = jsonInfo.optString("imp_item_extra");
        if (itemType >= 0 && !TextUtils.isEmpty(itemId)) {
            if (itemCache == null) {
                itemCache = new WeakValueCache<>();
            }
            // Reusing the cached instance for "type:id" lets itemStates and groupItems find the
            // item's existing tracker and list entry while the cache still holds it.
            String cid = itemType + ":" + itemId;
            ImpressionInfo impItem = itemCache.get(cid);
            if (impItem == null) {
                JSONObject extraJson = null;
                // Malformed extras JSON is replaced by null; extras are read only when the item is
                // first created.
                if (!TextUtils.isEmpty(extraInfo)) {
                    try {
                        extraJson = new JSONObject(extraInfo);
                    } catch (JSONException jsonEx) {
                        extraJson = null;
                    }
                }
                impItem = createItem(itemType, itemId, extraJson);
                itemCache.put(cid, impItem);
            }
            return impItem;
        }
        return null;
    }

    /**
     * 停止所有管理中的ImpressionController，并记录被激活的曝光跟踪项的当前进度，
     * 该方法和{@link #resumeImpressions()}成对使用
     */
    public void pauseImpressions() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 405, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 405, new Class[0], void.class);
            return;
        }
        // Controllers are stopped first, then the activated trackers record their elapsed time.
        // activeStates is kept, so resumeImpressions restarts the same set.
        for (ImpressionController ic : listeners.keySet()) {
            ic.stop();
        }
        deactivateAll();
    }

    /**
     * 启动所有管理中的ImpressionController，并重新开始所有被激活的曝光跟踪项
     */
    public void resumeImpressions() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 406, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 406, new Class[0], void.class);
            return;
        }
        // Controllers are restarted before the trackers switched on by hand, in reverse of the
        // pause order.
        for (ImpressionController ic : listeners.keySet()) {
            ic.start();
        }
        activateAll();
    }

    /**
     * 重新开始所有被激活的曝光跟踪项，
     * 该方法和{@link #deactivateAll()}成对使用
     */
    public void activateAll() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 407, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 407, new Class[0], void.class);
            return;
        }
        // Only trackers switched on through setImpressionActive are restarted; trackers driven by
        // views are restarted by their controllers.
        if (activeStates == null || activeStates.isEmpty()) {
            return;
        }
        for (ImpressionTracker t : activeStates.keySet()) {
            t.start();
        }
    }

    /**
     * 将被激活状态的曝光统计项关闭
     */
    public void deactivateAll() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 408, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 408, new Class[0], void.class);
            return;
        }
        if (activeStates == null || activeStates.isEmpty()) {
            return;
        }
        // recordElapsed is called without removing trackers from activeStates, so a later
        // activateAll can start them again.
        for (ImpressionTracker t : activeStates.keySet()) {
            t.recordElapsed();
        }
    }

    /**
     * 清除所有impression跟踪任务，需要彻底移除跟踪再调用
     */
    public void clearAll() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 409, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 409, new Class[0], void.class);
            return;
        }
        // Every map and cache is emptied, but no controller or tracker is stopped, and controllers
        // keep the trackers they were given.
        groupItems.clear();
        groupSnapshots.clear();
        itemStates.clear();
        listeners.clear();
        itemExtras.clear();
        if (activeStates != null) {
            activeStates.clear();
        }
        if (groupCache != null) {
            groupCache.clear();
        }
        if (itemCache != null) {
            itemCache.clear();
        }
    }

    /**
     * Groups built from JSON are ImpressionData instances carrying the parsed type, key and
     * extras.
     */
    private static ImpressionContext createGroup(int type, String key, JSONObject extra) {
        if (PatchProxy.isSupport(new Object[]{new Integer(type), key, extra}, null, patchRedirect, true, 412, new Class[]{int.class, String.class, JSONObject.class}, ImpressionContext.class)) {
            return (ImpressionContext) PatchProxy.accessDispatch(new Object[]{new Integer(type), key, extra}, null, patchRedirect, true, 412, new Class[]{int.class, String.class, JSONObject.class}, ImpressionContext.class);
        }
        ImpressionContext context = new ImpressionData(type, key, extra);
        return context;
    }

    /**
     * Items built from JSON are DefaultImpressionInfo instances carrying the parsed type, id and
     * extras.
     */
    private static ImpressionInfo createItem(int type, String id, JSONObject extra) {
        if (PatchProxy.isSupport(new Object[]{new Integer(type), id, extra}, null, patchRedirect, true, 413, new Class[]{int.class, String.class, JSONObject.class}, ImpressionInfo.class)) {
            return (ImpressionInfo) PatchProxy.accessDispatch(new Object[]{new Integer(type), id, extra}, null, patchRedirect, true, 413, new Class[]{int.class, String.class, JSONObject.class}, ImpressionInfo.class);
        }
        ImpressionInfo item = new DefaultImpressionInfo(type, id, extra);
        return item;
    }

    /**
     * 曝光项的监控等级
     */
    public @interface MonitorLevel {}
}
