package com.lanririo.app.util;

public class ApiConstants {

    /**
     * Every API path is appended to this, so it must keep its trailing slash.
     */
    public static String baseUrl = "https://api.shop.example/";

    /**
     * Both fields are mutable statics shared by the whole app.
     */
    public static Integer defaultValue = 0;

}
