/*
 * Maps the bracketed emoji text tokens listed in a bundled asset to local drawables, and keeps the
 * emoji board's sort order and recently used list in preferences. The singleton loads the asset
 * lazily on first lookup into two maps, one keyed by token text and one by numeric code, and every
 * public lookup goes through them. Sort and common lists are stored as JSON arrays of codes, read
 * from preferences first and from assets as a fallback. Sending text records the emojis it
 * contains as the new most-used set, logs an event, and getCommonEmojiList may start a
 * rate-limited network fetch of a new sort order.
 */
package com.ss.android.emoji;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;

import com.bytedance.retrofit2.Callback;
import com.bytedance.ttnet.utils.RetrofitUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.weather.R;
import com.ss.android.common.event.EventLogger;
import com.ss.android.emoji.binder.EmojiBoardBinder;
import com.ss.android.emoji.binder.EmojiSettings;
import com.ss.android.emoji.http.IEmojiApi;
import com.ss.android.emoji.model.EmojiModel;
import com.ss.android.emoji.util.AssetReader;
import com.ss.android.emoji.util.EmojiPrefs;
import com.ss.android.emoji.util.ProxyFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 表情管理
 */
public class EmojiManager {

    /**
     * Passed to the PatchProxy check at the top of each method except the constructor. When
     * PatchProxy reports a replacement, the call is forwarded and its result returned in place of
     * the body below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Lazily created shared instance; only getInstance writes it.
     */
    private static EmojiManager instance;

