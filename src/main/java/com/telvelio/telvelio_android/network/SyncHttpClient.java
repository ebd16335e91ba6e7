/*
 * Keeps every request and error rule of its parent but uses loopj's blocking client, so the
 * callbacks run before the call returns.
 */
package com.telvelio.telvelio_android.network;

import android.content.Context;

/**
 * The same requests as AsyncHttpClient, answered on the calling thread before getRequest returns.
 */
public class SyncHttpClient extends AsyncHttpClient {

    public SyncHttpClient(Context context) {
        super(context, new com.loopj.android.http.SyncHttpClient());
    }
}
