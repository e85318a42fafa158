/*
 * Sends asynchronous GET and JSON POST requests through one shared OkHttpClient and turns each
 * reply into an object with Gson, using the type held in the callback's mType. Results reach the
 * callback on the main thread: success goes through onUi. The failures handled here go through
 * onFailed as an IOException: an unparsable URL, a network error, a non-2xx status, an empty body
 * or a parse error.
 */
package com.talrovik.framesdk.utils;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * OkHttp异步请求：返回的JSON解析为回调声明的类型，结果在主线程交给回调
 */
public class OKClientUtil {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static OKClientUtil mInstance;
    private OkHttpClient mClient;
    private Handler mHandler;
    private Gson mGson;

    private OKClientUtil() {
        // The client is built once, so every request shares a 30-second connect timeout and
        // 120-second read and write timeouts.
        mClient = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(120, TimeUnit.SECONDS)
                .writeTimeout(120, TimeUnit.SECONDS)
                .build();
        mHandler = new Handler(Looper.getMainLooper());
        mGson = new Gson();
    }

    public static synchronized OKClientUtil getInstance() {
        if (mInstance == null) {
            mInstance = new OKClientUtil();
        }
        return mInstance;
    }

    //POST JSON，不带请求头
    public <T> void doPostJson(String url, String json, ObjectCallback<T> callback) {
        doPostJson(url, null, json, callback);
    }

    //POST JSON，带请求头
    public <T> void doPostJson(String url, Map<String, String> headers, String json, ObjectCallback<T> callback) {
        Request.Builder builder;
        try {
            // OkHttp rejects a URL it cannot parse with IllegalArgumentException; it is wrapped as
            // an IOException with a null Call, so every failure reaches onFailed in the same form.
            builder = new Request.Builder().url(url).post(RequestBody.create(JSON, json));
        } catch (IllegalArgumentException e) {
            postFailed(null, new IOException(e.getMessage(), e), callback);
            return;
        }
        enqueue(addHeaders(builder, headers).build(), callback);
    }

    //GET，带请求头
    public <T> void doGet(String url, Map<String, String> headers, ObjectCallback<T> callback) {
        Request.Builder builder;
        try {
            builder = new Request.Builder().url(url).get();
        } catch (IllegalArgumentException e) {
            postFailed(null, new IOException(e.getMessage(), e), callback);
            return;
        }
        enqueue(addHeaders(builder, headers).build(), callback);
    }

    private Request.Builder addHeaders(Request.Builder builder, Map<String, String> headers) {
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                // Entries with a null key or value are skipped; addHeader keeps repeated names
                // instead of replacing them.
                if (entry.getKey() != null && entry.getValue() != null) {
                    builder.addHeader(entry.getKey(), entry.getValue());
                }
            }
        }
        return builder;
    }

    private <T> void enqueue(Request request, final ObjectCallback<T> callback) {
        mClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postFailed(call, e, callback);
            }

            @Override
            public void onResponse(final Call call, Response response) {
                try {
                    // Non-2xx statuses become an IOException carrying the code and message, so
                    // they share the failure path.
                    if (!response.isSuccessful()) {
                        throw new IOException("服务器返回错误：" + response.code() + " " + response.message());
                    }
                    // A missing body counts as empty, and so does whitespace-only content.
                    String body = response.body() == null ? "" : response.body().string();
                    if (body.trim().length() == 0) {
                        throw new IOException("服务器返回为空");
                    }
                    // Gson returns null for a body such as the JSON literal null, which is
                    // reported as empty too; malformed JSON throws a RuntimeException that is
                    // caught below.
                    final T data = mGson.fromJson(body, callback.mType);
                    if (data == null) {
                        throw new IOException("服务器返回为空");
                    }
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onUi(data);
                        }
                    });
                } catch (IOException e) {
                    postFailed(call, e, callback);
                } catch (RuntimeException e) {
                    postFailed(call, new IOException("数据解析错误：" + e.getMessage(), e), callback);
                } finally {
                    // Closing in finally releases the connection on every path, including parse
                    // failures.
                    response.close();
                }
            }
        });
    }

    private <T> void postFailed(final Call call, final IOException e, final ObjectCallback<T> callback) {
        // Posting to the main looper runs onFailed on the UI thread, even for URL errors found on
        // the calling thread.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailed(call, e);
            }
        });
    }
}
