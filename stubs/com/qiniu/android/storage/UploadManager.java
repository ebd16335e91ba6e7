// Stand-in for the Qiniu Android SDK's UploadManager. The served SDK sends to Qiniu's public hosts
// and fixed addresses; this one sends to the stub server, the setting telvelio.server.
package com.qiniu.android.storage;

import android.net.Uri;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.ByteArrayEntity;

/**
 * Posts the bytes to the server's /upload with the key and token, and hands the JSON answer to
 * the completion handler on the calling thread's looper.
 */
public final class UploadManager {
    private static final String HOST = System.getProperty("telvelio.server", "http://127.0.0.1:8089");

    public void put(byte[] data, final String key, String token, final UpCompletionHandler completionHandler,
                    final UploadOptions options) {
        // The key and token go in the query string of a single octet-stream post. The SDK instead
        // posts a multipart form to Qiniu's upload hosts.
        String url = HOST + "/upload?key=" + Uri.encode(key) + "&token=" + Uri.encode(token);
        new AsyncHttpClient().post(null, url, new ByteArrayEntity(data), "application/octet-stream",
                new JsonHttpResponseHandler() {
                    @Override
                    public void onProgress(long bytesWritten, long totalSize) {
                        if (options != null && options.progressHandler != null && totalSize > 0) {
                            options.progressHandler.progress(key, (double) bytesWritten / totalSize);
                        }
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        completionHandler.complete(key, new ResponseInfo(statusCode), response);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                        completionHandler.complete(key, new ResponseInfo(statusCode), errorResponse);
                    }
                });
    }
}
