package com.lanririo.app.events;

import com.lanririo.app.models.Address;

/**
 * Wraps one Address so it can be passed as a single event object.
 */
public class AddressHolder {
    private Address address;

    public AddressHolder(Address address) {
        this.address = address;
    }

    public Address getAddress() {
        return address;
    }
}
