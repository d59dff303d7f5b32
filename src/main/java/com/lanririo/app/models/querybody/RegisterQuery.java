/*
 * Registration request body whose fields are all set through setters after default construction.
 * This class does not check that Password and ConfirmPassword match, that Email or Mobile are well
 * formed, or that any field is present; it only stores what it is given.
 */
package com.lanririo.app.models.querybody;

import com.lanririo.app.models.BaseModel;

/**
 * Registration request body. CampaignId starts at 0 and PlatformId at 2; the other fields stay
 * null until they are set.
 */
public class RegisterQuery extends BaseModel {

    /**
     * The defaults here and on PlatformId are boxed Integers, so calling a setter with null
     * replaces the default with null rather than zero.
     */
    private Integer CampaignId = 0;
    private String ConfirmPassword;
    private String Email;
    private String LastName;
    private String Mobile;
    private String Name;
    private String Password;
    private Integer PlatformId = 2;

    public Integer getCampaignId() {
        return CampaignId;
    }

    public String getConfirmPassword() {
        return ConfirmPassword;
    }

    public String getEmail() {
        return Email;
    }

    public String getLastName() {
        return LastName;
    }

    public String getMobile() {
        return Mobile;
    }

    public String getName() {
        return Name;
    }

    public String getPassword() {
        return Password;
    }

    public Integer getPlatformId() {
        return PlatformId;
    }

    public void setCampaignId(Integer campaignId) {
        CampaignId = campaignId;
    }

    public void setConfirmPassword(String confirmPassword) {
        ConfirmPassword = confirmPassword;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public void setPlatformId(Integer platformId) {
        PlatformId = platformId;
    }
}
