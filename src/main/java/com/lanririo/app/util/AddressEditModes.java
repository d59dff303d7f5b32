package com.lanririo.app.util;

/**
 * Modes of the address edit screen, passed under its MODE_ADDRESS argument: MODE_ADD adds a new
 * address, MODE_EDIT edits the one passed in.
 */
public class AddressEditModes {

    /**
     * Boxed Integer constants; compare them with equals rather than ==.
     */
    public static final Integer MODE_ADD = 0;
    /**
     * Unboxing a null mode from arguments throws; MODE_ADD.equals(mode) just returns false.
     */
    public static final Integer MODE_EDIT = 1;

}
