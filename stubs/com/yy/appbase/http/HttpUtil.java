// Stand-in for the base library's HTTP client: real requests through OkHttp (method 0 GET with a
// query, otherwise a POST form), the JSON answer parsed with Gson into the callback's type and
// handed back on the main thread.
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

    public static <T> void httpReq(String url, Map<String, ?> params, int method, final INetRespCallback<T> callback) {
        HttpUrl.Builder httpUrl = HttpUrl.get(UriProvider.resolve(url)).newBuilder();
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, ?> e : params.entrySet()) {
                if (method == 0) {
                    httpUrl.addQueryParameter(e.getKey(), String.valueOf(e.getValue()));
                } else {
                    form.add(e.getKey(), String.valueOf(e.getValue()));
                }
            }
        }
        Request.Builder request = new Request.Builder().url(httpUrl.build());
        if (method != 0) {
            request.post(form.build());
        }
        final Type type = TypeToken.getParameterized(BaseResponseBean.class, dataType(callback)).getType();
        sClient.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                YYTaskExecutor.postToMainThread(() -> callback.onError(call, e, 0));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String body = response.body().string();
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    BaseResponseBean<T> bean = new Gson().fromJson(body, type);
                    YYTaskExecutor.postToMainThread(() -> callback.onResponse(body, bean, 0));
                } catch (Exception e) {
                    YYTaskExecutor.postToMainThread(() -> callback.onError(call, e, 0));
                } finally {
                    response.close();
                }
            }
        });
    }

    private static Type dataType(Object callback) {
        for (Type t : callback.getClass().getGenericInterfaces()) {
            if (t instanceof ParameterizedType && ((ParameterizedType) t).getRawType() == INetRespCallback.class) {
                return ((ParameterizedType) t).getActualTypeArguments()[0];
            }
        }
        return Object.class;
    }
}
