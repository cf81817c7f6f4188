/*
 * Orders the share targets in the share panel by how recently each was used, keeping that history
 * in preferences. Each target maps to an integer code through priorityMap and back through
 * typeByCode. toggleShare moves a used code to the end of the saved history and marks the cache
 * dirty. computeShares takes the available targets, reorders them newest-used first with
 * applySort, appends the unavailable ones and caches the result until it is marked dirty again.
 */
package com.bytedance.article.common.helper;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.SparseArray;

import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.utils.prefs.AppPrefs;
import com.ss.android.article.common.ShareType;
import com.ss.android.article.common.ShareType.Feature;
import com.ss.android.article.common.ShareType.Share;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * 用于管理分享列表顺序的类。
 * </p>
 */
public class ShareSortManager {

    private static ShareSortManager instance;

    private final String sortKey = "share_sort";

    /**
     * Codes in order of use, oldest first and newest last; empty when nothing is stored, and null
     * when the stored string failed to parse, which disables both recording and sorting.
     */
    private List<Integer> sortOrder;

    /**
     * Created on the first recorded share and reused for later writes.
     */
    private SharedPreferences.Editor editor;

    /**
     * 被分享改变后需要重新计算使用的分享顺序
     */
    private boolean dirty = false;
    /**
     * 缓存的分享列表
     */
    private List<ShareType> cachedShares;

    /**
     * Code for each target; DINGDING (7) and TOUTIAOQUAN (6) have codes here but are listed by
     * neither getEnabledShares nor getDisabledShares.
     */
    private Map<ShareType, Integer> priorityMap = new HashMap<>();

    private SparseArray<ShareType> typeByCode = new SparseArray<>();
    /**
     * Holds only codes 1 to 5, so getShareByCode returns null for 6, 7 or any other code.
     */
    private SparseArray<Share> shareByCode = new SparseArray<>();


    private ShareSortManager() {
        priorityMap.put(Share.WX_TIMELINE, 1);
        priorityMap.put(Share.WX, 2);
        priorityMap.put(Share.QQ, 3);
        priorityMap.put(Share.QZONE, 4);
        priorityMap.put(Share.WEIBO_XL, 5);
        priorityMap.put(Share.DINGDING,7);
        priorityMap.put(Feature.TOUTIAOQUAN, 6);

        typeByCode.put(1, Share.WX_TIMELINE);
        typeByCode.put(2, Share.WX);
        typeByCode.put(3, Share.QQ);
        typeByCode.put(4, Share.QZONE);
        typeByCode.put(5, Share.WEIBO_XL);
        typeByCode.put(7,Share.DINGDING);
        typeByCode.put(6, Feature.TOUTIAOQUAN);

        shareByCode.put(1, Share.WX_TIMELINE);
        shareByCode.put(2, Share.WX);
        shareByCode.put(3, Share.QQ);
        shareByCode.put(4, Share.QZONE);
        shareByCode.put(5, Share.WEIBO_XL);
        SharedPreferences sp = AppPrefs.getInstance().getPreferences("ShareSortUtils");
        // An absent key yields an empty string, which leaves an empty history.
        String sortString = sp.getString(sortKey, "");

        if (!TextUtils.isEmpty(sortString)) {
            sortOrder = parseSortOrder(sortString);
        } else {
            sortOrder = new ArrayList<>();
        }

    }

    public static ShareSortManager getInstance() {
        if (instance == null) {
            instance = new ShareSortManager();
        }
        return instance;
    }

