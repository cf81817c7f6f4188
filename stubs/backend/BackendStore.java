// Stand-in for the app's backend data: the content of data.json plus what the app posts (comments, diggs, follows, reports), in memory.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class BackendStore {
    /** The signed-in reader: the author of what the app posts (an id as long as the service's, which the app log's user sync takes). */
    static final long ME = 100001000;
    private static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");
    private static final int[] COLORS = {0x4A90D9, 0xE8A33D, 0x5CB85C, 0xD9534F, 0x8E6CC8, 0x3BB3B0};

    private final JsonObject data;
    private final long loadTime = System.currentTimeMillis() / 1000;
    private final Map<Long, JsonObject> users = new HashMap<>();
    private final Map<Long, JsonObject> articles = new HashMap<>();
    private final Map<Long, JsonObject> comments = new HashMap<>();
    /** The comments folded away (the data's "folded"): listed apart when the app asks for folding. */
    private final Set<Long> folded = new LinkedHashSet<>();
    private final Map<Long, JsonObject> replies = new HashMap<>();
    private final Map<Long, List<Long>> diggers = new HashMap<>();
    private final Set<Long> following = new LinkedHashSet<>();
    private final Set<Long> followedQuestions = new LinkedHashSet<>();
    /** The answers (ansid) the app has digged and buried. */
    private final Set<Long> diggedAnswers = new LinkedHashSet<>();
    private final Set<Long> buriedAnswers = new LinkedHashSet<>();
    private final Set<Long> disliked = new LinkedHashSet<>();
    private final List<JsonObject> reports = new ArrayList<>();
    private final List<JsonObject> feedback = new ArrayList<>();
    /** The launch crashes the app uploaded. */
    private final List<JsonObject> crashes = new ArrayList<>();
    /** The debug-log records and the reported files ("name:size") the app uploaded. */
    private final List<JsonElement> debugLogs = new ArrayList<>();
    private final List<String> reportedFiles = new ArrayList<>();
    private final Set<String> codesSent = new LinkedHashSet<>();
    /** The accounts signed in so far, by how they sign in ("mobile:138...", "weixin:" + account). */
    private final Map<String, JsonObject> accounts = new HashMap<>();
    private final Set<Long> blocking = new LinkedHashSet<>();
    /** The hashed numbers of the address books uploaded. */
    private final Set<String> contacts = new LinkedHashSet<>();
    /** Who opened each user's profile, the latest last. */
    private final Map<Long, Set<Long>> visitors = new HashMap<>();
    /** The times of each user's profile visits (the data file's at the start), for the visitor list's figures. */
    private final Map<Long, List<Long>> visitTimes = new HashMap<>();
    /** The settings the app has posted: the user part of the next settings answer. */
    private final JsonObject userSettings = new JsonObject();
    private String session = "";
    private long nextId = 100000;

    private BackendStore(JsonObject data) {
        this.data = data;
        JsonObject me = new JsonObject();
        me.addProperty("user_id", ME);
        me.addProperty("name", "我");
        me.addProperty("description", "");
        users.put(ME, me);
        for (JsonElement e : data.getAsJsonArray("users")) {
            users.put(e.getAsJsonObject().get("user_id").getAsLong(), e.getAsJsonObject());
        }
        for (JsonElement e : data.getAsJsonArray("visits")) {
            visited(e.getAsJsonArray().get(0).getAsLong(), e.getAsJsonArray().get(1).getAsLong());
        }
        for (JsonElement e : data.getAsJsonArray("articles")) {
            JsonObject a = e.getAsJsonObject();
            a.addProperty("behot_time", loadTime - a.get("age_minutes").getAsLong() * 60);
            articles.put(a.get("group_id").getAsLong(), a);
        }
        for (JsonElement e : data.getAsJsonArray("comments")) {
            JsonObject c = e.getAsJsonObject();
            comments.put(c.get("id").getAsLong(), newComment(c.get("id").getAsLong(), c.get("group_id").getAsLong(),
                    c.get("user_id").getAsLong(), c.get("text").getAsString(), ago(c), c.get("digg_count").getAsInt()));
            if (c.has("folded") && c.get("folded").getAsBoolean()) {
                folded.add(c.get("id").getAsLong());
            }
        }
        for (JsonElement e : data.getAsJsonArray("replies")) {
            JsonObject r = e.getAsJsonObject();
            JsonObject comment = comments.get(r.get("comment_id").getAsLong());
            JsonObject to = r.has("reply_to") ? replies.get(r.get("reply_to").getAsLong()) : null;
            replies.put(r.get("id").getAsLong(), newReply(r.get("id").getAsLong(), comment, r.get("user_id").getAsLong(),
                    r.get("text").getAsString(), ago(r), r.get("digg_count").getAsInt(), to == null ? null : replyTo(to)));
        }
    }

    static BackendStore load(Path file) throws IOException {
        String text = new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
        return new BackendStore(JsonParser.parseString(text).getAsJsonObject());
    }

    private long ago(JsonObject o) {
        return loadTime - o.get("age_minutes").getAsLong() * 60;
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    void registerRoutes(LocalBackend b) {
        // feed and channels
        b.route("/api/news/feed/v1/", this::feed);
        b.route("/article/category/get_subscribed/v4/", r -> subscribedCategories(r));
        b.route("/article/category/get_extra/v1/", r -> categories(extraCategories(), true));
        b.route("/video_api/get_category/v1/", r -> categories(data.getAsJsonArray("video_categories"), false));
        b.route("/2/article/v4/refresh_tips/", this::refreshTips);
        b.route("/2/article/search_sug/", this::searchSuggestions);
        b.route("/api/2/wap/search/", this::searchPage);
        b.route("/article/category/group_page/v1/", this::channelPage);
        // article detail
        b.route("/2/article/information/v16/", this::information);
        b.route("/2/article/information/v14/", this::information);
        b.route("/article/content/v1/", this::content);
        b.routePrefix("/group/", this::articlePage);
        b.routePrefix("/item/", this::articlePage);
        b.routePrefix("/img/", this::image);
        b.routePrefix("/obj/", this::image);
        b.routePrefix("/video/play/", this::videoPlay);
        // comments and replies
        b.route("/article/v2/tab_comments/", this::comments);
        b.route("/article/v1/tab_comments/", this::comments);
        b.route("/2/data/post_message/", this::postComment);
        b.route("/2/data/v3/post_message/", this::postComment);
        b.route("/2/data/v4/post_message/", this::postComment);
        b.route("/2/data/comment_action/", this::commentAction);
        b.route("/2/comment/v1/delete_comment/", this::deleteComment);
        b.route("/2/comment/v1/detail/", this::commentDetail);
        // updates (dongtai): a user's comments as their activity
        b.route("/dongtai/list/v8/", this::updates);
        b.route("/dongtai/detail/v7/", this::commentDetail);
        b.route("/dongtai/comment/list/v3/", this::replyList);
        b.route("/dongtai/comment/action/", this::createReply);
        b.route("/dongtai/digg/action/", r -> diggUpdate(r, "digg"));
        b.route("/dongtai/digg/cancel/", r -> diggUpdate(r, "cancel_digg"));
        b.route("/dongtai/delete/", this::deleteComment);
        b.route("/dongtai/group_comment/delete/", this::deleteComment);
        b.route("/dongtai/comment/delete/", this::deleteReply);
        b.route("/dongtai/comment/digg/", this::diggUpdateComment);
        b.route("/2/comment/v1/reply_list/", this::replyList);
        b.route("/2/comment/v3/create_reply/", this::createReply);
        b.route("/2/comment/v1/digg_reply/", this::diggReply);
        b.route("/2/comment/v1/delete_reply/", this::deleteReply);
        b.route("/2/comment/v1/digg_list/", this::diggList);
        // item actions
        b.route("/2/data/item_action/", this::itemAction);
        b.route("/2/article/item_action/", this::itemAction);
        b.route("/ugc/video/v1/digg/digg/", r -> videoDigg(r, "digg"));
        b.route("/ugc/video/v1/digg/cancel/", r -> videoDigg(r, "cancel_digg"));
        b.route("/ugc/video/v1/detail/", this::shortVideo);
        b.route("/ugc/video/v1/load_more/video/", this::moreShortVideos);
        b.route("/user_data/batch_action/", this::batchAction);
        // users
        b.route("/2/relation/follow/v2/", r -> follow(r, true));
        b.route("/2/relation/unfollow/", r -> follow(r, false));
        b.route("/user/following/", r -> userList(r, true));
        b.route("/user/followed/", r -> userList(r, false));
        b.route("/2/user/visit_history/", this::visitHistory);
        b.route("/concern/v2/follow/list/v2/", this::followList);
        // subscriptions: the media accounts, subscribed by following their user
        b.route("/entry/list/v1/", r -> entryGroups());
        b.route("/entry/subscription_list/v1/", r -> entries(true));
        b.route("/entry/profile/v1/", this::entryProfile);
        b.route("/2/user/profile/v2/", this::profile);
        b.route("/user/profile/homepage/v6/", this::profile);
        b.route("/user/profile/native_index/", this::profileTabPage);
        // account: sign in by SMS code, the signed-in user, edits
        b.route("/passport/mobile/send_code/", this::sendCode);
        b.route("/passport/mobile/sms_login/", this::smsLogin);
        b.route("/2/auth/login/v2/", this::platformLogin);
        b.route("/2/user/info/", r -> session.isEmpty() ? sessionExpired() : success(account()));
        b.route("/2/user/logout/", this::logout);
        b.route("/2/auth/logout/", this::logout);
        b.route("/2/user/update/v2/", this::updateUser);
        b.route("/2/user/update/v3/", this::updateUser);
        b.route("/2/user/audit_info/", r -> success(audit()));
        b.route("/user/profile/update_extra/", this::updateExtra);
        b.route("/2/user/upload_image/", r -> uploadImage(r, "photo", "avatar"));
        b.route("/2/relation/upload_contacts/", this::uploadContacts);
        b.route("/user/block/create/", r -> block(r, true));
        b.route("/user/block/cancel/", r -> block(r, false));
        // app and user settings
        b.route("/service/settings/v2/", this::settings);
        b.route("/emoji/v1/sort/", r -> emojiSort());
        b.route("/hint_info/open_push_settings/v1/", r -> pushHint());
        b.route("/cloudpush/callback/android_red_badge/", this::redBadge);
        b.route("/service/1/app_user_settings/", this::saveSettings);
        b.routePrefix("/site/download/app/pl/", this::plugins);
        b.route("/collect/", this::launchCrashes);
        b.route("/debug_log/upload", this::debugLogs);
        b.route("/file_report/upload", this::fileReport);
        // reports, feedback, messages
        b.route("/feedback/1/report_json/", r -> report(r, "item"));
        b.route("/video_api/report/", r -> report(r, "video"));
        b.route("/feedback/1/report_user/", r -> report(r, "user"));
        b.route("/feedback/1/post_message/", this::postFeedback);
        b.route("/feedback/wap_list_feedback/", this::reportPage);
        b.route("/feedback/wap_list_report_user/", this::reportUserPage);
        b.route("/feedback/2/list/", this::feedbackList);
        b.route("/faq/v2/", this::faqPage);
        b.route("/2/data/upload_image/", r -> uploadImage(r, "image", "feedback"));
        b.route("/dongtai/notification/list/", r -> notifications(r, null));
        b.route("/dongtai/msg/list/v2/", r -> notifications(r, r.param("action_type")));
        // Q&A
        b.route("/wenda/v1/question/brow/", r -> answers(r, true, true));
        b.route("/wenda/v1/question/loadmore/", r -> answers(r, true, false));
        b.route("/wenda/v1/questionother/brow/", r -> answers(r, false, true));
        b.route("/wenda/v1/questionother/loadmore/", r -> answers(r, false, false));
        b.route("/wenda/v1/commit/followquestion/", this::followQuestion);
        b.route("/wenda/v1/commit/digganswer/", this::diggAnswer);
        b.route("/wenda/v1/commit/reportanswer/", r -> answerReport(r, "answer"));
        b.route("/wenda/v1/commit/feedback/", r -> answerReport(r, "answer_feedback"));
        // weather
        b.route("/weather_api/weather/now/", r -> weather(r, "now"));
        b.route("/weather_api/weather/daily/", r -> weather(r, "daily"));
        b.route("/weather_api/weather/hourly/", r -> weather(r, "hourly"));
        b.route("/weather_api/weather/minutely/", r -> weather(r, "minutely"));
        b.route("/weather_api/weather/alarm/", r -> weather(r, "alarm"));
        b.route("/weather_api/air/now/", r -> weather(r, "air_now"));
        b.route("/weather_api/air/daily/", r -> weather(r, "air_daily"));
        b.route("/weather_api/air/hourly/", r -> weather(r, "air_hourly"));
        b.route("/weather_api/geo/sun/", r -> weather(r, "sun"));
        b.route("/weather_api/life/ultraviolet/", r -> weather(r, "uv"));
        b.route("/weather_api/location/get_location_by_ip", r -> weather(r, "location"));
        b.route("/weather_api/config/get/", this::weatherConfig);
        b.route("/weather_alarm/", this::alarmPage);
        b.route("/2/article/city/", r -> {
            JsonArray names = new JsonArray();
            for (JsonElement c : data.getAsJsonArray("cities")) {
                names.add(c.getAsJsonObject().get("district"));
            }
            return success(names);
        });
    }

    // ---------------------------------------------------------------- answers

    static JsonObject success() {
        JsonObject o = new JsonObject();
        o.addProperty("message", "success");
        return o;
    }

    static JsonObject success(JsonElement payload) {
        JsonObject o = success();
        o.add("data", payload);
        return o;
    }

    /** The error answer the app's parsers check: message "error" and data.name / data.description. */
    static JsonObject error(String name, String description) {
        JsonObject o = new JsonObject();
        o.addProperty("message", "error");
        JsonObject d = new JsonObject();
        d.addProperty("name", name);
        d.addProperty("description", description);
        o.add("data", d);
        return o;
    }

    // ---------------------------------------------------------------- feed

    /** The home channels in the reader's order: the data file's non-extra ones until the app sends its own. */
    private final List<String> subscribed = new ArrayList<>();

    private JsonObject category(String name) {
        for (JsonElement e : data.getAsJsonArray("categories")) {
            if (e.getAsJsonObject().get("category").getAsString().equals(name)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** user_modify=1 with categories (a JSON list of names) saves the reader's channels, in that order. */
    private JsonObject subscribedCategories(LocalBackend.Request r) {
        defaultChannels();
        if (r.intParam("user_modify", 0) == 1) {
            List<String> chosen = new ArrayList<>();
            try {
                for (JsonElement e : JsonParser.parseString(r.param("categories")).getAsJsonArray()) {
                    if (category(e.getAsString()) != null && !chosen.contains(e.getAsString())) {
                        chosen.add(e.getAsString());
                    }
                }
            } catch (RuntimeException e) {
                return error("bad_request", "categories is not a list of channels");
            }
            if (!chosen.isEmpty()) {
                subscribed.clear();
                subscribed.addAll(chosen);
            }
        }
        JsonArray list = new JsonArray();
        for (String name : subscribed) {
            JsonObject c = category(name).deepCopy();
            c.addProperty("default_add", true);
            list.add(c);
        }
        return categories(list, true);
    }

    /** Until the reader has channels, the data file's non-extra ones. */
    private void defaultChannels() {
        if (subscribed.isEmpty()) {
            for (JsonElement e : data.getAsJsonArray("categories")) {
                if (!e.getAsJsonObject().has("extra")) {
                    subscribed.add(e.getAsJsonObject().get("category").getAsString());
                }
            }
        }
    }

    private JsonArray extraCategories() {
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("categories")) {
            String name = e.getAsJsonObject().get("category").getAsString();
            if (subscribed.isEmpty() ? e.getAsJsonObject().has("extra") : !subscribed.contains(name)) {
                list.add(e);
            }
        }
        return list;
    }

    private JsonObject categories(JsonArray tabs, boolean nested) {
        JsonArray list = new JsonArray();
        for (JsonElement e : tabs) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            c.remove("extra");
            c.addProperty("category_id", c.get("category").getAsString());
            c.addProperty("tip_new", 0);
            list.add(c);
        }
        if (!nested) {
            return success(list);
        }
        JsonObject payload = new JsonObject();
        payload.addProperty("version", Integer.toHexString(list.toString().hashCode()));
        payload.add("data", list);
        return success(payload);
    }

    private boolean isCategory(String category) {
        for (String key : new String[]{"categories", "video_categories"}) {
            for (JsonElement e : data.getAsJsonArray(key)) {
                if (category.equals(e.getAsJsonObject().get("category").getAsString())) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The category's articles, newest first. */
    private List<JsonObject> articlesOf(String category) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject a : articles.values()) {
            boolean in = false;
            for (JsonElement c : a.getAsJsonArray("categories")) {
                in |= c.getAsString().equals(category);
            }
            if (in) {
                list.add(a);
            }
        }
        list.sort(Comparator.comparingLong((JsonObject a) -> a.get("behot_time").getAsLong()).reversed());
        return list;
    }

    /** One page: behot_time above min_behot_time and below max_behot_time (unless an offset is given), then offset and count. */
    private JsonObject feed(LocalBackend.Request r) {
        String category = r.param("category").isEmpty() ? "__all__" : r.param("category");
        long min = r.longParam("min_behot_time", 0);
        long max = r.longParam("max_behot_time", 0);
        int offset = Math.max(0, r.intParam("offset", 0));
        int count = r.intParam("count", 20);
        if (count <= 0) {
            count = 20;
        }
        if (category.contains("ugc_video") || category.equals("hotsoon_video")) {
            return shortVideoFeed(max, offset, count);
        }
        if (!isCategory(category)) {
            return error("no_such_category", "unknown category: " + category);
        }
        boolean wenda = category.equals("question_and_answer");
        List<JsonObject> matching = new ArrayList<>();
        for (JsonObject a : wenda ? wendaCells() : articlesOf(category)) {
            long t = a.get("behot_time").getAsLong();
            // an offset (sent with the oldest time by a channel that pages by offset) counts from the newest
            if ((min <= 0 || t > min) && (max <= 0 || offset > 0 || t < max) && !disliked.contains(a.get("group_id").getAsLong())) {
                matching.add(a);
            }
        }
        JsonArray page = new JsonArray();
        for (int i = offset; i < matching.size() && page.size() < count; i++) {
            page.add(wenda ? matching.get(i) : articleJson(matching.get(i)));
        }
        JsonObject answer = success(page);
        answer.addProperty("has_more", offset + page.size() < matching.size());
        answer.addProperty("offset", offset + page.size());
        answer.addProperty("total_number", page.size());
        return answer;
    }

    private JsonObject refreshTips(LocalBackend.Request r) {
        String category = r.param("category").isEmpty() ? "__all__" : r.param("category");
        if (!isCategory(category)) {
            return error("no_such_category", "unknown category: " + category);
        }
        long min = r.longParam("min_behot_time", 0);
        int fresh = 0;
        for (JsonObject a : articlesOf(category)) {
            if (a.get("behot_time").getAsLong() > min) {
                fresh++;
            }
        }
        JsonObject tip = new JsonObject();
        tip.addProperty("count", fresh);
        tip.addProperty("text", fresh > 0 ? "有" + fresh + "条更新" : "暂无更新");
        tip.addProperty("sub_text", fresh > 0 ? "下拉刷新" : "");
        return success(tip);
    }

    private List<JsonObject> search(String keyword) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject a : articlesOf("__all__")) {
            if (!keyword.isEmpty() && (a.get("title").getAsString().contains(keyword)
                    || a.get("abstract").getAsString().contains(keyword))) {
                found.add(a);
            }
        }
        return found;
    }

    private JsonObject searchSuggestions(LocalBackend.Request r) {
        JsonArray list = new JsonArray();
        for (JsonObject a : search(r.param("keyword").trim())) {
            JsonObject s = new JsonObject();
            s.addProperty("keyword", a.get("title").getAsString());
            list.add(s);
        }
        return success(list);
    }

    private String searchPage(LocalBackend.Request r) {
        String keyword = r.param("keyword").trim();
        StringBuilder html = new StringBuilder("<html><body><h3>").append(escape(keyword)).append("</h3><ul>");
        List<JsonObject> found = search(keyword);
        for (JsonObject a : found) {
            html.append("<li><a href=\"/group/").append(a.get("group_id").getAsLong()).append("/\">")
                    .append(escape(a.get("title").getAsString())).append("</a></li>");
        }
        if (found.isEmpty()) {
            html.append("<li>没有找到相关结果</li>");
        }
        return html.append("</ul></body></html>").toString();
    }

    /** The channel search page: every channel, each opening its feed, the one asked for in bold. */
    private String channelPage(LocalBackend.Request r) {
        StringBuilder html = new StringBuilder("<html><body><ul>");
        for (JsonElement e : data.getAsJsonArray("categories")) {
            String category = e.getAsJsonObject().get("category").getAsString();
            String name = e.getAsJsonObject().get("name").getAsString();
            boolean current = category.equals(r.param("category"));
            html.append("<li><a href=\"sslocal://category_feed?category=").append(java.net.URLEncoder.encode(category, StandardCharsets.UTF_8))
                    .append("&amp;name=").append(java.net.URLEncoder.encode(name, StandardCharsets.UTF_8)).append("\">")
                    .append(current ? "<b>" : "").append(escape(name)).append(current ? "</b>" : "").append("</a></li>");
        }
        return html.append("</ul></body></html>").toString();
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ---------------------------------------------------------------- articles

    private static JsonObject image(long id, int index, int w, int h) {
        String url = "http://img.example/img/" + id + "_" + index + "_" + w + "x" + h + ".png";
        JsonObject img = new JsonObject();
        img.addProperty("uri", id + "_" + index);
        img.addProperty("url", url);
        img.addProperty("width", w);
        img.addProperty("height", h);
        JsonArray urls = new JsonArray();
        JsonObject u = new JsonObject();
        u.addProperty("url", url);
        urls.add(u);
        img.add("url_list", urls);
        return img;
    }

    private JsonObject userInfo(long userId) {
        JsonObject u = users.get(userId);
        JsonObject info = new JsonObject();
        info.addProperty("user_id", userId);
        info.addProperty("id", userId);
        info.addProperty("name", u.get("name").getAsString());
        info.addProperty("screen_name", u.get("name").getAsString());
        info.addProperty("description", u.get("description").getAsString());
        info.addProperty("avatar_url", u.has("avatar") ? "http://img.example/img/" + u.get("avatar").getAsString().replace('/', '_') + "_0_100x100.png"
                : "http://img.example/img/u" + userId + "_0_100x100.png");
        info.addProperty("is_blocking", blocking.contains(userId) ? 1 : 0);
        info.addProperty("user_verified", u.has("user_verified") && u.get("user_verified").getAsBoolean());
        info.addProperty("verified_content", u.has("verified_content") ? u.get("verified_content").getAsString() : "");
        info.addProperty("is_following", following.contains(userId) ? 1 : 0);
        info.addProperty("is_followed", 0);
        if (u.has("media_id")) {
            info.addProperty("media_id", u.get("media_id").getAsLong());
        }
        return info;
    }

    private int commentCount(long groupId) {
        int n = 0;
        for (JsonObject c : comments.values()) {
            if (c.get("group_id").getAsLong() == groupId) {
                n++;
            }
        }
        return n;
    }

    /** An article as the feed and the detail read it, with its live counts and the reader's actions. */
    private JsonObject articleJson(JsonObject a) {
        long id = a.get("group_id").getAsLong();
        JsonObject o = new JsonObject();
        o.addProperty("cell_type", 0);
        o.addProperty("group_id", id);
        o.addProperty("item_id", id);
        o.addProperty("aggr_type", 1);
        JsonArray categories = a.getAsJsonArray("categories");
        o.addProperty("tag", categories.get(categories.size() > 1 ? 1 : 0).getAsString());
        o.addProperty("title", a.get("title").getAsString());
        o.addProperty("abstract", a.get("abstract").getAsString());
        o.addProperty("source", a.get("source").getAsString());
        o.addProperty("media_name", a.get("source").getAsString());
        o.addProperty("behot_time", a.get("behot_time").getAsLong());
        o.addProperty("publish_time", a.get("behot_time").getAsLong());
        String share = "http://m.news.example/group/" + id + "/";
        o.addProperty("share_url", share);
        o.addProperty("url", share);
        o.addProperty("display_url", share);
        o.addProperty("article_url", share);
        o.addProperty("comment_count", commentCount(id));
        for (String k : new String[]{"digg_count", "bury_count", "repin_count", "like_count", "user_digg", "user_bury", "user_repin", "user_like"}) {
            o.addProperty(k, a.has(k) ? a.get(k).getAsInt() : 0);
        }
        o.addProperty("read_count", 100 + id % 97 * 13);
        int images = a.get("images").getAsInt();
        boolean video = a.has("video");
        o.addProperty("has_image", images > 0);
        o.addProperty("has_video", video);
        if (images >= 3 && !video) {
            JsonArray list = new JsonArray();
            for (int i = 0; i < 3; i++) {
                list.add(image(id, i, 228, 152));
            }
            o.add("image_list", list);
            o.addProperty("gallary_image_count", images);
        } else if (images > 0) {
            o.add("middle_image", image(id, 0, 228, 152));
            JsonArray large = new JsonArray();
            large.add(image(id, 0, 640, 360));
            o.add("large_image_list", large);
        }
        if (a.has("gallery")) {
            // a picture group whose detail is the native gallery page (0x20000 with article_type 1)
            o.addProperty("group_flags", 0x20000);
            o.addProperty("article_type", 1);
        }
        if (video) {
            JsonObject v = a.getAsJsonObject("video");
            // a video group (bit 0) whose detail is the native video page (0x20000 with article_type 0)
            o.addProperty("group_flags", 0x20001);
            o.addProperty("article_type", 0);
            o.addProperty("video_id", v.get("video_id").getAsString());
            o.addProperty("video_duration", v.get("duration").getAsInt());
            o.addProperty("video_style", 3);
            JsonObject detail = new JsonObject();
            detail.addProperty("video_id", v.get("video_id").getAsString());
            detail.addProperty("video_watch_count", 1000 + id % 1000);
            detail.add("detail_video_large_image", image(id, 0, 640, 360));
            // a media account's video shows its author row with the subscribe button
            detail.addProperty("show_pgc_subscribe", users.get(a.get("author_id").getAsLong()).has("media_id"));
            o.add("video_detail_info", detail);
            o.addProperty("video_watch_count", 1000 + id % 1000);
        }
        long author = a.get("author_id").getAsLong();
        o.add("user_info", userInfo(author));
        JsonObject media = new JsonObject();
        media.addProperty("media_id", users.get(author).has("media_id") ? users.get(author).get("media_id").getAsLong() : 0);
        media.addProperty("user_id", author);
        media.addProperty("name", a.get("source").getAsString());
        media.addProperty("avatar_url", "http://img.example/img/u" + author + "_0_100x100.png");
        media.addProperty("subcribed", following.contains(author));
        o.add("media_info", media);
        // the actions of the cell's more menu (its dislike icon)
        o.add("action_list", data.get("feed_actions"));
        return o;
    }

    private JsonObject articleOr(LocalBackend.Request r) {
        long id = r.longParam("group_id", r.longParam("item_id", 0));
        return articles.get(id);
    }

    /** The detail's info: live counts, the reader's actions and related articles of its channels; "delete" for an unknown article. */
    private JsonObject information(LocalBackend.Request r) {
        JsonObject a = articleOr(r);
        long ansid = r.longParam("group_id", r.longParam("item_id", 0));
        if (a == null && answer(ansid) != null) {
            return answerInformation(ansid);
        }
        if (a == null) {
            // an article the server doesn't hold (any more): the info says so (ArticleInfo.deleted)
            JsonObject gone = new JsonObject();
            gone.addProperty("group_id", r.longParam("group_id", 0));
            gone.addProperty("item_id", r.longParam("item_id", 0));
            gone.addProperty("delete", 1);
            return success(gone);
        }
        JsonObject info = articleJson(a);
        info.addProperty("ban_comment", 0);
        info.addProperty("delete", 0);
        JsonArray related = new JsonArray();
        String channel = info.get("tag").getAsString();
        for (JsonObject other : articlesOf(channel)) {
            if (other != a && related.size() < 3) {
                JsonObject item = articleJson(other);
                item.addProperty("open_page_url", "sslocal://detail?groupid=" + other.get("group_id").getAsLong());
                related.add(item);
            }
        }
        info.add("related_news", related);
        // the article page's footer reads them in ordered_info (ArticleInfo.parseOrderedInfo)
        JsonObject relatedNews = new JsonObject();
        relatedNews.addProperty("name", "related_news");
        relatedNews.add("data", related);
        JsonArray ordered = new JsonArray();
        ordered.add(relatedNews);
        info.add("ordered_info", ordered);
        if (a.has("video")) {
            info.add("related_video_toutiao", related);
        }
        return success(info);
    }

    private JsonObject content(LocalBackend.Request r) {
        JsonObject a = articleOr(r);
        long ansid = r.longParam("group_id", r.longParam("item_id", 0));
        if (a == null && answer(ansid) != null) {
            return answerContent(ansid);
        }
        if (a == null) {
            // an article the server doesn't hold (any more): the content says so, as the info does
            JsonObject gone = new JsonObject();
            gone.addProperty("group_id", r.longParam("group_id", 0));
            gone.addProperty("item_id", r.longParam("item_id", 0));
            gone.addProperty("delete", 1);
            return success(gone);
        }
        long id = a.get("group_id").getAsLong();
        JsonObject c = new JsonObject();
        c.addProperty("group_id", id);
        c.addProperty("item_id", id);
        c.addProperty("title", a.get("title").getAsString());
        c.addProperty("expire_seconds", 3600);
        JsonArray pictures = new JsonArray();
        // the page's body: its title and source, its text, then its pictures, each a link to the app's preview
        StringBuilder body = new StringBuilder("<header><h1>" + a.get("title").getAsString() + "</h1><p class=\"info\">"
                + a.get("source").getAsString() + "</p></header>" + a.get("content").getAsString());
        for (int i = 0; i < a.get("images").getAsInt(); i++) {
            pictures.add(image(id, i, 640, 427));
            String url = pictures.get(i).getAsJsonObject().get("url").getAsString();
            body.append("<p><a class=\"image\" href=\"bytedance://large_image?url=").append(java.net.URLEncoder.encode(url, java.nio.charset.StandardCharsets.UTF_8))
                    .append("&index=").append(i).append("\"><img src=\"").append(url).append("\" /></a></p>");
        }
        c.addProperty("content", body.toString());
        c.addProperty("cache_token", Integer.toHexString(body.toString().hashCode()));
        c.add("image_detail", pictures);
        c.add("thumb_image", pictures);
        if (a.has("gallery")) {
            // a picture group's pages: each picture with its caption
            JsonArray gallery = new JsonArray();
            for (int i = 0; i < pictures.size(); i++) {
                JsonObject page = new JsonObject();
                page.add("image", pictures.get(i));
                page.addProperty("description", a.get("abstract").getAsString() + " (" + (i + 1) + "/" + pictures.size() + ")");
                gallery.add(page);
            }
            c.add("gallery", gallery);
        }
        // the article's own fields (its kind among them), for a page opened by its ids alone
        for (java.util.Map.Entry<String, JsonElement> field : articleJson(a).entrySet()) {
            if (!c.has(field.getKey())) {
                c.add(field.getKey(), field.getValue());
            }
        }
        return success(c);
    }

    /** The web page of an article (its share and article URL). */
    private Object articlePage(LocalBackend.Request r) {
        String[] parts = r.path.split("/");
        JsonObject a = null;
        try {
            a = articles.get(Long.parseLong(parts[2]));
        } catch (RuntimeException ignored) {
            // not an id
        }
        if (a == null) {
            return error("no_such_item", "article not found");
        }
        StringBuilder html = new StringBuilder("<html><body><h1>").append(escape(a.get("title").getAsString()))
                .append("</h1><p>").append(escape(a.get("source").getAsString())).append("</p>")
                .append(a.get("content").getAsString());
        for (int i = 0; i < a.get("images").getAsInt(); i++) {
            html.append("<img src=\"").append(image(a.get("group_id").getAsLong(), i, 640, 427).get("url").getAsString()).append("\"/>");
        }
        return html.append("</body></html>").toString();
    }

    /** "/img/{id}_{index}_{w}x{h}.png" (or a named "/obj/" picture): a solid picture whose colour follows the name. */
    private Object image(LocalBackend.Request r) {
        String name = r.path.substring(r.path.lastIndexOf('/') + 1).replace(".png", "");
        int w = 100;
        int h = 100;
        int x = name.lastIndexOf('_');
        try {
            String[] size = name.substring(x + 1).split("x");
            w = Math.min(1280, Math.max(1, Integer.parseInt(size[0])));
            h = Math.min(1280, Math.max(1, Integer.parseInt(size[1])));
        } catch (RuntimeException ignored) {
            // no size in the name: a square
        }
        return LocalBackend.png(COLORS[Math.floorMod(name.hashCode(), COLORS.length)], w, h);
    }

    /** "/video/play/{version}/{user}/{ts}/{sign}/{vtype}/{video_id}": the video's play addresses. */
    private JsonObject videoPlay(LocalBackend.Request r) {
        String[] parts = r.path.split("/");
        String videoId = parts[parts.length - 1];
        for (JsonObject a : articles.values()) {
            if (a.has("video") && a.getAsJsonObject("video").get("video_id").getAsString().equals(videoId)) {
                JsonObject v = a.getAsJsonObject("video");
                // one stream per clarity, the video's own size being the highest
                JsonObject list = new JsonObject();
                String[] definitions = {"360p", "480p", "720p"};
                for (int i = 0; i < definitions.length; i++) {
                    int height = Integer.parseInt(definitions[i].substring(0, 3));
                    int tall = Math.min(height, v.get("height").getAsInt());
                    int wide = v.get("width").getAsInt() * tall / v.get("height").getAsInt();
                    JsonObject one = new JsonObject();
                    one.addProperty("definition", definitions[i]);
                    one.addProperty("vtype", "mp4");
                    one.addProperty("vwidth", wide);
                    one.addProperty("vheight", tall);
                    // bytes for the whole video at 3 bits a pixel a second
                    one.addProperty("size", v.get("duration").getAsLong() * wide * tall * 3 / 8);
                    one.addProperty("main_url", "http://v1.video-cdn.example/origin/" + videoId + "_" + definitions[i] + ".mp4");
                    list.add("video_" + (i + 1), one);
                }
                JsonObject d = new JsonObject();
                d.addProperty("video_id", videoId);
                d.addProperty("video_duration", v.get("duration").getAsInt());
                d.addProperty("status", 10);
                d.add("video_list", list);
                JsonObject info = new JsonObject();
                info.add("data", d);
                JsonObject answer = new JsonObject();
                answer.addProperty("code", 0);
                answer.add("video_info", info);
                return answer;
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 1002);
        answer.addProperty("message", "video not found");
        return answer;
    }

    // ---------------------------------------------------------------- comments

    private JsonObject newComment(long id, long groupId, long userId, String text, long time, int diggs) {
        JsonObject u = users.get(userId);
        JsonObject c = new JsonObject();
        c.addProperty("id", id);
        c.addProperty("comment_id", id);
        c.addProperty("group_id", groupId);
        c.addProperty("item_id", groupId);
        c.addProperty("text", text);
        c.addProperty("content_rich_span", "");
        c.addProperty("create_time", time);
        c.addProperty("user_id", userId);
        c.addProperty("user_name", u.get("name").getAsString());
        c.addProperty("avatar_url", "http://img.example/img/u" + userId + "_0_100x100.png");
        c.addProperty("user_verified", u.has("user_verified") && u.get("user_verified").getAsBoolean());
        c.addProperty("digg_count", diggs);
        c.addProperty("bury_count", 0);
        c.addProperty("reply_count", 0);
        c.addProperty("user_digg", 0);
        c.addProperty("user_bury", 0);
        return c;
    }

    private JsonObject newReply(long id, JsonObject comment, long userId, String text, long time, int diggs, JsonObject replyTo) {
        JsonObject r = new JsonObject();
        r.addProperty("id", id);
        r.addProperty("comment_id", comment.get("id").getAsLong());
        r.addProperty("group_id", comment.get("group_id").getAsLong());
        r.addProperty("content", text);
        r.addProperty("text", text);
        r.addProperty("content_rich_span", "");
        r.addProperty("create_time", time);
        r.add("user", userInfo(userId));
        r.addProperty("digg_count", diggs);
        r.addProperty("user_digg", 0);
        r.addProperty("is_owner", userId == ME ? 1 : 0);
        if (replyTo != null) {
            r.add("reply_to_comment", replyTo);
        }
        comment.addProperty("reply_count", comment.get("reply_count").getAsInt() + 1);
        return r;
    }

    private List<JsonObject> newestFirst(Iterable<JsonObject> items, String key, long value) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : items) {
            if (o.get(key).getAsLong() == value) {
                list.add(o);
            }
        }
        list.sort(Comparator.comparingLong((JsonObject o) -> o.get("create_time").getAsLong()).reversed());
        return list;
    }

    private static JsonArray page(List<JsonObject> list, int offset, int count, java.util.function.Function<JsonObject, JsonElement> map) {
        JsonArray page = new JsonArray();
        for (int i = Math.max(0, offset); i < list.size() && page.size() < count; i++) {
            page.add(map.apply(list.get(i)));
        }
        return page;
    }

    /** An article's comments, newest first, by offset and count; fold=1: the unfolded ones and how many are folded, fold=2: the folded ones. */
    private JsonObject comments(LocalBackend.Request r) {
        long groupId = r.longParam("group_id", 0);
        if (!articles.containsKey(groupId) && !isShortVideo(groupId) && answer(groupId) == null) {
            return error("no_such_item", "article not found");
        }
        List<JsonObject> list = newestFirst(comments.values(), "group_id", groupId);
        int all = list.size();
        int fold = r.intParam("fold", 0);
        list.removeIf(c -> fold == 1 && folded.contains(c.get("id").getAsLong()) || fold == 2 && !folded.contains(c.get("id").getAsLong()));
        int offset = r.intParam("offset", 0);
        int count = r.intParam("count", 20) <= 0 ? 20 : r.intParam("count", 20);
        JsonObject answer = success(page(list, offset, count, c -> {
            JsonObject cell = new JsonObject();
            cell.addProperty("cell_type", 1);
            cell.add("comment", c);
            return cell;
        }));
        answer.addProperty("has_more", offset + count < list.size());
        answer.addProperty("total_number", list.size());
        answer.addProperty("ban_comment", false);
        if (fold == 1) {
            answer.addProperty("fold_comment_count", all - list.size());
        }
        return answer;
    }

    /** A posted comment on an article, or a reply when reply_to_comment_id names a comment. */
    private JsonObject postComment(LocalBackend.Request r) {
        long groupId = r.longParam("group_id", 0);
        String text = r.param("text").isEmpty() ? r.param("content") : r.param("text");
        if (!articles.containsKey(groupId) && !isShortVideo(groupId) && answer(groupId) == null) {
            return error("no_such_item", "article not found");
        }
        if (text.trim().isEmpty()) {
            return error("empty_text", "评论内容不能为空");
        }
        long replyTo = r.longParam("reply_to_comment_id", 0);
        if (replyTo > 0) {
            JsonObject comment = comments.get(replyTo);
            if (comment == null) {
                return error("no_such_comment", "comment not found");
            }
            JsonObject reply = newReply(nextId++, comment, ME, text, now(), 0, null);
            replies.put(reply.get("id").getAsLong(), reply);
            return success(reply);
        }
        JsonObject c = newComment(nextId++, groupId, ME, text, now(), 0);
        comments.put(c.get("id").getAsLong(), c);
        return success(c);
    }

    /** digg / bury / cancel_digg / cancel_bury on a comment; repeating an action answers action_exist. */
    private JsonObject commentAction(LocalBackend.Request r) {
        JsonObject c = comments.get(r.longParam("comment_id", 0));
        if (c == null) {
            return error("no_such_comment", "comment not found");
        }
        JsonObject answer = success();
        String exist = toggle(c, r.param("action"));
        if (exist == null) {
            return error("bad_action", "unknown action: " + r.param("action"));
        }
        if (!exist.isEmpty()) {
            answer.addProperty("action_exist", exist);
        }
        for (String k : new String[]{"digg_count", "bury_count", "user_digg", "user_bury"}) {
            answer.add(k, c.get(k));
        }
        return answer;
    }

    /**
     * Applies digg, bury, repin, like or their undo (un..., cancel_...) to the counts and the
     * reader's flags of o. Answers "" when done, the action when it was already so, null when unknown.
     */
    private static String toggle(JsonObject o, String action) {
        boolean undo = action.startsWith("un") || action.startsWith("cancel_");
        String base = action.replaceFirst("^(cancel_|un)", "");
        if (!base.equals("digg") && !base.equals("bury") && !base.equals("repin") && !base.equals("like")) {
            return null;
        }
        String flag = "user_" + base;
        String count = base + "_count";
        boolean on = o.has(flag) && o.get(flag).getAsInt() > 0;
        if (on != undo) {
            return action;
        }
        int n = o.has(count) ? o.get(count).getAsInt() : 0;
        o.addProperty(count, Math.max(0, n + (undo ? -1 : 1)));
        o.addProperty(flag, undo ? 0 : 1);
        if (base.equals("repin")) {
            o.addProperty("user_repin_time", undo ? 0 : now());
        }
        return "";
    }

    private JsonObject deleteComment(LocalBackend.Request r) {
        long id = r.longParam("comment_id", r.longParam("id", 0));
        JsonObject c = comments.get(id);
        if (c == null) {
            return error("no_such_comment", "comment not found");
        }
        if (c.get("user_id").getAsLong() != ME) {
            return error("no_permission", "only the author may delete a comment");
        }
        comments.remove(id);
        replies.values().removeIf(x -> x.get("comment_id").getAsLong() == id);
        return success(new JsonObject());
    }

    /** A comment as an update (dongtai) cell: its text, author, article, diggs and first replies. */
    private JsonObject updateJson(JsonObject c) {
        long id = c.get("id").getAsLong();
        JsonObject u = new JsonObject();
        u.addProperty("id", id);
        u.addProperty("dongtai_id", id);
        u.addProperty("cursor", c.get("create_time").getAsLong());
        u.addProperty("create_time", c.get("create_time").getAsLong());
        u.addProperty("modify_time", c.get("create_time").getAsLong());
        u.addProperty("type", 2);
        u.addProperty("action_desc", "评论了");
        u.addProperty("content", c.get("text").getAsString());
        u.addProperty("content_rich_span", "");
        u.add("user", userInfo(c.get("user_id").getAsLong()));
        JsonObject a = articles.get(c.get("group_id").getAsLong());
        if (a != null) {
            u.add("group", groupJson(a));
        }
        u.addProperty("digg_count", c.get("digg_count").getAsInt());
        u.addProperty("user_digg", c.get("user_digg").getAsInt());
        List<JsonObject> list = newestFirst(replies.values(), "comment_id", id);
        u.addProperty("comment_count", list.size());
        u.add("comments", page(list, 0, 3, x -> x));
        u.addProperty("share_url", "http://m.news.example/dongtai/" + id + "/");
        return u;
    }

    /** An article as an update or a message names it: title, thumb, link and author. */
    private JsonObject groupJson(JsonObject a) {
        JsonObject group = new JsonObject();
        group.addProperty("group_id", a.get("group_id").getAsLong());
        group.addProperty("item_id", a.get("group_id").getAsLong());
        group.addProperty("title", a.get("title").getAsString());
        group.addProperty("thumb_url", image(a.get("group_id").getAsLong(), 0, 120, 120).get("url").getAsString());
        group.addProperty("open_url", "sslocal://detail?groupid=" + a.get("group_id").getAsLong());
        group.add("user", userInfo(a.get("author_id").getAsLong()));
        return group;
    }

    private JsonObject commentDetail(LocalBackend.Request r) {
        JsonObject c = comments.get(r.longParam("comment_id", r.longParam("id", 0)));
        return c == null ? error("no_such_comment", "comment not found") : success(updateJson(c));
    }

    /** A user's updates (their comments), newest first, by min_cursor / max_cursor and count. */
    private JsonObject updates(LocalBackend.Request r) {
        long userId = r.longParam("user_id", ME);
        if (!users.containsKey(userId)) {
            return error("no_such_user", "user not found");
        }
        long min = r.longParam("min_cursor", 0);
        long max = r.longParam("max_cursor", 0);
        int count = r.intParam("count", 20) <= 0 ? 20 : r.intParam("count", 20);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : newestFirst(comments.values(), "user_id", userId)) {
            long t = c.get("create_time").getAsLong();
            if ((min <= 0 || t > min) && (max <= 0 || t < max)) {
                list.add(c);
            }
        }
        JsonObject d = new JsonObject();
        JsonArray page = page(list, 0, count, this::updateJson);
        d.add("data", page);
        d.addProperty("has_more", list.size() > count);
        d.addProperty("login_status", 1);
        d.addProperty("min_cursor", page.size() > 0 ? page.get(0).getAsJsonObject().get("cursor").getAsLong() : min);
        d.addProperty("max_cursor", page.size() > 0 ? page.get(page.size() - 1).getAsJsonObject().get("cursor").getAsLong() : max);
        return success(d);
    }

    private JsonObject diggUpdate(LocalBackend.Request r, String action) {
        JsonObject c = comments.get(r.longParam("id", 0));
        if (c == null) {
            return error("no_such_comment", "comment not found");
        }
        String exist = toggle(c, action);
        JsonObject answer = success(updateJson(c));
        if (!exist.isEmpty()) {
            answer.addProperty("action_exist", exist);
        }
        return answer;
    }

    /** A comment's replies, newest first, by offset and count, with total_count and has_more. */
    private JsonObject replyList(LocalBackend.Request r) {
        long id = r.longParam("id", r.longParam("comment_id", 0));
        if (!comments.containsKey(id)) {
            return error("no_such_comment", "comment not found");
        }
        List<JsonObject> list = newestFirst(replies.values(), "comment_id", id);
        int offset = r.intParam("offset", 0);
        int count = r.intParam("count", 20) <= 0 ? 20 : r.intParam("count", 20);
        JsonObject d = new JsonObject();
        d.add("data", page(list, offset, count, x -> x));
        d.addProperty("total_count", list.size());
        d.addProperty("has_more", offset + count < list.size());
        d.addProperty("offset", Math.min(list.size(), offset + count));
        return success(d);
    }

    /** The reply answered, as a reply to it names it: its id, text and author at the top level. */
    private static JsonObject replyTo(JsonObject reply) {
        JsonObject to = new JsonObject();
        to.add("id", reply.get("id"));
        to.add("text", reply.get("text"));
        to.add("content_rich_span", reply.get("content_rich_span"));
        to.add("user_id", reply.getAsJsonObject("user").get("user_id"));
        to.add("user_name", reply.getAsJsonObject("user").get("name"));
        to.add("user_profile_image_url", reply.getAsJsonObject("user").get("avatar_url"));
        return to;
    }

    private JsonObject createReply(LocalBackend.Request r) {
        JsonObject comment = comments.get(r.longParam("id", 0));
        if (comment == null) {
            return error("no_such_comment", "comment not found");
        }
        String text = r.param("content");
        if (text.trim().isEmpty()) {
            return error("empty_text", "回复内容不能为空");
        }
        JsonObject replyTo = replies.get(r.longParam("reply_comment_id", 0));
        JsonObject reply = newReply(nextId++, comment, ME, text, now(), 0, replyTo == null ? null : replyTo(replyTo));
        replies.put(reply.get("id").getAsLong(), reply);
        JsonObject d = new JsonObject();
        d.add("comment", reply);
        return success(d);
    }

    private JsonObject diggReply(LocalBackend.Request r) {
        JsonObject reply = replies.get(r.longParam("reply_id", 0));
        if (reply == null || reply.get("comment_id").getAsLong() != r.longParam("id", 0)) {
            return error("no_such_reply", "reply not found");
        }
        String action = r.param("action").isEmpty() ? "digg" : r.param("action");
        String exist = toggle(reply, action);
        if (exist == null) {
            return error("bad_action", "unknown action: " + action);
        }
        JsonObject answer = success(reply);
        if (!exist.isEmpty()) {
            answer.addProperty("action_exist", exist);
        }
        return answer;
    }

    /** An update's comment is a reply here: comment_id names it. */
    private JsonObject diggUpdateComment(LocalBackend.Request r) {
        JsonObject reply = replies.get(r.longParam("comment_id", 0));
        if (reply == null) {
            // the comment page digs the comment itself under the same path
            reply = comments.get(r.longParam("comment_id", 0));
        }
        if (reply == null) {
            return error("no_such_comment", "comment not found");
        }
        toggle(reply, r.param("action").isEmpty() ? "digg" : r.param("action"));
        return success(reply);
    }

    private JsonObject deleteReply(LocalBackend.Request r) {
        long id = r.longParam("reply_id", r.longParam("id", 0));
        JsonObject reply = replies.get(id);
        if (reply == null) {
            return error("no_such_reply", "reply not found");
        }
        if (reply.getAsJsonObject("user").get("user_id").getAsLong() != ME) {
            return error("no_permission", "only the author may delete a reply");
        }
        replies.remove(id);
        JsonObject comment = comments.get(reply.get("comment_id").getAsLong());
        if (comment != null) {
            comment.addProperty("reply_count", Math.max(0, comment.get("reply_count").getAsInt() - 1));
        }
        return success(new JsonObject());
    }

    /** The users who digged a comment (the reader, when they did), by offset and count. */
    private JsonObject diggList(LocalBackend.Request r) {
        long id = r.longParam("comment_id", r.longParam("id", 0));
        JsonObject c = comments.get(id);
        if (c == null) {
            return error("no_such_comment", "comment not found");
        }
        List<JsonObject> list = new ArrayList<>();
        if (c.get("user_digg").getAsInt() > 0) {
            list.add(userInfo(ME));
        }
        for (Long uid : users.keySet()) {
            if (uid != ME && uid != c.get("user_id").getAsLong() && list.size() < c.get("digg_count").getAsInt()) {
                list.add(userInfo(uid));
            }
        }
        int offset = r.intParam("offset", 0);
        int count = r.intParam("count", 20) <= 0 ? 20 : r.intParam("count", 20);
        JsonObject d = new JsonObject();
        d.add("data", page(list, offset, count, x -> x));
        d.addProperty("total_count", c.get("digg_count").getAsInt());
        d.addProperty("has_more", offset + count < list.size());
        return success(d);
    }

    // ---------------------------------------------------------------- item actions

    /** digg / bury / repin / like and their undo on an article; the answer carries its counts. */
    private JsonObject itemAction(LocalBackend.Request r) {
        JsonObject a = articles.get(r.longParam("group_id", 0));
        JsonObject ans = answer(r.longParam("group_id", 0));
        if (a == null && ans == null) {
            return error("no_such_item", "article not found");
        }
        String exist = toggle(a != null ? a : ans, r.param("action"));
        if (exist == null) {
            return error("bad_action", "unknown action: " + r.param("action"));
        }
        JsonObject item = a != null ? articleJson(a) : answerInformation(r.longParam("group_id", 0)).getAsJsonObject("data");
        JsonObject answer = success();
        if (!exist.isEmpty()) {
            answer.addProperty("action_exist", exist);
        }
        for (String k : new String[]{"digg_count", "bury_count", "repin_count", "comment_count", "like_count", "user_digg", "user_bury", "user_repin"}) {
            answer.add(k, item.get(k));
        }
        return answer;
    }

    // ---------------------------------------------------------------- short videos

    /** A short video as its cell's raw_data: the video and its play address, author, counts, cover. */
    private JsonObject shortVideoRaw(JsonObject v) {
        long id = v.get("group_id").getAsLong();
        JsonObject raw = new JsonObject();
        raw.addProperty("group_id", id);
        raw.addProperty("item_id", id);
        raw.addProperty("group_source", 21);
        raw.addProperty("title", v.get("title").getAsString());
        raw.addProperty("create_time", ago(v));
        raw.addProperty("detail_schema", "sslocal://awemevideo?group_id=" + id);
        JsonObject video = v.getAsJsonObject("video").deepCopy();
        JsonObject play = new JsonObject();
        play.addProperty("uri", video.get("video_id").getAsString());
        JsonArray urls = new JsonArray();
        urls.add("http://video.example/short/" + video.get("video_id").getAsString() + ".mp4");
        play.add("url_list", urls);
        video.add("play_addr", play);
        video.add("download_addr", play.deepCopy());
        raw.add("video", video);
        JsonObject cover = new JsonObject();
        cover.addProperty("uri", "cover" + id);
        cover.addProperty("url", "http://img.example/img/cover" + id + "_0_360x640.png");
        cover.addProperty("width", video.get("width").getAsInt());
        cover.addProperty("height", video.get("height").getAsInt());
        JsonArray covers = new JsonArray();
        covers.add(cover);
        raw.add("large_image_list", covers);
        raw.add("thumb_image_list", covers.deepCopy());
        long author = v.get("author_id").getAsLong();
        JsonObject info = new JsonObject();
        info.addProperty("user_id", author);
        info.addProperty("name", users.containsKey(author) ? users.get(author).get("name").getAsString() : "");
        info.addProperty("avatar_url", "http://img.example/img/u" + author + "_0_100x100.png");
        JsonObject relation = new JsonObject();
        relation.addProperty("is_following", following.contains(author) ? 1 : 0);
        JsonObject user = new JsonObject();
        user.add("info", info);
        user.add("relation", relation);
        raw.add("user", user);
        JsonObject action = new JsonObject();
        action.addProperty("digg_count", v.get("digg_count").getAsInt());
        action.addProperty("comment_count", v.get("comment_count").getAsInt());
        action.addProperty("play_count", v.get("play_count").getAsInt());
        action.addProperty("user_digg", v.has("user_digg") ? v.get("user_digg").getAsInt() : 0);
        raw.add("action", action);
        return raw;
    }

    private boolean isShortVideo(long groupId) {
        for (JsonObject v : shortVideos()) {
            if (v.get("group_id").getAsLong() == groupId) {
                return true;
            }
        }
        return false;
    }

    private List<JsonObject> shortVideos() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("short_videos")) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    /** The short-video tab's list (its categories hold "ugc_video"): short-video cells (cell_type 49), newest first, older than max_behot_time when set, none disliked. */
    private JsonObject shortVideoFeed(long max, int offset, int count) {
        List<JsonObject> matching = new ArrayList<>();
        for (JsonObject v : shortVideos()) {
            if ((max <= 0 || offset > 0 || ago(v) < max) && !disliked.contains(v.get("group_id").getAsLong())) {
                matching.add(v);
            }
        }
        JsonArray page = new JsonArray();
        for (int i = offset; i < matching.size() && page.size() < count; i++) {
            JsonObject v = matching.get(i);
            JsonObject cell = new JsonObject();
            cell.addProperty("cell_type", 49);
            cell.addProperty("id", v.get("group_id").getAsLong());
            cell.addProperty("behot_time", ago(v));
            cell.addProperty("cursor", ago(v));
            JsonObject ctrls = new JsonObject();
            ctrls.addProperty("cell_flag", 0);
            ctrls.addProperty("cell_layout_style", 1);
            cell.add("cell_ctrls", ctrls);
            cell.add("raw_data", shortVideoRaw(v));
            page.add(cell);
        }
        JsonObject answer = success(page);
        answer.addProperty("has_more", offset + page.size() < matching.size());
        answer.addProperty("offset", offset + page.size());
        answer.addProperty("total_number", page.size());
        return answer;
    }

    /** group_id: one short video as a cell, {"id": .., "raw_data": ..}. */
    private JsonObject shortVideo(LocalBackend.Request r) {
        long id = r.longParam("group_id", 0);
        for (JsonObject v : shortVideos()) {
            if (v.get("group_id").getAsLong() == id) {
                JsonObject cell = new JsonObject();
                cell.addProperty("id", id);
                cell.add("raw_data", shortVideoRaw(v));
                return success(cell);
            }
        }
        return error("no_such_item", "short video not found");
    }

    /**
     * The next short videos after the one shown (newest first, older than start_cursor when it is
     * set), of user_id's when it is set; three a page.
     */
    private JsonObject moreShortVideos(LocalBackend.Request r) {
        long shown = r.longParam("group_id", 0);
        long userId = r.longParam("user_id", 0);
        long cursor = r.longParam("start_cursor", 0);
        JsonArray page = new JsonArray();
        int left = 0;
        for (JsonObject v : shortVideos()) {
            long id = v.get("group_id").getAsLong();
            if (id == shown || (userId > 0 && v.get("author_id").getAsLong() != userId)
                    || (cursor > 0 && ago(v) >= cursor)) {
                continue;
            }
            if (page.size() < 3) {
                JsonObject cell = new JsonObject();
                cell.add("raw_data", shortVideoRaw(v));
                page.add(cell);
            } else {
                left++;
            }
        }
        JsonObject answer = success(page);
        answer.addProperty("has_more", left > 0);
        return answer;
    }

    private JsonObject videoDigg(LocalBackend.Request r, String action) {
        JsonObject a = articles.get(r.longParam("group_id", 0));
        for (JsonObject v : a == null ? shortVideos() : new ArrayList<JsonObject>()) {
            if (v.get("group_id").getAsLong() == r.longParam("group_id", 0)) {
                String done = toggle(v, action);
                JsonObject answer = success();
                if (!done.isEmpty()) {
                    answer.addProperty("action_exist", done);
                }
                answer.add("digg_count", v.get("digg_count"));
                return answer;
            }
        }
        if (a == null || !a.has("video")) {
            return error("no_such_item", "video not found");
        }
        String exist = toggle(a, action);
        JsonObject answer = success();
        if (!exist.isEmpty()) {
            answer.addProperty("action_exist", exist);
        }
        answer.add("digg_count", articleJson(a).get("digg_count"));
        return answer;
    }

    /** {"actions": [{"action": "dislike", "id": group_id}, ...]}: a disliked article or short video leaves its feed. */
    private JsonObject batchAction(LocalBackend.Request r) {
        JsonArray actions;
        try {
            actions = JsonParser.parseString(r.param("actions")).getAsJsonArray();
        } catch (RuntimeException e) {
            return error("bad_request", "actions is not a list");
        }
        int done = 0;
        for (JsonElement e : actions) {
            JsonObject action = e.getAsJsonObject();
            long id = action.has("id") ? action.get("id").getAsLong() : 0;
            if ((articles.containsKey(id) || isShortVideo(id)) && action.has("action")) {
                String name = action.get("action").getAsString();
                if (name.equals("dislike")) {
                    disliked.add(id);
                    done++;
                } else if (name.equals("undislike")) {
                    disliked.remove(id);
                    done++;
                }
            }
        }
        if (done == 0) {
            return error("no_such_item", "no action applied");
        }
        return success(new JsonObject());
    }

    // ---------------------------------------------------------------- users

    private JsonObject follow(LocalBackend.Request r, boolean follow) {
        long userId = r.longParam("user_id", 0);
        if (!users.containsKey(userId) || userId == ME) {
            JsonObject answer = error("no_such_user", "user not found");
            answer.getAsJsonObject("data").addProperty("error_code", 1404);
            return answer;
        }
        if (follow && blocking.contains(userId)) {
            JsonObject answer = error("blocked", "你已拉黑该用户，无法关注");
            answer.getAsJsonObject("data").addProperty("error_code", 1408);
            return answer;
        }
        if (follow) {
            following.add(userId);
        } else {
            following.remove(userId);
        }
        JsonObject d = new JsonObject();
        d.add("user", userInfo(userId));
        return success(d);
    }

    /** The reader's followings (following) or the users who follow user_id (followed), by offset and count. */
    private JsonObject userList(LocalBackend.Request r, boolean followings) {
        long userId = r.longParam("user_id", ME);
        if (!users.containsKey(userId)) {
            return error("no_such_user", "user not found");
        }
        List<JsonObject> list = new ArrayList<>();
        if (followings && userId == ME) {
            for (Long id : following) {
                list.add(userInfo(id));
            }
        } else if (!followings && following.contains(userId)) {
            list.add(userInfo(ME));
        }
        return userPage(r, list);
    }

    private void visited(long visitor, long userId) {
        Set<Long> seen = visitors.computeIfAbsent(userId, k -> new LinkedHashSet<>());
        seen.remove(visitor);
        seen.add(visitor);
        visitTimes.computeIfAbsent(userId, k -> new ArrayList<>()).add(System.currentTimeMillis());
    }

    /** Who opened user_id's profile (the reader by default), the latest first. */
    private JsonObject visitHistory(LocalBackend.Request r) {
        long userId = r.longParam("user_id", ME);
        if (!users.containsKey(userId)) {
            return error("no_such_user", "user not found");
        }
        List<JsonObject> list = new ArrayList<>();
        for (Long id : visitors.getOrDefault(userId, new LinkedHashSet<>())) {
            list.add(0, userInfo(id));
        }
        JsonObject page = userPage(r, list);
        List<Long> times = visitTimes.getOrDefault(userId, new ArrayList<>());
        long weekAgo = System.currentTimeMillis() - 7L * 24 * 3600 * 1000;
        page.getAsJsonObject("data").addProperty("visit_count_total", times.size());
        page.getAsJsonObject("data").addProperty("visit_count_recent", times.stream().filter(t -> t > weekAgo).count());
        return page;
    }

    /** The page of users by offset and count, in the shape the app's user lists read. */
    private JsonObject userPage(LocalBackend.Request r, List<JsonObject> list) {
        int offset = r.intParam("offset", 0);
        int count = r.intParam("count", 20) <= 0 ? 20 : r.intParam("count", 20);
        JsonObject d = new JsonObject();
        d.add("users", page(list, offset, count, x -> x));
        d.addProperty("total_count", list.size());
        d.addProperty("has_more", offset + count < list.size());
        d.addProperty("offset", Math.min(list.size(), offset + count));
        return success(d);
    }

    /** The followings of user_id (the reader by default) by offset and count; cursor is the next offset. */
    private JsonObject followList(LocalBackend.Request r) {
        long userId = r.longParam("user_id", ME);
        if (!users.containsKey(userId)) {
            return error("no_such_user", "user not found");
        }
        List<JsonObject> list = new ArrayList<>();
        if (userId == ME) {
            for (Long id : following) {
                JsonObject u = userInfo(id);
                u.add("icon", u.get("avatar_url"));
                list.add(u);
            }
        }
        int offset = r.intParam("offset", 0);
        int count = r.intParam("count", 20) <= 0 ? 20 : r.intParam("count", 20);
        JsonObject answer = success(page(list, offset, count, x -> x));
        answer.addProperty("has_more", offset + count < list.size());
        answer.addProperty("cursor", String.valueOf(Math.min(list.size(), offset + count)));
        return answer;
    }

    private JsonObject entry(JsonObject u) {
        long userId = u.get("user_id").getAsLong();
        long mediaId = u.get("media_id").getAsLong();
        JsonObject e = new JsonObject();
        e.addProperty("id", mediaId);
        e.addProperty("name", u.get("name").getAsString());
        e.addProperty("description", u.get("description").getAsString());
        e.addProperty("icon", "http://img.example/img/u" + userId + "_0_100x100.png");
        e.addProperty("type", 1);
        e.addProperty("subscribe_count", following.contains(userId) ? 1 : 0);
        e.addProperty("is_subscribed", following.contains(userId));
        e.addProperty("wap_url", "http://m.news.example/media/" + mediaId + "/");
        e.addProperty("share_url", "http://m.news.example/media/" + mediaId + "/");
        e.addProperty("user_id", userId);
        return e;
    }

    /** The media accounts (users with a media_id); subscribedOnly keeps those the reader follows. */
    private JsonObject entries(boolean subscribedOnly) {
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            if (u.has("media_id") && (!subscribedOnly || following.contains(u.get("user_id").getAsLong()))) {
                list.add(entry(u));
            }
        }
        return success(list);
    }

    private JsonObject entryGroups() {
        JsonObject group = new JsonObject();
        group.addProperty("id", 1);
        group.addProperty("name", "推荐");
        group.add("entries", entries(false).get("data"));
        JsonArray groups = new JsonArray();
        groups.add(group);
        return success(groups);
    }

    private JsonObject entryProfile(LocalBackend.Request r) {
        long mediaId = r.longParam("id", r.longParam("entry_id", r.longParam("media_id", 0)));
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            if (u.has("media_id") && u.get("media_id").getAsLong() == mediaId) {
                return success(entry(u));
            }
        }
        return error("no_such_entry", "entry not found");
    }

    private JsonObject profile(LocalBackend.Request r) {
        long userId = r.longParam("user_id", 0);
        if (userId <= 0) {
            long mediaId = r.longParam("media_id", 0);
            for (JsonObject u : users.values()) {
                if (u.has("media_id") && u.get("media_id").getAsLong() == mediaId) {
                    userId = u.get("user_id").getAsLong();
                }
            }
        }
        if (!users.containsKey(userId)) {
            return error("no_such_user", "user not found");
        }
        if (userId != ME) {
            visited(ME, userId);
        }
        JsonObject p = userInfo(userId);
        int published = 0;
        for (JsonObject a : articles.values()) {
            if (a.get("author_id").getAsLong() == userId) {
                published++;
            }
        }
        p.addProperty("followings_count", userId == ME ? following.size() : 0);
        p.addProperty("followers_count", following.contains(userId) ? 1 : 0);
        p.addProperty("publish_count", published);
        p.addProperty("current_user_id", ME);
        // The profile page's model reads the relation as booleans.
        p.addProperty("is_following", following.contains(userId));
        p.addProperty("is_followed", false);
        p.add("top_tab", profileTabs(userId));
        p.addProperty("share_url", "http://m.news.example/user/" + userId + "/");
        p.addProperty("big_avatar_url", "http://img.example/img/u" + userId + "_0_300x300.png");
        return success(p);
    }

    /** A user's articles, or (video) their videos, newest first. */
    private List<JsonObject> articlesBy(long userId, boolean video) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject a : articlesOf("__all__")) {
            if (a.get("author_id").getAsLong() == userId && a.has("video") == video) {
                list.add(a);
            }
        }
        return list;
    }

    /** A user's answers, each with its question. */
    private List<JsonObject[]> answersBy(long userId) {
        List<JsonObject[]> list = new ArrayList<>();
        for (JsonElement q : data.getAsJsonArray("questions")) {
            for (JsonElement a : q.getAsJsonObject().getAsJsonArray("answers")) {
                if (a.getAsJsonObject().get("user_id").getAsLong() == userId) {
                    list.add(new JsonObject[]{q.getAsJsonObject(), a.getAsJsonObject()});
                }
            }
        }
        return list;
    }

    /** The profile's tabs: the user's updates, then their articles, videos and answers where they have any. */
    private JsonArray profileTabs(long userId) {
        JsonArray tabs = new JsonArray();
        String[][] all = {{"动态", "dongtai"}, {"文章", "all"}, {"视频", "video"}, {"问答", "wenda"}};
        boolean[] has = {true, !articlesBy(userId, false).isEmpty(), !articlesBy(userId, true).isEmpty(), !answersBy(userId).isEmpty()};
        for (int i = 0; i < all.length; i++) {
            if (has[i]) {
                JsonObject tab = new JsonObject();
                tab.addProperty("show_name", all[i][0]);
                tab.addProperty("type", all[i][1]);
                tab.addProperty("is_default", i == 0);
                tabs.add(tab);
            }
        }
        return tabs;
    }

    /** A profile tab's page (user_id, current_type): the user's updates, articles, videos or answers, each linking to its page. */
    private String profileTabPage(LocalBackend.Request r) {
        long userId = r.longParam("user_id", 0);
        if (!users.containsKey(userId)) {
            return "<html><body>用户不存在</body></html>";
        }
        StringBuilder html = new StringBuilder("<html><body><ul>");
        int n = 0;
        String type = r.param("current_type");
        if (type.equals("dongtai")) {
            for (JsonObject c : newestFirst(comments.values(), "user_id", userId)) {
                JsonObject a = articles.get(c.get("group_id").getAsLong());
                html.append("<li><a href=\"sslocal://detail?groupid=").append(c.get("group_id").getAsLong()).append("\">评论了")
                        .append(a == null ? "" : "《" + escape(a.get("title").getAsString()) + "》").append("</a><p>")
                        .append(escape(c.get("text").getAsString())).append("</p></li>");
                n++;
            }
        } else if (type.equals("wenda")) {
            for (JsonObject[] qa : answersBy(userId)) {
                html.append("<li><a href=\"sslocal://wenda_detail?ansid=").append(qa[1].get("ansid").getAsLong()).append("&amp;qid=")
                        .append(qa[0].get("qid").getAsLong()).append("\">").append(escape(qa[0].get("title").getAsString())).append("</a><p>")
                        .append(escape(qa[1].get("content").getAsString())).append("</p></li>");
                n++;
            }
        } else {
            for (JsonObject a : articlesBy(userId, type.equals("video"))) {
                html.append("<li><a href=\"sslocal://detail?groupid=").append(a.get("group_id").getAsLong()).append("\">")
                        .append(escape(a.get("title").getAsString())).append("</a></li>");
                n++;
            }
        }
        if (n == 0) {
            html.append("<li>暂无内容</li>");
        }
        return html.append("</ul></body></html>").toString();
    }

    // ---------------------------------------------------------------- account

    private static JsonObject sessionExpired() {
        JsonObject answer = error("session_expired", "请先登录");
        answer.getAsJsonObject("data").addProperty("error_code", 105);
        return answer;
    }

    private static JsonObject accountError(int code, String description) {
        JsonObject answer = error("error", description);
        answer.getAsJsonObject("data").addProperty("error_code", code);
        return answer;
    }

    /** The code is "sent" to an 11-digit mobile; sms_login then takes any 4 to 6 digit code for it. */
    private JsonObject sendCode(LocalBackend.Request r) {
        String mobile = r.param("mobile").replace(" ", "");
        if (!mobile.matches("1\\d{10}")) {
            return accountError(1001, "手机号格式不正确");
        }
        codesSent.add(mobile);
        JsonObject d = new JsonObject();
        d.addProperty("mobile", mobile);
        d.addProperty("retry_time", 60);
        return success(d);
    }

    private JsonObject smsLogin(LocalBackend.Request r) {
        String mobile = r.param("mobile").replace(" ", "");
        if (!codesSent.contains(mobile)) {
            return accountError(1202, "请先获取验证码");
        }
        if (!r.param("code").matches("\\d{4,6}")) {
            return accountError(1203, "验证码错误");
        }
        codesSent.remove(mobile);
        boolean first = signIn("mobile:" + mobile, "用户" + mobile.substring(7));
        users.get(ME).addProperty("mobile", mobile);
        JsonObject d = account();
        d.addProperty("new_user", first);
        return success(d);
    }

    /** Third-party sign-in: the platform's token is the account entered in the sign-in stand-in, its name too. */
    private JsonObject platformLogin(LocalBackend.Request r) {
        String platform = r.param("platform").trim();
        String token = r.param("access_token").trim();
        if (platform.isEmpty() || token.isEmpty()) {
            return accountError(1001, "缺少平台或授权");
        }
        boolean first = signIn(platform + ":" + token, token);
        JsonObject connect = new JsonObject();
        connect.addProperty("platform", platform);
        connect.addProperty("platform_uid", r.param("uid").isEmpty() ? token : r.param("uid"));
        connect.addProperty("access_token", token);
        JsonArray connects = new JsonArray();
        connects.add(connect);
        users.get(ME).add("connects", connects);
        JsonObject d = account();
        d.addProperty("new_user", first);
        return success(d);
    }

    /** Puts the account signed in by key into the reader's place, created with the name given on first use. */
    private boolean signIn(String key, String name) {
        JsonObject account = accounts.get(key);
        boolean first = account == null;
        if (first) {
            account = new JsonObject();
            account.addProperty("user_id", ME);
            account.addProperty("name", name);
            account.addProperty("description", "");
            accounts.put(key, account);
        }
        users.put(ME, account);
        session = Long.toHexString(key.hashCode() * 31L + System.nanoTime());
        return first;
    }

    private JsonObject account() {
        JsonObject me = users.get(ME);
        JsonObject d = userInfo(ME);
        d.addProperty("session_key", session);
        d.addProperty("gender", me.has("gender") ? me.get("gender").getAsString() : "0");
        String mobile = me.has("mobile") ? me.get("mobile").getAsString() : "";
        d.addProperty("mobile", mobile.length() == 11 ? mobile.substring(0, 3) + "****" + mobile.substring(7) : mobile);
        d.addProperty("followings_count", following.size());
        if (me.has("connects")) {
            d.add("connects", me.get("connects"));
        }
        return d;
    }

    private JsonObject logout(LocalBackend.Request r) {
        if (session.isEmpty()) {
            return sessionExpired();
        }
        session = "";
        return success(new JsonObject());
    }

    private JsonObject audit() {
        JsonObject me = users.get(ME);
        JsonObject current = new JsonObject();
        for (String k : new String[]{"user_id", "name", "description", "gender", "area", "birthday", "industry"}) {
            if (me.has(k)) {
                current.add(k, me.get(k));
            }
        }
        current.addProperty("screen_name", me.get("name").getAsString());
        current.add("avatar_url", userInfo(ME).get("avatar_url"));
        JsonObject none = new JsonObject();
        none.addProperty("is_auditing", false);
        JsonObject d = new JsonObject();
        d.add("current_info", current);
        d.add("pgc_audit_info", none);
        d.add("verified_audit_info", none.deepCopy());
        return d;
    }

    /** Name (2 to 20 characters) and description of the signed-in reader. */
    private JsonObject updateUser(LocalBackend.Request r) {
        JsonObject me = users.get(ME);
        String name = r.param("name").trim();
        if (!r.params.containsKey("name") && r.params.containsKey("screen_name")) {
            name = r.param("screen_name").trim();
        }
        if (!name.isEmpty() && (name.length() < 2 || name.length() > 20)) {
            return accountError(1101, "用户名需为2到20个字");
        }
        if (!name.isEmpty()) {
            me.addProperty("name", name);
        }
        if (r.params.containsKey("description")) {
            me.addProperty("description", r.param("description"));
        }
        if (!r.param("avatar").isEmpty()) {
            me.addProperty("avatar", r.param("avatar"));
        }
        return success(audit());
    }

    /** gender, area, birthday and industry of the signed-in reader; the edit screen sends the area as province and city. */
    private JsonObject updateExtra(LocalBackend.Request r) {
        JsonObject me = users.get(ME);
        for (String k : new String[]{"gender", "area", "birthday", "industry"}) {
            if (r.params.containsKey(k)) {
                me.addProperty(k, r.param(k));
            }
        }
        if (r.params.containsKey("province") || r.params.containsKey("city")) {
            me.addProperty("area", r.param("province") + r.param("city"));
        }
        return success(audit());
    }

    /** The address book's numbers as MD5 hashes (contacts, a JSON list): kept, each once. */
    private JsonObject uploadContacts(LocalBackend.Request r) {
        if (!r.json.has("contacts") || !r.json.get("contacts").isJsonArray()) {
            return error("bad_request", "contacts must be a list");
        }
        for (JsonElement e : r.json.getAsJsonArray("contacts")) {
            contacts.add(e.getAsString());
        }
        JsonObject d = new JsonObject();
        d.addProperty("contact_count", contacts.size());
        return success(d);
    }

    private JsonObject block(LocalBackend.Request r, boolean create) {
        if (session.isEmpty()) {
            return sessionExpired();
        }
        long userId = r.longParam("block_user_id", 0);
        if (!users.containsKey(userId) || userId == ME) {
            return error("no_such_user", "user not found");
        }
        if (create) {
            // as the app does on a block (RelationManager clears both follow flags), the follow ends
            blocking.add(userId);
            following.remove(userId);
        } else {
            blocking.remove(userId);
        }
        JsonObject d = new JsonObject();
        d.addProperty("block_user_id", userId);
        return success(d);
    }

    // ---------------------------------------------------------------- settings

    /** The data file's app and user settings; unless the defaults are asked (default=1), the user's posted ones over them. */
    private JsonObject settings(LocalBackend.Request r) {
        JsonObject d = data.getAsJsonObject("settings").deepCopy();
        if (r.intParam("default", 0) != 1) {
            for (Map.Entry<String, JsonElement> e : userSettings.entrySet()) {
                d.getAsJsonObject("user").add(e.getKey(), e.getValue());
            }
        }
        return success(d);
    }

    /**
     * The reader's emoji order: the emojis of the reader's comments and replies ("[e" + code + "]", as the app's
     * emoji list writes them), the most used first, then the others (1 to emoji_count) in their order.
     */
    private JsonObject emojiSort() {
        Map<Integer, Integer> used = new HashMap<>();
        List<JsonObject> mine = new ArrayList<>(comments.values());
        mine.addAll(replies.values());
        java.util.regex.Pattern emoji = java.util.regex.Pattern.compile("\\[e(\\d+)]");
        for (JsonObject c : mine) {
            if (c.has("is_owner") ? c.get("is_owner").getAsInt() == 1 : c.get("user_id").getAsLong() == ME) {
                for (java.util.regex.Matcher m = emoji.matcher(c.get("text").getAsString()); m.find(); ) {
                    used.merge(Integer.parseInt(m.group(1)), 1, Integer::sum);
                }
            }
        }
        List<Integer> order = new ArrayList<>(used.keySet());
        order.sort(Comparator.comparing((Integer code) -> -used.get(code)).thenComparing(code -> code));
        JsonArray seq = new JsonArray();
        for (int code : order) {
            seq.add(code);
        }
        for (int code = 1; code <= data.get("emoji_count").getAsInt(); code++) {
            if (!used.containsKey(code)) {
                seq.add(code);
            }
        }
        JsonObject d = new JsonObject();
        d.add("default_seq", seq);
        JsonObject answer = wendaResult(0, "");
        answer.add("data", d);
        return answer;
    }

    /** The launcher badge's count: the notifications that came after last_time (ms, when the app was last left; none: all). */
    private JsonObject redBadge(LocalBackend.Request r) {
        long since = r.longParam("last_time", 0) / 1000;
        int count = 0;
        for (JsonElement e : data.getAsJsonArray("notifications")) {
            if (ago(e.getAsJsonObject()) > since) {
                count++;
            }
        }
        JsonObject d = new JsonObject();
        d.addProperty("badge_count", count);
        return success(d);
    }

    /** The push-guide's text: the reader's first channels (after the recommended one) that pushes would bring. */
    private JsonObject pushHint() {
        defaultChannels();
        List<String> names = new ArrayList<>();
        for (String category : subscribed) {
            if (!category.equals("__all__") && names.size() < 3) {
                names.add(category(category).get("name").getAsString());
            }
        }
        JsonObject d = new JsonObject();
        d.addProperty("desc", "打开推送，第一时间收到" + String.join("、", names) + "的新消息");
        return success(d);
    }

    /** The JSON object posted: each of its keys is kept as the user's setting. */
    private JsonObject saveSettings(LocalBackend.Request r) {
        if (r.json.size() == 0) {
            return error("no_settings", "settings must be a JSON object");
        }
        for (Map.Entry<String, JsonElement> e : r.json.entrySet()) {
            userSettings.add(e.getKey(), e.getValue());
        }
        return success();
    }

    // ---------------------------------------------------------------- reports, feedback, messages

    private JsonObject report(LocalBackend.Request r, String kind) {
        if (kind.equals("user") ? !users.containsKey(r.longParam("user_id", 0))
                : !articles.containsKey(r.longParam("group_id", r.longParam("item_id", 0)))) {
            return error("no_such_" + (kind.equals("user") ? "user" : "item"), "report target not found");
        }
        JsonObject saved = new JsonObject();
        saved.addProperty("kind", kind);
        for (Map.Entry<String, String> e : r.params.entrySet()) {
            saved.addProperty(e.getKey(), e.getValue());
        }
        reports.add(saved);
        JsonObject d = new JsonObject();
        d.addProperty("report_id", reports.size());
        return success(d);
    }

    /** The web report page of an article (groupid): a form that posts the report to report_json. */
    private String reportPage(LocalBackend.Request r) {
        JsonObject a = articles.get(r.longParam("groupid", 0));
        if (a == null) {
            return "<html><body>内容不存在</body></html>";
        }
        return "<html><body><h3>" + escape(a.get("title").getAsString()) + "</h3>"
                + "<form method=\"post\" action=\"/feedback/1/report_json/\">"
                + "<input type=\"hidden\" name=\"group_id\" value=\"" + a.get("group_id").getAsLong() + "\">"
                + "<input type=\"hidden\" name=\"ad_id\" value=\"" + r.longParam("adid", 0) + "\">"
                + "<textarea name=\"report_content\"></textarea><button type=\"submit\">举报</button></form></body></html>";
    }

    /** The feedback screen's FAQ tab: the data file's questions and answers, light or dark as night_mode asks. */
    private String faqPage(LocalBackend.Request r) {
        boolean night = r.intParam("night_mode", 0) == 1;
        StringBuilder html = new StringBuilder("<html><body style=\"").append(night ? "background:#252525;color:#cacaca" : "background:#ffffff;color:#222222")
                .append("\"><h3>常见问题</h3>");
        for (JsonElement e : data.getAsJsonArray("faq")) {
            html.append("<h4>").append(escape(e.getAsJsonArray().get(0).getAsString())).append("</h4><p>")
                    .append(escape(e.getAsJsonArray().get(1).getAsString())).append("</p>");
        }
        return html.append("</body></html>").toString();
    }

    /** The web page that reports a user (user_id), for a comment or reply of theirs (group_id, comment_id): a form that posts to report_user. */
    private String reportUserPage(LocalBackend.Request r) {
        long userId = r.longParam("user_id", 0);
        JsonObject comment = comments.containsKey(r.longParam("comment_id", 0)) ? comments.get(r.longParam("comment_id", 0))
                : replies.get(r.longParam("comment_id", 0));
        if (!users.containsKey(userId) || (r.longParam("comment_id", 0) != 0 && comment == null)) {
            return "<html><body>用户不存在</body></html>";
        }
        StringBuilder html = new StringBuilder("<html><body><h3>举报 ").append(escape(users.get(userId).get("name").getAsString())).append("</h3>");
        if (comment != null) {
            html.append("<p>").append(escape(comment.get("text").getAsString())).append("</p>");
        }
        html.append("<form method=\"post\" action=\"/feedback/1/report_user/\">");
        for (String k : new String[]{"user_id", "group_id", "comment_id", "source"}) {
            html.append("<input type=\"hidden\" name=\"").append(k).append("\" value=\"").append(r.longParam(k, 0)).append("\">");
        }
        String[] reasons = {"垃圾广告", "辱骂攻击", "冒充他人"};
        for (int i = 0; i < reasons.length; i++) {
            html.append("<label><input type=\"radio\" name=\"report_type\" value=\"").append(i + 1).append("\">").append(reasons[i]).append("</label>");
        }
        return html.append("<textarea name=\"report_content\"></textarea><button type=\"submit\">举报</button></form></body></html>").toString();
    }

    /**
     * The plugin check (a .json path): the data file's plugins newer than the version the app has of each
     * (plugin_items); any other path under the folder is a plugin's package, by its file name.
     */
    private Object plugins(LocalBackend.Request r) {
        String file = r.path.substring(r.path.lastIndexOf('/') + 1);
        Map<String, Integer> installed = new HashMap<>();
        try {
            for (JsonElement e : JsonParser.parseString(r.param("plugin_items").isEmpty() ? "[]" : r.param("plugin_items")).getAsJsonArray()) {
                installed.put(e.getAsJsonObject().get("package_name").getAsString(), e.getAsJsonObject().get("apk_version_code").getAsInt());
            }
        } catch (RuntimeException e) {
            return error("bad_request", "plugin_items is not a list of plugins");
        }
        JsonArray update = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("plugins")) {
            JsonObject p = e.getAsJsonObject();
            if (!file.endsWith(".json")) {
                if (p.get("file").getAsString().equals(file)) {
                    return p.get("content").getAsString().getBytes(StandardCharsets.UTF_8);
                }
            } else if (installed.getOrDefault(p.get("package_name").getAsString(), 0) < p.get("version_code").getAsInt()) {
                JsonObject item = new JsonObject();
                item.add("package_name", p.get("package_name"));
                item.add("version_code", p.get("version_code"));
                item.addProperty("download_url", "http://static.example" + r.path.substring(0, r.path.lastIndexOf('/') + 1) + p.get("file").getAsString());
                item.addProperty("size", p.get("content").getAsString().getBytes(StandardCharsets.UTF_8).length);
                update.add(item);
            }
        }
        if (!file.endsWith(".json")) {
            return error("not_found", "no such plugin package: " + file);
        }
        JsonObject d = new JsonObject();
        d.add("update_plugins", update);
        d.add("delete_plugins", new JsonArray());
        return success(d);
    }

    /** Crashes the app caught soon after its start (data: a list of crash records), kept in order. */
    private JsonObject launchCrashes(LocalBackend.Request r) {
        if (!r.json.has("data") || !r.json.get("data").isJsonArray() || r.json.getAsJsonArray("data").size() == 0) {
            return error("no_crash", "data must list the crashes");
        }
        for (JsonElement e : r.json.getAsJsonArray("data")) {
            crashes.add(e.getAsJsonObject());
        }
        JsonObject d = new JsonObject();
        d.addProperty("crash_count", crashes.size());
        return success(d);
    }

    /** A batch of the app's debug log (data: its records), kept in order. */
    private JsonObject debugLogs(LocalBackend.Request r) {
        if (!r.json.has("data") || !r.json.get("data").isJsonArray()) {
            return error("no_log", "data must list the log records");
        }
        for (JsonElement e : r.json.getAsJsonArray("data")) {
            debugLogs.add(e);
        }
        JsonObject d = new JsonObject();
        d.addProperty("log_count", debugLogs.size());
        return success(d);
    }

    /** A file the monitor reports (the multipart part "file"): kept by its name and size. */
    private JsonObject fileReport(LocalBackend.Request r) {
        String file = r.param("file");
        if (!file.contains(":")) {
            return error("no_file", "no file uploaded");
        }
        reportedFiles.add(file);
        JsonObject d = new JsonObject();
        d.addProperty("file_count", reportedFiles.size());
        return success(d);
    }

    private JsonObject postFeedback(LocalBackend.Request r) {
        if (r.param("content").trim().isEmpty()) {
            return error("empty_content", "反馈内容不能为空");
        }
        JsonObject f = new JsonObject();
        f.addProperty("id", nextId++);
        f.addProperty("content", r.param("content"));
        f.addProperty("contact", r.param("contact"));
        f.addProperty("image_url", r.param("image_uri").isEmpty() ? "" : "http://img.example/img/" + r.param("image_uri").replace('/', '_') + "_0_300x300.png");
        f.addProperty("pub_date", now());
        f.addProperty("type", 0);
        feedback.add(f);
        return success(f);
    }

    /** An uploaded picture (the multipart part named): its web_uri, which a feedback's image_uri or an avatar then names. */
    private JsonObject uploadImage(LocalBackend.Request r, String part, String folder) {
        String file = r.param(part);
        if (!file.contains(":") || file.endsWith(":0")) {
            return error("no_image", "no image uploaded");
        }
        JsonObject d = new JsonObject();
        d.addProperty("web_uri", folder + "/" + (nextId++));
        d.addProperty("url", "http://img.example/img/" + d.get("web_uri").getAsString().replace('/', '_') + "_0_300x300.png");
        return success(d);
    }

    /** The reader's feedback, newest first: count items below max_id (or above min_id). */
    private JsonObject feedbackList(LocalBackend.Request r) {
        long min = r.longParam("min_id", 0);
        long max = r.longParam("max_id", 0);
        int count = r.intParam("count", 20) <= 0 ? 20 : r.intParam("count", 20);
        JsonArray list = new JsonArray();
        for (int i = feedback.size() - 1; i >= 0 && list.size() < count; i--) {
            long id = feedback.get(i).get("id").getAsLong();
            if ((min <= 0 || id > min) && (max <= 0 || id < max)) {
                list.add(feedback.get(i));
            }
        }
        JsonObject answer = success(list);
        answer.addProperty("has_more", false);
        return answer;
    }

    /**
     * The system notifications (kind null), or the messages of the kind asked ("comment": types 101 to
     * 110, "digg": 111 to 120, as the app reads them; empty: both), newest first, by min_cursor /
     * max_cursor (create times) and count.
     */
    private JsonObject notifications(LocalBackend.Request r, String kind) {
        long min = r.longParam("min_cursor", 0);
        long max = r.longParam("max_cursor", 0);
        int count = r.intParam("count", 20) <= 0 ? 20 : r.intParam("count", 20);
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("notifications")) {
            JsonObject n = e.getAsJsonObject();
            long t = ago(n);
            int type = n.get("type").getAsInt();
            String own = type >= 101 && type <= 110 ? "comment" : type >= 111 && type <= 120 ? "digg" : null;
            boolean asked = kind == null ? own == null : own != null && (kind.isEmpty() || kind.equals(own));
            if (asked && (min <= 0 || t > min) && (max <= 0 || t < max)) {
                JsonObject m = new JsonObject();
                m.addProperty("id", n.get("id").getAsLong());
                m.addProperty("cursor", t);
                m.addProperty("type", n.get("type").getAsInt());
                m.addProperty("action_desc", n.get("text").getAsString());
                m.addProperty("content", n.get("text").getAsString());
                m.addProperty("create_time", t);
                m.add("user", userInfo(n.get("user_id").getAsLong()));
                if (n.has("group_id")) {
                    JsonObject group = groupJson(articles.get(n.get("group_id").getAsLong()));
                    m.add("group", group);
                    m.add("open_url", group.get("open_url"));
                } else {
                    m.addProperty("open_url", "sslocal://profile?uid=" + n.get("user_id").getAsLong());
                }
                list.add(m);
            }
        }
        list.sort(Comparator.comparingLong((JsonObject m) -> m.get("create_time").getAsLong()).reversed());
        JsonObject d = new JsonObject();
        JsonArray page = page(list, 0, count, x -> x);
        d.add("data", page);
        d.addProperty("has_more", list.size() > count);
        // min_cursor is what the next refresh sends (the newest), max_cursor what the next page sends (the oldest)
        d.addProperty("min_cursor", page.size() > 0 ? page.get(0).getAsJsonObject().get("create_time").getAsLong() : min);
        d.addProperty("max_cursor", page.size() > 0 ? page.get(page.size() - 1).getAsJsonObject().get("create_time").getAsLong() : max);
        return success(d);
    }

    // ---------------------------------------------------------------- Q&A

    private JsonObject question(long qid) {
        for (JsonElement e : data.getAsJsonArray("questions")) {
            if (e.getAsJsonObject().get("qid").getAsLong() == qid) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Nice answers are those with 10 diggs or more; the others are the "other" list. */
    private JsonObject answers(LocalBackend.Request r, boolean nice, boolean withQuestion) {
        JsonObject q = question(r.longParam("qid", 0));
        JsonObject answer = new JsonObject();
        if (q == null) {
            // the code the answer list shows as a deleted question
            answer.addProperty("err_no", 67686);
            answer.addProperty("err_tips", "问题不存在");
            return answer;
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : q.getAsJsonArray("answers")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("digg_count").getAsInt() >= 10 == nice) {
                list.add(a);
            }
        }
        list.sort(Comparator.comparingInt((JsonObject a) -> a.get("digg_count").getAsInt()).reversed());
        int offset = r.intParam("offset", 0);
        int count = r.intParam("count", 20) <= 0 ? 20 : r.intParam("count", 20);
        answer.addProperty("err_no", 0);
        answer.addProperty("err_tips", "");
        long qid = q.get("qid").getAsLong();
        answer.add("ans_list", page(list, offset, count, a -> answerJson(qid, a)));
        answer.addProperty("has_more", offset + count < list.size());
        answer.addProperty("offset", Math.min(list.size(), offset + count));
        if (withQuestion) {
            answer.add("question", questionJson(q));
        }
        return answer;
    }

    private JsonObject answerJson(long qid, JsonObject a) {
        JsonObject o = new JsonObject();
        long id = a.get("ansid").getAsLong();
        o.addProperty("ansid", String.valueOf(id));
        o.add("user", wendaUser(a.get("user_id").getAsLong()));
        JsonObject text = new JsonObject();
        text.addProperty("text", a.get("content").getAsString());
        o.add("content_abstract", text);
        o.addProperty("schema", "sslocal://wenda_detail?ansid=" + id + "&qid=" + qid);
        o.addProperty("digg_count", a.get("digg_count").getAsInt());
        o.addProperty("bury_count", buriedAnswers.contains(id) ? 1 : 0);
        o.addProperty("is_digg", diggedAnswers.contains(id));
        o.addProperty("is_buryed", buriedAnswers.contains(id));
        // The answer list reads the reader's digg state and the counts from "sync"; the feed cell the top level.
        JsonObject sync = new JsonObject();
        for (String key : new String[] {"digg_count", "bury_count", "is_digg", "is_buryed"}) {
            sync.add(key, o.get(key));
        }
        o.add("sync", sync);
        o.addProperty("create_time", ago(a));
        return o;
    }

    private JsonObject questionJson(JsonObject q) {
        long qid = q.get("qid").getAsLong();
        int nice = 0;
        for (JsonElement e : q.getAsJsonArray("answers")) {
            nice += e.getAsJsonObject().get("digg_count").getAsInt() >= 10 ? 1 : 0;
        }
        JsonObject qj = new JsonObject();
        qj.addProperty("qid", String.valueOf(qid));
        qj.addProperty("title", q.get("title").getAsString());
        JsonObject desc = new JsonObject();
        desc.addProperty("text", q.get("content").getAsString());
        qj.add("content", desc);
        qj.addProperty("nice_ans_count", nice);
        qj.addProperty("normal_ans_count", q.getAsJsonArray("answers").size() - nice);
        qj.addProperty("is_follow", followedQuestions.contains(qid));
        qj.add("user", wendaUser(q.get("user_id").getAsLong()));
        qj.addProperty("create_time", ago(q));
        return qj;
    }

    /** The Q&A channel's cells (cell_type 36): each question with its most digged answer, newest first. */
    private List<JsonObject> wendaCells() {
        List<JsonObject> cells = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("questions")) {
            JsonObject q = e.getAsJsonObject();
            JsonObject best = null;
            for (JsonElement x : q.getAsJsonArray("answers")) {
                if (best == null || x.getAsJsonObject().get("digg_count").getAsInt() > best.get("digg_count").getAsInt()) {
                    best = x.getAsJsonObject();
                }
            }
            JsonObject cell = new JsonObject();
            cell.addProperty("cell_type", 36);
            cell.addProperty("id", q.get("qid").getAsLong());
            cell.addProperty("group_id", q.get("qid").getAsLong());
            cell.addProperty("cursor", ago(q));
            cell.addProperty("behot_time", ago(q));
            cell.add("question", questionJson(q));
            if (best != null) {
                cell.add("answer", answerJson(q.get("qid").getAsLong(), best));
            }
            cell.add("extra", new JsonObject());
            cells.add(cell);
        }
        cells.sort(Comparator.comparingLong((JsonObject c) -> c.get("behot_time").getAsLong()).reversed());
        return cells;
    }

    private JsonObject wendaUser(long userId) {
        JsonObject info = userInfo(userId);
        JsonObject u = new JsonObject();
        u.addProperty("user_id", String.valueOf(userId));
        u.add("uname", info.get("name"));
        u.add("avatar_url", info.get("avatar_url"));
        u.add("user_intro", info.get("description"));
        u.addProperty("is_verify", info.get("user_verified").getAsBoolean() ? 1 : 0);
        return u;
    }

    /** follow_type 1 follows the question, 0 (or anything else) unfollows it. */
    private JsonObject followQuestion(LocalBackend.Request r) {
        long qid = r.longParam("qid", 0);
        JsonObject answer = new JsonObject();
        if (question(qid) == null) {
            answer.addProperty("err_no", 1);
            answer.addProperty("err_tips", "问题不存在");
            return answer;
        }
        if (r.intParam("follow_type", 1) == 1) {
            followedQuestions.add(qid);
        } else {
            followedQuestions.remove(qid);
        }
        answer.addProperty("err_no", 0);
        answer.addProperty("err_tips", "");
        return answer;
    }

    private JsonObject answer(long ansid) {
        for (JsonElement q : data.getAsJsonArray("questions")) {
            for (JsonElement a : q.getAsJsonObject().getAsJsonArray("answers")) {
                if (a.getAsJsonObject().get("ansid").getAsLong() == ansid) {
                    return a.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private JsonObject questionOf(long ansid) {
        for (JsonElement q : data.getAsJsonArray("questions")) {
            for (JsonElement a : q.getAsJsonObject().getAsJsonArray("answers")) {
                if (a.getAsJsonObject().get("ansid").getAsLong() == ansid) {
                    return q.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** An answer's page as the detail reads an article's content: the question's title, the answer's text and author, the Q&A extras. */
    private JsonObject answerContent(long ansid) {
        JsonObject a = answer(ansid);
        JsonObject q = questionOf(ansid);
        long minutes = a.get("age_minutes").getAsLong();
        JsonObject extra = new JsonObject();
        extra.addProperty("qid", q.get("qid").getAsString());
        extra.addProperty("title", q.get("title").getAsString());
        extra.addProperty("show_time", minutes < 60 ? minutes + "分钟前" : minutes < 1440 ? minutes / 60 + "小时前" : minutes / 1440 + "天前");
        JsonObject c = new JsonObject();
        c.addProperty("group_id", ansid);
        c.addProperty("item_id", ansid);
        c.addProperty("title", q.get("title").getAsString());
        c.addProperty("content", "<p>" + escape(a.get("content").getAsString()) + "</p>");
        c.addProperty("expire_seconds", 3600);
        c.addProperty("is_wenda", 1);
        c.addProperty("media_user_id", a.get("user_id").getAsLong());
        c.addProperty("wenda_extra", extra.toString());
        c.add("user_info", userInfo(a.get("user_id").getAsLong()));
        return success(c);
    }

    /**
     * An answer's info: its live counts, its comments, the question's answer count and the next answer in the list's
     * order (most digged first), or the question's list when it is the last.
     */
    private JsonObject answerInformation(long ansid) {
        JsonObject a = answer(ansid);
        JsonObject q = questionOf(ansid);
        List<JsonObject> order = new ArrayList<>();
        for (JsonElement e : q.getAsJsonArray("answers")) {
            order.add(e.getAsJsonObject());
        }
        order.sort(Comparator.comparingInt((JsonObject x) -> x.get("digg_count").getAsInt()).reversed());
        int at = order.indexOf(a);
        JsonObject next = at + 1 < order.size() ? order.get(at + 1) : null;
        JsonObject info = new JsonObject();
        info.addProperty("group_id", ansid);
        info.addProperty("item_id", ansid);
        info.addProperty("is_wenda", 1);
        info.addProperty("ban_comment", 0);
        info.addProperty("delete", 0);
        info.addProperty("comment_count", commentCount(ansid));
        for (String k : new String[]{"digg_count", "bury_count", "repin_count", "like_count", "user_digg", "user_bury", "user_repin", "user_like"}) {
            info.addProperty(k, a.has(k) ? a.get(k).getAsInt() : 0);
        }
        info.addProperty("share_url", "http://m.news.example/answer/" + ansid + "/");
        JsonObject wenda = new JsonObject();
        wenda.addProperty("answer_id", String.valueOf(ansid));
        wenda.addProperty("answer_count", order.size());
        wenda.addProperty("comment_allowed", true);
        info.add("wenda_data", wenda);
        JsonObject nextPage = new JsonObject();
        String qid = q.get("qid").getAsString();
        if (next != null) {
            nextPage.addProperty("next_ansid", next.get("ansid").getAsString());
        }
        nextPage.addProperty("next_answer_text", "下一个回答");
        nextPage.addProperty("next_answer_schema", next != null
                ? "sslocal://wenda_detail?ansid=" + next.get("ansid").getAsString() + "&qid=" + qid : "sslocal://wenda_list?qid=" + qid);
        nextPage.addProperty("all_answer_text", "全部" + order.size() + "个回答");
        nextPage.addProperty("has_next", next != null);
        nextPage.addProperty("show_toast", false);
        info.add("next_item_struct", nextPage);
        return success(info);
    }

    private static JsonObject wendaResult(int errNo, String tips) {
        JsonObject answer = new JsonObject();
        answer.addProperty("err_no", errNo);
        answer.addProperty("err_tips", tips);
        return answer;
    }

    /** digg_type 1 diggs the answer (its digg_count rises once), 0 buries it; an answer takes one of the two. */
    private JsonObject diggAnswer(LocalBackend.Request r) {
        long ansid = r.longParam("ansid", 0);
        JsonObject a = answer(ansid);
        if (a == null) {
            return wendaResult(1, "回答不存在");
        }
        if (diggedAnswers.contains(ansid) || buriedAnswers.contains(ansid)) {
            return wendaResult(0, "");
        }
        if (r.intParam("digg_type", 1) == 1) {
            diggedAnswers.add(ansid);
            a.addProperty("digg_count", a.get("digg_count").getAsInt() + 1);
        } else {
            buriedAnswers.add(ansid);
        }
        return wendaResult(0, "");
    }

    /** A report or feedback on an answer: kept with the other reports. */
    private JsonObject answerReport(LocalBackend.Request r, String kind) {
        if (answer(r.longParam("ansid", 0)) == null) {
            return wendaResult(1, "回答不存在");
        }
        JsonObject saved = new JsonObject();
        saved.addProperty("kind", kind);
        for (Map.Entry<String, String> e : r.params.entrySet()) {
            saved.addProperty(e.getKey(), e.getValue());
        }
        reports.add(saved);
        return wendaResult(0, "");
    }

    // ---------------------------------------------------------------- weather

    /**
     * The city asked: location=ip gives the data file's ip_default city; otherwise district, then
     * locality, then the nearest city within one degree of lat/lot.
     */
    private JsonObject city(LocalBackend.Request r) {
        JsonArray cities = data.getAsJsonArray("cities");
        if ("ip".equals(r.param("location")) || r.path.startsWith("/weather_api/location/get_location_by_ip")) {
            for (JsonElement e : cities) {
                if (e.getAsJsonObject().has("ip_default")) {
                    return e.getAsJsonObject();
                }
            }
        }
        for (String key : new String[]{"district", "locality"}) {
            String name = simplify(r.param(key));
            for (JsonElement e : cities) {
                if (!name.isEmpty() && name.equals(e.getAsJsonObject().get("district").getAsString())) {
                    return e.getAsJsonObject();
                }
            }
        }
        double lat = r.doubleParam("lat");
        double lon = r.doubleParam("lot");
        JsonObject best = null;
        double bestDistance = 1.0;
        for (JsonElement e : cities) {
            JsonObject c = e.getAsJsonObject();
            double d = Math.hypot(c.get("latitude").getAsDouble() - lat, c.get("longitude").getAsDouble() - lon);
            if (d < bestDistance) {
                best = c;
                bestDistance = d;
            }
        }
        return best;
    }

    /** "北京市" and "海淀区" name the cities "北京" and "海淀". */
    private static String simplify(String name) {
        String n = name.trim();
        return n.length() > 2 && (n.endsWith("市") || n.endsWith("区") || n.endsWith("县") || n.endsWith("省")) ? n.substring(0, n.length() - 1) : n;
    }

    private JsonObject weather(LocalBackend.Request r, String kind) {
        JsonObject city = city(r);
        JsonObject answer = new JsonObject();
        if (city == null) {
            answer.addProperty("error_no", 10002);
            answer.addProperty("error_msg", "location not found");
            return answer;
        }
        JsonObject location = new JsonObject();
        for (String k : new String[]{"admin_area", "locality", "district", "latitude", "longitude"}) {
            location.addProperty(k, city.get(k).getAsString());
        }
        location.addProperty("is_location", "1".equals(r.param("is_location")) || kind.equals("location") ? 1 : 0);
        JsonObject d = new JsonObject();
        d.add("location", location);
        LocalDateTime now = LocalDateTime.now(ZONE);
        LocalDate today = now.toLocalDate();
        JsonObject cur = city.getAsJsonObject("now");
        JsonArray daily = city.getAsJsonArray("daily");
        JsonObject air = city.getAsJsonObject("air");
        switch (kind) {
            case "now": {
                JsonObject w = new JsonObject();
                for (String k : new String[]{"temperature", "text", "code", "humidity", "pressure", "wind_direction", "wind_scale"}) {
                    w.add(k, cur.get(k));
                }
                d.add("weather", w);
                d.addProperty("last_update", now.truncatedTo(ChronoUnit.MINUTES).format(DateTimeFormatter.ISO_LOCAL_DATE_TIME) + "+08:00");
                break;
            }
            case "daily": {
                JsonArray list = new JsonArray();
                int days = Math.min(daily.size(), r.intParam("days", daily.size()) <= 0 ? daily.size() : r.intParam("days", daily.size()));
                for (int i = 0; i < days; i++) {
                    // each day: [high, low, text by day, code by day, text by night, code by night]
                    JsonArray day = daily.get(i).getAsJsonArray();
                    JsonObject o = new JsonObject();
                    o.addProperty("date", today.plusDays(i).toString());
                    o.addProperty("high", day.get(0).getAsString());
                    o.addProperty("low", day.get(1).getAsString());
                    o.addProperty("text_day", day.get(2).getAsString());
                    o.addProperty("code_day", day.get(3).getAsString());
                    o.addProperty("text_night", day.get(4).getAsString());
                    o.addProperty("code_night", day.get(5).getAsString());
                    o.addProperty("wind_direction", cur.get("wind_direction").getAsString());
                    o.addProperty("wind_scale", cur.get("wind_scale").getAsString());
                    o.addProperty("humidity", cur.get("humidity").getAsString());
                    list.add(o);
                }
                d.add("weather", list);
                break;
            }
            case "hourly": {
                // 24 hours from the next one: the day's low at 05:00 rising to its high at 14:00
                JsonArray list = new JsonArray();
                LocalDateTime hour = now.truncatedTo(ChronoUnit.HOURS).plusHours(1);
                for (int i = 0; i < 24; i++, hour = hour.plusHours(1)) {
                    JsonArray day = daily.get(Math.min(daily.size() - 1, (int) ChronoUnit.DAYS.between(today, hour.toLocalDate()))).getAsJsonArray();
                    double high = day.get(0).getAsDouble();
                    double low = day.get(1).getAsDouble();
                    int h = hour.getHour();
                    double rise = h >= 5 && h <= 14 ? 0.5 - 0.5 * Math.cos(Math.PI * (h - 5) / 9.0)
                            : 0.5 + 0.5 * Math.cos(Math.PI * Math.floorMod(h - 14, 24) / 15.0);
                    boolean dayTime = h >= 6 && h < 18;
                    JsonObject o = new JsonObject();
                    o.addProperty("datetime", hour.format(DateTimeFormatter.ISO_LOCAL_DATE_TIME) + "+08:00");
                    o.addProperty("temperature", (int) Math.round(low + (high - low) * rise));
                    o.addProperty("text", day.get(dayTime ? 2 : 4).getAsString());
                    o.addProperty("code", day.get(dayTime ? 3 : 5).getAsInt());
                    o.addProperty("humidity", cur.get("humidity").getAsInt());
                    o.addProperty("wind_direction", cur.get("wind_direction").getAsString());
                    o.addProperty("wind_scale", cur.get("wind_scale").getAsInt());
                    list.add(o);
                }
                d.add("weather", list);
                break;
            }
            case "minutely": {
                // two hours by minute: the city's rain per 20 minutes, spread over each minute
                JsonArray rain = city.getAsJsonArray("rain");
                JsonArray list = new JsonArray();
                boolean wet = false;
                for (int m = 0; m < 120; m++) {
                    int slot = m / 20;
                    double v = slot < rain.size() ? rain.get(slot).getAsDouble() : 0;
                    wet |= v > 0;
                    list.add(v);
                }
                JsonObject w = new JsonObject();
                w.add("precipitation", list);
                w.addProperty("text", wet ? "未来两小时有降水" : "未来两小时不会下雨");
                d.add("weather", w);
                break;
            }
            case "alarm": {
                JsonArray list = new JsonArray();
                long issued = now.toLocalDate().atTime(7, 0).atZone(ZONE).toEpochSecond();
                for (JsonElement e : city.getAsJsonArray("alarms")) {
                    JsonObject o = e.getAsJsonObject().deepCopy();
                    o.addProperty("pubdate", issued);
                    o.addProperty("detail_url", "http://weather.example/weather_alarm/?alert_id=" + o.get("alarm_id").getAsString());
                    list.add(o);
                }
                d.add("weather", list);
                break;
            }
            case "air_now": {
                JsonObject o = new JsonObject();
                for (Map.Entry<String, JsonElement> e : air.entrySet()) {
                    o.addProperty(e.getKey(), e.getValue().getAsString());
                }
                o.addProperty("quality", quality(air.get("aqi").getAsInt()));
                d.add("air", o);
                break;
            }
            case "air_daily": {
                // the day's aqi follows the day's weather: clear days (code 0/1) clear the air
                JsonArray list = new JsonArray();
                int aqi = air.get("aqi").getAsInt();
                for (int i = 0; i < daily.size(); i++) {
                    int code = daily.get(i).getAsJsonArray().get(3).getAsInt();
                    aqi = Math.max(15, code <= 1 ? aqi - 8 : aqi + 12);
                    JsonObject o = new JsonObject();
                    o.addProperty("date", today.plusDays(i).toString());
                    o.addProperty("aqi", String.valueOf(i == 0 ? air.get("aqi").getAsInt() : aqi));
                    o.addProperty("quality", quality(i == 0 ? air.get("aqi").getAsInt() : aqi));
                    list.add(o);
                }
                d.add("air", list);
                break;
            }
            case "air_hourly": {
                JsonArray list = new JsonArray();
                LocalDateTime hour = now.truncatedTo(ChronoUnit.HOURS).plusHours(1);
                for (int i = 0; i < 24; i++, hour = hour.plusHours(1)) {
                    JsonObject o = new JsonObject();
                    o.addProperty("datetime", hour.format(DateTimeFormatter.ISO_LOCAL_DATE_TIME) + "+08:00");
                    o.addProperty("aqi", Math.max(10, air.get("aqi").getAsInt() + (hour.getHour() >= 7 && hour.getHour() <= 9 ? 10 : 0) - i / 4));
                    list.add(o);
                }
                d.add("air", list);
                break;
            }
            case "sun": {
                JsonArray list = new JsonArray();
                JsonArray sun = city.getAsJsonArray("sun");
                for (int i = 0; i < daily.size(); i++) {
                    JsonObject o = new JsonObject();
                    o.addProperty("date", today.plusDays(i).toString());
                    o.addProperty("sunrise", sun.get(0).getAsString());
                    o.addProperty("sunset", sun.get(1).getAsString());
                    list.add(o);
                }
                d.add("sun", list);
                break;
            }
            case "uv": {
                JsonArray list = new JsonArray();
                for (int i = 0; i < daily.size(); i++) {
                    boolean clear = daily.get(i).getAsJsonArray().get(3).getAsInt() <= 1;
                    JsonObject o = new JsonObject();
                    o.addProperty("date", today.plusDays(i).toString());
                    o.addProperty("desc", clear ? city.get("uv").getAsString() : "最弱");
                    list.add(o);
                }
                d.add("ultraviolet", list);
                break;
            }
            default:
                break;
        }
        answer.addProperty("error_no", 0);
        answer.addProperty("error_msg", "");
        answer.addProperty("source", "local_backend");
        answer.addProperty("origin_source", "local");
        answer.add("data", d);
        return answer;
    }

    private static String quality(int aqi) {
        return aqi <= 50 ? "优" : aqi <= 100 ? "良" : aqi <= 150 ? "轻度污染" : aqi <= 200 ? "中度污染" : "重度污染";
    }

    /** The web page of a weather alarm (its detail_url). */
    private Object alarmPage(LocalBackend.Request r) {
        for (JsonElement c : data.getAsJsonArray("cities")) {
            for (JsonElement e : c.getAsJsonObject().getAsJsonArray("alarms")) {
                JsonObject alarm = e.getAsJsonObject();
                if (alarm.get("alarm_id").getAsString().equals(r.param("alert_id"))) {
                    return "<html><body><h2>" + escape(alarm.get("title").getAsString()) + "</h2><p>"
                            + escape(alarm.get("level").getAsString() + " · " + alarm.get("type").getAsString()) + "</p><p>"
                            + escape(alarm.get("description").getAsString()) + "</p></body></html>";
                }
            }
        }
        return error("no_such_alarm", "alarm not found");
    }

    /** The weather tab's banners of a city: slot "1" holds one banner per weather alarm of today. */
    private JsonObject weatherConfig(LocalBackend.Request r) {
        JsonObject city = city(r);
        JsonObject answer = new JsonObject();
        if (city == null) {
            answer.addProperty("error_no", 10002);
            answer.addProperty("error_msg", "location not found");
            return answer;
        }
        String today = LocalDate.now(ZONE).toString();
        JsonArray banners = new JsonArray();
        for (JsonElement e : city.getAsJsonArray("alarms")) {
            JsonObject alarm = e.getAsJsonObject();
            JsonObject banner = new JsonObject();
            banner.addProperty("id", Math.abs(alarm.get("alarm_id").getAsString().hashCode()) % 100000 + 1);
            banner.addProperty("type", 1);
            banner.addProperty("is_location_city", city.has("ip_default"));
            banner.addProperty("show_day_begin", today);
            banner.addProperty("show_day_end", today);
            banner.addProperty("show_time_begin", "00:00");
            banner.addProperty("show_time_end", "23:59");
            banner.addProperty("day_show_times", 3);
            banner.addProperty("show_text", alarm.get("title").getAsString());
            banner.addProperty("image_url", "http://img.example/img/alarm_" + alarm.get("alarm_id").getAsString() + "_640x120.png");
            banner.addProperty("landing_url", "http://weather.example/weather_alarm/?alert_id=" + alarm.get("alarm_id").getAsString());
            banners.add(banner);
        }
        JsonObject configs = new JsonObject();
        configs.add("1", banners);
        JsonObject d = new JsonObject();
        d.add("configs", configs);
        answer.addProperty("error_no", 0);
        answer.add("data", d);
        return answer;
    }
}
