// Stand-in for AgentWeb: a WebView with a progress bar, an error view, default settings and file downloads.
package com.just.agentweb;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class AgentWeb {

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public static class Builder {
        private final Activity activity;
        private ViewGroup parent;
        private ViewGroup.LayoutParams params;
        private int index;
        private boolean indicator;
        private WebDefaultSettingsManager settings;
        private WebViewClient client;
        private PermissionInterceptor interceptor;
        private DownLoadResultListener downloadListener;
        private int errorLayout;
        private int errorClickId = -1;

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams params, int index) {
            this.parent = parent;
            this.params = params;
            this.index = index;
            return this;
        }

        public Builder useDefaultIndicator() {
            indicator = true;
            return this;
        }

        public Builder defaultProgressBarColor() {
            return this;
        }

        public Builder setAgentWebSettings(WebDefaultSettingsManager settings) {
            this.settings = settings;
            return this;
        }

        public Builder setWebViewClient(WebViewClient client) {
            this.client = client;
            return this;
        }

        public Builder setPermissionInterceptor(PermissionInterceptor interceptor) {
            this.interceptor = interceptor;
            return this;
        }

        public Builder addDownLoadResultListener(DownLoadResultListener listener) {
            downloadListener = listener;
            return this;
        }

        /**
         * Ignored here, unlike AgentWeb, where it turns on parallel downloading. This stub starts
         * a new thread for each download either way.
         */
        public Builder openParallelDownload() {
            return this;
        }

        /**
         * The icon is ignored and this stub shows no download notification. AgentWeb shows
         * download progress in a notification that uses this icon.
         */
        public Builder setNotifyIcon(int icon) {
            return this;
        }

        public Builder setMainFrameErrorView(int layoutRes, int clickId) {
            errorLayout = layoutRes;
            errorClickId = clickId;
            return this;
        }

        public AgentWeb createAgentWeb() {
            return new AgentWeb(this);
        }
    }

    public static class WebCreator {
        private final WebView webView;

        WebCreator(WebView webView) {
            this.webView = webView;
        }

        public WebView get() {
            return webView;
        }
    }

    private final Builder b;
    private final WebView webView;
    private final ProgressBar progressBar;
    private View errorView;
    private boolean failed;

    private AgentWeb(Builder builder) {
        b = builder;
        FrameLayout box = new FrameLayout(b.activity);
        webView = new WebView(b.activity);
        box.addView(webView, new FrameLayout.LayoutParams(-1, -1));
        progressBar = new ProgressBar(b.activity, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        progressBar.setVisibility(View.GONE);
        box.addView(progressBar, new FrameLayout.LayoutParams(-1,
                (int) (3 * b.activity.getResources().getDisplayMetrics().density)));
        if (b.errorLayout != 0) {
            errorView = LayoutInflater.from(b.activity).inflate(b.errorLayout, box, false);
            errorView.setVisibility(View.GONE);
            if (errorView.getBackground() == null) {
                errorView.setBackgroundColor(Color.WHITE);
            }
            box.addView(errorView);
            View target = b.errorClickId == -1 ? errorView : errorView.findViewById(b.errorClickId);
            target.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    errorView.setVisibility(View.GONE);
                    webView.reload();
                }
            });
        }
        b.parent.addView(box, b.index, b.params);
    }

    public AgentWeb ready() {
        if (b.settings != null) {
            b.settings.apply(webView);
        }
        webView.setWebViewClient(new ClientWrapper(b.client == null ? new WebViewClient() : b.client));
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (b.indicator) {
                    progressBar.setProgress(newProgress);
                    progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
                }
            }
        });
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                        String mimetype, long contentLength) {
                String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                if (b.interceptor == null || !b.interceptor.intercept(url, permissions, "download")) {
                    download(url);
                }
            }
        });
        return this;
    }

    public AgentWeb go(String url) {
        webView.loadUrl(url);
        return this;
    }

    public WebCreator getWebCreator() {
        return new WebCreator(webView);
    }

    private void showError() {
        failed = true;
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
        }
    }

    private void download(final String url) {
        File dir = b.activity.getExternalFilesDir(null);
        if (dir == null) {
            dir = b.activity.getCacheDir();
        }
        String name = Uri.parse(url).getLastPathSegment();
        final File file = new File(dir, name == null || name.isEmpty() ? "download" : name);
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                IOException failure = null;
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    int code = conn.getResponseCode();
                    if (code < 200 || code >= 300) {
                        throw new IOException("HTTP " + code);
                    }
                    InputStream in = conn.getInputStream();
                    OutputStream out = new FileOutputStream(file);
                    byte[] chunk = new byte[8192];
                    int n;
                    while ((n = in.read(chunk)) != -1) {
                        out.write(chunk, 0, n);
                    }
                    out.close();
                    in.close();
                } catch (IOException e) {
                    failure = e;
                    file.delete();
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
                final IOException error = failure;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (b.downloadListener == null) {
                            return;
                        }
                        if (error == null) {
                            b.downloadListener.success(file.getAbsolutePath());
                        } else {
                            b.downloadListener.error(file.getAbsolutePath(), url, error.getMessage(), error);
                        }
                    }
                });
            }
        }).start();
    }

    private class ClientWrapper extends WebViewClient {
        private final WebViewClient client;

        ClientWrapper(WebViewClient client) {
            this.client = client;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return client.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return client.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            failed = false;
            client.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (!failed && errorView != null) {
                errorView.setVisibility(View.GONE);
            }
            client.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            showError();
            client.onReceivedError(view, errorCode, description, failingUrl);
        }

        @TargetApi(23)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            if (request.isForMainFrame()) {
                showError();
            }
            client.onReceivedError(view, request, error);
        }
    }
}
