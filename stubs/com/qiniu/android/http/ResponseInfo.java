// Stand-in for the Qiniu Android SDK's ResponseInfo; the served SDK sends to Qiniu's hosts.
package com.qiniu.android.http;

/** What the upload's HTTP answer was. */
public final class ResponseInfo {
    /**
     * Only the status code is kept here, whereas the SDK's ResponseInfo also carries the request
     * id, error text and host.
     */
    public final int statusCode;

    public ResponseInfo(int statusCode) {
        this.statusCode = statusCode;
    }
}
