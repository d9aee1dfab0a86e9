// Stand-in for the app's HTTP client: real HTTP through OkHttp (method 1 GET with a query, else a
// POST form); the reply is parsed with Gson into BaseResponseBean of the callback's type argument,
// and the callback runs on the main thread.
package com.yy.appbase.http;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yy.appbase.envsetting.uriprovider.UriProvider;
import com.yy.base.taskexecutor.YYTaskExecutor;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpUtil {
    private static final OkHttpClient sClient = new OkHttpClient();
    private static final Gson sGson = new Gson();

    public static <T> void httpReq(String url, Map<String, ?> params, int method, final INetRespCallback<T> callback) {
        url = UriProvider.resolve(url);
        Request.Builder builder = new Request.Builder();
        if (method == 1) {
            HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
            for (Map.Entry<String, ?> e : params.entrySet()) {
                urlBuilder.addQueryParameter(e.getKey(), String.valueOf(e.getValue()));
            }
            builder.url(urlBuilder.build());
        } else {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, ?> e : params.entrySet()) {
                form.add(e.getKey(), e.getValue() == null ? "" : String.valueOf(e.getValue()));
            }
            builder.url(url).post(form.build());
        }
        sClient.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                YYTaskExecutor.postToMainThread(() -> callback.onError(call, e, 0));
            }

            @Override
            public void onResponse(final Call call, Response response) {
                final int code = response.code();
                try {
                    final String body = response.body() == null ? "" : response.body().string();
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + code);
                    }
                    BaseResponseBean<T> parsed;
                    try {
                        parsed = sGson.fromJson(body, TypeToken.getParameterized(BaseResponseBean.class, dataType(callback)).getType());
                    } catch (RuntimeException e) {
                        parsed = null;
                    }
                    final BaseResponseBean<T> result = parsed;
                    YYTaskExecutor.postToMainThread(() -> callback.onResponse(body, result, code));
                } catch (final IOException e) {
                    YYTaskExecutor.postToMainThread(() -> callback.onError(call, e, code));
                } finally {
                    response.close();
                }
            }
        });
    }

    /** The T of INetRespCallback<T> as the callback's class declares it. */
    private static Type dataType(INetRespCallback<?> callback) {
        for (Class<?> c = callback.getClass(); c != null; c = c.getSuperclass()) {
            for (Type t : c.getGenericInterfaces()) {
                if (t instanceof ParameterizedType && ((ParameterizedType) t).getRawType() == INetRespCallback.class) {
                    return ((ParameterizedType) t).getActualTypeArguments()[0];
                }
            }
        }
        return Object.class;
    }
}
