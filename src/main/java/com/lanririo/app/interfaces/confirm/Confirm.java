/*
 * Outcome of a confirmation prompt, either a positive or a negative answer.
 */
package com.lanririo.app.interfaces.confirm;

public enum Confirm {
    POSITIVE,
    NEGATIVE
}