    public static EmojiManager getInstance(Context context) {
        if(PatchProxy.isSupport(new Object[]{context},null,changeQuickRedirect,true,20586,new Class[]{Context.class},EmojiManager.class)){
            return (EmojiManager) PatchProxy.accessDispatch(new Object[]{context},null,changeQuickRedirect,true,20586,new Class[]{Context.class},EmojiManager.class);
        }
        // Double-checked creation, so concurrent first callers build only one manager. Later calls
        // ignore the context they pass.
        if (instance == null) {
            synchronized (EmojiManager.class) {
                if (instance == null) {
                    instance = new EmojiManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Matches a bracketed run of ASCII letters, digits or CJK ideographs in the range U+4E00 to
     * U+9FA5. For example "[smile]" matches, but "[a b]" and "[]" do not.
     */
    private final static Pattern EMOJI_PATTERN = Pattern.compile("\\[[a-zA-Z0-9\\u4e00-\\u9fa5]+\\]");
    /**
     * Keyed by "emoji_" plus a model's code, so a code with no entry here is dropped during
     * loading and never reaches the lookup maps.
     */
    private static Map<String, Integer> drawableIds = new HashMap<>();

    static {
        drawableIds.put("emoji_1", R.drawable.emoji_1);
        drawableIds.put("emoji_2", R.drawable.emoji_2);
        drawableIds.put("emoji_3", R.drawable.emoji_3);
        drawableIds.put("emoji_4", R.drawable.emoji_4);
        drawableIds.put("emoji_5", R.drawable.emoji_5);
        drawableIds.put("emoji_6", R.drawable.emoji_6);
        drawableIds.put("emoji_7", R.drawable.emoji_7);
        drawableIds.put("emoji_8", R.drawable.emoji_8);
        drawableIds.put("emoji_9", R.drawable.emoji_9);
        drawableIds.put("emoji_10", R.drawable.emoji_10);
        drawableIds.put("emoji_11", R.drawable.emoji_11);
        drawableIds.put("emoji_12", R.drawable.emoji_12);
        drawableIds.put("emoji_13", R.drawable.emoji_13);
        drawableIds.put("emoji_14", R.drawable.emoji_14);
        drawableIds.put("emoji_15", R.drawable.emoji_15);
        drawableIds.put("emoji_16", R.drawable.emoji_16);
        drawableIds.put("emoji_17", R.drawable.emoji_17);
        drawableIds.put("emoji_18", R.drawable.emoji_18);
        drawableIds.put("emoji_19", R.drawable.emoji_19);
        drawableIds.put("emoji_20", R.drawable.emoji_20);
        drawableIds.put("emoji_21", R.drawable.emoji_21);
        drawableIds.put("emoji_22", R.drawable.emoji_22);
        drawableIds.put("emoji_23", R.drawable.emoji_23);
        drawableIds.put("emoji_24", R.drawable.emoji_24);
        drawableIds.put("emoji_25", R.drawable.emoji_25);
        drawableIds.put("emoji_26", R.drawable.emoji_26);
        drawableIds.put("emoji_27", R.drawable.emoji_27);
        drawableIds.put("emoji_28", R.drawable.emoji_28);
        drawableIds.put("emoji_29", R.drawable.emoji_29);
        drawableIds.put("emoji_30", R.drawable.emoji_30);
        drawableIds.put("emoji_31", R.drawable.emoji_31);
        drawableIds.put("emoji_32", R.drawable.emoji_32);
        drawableIds.put("emoji_33", R.drawable.emoji_33);
        drawableIds.put("emoji_34", R.drawable.emoji_34);
        drawableIds.put("emoji_35", R.drawable.emoji_35);
        drawableIds.put("emoji_36", R.drawable.emoji_36);
        drawableIds.put("emoji_37", R.drawable.emoji_37);
        drawableIds.put("emoji_38", R.drawable.emoji_38);
        drawableIds.put("emoji_39", R.drawable.emoji_39);
        drawableIds.put("emoji_40", R.drawable.emoji_40);
        drawableIds.put("emoji_41", R.drawable.emoji_41);
        drawableIds.put("emoji_42", R.drawable.emoji_42);
        drawableIds.put("emoji_43", R.drawable.emoji_43);
        drawableIds.put("emoji_44", R.drawable.emoji_44);
        drawableIds.put("emoji_45", R.drawable.emoji_45);
        drawableIds.put("emoji_46", R.drawable.emoji_46);
        drawableIds.put("emoji_47", R.drawable.emoji_47);
        drawableIds.put("emoji_48", R.drawable.emoji_48);
        drawableIds.put("emoji_49", R.drawable.emoji_49);
        drawableIds.put("emoji_50", R.drawable.emoji_50);
        drawableIds.put("emoji_51", R.drawable.emoji_51);
        drawableIds.put("emoji_52", R.drawable.emoji_52);
        drawableIds.put("emoji_53", R.drawable.emoji_53);
        drawableIds.put("emoji_54", R.drawable.emoji_54);
        drawableIds.put("emoji_55", R.drawable.emoji_55);
        drawableIds.put("emoji_56", R.drawable.emoji_56);
        drawableIds.put("emoji_57", R.drawable.emoji_57);
        drawableIds.put("emoji_58", R.drawable.emoji_58);
        drawableIds.put("emoji_59", R.drawable.emoji_59);
        drawableIds.put("emoji_60", R.drawable.emoji_60);
        drawableIds.put("emoji_61", R.drawable.emoji_61);
        drawableIds.put("emoji_62", R.drawable.emoji_62);
        drawableIds.put("emoji_63", R.drawable.emoji_63);
        drawableIds.put("emoji_64", R.drawable.emoji_64);
        drawableIds.put("emoji_65", R.drawable.emoji_65);
        drawableIds.put("emoji_66", R.drawable.emoji_66);
        drawableIds.put("emoji_67", R.drawable.emoji_67);
        drawableIds.put("emoji_68", R.drawable.emoji_68);
        drawableIds.put("emoji_69", R.drawable.emoji_69);
        drawableIds.put("emoji_70", R.drawable.emoji_70);
        drawableIds.put("emoji_71", R.drawable.emoji_71);
        drawableIds.put("emoji_72", R.drawable.emoji_72);
        drawableIds.put("emoji_73", R.drawable.emoji_73);
        drawableIds.put("emoji_74", R.drawable.emoji_74);
        drawableIds.put("emoji_75", R.drawable.emoji_75);
        drawableIds.put("emoji_76", R.drawable.emoji_76);
        drawableIds.put("emoji_77", R.drawable.emoji_77);
        drawableIds.put("emoji_78", R.drawable.emoji_78);
        drawableIds.put("emoji_79", R.drawable.emoji_79);
        drawableIds.put("emoji_80", R.drawable.emoji_80);
        drawableIds.put("emoji_81", R.drawable.emoji_81);
        drawableIds.put("emoji_82", R.drawable.emoji_82);
        drawableIds.put("emoji_83", R.drawable.emoji_83);
        drawableIds.put("emoji_84", R.drawable.emoji_84);
        drawableIds.put("emoji_85", R.drawable.emoji_85);
        drawableIds.put("emoji_86", R.drawable.emoji_86);
        drawableIds.put("emoji_87", R.drawable.emoji_87);
        drawableIds.put("emoji_88", R.drawable.emoji_88);
        drawableIds.put("emoji_89", R.drawable.emoji_89);
        drawableIds.put("emoji_90", R.drawable.emoji_90);
        drawableIds.put("emoji_91", R.drawable.emoji_91);
        drawableIds.put("emoji_92", R.drawable.emoji_92);
        drawableIds.put("emoji_93", R.drawable.emoji_93);
        drawableIds.put("emoji_94", R.drawable.emoji_94);
        drawableIds.put("emoji_95", R.drawable.emoji_95);
        drawableIds.put("emoji_96", R.drawable.emoji_96);
        drawableIds.put("emoji_97", R.drawable.emoji_97);
        drawableIds.put("emoji_98", R.drawable.emoji_98);
        drawableIds.put("emoji_99", R.drawable.emoji_99);
        drawableIds.put("emoji_100", R.drawable.emoji_100);
        drawableIds.put("emoji_101", R.drawable.emoji_101);
        drawableIds.put("emoji_102", R.drawable.emoji_102);
        drawableIds.put("emoji_103", R.drawable.emoji_103);
        drawableIds.put("emoji_104", R.drawable.emoji_104);
        drawableIds.put("emoji_105", R.drawable.emoji_105);
        drawableIds.put("emoji_106", R.drawable.emoji_106);
        drawableIds.put("emoji_107", R.drawable.emoji_107);
        drawableIds.put("emoji_108", R.drawable.emoji_108);
        drawableIds.put("emoji_109", R.drawable.emoji_109);
        drawableIds.put("emoji_110", R.drawable.emoji_110);
        drawableIds.put("emoji_111", R.drawable.emoji_111);
        drawableIds.put("emoji_112", R.drawable.emoji_112);
        drawableIds.put("emoji_113", R.drawable.emoji_113);
        drawableIds.put("emoji_114", R.drawable.emoji_114);
    }

    /**
     * Set only after the asset parsed into a non-empty list. A missing file or bad JSON leaves it
     * false, so the next lookup tries again.
     */
    private boolean loaded = false;
    /**
     * Keyed by the token text that EMOJI_PATTERN finds in messages. If two models share a value,
     * the later one wins.
     */
    private Map<String, EmojiModel> emojiByValue = new HashMap<>();
    /**
     * Keyed by numeric code. The first model for a code is kept. SparseArray keeps keys in
     * ascending order, which fixes the fallback sort order.
     */
    private SparseArray<EmojiModel> emojiByCode = new SparseArray<>();
    /**
     * One callback instance shared by every sort fetch; it writes the server order into
     * preferences.
     */
    Callback<String> sortCallback = new EmojiSortCallback(this);
    private final Context appContext;

    private EmojiManager(Context context) {
        // Holds the application context rather than the caller's, so a passed Activity is not
        // retained by the singleton.
        appContext = context.getApplicationContext();
    }


    /**
     * Fills both maps from the emoji asset once. Every lookup calls it first, so callers need no
     * separate init step.
     */
    private void loadEmojis() {
        if(PatchProxy.isSupport(new Object[0],this,changeQuickRedirect,false,20587,new Class[0],Void.TYPE)){
            PatchProxy.accessDispatch(new Object[0],this,changeQuickRedirect,false,20587,new Class[0],Void.TYPE);
            return;
        }
        if (loaded) return;
        String jsonStr = AssetReader.readAsset(appContext, "emoji/emoji.txt");
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                JSONArray emojiArray = new JSONArray(jsonStr);
                List<EmojiModel> rawEmojis = EmojiModel.parseToList(emojiArray);
                if (rawEmojis != null && rawEmojis.size() > 0) {
                    for (EmojiModel emojiModel : rawEmojis) {
                        // For code 7 the key is "emoji_7". A model whose code has no drawable is
                        // skipped and cannot be found by text or by code.
                        Integer drawableId = drawableIds.get("emoji_" + emojiModel.getCode());
                        if (drawableId != null && drawableId > 0) {
                            emojiModel.setLocalDrawableId(drawableId);
                            emojiByValue.put(emojiModel.getValue(), emojiModel);
                            // The indexOfKey check keeps the first model seen for a code, while
                            // the value map above is overwritten by later duplicates.
                            if (emojiByCode.indexOfKey(emojiModel.getCode()) < 0) {
                                emojiByCode.put(emojiModel.getCode(), emojiModel);
                            }
                        }
                    }
                    loaded = true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public int getDrawableId(String emojiName) {
        if(PatchProxy.isSupport(new Object[]{emojiName},this,changeQuickRedirect,false,20588,new Class[]{String.class},Integer.TYPE)){
            return (int)PatchProxy.accessDispatch(new Object[]{emojiName},this,changeQuickRedirect,false,20588,new Class[]{String.class},Integer.TYPE);
        }else {
            loadEmojis();
            // Returns -1 for a token that is unknown or not loaded, and never 0.
            int drawableId = -1;
            if (emojiByValue != null && emojiByValue.containsKey(emojiName)) {
                drawableId = emojiByValue.get(emojiName).getLocalDrawableId();
            }
            return drawableId;
        }
    }

    public EmojiModel getEmojiModel(String emojiName) {
        if(PatchProxy.isSupport(new Object[]{emojiName},this,changeQuickRedirect,false,20589,new Class[]{String.class},EmojiModel.class)){
            return (EmojiModel)PatchProxy.accessDispatch(new Object[]{emojiName},this,changeQuickRedirect,false,20589,new Class[]{String.class},EmojiModel.class);
        }else{
            loadEmojis();
            EmojiModel model = null;
            // Returns null when the token is unknown, which sendEmoticonStats uses to skip text
            // that only looks like an emoji.
            if (emojiByValue != null && emojiByValue.containsKey(emojiName)) {
                model = emojiByValue.get(emojiName);
            }
            return model;
        }
    }

    /**
     * Resolves a code from a stored JSON array; codes without a loaded model give null, and
     * callers drop them.
     */
    private EmojiModel getEmojiByCode(int code) {
        if(PatchProxy.isSupport(new Object[]{new Integer(code)},this,changeQuickRedirect,false,20590,new Class[]{Integer.TYPE},EmojiModel.class)){
            return (EmojiModel)PatchProxy.accessDispatch(new Object[]{new Integer(code)},this,changeQuickRedirect,false,20590,new Class[]{Integer.TYPE},EmojiModel.class);
        }else {
            loadEmojis();
            EmojiModel model = null;
            if (emojiByCode != null && emojiByCode.indexOfKey(code) >= 0) {
                model = emojiByCode.get(code);
            }
            return model;
        }
    }

    /**
     * Builds the board order from a JSON array of codes. A server order saved by EmojiSortCallback
     * comes first, then the bundled asset. Unknown codes are skipped.
     */
    public List<EmojiModel> getEmojiSortList() {
        if(PatchProxy.isSupport(new Object[0],this,changeQuickRedirect,false,20591,new Class[0],List.class)){
            return (List)PatchProxy.accessDispatch(new Object[0],this,changeQuickRedirect,false,20591,new Class[0],List.class);
        }else {
            loadEmojis();
            // 首先用缓存的
            String jsonStr = EmojiPrefs.getSortList();
            if (TextUtils.isEmpty(jsonStr)) {
                jsonStr = AssetReader.readAsset(appContext, "emoji/emoji_sort.txt");
            }

            List<EmojiModel> sortList = new ArrayList<>();
            if (!TextUtils.isEmpty(jsonStr)) {
                // 缓存的配置解析失败，使用默认值
                try {
                    JSONArray sortArray = new JSONArray(jsonStr);
                    for (int i = 0; i < sortArray.length(); i++) {
                        EmojiModel model = getEmojiByCode(sortArray.optInt(i));
                        if (model != null) {
                            sortList.add(model);
                        }
                    }
                    // A parsed array returns here even if no code resolved, so an empty list can
                    // come back while models exist.
                    return sortList;
                } catch (JSONException e) {

                }
            }

            // Reached only when neither source gave a string or the JSON failed to parse. It lists
            // every loaded model in ascending code order.
            if (emojiByCode != null) {
                for (int i = 0; i < emojiByCode.size(); i++) {
                    sortList.add(emojiByCode.valueAt(i));
                }
            }

            return sortList;
        }

    }

    /**
     * Returns the recently used emojis stored as a JSON array of codes. When none are saved yet,
     * it seeds preferences from the bundled default so sendEmoticonStats can later merge into it.
     */
    public List<EmojiModel> getCommonEmojiList() {
        if(PatchProxy.isSupport(new Object[0],this,changeQuickRedirect,false,20592,new Class[0],List.class)){
            return (List)PatchProxy.accessDispatch(new Object[0],this,changeQuickRedirect,false,20592,new Class[0],List.class);
        }else {
            loadEmojis();
            String commonList = EmojiPrefs.getCommonData();
            if (TextUtils.isEmpty(commonList)) {
                commonList = AssetReader.readAsset(appContext, "emoji/emoji_common.txt");
                EmojiPrefs.saveCommonData(commonList);
            }
            List<EmojiModel> commonEmojiList = new ArrayList<>();
            if (!TextUtils.isEmpty(commonList)) {
                try {
                    JSONArray commonArray = new JSONArray(commonList);
                    for (int i = 0; i < commonArray.length(); i++) {
                        EmojiModel model = getEmojiByCode(commonArray.optInt(i));
                        if (model != null) {
                            commonEmojiList.add(model);
                        }
                    }

                } catch (JSONException e) {

                }
            }
            // Each time the common list is read, this may also start a background refresh of the
            // sort order; the refresh is limited by the interval check.
            fetchSortConfigIfStale();
            return commonEmojiList;
        }

    }

    /**
     * Extracts the distinct emoji tokens from sent text and moves them to the front of the common
     * list. It then logs an emoticon_stats event with the group id, item id, emoji codes and board
     * source.
     */
    public void sendEmoticonStats(String text, long groupId, long logId) {
        if(PatchProxy.isSupport(new Object[]{text,new Long(groupId),new Long(logId)},this,changeQuickRedirect,false,20593,new Class[]{String.class,Long.TYPE,Long.TYPE},Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{text,new Long(groupId),new Long(logId)},this,changeQuickRedirect,false,20593,new Class[]{String.class,Long.TYPE,Long.TYPE},Void.TYPE);
        }else {
            List<String> foundEmojis = new ArrayList<>();
            String proxyString = "";
            Matcher m = EMOJI_PATTERN.matcher(text);
            // Duplicates are dropped in order of first appearance, so "[a][b][a]" gives [a], [b].
            while (m.find()) {
                String emojiValue = m.group();
                if (!foundEmojis.contains(emojiValue)) {
                    foundEmojis.add(emojiValue);
                }
            }
            List<Integer> pickedEmojis = new ArrayList<>();
            for (String emojiValue : foundEmojis) {
                EmojiModel model = getEmojiModel(emojiValue);
                // Tokens with no model or marked invalid are left out of both the common list and
                // the logged codes.
                if (model != null && !model.isInvalid()) {
                    pickedEmojis.add(model.getCode());
                    proxyString = proxyString + model.getCode() + ",";
                }
            }

            if (pickedEmojis.size() > 0) {
                // 更新常用表情缓存
                if (pickedEmojis.size() >= 4) {
                    pickedEmojis = pickedEmojis.subList(0, 4);
                } else {
                    // Fewer than four new codes are topped up with old ones not already present.
                    // For example, new [5, 9] and stored [9, 2, 7, 3] give [5, 9, 2, 7], stopping
                    // once four are reached.
                    List<Integer> oldPickedEmojis = new ArrayList<>();
                    String jsonStr = EmojiPrefs.getCommonData();
                    if (!TextUtils.isEmpty(jsonStr)) {
                        try {
                            JSONArray commonArray = new JSONArray(jsonStr);
                            for (int i = 0; i < commonArray.length(); i++) {
                                oldPickedEmojis.add(commonArray.optInt(i));
                            }

                        } catch (JSONException e) {

                        }
                    }
                    for (int i = 0; i < oldPickedEmojis.size(); i++) {
                        if (!pickedEmojis.contains(oldPickedEmojis.get(i))) {
                            pickedEmojis.add(oldPickedEmojis.get(i));
                            if (pickedEmojis.size() >= 4) {
                                break;
                            }
                        }
                    }
                }
                JSONArray commonArray = new JSONArray();
                for (int code : pickedEmojis) {
                    commonArray.put(code);
                }
                // Only runs when at least one valid emoji was found, so text without emojis leaves
                // the stored list unchanged.
                EmojiPrefs.saveCommonData(commonArray.toString());
            }
            // The logged list holds every valid code found, not just the four kept. With none it
            // is "none", and otherwise the trailing comma is cut, so "5,9," becomes "5,9".
            if (TextUtils.isEmpty(proxyString)) {
                proxyString = "none";
            }
            if (proxyString.endsWith(",")) {
                proxyString = proxyString.substring(0, proxyString.length() - 1);
            }
            Bundle params = new Bundle();
            params.putLong("group_id", groupId);
            params.putLong("item_id", logId);
            params.putString("with_emoticon_list", proxyString);
            params.putString("source", EmojiBoardBinder.source);
            EventLogger.onEvent("emoticon_stats", params);
        }

    }

    /**
     * Requests a new sort order from the server when more seconds have passed since the last
     * request than the configured interval.
     */
    private void fetchSortConfigIfStale() {
        if(PatchProxy.isSupport(new Object[0],this,changeQuickRedirect,false,20595,new Class[0],Void.TYPE)){
            PatchProxy.accessDispatch(new Object[0],this,changeQuickRedirect,false,20595,new Class[0],Void.TYPE);
        }else {
            EmojiSettings settings = com.bytedance.frameworks.core.service.ServiceManager.getService(EmojiSettings.class);
            long checkInterval = settings.getUserExpressionConfigInterval();

            long checkTime = EmojiPrefs.getSortListTime();
            long currentTime = System.currentTimeMillis();
            // Both times are cut to whole seconds before subtracting. For example, a stored
            // 1,000,000 ms and now 1,700,000 ms give 1700 - 1000 = 700, which triggers a fetch
            // when the interval is 600.
            if (currentTime / 1000 - checkTime / 1000 > checkInterval) {
                // The timestamp is saved before the request is sent, so a failed or empty response
                // still waits a full interval before the next try.
                EmojiPrefs.saveSortListTime(currentTime);
                RetrofitUtils.createService("http://emoji-api.example", IEmojiApi.class)
                        .getEmojiSort().enqueue(ProxyFactory.createProxy(sortCallback));
            }
        }

    }

}
