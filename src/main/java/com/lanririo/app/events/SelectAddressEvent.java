package com.lanririo.app.events;

import com.lanririo.app.models.Address;

/**
 * The address the user picked in an address list.
 */
public class SelectAddressEvent {
    private Address address;

    /**
     * Set once and never replaced; null is not rejected.
     */
    public SelectAddressEvent(Address address) {
        this.address = address;
    }

    public Address getAddress() {
        return address;
    }
}
