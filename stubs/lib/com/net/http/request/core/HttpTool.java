// Stand-in for the in-house HTTP/download helper (library not available): real downloads with OkHttp, callbacks on the main thread.
package com.net.http.request.core;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class HttpTool {
    public interface ResponseValidator {
        ValidResult valid(String response);
    }

    public static class ValidResult {
        private boolean valid;

        public void setValid(boolean valid) { this.valid = valid; }
    }

    public interface DownloadCallback {
        void success(int id, File file);

        void error(int id, Exception error);
    }

    public interface ProgressCallback {
        /** progress from 0 to 1, total bytes (-1 when unknown). */
        void inProgress(float progress, long total, int id);
    }

    private static final AtomicInteger IDS = new AtomicInteger();
    private final OkHttpClient client;

    public HttpTool(ResponseValidator validator, long connectTimeoutMs, long readTimeoutMs) {
        this.client = new OkHttpClient.Builder()
                .connectTimeout(connectTimeoutMs, TimeUnit.MILLISECONDS)
                .readTimeout(readTimeoutMs, TimeUnit.MILLISECONDS)
                .build();
    }

    /** Downloads url into dir/fileName on a background thread; returns the download's id. */
    public int download(String url, String dir, String fileName, DownloadCallback callback, ProgressCallback progress) {
        final int id = IDS.incrementAndGet();
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            File file = new File(dir, fileName);
            try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) throw new java.io.IOException("HTTP " + response.code());
                file.getParentFile().mkdirs();
                long total = body.contentLength();
                long done = 0;
                int lastPercent = -1;
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buf = new byte[16 * 1024];
                    for (int n; (n = in.read(buf)) != -1; ) {
                        out.write(buf, 0, n);
                        done += n;
                        if (total > 0 && progress != null) {
                            final float p = (float) done / total;
                            int percent = (int) (p * 100);
                            if (percent != lastPercent) {
                                lastPercent = percent;
                                main.post(() -> progress.inProgress(p, total, id));
                            }
                        }
                    }
                }
                if (total <= 0 && progress != null) {
                    final long size = done;
                    main.post(() -> progress.inProgress(1f, size, id));
                }
                if (callback != null) main.post(() -> callback.success(id, file));
            } catch (Exception e) {
                if (callback != null) main.post(() -> callback.error(id, e));
            }
        }, "HttpTool-download-" + id).start();
        return id;
    }
}
