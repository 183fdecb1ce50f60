// Stand-in for NoHttp's request queue (not served by any registry): add(what, request, listener)
// sends the request with HttpURLConnection on a worker thread and delivers the listener's
// callbacks on the main looper; cancelBySign(sign) cancels the requests with that sign, cancelAll()
// cancels all.
// A cancelled request gets no callback after its cancel.
package com.yanzhenjie.nohttp.rest;

import android.os.Handler;
import android.os.Looper;

import com.yanzhenjie.nohttp.FileBinary;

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

public class RequestQueue {

    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final int TIMEOUT_MS = 15000;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Request<?>> pending = new ArrayList<>();
    private final Executor executor = Executors.newFixedThreadPool(3, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "nohttp-worker");
            thread.setDaemon(true);
            return thread;
        }
    });

    public void add(final int what, final Request<String> request, final OnResponseListener<String> listener) {
        synchronized (pending) {
            pending.add(request);
        }
        deliver(request, new Runnable() {
            @Override
            public void run() {
                listener.onStart(what);
            }
        });
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (request.cancelled) {
                    return;
                }
                final Response<String> response = send(request);
                deliver(request, new Runnable() {
                    @Override
                    public void run() {
                        // Only a 2xx code goes to onSucceed here; every other code, -1 included,
                        // goes to onFailed. NoHttp instead calls onSucceed for any response the
                        // server sends, and onFailed only when the request itself fails.
                        if (response.responseCode() >= 200 && response.responseCode() < 300) {
                            listener.onSucceed(what, response);
                        } else {
                            listener.onFailed(what, response);
                        }
                    }
                });
                deliver(request, new Runnable() {
                    @Override
                    public void run() {
                        synchronized (pending) {
                            pending.remove(request);
                        }
                        listener.onFinish(what);
                    }
                });
            }
        });
    }

    /**
     * Cancels every pending request whose sign equals the given one. A null sign cancels nothing.
     */
    public void cancelBySign(Object sign) {
        if (sign == null) {
            return;
        }
        synchronized (pending) {
            for (int i = pending.size() - 1; i >= 0; i--) {
                Request<?> request = pending.get(i);
                if (sign.equals(request.sign)) {
                    request.cancelled = true;
                    pending.remove(i);
                }
            }
        }
    }

    public void cancelAll() {
        synchronized (pending) {
            for (Request<?> request : pending) {
                request.cancelled = true;
            }
            pending.clear();
        }
    }

    private void deliver(final Request<?> request, final Runnable callback) {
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
    private Response<String> send(Request<String> request) {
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
            return new Response<>(code, in == null ? null : new String(readAll(in), UTF_8));
        } catch (Exception ex) {
            return new Response<>(-1, null);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private byte[] multipart(Request<String> request, String boundary) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (String[] param : request.params) {
            write(out, "--" + boundary + "\r\n");
            write(out, "Content-Disposition: form-data; name=\"" + param[0] + "\"\r\n\r\n");
            write(out, param[1]);
            write(out, "\r\n");
        }
        for (Object[] part : request.files) {
            File file = ((FileBinary) part[1]).getFile();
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
