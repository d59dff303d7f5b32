/*
 * Adds to BaseUser a balance and a list of Address objects, whose coordinates stay strings until
 * each Address getter parses them.
 */
package com.lanririo.app.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class User extends BaseUser {
    private List<Address> Addresses;
    private Integer Balance;

    public List<Address> getAddresses() {
        return Addresses;
    }

    public Integer getBalance() {
        return Balance;
    }

    public void setAddresses(List<Address> addresses) {
        Addresses = addresses;
    }

    /**
     * Balance is an Integer, so it may be null when the JSON lacks it.
     */
    public void setBalance(Integer balance) {
        Balance = balance;
    }
}
