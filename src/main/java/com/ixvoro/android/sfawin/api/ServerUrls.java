package com.ixvoro.android.sfawin.api;

import java.util.HashMap;

/**
 * 服务器地址
 */
public final class ServerUrls {
    private static final HashMap<String, String> serverUrls = new HashMap<>();
    public static String baseUrl;

    static {
        serverUrls.put("DEV yyapidev.800best", "http://yyapidev.example/");
        serverUrls.put("DEV 10.64.229.70:5002", "http://10.64.229.70:5002/");
        serverUrls.put("DEV 10.64.229.70:5005", "http://10.64.229.70:5005/");
        serverUrls.put("TEST yyapitest.800best", "https://yyapitest.example/");
        serverUrls.put("UAT yyapiuat.800best", "https://yyapiuat.example/");
        serverUrls.put("PUBLISH yyapi.800best", "https://yyapi.example/");

        // The key must match exactly. A miss leaves baseUrl null, and Retrofit's builder throws on
        // a null base URL.
        baseUrl = serverUrls.get("PUBLISH yyapi.800best");
        // The system property sfawin.server (a base URL ending in "/") points the app at another
        // server, such as the local stand-in; the addresses above stay the defaults.
        baseUrl = System.getProperty("sfawin.server", baseUrl);

    }
}
