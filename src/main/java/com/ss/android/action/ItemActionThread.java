/*
 * Runs one item action's request off the main thread and hands the result back through the handler
 * given at construction. run turns the action into form parameters and posts them. A dislike goes
 * to the batch URL with an extra "actions" JSON array, while every other type goes to
 * ITEM_ACTION_URL. The request counts as accepted only when the reply is JSON whose "message" is
 * "success". Every other outcome is reported as failure, including an unknown type, a null reply
 * and a thrown exception.
 */
package com.ss.android.action;

import android.content.Context;
import android.os.Handler;

import com.ss.android.account.SpipeData;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.http.legacy.parser.NameValuePair;
import com.ss.android.model.FeedItem;
import com.ss.android.model.ItemAction;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends one item action to the server and reports to the handler: message 1005 with the action
 * when the server took it, 1006 otherwise.
 */
public class ItemActionThread extends Thread {
    static final String ITEM_ACTION_URL = "https://isub.service.example/2/data/item_action/";
    private final Handler handler;
    private final ItemAction action;

    public ItemActionThread(Context context, Handler handler, ItemAction action) {
        super("ItemActionThread");
        this.handler = handler;
        this.action = action;
    }

    /**
     * Gives the name sent as "action" for each known type. Any other type gets null, and run then
     * reports failure without making a request.
     */
    static String actionName(int actionType) {
        switch (actionType) {
            case FeedItem.ACTION_ID_DIGG:
                return "digg";
            case FeedItem.ACTION_ID_UNDIGG:
                return "undigg";
            case FeedItem.ACTION_ID_BURY:
                return "bury";
            case FeedItem.ACTION_ID_UNBURY:
                return "unbury";
            case FeedItem.ACTION_ID_REPIN:
                return "repin";
            case FeedItem.ACTION_ID_UNREPIN:
                return "unrepin";
            case FeedItem.ACTION_ID_LIKE:
                return "like";
            case FeedItem.ACTION_ID_UNLIKE:
                return "unlike";
            case FeedItem.ACTION_ID_DISLIKE:
                return "dislike";
            case FeedItem.ACTION_ID_UNDISLIKE:
                return "undislike";
            default:
                return null;
        }
    }

    @Override
    public void run() {
        boolean success = false;
        // A dislike is always sent as "dislike", whatever its actionType holds.
        String name = action.isDislike() ? "dislike" : actionName(action.actionType);
        if (name != null) {
            try {
                List<NameValuePair> params = new ArrayList<>();
                params.add(new NameValuePair("action", name));
                params.add(new NameValuePair("group_id", String.valueOf(action.itemKey.mGroupId)));
                params.add(new NameValuePair("item_id", String.valueOf(action.itemId)));
                params.add(new NameValuePair("aggr_type", String.valueOf(action.itemKey.mAggrType)));
                // ad_id is only sent for a positive id, so zero or a negative value means the item
                // carries no ad.
                if (action.adId > 0) {
                    params.add(new NameValuePair("ad_id", String.valueOf(action.adId)));
                }
                if (action.isDislike()) {
                    // a dislike goes in a batch of actions, with the reasons chosen
                    params.add(new NameValuePair("actions", new JSONArray().put(new JSONObject().put("action", name).put("id", action.itemKey.mGroupId)
                            .put("item_id", action.itemKey.mItemId).put("aggr_type", action.itemKey.mAggrType).put("filter_words", action.filterWords)).toString()));
                }
                // Which URL is used follows the same isDislike check as the extra "actions"
                // parameter above.
                String response = NetworkUtils2.executePost(20480, action.isDislike() ? SpipeData.BATCH_ACTION_URL : ITEM_ACTION_URL, params);
                // A null reply fails here. A reply that is not JSON throws and fails in the catch
                // below.
                success = response != null && "success".equals(new JSONObject(response).optString("message"));
            } catch (Exception e) {
                // Any exception ends in failure. This includes a NullPointerException when the
                // action has no item key.
                success = false;
            }
        }
        // With no handler the result is dropped. The message's obj is the action itself, so the
        // receiver can tell which request finished.
        if (handler != null) {
            handler.sendMessage(handler.obtainMessage(success ? 1005 : 1006, action));
        }
    }
}
