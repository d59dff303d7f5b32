package com.lanririo.app.models;

import com.google.gson.annotations.SerializedName;

/**
 * This class represents an access token response.
 */
public class TokenResponse extends BaseModel {
    /**
     * access_token string attribute
     */
    @SerializedName("access_token")
    private String accessToken;

    /**
     * .expires string attribute
     */
    @SerializedName(".expires")
    private String expirationDate;

    /**
     * expires_in int attribute
     */
    @SerializedName("expires_in")
    private Integer expiresIn;

    /**
     * .issued string attribute
     */
    @SerializedName(".issued")
    private String issuedDate;

    /**
     * token_type string attribute
     */
    @SerializedName("token_type")
    private String tokenType;

    /**
     * userName string attribute
     */
    @SerializedName("userName")
    private String username;

    /**
     * get method
     *
     * @return access_token string attribute
     */
    public String getAccessToken() {
        // This value is included in toString, so logging this object writes it out.
        return accessToken;
    }

    /**
     * @return .expires string attribute
     */
    public String getExpirationDate() {
        // Kept as raw text. Nothing here parses it or checks it against issuedDate.
        return expirationDate;
    }

    /**
     * @return expires_in int attribute
     */
    public Integer getExpiresIn() {
        return expiresIn;
    }

    /**
     * @return .issued string attribute
     */
    public String getIssuedDate() {
        return issuedDate;
    }

    /**
     * @return token_type string attribute
     */
    public String getTokenType() {
        return tokenType;
    }

    /**
     * @return userName string attribute
     */
    public String getUsername() {
        return username;
    }

    /**
     * set method
     *
     * @param accessToken string attribute
     */
    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    /**
     * @param expirationDate string attribute
     */
    public void setExpirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
    }

    /**
     * @param expiresIn int attribute
     */
    public void setExpiresIn(Integer expiresIn) {
        this.expiresIn = expiresIn;
    }

    /**
     * @param issuedDate string attribute
     */
    public void setIssuedDate(String issuedDate) {
        this.issuedDate = issuedDate;
    }

    /**
     * @param tokenType string attribute
     */
    public void setTokenType(String tokenType) {
        this.tokenType = tokenType;
    }

    /**
     * @param username string attribute
     */
    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * @return Text representation of {@link TokenResponse} object
     */
    @Override
    public String toString() {
        // Includes accessToken in plain text.
        return "TokenResponse{" +
                "accessToken='" + accessToken + '\'' +
                ", tokenType='" + tokenType + '\'' +
                ", expiresIn=" + expiresIn +
                ", username='" + username + '\'' +
                ", issuedDate='" + issuedDate + '\'' +
                ", expirationDate='" + expirationDate + '\'' +
                '}';
    }
}
