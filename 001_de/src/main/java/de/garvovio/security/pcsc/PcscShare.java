/*
 * Sharing modes that PcscContext.connect accepts for a card connection.
 */
package de.garvovio.security.pcsc;

public enum PcscShare {
    EXCLUSIVE,
    SHARED,
    DIRECT;
}
