/*
 * Starts a local HTTP server before each test that answers the refresh-tips path with whatever
 * JSON the test has put in answer, and records each request's query string. The loader is pointed
 * at this server through the backend.url system property. The test then checks that
 * EntryLoader.load builds its query from the entry's fields and sets fetched only when the reply's
 * message is success. The assertions read the recorded query right after load returns, so they
 * rely on the request having finished by then.
 */
package com.ss.android.article.base.feature.feed.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ss.android.article.base.feature.model2.CategoryTipEntry;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class EntryLoaderTest {
    private HttpServer server;
    /**
     * The handler runs on the server's own thread, so the query it records is handed back to the
     * test thread through this reference.
     */
    private final AtomicReference<String> query = new AtomicReference<>();
    /**
     * The test thread writes this and the handler thread reads it; it must be set before any
     * request arrives, or the getBytes call in the handler throws.
     */
    private volatile String answer;

    @Before
    public void startBackend() throws Exception {
        // Port 0 lets the system pick a free port, so the real port is only known from getAddress
        // after binding.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/2/article/v4/refresh_tips/", exchange -> {
            query.set(exchange.getRequestURI().getQuery());
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.setProperty("backend.url", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopBackend() {
        // The property is cleared before the server stops, so a later test doesn't reach for this
        // closed port.
        System.clearProperty("backend.url");
        server.stop(0);
    }

    @Test
    public void tipIsAskedForTheEntrysCategoryAndOnlyASuccessMarksItFetched() throws Exception {
        answer = "{\"message\":\"success\",\"data\":{\"text\":\"12\",\"sub_text\":\"12 new\"}}";
        CategoryTipEntry entry = new CategoryTipEntry("__all__", 1500L, "Beijing");
        EntryLoader.load(RuntimeEnvironment.getApplication(), entry);
        assertTrue(query.get().contains("category=__all__"));
        assertTrue(query.get().contains("min_behot_time=1500"));
        assertTrue(entry.fetched);
        assertEquals("12", entry.text);
        assertEquals("12 new", entry.subText);

        // The same server serves the second case; the recorded query is overwritten by the new
        // request.
        answer = "{\"message\":\"error\"}";
        CategoryTipEntry failed = new CategoryTipEntry("news_hot", 0L, null);
        EntryLoader.load(RuntimeEnvironment.getApplication(), failed);
        // A null city adds no city parameter to the query at all.
        assertFalse(query.get().contains("city="));
        assertFalse(failed.fetched);
    }
}
