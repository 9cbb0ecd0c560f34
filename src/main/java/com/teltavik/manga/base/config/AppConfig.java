package com.teltavik.manga.base.config;

/**
 * Addresses the app talks to. BASE_URL is the one setting the API client reads; it points at this
 * machine (the backend in stubs/server sets the system property to the port it listens on).
 */
public class AppConfig {
    /**
     * Read once, when the class loads; setting the property later has no effect. WEB_BASE_URL
     * appends to it directly, so it must end in a slash.
     */
    public static final String BASE_URL = System.getProperty("manga.api.url", "http://127.0.0.1:8080/");
    /** The web pages (welfare, feedback, FAQ, terms) are served under the same host. */
    public static final String WEB_BASE_URL = BASE_URL + "h5/";
}
