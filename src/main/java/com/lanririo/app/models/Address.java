/*
 * Holds a delivery address with a contact name and phone, an id, and coordinates kept as text. It
 * extends BaseModel, so serialize() writes it as JSON with Gson, where each key is the field name
 * as written, such as "Latitude". The coordinate setters take strings, and the getters parse them
 * into Double on each call.
 */
package com.lanririo.app.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Address
  extends BaseModel
  implements Serializable
{
  private String Address;
  private String FullName;
  private Integer Id;
  private String Latitude;
  private String Longitude;
  private String Tel;
  
  public Address() {}
  
  /**
   * Id is not set here and stays null until setId or copyAddress assigns it.
   */
  public Address(String address, String tel, String fullName, String latitude, String longitude)
  {
    this.Address = address;
    this.Tel = tel;
    this.FullName = fullName;
    this.Latitude = latitude;
    this.Longitude = longitude;
  }
  
  /**
   * Copies all six fields, Id included, so this object takes on the other's identity; a null
   * argument throws NullPointerException.
   */
  public void copyAddress(Address other) {
    this.Id = other.Id;
    this.Address = other.Address;
    this.Tel = other.Tel;
    this.FullName = other.FullName;
    this.Latitude = other.Latitude;
    this.Longitude = other.Longitude;
  }
  
  public String getAddress() {
    return this.Address;
  }
  
  public String getFullName() {
    return this.FullName;
  }
  
  public Integer getId() {
    return this.Id;
  }
  
  /**
   * Parsed on every call: "35.7" gives 35.7, while "abc" is caught and gives null, the same result
   * as a missing value.
   */
  public Double getLatitude() {
    Double latitude = null;
    if (this.Latitude == null) {
      return null;
    }
    try {
      latitude = Double.valueOf(this.Latitude);
    } catch (NumberFormatException e) {
      // an unparseable value yields null
    }
    return latitude;
  }
  
  public Double getLongitude() {
    Double longitude = null;
    if (this.Longitude == null) {
      return null;
    }
    try {
      longitude = Double.valueOf(this.Longitude);
    } catch (NumberFormatException e) {
      // an unparseable value yields null
    }
    return longitude;
  }
  
  public String getTel() {
    return this.Tel;
  }
  
  public void setAddress(String address) {
    this.Address = address;
  }
  
  public void setFullName(String fullName) {
    this.FullName = fullName;
  }
  
  public void setId(Integer id) {
    this.Id = id;
  }
  
  public void setLatitude(String latitude) {
    this.Latitude = latitude;
  }
  
  public void setLongitude(String longitude) {
    this.Longitude = longitude;
  }
  
  public void setTel(String tel) {
    this.Tel = tel;
  }
}
