// Replaces the networking library com.androidnetworking: a request, run by OkHttp off the main thread.
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ANRequest {

    private final OkHttpClient client;
    private final Request request;

    private ANRequest(OkHttpClient client, Request request) {
        this.client = client;
        this.request = request;
    }

    /**
     * Calls onResponse for a 2xx answer that parses as a JSON object, else onError, with the
     * answer's body where there is one; either on the main thread.
     */
    public void getAsJSONObject(final JSONObjectRequestListener listener) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(listener, null, new ANError(e.toString(), null, e));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                if (!response.isSuccessful()) {
                    // Here the HTTP status goes only into the message text, while the library's
                    // ANError also carries it as an error code, which this stub's ANError has no
                    // field for.
                    deliver(listener, null, new ANError("HTTP " + response.code(), body, null));
                    return;
                }
                try {
                    deliver(listener, new JSONObject(body), null);
                } catch (JSONException e) {
                    deliver(listener, null, new ANError(e.toString(), body, e));
                }
            }
        });
    }

    private static void deliver(final JSONObjectRequestListener listener, final JSONObject response, final ANError error) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    listener.onResponse(response);
                } else {
                    listener.onError(error);
                }
            }
        });
    }

    public static class PostRequestBuilder {

        private final OkHttpClient client;
        private final String url;
        private final FormBody.Builder body = new FormBody.Builder();

        public PostRequestBuilder(OkHttpClient client, String url) {
            this.client = client;
            this.url = url;
        }

        public PostRequestBuilder addBodyParameter(String key, String value) {
            body.add(key, value);
            return this;
        }

        /**
         * The priority is taken and not used: OkHttp runs each request as it comes.
         */
        public PostRequestBuilder setPriority(Priority priority) {
            return this;
        }

        public ANRequest build() {
            return new ANRequest(client, new Request.Builder().url(url).post(body.build()).build());
        }
    }
}
