/*
 * Holds the server addresses and app-wide numbers. kURL_BASE is read once, when the class is first
 * loaded, so the telvelio.server property must be set before any code touches Constants; the file
 * address is built from it then.
 */
package com.telvelio.telvelio_android.config;

public class Constants {
    /**
     * The API server. It is a setting, the system property telvelio.server, and by default the
     * stub server on this machine.
     */
    public static final String kURL_BASE = System.getProperty("telvelio.server", "http://127.0.0.1:8089");
    /** Where uploaded files are served. */
    public static final String kURL_QINIU_BASE = kURL_BASE + "/files/";
    /** The data sources stop paging at this page. */
    public static final int MAX_PAGE = 100;
    /** Request code of the screens whose return reloads the profile. */
    public static final int RequestCode_111 = 111;
}
