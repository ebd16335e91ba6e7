// Stand-in for the Qiniu Android SDK's UploadOptions; the served SDK sends to Qiniu's hosts.
package com.qiniu.android.storage;

import java.util.Map;

/** Of the options, this stand-in uses the progress handler alone. */
public final class UploadOptions {
    final UpProgressHandler progressHandler;

    public UploadOptions(Map<String, String> params, String mimeType, boolean checkCrc,
                         UpProgressHandler progressHandler, UpCancellationSignal cancellationSignal) {
        // Unlike the SDK, cancelling never stops an upload here.
        this.progressHandler = progressHandler;
    }
}
