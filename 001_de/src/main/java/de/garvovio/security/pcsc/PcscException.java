/*
 * Checked exception for PC/SC failures, carrying a message and an integer code read through
 * getCode.
 */
package de.garvovio.security.pcsc;

public class PcscException extends Exception {
    private static final long serialVersionUID = 1L;

    private int code;

    PcscException(String message) {
        super(message);
    }

    public int getCode() {
        return code;
    }
}
