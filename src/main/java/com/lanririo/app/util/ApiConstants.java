package com.lanririo.app.util;

public class ApiConstants {

    /**
     * Every API path is appended to this, so it must keep its trailing slash.
     */
    public static String baseUrl = "https://api.shop.example/";

    /**
     * Built-in campaign id; a non-zero value wins over the stored one in AppPrefs.getCampaignId.
     * Both fields are mutable statics shared by the whole app.
     */
    public static Integer defaultCampaignId = 0;

}
