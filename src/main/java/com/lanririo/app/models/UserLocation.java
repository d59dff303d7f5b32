/*
 * Carries a latitude and longitude as strings, converted from Double once in the constructor.
 */
package com.lanririo.app.models;

public class UserLocation extends BaseModel {
    private String Latitude;
    private String Longitude;

    public UserLocation(Double lat, Double lng) {
        // A null coordinate stays null instead of becoming the text "null"; otherwise 35.5 becomes
        // "35.5" through String.valueOf.
        this.Latitude = lat == null ? null : String.valueOf(lat);
        this.Longitude = lng == null ? null : String.valueOf(lng);
    }

    public String getLatitude() {
        return Latitude;
    }

    public String getLongitude() {
        return Longitude;
    }

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }
}
