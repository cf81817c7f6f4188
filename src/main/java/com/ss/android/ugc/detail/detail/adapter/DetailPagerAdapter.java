/*
 * Supplies a ViewPager with one DetailFragment per entry of an ordered media id list, which may
 * end with the DetailHelper.listType marker when more items follow (hasNext). Every mutator edits
 * the list and then calls notifyDataSetChanged. The pager then asks getItemPosition about each
 * live fragment. That answer depends on shared state: replaceMediaId sets pendingReplace and
 * replacedMediaId, and finishUpdate clears them once the pass ends. setPrimaryItem records the
 * current page and its video id. The fragments map holds pages created through getItem, keyed by
 * position, until destroyItem drops them.
 */
package com.ss.android.ugc.detail.detail.adapter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.bytedance.common.utility.Logger;
import com.ss.android.ugc.detail.DataCallback;
import com.ss.android.ugc.detail.DetailHelper;
import com.ss.android.ugc.detail.detail.model.DetailInitDataEntity;
import com.ss.android.ugc.detail.detail.ui.DetailConfig;
import com.ss.android.ugc.detail.detail.ui.v2.view.DetailFragment;
import com.ss.android.ugc.detail.detail.ui.v2.view.TikTokDetailActivity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class DetailPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Backing list, null until first set; once set, mutators edit it in place, and when adopted
     * from a caller it is the caller's own list object.
     */
    private List<Long> mediaIds;

    /**
     * Video id whose page must be rebuilt during the update pass started by replaceMediaId; -1
     * when no replacement is pending.
     */
    private long replacedMediaId = -1;
    private boolean pendingReplace = false;
    private HashMap<Integer, Fragment> fragments = new HashMap<>();

    /**
     * Video id shown by the primary fragment when it was set; -1 when none or not positive.
     */
    private long primaryMediaId = -1;
    private Fragment primaryFragment = null;
    private final DetailConfig detailConfig;

    public DetailPagerAdapter(FragmentManager fm, ViewPager viewPager,
                              TikTokDetailActivity activity, DetailConfig detailConfig) {
        super(fm);
        this.detailConfig = detailConfig;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // setPageIndex runs for both newly created and reused fragments, so a page always knows
        // its current position.
        Object obj = super.instantiateItem(container, position);
        if (obj instanceof DetailFragment) {
            ((DetailFragment) obj).setPageIndex(position);
        }
        return obj;
    }

    @Override
    public Fragment getItem(int position) {
        // Each page gets the shared config values plus its own id. A marker slot gets the marker
        // value as its media id.
        Bundle args = new Bundle();
        DetailInitDataEntity extraData = new DetailInitDataEntity();
        extraData.setOpenUrl(detailConfig.getOpenUrl());
        extraData.setHotsoonSubTabName(detailConfig.getHotsoonSubTabName());
        extraData.setShowCommentType(detailConfig.getShowCommentType());
        extraData.setOnHotsoonTab(detailConfig.isOnHotsoonTab());
        extraData.setMediaId(mediaIds.get(position));
        extraData.setDetailType(detailConfig.getDetailType());
        args.putSerializable(DetailInitDataEntity.Companion.getDetailInitData(), extraData);
        DetailFragment fragment = DetailFragment.newInstance(args);
        // Only fragments built here are tracked; fragments the superclass restores from saved
        // state are not added.
        fragments.put(position, fragment);
        return fragment;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager recreate the page
        if (object == null || !(object instanceof DetailFragment)) {
            return POSITION_NONE;
        }

        // During a replace pass only the page showing the replaced id is rebuilt. Example: ids
        // [5,9,7] and replaceMediaId(3, 9) give [5,3,7], so the page still showing 9 returns
        // POSITION_NONE and the pages for 5 and 7 stay.
        if (pendingReplace) {
            DetailFragment fragment = (DetailFragment) object;
            long mediaId = fragment.getCurrentVideoId();
            if (mediaId == replacedMediaId) {
                return POSITION_NONE;
            }
            return POSITION_UNCHANGED;
        }


        // Outside a replace pass only the primary page is kept, and only if its video id still
        // matches; every other live page is recreated. If getCurrentVideoId returns 0,
        // setPrimaryItem stored -1, so 0 != -1 and even the primary page is rebuilt.
        DetailFragment fragment = (DetailFragment) object;
        if (primaryFragment == object && fragment.getCurrentVideoId() == primaryMediaId) {
            return POSITION_UNCHANGED;
        }
        return POSITION_NONE;
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        super.finishUpdate(container);
        // Clearing here ends the replace pass after the pager has processed every page, so later
        // notifications fall back to the primary-page rule.
        if (pendingReplace) {
            pendingReplace = false;
            replacedMediaId = -1;
        }
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // The cast assumes every page object is a Fragment, which holds because getItem only
        // returns DetailFragment.
        Fragment fragment = (Fragment) object;
        if (fragment != primaryFragment) {
            primaryFragment = fragment;
        }
        if (object instanceof DetailFragment) {
            DetailFragment detailFragment = (DetailFragment) object;
            primaryMediaId = detailFragment.getCurrentVideoId() > 0 ?
                    detailFragment.getCurrentVideoId() : -1;
        } else {
            primaryMediaId = -1;
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        fragments.remove(position);
    }

    @Override
    public int getCount() {
        return mediaIds == null ? 0 : mediaIds.size();
    }

    public void setMediaIds(List<Long> mediaIds) {
        // An empty or null list is ignored and the previous list stays.
        if (mediaIds == null || mediaIds.isEmpty()) {
            return;
        }
        this.mediaIds = mediaIds;
        notifyDataSetChanged();
    }

    public void setMediaIdsWithExtra(List<Long> mediaIds, boolean hasNext) {
        if (mediaIds == null || mediaIds.isEmpty()) {
            return;
        }
        this.mediaIds = mediaIds;
        // Any old marker is stripped so that at most one marker ends the list after hasNext is
        // applied.
        if (this.mediaIds.contains(DetailHelper.listType)) {
            Iterator<Long> iterator = this.mediaIds.iterator();
            while (iterator.hasNext()) {
                Long item = iterator.next();
                if (item == DetailHelper.listType) {
                    iterator.remove();
                }
            }
        }

        if (hasNext) {
            this.mediaIds.add(DetailHelper.listType);
        }

        notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        if (Logger.isDebug()) {
            Logger.d("DetailPagerAdapter", "notifyDataSetChanged");
        }
        super.notifyDataSetChanged();
    }

    /**
     * The list must already contain newMediaId. Its slot is overwritten with mediaId. If
     * newMediaId is absent, nothing changes and no notification is sent.
     */
    public void replaceMediaId(Long mediaId, Long newMediaId) {
        if (mediaId == null || mediaId < 0) {
            return;
        }
        if (newMediaId == null || newMediaId < 0) {
            return;
        }
        int index = mediaIds.indexOf(newMediaId);
        if (index >= 0) {
            mediaIds.set(index, mediaId);
            replacedMediaId = newMediaId;
            pendingReplace = true;

            notifyDataSetChanged();
        }
    }

    /**
     * Removes the first marker by value; the cast selects remove(Object) rather than remove(int
     * index).
     */
    public void removeExtraMediaId() {
        if (mediaIds.contains(DetailHelper.listType)) {
            mediaIds.remove((Long) DetailHelper.listType);
        }

        notifyDataSetChanged();
    }

    public synchronized void prependMediaIds(List<Long> mediaIds, int index,
                                             DataCallback callback) {
        // With no list yet the passed list is adopted and the callback is not called.
        if (this.mediaIds == null) {
            this.mediaIds = mediaIds;
        } else {
            // Existing copies of the incoming ids are removed first, so index refers to positions
            // after these removals.
            for (Long mediaId : mediaIds) {
                if (this.mediaIds.contains(mediaId)) {
                    this.mediaIds.remove(mediaId);
                }
            }
            // Writes the incoming ids backwards from slot index-1, last id first, overwriting
            // existing entries and stopping at slot 0. Example: index 3 with two ids sets slots 2
            // and 1, and the callback receives 3-2 = 1.
            int insertPos = index - 1;
            for (int i = mediaIds.size() - 1; i >= 0 && insertPos >= 0; i--, insertPos--) {
                this.mediaIds.set(insertPos, mediaIds.get(i));
            }
            // The reported position is clamped at 0 when there are more ids than slots before
            // index.
            int newIndex = index - mediaIds.size() >= 0 ? index - mediaIds.size() : 0;
            if (callback != null) {
                callback.onResult(newIndex);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Null or empty input does nothing. Otherwise the marker is stripped, existing copies of
     * incoming ids are removed so they move to the end, and the marker is re-added. Example:
     * [1,2,M] plus [2,3] with hasNext gives [1,2,3,M].
     */
    public synchronized void appendMediaIds(List<Long> mediaIds, boolean hasNext) {
        if (mediaIds != null && mediaIds.size() > 0) {
            if (this.mediaIds != null && this.mediaIds.contains(DetailHelper.listType)) {
                Iterator<Long> iterator = this.mediaIds.iterator();
                while (iterator.hasNext()) {
                    Long item = iterator.next();
                    if (item == DetailHelper.listType) {
                        iterator.remove();
                    }
                }
            }

            if (this.mediaIds == null) {
                this.mediaIds = mediaIds;
            } else {
                for (Long mediaId : mediaIds) {
                    if (this.mediaIds.contains(mediaId)) {
                        this.mediaIds.remove(mediaId);
                    }
                }
                this.mediaIds.addAll(mediaIds);
            }
            if (hasNext) {
                this.mediaIds.add(DetailHelper.listType);
            }
            notifyDataSetChanged();
        }

    }

    /**
     * With hasNext false nothing happens, so an existing marker is left in place.
     */
    public void addExtraMediaId(boolean hasNext) {
        if (hasNext) {
            if (this.mediaIds.contains(DetailHelper.listType)) {
                Iterator<Long> iterator = this.mediaIds.iterator();
                while (iterator.hasNext()) {
                    Long item = iterator.next();
                    if (item == DetailHelper.listType) {
                        iterator.remove();
                    }
                }
            }
            this.mediaIds.add(DetailHelper.listType);
            notifyDataSetChanged();
        }
    }

    /**
     * The long is boxed, so indexOf matches by Long.equals; -1 means absent or empty.
     */
    public long indexOfMediaId(long mediaId) {
        if (mediaIds != null && mediaIds.size() > 0) {
            return mediaIds.indexOf(mediaId);
        }
        return -1;
    }


    public List<Long> getMediaIds() {
        return mediaIds;
    }

    /**
     * Returns -1 for an out-of-range index or when there is no list yet.
     */
    public long getMediaIdAt(int index) {
        if (index >= 0 && mediaIds != null && index < mediaIds.size()) {
            return mediaIds.get(index);
        }
        return -1;
    }

    @Nullable
    public Fragment getCachedFragment(int position) {
        if (fragments.containsKey(position)) {
            return fragments.get(position);
        }
        return null;
    }
}
