/*
 * Request body carrying a unique id and a location whose latitude and longitude are stored as
 * Strings rather than numbers.
 */
package com.lanririo.app.models.querybody;

import com.lanririo.app.models.BaseModel;

public class UserLocationQuery extends BaseModel {

    private String UniqueId;
    private String Latitude;
    private String Longitude;

    public UserLocationQuery(String uniqueId, Double latitude, Double longitude) {
        UniqueId = uniqueId;
        // String.valueOf turns each Double into its text, so 35.7 becomes "35.7", and a null
        // Double becomes the text "null" instead of throwing. The setters take Strings and store
        // them without conversion.
        Latitude = String.valueOf(latitude);
        Longitude = String.valueOf(longitude);
    }

    public String getLatitude() {
        return Latitude;
    }

    public String getLongitude() {
        return Longitude;
    }

    public String getUniqueId() {
        return UniqueId;
    }

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }

    public void setUniqueId(String uniqueId) {
        UniqueId = uniqueId;
    }
}
