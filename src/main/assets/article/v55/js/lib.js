// The page side of the app's bridge (com.ss.android.newmedia.favorite.JsBridge): a call loads
// bytedance://<method>?params=<json>&callback_id=<id>, and the app answers it through
// JSBridge._handleMessageFromApp({__msg_type: "callback", __callback_id, __params}).
window.JSBridge = {
    callbacks: {},
    lastId: 0,
    call: function (method, params, callback) {
        var id = String(++this.lastId);
        this.callbacks[id] = callback;
        location.href = 'bytedance://' + method + '?params=' + encodeURIComponent(JSON.stringify(params || {})) + '&callback_id=' + id;
    },
    _handleMessageFromApp: function (msg) {
        var callback = msg.__msg_type == 'callback' ? this.callbacks[msg.__callback_id] : null;
        if (callback) {
            delete this.callbacks[msg.__callback_id];
            callback(msg.__params);
        }
    }
};
