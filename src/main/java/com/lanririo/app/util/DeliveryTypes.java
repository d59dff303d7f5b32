package com.lanririo.app.util;

public class DeliveryTypes {

    /**
     * Boxed Integer constants; compare them with equals rather than ==.
     */
    public static final Integer typeNone = 0;
    public static final Integer typeStandard = 1;

}
