/*
 * Parses, saves and judges one offered plugin package. fromJson reads the base fields through
 * readJson and then the download fields, and toJson writes the same keys back, so save stores the
 * item under prefKey in a form fromJson can rebuild. isUpdatable and needsDownload use
 * downloadStatus, localUrl and downloadTask to decide whether a package file is ready or must be
 * fetched, and getPluginPath and getDownloadPath name the files inside a given directory.
 */
package com.bytedance.common.plugin.framework.model;

import android.os.AsyncTask;

import com.bytedance.common.plugin.framework.update.DownloadStatus;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A plugin package the update server offers ("update_plugins"): where to download it, the state of
 * its download and the process it is for. Its name is its package name.
 */
public class PluginItem extends PluginBase {
    public String name;
    public String downloadUrl;
    public List<String> domains;
    public String localUrl;
    public Integer size = 0;
    public String etag;
    public DownloadStatus downloadStatus = DownloadStatus.STATUS_PENDING;
    public ProcessType processType = ProcessType.MAIN;
    /**
     * The task downloading this package, if any; needsDownload reads its status.
     */
    public AsyncTask downloadTask;

    public static PluginItem fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        PluginItem item = new PluginItem();
        item.readJson(json);
        // The name is copied from the package name, not read from a key of its own.
        item.name = item.packageName;
        item.downloadUrl = json.optString("download_url");
        JSONArray array = json.optJSONArray("domains");
        // With no "domains" array, domains stays null, and toJson then leaves the key out.
        if (array != null) {
            item.domains = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                item.domains.add(array.optString(i));
            }
        }
        item.localUrl = json.optString("local_url", null);
        item.size = json.optInt("size");
        item.etag = json.optString("etag", null);
        // A missing or unknown status value falls back to STATUS_PENDING; any process value other
        // than MAIN's 1 reads as WORK.
        item.downloadStatus = DownloadStatus.fromValue(json.optInt("download_status", DownloadStatus.STATUS_PENDING.getTypeValue()));
        item.processType = ProcessType.fromValue(json.optInt("process_type", ProcessType.MAIN.getTypeValue()));
        return item;
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = super.toJson();
        try {
            json.put("download_url", downloadUrl);
            if (domains != null) {
                json.put("domains", new JSONArray(domains));
            }
            json.put("local_url", localUrl);
            json.put("size", size);
            json.put("etag", etag);
            json.put("download_status", downloadStatus.getTypeValue());
            json.put("process_type", processType.getTypeValue());
        } catch (JSONException ignored) {
        }
        return json;
    }

    @Override
    public boolean isValid() {
        return super.isValid() && downloadUrl != null && !downloadUrl.isEmpty();
    }

    @Override
    protected String prefKey() {
        // The prefix differs from the base's, so an update entry and a delete entry for the same
        // package are stored under different keys.
        return "plugin_update_" + packageName;
    }

    /** Downloaded, and its package file is still there. */
    public boolean isUpdatable() {
        return downloadStatus == DownloadStatus.STATUS_SUCCESSFUL && localUrl != null
                && new File(localUrl.replaceFirst("^file://", "")).isFile();
    }

    /** Not downloaded yet, and no download of it is running. */
    public boolean needsDownload() {
        // A task counts as running in any status but FINISHED, so a PENDING or RUNNING task holds
        // back a new download.
        return !isUpdatable() && (downloadTask == null || downloadTask.getStatus() == AsyncTask.Status.FINISHED);
    }

    public String getDownloadPath(String dir) {
        return getPluginPath(dir) + ".tmp";
    }

    public String getPluginPath(String dir) {
        // For dir "/d", package "com.a" and version 3 this gives "/d/com.a_3.pl", and
        // getDownloadPath gives "/d/com.a_3.pl.tmp".
        return dir + "/" + packageName + "_" + versionCode + ".pl";
    }
}
