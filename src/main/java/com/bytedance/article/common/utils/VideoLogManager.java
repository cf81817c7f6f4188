/*
 * Collects playback log entries in a capped in-memory list and dumps them as one JSON string,
 * together with DNS lookups of a fixed set of media hosts. Loading the class starts a
 * DnsProbeTask, which resolves each host and publishes the whole result list under the class lock.
 * getDnsInfo reads that list under the same lock and adds it to each dump. Instance methods are
 * synchronized on the singleton, so adding and dumping never overlap.
 */
package com.bytedance.article.common.utils;

import android.net.Uri;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.concurrent.BackgroundTask;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 播放日志的管理器.
 */
public class VideoLogManager {
    public static ChangeQuickRedirect patchRedirect;

    private static VideoLogManager instance = null;

    private VideoLogManager() {

    }

    public static VideoLogManager getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, 1046, new Class[0], VideoLogManager.class)) {
            return (VideoLogManager) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, 1046, new Class[0], VideoLogManager.class);
        }
        // Double-checked creation: the outer test skips the lock once the instance exists, and the
        // inner one stops two threads from each creating an instance.
        if (instance == null) {
            synchronized (VideoLogManager.class) {
                if (instance == null) {
                    instance = new VideoLogManager();
                }
            }
        }
        return instance;
    }

    public static final List<String> dnsPending = new ArrayList<>();


    static {
        // Runs once, when the class is first initialized, so the DNS probe starts before any log
        // is added or dumped.
        new DnsProbeTask().launch();
    }


    public ArrayList<JSONObject> logs = new ArrayList<>();

    public synchronized void addLog(JSONObject logJson) {
        if (PatchProxy.isSupport(new Object[]{logJson}, this, patchRedirect, false, 1047, new Class[]{JSONObject.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{logJson}, this, patchRedirect, false, 1047, new Class[]{JSONObject.class}, void.class);
            return;
        }
        if (logJson != null) {
            // The head is removed only when the list is already over 20 before the add, so it
            // stays at 21 entries. From 21, one is removed to make 20, and the add brings it back
            // to 21.
            if (logs.size() > 20) {
                logs.remove(0);
            }
            try {
                // Stamps the entry with the time it was added, in MM-dd HH:mm:ss.SSS form. A
                // failure is printed and the entry is still kept.
                logJson.put("pushLogTime", formatTime(System.currentTimeMillis()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            logs.add(logJson);
        }
    }

    /**
     * Stays null until the DNS probe finishes. It is replaced as a whole list, never changed in
     * place, and read and written only under the class lock.
     */
    public static List<String> dnsResults = null;

    public synchronized String dumpLogs() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 1048, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 1048, new Class[0], String.class);
        }
        if (logs.size() == 0) {
            // With no logs, nothing is dumped, and DNS results are not reported even if they are
            // ready.
            return "";
        }
        StringBuffer result = new StringBuffer();

        try {
            JSONObject jso = new JSONObject();
            // The result has the form {"logs":[...],"dns":[...]}, and the dns key is left out
            // while no probe results exist.
            jso.put("logs", new JSONArray(logs));
            JSONArray array = getDnsInfo();
            if (array != null) {
                jso.put("dns", array);
            }
            result.append(jso.toString());
        } catch (Throwable t) {
            // ignore exception
        }
        // Logs are cleared even when building the JSON failed. In that case nothing was appended,
        // so the method returns an empty string and those entries are lost.
        logs.clear();
        return result.toString();
    }

    /**
     * 格式化时间，MM-dd HH:mm:ss.SSS, like this <b>12-22 19:19:55.257</b>.
     *
     * @param timeMills unit is milliseconds
     * @return format string
     */
    private static String formatTime(long timeMills) {
        if (PatchProxy.isSupport(new Object[]{new Long(timeMills)}, null, patchRedirect, true, 1049, new Class[]{long.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Long(timeMills)}, null, patchRedirect, true, 1049, new Class[]{long.class}, String.class);
        }
        final String format = "%tm-%td %tH:%tM:%tS.%tL";
        Calendar c = Calendar.getInstance();
        // A negative time is returned as its plain number text instead of being formatted.
        if (timeMills >= 0) {
            c.setTimeInMillis(timeMills);
            return String.format(format, c, c, c, c, c, c);
        } else {
            return Long.toString(timeMills);
        }
    }

    private static synchronized JSONArray getDnsInfo() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, 1050, new Class[0], JSONArray.class)) {
            return (JSONArray) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, 1050, new Class[0], JSONArray.class);
        }
        // the DNS probe may not have finished yet
        if (dnsResults != null && dnsResults.size() > 0) {
            return new JSONArray(dnsResults);
        } else {
            return null;
        }
    }

    /**
     * Resolves each host in getHosts once and stores one text line per host in dnsResults.
     */
    private static class DnsProbeTask extends BackgroundTask {
        public static ChangeQuickRedirect patchRedirect;

        @Override
        public void run() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 1053, new Class[0], void.class)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 1053, new Class[0], void.class);
                return;
            }
            List<String> results = new ArrayList<>();

            for (String host : getHosts()) {
                // Stays empty when the URL has no host part, so that line ends with just the URL
                // and a space.
                String res = "";

                try {
                    Uri uri = Uri.parse(host);
                    String checkHost = null;

                    if (uri != null) {
                        checkHost = uri.getHost();
                    }

                    if (!StringUtils.isEmpty(checkHost)) {
                        // Takes the first address the lookup returns. A failed lookup records the
                        // exception message instead, which becomes the text null when the message
                        // is null.
                        InetAddress address = InetAddress.getByName(checkHost);

                        res = address.getHostAddress();
                    }
                } catch (Exception e) {
                    res = e.getMessage();
                }

                Logger.debug("VideoLogManager", host + " " + res);
                results.add(host + " " + res);
            }

            // The finished list is published in one assignment under the class lock, so getDnsInfo
            // sees either null or the complete list, never a partial one.
            synchronized (VideoLogManager.class) {
                dnsResults = results;
            }
        }

        public List<String> getHosts() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 1054, new Class[0], List.class)) {
                return (List) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 1054, new Class[0], List.class);
            }
            // Builds a new list of six fixed URLs on each call; only their host parts are
            // resolved.
            List<String> hosts = new ArrayList<>();

            hosts.add("http://v4.media-cdn.example/");
            hosts.add("http://v5.media-cdn.example/");
            hosts.add("http://v6.media-cdn.example/");
            hosts.add("http://v7.media-cdn.example/");
            hosts.add("http://v9.media-cdn.example/");
            hosts.add("http://v10.media-cdn.example/");

            return hosts;
        }
    }
}
