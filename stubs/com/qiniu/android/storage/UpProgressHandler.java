// Stand-in for the Qiniu Android SDK's UpProgressHandler; the served SDK sends to Qiniu's hosts.
package com.qiniu.android.storage;

public interface UpProgressHandler {
    void progress(String key, double percent);
}
