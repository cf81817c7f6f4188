/*
 * Holds one entry of the mine menu read from JSON. parseFromJson fills the fields and also decides
 * whether the entry may be shown under the current red packet and event reminder settings.
 */
package com.ss.android.mine.menu;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.polaris.adapter.RedPacketTestHelper;

import org.json.JSONObject;

public class MineMenuItem {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String key;
    public String url;
    public String name;
    public String rightColor;
    public String rightText;
    /**
     * Read from "tip_new", 0 when absent.
     */
    public int tipNew;

    public MineMenuItem() {

    }

    public MineMenuItem(String key, String url, String name) {
        this.key = key;
        this.url = url;
        this.name = name;
    }

    /**
     * Missing key, url or name become null through the null default. rightColor and rightText
     * default to empty strings, but they stay null when "right_data" is absent. The fields are
     * assigned even when the method then returns false.
     */
    public boolean parseFromJson(JSONObject jsonObject) {
        if (PatchProxy.isSupport(new Object[]{jsonObject}, this, changeQuickRedirect, false, 22774, new Class[]{JSONObject.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{jsonObject}, this, changeQuickRedirect, false, 22774, new Class[]{JSONObject.class}, Boolean.TYPE)).booleanValue();
        }
        key = jsonObject.optString("key", null);
        url = jsonObject.optString("url", null);
        name = jsonObject.optString("name", null);
        JSONObject rightData = jsonObject.optJSONObject("right_data");
        if (rightData != null) {
            rightColor = rightData.optString("color", "");
            rightText = rightData.optString("text", "");
        }
        tipNew = jsonObject.optInt("tip_new", 0);

        // Red packet entries need the red packet feature, the events entry needs event reminders
        return !StringUtils.isEmpty(key) && !StringUtils.isEmpty(name) &&
                (RedPacketTestHelper.getInstance().isEnable() || (!key.equals("mine_invite") && !key.equals("mine_strategy") && !key.equals("mine_task") && !key.equals("mine_wallet"))) &&
                (AppData.getInstance4().getAppSettings().isEventRemindEnable() || !key.equals("mine_events"));
    }
}
