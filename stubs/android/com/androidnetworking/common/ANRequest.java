// Stand-in for Fast Android Networking's com.androidnetworking.common.ANRequest: a multipart POST,
// sent with loopj's AsyncHttpClient; results come back on the calling thread's looper.
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.androidnetworking.interfaces.UploadProgressListener;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.LinkedHashMap;
import java.util.Map;

import cz.msebera.android.httpclient.Header;

public class ANRequest {
    private final String url;
    private final Map<String, String> parameters;
    private final Map<String, File> files;
    private UploadProgressListener uploadProgressListener;

    private ANRequest(MultiPartBuilder builder) {
        this.url = builder.url;
        this.parameters = new LinkedHashMap<>(builder.parameters);
        this.files = new LinkedHashMap<>(builder.files);
    }

    public ANRequest setUploadProgressListener(UploadProgressListener listener) {
        this.uploadProgressListener = listener;
        return this;
    }

    /** Posts the multipart request; the listener is called on the calling thread's looper (else main). */
    public void getAsString(final StringRequestListener listener) {
        Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        RequestParams params = new RequestParams();
        params.setForceMultipartEntityContentType(true);
        for (Map.Entry<String, String> e : parameters.entrySet()) {
            params.put(e.getKey(), e.getValue());
        }
        for (Map.Entry<String, File> e : files.entrySet()) {
            try {
                params.put(e.getKey(), e.getValue());
            } catch (FileNotFoundException ex) {
                final ANError error = new ANError("File not found: " + e.getValue(), ex);
                new Handler(looper).post(() -> listener.onError(error));
                return;
            }
        }
        new AsyncHttpClient().post(url, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                listener.onResponse(responseString);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                String message = (statusCode != 0 ? "HTTP " + statusCode : "No response")
                        + (throwable != null ? ": " + throwable : "");
                // The status code and response body end up only in the message text here; the
                // library's ANError exposes them separately as error code and error body.
                listener.onError(new ANError(message, throwable));
            }

            @Override
            public void onProgress(long bytesWritten, long totalSize) {
                UploadProgressListener progress = uploadProgressListener;
                if (progress != null) progress.onProgress(bytesWritten, totalSize);
            }
        });
    }

    public static class MultiPartBuilder {
        private final String url;
        private final Map<String, String> parameters = new LinkedHashMap<>();
        private final Map<String, File> files = new LinkedHashMap<>();

        public MultiPartBuilder(String url) {
            this.url = url;
        }

        public MultiPartBuilder addMultipartParameter(String key, String value) {
            parameters.put(key, value);
            return this;
        }

        public MultiPartBuilder addMultipartFile(String key, File file) {
            files.put(key, file);
            return this;
        }

        // tags and priorities are kept by no one here: every upload goes at once
        public MultiPartBuilder setTag(Object tag) {
            return this;
        }

        public MultiPartBuilder setPriority(Priority priority) {
            return this;
        }

        public ANRequest build() {
            return new ANRequest(this);
        }
    }
}
