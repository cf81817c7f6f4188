/*
 * Checks that an exception thrown on a new thread soon after the app starts reaches a local HTTP
 * server as a start_crash event carrying the exception's message. Before the class, it clears the
 * launch-crash statics, saves the default uncaught handler, starts an in-process server on a free
 * port and points the backend.url property at it. The server's handler stores every body posted to
 * /collect/ in a shared list, which the test polls. After the class, the handler, the server and
 * the property are each put back.
 */
package com.bytedance.article.common.launchcrash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;

import backend.BackendRule;

import com.ss.android.article.weather.ProgramStart;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPInputStream;

/**
 * Crash upload: the app's start installs the launch-crash catcher; a crash in its first seconds is
 * posted to the crash server (the address the settings give) with its stack.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = ProgramStart.App.class)
public class CrashUploadTest {
    /**
     * A thread-safe list, because bodies are added on the server's thread while the test thread
     * reads them.
     */
    private static final List<String> uploaded = new CopyOnWriteArrayList<>();
    private static HttpServer server;
    /**
     * The default uncaught handler from before this class, restored in stop so later classes don't
     * inherit the one installed here.
     */
    private static Thread.UncaughtExceptionHandler before;

    @BeforeClass
    public static void startBeforeTheApp() throws Exception {
        // An app started by an earlier test class in this JVM installed the catcher long ago (its
        // launch window is over): this class's app installs it afresh.
        BackendRule.field(LaunchCrashManager.class, "initialized").set(null, false);
        BackendRule.field(LaunchCrashCatcher.class, "instance").set(null, null);
        before = Thread.getDefaultUncaughtExceptionHandler();
        // Port 0 lets the system choose a free port; the chosen port is read back when backend.url
        // is set.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Only /collect/ records a body; any other path gets a 404 whose -1 length means no
            // body follows.
            if (exchange.getRequestURI().getPath().equals("/collect/")) {
                InputStream in = exchange.getRequestBody();
                // A gzip-encoded body is unzipped first, so the stored string is the plain text
                // either way.
                if ("gzip".equals(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
                    in = new GZIPInputStream(in);
                }
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                // read returns -1 at the end of the stream, which ends the loop; 0 ends it too.
                for (int n; (n = in.read(buf)) > 0; ) {
                    body.write(buf, 0, n);
                }
                uploaded.add(body.toString("UTF-8"));
                // The reply's length is sent in the headers before its bytes are written, so both
                // must come from the same array.
                byte[] answer = "{\"message\":\"success\"}".getBytes("UTF-8");
                exchange.sendResponseHeaders(200, answer.length);
                exchange.getResponseBody().write(answer);
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
            // Closing ends the exchange in both branches; without it the client is never answered.
            exchange.close();
        });
        server.start();
        // Set only after start, since the port is known only once the server is bound.
        System.setProperty("backend.url", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @AfterClass
    public static void stop() {
        Thread.setDefaultUncaughtExceptionHandler(before);
        server.stop(0);
        System.clearProperty("backend.url");
    }

    @Test
    public void aCrashSoonAfterTheStartIsUploadedWithItsStack() throws Exception {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "4f3a2b1c0d9e8f7a");
        // The exception is thrown on its own thread, so it goes to the default uncaught handler
        // instead of failing the test thread.
        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("crash during launch");
        });
        crashing.start();
        // Waits at most 20 seconds for the crashing thread, and with it the handler's work on that
        // thread, to end.
        crashing.join(20000);

        // The upload may land later on another thread, so the list is polled until a body arrives.
        assertTrue(BackendRule.waitFor(() -> !uploaded.isEmpty()));
        // The body holds a data array whose first entry is the crash event.
        JSONObject crash = new JSONObject(uploaded.get(0)).getJSONArray("data").getJSONObject(0);
        assertEquals("start_crash", crash.getString("event_type"));
        assertTrue(crash.getString("stack").contains("crash during launch"));
    }
}
