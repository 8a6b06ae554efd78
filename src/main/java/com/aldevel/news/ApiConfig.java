package com.aldevel.news;

/**
 * Where the app's server is: http://127.0.0.1 on the port the system property news.api.port gives
 * (default 18080), read on each call.
 */
public class ApiConfig {

    public static final String PORT_PROPERTY = "news.api.port";

    public static final int DEFAULT_PORT = 18080;

    public static String getBaseUrl() {
        return "http://127.0.0.1:" + System.getProperty(PORT_PROPERTY, String.valueOf(DEFAULT_PORT));
    }
}
