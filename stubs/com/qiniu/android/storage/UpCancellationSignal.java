// Stand-in for the Qiniu Android SDK's UpCancellationSignal; the served SDK sends to Qiniu's hosts.
package com.qiniu.android.storage;

public interface UpCancellationSignal {
    boolean isCancelled();
}
