/*
 * Request body describing a device: unique and hardware id strings, platform version and platform
 * id, manufacturer, code name and device name, plus a campaign id. All eight values arrive through
 * one constructor, and each has a matching getter and setter, so the object can be built in one
 * step and adjusted afterwards. Nothing here validates or normalizes the values, so whatever the
 * caller passes, including null, is stored as is.
 */
package com.lanririo.app.models.querybody;

import com.lanririo.app.models.BaseModel;

public class FirstOpenQuery extends BaseModel {

    private String UniqueId;
    private String HardwareId;
    private String PlatformVersion;
    /**
     * PlatformId and CampaignId are boxed Integers, so they can hold null rather than defaulting
     * to zero.
     */
    private Integer PlatformId;
    private String DeviceManufacture;
    private String DeviceCodeName;
    private String DeviceName;
    private Integer CampaignId;

    /**
     * Parameter order matters here: six of the eight parameters are Strings, so swapping, for
     * example, deviceCodeName and deviceName still compiles and silently stores each value in the
     * other's field.
     */
    public FirstOpenQuery(String uniqueId, String hardwareId, String platformVersion, Integer platformId, String deviceManufacture, String deviceCodeName, String deviceName, Integer campaignId) {
        UniqueId = uniqueId;
        HardwareId = hardwareId;
        PlatformVersion = platformVersion;
        PlatformId = platformId;
        DeviceManufacture = deviceManufacture;
        DeviceCodeName = deviceCodeName;
        DeviceName = deviceName;
        CampaignId = campaignId;
    }

    public Integer getCampaignId() {
        return CampaignId;
    }

    public String getDeviceCodeName() {
        return DeviceCodeName;
    }

    public String getDeviceManufacture() {
        return DeviceManufacture;
    }

    public String getDeviceName() {
        return DeviceName;
    }

    public String getHardwareId() {
        return HardwareId;
    }

    public Integer getPlatformId() {
        return PlatformId;
    }

    public String getPlatformVersion() {
        return PlatformVersion;
    }

    public String getUniqueId() {
        return UniqueId;
    }

    public void setCampaignId(Integer campaignId) {
        CampaignId = campaignId;
    }

    public void setDeviceCodeName(String deviceCodeName) {
        DeviceCodeName = deviceCodeName;
    }

    public void setDeviceManufacture(String deviceManufacture) {
        DeviceManufacture = deviceManufacture;
    }

    public void setDeviceName(String deviceName) {
        DeviceName = deviceName;
    }

    public void setHardwareId(String hardwareId) {
        HardwareId = hardwareId;
    }

    public void setPlatformId(Integer platformId) {
        PlatformId = platformId;
    }

    public void setPlatformVersion(String platformVersion) {
        PlatformVersion = platformVersion;
    }

    public void setUniqueId(String uniqueId) {
        UniqueId = uniqueId;
    }
}
