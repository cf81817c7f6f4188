package com.ss.android.article.base.app;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.frameworks.baselib.network.dispatcher.IRequest;
import com.bytedance.ttnet.BackendHost;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * The app's JS bundles that the settings name (each a versioned zip, unpacked into its own
 * directory by JsVersionValidateTask) and the hijack JS read from the second bundle by
 * HijackJsLoadThread. AppData keeps it.
 */
public class JsResourceHelper {
    private static final String[] NAMES = {"detail_js", "hijack_js"};

    final Context context;
    private final JsResource[] resources = new JsResource[NAMES.length];
    private final HijackJsHolder hijack = new HijackJsHolder();

    public JsResourceHelper(Context context) {
        this.context = context;
        for (int i = 0; i < NAMES.length; i++) {
            resources[i] = new JsResource(this, NAMES[i]);
        }
    }

    /** One downloadable bundle: the settings give {"url", "version"} under its name. */
    public static class JsResource {
        final JsResourceHelper this$0;
        final String name;
        final File jsDir;
        final String versionKey;
        String downloadUrl;
        int version;
        volatile boolean updating;

        JsResource(JsResourceHelper outer, String name) {
            this.this$0 = outer;
            this.name = name;
            this.jsDir = new File(outer.context.getFilesDir(), name);
            this.versionKey = name + "_version";
        }

        String getFileName() {
            return name + ".zip";
        }

        /** Unpacks the zip into dir, keeping every entry inside it. */
        boolean extractTo(File zip, File dir) {
            try (ZipInputStream in = new ZipInputStream(new java.io.FileInputStream(zip))) {
                String root = dir.getCanonicalPath() + File.separator;
                for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                    File out = new File(dir, e.getName());
                    if (!out.getCanonicalPath().startsWith(root)) {
                        return false;
                    }
                    if (e.isDirectory()) {
                        out.mkdirs();
                    } else {
                        out.getParentFile().mkdirs();
                        try (OutputStream os = new FileOutputStream(out)) {
                            copy(in, os);
                        }
                    }
                }
                return zip.delete();
            } catch (Exception e) {
                return false;
            }
        }

        /** A bundle is valid when it unpacked at least one file. */
        boolean validateVersion(File dir) {
            String[] files = dir.list();
            return files != null && files.length > 0;
        }
    }

    /** The hijack JS text, loaded once per key. */
    public static class HijackJsHolder {
        volatile String jsContent;
        volatile String loadedKey;
        volatile String currentKey;
        final AtomicBoolean loading = new AtomicBoolean(false);
    }

    boolean download(String url, String dir, String fileName) {
        if (url == null || url.isEmpty()) {
            return false;
        }
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(BackendHost.resolve(url)).openConnection();
            try (InputStream in = conn.getInputStream();
                 OutputStream out = new FileOutputStream(new File(dir, fileName))) {
                copy(in, out);
            } finally {
                conn.disconnect();
            }
            return conn.getResponseCode() == 200;
        } catch (Exception e) {
            return false;
        }
    }

    static void copy(InputStream in, OutputStream out) throws java.io.IOException {
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
    }

    /** Starts reading the hijack JS of the installed bundle. */
    public void init() {
        update();
    }

    public void loadData(SharedPreferences sp) {
        for (JsResource r : resources) {
            r.version = sp.getInt(r.versionKey, 0);
            r.downloadUrl = sp.getString(r.name + "_url", null);
        }
    }

    public void saveData(SharedPreferences.Editor editor) {
        for (JsResource r : resources) {
            editor.putString(r.name + "_url", r.downloadUrl);
        }
    }

    /** Takes each bundle's url and version; a newer version starts its download. */
    public boolean updateSettings(JSONObject settings) {
        boolean changed = false;
        for (JsResource r : resources) {
            JSONObject conf = settings.optJSONObject(r.name);
            if (conf == null) {
                continue;
            }
            String url = conf.optString("url", null);
            int version = conf.optInt("version", 0);
            if (url != null && !url.equals(r.downloadUrl)) {
                r.downloadUrl = url;
                changed = true;
            }
            if (version > r.version && !r.updating) {
                r.updating = true;
                new JsVersionValidateTask(r, version).execute();
            }
        }
        return changed;
    }

    /** The directory of bundle i once a version of it is installed, else null. */
    public String getResourceDir(int i) {
        JsResource r = resources[i];
        return r.version > 0 ? r.jsDir.getAbsolutePath() : null;
    }

    /** The hijack JS text of bundle i once loaded, else null. */
    public String getLoadedHijackJs(int i) {
        return hijack.loadedKey != null && hijack.loadedKey.equals(resources[i].name + resources[i].version) ? hijack.jsContent : null;
    }

    /** Reloads the hijack JS when a newer bundle is installed. */
    public void update() {
        JsResource r = resources[1];
        File file = new File(r.jsDir, "hijack.js");
        hijack.currentKey = r.name + r.version;
        if (r.version > 0 && file.isFile() && !hijack.currentKey.equals(hijack.loadedKey)
                && hijack.loading.compareAndSet(false, true)) {
            new HijackJsLoadThread(hijack, "LoadHijackJs", IRequest.Priority.LOW, file.getAbsolutePath()).start();
        }
    }
}
