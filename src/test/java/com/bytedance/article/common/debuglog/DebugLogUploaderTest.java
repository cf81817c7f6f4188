/*
 * Checks DebugLogUploader.processLogFile against a JDK HttpServer on a free loopback port, which
 * the backend.url property points the uploader at. The handler records each request body. The test
 * then expects one POST whose data array holds the file's two JSON lines in file order, without
 * the line that isn't JSON, and expects the file to be gone.
 */
package com.bytedance.article.common.debuglog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class DebugLogUploaderTest {
    @Test
    public void aLogFileIsPostedAsOneBatchOfItsJsonLinesAndDeleted() throws Exception {
        final List<String> posted = new ArrayList<>();
        // Port 0 lets the system pick a free port, which is read back for the property; backlog 0
        // takes the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/debug_log/upload", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            // The body is read until read signals its end.
            while ((n = in.read(buf)) > 0) {
                body.write(buf, 0, n);
            }
            posted.add(body.toString("UTF-8"));
            // A length of -1 sends a 200 with no response body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        System.setProperty("backend.url", "http://127.0.0.1:" + server.getAddress().getPort());
        try {
            Application app = RuntimeEnvironment.getApplication();
            File log = new File(app.getFilesDir(), "debug.log");
            FileWriter writer = new FileWriter(log);
            // Three lines, the middle one not JSON; data length 2 with "stop" second shows that
            // line was skipped and the order was kept.
            writer.write("{\"event\":\"start\"}\nnot json\n{\"event\":\"stop\"}\n");
            writer.close();

            // The call returns before the asserts run, so the post and the deletion must have
            // happened within it.
            new DebugLogUploader(app).processLogFile(log.getPath());

            assertEquals(1, posted.size());
            JSONObject report = new JSONObject(posted.get(0));
            assertEquals(2, report.getJSONArray("data").length());
            assertEquals("stop", report.getJSONArray("data").getJSONObject(1).getString("event"));
            assertFalse(log.exists());
        } finally {
            // Cleared and stopped in finally, so a failed assert leaves neither the property nor
            // the server behind for later tests.
            System.clearProperty("backend.url");
            server.stop(0);
        }
    }
}
