/*
 * Wraps loopj's client so that callers pass a path and get back either the raw answer text or
 * nothing. wrap() first turns each answer into a JsonObject. An answer with an "error" key, or any
 * failed request, ends in a toast of its message instead of a call to success(), and finish() runs
 * in every case. The cookie store makes the login session outlive each client, so screens may
 * build a new client per request.
 */
package com.telvelio.telvelio_android.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.telvelio.telvelio_android.config.Constants;
import com.telvelio.telvelio_android.mvc.BaseModel;
import com.telvelio.telvelio_android.utils.LogUtils;
import com.telvelio.telvelio_android.utils.ToastUtil;

import cz.msebera.android.httpclient.Header;

/**
 * Sends requests to Constants.kURL_BASE with loopj's client and keeps the session cookie. An error
 * answer ({"success": -1, "error": {"code", "message"}}) shows its message and never reaches
 * success().
 */
public class AsyncHttpClient {

    private final Context context;
    private final com.loopj.android.http.AsyncHttpClient client;

    public AsyncHttpClient(Context context) {
        this(context, new com.loopj.android.http.AsyncHttpClient());
    }

    /**
     * Lets SyncHttpClient pass its own loopj client while keeping the same cookie setup and answer
     * handling.
     */
    protected AsyncHttpClient(Context context, com.loopj.android.http.AsyncHttpClient client) {
        this.context = context;
        this.client = client;
        // The store is persistent, so cookies set by /login are sent again by clients built later.
        client.setCookieStore(new PersistentCookieStore(context));
    }

    public void getRequest(String url, RequestParams params, ResponseHandler handler) {
        // url is a path appended to the base as it is, so it must start with "/", as in "/login".
        client.get(Constants.kURL_BASE + url, params, wrap(handler));
    }

    public void postRequest(String url, RequestParams params, ResponseHandler handler) {
        client.post(Constants.kURL_BASE + url, params, wrap(handler));
    }

    public void putRequest(String url, RequestParams params, ResponseHandler handler) {
        client.put(Constants.kURL_BASE + url, params, wrap(handler));
    }

    private TextHttpResponseHandler wrap(final ResponseHandler handler) {
        return new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // getData returns an object with an error message for any text that isn't a JSON
                // object, so a 200 answer made of HTML still ends in a toast, not in success().
                JsonObject json = BaseModel.getData(responseString, JsonObject.class);
                if (json.has("error")) {
                    showError(json);
                } else {
                    // The handler gets the raw text and parses it itself, as LoginActivity does
                    // with UserModel.
                    handler.success(statusCode, responseString);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                LogUtils.e(statusCode + " " + throwable);
                // The body of a failure goes through the same parsing: a server error body shows
                // its own message, and anything else shows the unknown-error message.
                showError(BaseModel.getData(responseString, JsonObject.class));
            }

            @Override
            public void onFinish() {
                // Runs after either branch, errors included, so handlers put their cleanup here
                // rather than in success().
                handler.finish();
            }
        };
    }

    /** Toasts the error's message on the main thread, since a synchronous client calls back on its own. */
    private void showError(JsonObject json) {
        final String message = json.getAsJsonObject("error").get("message").getAsString();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ToastUtil.show(context, message);
            }
        });
    }

    public interface ResponseHandler {
        void success(int statusCode, String responseObj);

        void finish();
    }
}
