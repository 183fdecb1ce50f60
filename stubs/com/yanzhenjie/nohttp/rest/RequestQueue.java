// Stand-in for NoHttp's request queue (not served by any registry): a(what, request, listener)
// sends the request with HttpURLConnection on a worker thread and delivers the listener's
// callbacks on the main looper; a(sign) cancels the requests with that sign, c() cancels all.
// A cancelled request gets no callback after its cancel.
package com.yanzhenjie.nohttp.rest;

import android.os.Handler;
import android.os.Looper;

import com.yanzhenjie.nohttp.f;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class g {

    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final int TIMEOUT_MS = 15000;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<e> pending = new ArrayList<>();
    private final Executor executor = Executors.newFixedThreadPool(3, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "nohttp-worker");
            thread.setDaemon(true);
            return thread;
        }
    });

    public void a(final int what, final e request, final c<String> listener) {
        synchronized (pending) {
            pending.add(request);
        }
        deliver(request, new Runnable() {
            @Override
            public void run() {
                listener.a(what);
            }
        });
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (request.cancelled) {
                    return;
                }
                final h<String> response = send(request);
                deliver(request, new Runnable() {
                    @Override
                    public void run() {
                        if (response.a() >= 200 && response.a() < 300) {
                            listener.a(what, response);
                        } else {
                            listener.b(what, response);
                        }
                    }
                });
                deliver(request, new Runnable() {
                    @Override
                    public void run() {
                        synchronized (pending) {
                            pending.remove(request);
                        }
                        listener.b(what);
                    }
                });
            }
        });
    }

    /**
     * Cancels every pending request whose sign equals the given one. A null sign cancels nothing.
     */
    public void a(Object sign) {
        if (sign == null) {
            return;
        }
        synchronized (pending) {
            for (int i = pending.size() - 1; i >= 0; i--) {
                e request = pending.get(i);
                if (sign.equals(request.sign)) {
                    request.cancelled = true;
                    pending.remove(i);
                }
            }
        }
    }

    public void c() {
        synchronized (pending) {
            for (e request : pending) {
                request.cancelled = true;
            }
            pending.clear();
        }
    }

    private void deliver(final e request, final Runnable callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!request.cancelled) {
                    callback.run();
                }
            }
        });
    }

    /**
     * Code -1 and no body when the request could not be sent or no response came.
     */
    private h<String> send(e request) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(request.url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod(request.method.name());
            connection.setUseCaches(false);

            byte[] body = null;
            String contentType = null;
            if (!request.params.isEmpty() || !request.files.isEmpty()) {
                String boundary = "----nohttp" + System.nanoTime();
                body = multipart(request, boundary);
                contentType = "multipart/form-data; boundary=" + boundary;
            } else if (request.json != null) {
                body = request.json.getBytes(UTF_8);
                contentType = "application/json";
            }
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", contentType);
                connection.setFixedLengthStreamingMode(body.length);
                OutputStream out = connection.getOutputStream();
                try {
                    out.write(body);
                } finally {
                    out.close();
                }
            }

            int code = connection.getResponseCode();
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            return new h<>(code, in == null ? null : new String(readAll(in), UTF_8));
        } catch (Exception ex) {
            return new h<>(-1, null);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private byte[] multipart(e request, String boundary) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (String[] param : request.params) {
            write(out, "--" + boundary + "\r\n");
            write(out, "Content-Disposition: form-data; name=\"" + param[0] + "\"\r\n\r\n");
            write(out, param[1]);
            write(out, "\r\n");
        }
        for (Object[] part : request.files) {
            File file = ((f) part[1]).getFile();
            String type = URLConnection.guessContentTypeFromName(file.getName());
            write(out, "--" + boundary + "\r\n");
            write(out, "Content-Disposition: form-data; name=\"" + part[0] + "\"; filename=\""
                    + file.getName() + "\"\r\n");
            write(out, "Content-Type: " + (type == null ? "application/octet-stream" : type) + "\r\n\r\n");
            out.write(readAll(new FileInputStream(file)));
            write(out, "\r\n");
        }
        write(out, "--" + boundary + "--\r\n");
        return out.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, String text) throws IOException {
        out.write(text.getBytes(UTF_8));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
