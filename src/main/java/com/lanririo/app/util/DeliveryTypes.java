package com.lanririo.app.util;

/**
 * Modes of the address edit screen, passed under its MODE_ADDRESS argument: typeNone adds a new
 * address, typeStandard edits the one passed in.
 */
public class DeliveryTypes {

    /**
     * Boxed Integer constants; compare them with equals rather than ==.
     */
    public static final Integer typeNone = 0;
    public static final Integer typeStandard = 1;

}
