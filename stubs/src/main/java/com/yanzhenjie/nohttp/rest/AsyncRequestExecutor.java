// Stand-in for NoHttp's async executor: HttpURLConnection on a background thread, answers on the main thread.
package com.yanzhenjie.nohttp.rest;

import android.os.Handler;
import android.os.Looper;

import com.yanzhenjie.nohttp.RequestMethod;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public enum AsyncRequestExecutor {
    INSTANCE;

    /**
     * Held only in memory, keyed by the URL without its parameters, and lost when the process
     * ends, whereas NoHttp keeps its cache in a database.
     */
    private static final Map<String, String> CACHE = new ConcurrentHashMap<String, String>();

    /**
     * Both success and failure reach the listener through onSucceed, with isSucceed false on
     * failure, whereas NoHttp reports failures through onFailed; onStart and onFinish are never
     * called here.
     */
    public void execute(final int what, final Request<String> request, final SimpleResponseListener<String> listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        if (request.cacheMode == CacheMode.ONLY_READ_CACHE) {
            String cached = CACHE.get(request.url);
            final Response<String> response = new Response<String>(cached != null, cached);
            main.post(new Runnable() {
                @Override
                public void run() {
                    listener.onSucceed(what, response);
                }
            });
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Response<String> response = send(request);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSucceed(what, response);
                    }
                });
            }
        }).start();
    }

    private static Response<String> send(Request<String> request) {
        HttpURLConnection conn = null;
        try {
            boolean post = request.method == RequestMethod.POST;
            String query = request.encodedParams();
            String target = request.url;
            if (!post && query.length() > 0) {
                target += (target.contains("?") ? "&" : "?") + query;
            }
            conn = (HttpURLConnection) new URL(target).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestMethod(post ? "POST" : "GET");
            if (post) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream out = conn.getOutputStream();
                out.write(query.getBytes("UTF-8"));
                out.close();
            }
            int code = conn.getResponseCode();
            if (code < 200 || code >= 300) {
                return new Response<String>(false, null);
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int n;
            while ((n = in.read(chunk)) != -1) {
                buf.write(chunk, 0, n);
            }
            in.close();
            String body = buf.toString("UTF-8");
            CACHE.put(request.url, body);
            return new Response<String>(true, body);
        } catch (IOException e) {
            return new Response<String>(false, null);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
