package com.lanririo.app.models;

/**
 * The name and contact fields of a user; User adds addresses and balance. Any field may be null.
 */
public class BaseUser extends BaseModel {
    /**
     * Field names are the JSON keys Gson reads and writes by default, so renaming a field changes
     * its key and breaks parsing.
     */
    private String FirstName;
    private String LastName;
    private String Email;
    private String Mobile;

    public String getFirstName() {
        return FirstName;
    }

    public String getLastName() {
        return LastName;
    }

    public String getEmail() {
        return Email;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }
}
