/*
 * Process-wide singleton caching detail data per group id: an ordered list of DataHolder entries
 * and, beside it, a map from media id to DataHolder for lookups. storeItems appends to or replaces
 * the list and then announces the change, while storeMedia and putMedia fill the lookup map.
 * ensureItems and ensureMedia create the per-group containers lazily, so reads on an unknown group
 * return null. Change events go through notifyListeners, which posts a ListenerNotifier to the
 * main looper, so registered CacheListeners run on the main thread after the current work
 * finishes.
 */
package com.ss.android.ugc.detail.cache;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ugc.detail.holder.CacheItemList;
import com.ss.android.ugc.detail.holder.DataHolder;
import com.ss.android.ugc.detail.detail.model.FeedItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DetailCache {
	public static ChangeQuickRedirect quickRedirect;
	private static DetailCache instance;
	/**
	 * Per group, the entries in arrival order; getItems hands out this live list, not a copy.
	 */
	private Map<Long, List<DataHolder>> itemsByGroup;
	/**
	 * Per group, entries keyed by media id (in storeMedia, that key is the FeedItem's own group
	 * id).
	 */
	private Map<Long, Map<Long, DataHolder>> mediaByGroup;
	/**
	 * Package-private so that ListenerNotifier can read it when it runs.
	 */
	Map<Long, List<DetailCache.CacheListener>> listeners;
	private Map<Long, Object> extras;
	/**
	 * Bound to the main looper, so notifications run on the main thread whatever thread stored the
	 * data.
	 */
	private Handler handler;

	/**
	 * The first call builds the instance, and later calls return that same instance.
	 */
	public static synchronized DetailCache getInstance() {
		if (PatchProxy.isSupport(new Object[0], (Object) null, quickRedirect, true, 27100, new Class[0], DetailCache.class)) {
			return (DetailCache) PatchProxy.accessDispatch(new Object[0], (Object) null, quickRedirect, true, 27100, new Class[0], DetailCache.class);
		} else {
			if (instance == null) {
				instance = new DetailCache();
			}

			return instance;
		}
	}

	private DetailCache() {
		this.initMaps();
		this.listeners = new HashMap();
		this.handler = new Handler(Looper.getMainLooper());
	}

	private void initMaps() {
		if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 27101, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 27101, new Class[0], Void.TYPE);
		} else {
			this.itemsByGroup = new HashMap();
			this.mediaByGroup = new HashMap();
			this.extras = new HashMap();
		}
	}

	/**
	 * Null items are ignored. replaceAll clears only the group's media map; the item list is left
	 * as is and no listener is notified.
	 */
	public void storeMedia(long groupId, List<DataHolder> items, boolean replaceAll) {
		if (PatchProxy.isSupport(new Object[]{new Long(groupId), items, new Byte(replaceAll ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 27103, new Class[]{Long.TYPE, List.class, Boolean.TYPE}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{new Long(groupId), items, new Byte(replaceAll ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 27103, new Class[]{Long.TYPE, List.class, Boolean.TYPE}, Void.TYPE);
		} else if (items != null) {
			this.ensureItems(groupId);
			if (replaceAll) {
				((Map) this.mediaByGroup.get(Long.valueOf(groupId))).clear();
			}

			for (int i = 0; i < items.size(); ++i) {
				DataHolder holder = items.get(i);
				// only entries of type 3 carry a media item and are indexed by its id
				switch (holder.getType()) {
					case 3:
						Log.d("detail_cache", "store Media to Map");
						// The cast expects each type-3 holder to wrap a FeedItem. Its group id
						// becomes the key, so a later entry with the same id replaces an earlier
						// one.
						FeedItem item = (FeedItem) holder.getData();
						((Map) this.mediaByGroup.get(Long.valueOf(groupId))).put(Long.valueOf(item.getGroupId()), holder);
						break;
					default:
						break;
				}
			}
		}
	}

	/**
	 * Empties the group's media map but keeps it, so hasMedia stays true while getMedia returns
	 * null.
	 */
	public void clearMedia(long groupId) {
		if (PatchProxy.isSupport(new Object[]{new Long(groupId)}, this, quickRedirect, false, 27104, new Class[]{Long.TYPE}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{new Long(groupId)}, this, quickRedirect, false, 27104, new Class[]{Long.TYPE}, Void.TYPE);
		} else if (this.hasMedia(groupId)) {
			((Map) this.mediaByGroup.get(Long.valueOf(groupId))).clear();
		}
	}

	/**
	 * Nothing is stored for null items, a null data list or an empty one. In the empty case
	 * replaceAll does not clear anything either, though the containers are still created.
	 */
	public void storeItems(long groupId, CacheItemList items, boolean replaceAll) {
		if (PatchProxy.isSupport(new Object[]{new Long(groupId), items, new Byte(replaceAll ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 27105, new Class[]{Long.TYPE, CacheItemList.class, Boolean.TYPE}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{new Long(groupId), items, new Byte(replaceAll ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 27105, new Class[]{Long.TYPE, CacheItemList.class, Boolean.TYPE}, Void.TYPE);
		} else if (items != null && items.getDataList() != null) {
			this.ensureItems(groupId);
			if (items.getDataList().size() > 0) {
				if (replaceAll) {
					((List) this.itemsByGroup.get(Long.valueOf(groupId))).clear();
				}

				((List) this.itemsByGroup.get(Long.valueOf(groupId))).addAll(items.getDataList());
				// Event 1 carries the list's new size and the count just added. Example: 10 cached
				// plus 5 appended gives arg1 15 and arg2 5, while replaceAll with 5 gives 5 and 5.
				this.notifyListeners(groupId, 1, ((List) this.itemsByGroup.get(Long.valueOf(groupId))).size(), items.getDataList().size(), (Object) null);
			}
		}
	}

	/**
	 * Fills only a missing or null slot, so an existing entry for mediaId is never overwritten
	 * here, unlike in storeMedia.
	 */
	public void putMedia(long groupId, long mediaId, DataHolder item) {
		if (PatchProxy.isSupport(new Object[]{new Long(groupId), new Long(mediaId), item}, this, quickRedirect, false, 27108, new Class[]{Long.TYPE, Long.TYPE, DataHolder.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{new Long(groupId), new Long(mediaId), item}, this, quickRedirect, false, 27108, new Class[]{Long.TYPE, Long.TYPE, DataHolder.class}, Void.TYPE);
		} else if (item != null) {
			this.ensureMedia(groupId);
			if (!((Map) this.mediaByGroup.get(Long.valueOf(groupId))).containsKey(Long.valueOf(mediaId)) || ((Map) this.mediaByGroup.get(Long.valueOf(groupId))).get(Long.valueOf(mediaId)) == null) {
				((Map) this.mediaByGroup.get(Long.valueOf(groupId))).put(Long.valueOf(mediaId), item);
			}
		}

	}

	public DataHolder getMedia(long groupId, long mediaId) {
		if (PatchProxy.isSupport(new Object[]{new Long(groupId), new Long(mediaId)}, this, quickRedirect, false, 27109, new Class[]{Long.TYPE, Long.TYPE}, DataHolder.class)) {
			return (DataHolder) PatchProxy.accessDispatch(new Object[]{new Long(groupId), new Long(mediaId)}, this, quickRedirect, false, 27109, new Class[]{Long.TYPE, Long.TYPE}, DataHolder.class);
		} else {
			// Null for an unknown group as well as for an unknown media id.
			return !this.hasMedia(groupId) ? null : (DataHolder) ((Map) this.mediaByGroup.get(Long.valueOf(groupId))).get(Long.valueOf(mediaId));
		}
	}

	public List<DataHolder> getItems(long groupId) {
		// Null until storeItems or storeMedia has run for the group; after that, the live and
		// possibly empty list.
		return PatchProxy.isSupport(new Object[]{new Long(groupId)}, this, quickRedirect, false, 27110, new Class[]{Long.TYPE}, List.class) ? (List) PatchProxy.accessDispatch(new Object[]{new Long(groupId)}, this, quickRedirect, false, 27110, new Class[]{Long.TYPE}, List.class) : (List) this.itemsByGroup.get(Long.valueOf(groupId));
	}

	private boolean hasMedia(long groupId) {
		if (PatchProxy.isSupport(new Object[]{new Long(groupId)}, this, quickRedirect, false, 27113, new Class[]{Long.TYPE}, Boolean.TYPE)) {
			return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Long(groupId)}, this, quickRedirect, false, 27113, new Class[]{Long.TYPE}, Boolean.TYPE)).booleanValue();
		} else if (!this.mediaByGroup.containsKey(Long.valueOf(groupId)) || this.mediaByGroup.get(Long.valueOf(groupId)) == null) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Creating the item list also creates the media map, so any group that has a list also has a
	 * map.
	 */
	private void ensureItems(long groupId) {
		if (PatchProxy.isSupport(new Object[]{new Long(groupId)}, this, quickRedirect, false, 27114, new Class[]{Long.TYPE}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{new Long(groupId)}, this, quickRedirect, false, 27114, new Class[]{Long.TYPE}, Void.TYPE);
		} else {
			if (!this.itemsByGroup.containsKey(Long.valueOf(groupId)) || this.itemsByGroup.get(Long.valueOf(groupId)) == null) {
				ArrayList items = new ArrayList();
				this.itemsByGroup.put(Long.valueOf(groupId), items);
			}

			this.ensureMedia(groupId);
		}

	}

	private void ensureMedia(long groupId) {
		if (PatchProxy.isSupport(new Object[]{new Long(groupId)}, this, quickRedirect, false, 27115, new Class[]{Long.TYPE}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{new Long(groupId)}, this, quickRedirect, false, 27115, new Class[]{Long.TYPE}, Void.TYPE);
		} else {
			if (!this.mediaByGroup.containsKey(Long.valueOf(groupId)) || this.mediaByGroup.get(Long.valueOf(groupId)) == null) {
				HashMap medias = new HashMap();
				this.mediaByGroup.put(Long.valueOf(groupId), medias);
			}

		}

	}

	/**
	 * The listener list is read when the Runnable runs, not now, so a listener added between post
	 * and run still gets the event.
	 */
	private void notifyListeners(long groupId, int eventType, int arg1, int arg2, Object object) {
		if (PatchProxy.isSupport(new Object[]{new Long(groupId), new Integer(eventType), new Integer(arg1), new Integer(arg2), object}, this, quickRedirect, false, 27116, new Class[]{Long.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Object.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{new Long(groupId), new Integer(eventType), new Integer(arg1), new Integer(arg2), object}, this, quickRedirect, false, 27116, new Class[]{Long.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Object.class}, Void.TYPE);
		} else if (this.listeners != null) {
			this.handler.post(new ListenerNotifier(this, groupId, eventType, arg1, arg2, object));
		}
	}

	public void addListener(long groupId, DetailCache.CacheListener listener) {
		if (PatchProxy.isSupport(new Object[]{new Long(groupId), listener}, this, quickRedirect, false, 27117, new Class[]{Long.TYPE, CacheListener.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{new Long(groupId), listener}, this, quickRedirect, false, 27117, new Class[]{Long.TYPE, CacheListener.class}, Void.TYPE);
		} else if (listener != null) {
			// Duplicates are rejected through contains, which relies on the listener's equals.
			List listeners = (List) this.listeners.get(Long.valueOf(groupId));
			if (listeners == null) {
				listeners = new ArrayList();
				this.listeners.put(Long.valueOf(groupId), listeners);
			}

			if (!listeners.contains(listener)) {
				listeners.add(listener);
			}
		}

	}

	public void removeListener(long groupId, DetailCache.CacheListener listener) {
		if (PatchProxy.isSupport(new Object[]{new Long(groupId), listener}, this, quickRedirect, false, 27118, new Class[]{Long.TYPE, CacheListener.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{new Long(groupId), listener}, this, quickRedirect, false, 27118, new Class[]{Long.TYPE, CacheListener.class}, Void.TYPE);
		} else if (listener != null) {
			// Removing the last listener leaves an empty list in place for the group.
			List listeners = (List) this.listeners.get(Long.valueOf(groupId));
			if (listeners != null) {
				listeners.remove(listener);
			}
		}

	}

	/**
	 * storeItems sends eventType 1, with arg1 as the new total and arg2 as the added count.
	 */
	public interface CacheListener {
		void onEvent(int eventType, int arg1, int arg2, Object object);
	}
}
