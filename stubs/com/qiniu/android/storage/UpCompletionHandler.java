// Stand-in for the Qiniu Android SDK's UpCompletionHandler; the served SDK sends to Qiniu's hosts.
package com.qiniu.android.storage;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

public interface UpCompletionHandler {
    void complete(String key, ResponseInfo info, JSONObject response);
}
