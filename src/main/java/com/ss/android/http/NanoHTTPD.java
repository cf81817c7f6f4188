// Stand-in for the push library's embedded NanoHTTPD server: a small HTTP/1.0 server on a local port, kept alive by PortWatchdog.
package com.ss.android.http;

import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class NanoHTTPD {
    /** The owner's callback, kept for the subclass that serves its requests. */
    public interface r {
    }

    /** Runs the watchdog on the main thread. */
    final Handler a = new Handler(Looper.getMainLooper());
    /** The listening socket and its accept thread. */
    volatile ServerSocket l;
    volatile Thread n;
    /** True while b() has the server listening. */
    volatile boolean d;
    private final int port;
    protected r callback;

    public NanoHTTPD(int port) {
        this.port = port;
    }

    public void setCallback(r callback) {
        this.callback = callback;
    }

    public static void safeClose(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** Opens the socket on the loopback port and starts accepting; false when it can't be bound. */
    boolean b(int port, boolean daemon) {
        try {
            final ServerSocket socket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
            l = socket;
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    while (!socket.isClosed()) {
                        try {
                            handle(socket.accept());
                        } catch (IOException e) {
                            return;
                        }
                    }
                }
            }, "NanoHttpd Main Listener");
            thread.setDaemon(daemon);
            n = thread;
            thread.start();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public void start() throws IOException {
        d = b(port, true);
        if (!d) {
            throw new IOException("cannot listen on port " + port);
        }
        a.postDelayed(new PortWatchdog(this, port), 300000L);
    }

    public void stop() {
        a.removeCallbacksAndMessages(null);
        safeClose(l);
        d = false;
    }

    public final boolean isAlive() {
        return l != null && !l.isClosed() && n != null && n.isAlive();
    }

    /** Answers one request; the subclass serves its paths, anything else is 404. */
    protected String serve(String method, String uri, Map<String, String> headers) {
        return null;
    }

    private void handle(Socket socket) {
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            String[] requestLine = String.valueOf(reader.readLine()).split(" ");
            Map<String, String> headers = new HashMap<>();
            for (String line = reader.readLine(); line != null && !line.isEmpty(); line = reader.readLine()) {
                int colon = line.indexOf(':');
                if (colon > 0) {
                    headers.put(line.substring(0, colon).trim().toLowerCase(), line.substring(colon + 1).trim());
                }
            }
            String body = requestLine.length < 2 ? null : serve(requestLine[0], requestLine[1], headers);
            byte[] bytes = (body == null ? "Not Found" : body).getBytes(StandardCharsets.UTF_8);
            OutputStream out = socket.getOutputStream();
            out.write(((body == null ? "HTTP/1.0 404 Not Found" : "HTTP/1.0 200 OK")
                    + "\r\nContent-Type: text/plain; charset=utf-8\r\nContent-Length: " + bytes.length
                    + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            out.write(bytes);
            out.flush();
        } catch (IOException ignored) {
        } finally {
            safeClose(socket);
        }
    }
}