    private boolean isSortEmpty() {
        if (sortOrder == null || sortOrder.isEmpty()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 记录一次分享,把该分享方式移到已存顺序的末尾并保存
     *
     * @param share 使用的分享方式
     */
    public void toggleShare(ShareType share) {
        // Nothing is recorded unless the isShareIndividuation setting is on.
        if (!AppData.getInstance4().getAbSettings().isShareIndividuation()) {
            return;
        }
        if (editor == null) {
            editor = AppPrefs.getInstance().getEditor("ShareSortUtils");
        }
        Integer i = priorityMap.get(share);
        // Unknown targets and targets whose app check fails (WeChat for 1 and 2, isSupported for 3
        // and 4, Weibo for 5) are not recorded; codes 6 and 7 pass without a check.
        if (i == null || ((i == 2 || i == 1) && !ThirdPartyAppState.isWechatInstalled())
                || ((i == 3 || i == 4) && !ThirdPartyAppState.isSupported())
                || (i == 5 && !ThirdPartyAppState.isWeiboInstalled())) {
            return;
        }

        //已存顺序解析失败时为null.
        if (sortOrder == null) {
            return;
        }

        // Move-to-end: a code already present is removed by value (the boxed Integer selects
        // remove(Object), not remove(index)) and re-appended, so [1, 3, 5] after using 3 becomes
        // [1, 5, 3].
        if (!sortOrder.contains(i)) {
            sortOrder.add(i);
        } else {
            sortOrder.remove(new Integer(i));
            sortOrder.add(i);
        }
        // Saved in List.toString form, e.g. "[1, 5, 3]", the form parseSortOrder reads back;
        // commit writes synchronously.
        editor.putString(sortKey, sortOrder.toString()).commit();
        dirty = true;
    }

    /**
     * 将初始的顺序list按照用户之前的操作逻辑重新排列
     *
     * @param original 原始顺序，这里是按照可用性排列的list<Integer>序列
     * @return 按照用户操作重新排列后的list<Integer>序列
     */
    public List<Integer> applySort(List<Integer> original) {
        // With no history the caller's own list is returned, not a copy.
        if (isSortEmpty()) {
            return original;
        }
        List<Integer> sortedShares = new ArrayList<>();
        if (original == null || original.size() == 0 || sortOrder == null) {
            return sortedShares;
        }
        // Walks the history from newest to oldest, keeping codes that appear in original, then
        // appends the remaining original codes in their given order; history [1, 5, 3] with
        // original [1, 2, 3, 4] gives [3, 1, 2, 4], and 5 is dropped as absent.
        int size = sortOrder.size() - 1;
        for (int i = size; i >= 0; --i) {
            Integer o = sortOrder.get(i);
            if (o == null) {
                continue;
            }
            if (original.contains(o)) {
                sortedShares.add(o);
            }
        }
        for (int i = 0, s = original.size(); i < s; ++i) {
            Integer t = original.get(i);
            if (t == null) {
                continue;
            }
            if (!sortedShares.contains(t)) {
                sortedShares.add(t);
            }
        }
        return sortedShares;
    }

    /**
     * Targets whose app check passes, in code order 1 to 5; getDisabledShares returns exactly the
     * others.
     */
    public List<ShareType> getEnabledShares() {
        List<ShareType> list = new ArrayList<>();
        if (ThirdPartyAppState.isWechatInstalled()) {
            list.add(Share.WX_TIMELINE);
            list.add(Share.WX);
        }

        if (ThirdPartyAppState.isSupported()) {
            list.add(Share.QQ);
            list.add(Share.QZONE);
        }
        if (ThirdPartyAppState.isWeiboInstalled()) {
            list.add(Share.WEIBO_XL);
        }
        return list;
    }

    public List<ShareType> getDisabledShares() {
        List<ShareType> list = new ArrayList<>();
        if (!ThirdPartyAppState.isWechatInstalled()) {
            list.add(Share.WX_TIMELINE);
            list.add(Share.WX);
        }

        if (!ThirdPartyAppState.isSupported()) {
            list.add(Share.QQ);
            list.add(Share.QZONE);
        }

        if (!ThirdPartyAppState.isWeiboInstalled()) {
            list.add(Share.WEIBO_XL);
        }
        return list;
    }

    /**
     * Converts targets to codes, reorders them by history and converts them back.
     */
    private List<ShareType> mergeShares(List<ShareType> enabledShares) {
        return fromCodes(applySort(toCodes(enabledShares)));

    }

    /**
     * Available targets first, then unavailable ones; null or empty inputs add nothing.
     */
    private List<ShareType> concatShares(List<ShareType> enabledShares, List<ShareType> disabledShares) {
        List<ShareType> shareTypes = new ArrayList<>();
        if (enabledShares != null && enabledShares.size() > 0) {
            shareTypes.addAll(enabledShares);
        }
        if (disabledShares != null && disabledShares.size() > 0) {
            shareTypes.addAll(disabledShares);
        }
        return shareTypes;

    }


    private List<Integer> toCodes(List<ShareType> shareTypes) {
        List<Integer> shareIntegers = new ArrayList<>();
        if (shareTypes == null || shareTypes.size() == 0) {
            return shareIntegers;
        }
        for (ShareType shareType : shareTypes) {
            if (shareType == null) {
                continue;
            }
            // A target missing from priorityMap adds a null code, which applySort and fromCodes
            // both skip.
            shareIntegers.add(priorityMap.get(shareType));
        }
        return shareIntegers;
    }

    private List<ShareType> fromCodes(List<Integer> shareInts) {
        List<ShareType> types = new ArrayList<>();
        if (shareInts == null || shareInts.size() == 0) {
            return types;
        }
        for (Integer shareInt : shareInts) {
            if (shareInt == null) {
                continue;
            }
            types.add(typeByCode.get(shareInt));
        }
        return types;
    }

    public void markDirty() {
        dirty = true;

    }

    /**
     * Returns the cached list itself while it is clean, so changes a caller makes to it change the
     * cache.
     */
    public List<ShareType> computeShares() {
        if (cachedShares != null && !dirty) {
            return cachedShares;
        }
        List<ShareType> enabledShares = ShareSortManager.getInstance().getEnabledShares();
        List<ShareType> disabledShares = ShareSortManager.getInstance().getDisabledShares();
        List<ShareType> mergedShares = ShareSortManager.getInstance().mergeShares(enabledShares);
        cachedShares = ShareSortManager.getInstance().concatShares(mergedShares, disabledShares);
        // The enabled and disabled lists together hold the five targets, so this drops whichever
        // ranks last, which is an unavailable one whenever any app check fails.
        if (cachedShares.size() == 5) {
            cachedShares.remove(4);
        }
        // The list stays cached until toggleShare or markDirty sets dirty again.
        dirty = false;
        return cachedShares;
    }

    public List<ShareType> getOrderedShares() {
        return computeShares();

    }

    /**
     * Strips the first and last characters, splits on commas and parses each trimmed token, so
     * "[2, 1]" gives [2, 1]; a bad token or a string too short to strip makes it return null.
     */
    private List<Integer> parseSortOrder(String sortString) {
        List<Integer> result = null;
        try {
            String arrStr = sortString.substring(1, sortString.length() - 1);
            String[] strConvert = arrStr.split(",");
            result = new ArrayList<>();
            for (String aStrConvert : strConvert) {
                Integer i = Integer.valueOf(aStrConvert.trim());
                result.add(i);
            }
        } catch (Exception e) {
            return null;
        }
        return result;
    }

    public Share getShareByCode(int code) {
        return shareByCode.get(code);

    }
}
